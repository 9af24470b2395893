package app.listeners

import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.seltafen.R
import com.seltafen.RegistrationActivity
import org.json.JSONObject

// The answer to a new member's registration (MemberRegistration): on success the message is shown and the
// form that was sent is cleared for the next member; otherwise the service's message is shown.
class MemberRegistrationHandler(
    val activity: RegistrationActivity,
    val emailInput: EditText,
    val firmInput: EditText,
    val firstNameInput: EditText,
    val lastNameInput: EditText,
    val mobileInput: EditText,
    val panInput: EditText,
    val pinCodeInput: EditText,
    val aadhaarInput: EditText,
    val addressInput: TextView,
    val groupSpinner: Spinner,
    val patternSpinner: Spinner,
    val stateSpinner: Spinner,
    val schemeSpinner: Spinner,
) : ResponseCallback {
    override fun onResponse(response: JSONObject) {
        try {
            val message = response.getString("STMSG")
            if (response.getInt("STCODE") == 0) {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                for (field in listOf(emailInput, firmInput, firstNameInput, lastNameInput, mobileInput, panInput, pinCodeInput, aadhaarInput, addressInput)) {
                    field.text = ""
                }
                for (spinner in listOf(groupSpinner, patternSpinner, stateSpinner, schemeSpinner)) {
                    if (spinner.count > 0) spinner.setSelection(0)
                }
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
