/*
 * Handles a server reply for the UtilityDetails screen. Action code 0 hands the whole JSON to
 * UtilityDetails.handleResponse, and any other code parses the reply here. A zero STCODE with a
 * BILLRESP object opens the bill dialog. A zero STCODE without one lists every returned field in a
 * success dialog and fills the amount field, and a non-zero STCODE shows STMSG as an error.
 */
package app.listeners

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.core.RechargeActivity
import com.seltafen.R
import com.seltafen.UtilityDetails
import app.network.ResponseCallback
import org.json.JSONObject

class UtilityResponseListener(
    val details: UtilityDetails,
    val action: Int
) : ResponseCallback {
    override fun onResponse(result: JSONObject) {

        when (action) {
            0 -> UtilityDetails.handleResponse(details, result)
            else -> {
                try {
                    if (result.getInt("STCODE") == 0) {
                        val message: JSONObject = result.getJSONObject("STMSG")

                        if (message.has("BILLRESP")) {
                            val billResponse: JSONObject = message.getJSONObject("BILLRESP")
                            // The bill dialog opens only when AMTOPT is also present. With
                            // BILLRESP but no AMTOPT no dialog is shown, though the second button
                            // still becomes visible.
                            if (message.has("AMTOPT")) {
                                val amountoptions = message.get("AMTOPT")

                                val reqID = message.getString("REQID")
                                details.showBillDialog(billResponse, amountoptions, message)
                            }
                        } else {
                            var successDetails = ""
                            val iterator: Iterator<String> = message.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                val value = message.getString(key)

                                // Writes one line per key with hyphens turned into spaces; for
                                // example, "Due-Amount" with value 450 becomes "Due Amount : 450".
                                successDetails += key.replace("-", " ") + " : " + value + "\n"
                            }

                            // The amount field is the view in fieldContainer tagged with
                            // pendingValue. BAMT wins over Due-Amount, and the field is cleared
                            // when neither is present.
                            val amount: TextView =
                                (details.binding.fieldContainer as LinearLayout).findViewWithTag<View>(details.pendingValue) as EditText
                            if (message.has("BAMT")) amount.text =
                                message.getString("BAMT")
                            else if (message.has("Due-Amount")) amount.text =
                                message.getString("Due-Amount")
                            else amount.text = ""
                            RechargeActivity.showErrorDialog(
                                details,
                                R.drawable.ic_success_check, successDetails
                            )
                        }
                        (details.binding.secondButton as Button).visibility = View.VISIBLE
                    } else {
                        // With a non-zero STCODE, STMSG is read as a plain error string rather
                        // than an object.
                        val errorDetails: String = result.getString("STMSG")

                        RechargeActivity.showErrorDialog(details, R.drawable.ic_alert_dialog, errorDetails)
                    }

                } catch (e: Exception) {
                    // Any missing key, wrong type or failed cast lands here and shows one generic
                    // parsing message.
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(details, R.drawable.ic_alert_dialog, "Data Parsing Error")
                }
            }
        }
    }
}
