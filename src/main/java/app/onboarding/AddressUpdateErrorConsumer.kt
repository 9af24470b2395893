/*
 * Handles a failed request on the address update screen. It dismisses the progress dialog, then
 * writes status false, response 0 and the error text into the intent that started the screen. That
 * intent becomes the screen's result before finish() closes it.
 */
package app.onboarding

import android.app.ProgressDialog
import com.paysprint.onboardinglib.activities.AddressUpdateActivity
import app.errors.ErrorConsumer

// Reports a failed request back to the caller and closes the screen.
class AddressUpdateErrorConsumer(
    val progressDialog: ProgressDialog,
    val activity: AddressUpdateActivity,
    val kind: Int,
) : ErrorConsumer {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when t is not a Throwable. If the throwable
                // has no message, toString() sends the literal text "null".
                val th = t as Throwable
                val companion = AddressUpdateActivity.Companion
                progressDialog.dismiss()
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
                val companion = AddressUpdateActivity.Companion
                progressDialog.dismiss()
                // The intent is the one the screen was launched with, so its original extras
                // return alongside the three added here.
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
