// One of the member's own bank accounts, as the self bank list reply gives it (BNM, BRNM, ACNO, IFSC, ACNM, ACTY, UA, UPIID, AUTONO).
package app.listeners

class BankAccount {
    var bankName: String = ""
    var branchName: String = ""
    var accountNo: String = ""
    var ifsc: String = ""
    var accountName: String = ""
    var accountType: String = ""
    var ua: String = ""
    var upiId: String = ""
    var autoNo: String = ""
}
