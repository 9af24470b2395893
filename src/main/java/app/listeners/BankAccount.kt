// One of the member's own bank accounts, as the self bank list reply gives it (BNM, BRNM, ACNO, IFSC, ACNM, ACTY, UA, UPIID, AUTONO).
// The self bank list shows it as a detail row: the bank is its title, the account's values its lines.
package app.listeners

class BankAccount : DetailItem() {
    var bankName: String get() = title ?: ""; set(value) { title = value }
    var accountName: String get() = line1 ?: ""; set(value) { line1 = value }
    var accountNo: String get() = line2 ?: ""; set(value) { line2 = value }
    var ifsc: String get() = line3 ?: ""; set(value) { line3 = value }
    var branchName: String get() = line4 ?: ""; set(value) { line4 = value }
    var accountType: String get() = line5 ?: ""; set(value) { line5 = value }
    var ua: String = ""
    var upiId: String = ""
    var autoNo: String = ""
}
