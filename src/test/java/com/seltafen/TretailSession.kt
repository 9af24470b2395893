package com.seltafen

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import looper.AppConfig
import org.json.JSONObject
import org.robolectric.Robolectric
import com.squareup.picasso.PicassoProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import testing.Standin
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
        // the names under which the login answer keeps them too (common.ServiceCallback), which other requests send
        AppConfig.mobileNo = user
        AppConfig.userId = user
        AppConfig.smsPassword = pin
        AppConfig.password = pin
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

    /** Adds the member and logs it in through the login screen; the home screen that the login starts, set up. */
    fun home(services: Services, user: String, pin: String, balance: String): HomeActivity =
        HomeSession.login(user, pin, balance)

    /** Waits for the activity to start one of the class, and gives its intent. */
    fun started(from: Activity, target: Class<*>): Intent {
        var intent: Intent? = null
        Standin.await {
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == target.name }
            intent != null
        }
        return intent!!
    }

    /** Taps the row of the list (laid out) whose text view holds the text, once the list shows it. */
    fun tapRow(list: RecyclerView, textId: Int, text: String) {
        var row: View? = null
        Standin.await {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 20000)
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<android.widget.TextView>(textId)?.text?.toString() == text }
            row != null
        }
        row!!.performClick()
    }

    /** Taps the home's tile with the label, in whichever of its sections lists it. */
    fun tapTile(home: HomeActivity, label: String) {
        val lists = ArrayList<RecyclerView>()
        fun collect(v: View) {
            if (v is RecyclerView) lists.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(home.window.decorView)
        val list = lists.first { l ->
            l.measure(0, 0); l.layout(0, 0, 1080, 20000)
            (0 until l.childCount).any { l.getChildAt(it).findViewById<android.widget.TextView>(R.id.item_title)?.text?.toString() == label }
        }
        tapRow(list, R.id.item_title, label)
    }

    /** The screen that the home's tile starts, set up; and the screen that its operator row then starts. */
    fun <T : Activity> open(from: Activity, target: Class<T>): T =
        Robolectric.buildActivity(target, started(from, target)).setup().get()

    /** Every text of the newest dialog, one a line (dialogs of any layout). */
    fun dialogTexts(): String {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        val texts = ArrayList<String>()
        fun collect(v: View) {
            if (v is android.widget.TextView) texts.add(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(dialog.window!!.decorView)
        return texts.joinToString("\n")
    }

    /** The screen of an operator: the home's tile, then the operator's row of the operator list. */
    fun <T : Activity> operatorScreen(services: Services, user: String, balance: String, tile: Int, operator: String, target: Class<T>): T {
        val home = home(services, user, "4321", balance)
        tapTile(home, home.getString(tile))
        val operators = open(home, OperatorListPage::class.java)
        tapRow(operators.binding.operatorRecycler, R.id.textView, operator)
        return open(operators, target)
    }
}
