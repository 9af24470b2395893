// A member row for sending an SMS: firm, member code and mobile number.
package app.model

class SimpleItem {
    var firmName: String = ""
    var memberCode: String = ""
    var mobileNo: String = ""

    // The text that a list picking the member (the member debit's firm field) shows for it.
    override fun toString(): String = firmName
}
