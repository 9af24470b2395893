package com.seltafen

import android.widget.ListView
import android.widget.TextView
import looper.AppConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class HomeActivityLogoutTest {

    @Test
    fun theLogoutMenuItemEndsTheSessionAndOpensTheLoginScreen() {
        val services = Standin.services()
        val activity = AcctSession.loginToHome("7300000021", "3579")
        val logId = AppConfig.loginLogId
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
