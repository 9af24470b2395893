// The answers of the requests that run in the background with no progress shown; kind tells the request.
package handlers

import android.util.Log
import app.network.ResponseCallback
import org.json.JSONObject

class ResponseHandler(private val kind: Int) : ResponseCallback {

    override fun onResponse(response: JSONObject) {
        when (kind) {
            // MapDeviceID: the server keeps the device's push token for the member; a refusal is only logged
            14 -> if (response.optInt("STCODE", -1) != 0) {
                Log.w("MapDeviceID", response.optString("STMSG"))
            }
            else -> throw IllegalArgumentException("ResponseHandler kind $kind")
        }
    }
}
