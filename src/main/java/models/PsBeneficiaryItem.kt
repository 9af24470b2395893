// One bank of the PS transfer bank list (BANKID, BANKNAME, MASTERIFSC, ACCVERIFY), as the PS bank table keeps it.
package models

class PsBeneficiaryItem {
    var bankId: String? = null
    var bankName: String? = null
    var ifsc: String? = null
    var accVer: String? = null
}
