// One saved bank account of a payee: the holder's name, the account number, the bank, its IFSC and whether it is the primary one.
package app.payee.model

class PayeeItem {
    var holderName: String = ""
    var accountNumber: String = ""
    var bankName: String = ""
    var ifsc: String = ""
    var primary: String = ""
}
