/*
 * Handles the JSON reply to the PS_AddCustomer registration request. When STCODE is 0, STMSG is
 * shown in a warning-icon dialog titled with AppConfig.title, whose OK button runs
 * DialogActionListener with code 25. Any other code shows STMSG as an error. That case, and any
 * parsing exception, also re-enables the screen's BtnNext button if it exists, so the form can be
 * submitted again.
 */
package app.remittance

import com.seltafen.R

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.core.DialogActionListener
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.pelrezo.PSRegistration
import looper.AppConfig
import org.json.JSONObject

class RegistrationResponseHandler(
    val activity: PSRegistration
) : ResponseCallback {

    override fun onResponse(json: JSONObject) {
        try {
            val stCode = Integer.valueOf(json.getInt("STCODE"))!!.toInt()
            val stMsg = json.getString("STMSG")
            if (stCode == 0) {
                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle(AppConfig.title)
                alertDialog.setMessage(stMsg)
                alertDialog.setIcon(R.drawable.ic_saf_warning)
                alertDialog.setPositiveButton(
                    "OK",
                    DialogActionListener(activity, 25)
                )
                alertDialog.show()
            } else {
                activity.findViewById<Button>(R.id.BtnNext)?.isEnabled = true
                RechargeActivity.showErrorDialog(
                    activity,
                    R.drawable.ic_saf_failure,
                    stMsg
                )
            }
        } catch (e: Exception) {
            activity.findViewById<Button>(R.id.BtnNext)?.isEnabled = true
            e.printStackTrace()
        }
    }
}
