// Shows the reply to a flight booking-id request (flight status, cancellation status): its message,
// with the error icon when the status code is not 0.
package app.status

import app.core.RechargeActivity
import app.network.ResponseCallback
import com.seltafen.R
import org.json.JSONObject

class DismissListener(private val activity: RechargeActivity) : ResponseCallback {

    override fun onResponse(result: JSONObject) {
        activity.dismissDialog()
        val message = result.getString("STMSG")
        val icon = if (result.getInt("STCODE") == 0) R.drawable.ic_success else R.drawable.icon_error
        RechargeActivity.showErrorDialog(activity, icon, message)
    }
}
