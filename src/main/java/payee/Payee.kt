// One money transfer of the transaction report: the sender, the beneficiary's account, the amounts and the bank's reference.
package payee

class Payee {
    var id: String = ""
    var date: String = ""
    var sender: String = ""
    var senderMobile: String = ""
    var name: String = ""
    var bankName: String = ""
    var account: String = ""
    var amount: String = ""
    var bankRef: String = ""
    var fee: String = ""
    var charge: String = ""
    var status: String = ""
    var mode: String = ""

    // The amount with the charge, as the receipt prints it.
    val total: String
        get() = ((amount.toDoubleOrNull() ?: 0.0) + (charge.toDoubleOrNull() ?: 0.0)).toString()
}
