/*
 * Handles clicks on the AEPS settlement screen: action 0 goes back, 1 opens SelfBankMaster with
 * pagetype "aepssettlement", and any other action checks the form and posts an ASR settlement
 * request. The checks run top to bottom and stop at the first failure, which shows an error dialog
 * and focuses a field. The reply goes to SettlementResponseListener, which carries the amount and
 * account number on to the confirmation step.
 */
package app.listeners

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.util.ScreenHelpers
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.Adapter.SelfBankMaster
import com.seltafen.AepsSettelmentActivity
import com.seltafen.R
import app.core.RechargeActivity
import looper.AppConfig

class SettlementClickListener(
    private val activity: AepsSettelmentActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                val intent = Intent(activity, SelfBankMaster::class.java)

                intent.putExtra("pagetype", "aepssettlement")
                activity.startActivity(intent)
            }
            else -> {
                // The available balance is read from customerIdField, the requested amount from
                // mobileField and the account number from amountField; keep this mapping when the
                // layout changes.
                val currentAmount = ScreenHelpers.trimmedText(activity.customerIdField)
                val amount        = ScreenHelpers.trimmedText(activity.mobileField)
                val accountNo     = ScreenHelpers.trimmedText(activity.amountField)
                activity.remarkField!!.text.toString()
                if (currentAmount.isEmpty()) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, "Current Available Amount Not Found")
                    activity.customerIdField!!.requestFocus()
                } else if (amount.isEmpty()) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, "Please Enter Settlement Amount")
                    activity.mobileField!!.requestFocus()
                } else {
                    val amt   = amount.toDouble()
                    val avail = currentAmount.toDouble()
                    // The amount must be at least 1 and no more than the balance, so 500 against
                    // 450 available is refused.
                    if (amt < 1.0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, "Please Enter Valid Settlement Amount")
                        activity.mobileField!!.requestFocus()
                    } else if (avail < amt) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, "Insufficient Available Amount for Settlement")
                        activity.mobileField!!.requestFocus()
                    } else if (!activity.enableRadio!!.isChecked && activity.bankSpinner!!.selectedItemPosition == 0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, "Please Select Bank")
                        activity.bankSpinner!!.requestFocus()
                    } else if (!activity.enableRadio!!.isChecked && activity.bankSpinner!!.selectedItemPosition == 0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, "Please Select Bank")
                        activity.bankSpinner!!.requestFocus()
                    } else if (!activity.enableRadio!!.isChecked && accountNo.isEmpty()) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, "Please Enter Account No")
                        activity.bankSpinner!!.requestFocus()
                    } else if (!activity.enableRadio!!.isChecked && activity.serviceSpinner!!.selectedItemPosition == 0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error, "Please Select Payment Mode")
                        activity.serviceSpinner!!.requestFocus()
                    } else {
                        try {
                            // Maps the payment-mode label to the PAYMODE code; an unlisted label
                            // leaves fetchType as it was.
                            when (activity.serviceSpinner!!.selectedItem.toString()) {
                                "ICICI FT" -> activity.fetchType = 6
                                "IMPS"     -> activity.fetchType = 5
                                "NEFT"     -> activity.fetchType = 4
                            }
                            if (!RechargeActivity.isNetworkConnected(activity)) {
                                RechargeActivity.showErrorDialog(
                                    activity, R.drawable.sucess_error,
                                    activity.resources.getString(R.string.check_internet)
                                )
                            } else {
                                val mobileNo = AppConfig.mobileNumber.trim().toString()
                                val smsPwd   = AppConfig.smsPassword.trim().toString()
                                // STYPE is 1 when enableRadio is checked, otherwise 2.
                                val checkType = if (activity.enableRadio!!.isChecked) 1 else 2
                                // Only ACNO is HTML-encoded; BID comes from pendingType, and amt
                                // is a Double, so an entry of 500 is sent as 500.0.
                                val body =
                                    "<MRREQ><REQTYPE>ASR</REQTYPE><MOBILENO>$mobileNo</MOBILENO><SMSPWD>$smsPwd</SMSPWD><STYPE>$checkType</STYPE><SAMOUNT>$amt</SAMOUNT><BID>${activity.pendingType}</BID><ACNO>${TextUtils.htmlEncode(accountNo)}</ACNO><PAYMODE>${activity.fetchType}</PAYMODE></MRREQ>"
                                // The method name given here must match the operation the service
                                // expects.
                                val soap = RechargeActivity.buildSoapEnvelope(body, "AEPSSettlementRequest")

                                // SettlementResponseListener dismisses this dialog in onError and
                                // after it parses a reply.
                                activity.showProgress(activity)

                                // Posts the envelope as UTF-8 bytes to OtherService.asmx under
                                // serviceUrl; the tag lets AndroidNetworking find the request by
                                // name, for example to cancel it.
                                AndroidNetworking.post(activity.serviceUrl + "OtherService.asmx")
                                    .setContentType("application/soap+xml")
                                    .addByteBody(soap!!.toByteArray(Charsets.UTF_8))
                                    .setTag("AEPSSettlementRequest")
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsString(SettlementResponseListener(activity, amt, accountNo))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
