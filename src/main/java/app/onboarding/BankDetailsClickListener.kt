/*
 * Serves as a dialog button handler. When pressed, it reads the response's data object and copies
 * selected strings onto HostActivity's properties. It then asks HostActivity.updateStage to move
 * to stage "2" with the given stage id and message, and cancels the dialog. Kind 0 also copies the
 * Bank2 and Bank3 values and the third status message. Any other kind copies only mobile,
 * reference, merchant code and two status messages.
 */
package app.onboarding

import com.paysprint.onboardinglib.activities.HostActivity
import org.json.JSONObject

// Copies the onboarding details from the response into the host screen and moves on to the next stage.
class BankDetailsClickListener(
    val jsonObject: JSONObject,
    val activity: HostActivity,
    val stageId: String,
    val message: String,
    val kind: Int,
) : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // getJSONObject and getString throw JSONException when a key is missing. Because
                // fields are set one by one, a failure partway leaves the earlier values on the
                // activity and skips both the stage update and the cancel.
                val data = jsonObject.getJSONObject("data")
                val bank = data.getJSONObject("bank")
                val bank2 = bank.getString("Bank2")
                activity.bank2 = bank2
                val bank3 = bank.getString("Bank3")
                activity.bank3 = bank3
                val mobile = data.getString("mobile")
                activity.mobile = mobile
                val refno = data.getString("refno")
                activity.refNo = refno
                val merchantcode = data.getString("merchantcode")
                activity.merchantCode = merchantcode
                val status1message = data.getString("status1message")
                activity.status1Message = status1message
                val status2message = data.getString("status2message")
                activity.status2Message = status2message
                val status3message = data.getString("status3message")
                activity.status3Message = status3message
                HostActivity.updateStage(activity, stageId, message, "2")
                // cancel comes after updateStage, so the dialog closes only once the stage call
                // has returned.
                dialog.cancel()
            }
            else -> {
                val data = jsonObject.getJSONObject("data")
                val mobile = data.getString("mobile")
                activity.mobile = mobile
                val refno = data.getString("refno")
                activity.refNo = refno
                val merchantcode = data.getString("merchantcode")
                activity.merchantCode = merchantcode
                val status1message = data.getString("status1message")
                activity.status1Message = status1message
                val status2message = data.getString("status2message")
                activity.status2Message = status2message
                HostActivity.updateStage(activity, stageId, message, "2")
                dialog.cancel()
            }
        }
    }
}
