/*
 * Handles the reply to a request started from a SendMoney screen, with its context kept in loosely
 * typed fields: sendMoney holds the screen, amount the amount text, mode the transfer type and
 * position the beneficiary index. onResponse and onError cast these fields back, so the caller
 * must set them before the request runs. A success code stores the server message and OTP
 * reference on the screen and opens a confirmation dialog; anything else ends in an error dialog.
 */
package app.net

import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.R
import com.sybevo.SendMoney
import org.json.JSONObject
import app.core.RechargeActivity
import app.model.Beneficiary

class PermissionRequestBuilder : StringRequestListener {
    @JvmField
    var mode = 0

    @JvmField
    var position = 0

    @JvmField
    var sendMoney: Any? = null

    @JvmField
    var amount: Any? = null

    companion object {

        @JvmStatic
        fun forArray(permissions: Array<String>): PermissionRequestBuilder {
            val builder = PermissionRequestBuilder()
            builder.sendMoney = mutableListOf<String>()
            builder.mode = 1
            builder.sendMoney = permissions.toMutableList()
            return builder
        }
    }

    override fun onError(error: ANError) {
        val target = sendMoney as SendMoney
        // A nonzero code comes with a server body worth logging; with zero, only the detail is
        // logged.
        if (error.errorCode != 0) {
            Log.d(target.logTag, "onError errorCode : " + error.errorCode)
            Log.d(target.logTag, "onError errorBody : " + error.errorBody)
            Log.d(target.logTag, "onError errorDetail : " + error.errorDetail)
        } else {
            Log.d(target.logTag, "onError errorDetail : " + error.errorDetail)
        }
        // The progress dialog is closed before the failure dialog is shown.
        target.dismissDialog()
        val message = target.resources.getString(R.string.api_fail)
        RechargeActivity.showErrorDialog(target, R.drawable.ic_alert_dialog, message)
    }

    override fun onResponse(response: String) {
        val amt = amount as String?
        val transferMode = mode
        val pos = position
        val target = sendMoney as SendMoney
        target.dismissDialog()
        // An empty body returns with the progress dialog closed and no message shown.
        if (response.isEmpty()) return

        // A body with no braces gives index -1 and makes substring throw; that, a missing key or a
        // bad index all end in the catch below.
        try {
            // Keep only the JSON object part of the response body
            val json = response.substring(
                response.indexOf("{"),
                response.lastIndexOf("}") + 1
            )
            val jObj = JSONObject(json)
            Log.d(target.logTag, "" + jObj)

            val resp = jObj.getJSONObject("MRRESP")
            if (resp.getInt("STCODE") == 0) {
                // Mode 1 is labelled IMPS and any other value NEFT, e.g. mode 2 gives NEFT.
                val trn = if (transferMode == 1) "IMPS" else "NEFT"
                target.chargeText = resp.getString("STMSG")
                target.otpRef = resp.getString("OTPREF")

                // The position must index the screen's beneficiary list.
                val recipient = target.beneficiaries!![pos] as Beneficiary
                val name = recipient.name
                val bank = recipient.bankName
                val acc = recipient.accountNo
                val mob = recipient.mobile

                // The confirmation with the charge, whose submit sends the transfer with the OTP
                SendMoney.showMainKycDialog(
                    target,
                    """
                                        Recpient Name : $name
                                        Bank Name : $bank
                                        A/c no : $acc
                                        Mobile No : $mob
                                        Amount : $amt
                                        TrnMode : $trn
                                        Charge : ${target.chargeText}
                                        """.trimIndent(), amt!!, transferMode, pos
                )
            } else {
                val message = resp.getString("STMSG")
                RechargeActivity.showErrorDialog(target, R.drawable.ic_alert_dialog, message)
                // Clearing the charge means a failed request leaves no earlier charge text behind.
                target.chargeText = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            target.dismissDialog()
            val message = target.resources.getString(R.string.api_fail)
            RechargeActivity.showErrorDialog(target, R.drawable.ic_alert_dialog, message)
        }
    }
}
