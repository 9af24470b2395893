/*
 * Handles JSON replies to SendMoney network calls, chosen by an action code. Action 0 handles the
 * customer login reply. STCODE 0 loads the customer card, transfer flags and beneficiary list; 2
 * opens NPPRegistration; 3 moves to the OTP step and resends the customer OTP; 4 runs customer
 * verification; other codes show STMSG. Every other action treats the reply as an OTP send result
 * and opens the OTP dialog on success. State is written to the activity (currentIndex,
 * beneficiaries, view visibility) and to TransferSession.
 */
package app.beneficiary

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.seltafen.R
import com.sybevo.NPPRegistration
import com.sybevo.SendMoney
import app.core.RechargeActivity
import app.model.Beneficiary
import app.network.ResponseCallback
import app.transfer.TransferSession
import permissions.PermissionHelper
import looper.AppConfig
import org.json.JSONArray
import org.json.JSONObject

class SendMoneyResponseHandler(
    val activity: SendMoney,
    val action: Int
) : ResponseCallback {
    override fun onResponse(response: JSONObject) {
        when (action) {
            0 -> {
                try {
                    // STCODE and STMSG are read first. A missing key throws JSONException, which
                    // the catch at the end turns into a dialog showing the exception message.
                    val stcode = response.getInt("STCODE")
                    val stmsg = response.getString("STMSG")
                    // The nested tests decode the status: 0 is success, 4 runs verification, 2
                    // opens registration, 3 starts the OTP step, and every other value shows
                    // STMSG.
                    if (stcode != 0) {
                        if (stcode != 2 && stcode != 3) {
                            if (stcode != 4) {
                                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, stmsg)
                            } else {
                                activity.verifyCustomer(TransferSession.customerMobile)
                            }
                        } else if (stcode == 2) {
                            val intent = Intent(activity, NPPRegistration::class.java)
                            intent.putExtra("mobno", TransferSession.customerMobile)
                            // The registration screen gets the customer mobile under "mobno" and
                            // reports back under requestFingerprint.
                            activity.startActivityForResult(intent, activity.requestFingerprint)
                        } else {
                            // Code 3 closes the progress dialog and shows the server message. It
                            // sets currentIndex to 2, which stops SendMoneyClickListener action 2
                            // from starting another login, then resends the customer OTP and opens
                            // the OTP dialog without waiting for the resend reply.
                            activity.dismissDialog()
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, stmsg)
                            activity.currentIndex = 2
                            try {
                                val strReq = "<REQTYPE>NRCOTP</REQTYPE><CM>" + TextUtils.htmlEncode(TransferSession.customerMobile.trim()) + "</CM><LT>" + AppConfig.latitude + "</LT><LG>" + AppConfig.longitude + "</LG><GAC>" + AppConfig.accuracy + "</GAC>"
                                activity.sendSoapRequestWithMethod(activity, strReq, "NPP_ResendCOTP", "DMRService.asmx", SendMoneyResponseHandler(activity, 1))
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }

                            activity.showOtpDialog()
                        }
                    } else {
                        val currentFocus = activity.currentFocus
                        if (currentFocus != null) {
                            // "input_method" is the Context service name for the
                            // InputMethodManager, used here to close the soft keyboard of the
                            // focused view.
                            val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0)
                        }
                        // On success STMSG holds a JSON object rather than text. Setting
                        // currentIndex to 1 marks a loaded customer.
                        activity.currentIndex = 1
                        val jSONObject2 = response.getJSONObject("STMSG")
                        // The entry container is hidden and the customer card shown in its place.
                        activity.llContainer!!.setVisibility(View.GONE)
                        activity.cvContainer!!.setVisibility(View.VISIBLE)
                        (activity.binding.tvCustomerName as TextView).setText(jSONObject2.getString("CNM"))
                        (activity.binding.tvCustomerMobile as TextView).setText(jSONObject2.getString("CMNO"))
                        (activity.binding.tvLimit as TextView).setText(jSONObject2.getString("LIMIT"))
                        TransferSession.rvc = jSONObject2.getString("RVC")
                        // NEFT and IMPS must be integers, or getInt throws and the remaining
                        // screen setup, including the beneficiary list, is skipped.
                        TransferSession.neft = jSONObject2.getInt("NEFT")
                        TransferSession.imps = jSONObject2.getInt("IMPS")
                        // Location is requested only when the server sets LOCATION to 1 and
                        // latitude or longitude is still empty. The also block assigns the
                        // permission array to activity.permissions before hasPermissions checks
                        // it, so the request below, with request code 1, uses the same array.
                        if (jSONObject2.getInt("LOCATION") == 1 && (AppConfig.latitude == "" || AppConfig.longitude == "")) {
                            if (!RechargeActivity.hasPermissions(activity, arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").also({
                                    activity.permissions = it
                                }))
                            ) {
                                PermissionHelper.requestPermissions(activity, activity.permissions, 1)
                            } else {
                                activity.checkLocation()
                            }
                        }
                        // RECP is either a list of beneficiaries or a single one
                        if (jSONObject2.has("RECP")) {
                            // get returns the raw value so its type can be tested. A value that is
                            // neither an array nor an object adds no beneficiary.
                            val recp = jSONObject2.get("RECP")
                            if (recp is JSONArray) {
                                val jSONArray = jSONObject2.getJSONArray("RECP")
                                val length = jSONArray.length()
                                var i = 0
                                while (i < length) {
                                    val item = jSONArray.getJSONObject(i)
                                    // Each item needs every listed key. A missing one throws and
                                    // ends parsing, and beneficiaries already added stay in the
                                    // list.
                                    val beneficiary = Beneficiary()
                                    beneficiary.setRecipientNo(item.getString("RNO"))
                                    beneficiary.setRecipientId(item.getString("RID"))
                                    beneficiary.setName(item.getString("RNM"))
                                    beneficiary.setMobile(item.getString("RMNO"))
                                    beneficiary.setBankName(item.getString("RBNM"))
                                    beneficiary.setIfsc(item.getString("RIFSC"))
                                    beneficiary.setAccountNo(item.getString("RACNO"))
                                    beneficiary.accountStatus = item.getInt("ASTATUS")
                                    beneficiary.verifyStatus = item.getInt("VERIFY")
                                    val arrayList = activity.beneficiaries
                                    // The safe call skips the add when the list is null. Items are
                                    // appended to whatever the list already holds, and nothing
                                    // here clears it first.
                                    arrayList?.add(beneficiary)
                                    i++
                                }
                            } else if (recp is JSONObject) {
                                val jSONObject = jSONObject2.getJSONObject("RECP")
                                val beneficiary = Beneficiary()
                                beneficiary.setRecipientNo(jSONObject.getString("RNO"))
                                beneficiary.setRecipientId(jSONObject.getString("RID"))
                                beneficiary.setName(jSONObject.getString("RNM"))
                                beneficiary.setMobile(jSONObject.getString("RMNO"))
                                beneficiary.setBankName(jSONObject.getString("RBNM"))
                                beneficiary.setIfsc(jSONObject.getString("RIFSC"))
                                beneficiary.setAccountNo(jSONObject.getString("RACNO"))
                                beneficiary.accountStatus = jSONObject.getInt("ASTATUS")
                                beneficiary.verifyStatus = jSONObject.getInt("VERIFY")
                                val arrayList = activity.beneficiaries
                                arrayList?.add(beneficiary)
                            }
                            val arrayList3 = activity.beneficiaries
                            // A null or empty list after parsing shows the no-beneficiary layout,
                            // the same as when RECP is absent.
                            if (arrayList3 == null || arrayList3.size <= 0) {
                                (activity.binding.layoutNoBeneficiary as LinearLayout).setVisibility(View.VISIBLE)
                                (activity.binding.cardBeneficiary as CardView).setVisibility(View.GONE)
                            } else {
                                activity.showBeneficiaryList()
                            }
                        } else {
                            (activity.binding.layoutNoBeneficiary as LinearLayout).setVisibility(View.VISIBLE)
                            (activity.binding.cardBeneficiary as CardView).setVisibility(View.GONE)
                        }
                    }
                } catch (e3: Exception) {
                    e3.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e3.message.toString())
                }
            }
            else -> {
                try {
                    val stcode = response.getInt("STCODE")
                    val stmsg = response.getString("STMSG")
                    // For OTP send replies, STCODE 0 opens the OTP dialog and any other code shows
                    // the server message.
                    if (stcode == 0) {
                        activity.showOtpDialog()
                    } else {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, stmsg)
                    }
                } catch (e4: Exception) {
                    e4.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e4.message.toString())
                }
            }
        }
    }
}
