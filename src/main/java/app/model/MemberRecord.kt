// A member under the agent (a child user): as the member list answers it and the local table keeps it.
package app.model

class MemberRecord {
    var memberId: String = ""
    var memberCode: String = ""
    var memberName: String = ""
    var firmName: String = ""
    var mobileNo: String = ""
    var commission: String = ""
    var kycStatus: String = ""
    var balance: String = ""
    var dmrBalance: String = ""
    var firmAddress: String = ""
    var pincode: String = ""
    var email: String = ""
    var memberType: String = ""
    var registrationDate: String = ""

    // The same values under the names that the database helper and the lists use.
    var mobileNumber: String
        get() = mobileNo
        set(value) { mobileNo = value }
    var commision: String
        get() = commission
        set(value) { commission = value }
    var dmrBal: String
        get() = dmrBalance
        set(value) { dmrBalance = value }
    var name: String
        get() = memberName
        set(value) { memberName = value }
    var code: String
        get() = memberCode
        set(value) { memberCode = value }
    // A member search's row shows the firm.
    override fun toString(): String = firmName
    // The member's period as the member list row shows it (from - to): it starts at the registration date (RDATE);
    // the list answer gives no end, so the row shows N/A for it until one is set.
    var fromDate: String
        get() = registrationDate
        set(value) { registrationDate = value }
    var toDate: String = ""
}
