package app.listeners

import com.seltafen.PsAadharPayActivity
import app.core.RechargeActivity
import app.network.ResponseCallback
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
                    obj.getString("STMSG")
                    if (statusCode == 0) {
                        val jsonObject = obj.getJSONObject("STMSG")
                        val message: String = try {
                            "Message :" + jsonObject.getString("MSG") + " \nTrn ID :" + jsonObject.getString("TRID") + " \nTrn Date :   " + jsonObject.getString("TRDATE") + "  \nRRN :  " + jsonObject.getString("RRN") + "   \nAccount Bal : " + jsonObject.getString("AAB") + "  "
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                            val string = activity.getResources().getString(2131951970)
                            RechargeActivity.showErrorDialog(activity, 2131230966, string)
                            ""
                        }
                        RechargeActivity.showErrorDialog(activity, 2131231808, message)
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
                        RechargeActivity.showErrorDialog(activity, 2131230966, string)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, 2131230966, e.message.toString())
                }
            }
            else -> {
                activity.dismissDialog()
                try {
                    if (obj.getInt("STCODE") == 0) {
                        val string = obj.getString("STMSG")
                        // A successful reply carries "message##otpRef##refNo##..."
                        if (string.contains("##", false)) {
                            val list = string.split("##")
                            if (list.size > 3) {
                                val s = list[1].toString()
                                activity.responseMessage = s
                                val s1 = list[2].toString()
                                activity.errorMessage2 = s1
                                RechargeActivity.showConfirmDialog(
                                    activity,
                                    list[0].toString(),
                                    2131231808,
                                    PsAadharCallback(activity, 0)
                                )
                            } else {
                                RechargeActivity.showConfirmDialog(activity, string, 2131230966, PsAadharCallback(activity, 1))
                            }
                        } else {
                            RechargeActivity.showConfirmDialog(activity, string, 2131230966, PsAadharCallback(activity, 2))
                        }
                    } else {
                        val string = obj.getString("STMSG")
                        RechargeActivity.showConfirmDialog(activity, string, 2131230966, PsAadharCallback(activity, 3))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showConfirmDialog(activity, "Error", 2131230966, PsAadharCallback(activity, 4))
                }
            }
        }
    }
}
