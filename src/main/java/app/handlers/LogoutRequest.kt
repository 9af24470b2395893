// The answer to DoLogout: the session ends and the login screen opens in place of the app's screens.
package app.handlers

import android.content.Context
import android.content.Intent
import app.network.ResponseCallback
import com.seltafen.Loginactivity
import looper.AppConfig
import org.json.JSONObject

class LogoutRequest : ResponseCallback {
    var context: Context? = null

    override fun onResponse(response: JSONObject) {
        AppConfig.loginLogId = ""
        AppConfig.smsCode = ""
        AppConfig.smsPassword = ""
        AppConfig.password = ""
        val intent = Intent(context, Loginactivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context!!.startActivity(intent)
    }
}
