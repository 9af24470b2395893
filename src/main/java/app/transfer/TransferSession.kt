package app.transfer

// The remitter of the money-transfer session: the customer's mobile number and the answers of its login.
object TransferSession {
    var customerMobile: String = ""
    var rvc: String = ""
    var neft: Int = 0
    var imps: Int = 0
}
