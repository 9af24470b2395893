/*
 * Handles JSON replies from the server for the PSAeps screen. An STCODE of 0 means success, and
 * any other code shows the server's STMSG in an error dialog. The action code decides how success
 * is reported.
 */
package app.listeners

import android.widget.Toast
import app.core.RechargeActivity
import com.seltafen.PSAeps
import com.seltafen.R
import app.network.ResponseCallback
import org.json.JSONObject

class AepsResponseListener(private val aeps: PSAeps, private val action: Int) :
    ResponseCallback {
    override fun onResponse(response: JSONObject) {
        when (action) {
            0 -> {
                // Action 0 reports success as a long toast showing STMSG. If STCODE or STMSG is
                // missing, getInt or getString throws a JSONException, which is caught here and
                // only printed.
                try {
                    if (response.getInt("STCODE") == 0) {
                        Toast.makeText(aeps, response.getString("STMSG"), Toast.LENGTH_LONG).show()
                    } else {
                        RechargeActivity.showErrorDialog(
                            aeps, R.drawable.ic_error,
                            response.getString("STMSG")
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // In this branch success shows a fixed location-updated message with the success
                // icon, not the server's text.
                if (response.getInt("STCODE") == 0) {
                    RechargeActivity.showErrorDialog(
                        aeps, R.drawable.ic_success,
                        "Location Updated Successfully"
                    )
                } else {
                    RechargeActivity.showErrorDialog(
                        aeps, R.drawable.ic_error,
                        response.getString("STMSG")
                    )
                }
            }
        }
    }
}
