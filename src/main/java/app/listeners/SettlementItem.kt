// One settlement of the AEPS wallet to a bank account (the settlement report); the report list shows its ten values in order.
package app.listeners

class SettlementItem {
    var date: String = ""
    var type: String = ""
    var accountNo: String = ""
    var bankName: String = ""
    var remarks: String = ""
    var amount: String = ""
    var totalAmount: String = ""
    var percent: String = ""
    var drs: String = ""
    var status: String = ""

    val value1: String get() = date
    val value2: String get() = type
    val value3: String get() = accountNo
    val value4: String get() = bankName
    val value5: String get() = remarks
    val value6: String get() = amount
    val value7: String get() = totalAmount
    val value8: String get() = percent
    val value9: String get() = drs
    val value10: String get() = status
}
