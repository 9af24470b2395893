// One bank account of the member's bank details; the report list shows its six values in order.
package models

class BankDetail {
    var bankName: String = ""
    var accountHolder: String = ""
    var accountNumber: String = ""
    var branchName: String = ""
    var ifsc: String = ""
    var accountType: String = ""

    val value1: String get() = bankName
    val value2: String get() = accountHolder
    val value3: String get() = accountNumber
    val value4: String get() = branchName
    val value5: String get() = ifsc
    val value6: String get() = accountType
}
