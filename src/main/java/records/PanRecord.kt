// One PAN application of the agent, as the incomplete-application and report calls return it.
package records

class PanRecord {
    var trnId: String? = null
    var trnDate: String? = null
    var panType: String? = null
    var mobNo: String? = null
    var appName: String? = null
    var refNo: String? = null
    var trnRefNo: String? = null
    var status: String? = null
    var statusMsg: String? = null
}
