// One function object for the screens' watchers of a live value; kind picks the screen and what it does with the value.
package app.lambda

import com.seltafen.IPAeps
import com.seltafen.PsAadharPayActivity

class CaseDispatcher(val target: Any, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // IP AEPS: an amount over the limit asks for an OTP before the capture
            6 -> {
                val aeps = target as IPAeps
                val otpRequired = value == true
                aeps.useOtp = otpRequired
                aeps.setOtpLayoutVisible(otpRequired)
            }
            // Aadhaar pay: a non-empty list turns the OTP step on, and the OTP section starts closed
            10 -> {
                val activity = target as PsAadharPayActivity
                activity.otpEnabled = !(value as Collection<*>?).isNullOrEmpty()
                activity.showOtpView(false)
            }
        }
    }
}
