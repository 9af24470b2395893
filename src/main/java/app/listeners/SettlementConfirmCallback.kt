/*
 * Runs when the user confirms the settlement summary and sends the final ASCR request. It maps the
 * payment mode and picks STYPE again from the activity's widgets at confirm time. The amount and
 * account number are the values captured when the summary was built. The reply goes to
 * ResponseHandler2 with code 11.
 */
package app.listeners

import android.text.TextUtils
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.AepsSettelmentActivity
import com.seltafen.R
import dordalor.callbacks.ResponseHandler2
import app.core.RechargeActivity
import app.callbacks.SpinnerCallback
import looper.AppConfig

class SettlementConfirmCallback(
    private val activity: AepsSettelmentActivity,
    private val amount: Double,
    private val accountNo: String
) : SpinnerCallback {
    override fun onConfirm() {
        try {
            // Same label-to-code mapping as the first request; an unlisted label keeps the current
            // fetchType.
            when (activity.serviceSpinner!!.selectedItem.toString()) {
                "ICICI FT" -> activity.fetchType = 6
                "IMPS"     -> activity.fetchType = 5
                "NEFT"     -> activity.fetchType = 4
            }
            // With no network it shows an error and sends nothing, before the progress dialog
            // appears.
            if (!RechargeActivity.isNetworkConnected(activity)) {
                RechargeActivity.showErrorDialog(activity, R.drawable.sucess_error,
                    activity.resources.getString(R.string.check_internet))
                return
            }
            val mobileNo = AppConfig.mobileNumber.trim().toString()
            val smsPwd   = AppConfig.smsPassword.trim().toString()
            val stype    = if (activity.enableRadio!!.isChecked) 1 else 2

            // Same fields as the ASR body plus an empty REMARKS element; only ACNO is
            // HTML-encoded.
            val body = "<MRREQ><REQTYPE>ASCR</REQTYPE><MOBILENO>$mobileNo</MOBILENO><SMSPWD>$smsPwd</SMSPWD><STYPE>$stype</STYPE><SAMOUNT>$amount</SAMOUNT><BID>${activity.pendingType}</BID><ACNO>${TextUtils.htmlEncode(accountNo)}</ACNO><REMARKS></REMARKS><PAYMODE>${activity.fetchType}</PAYMODE></MRREQ>"
            val soap = RechargeActivity.buildSoapEnvelope(body, "AEPSSettlementConfirmRequest")

            activity.showProgress(activity)

            AndroidNetworking.post(activity.serviceUrl + "OtherService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soap!!.toByteArray(Charsets.UTF_8))
                .setTag("AEPSSettlementConfirmRequest")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(ResponseHandler2(activity, 11))
        } catch (e: Exception) {
            // A thrown exception, including a null envelope, is only printed.
            e.printStackTrace()
        }
    }
}
