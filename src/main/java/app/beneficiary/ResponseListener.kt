package app.beneficiary

import app.core.RechargeActivity
import app.network.ResponseCallback
import app.transfer.TransferSession
import com.seltafen.R
import com.sybevo.SendMoney
import org.json.JSONObject

// The answer to an NPP transfer (NPP_TransactionRequest): on success the transfer sheet closes, the message is
// shown and the customer is fetched again for the limit left; on failure the message is shown.
class ResponseListener(val activity: SendMoney, val kind: Int) : ResponseCallback {

    override fun onResponse(response: JSONObject) {
        activity.dismissDialog()
        try {
            val message = response.getString("STMSG")
            if (response.getInt("STCODE") == 0) {
                if (activity.mainTrnKycDialog.isShowing) activity.mainTrnKycDialog.dismiss()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                activity.beneficiaries?.clear()
                activity.sendCustomerLogin(TransferSession.customerMobile)
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }
}
