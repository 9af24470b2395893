package app.transfer

// The remitter of the money-transfer session: the customer's mobile number and the answers of its login.
object TransferSession {
    // The same value as AppConfig.customerMobile, which the beneficiary and OTP requests read, AppConfig.customerNo,
    // the customer that the add-beneficiary screen's account verify asks an OTP for (NPP_GenerateOTP's CUSTOMERNO), and
    // SessionData.cmCode and AppConfig.companyCode, the customer (CM) of NPP_DeleteBeneficiary and NPP_SubmitDBOTP.
    var customerMobile: String
        get() = looper.AppConfig.customerMobile
        set(value) { looper.AppConfig.customerMobile = value; looper.AppConfig.customerNo = value; looper.AppConfig.cmCode = value; looper.AppConfig.companyCode = value }
    // The beneficiary account check's charge: the same value as AppConfig.verifyCharge, which the add-beneficiary screen shows.
    var rvc: String
        get() = looper.AppConfig.verifyCharge
        set(value) { looper.AppConfig.verifyCharge = value }
    var neft: Int = 0
    var imps: Int = 0
}
