// One bank of the money-transfer bank list (BANKID, BANKNAME, MASTERIFSC, ACCVERIFY), as the bank table keeps it.
package app.model

class BankInfo {
    var bankId: String? = null
    var bankName: String? = null
    var ifsc: String? = null
    var accVer: String? = null
}
