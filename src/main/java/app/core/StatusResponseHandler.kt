/*
 * Callback that reads STCODE and STMSG from a response object and reports the result on the
 * RechargeActivity. A status of 0 leads, in mode 0, to a success dialog. In any other mode it
 * opens a Yes/No confirmation wired to DialogActionListener and CancelClickListener. A non-zero
 * status, or a field that is missing or has the wrong type, closes the progress dialog and shows
 * an error dialog. Every branch returns, so one response produces at most one dialog.
 */
package app.core

import android.app.AlertDialog
import com.seltafen.R
import looper.AppConfig
import app.network.ResponseCallback
import org.json.JSONObject

class StatusResponseHandler(private val activity: RechargeActivity, private val mode: Int) : ResponseCallback {
    override fun onResponse(res: JSONObject) {
        var messageForUser = ""
        var statusCode = 0
        when (mode) {
            0 -> {

                try {
                    // getInt and getString throw JSONException when the key is missing or its
                    // value cannot be converted. Control then goes to the catch block.
                    statusCode = res.getInt("STCODE")
                    messageForUser = res.getString("STMSG")
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.dismissDialog()
                    // optString falls back to empty text for a missing key, so this dialog may
                    // show no message.
                    RechargeActivity.showErrorDialog(activity, R.drawable.notsucess, res.optString("STMSG"))
                    return
                }

                try {
                    if (statusCode == 0) {
                        activity.dismissDialog()
                        RechargeActivity.showErrorDialog(activity, R.drawable.sucess, messageForUser)
                    } else {
                        activity.dismissDialog()
                        RechargeActivity.showErrorDialog(activity, R.drawable.notsucess, messageForUser)
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                return
            }
            else -> {

                try {
                    statusCode = res.getInt("STCODE")
                    messageForUser = res.getString("STMSG")
                } catch (e3: Exception) {
                    e3.printStackTrace()
                    activity.dismissDialog()
                    RechargeActivity.showErrorDialog(activity, R.drawable.notsucess, res.optString("STMSG"))
                    return
                }

                try {
                    if (statusCode == 0) {
                        // This path does not dismiss the progress dialog. setCancelable(false)
                        // blocks the back button and outside touches, so the user must choose Yes
                        // or No.
                        val aleat = AlertDialog.Builder(activity)
                        aleat.setMessage(messageForUser).setCancelable(false).setTitle(AppConfig.appName).setIcon(R.drawable.noti_icon).setPositiveButton("Yes", DialogActionListener(activity, 0)).setNegativeButton("No", CancelClickListener(2))
                        aleat.create().show()
                    } else {
                        activity.dismissDialog()
                        RechargeActivity.showErrorDialog(activity, R.drawable.notsucess, messageForUser)
                    }
                } catch (e4: Exception) {
                    e4.printStackTrace()
                }
                return
            }
        }
    }
}
