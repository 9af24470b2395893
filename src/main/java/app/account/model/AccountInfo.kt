// One bank account of a remitter's beneficiary lookup: holder, account number, bank, IFSC and whether it is the primary one.
package app.account.model

class AccountInfo {
    var holderName: String? = null
    var accountNumber: String? = null
    var bankName: String? = null
    var ifsc: String? = null
    var primary: String? = null
}
