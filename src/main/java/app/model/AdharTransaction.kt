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
    var transactionId: String? = null
    var transactionDate: String? = null
    var transactionType: String? = null
    var uidVid: String? = null
    var customerMobile: String? = null
    var bankName: String? = null
    var bankRefNo: String? = null
    var firmName: String? = null
    var convenienceFee: String? = null
    var availableBalance: String? = null
}
