package com.seltafen

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class LoginactivityTest {

    private fun login(user: String, pin: String): Loginactivity {
        val activity = Robolectric.buildActivity(Loginactivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.txtUserName).setText(user)
        activity.findViewById<EditText>(R.id.txtPassword).setText(pin)
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        return activity
    }

    private fun dialogText(): String? = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
        .mapNotNull { it.findViewById<TextView?>(R.id.dialog_tv)?.text?.toString() }.lastOrNull()

    private fun startedHome(activity: Loginactivity): Boolean = generateSequence { shadowOf(activity).nextStartedActivity }
        .any { it.component?.className == HomeActivity::class.java.name }

    @Test
    fun aMemberLogsInAndReachesTheHomeScreen() {
        Standin.services().addMember("7100000001", "4321", BigDecimal("250.00"), "Core Agent", null)
        val activity = login("7100000001", "4321")
        Standin.await { startedHome(activity) }
        assertEquals("7100000001", looper.AppConfig.userId)
    }

    @Test
    fun aWrongPinIsRefused() {
        Standin.services().addMember("7100000002", "4321", BigDecimal("10.00"), "Core Agent Two", null)
        val activity = login("7100000002", "9999")
        Standin.await { dialogText() != null }
        assertEquals("Invalid user id or password", dialogText())
        assertFalse(startedHome(activity))
    }
}
