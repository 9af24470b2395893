/*
 * Reply handler whose mode 0 is the same as in SimpleResponseHandler: a success reply's STMSG is
 * opened as a URL. Mode 1 sends the reply to routeAfterAuth and any other mode to routeAeps, both
 * under the R.string.str_hi title.
 */
package app.aeps.ui

import app.core.RechargeActivity
import app.network.ResponseCallback

import com.seltafen.R

import org.json.JSONObject

class StatusResponseHandler(
    private val adapter: ServiceListAdapter,
    private val mode: Int
) : ResponseCallback {

    override fun onResponse(result: JSONObject) {
        val a = adapter.activity
        val msg2: String

        when (mode) {
            0 -> {
                if (result.getInt("STCODE") == 0) {
                    val msg = result.getString("STMSG")
                    adapter.openUrl(msg)
                    return
                }
                val message = result.getString("STMSG")
                RechargeActivity.showErrorDialog(a, R.drawable.ic_error, message)
                return
            }
            1 -> {
                msg2 = a.resources.getString(R.string.str_hi)
                // routeAfterAuth opens PsAadharPayActivity for TFAS "0" only when the title equals
                // str_no. With str_hi it opens PSAeps unless the two strings happen to be the
                // same.
                ServiceListAdapter.routeAfterAuth(adapter, result, msg2)
                return
            }
            else -> {
                msg2 = a.resources.getString(R.string.str_hi)
                ServiceListAdapter.routeAeps(adapter, result, msg2)
                return
            }
        }
    }
}
