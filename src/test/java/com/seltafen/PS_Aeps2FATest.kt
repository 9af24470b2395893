package com.seltafen

import android.view.View
import android.widget.TextView
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.DeviceAbsSpinner
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import testing.AepsSession.device
import testing.AepsSession.pick
import testing.AepsSession.click
import testing.AepsSession.texts

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAbsSpinner::class])
class PS_Aeps2FATest {

    private fun status(user: String): org.json.JSONObject = org.json.JSONObject(Standin.services().call("PS_Get2FAStatus",
        "<MRREQ><REQTYPE>PSG2FAS</REQTYPE><MOBILENO>$user</MOBILENO><SMSPWD>2468</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", ""))
        .getJSONObject("MRRESP")

    /** Taps the home's tile, whose 2FA status opens the 2FA screen; the device is chosen, captured and confirmed. */
    private fun twoFactor(home: HomeActivity, tile: Int, next: Class<*>): PS_Aeps2FA {
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.20"
        HomeSession.tapTile(home, home.getString(tile))
        val screen = Robolectric.buildActivity(PS_Aeps2FA::class.java, Standin.started(home, PS_Aeps2FA::class.java)).setup().get()
        assertEquals(View.VISIBLE, screen.binding.spinnerDevice.visibility)
        screen.binding.btnSubmit.performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Please Select Device Type"))
        pick(screen.binding.spinnerDevice, "Morpho")
        screen.binding.btnSubmit.performClick()
        device(screen)
        screen.binding.btnSubmit.performClick()
        device(screen)
        device(screen)
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.dialog_ok)))
        Standin.started(screen, next)
        return screen
    }

    @Test
    fun theAadhaarPayTilesRegistrationNeedsADeviceThenOpensAadhaarPay() {
        val home = HomeSession.login("76000000002")
        assertEquals("1", status("76000000002").getString("TFAS"))
        val screen = twoFactor(home, R.string.home_result_title, PsAadharPayActivity::class.java)
        assertEquals("Aadhaar Pay", screen.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        assertEquals("0", status("76000000002").getString("TFAS"))
    }

    @Test
    fun theAeps2TilesDailyAuthenticationOpensTheAepsScreen() {
        val home = HomeSession.login("76000000001")
        val aadhaar = status("76000000001").getString("AANO")
        Standin.services().call("PSAadharpay_Checkout", "<MRREQ><MT>46</MT><UID>$aadhaar</UID><RDCI>errCode=\"0\"</RDCI>" +
            "<MOBILENO>76000000001</MOBILENO><SMSPWD>2468</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")
        assertEquals("2", status("76000000001").getString("TFAS"))
        val screen = twoFactor(home, R.string.menu_aeps2, PSAeps::class.java)
        assertEquals("AEPS 2", screen.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        assertEquals("0", status("76000000001").getString("TFAS"))
    }

    @Test
    fun theEkycAuthenticationCapturedBeforeTheDevicesPlaceIsKnownIsConfirmedAndSent() {
        val home = HomeSession.login("76000000003")
        Standin.services().call("PSAadharpay_Checkout", "<MRREQ><MT>46</MT><UID>${status("76000000003").getString("AANO")}</UID><RDCI>errCode=\"0\"</RDCI>" +
            "<MOBILENO>76000000003</MOBILENO><SMSPWD>2468</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")
        Standin.services().agentEkycDue.add("76000000003")
        HomeSession.tapTile(home, home.getString(R.string.menu_aeps2))
        AppConfig.latitude = ""; AppConfig.longitude = ""
        val screen = Robolectric.buildActivity(PS_Aeps2FA::class.java, Standin.started(home, PS_Aeps2FA::class.java)).setup().get()
        pick(screen.binding.spinnerDevice, "Morpho")
        screen.binding.btnSubmit.performClick()
        device(screen)
        screen.binding.btnSubmit.performClick()
        repeat(4) { device(screen) }
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(confirm).contains("Please Confirm Authentication"))
        assertTrue(click(confirm, screen.getString(R.string.dialog_ok)))
        Standin.started(screen, PSAeps::class.java)
        assertEquals("0", status("76000000003").getString("TFAS"))
    }
}
