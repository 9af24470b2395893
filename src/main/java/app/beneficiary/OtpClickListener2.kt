/*
 * Clears any earlier biometric capture and checks the OTP field before a capture step. For action
 * 0, a non-blank OTP starts the RD-service info intent through a chooser, and its result comes
 * back to the SendMoney activity under requestRdService. Any other action only does the reset and
 * the blank-OTP check and launches nothing.
 */
package app.beneficiary

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.seltafen.R
import com.sybevo.SendMoney
import app.core.RechargeActivity

class OtpClickListener2(
    val activity: SendMoney,
    val otpField: EditText,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Emptying pidData and hiding both done icons happens before validation, so even a
                // rejected click discards the previous capture.
                activity.pidData = ""
                activity.ivDoneFinger.setVisibility(View.GONE)
                activity.ivDoneFace.setVisibility(View.GONE)

                var otp = otpField.text.toString()
                // The trim drops every leading and trailing character up to the space code, so an
                // OTP made only of spaces or tabs counts as empty.
                otp = otp.trim { it <= ' ' }
                if (otp.isEmpty()) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please enter OTP")
                } else {
                    try {
                        val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                        // setPackage limits the intent to the RD service app named by
                        // rdServicePackage, so the chooser lists only that app.
                        intent.setPackage(activity.rdServicePackage)
                        activity.startActivityForResult(
                            Intent.createChooser(intent, "Select app for fingerprint capture"),
                            activity.requestRdService
                        )
                    } catch (e: Exception) {
                        // Launch failures are only printed, and the user sees no dialog.
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                activity.pidData = ""
                activity.ivDoneFinger.setVisibility(View.GONE)
                activity.ivDoneFace.setVisibility(View.GONE)

                var otp = otpField.text.toString()
                otp = otp.trim { it <= ' ' }
                if (otp.isEmpty()) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please enter OTP")
                }
            }
        }
    }
}
