/*
 * Handles the server's reply to the customer enrolment request. A zero STCODE either opens the
 * registration's OTP dialog (when OTPREQ is 1) or shows STMSG in an OK dialog. Any other code
 * shows STMSG as an error.
 */
package app.beneficiary

import androidx.appcompat.app.AlertDialog
import app.core.DialogActionListener
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.seltafen.R
import com.sybevo.NPPRegistration
import looper.AppConfig
import org.json.JSONObject

class EnrollResponseHandler(
    val registration: NPPRegistration
) : ResponseCallback {
    /**
     * JSON lookups throw when a key is missing or has the wrong type. The outer catch covers
     * STCODE and STMSG, the inner one OTPREQ and the dialogs, and both only print the trace.
     */
    override fun onResponse(response: JSONObject) {
        try {
            val statusCode = response.getInt("STCODE")
            val status = response.getString("STMSG")
            try {
                if (statusCode == 0) {
                    if (response.getInt("OTPREQ") == 1) {
                        NPPRegistration.showRegistrationDialog(registration)
                    } else {
                        val builder = AlertDialog.Builder(registration)
                        builder.setTitle(AppConfig.dialogTitle)
                        builder.setMessage(status)
                        builder.setIcon(R.drawable.warning)
                        builder.setPositiveButton(
                            "OK",
                            DialogActionListener(registration, 8)
                        )
                        builder.show()
                    }
                } else {
                    // Only this branch re-enables the button that RegistrationSubmitListener
                    // disabled before sending.
                    registration.binding.submitButton.isEnabled = true
                    RechargeActivity.showErrorDialog(registration, R.drawable.error, status)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
