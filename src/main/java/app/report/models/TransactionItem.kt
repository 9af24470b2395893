// One service of the earnings report: its name, transaction count, charge, discount and total amount; the report list
// shows its five values in order.
package app.report.models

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
