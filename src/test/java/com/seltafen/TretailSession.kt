package com.seltafen

import android.app.Dialog
import android.widget.TextView
import looper.AppConfig
import org.json.JSONObject
import org.robolectric.Robolectric
import com.squareup.picasso.PicassoProvider
import org.robolectric.shadows.ShadowDialog
import standin.Services
import java.math.BigDecimal

/** Test helper for the retail screens: a member logged in at the stand-in, its session set in AppConfig as the login answer sets it. */
object TretailSession {
    /** Adds the member (where a balance is given) and logs it in. */
    fun login(services: Services, user: String, pin: String, balance: String?, parent: String? = null): JSONObject {
        // Picasso's provider, which the merged manifest of an Android build would start with the app.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        if (balance != null) services.addMember(user, pin, BigDecimal(balance), "Shop $user", parent)
        val resp = JSONObject(services.call("DoLogin", "<USERID>$user</USERID><PWD>$pin</PWD>", "")).getJSONObject("MRRESP")
        AppConfig.mobileNumber = user
        AppConfig.smsCode = pin
        AppConfig.loginLogId = resp.getString("LOGINLOGID")
        AppConfig.memberId = resp.getString("MID")
        AppConfig.memberCode = resp.getString("MCODE")
        AppConfig.balance = resp.getString("BALANCE")
        return resp
    }

    /** The member's balance in the stand-in's state (GetBalance with the session in AppConfig). */
    fun balance(services: Services, user: String = AppConfig.mobileNumber, pin: String = AppConfig.smsCode, logId: String = AppConfig.loginLogId): String =
        JSONObject(services.call("GetBalance", "<MOBILENO>$user</MOBILENO><SMSPWD>$pin</SMSPWD><LOGINLOGID>$logId</LOGINLOGID>", ""))
            .getJSONObject("MRRESP").getJSONObject("STMSG").getString("BALANCE")

    /** The text of the newest message dialog (RechargeActivity.showErrorDialog), or null. */
    fun dialogText(): String? {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return null
        return dialog.findViewById<TextView>(R.id.dialog_tv)?.text?.toString()
    }
}
