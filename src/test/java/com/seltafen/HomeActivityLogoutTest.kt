package com.seltafen

import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import looper.AppConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class HomeActivityLogoutTest {

    @Test
    fun theLogoutMenuItemEndsTheSessionAndOpensTheLoginScreen() {
        val services = Standin.services()
        services.addMember("7300000021", "3579", BigDecimal("20.00"), "Acct Logout Agent", null)
        val login = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.txtUserName).setText("7300000021")
        login.findViewById<EditText>(R.id.txtPassword).setText("3579")
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        var home: Intent? = null
        Standin.await {
            home = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == HomeActivity::class.java.name }
            home != null
        }
        val logId = AppConfig.loginLogId

        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        val drawer = activity.findViewById<ListView>(R.id.drawerList)
        val position = (0 until drawer.adapter.count).first {
            drawer.adapter.getView(it, null, drawer).findViewById<TextView>(R.id.drawer_itemName).text.toString() ==
                activity.getString(R.string.menu_logout)
        }
        drawer.performItemClick(drawer.adapter.getView(position, null, drawer), position, drawer.adapter.getItemId(position))
        Standin.await { generateSequence { shadowOf(activity).nextStartedActivity }
            .any { it.component?.className == Loginactivity::class.java.name } }

        assertEquals("", AppConfig.loginLogId)
        val balance = JSONObject(services.call("GetBalance",
            "<MOBILENO>7300000021</MOBILENO><SMSPWD>3579</SMSPWD><LOGINLOGID>$logId</LOGINLOGID>", "")).getJSONObject("MRRESP")
        assertEquals(1, balance.getInt("STCODE"))
    }
}
