/*
 * Submits a money transfer to the beneficiary at a given list position. If latitude, longitude or
 * accuracy in AppConfig is empty, it asks the activity to check location and sends nothing.
 * Otherwise it sends NPP_TransactionRequest to DMRService.asmx with the customer mobile, recipient
 * number, amount, mode, OTP reference and entered OTP. The reply goes to ResponseListener with
 * code 0.
 */
package app.beneficiary

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.seltafen.R
import com.sybevo.SendMoney
import app.core.RechargeActivity
import app.transfer.TransferSession
import app.model.Beneficiary
import looper.AppConfig
import java.util.HashMap

class TransactionClickListener(
    val spinner: Spinner,
    val modeCodes: HashMap<String, String>,
    val activity: SendMoney,
    val amount: String,
    val mode: Int,
    val otpField: EditText,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val amount = amount
        val mode = mode
        val position = position

        val selectedItem = spinner.selectedItem.toString()
        val modeValue = modeCodes[selectedItem]
        val otp = otpField.text.toString()

        val trimmedOtp = otp.trim { it <= ' ' }
        try {
            if (AppConfig.latitude.length == 0 || AppConfig.longitude.length == 0 || AppConfig.accuracy.length == 0) {
                activity.checkLocation()
            } else {
                activity.showProgress(activity)
                val mobile_no = TransferSession.customerMobile
                // position indexes activity.beneficiaries, so a null list or an out-of-range
                // position throws into the catch below.
                val rno = (activity.beneficiaries!![position] as Beneficiary).recipientNo
                // Customer mobile, amount and OTP pass through htmlEncode before insertion. PID is
                // sent empty and KYCTYPE is fixed at 2.
                val strReq = "<REQTYPE>NTR</REQTYPE><CM>" + TextUtils.htmlEncode(mobile_no) + "</CM><RNO>" + rno + "</RNO><AMT>" + TextUtils.htmlEncode(amount) + "</AMT><MODE>" + mode + "</MODE><LG>" + AppConfig.longitude + "</LG><LT>" + AppConfig.latitude + "</LT><GAC>" + AppConfig.accuracy + "</GAC><PID></PID><OTPREF>" + activity.otpRef + "</OTPREF><OTP>" + TextUtils.htmlEncode(trimmedOtp) + "</OTP><KYCTYPE>2</KYCTYPE>"
                activity.sendSoapRequestWithMethod(
                    activity,
                    strReq,
                    "NPP_TransactionRequest",
                    "DMRService.asmx",
                    ResponseListener(activity, 0)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The catch dismisses the progress dialog shown above and shows the api_fail message.
            // dismissDialog is called even when the exception came before showProgress ran.
            activity.dismissDialog()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.api_fail))
        }
    }
}
