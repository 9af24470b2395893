// One UPI (Paytm) transaction of the agent's UPI report; the report list shows its seven values in order.
package model

class PaytmTransaction {
    var transactionId: String = ""
    var transactionDate: String = ""
    var customerName: String = ""
    var customerMobile: String = ""
    var customerEmail: String = ""
    var discount: String = ""
    var status: String = ""

    val value1: String get() = transactionId
    val value2: String get() = transactionDate
    val value3: String get() = customerName
    val value4: String get() = customerMobile
    val value5: String get() = customerEmail
    val value6: String get() = discount
    val value7: String get() = status
}
