// One member below the agent with the wallet account of its top-ups (the member outstanding list); the report list shows its values in order.
package app.model

class MemberInfo {
    var memberCode: String = ""
    var firmName: String = ""
    var refill: String = ""
    var received: String = ""
    var debit: String = ""
    var outstanding: String = ""
    var balance: String = ""

    val value1: String get() = memberCode
    val value2: String get() = firmName
    val value3: String get() = refill
    val value4: String get() = received
    val value5: String get() = debit
    val value6: String get() = outstanding
    val value7: String get() = balance
}
