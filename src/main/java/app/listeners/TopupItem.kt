// One member of the inactive-member report with its last top-up and balances; the report list shows its values, value8 being
// the days since the member's last transaction.
package app.listeners

class TopupItem {
    var firmName: String = ""
    var memberCode: String = ""
    var firstName: String = ""
    var topupDate: String = ""
    var mobile: String = ""
    var topupAmount: String = ""
    var topupBy: String = ""
    var inactiveSince: String = ""
    var mode: String = ""
    var balance: String = ""
    var dmrBalance: String = ""

    val value1: String get() = firmName
    val value2: String get() = memberCode
    val value3: String get() = firstName
    val value4: String get() = topupDate
    val value5: String get() = mobile
    val value6: String get() = topupAmount
    val value7: String get() = topupBy
    val value8: String get() = inactiveSince
    val value9: String get() = mode
    val value10: String get() = balance
    val value11: String get() = dmrBalance
}
