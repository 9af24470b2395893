// One wallet (EPPW) transaction of the NP wallet report; the report list shows its values in order.
package wallet

class WalletReportEntry {
    var transactionId: String = ""
    var transactionDate: String = ""
    var customerMobile: String = ""
    var amount: String = ""
    var bankReference: String = ""
    var status: String = ""
    var statusMessage: String = ""

    val value1: String get() = transactionId
    val value2: String get() = transactionDate
    val value3: String get() = customerMobile
    val value4: String get() = amount
    val value5: String get() = bankReference
    val value6: String get() = status
    val value7: String get() = statusMessage
}
