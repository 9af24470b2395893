// One service of the fund report: its transactions, charge, discount and total; the report list shows its five values in order.
package model

class TransactionItem {
    var serviceName: String = ""
    var transactionCount: String = ""
    var charge: String = ""
    var discount: String = ""
    var totalAmount: String = ""

    val value1: String get() = serviceName
    val value2: String get() = transactionCount
    val value3: String get() = charge
    val value4: String get() = discount
    val value5: String get() = totalAmount
}
