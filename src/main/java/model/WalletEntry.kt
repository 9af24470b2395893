// One settlement of the agent's wallet to a bank (the settlement report), and the row type of the wallet report too; the report list shows its ten values in order.
package model

open class WalletEntry {
    var settlementId: String = ""
    var trnDate: String = ""
    var accountNo: String = ""
    var amount: String = ""
    var bankName: String = ""
    var status: String = ""
    var statusMsg: String = ""
    var trnMode: String = ""
    var charge: String = ""
    var ifsc: String = ""

    val value1: String get() = settlementId
    val value2: String get() = trnDate
    val value3: String get() = accountNo
    val value4: String get() = amount
    val value5: String get() = bankName
    val value6: String get() = status
    val value7: String get() = statusMsg
    val value8: String get() = trnMode
    val value9: String get() = charge
    val value10: String get() = ifsc
}
