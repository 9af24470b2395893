package app.confirm

import action.ActionListener
import android.text.TextUtils
import callbacks.BackPressListener
import com.nornenix.NPWallet
import com.nornenix.R
import com.nornenix.customEditTextView.NPCustomEditText
import org.json.JSONObject

/**
 * The positive button of the wallet transfer confirmation (kind 14): once NPWA_EPPWSendOTP has
 * given a reference, the OTP the user typed and that reference go with the mobile number and amount
 * of the wallet screen as the transfer request; the reply's message shows and, on success, the form
 * is cleared for the next transfer.
 */
class ConfirmClickHandler(
    val wallet: NPWallet,
    val otp: String,
    val refNo: String,
    val kind: Int
) : ActionListener, BackPressListener {

    override fun action() {
        try {
            wallet.otpdialog.dismiss()
            val request = "<REQTYPE>NPWAEPPWT</REQTYPE><REFNO>" + TextUtils.htmlEncode(refNo) +
                "</REFNO><OTP>" + TextUtils.htmlEncode(otp.trim()) +
                "</OTP><CMOBNO>" + TextUtils.htmlEncode(wallet.mobileNumber) +
                "</CMOBNO><AMT>" + TextUtils.htmlEncode(wallet.amount) + "</AMT>"
            wallet.postSoapRequest(request, "NPWA_EPPWTransaction", wallet, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onJsonResponse(response: JSONObject) {
        try {
            if (response.getInt("STCODE") != 0) {
                wallet.showAlert(wallet, R.drawable.ic_dialog_error, response.getString("STMSG"))
                return
            }
            wallet.showAlert(wallet, R.drawable.ic_success_dialog, response.getString("STMSG"))
            (wallet.findCachedView(R.id.mobileNoWT) as NPCustomEditText).setText("")
            (wallet.findCachedView(R.id.EppAmountWT) as NPCustomEditText).setText("")
        } catch (e: Exception) {
            e.printStackTrace()
            wallet.showAlert(wallet, R.drawable.ic_dialog_error, "Data Parsing Error")
        }
    }
}
