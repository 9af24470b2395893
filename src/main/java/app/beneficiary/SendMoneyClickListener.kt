/*
 * Routes taps on the SendMoney screen by an action code fixed at construction. Depending on the
 * code, a tap starts a SOAP call to DMRService.asmx for OTP generation or a customer OTP resend,
 * opens NPPAddBeneficiary, launches an Aadhaar RD-service face capture or device-info intent, or
 * validates and submits the e-KYC form. Results return through network callbacks or through the
 * activity's result handling under requestAddBeneficiary, INITIAL_TYPE or requestRdService.
 * Actions 3, 4 and 5 read TransferSession.customerMobile, and action 2 is the one here that stores
 * it.
 */
package app.beneficiary

import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.EditText
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.R
import com.sybevo.NPPAddBeneficiary
import com.sybevo.SendMoney
import app.core.RechargeActivity
import app.transfer.TransferSession
import dordalor.callbacks.ResponseHandler
import looper.AppConfig
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

class SendMoneyClickListener(
    val activity: SendMoney,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                val mobile_no = AppConfig.mobileNo.trim()
                val mpin = AppConfig.smsPassword.trim()
                val customer_no = TextUtils.htmlEncode(TransferSession.customerMobile)
                val lat = AppConfig.latitude
                val langt = AppConfig.longitude
                val gac = AppConfig.accuracy
                // The MRREQ XML is built by string concatenation. The customer number goes through
                // htmlEncode, so characters such as & or < are escaped before insertion.
                val strReq = "<MRREQ><REQTYPE>NGO</REQTYPE><MOBILENO>" + mobile_no + "</MOBILENO><SMSPWD>" + mpin + "</SMSPWD><CUSTOMERNO>" + customer_no + "</CUSTOMERNO><LT>" + lat + "</LT><LG>" + langt + "</LG><GAC>" + gac + "</GAC></MRREQ>"
                // buildSoapEnvelope wraps the XML with the method name NPP_GenerateOTP. The result
                // is posted as an application/soap+xml body, and the string reply goes to
                // ResponseHandler with code 8.
                val encodedRequest = RechargeActivity.buildSoapEnvelope(strReq, "NPP_GenerateOTP").toString()
                // The progress indicator is shown before the post, and nothing in this branch
                // dismisses it.
                activity.showProgress(activity)
                AndroidNetworking.post(activity.serviceUrl + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(encodedRequest.toByteArray())
                    .setTag("NPP_GenerateOTP")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(ResponseHandler(activity, 8))
            }
            2 -> {
                // Only an entry of exactly 10 characters is accepted, and anything else shows the
                // customer-mobile error. Login starts only while currentIndex is 0.
                // SendMoneyResponseHandler sets currentIndex to 1 on a loaded customer and to 2
                // when a customer OTP is needed, so in those states a tap saves the number and
                // does nothing more.
                if ((activity.binding.edtMobile as EditText).text.length == 10) {
                    TransferSession.customerMobile = (activity.binding.edtMobile as EditText).text.toString()
                    if (TransferSession.customerMobile.length == 0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.err_customer_mobile))
                    } else if (activity.currentIndex == 0) {
                        activity.sendCustomerLogin(TransferSession.customerMobile)
                    }
                } else {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.err_customer_mobile))
                }
            }
            3 -> {
                // Actions 3 and 4 behave the same. Each opens NPPAddBeneficiary with the customer
                // mobile under "mobno", and the result returns under requestAddBeneficiary.
                val i3 = Intent(activity, NPPAddBeneficiary::class.java)
                i3.putExtra("mobno", TransferSession.customerMobile)
                activity.startActivityForResult(i3, activity.requestAddBeneficiary)
            }
            4 -> {
                val i4 = Intent(activity, NPPAddBeneficiary::class.java)
                i4.putExtra("mobno", TransferSession.customerMobile)
                activity.startActivityForResult(i4, activity.requestAddBeneficiary)
            }
            5 -> {
                try {
                    // Resends the customer OTP through NPP_ResendCOTP. SendMoneyResponseHandler
                    // action 1 then opens the OTP dialog when STCODE is 0 and shows STMSG
                    // otherwise.
                    activity.sendSoapRequestWithMethod(
                        activity,
                        "<REQTYPE>NRCOTP</REQTYPE><CM>" + TextUtils.htmlEncode(TransferSession.customerMobile.trim()) + "</CM><LT>" + AppConfig.latitude + "</LT><LG>" + AppConfig.longitude + "</LG><GAC>" + AppConfig.accuracy + "</GAC>",
                        "NPP_ResendCOTP",
                        "DMRService.asmx",
                        SendMoneyResponseHandler(activity, 1)
                    )
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            6 -> {
                // The capture data is cleared and both done icons hidden before a new face
                // capture, so an older capture cannot be submitted with this one.
                activity.pidData = ""
                activity.ivDoneFinger.setVisibility(View.GONE)
                activity.ivDoneFace.setVisibility(View.GONE)
                activity.pidData = ""
                // The intent is bound to the in.gov.uidai.facerd package, and the PidOptions XML
                // is passed in the "request" extra.
                val i2 = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                i2.setPackage("in.gov.uidai.facerd")
                // The hash is computed but the request below uses a fixed wadh value
                val txnId = (Random(System.nanoTime()).nextInt(90000000) + 10000000).toString()
                try {
                    val msghash = Base64.encodeToString(MessageDigest.getInstance("SHA256").digest("1000PYNNN".toByteArray()), 2)
                } catch (e: NoSuchAlgorithmException) {
                    // A missing digest algorithm is rethrown unchecked, which ends the click with
                    // an uncaught exception instead of a printed trace.
                    throw RuntimeException(e)
                }
                val pidOptions = "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"mtDVz0PM/HvMAWSkCkjcxW+KhNWk2nfbUhfZwLl2faw=\" posh=\"\" />" + "<CustOpts><Param name=\"txnId\" value=\"" + txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>"
                i2.putExtra("request", pidOptions)
                // The capture result returns to the activity under INITIAL_TYPE.
                activity.startActivityForResult(Intent.createChooser(i2, "Select app for fingerprint capture"), activity.INITIAL_TYPE)
            }
            7 -> {
                // Action 7 clears pidData but leaves the done icons as they are. It then asks the
                // RD service at rdServicePackage for device info, and the result returns under
                // requestRdService.
                activity.pidData = ""
                try {
                    val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                    intent.setPackage(activity.rdServicePackage)
                    activity.startActivityForResult(Intent.createChooser(intent, "Select app for fingerprint capture"), activity.requestRdService)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Any other action submits e-KYC. KYC spinner position 2 together with finger
                // spinner position 0 is rejected with a device-type prompt and focus on the finger
                // spinner. Every other combination goes on to the field checks.
                if (!(activity.spinnerKycStatus.getSelectedItemPosition() == 2 && activity.spinnerFingerStatus.getSelectedItemPosition() == 0)) {
                    if (activity.edtKycNo!!.text.toString().trim({ it <= ' ' }).length == 0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please enter aadhaar no.")
                    } else if (activity.pidData.length == 0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Invalid Captured Data")
                    } else {
                        // The selected KYC label is looked up in detailStatus and parsed as an
                        // Int. It is stored on the activity, then passed to sendCustomerEkyc
                        // together with the Aadhaar number and customer number.
                        activity.kycStatus = activity.detailStatus.get(activity.spinnerKycStatus.selectedItem.toString()).toString().toInt()
                        try {
                            activity.sendCustomerEkyc(
                                activity.kycStatus,
                                activity.edtKycNo!!.text.toString(),
                                activity.edtCusNo.text.toString()
                            )
                        } catch (e2: ClassCastException) {
                            // Only a ClassCastException from the submit is caught here, and it
                            // shows the try-again dialog.
                            e2.printStackTrace()
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.error_try_again))
                        }
                    }
                } else {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please Select Device Type")
                    activity.spinnerFingerStatus.requestFocus()
                }
            }
        }
    }
}
