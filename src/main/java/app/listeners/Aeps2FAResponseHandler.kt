/*
 * Routes one JSON reply for the 2FA screen by caseIndex. Case 0 passes the whole object to the
 * activity's own handleAepsResponse. Every other index is read as a status reply: its STCODE picks
 * between a long toast and an error dialog, and both show STMSG. A missing key or a non-integer
 * STCODE only prints a stack trace, so the user sees nothing in that case.
 */
package app.listeners

import android.widget.Toast
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.seltafen.PS_Aeps2FA
import com.seltafen.R
import org.json.JSONObject

/**
 * Handles JSON responses for PS_Aeps2FA; caseIndex selects which response is expected.
 */
class Aeps2FAResponseHandler(
    val aeps2FAActivity: PS_Aeps2FA,
    val caseIndex: Int,
) : ResponseCallback {
    override fun onResponse(json: JSONObject) {
        when (caseIndex) {
            0 -> aeps2FAActivity.handleAepsResponse(aeps2FAActivity, json)
            else -> {
                try {
                    val STCODE = json.getInt("STCODE")
                    val STMSG = json.getString("STMSG")
                    // Only STCODE 0 counts as success; any other value, negative ones included,
                    // shows STMSG in the error dialog instead.
                    if (STCODE == 0) {
                        Toast.makeText(
                            aeps2FAActivity,
                            json.getString("STMSG"),
                            Toast.LENGTH_LONG
                        ).show()

                    } else {
                        val errmsg = json.getString("STMSG")
                        RechargeActivity.Companion.showErrorDialog(
                            aeps2FAActivity,
                            R.drawable.error_icon,
                            errmsg
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
