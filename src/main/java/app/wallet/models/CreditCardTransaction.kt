// One credit card bill payment of the credit card report; the report list shows its ten values in order, value9 the status.
package app.wallet.models

class CreditCardTransaction {
    var value1: String = ""
    var value2: String = ""
    var value3: String = ""
    var value4: String = ""
    var value5: String = ""
    var value6: String = ""
    var value7: String = ""
    var value8: String = ""
    var value9: String = ""
    var value10: String = ""
}
