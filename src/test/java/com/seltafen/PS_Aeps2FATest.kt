package com.seltafen

import android.content.Intent
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.DeviceAbsSpinner
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import testing.AepsSession.login
import testing.AepsSession.device
import testing.AepsSession.click
import testing.AepsSession.texts

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAbsSpinner::class])
class PS_Aeps2FATest {


    private fun status(user: String): org.json.JSONObject = org.json.JSONObject(Standin.services().call("PS_Get2FAStatus",
        "<MRREQ><REQTYPE>PSG2FAS</REQTYPE><MOBILENO>$user</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", ""))
        .getJSONObject("MRRESP")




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
