package app.transfer

// The remitter of the money-transfer session: the customer's mobile number and the answers of its login.
object TransferSession {
    // The same value as AppConfig.customerMobile, which the beneficiary and OTP requests read.
    var customerMobile: String
        get() = looper.AppConfig.customerMobile
        set(value) { looper.AppConfig.customerMobile = value }
    var rvc: String = ""
    var neft: Int = 0
    var imps: Int = 0
}
