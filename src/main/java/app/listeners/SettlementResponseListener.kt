/*
 * Handles the reply to the ASR settlement request. It pulls the JSON out of the SOAP text and
 * reads MRRESP. On status 0 it builds a summary, stores it in activity.selectedAccount and shows
 * it in a confirmation dialog whose callback sends the final request. A non-zero status shows the
 * server's STMSG as an error, and a network error or parse failure shows a generic unknown-error
 * message.
 */
package app.listeners

import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.AepsSettelmentActivity
import com.seltafen.R
import app.core.RechargeActivity
import app.web.TextHelper
import dialogs.ConfirmDialog
import looper.AppConfig
import org.json.JSONObject

class SettlementResponseListener(
    private val activity: AepsSettelmentActivity,
    private val amount: Double,
    private val accountNo: String
) : StringRequestListener {
    override fun onError(error: ANError) {
        // Both branches log the error detail; a non-zero errorCode also logs the code and the
        // error body.
        if (error.errorCode != 0) {
            Log.d("Orvin", "onError errorCode : " + error.errorCode)
            Log.d("Orvin", "onError errorBody : " + error.errorBody)
            TextHelper.logDebug("onError errorDetail : ", error.errorDetail, "Orvin")
        } else {
            TextHelper.logDebug("onError errorDetail : ", error.errorDetail, "Orvin")
        }
        activity.dismissDialog()
        val err = activity.resources.getString(R.string.error_unknown)
        RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, err)
    }

    override fun onResponse(response: String) {
        // An empty reply returns without dismissing the progress dialog or showing anything.
        if (response.length == 0) return
        try {
            // The JSON payload sits inside the SOAP response text.
            val json = response.substring(
                response.indexOf("{"),
                response.lastIndexOf("}") + 1
            )
            val result = JSONObject(json).getJSONObject("MRRESP")
            // getInt throws if STCODE is missing or not numeric, which also ends in the generic
            // error.
            val code = result.getInt("STCODE")

            activity.dismissDialog()
            Log.d("Orvin", result.toString())

            if (code == 0) {
                val st = result.getJSONObject("STMSG")
                // If minVersion sorts below currentVersion, the summary has a blank line before
                // Transfer Amount and no bank details; otherwise the bank name and account number
                // are appended.
                if (AppConfig.minVersion.compareTo(AppConfig.currentVersion) < 0) {
                    activity.selectedAccount = """
                                    Type : ${st.getString("STYPE")}
                                    Amount : $amount
                                    Disc(%) : ${st.getString("DPER")}
                                    Disc(Rs) : ${st.getString("DRS")}
                                    Charge :  ${st.getString("CHG")}
                                    
                                    Transfer Amount : ${st.getString("TAMT")}
                                    """.trimIndent()
                } else {
                    // trimIndent drops only the first and last blank lines, so the empty line
                    // before the closing quotes stays as a trailing newline and the appended Bank
                    // Name starts on its own line.
                    activity.selectedAccount = """
                                    Type : ${st.getString("STYPE")}
                                    Amount : $amount
                                    Disc(%) : ${st.getString("DPER")}
                                    Disc(Rs) : ${st.getString("DRS")}
                                    Charge : ${st.getString("CHG")}
                                    Transfer Amount : ${st.getString("TAMT")}
                                    
                                      """.trimIndent()

                    if (!activity.enableRadio!!.isChecked) {
                        // selectedRows is indexed by the bank spinner position, so the two lists
                        // must stay in the same order.
                        activity.selectedAccount += "Bank Name : " + activity.selectedRows[activity.bankSpinner!!.selectedItemPosition].name
                        activity.selectedAccount += "\n Account No :" + accountNo
                    } else {
                        activity.selectedAccount += "Bank Name : N/A"
                        activity.selectedAccount += "\n Account No :N/A"
                    }
                }
                // The confirm callback gets the same amount and account number that were sent with
                // this request.
                val callback = SettlementConfirmCallback(activity, amount, accountNo)
                ConfirmDialog.showSettlementConfirm(activity, activity.selectedAccount, callback)
            } else {
                RechargeActivity.showErrorDialog(
                    activity, R.drawable.sucess_error, result.getString("STMSG")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val err = activity.resources.getString(R.string.error_unknown)
            RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, err)
        }
    }
}
