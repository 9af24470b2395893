package com.seltafen

import android.app.Activity
import android.content.Intent
import `in`.gov.uidai.rdservice.CaptureActivity
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAbsSpinner::class])
class PS_Aeps2FATest {

    private fun login(user: String) {
        val services = Standin.services()
        services.addMember(user, "4321", BigDecimal("100"), "AEPS Agent $user", null)
        val answer = org.json.JSONObject(services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>4321</PWD></MRREQ>", ""))
            .getJSONObject("MRRESP")
        AppConfig.mobileNumber = user; AppConfig.mobileNo = user; AppConfig.userId = user
        AppConfig.smsCode = "4321"; AppConfig.smsPassword = "4321"; AppConfig.password = "4321"
        AppConfig.loginLogId = answer.getString("LOGINLOGID")
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.20"
    }

    private fun status(user: String): org.json.JSONObject = org.json.JSONObject(Standin.services().call("PS_Get2FAStatus",
        "<MRREQ><REQTYPE>PSG2FAS</REQTYPE><MOBILENO>$user</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", ""))
        .getJSONObject("MRRESP")

    private fun device(screen: Activity) {
        val started = shadowOf(screen).nextStartedActivityForResult
        val request = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, Intent(request).setClass(screen, CaptureActivity::class.java)).setup().get()
        shadowOf(screen).receiveResult(started.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
    }

    private fun click(view: android.view.View, text: String): Boolean {
        if (view is android.widget.Button && view.isShown && view.text.toString() == text) return view.performClick()
        return view is android.view.ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    }

    private fun texts(view: android.view.View): String = when (view) {
        is android.widget.TextView -> view.text.toString() + "|"
        is android.view.ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun dailyAuthenticationOpensTheAepsScreenForTheDay() {
        login("76000000001")
        val aadhaar = status("76000000001").getString("AANO")
        Standin.services().call("PSAadharpay_Checkout", "<MRREQ><MT>46</MT><UID>$aadhaar</UID><RDCI>errCode=\"0\"</RDCI>" +
            "<MOBILENO>76000000001</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")
        assertEquals("2", status("76000000001").getString("TFAS"))
        val intent = Intent().putExtra("AANO", aadhaar).putExtra("TFAS", "2").putExtra("pagename", "AEPS")
        val screen = Robolectric.buildActivity(PS_Aeps2FA::class.java, intent).setup().get()
        screen.binding.spinnerDevice.setSelection(1)
        screen.binding.btnSubmit.performClick()
        device(screen)
        screen.binding.btnSubmit.performClick()
        device(screen)
        device(screen)
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(2131951905)))
        Standin.await { shadowOf(screen).nextStartedActivity?.component?.className == PSAeps::class.java.name }
        assertEquals("0", status("76000000001").getString("TFAS"))
    }

    @Test
    fun registrationNeedsADeviceThenRegistersAndAuthenticatesTheAgent() {
        login("76000000002")
        val aadhaar = status("76000000002").getString("AANO")
        assertEquals("1", status("76000000002").getString("TFAS"))
        val intent = Intent().putExtra("AANO", aadhaar).putExtra("TFAS", "1").putExtra("pagename", "AEPS")
        val screen = Robolectric.buildActivity(PS_Aeps2FA::class.java, intent).setup().get()
        screen.binding.btnSubmit.performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Please Select Device Type"))
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
        screen.binding.spinnerDevice.setSelection(1)
        screen.binding.btnSubmit.performClick()
        device(screen)
        screen.binding.btnSubmit.performClick()
        device(screen)
        device(screen)
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(2131951905)))
        Standin.await { shadowOf(screen).nextStartedActivity?.component?.className == PSAeps::class.java.name }
        assertEquals("0", status("76000000002").getString("TFAS"))
    }
}
