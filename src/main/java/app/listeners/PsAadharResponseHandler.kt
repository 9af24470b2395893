/*
 * Handles the server's JSON replies for the Aadhaar Pay screen, by kind. Kind 0 treats a reply as
 * a finished transaction: on STCODE 0 it shows details from the STMSG object and clears the form;
 * otherwise it shows STMSG as an error. Any other kind treats the reply as the OTP answer. It
 * splits STMSG on ## to store the OTP references on the activity, and every path ends in a confirm
 * dialog whose PsAadharCallback tag, 0 to 4, marks the outcome.
 */
package app.listeners

import com.seltafen.PsAadharPayActivity
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.seltafen.R
import org.json.JSONObject

class PsAadharResponseHandler(
    val activity: PsAadharPayActivity,
    val kind: Int
) : ResponseCallback {
    override fun onResponse(obj: JSONObject) {
        val kind = this.kind
        val activity = this.activity
        when (kind) {
            0 -> {
                try {
                    val statusCode = obj.getInt("STCODE")
                    // STMSG is first read as a string, so a reply without it throws, and the catch
                    // below shows the exception message.
                    obj.getString("STMSG")
                    if (statusCode == 0) {
                        val jsonObject = obj.getJSONObject("STMSG")
                        // A missing MSG, TRID, TRDATE, RRN or AAB makes getString throw a
                        // JSONException. The outer catch handles that, not the
                        // NullPointerException catch.
                        val message: String = try {
                            "Message :" + jsonObject.getString("MSG") + " \nTrn ID :" + jsonObject.getString("TRID") + " \nTrn Date :   " + jsonObject.getString("TRDATE") + "  \nRRN :  " + jsonObject.getString("RRN") + "   \nAccount Bal : " + jsonObject.getString("AAB") + "  "
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                            val string = activity.getResources().getString(R.string.error_try_again)
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                            ""
                        }
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                        // lastTimestamp is set to 0, which makes both click paths that test it
                        // refuse to go on. Hiding llAmountContainer makes the next kind 1 click
                        // request the bank list again.
                        val aadhaarEditText = activity.aadhaarEditText
                        aadhaarEditText!!.setText("")
                        val referenceEditText = activity.referenceEditText
                        referenceEditText!!.setText("")
                        val mobileEditText = activity.mobileEditText
                        mobileEditText!!.setText("")
                        activity.amount = 0
                        val bankAutoComplete = activity.bankAutoComplete
                        bankAutoComplete!!.setText("")
                        val amountContainer = activity.llAmountContainer
                        amountContainer!!.setVisibility(8)
                        activity.pidData = ""
                        activity.selectedBank = ""
                        activity.lastTimestamp = 0L
                    } else {
                        val string = obj.getString("STMSG")
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
            else -> {
                // dismissDialog runs before parsing, so it also happens when parsing throws.
                activity.dismissDialog()
                try {
                    if (obj.getInt("STCODE") == 0) {
                        val string = obj.getString("STMSG")
                        // A successful reply carries "message##otpRef##refNo##..."
                        if (string.contains("##", false)) {
                            val list = string.split("##")
                            // At least four parts are needed. For "Sent##R1##N2##x", R1 goes to
                            // responseMessage, N2 to errorMessage2, and Sent is shown.
                            if (list.size > 3) {
                                val s = list[1].toString()
                                activity.responseMessage = s
                                val s1 = list[2].toString()
                                activity.errorMessage2 = s1
                                RechargeActivity.showConfirmDialog(
                                    activity,
                                    list[0].toString(),
                                    R.drawable.ic_success_alert,
                                    PsAadharCallback(activity, 0)
                                )
                            } else {
                                // Tags 1 to 4 mark a short ## reply, a reply without ##, a
                                // non-zero STCODE, and a parse error. Only tag 0 comes with stored
                                // references.
                                RechargeActivity.showConfirmDialog(activity, string, R.drawable.ic_alert_dialog, PsAadharCallback(activity, 1))
                            }
                        } else {
                            RechargeActivity.showConfirmDialog(activity, string, R.drawable.ic_alert_dialog, PsAadharCallback(activity, 2))
                        }
                    } else {
                        val string = obj.getString("STMSG")
                        RechargeActivity.showConfirmDialog(activity, string, R.drawable.ic_alert_dialog, PsAadharCallback(activity, 3))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showConfirmDialog(activity, "Error", R.drawable.ic_alert_dialog, PsAadharCallback(activity, 4))
                }
            }
        }
    }
}
