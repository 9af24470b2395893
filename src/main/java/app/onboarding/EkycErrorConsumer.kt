/*
 * Runs when a request on the eKYC screen fails. It closes the progress dialog, then fills the
 * screen's launching intent with status false, response 0 and the error's message. It sets that
 * intent as the result and then finishes the screen.
 */
package app.onboarding

import android.app.ProgressDialog
import com.paysprint.onboardinglib.activities.AadhaarEKYCActivity
import app.errors.ErrorConsumer

// Reports a failed request back to the caller and closes the screen.
class EkycErrorConsumer(
    val progressDialog: ProgressDialog,
    val activity: AadhaarEKYCActivity,
    val kind: Int,
) : ErrorConsumer {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                // t must be a Throwable or the cast throws ClassCastException. A null message
                // becomes the text "null" through toString().
                val th = t as Throwable
                val companion = AadhaarEKYCActivity.Companion
                progressDialog.dismiss()
                // Because the launching intent is reused, any extras it arrived with also go back
                // to the caller.
                val intent = activity.getIntent()
                intent.putExtra("status", false)
                intent.putExtra("response", 0)
                intent.putExtra("message", th.message.toString())
                intent.addFlags(65536)
                activity.setResult(-1, intent)
                activity.finish()
            }
            else -> {
                val th = t as Throwable
                val companion = AadhaarEKYCActivity.Companion
                progressDialog.dismiss()
                val intent = activity.getIntent()
                intent.putExtra("status", false)
                intent.putExtra("response", 0)
                intent.putExtra("message", th.message.toString())
                intent.addFlags(65536)
                activity.setResult(-1, intent)
                activity.finish()
            }
        }
    }
}
