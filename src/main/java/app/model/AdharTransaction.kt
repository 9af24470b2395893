// One Aadhaar pay / micro-ATM settlement row of the agent's report.
package app.model

class AdharTransaction {
    var amount: String? = null
    var fund: String? = null
    var accountNo: String? = null
    var opening: String? = null
    var beneficiary: String? = null
    var agent: String? = null
    var date: String? = null
    var bank: String? = null
    var success: String? = null
    var status: String? = null
}
