package app.listeners

import android.view.View
import android.widget.EditText
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.seltafen.R
import com.seltafen.TopupRequest
import com.seltafen.TopupTransfer
import org.json.JSONObject

// The answers of the topup screens: kind 4 the topup request (TopupRequest), kind 5 the chosen
// member's outstanding (GetMemberOutstanding) on TopupTransfer.
class HttpResponse(private val target: Any, private val kind: Int) : ResponseCallback {

    override fun onResponse(response: JSONObject) {
        when (kind) {
            4 -> {
                val activity = target as TopupRequest
                try {
                    val message = response.getString("STMSG")
                    if (response.getInt("STCODE") == 0) {
                        (activity.binding.amountEdit as EditText).setText("")
                        (activity.binding.remarksEdit as EditText).setText("")
                        (activity.binding.refNumberEdit as EditText).setText("")
                        activity.receiptName = ""
                        activity.receiptBase64 = ""
                        activity.receiptExtension = ""
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                    } else {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
            else -> {
                val activity = target as TopupTransfer
                try {
                    if (response.getInt("STCODE") == 0) {
                        activity.titleView.text = activity.walletTitle2
                        activity.codeView.text = activity.memberCode
                        activity.mobileView.text = activity.memberMobile
                        activity.balanceView.text = response.getString("BALANCE")
                        activity.discountView.text = response.getString("DISCOUNT")
                        activity.outstandingView.text = response.getString("OS")
                        activity.walletLayout.visibility = View.VISIBLE
                        activity.walletSelected = true
                    } else {
                        activity.walletLayout.visibility = View.GONE
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
        }
    }
}
