// The answer to a top-up request action (TopupRequestAction) sent from the top-up request list: the
// service's message is shown, as a success or as an error.
package topup

import app.aeps.ui.WalletBalanceTask
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.seltafen.R
import org.json.JSONObject

class TopupResponseHandler(val adapter: WalletBalanceTask, val kind: Int) : ResponseCallback {

    override fun onResponse(response: JSONObject) {
        val activity = adapter.activity
        activity.dismissDialog()
        try {
            val message = response.getString("STMSG")
            if (response.getInt("STCODE") == 0) {
                RechargeActivity.showErrorDialog(adapter.context, R.drawable.ic_success_alert, message)
            } else {
                RechargeActivity.showErrorDialog(adapter.context, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(adapter.context, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }
}
