/*
 * Handles replies to beneficiary account lookups and account verification for an NPPAddBeneficiary
 * screen, and writes the results back into that screen's dialogs, input fields and mobileNumber.
 * The JSONObject reply becomes a list of AccountInfo records for showBankListDialog. The raw
 * String reply is cut down to its JSON body and read under MRRESP. Every failure path ends in
 * RechargeActivity.showErrorDialog, and the error and String paths also clear mobileNumber and
 * close the screen's dialogs.
 */
package app.beneficiary

import android.app.Dialog
import android.util.Log
import android.widget.EditText
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.R
import com.sybevo.NPPAddBeneficiary
import app.account.model.AccountInfo
import app.core.RechargeActivity
import app.network.ResponseCallback
import app.tasks.DialogBinding
import org.json.JSONArray
import org.json.JSONObject

class AccountLookupListener(private val beneficiary: NPPAddBeneficiary) :
    ResponseCallback, StringRequestListener {
    override fun onResponse(response: JSONObject) {
        val beneficiary = beneficiary
        try {
            // STCODE 0 means success. STMSG is read up front so that a nonzero code can show the
            // server's message, and a missing key throws into the catch below.
            val stcode = response.getInt("STCODE")
            val stmsg = response.getString("STMSG")
            if (stcode == 0) {
                val stmsgObj = response["STMSG"]
                val accountDataList = ArrayList<AccountInfo>()
                // STMSG arrives either as an array of account objects or as one bare object, and
                // both shapes end as a list, so a single object yields a one-element list.
                if (stmsgObj is JSONArray) {
                    val stmsgArr = response.getJSONArray("STMSG")
                    for (j in 0 until stmsgArr.length()) {
                        val mresp = stmsgArr.getJSONObject(j)
                        val accountInfo = AccountInfo()
                        accountInfo.holderName = mresp.getString("BN")
                        accountInfo.bankName = mresp.getString("BKN")
                        accountInfo.accountNumber = mresp.getString("ACN")
                        accountInfo.ifsc = mresp.getString("IFS")
                        accountInfo.primary =
                            mresp.getString("VER")
                        accountDataList.add(accountInfo)
                    }
                } else {
                    val mresp = response.getJSONObject("STMSG")
                    val accountInfo = AccountInfo()
                    accountInfo.holderName = mresp.getString("BN")
                    accountInfo.bankName = mresp.getString("BKN")
                    accountInfo.accountNumber = mresp.getString("ACN")
                    accountInfo.ifsc = mresp.getString("IFS")
                    accountInfo.primary =
                        mresp.getString("VER")
                    accountDataList.add(accountInfo)
                }
                beneficiary.showBankListDialog(accountDataList)
            } else {
                RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, stmsg)
            }
        } catch (e: Exception) {
            // Any JSON error, such as a missing BN or ACN key, lands here and shows the exception
            // message instead of the list.
            e.printStackTrace()
            RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Clears the pending mobileNumber and logs the error. A nonzero errorCode comes with a body
     * worth logging, while a zero code logs only the detail, and then the dialog is closed before
     * the generic api_fail message appears.
     */
    override fun onError(error: ANError) {
        val beneficiary = beneficiary
        val logTag = beneficiary.logTag
        beneficiary.mobileNumber = ""
        if (error.errorCode != 0) {
            Log.d(logTag, "onError errorCode : " + error.errorCode)
            Log.d(logTag, "onError errorBody : " + error.errorBody)
            Log.d(logTag, "onError errorDetail : " + error.errorDetail)
        } else {
            Log.d(logTag, "onError errorDetail : " + error.errorDetail)
        }
        beneficiary.dismissDialog()
        val msg = beneficiary.resources.getString(R.string.api_fail)
        RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, msg)
    }

    override fun onResponse(response: String) {
        val logTag = beneficiary.logTag
        Log.d(logTag, response)
        if (response.isNotEmpty()) {
            try {
                beneficiary.dismissDialog()
                // Keeps only the text from the first '{' to the last '}', so a reply like
                // ok{"MRRESP":{...}} followed by a newline reaches the parser as just the object.
                // A reply with no '{' gives start -1, so substring throws and the catch shows
                // api_fail.
                val start = response.indexOf("{")
                val end = response.lastIndexOf("}")
                val res = response.substring(start, end + 1)
                val resobj = JSONObject(res)
                Log.d(logTag, resobj.toString())
                val mrresp = resobj.getJSONObject("MRRESP")
                val stcode = mrresp.getInt("STCODE")
                if (stcode == 0) {
                    val stmsg = mrresp.getString("STMSG")
                    // On success the server message is shown with the success icon, and
                    // accountInput receives the returned RNM value.
                    RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_success_alert, stmsg)
                    (beneficiary.binding.accountInput as EditText).setText(mrresp.getString("RNM"))
                    // biometricHelper must be non-null and its preferences must be a
                    // DialogBinding, otherwise the !! or the cast throws and the catch path runs.
                    val dialog = (beneficiary.biometricHelper!!.preferences as DialogBinding).dialog as Dialog?
                    dialog?.dismiss()
                } else {
                    val stmsg = mrresp.getString("STMSG")
                    RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, stmsg)
                }
                // Both outcomes reset mobileNumber and close the dialog held by that
                // DialogBinding, so a nonzero code also leaves that dialog closed.
                beneficiary.mobileNumber = ""
                val dialog = (beneficiary.biometricHelper!!.preferences as DialogBinding).dialog as Dialog?
                dialog?.dismiss()

            } catch (e: Exception) {
                beneficiary.mobileNumber = ""
                e.printStackTrace()
                beneficiary.dismissDialog()
                val msg = beneficiary.resources.getString(R.string.api_fail)
                RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, msg)
            }
        } else {
            // An empty body gets the same cleanup and api_fail message as a thrown parse error.
            beneficiary.mobileNumber = ""
            beneficiary.dismissDialog()
            val msg = beneficiary.resources.getString(R.string.api_fail)
            RechargeActivity.showErrorDialog(beneficiary, R.drawable.ic_alert_dialog, msg)
        }
    }

}
