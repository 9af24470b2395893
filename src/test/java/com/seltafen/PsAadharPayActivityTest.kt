package com.seltafen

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
class PsAadharPayActivityTest {


    private fun balance(user: String): String = org.json.JSONObject(Standin.services().call("GetBalance",
        "<MRREQ><MOBILENO>$user</MOBILENO><SMSPWD>2468</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", ""))
        .getJSONObject("MRRESP").getJSONObject("STMSG").getString("BALANCE")




    @Test
    fun aadhaarPayTakesTheAmountFromTheCustomersAccountIntoTheWallet() {
        val home = HomeSession.login("76000000011")
        // The agent registered and authenticated today: the Aadhaar Pay tile opens its screen.
        val aadhaar = org.json.JSONObject(Standin.services().call("PS_Get2FAStatus", "<MRREQ><MOBILENO>76000000011</MOBILENO><SMSPWD>2468</SMSPWD>" +
            "<LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")).getJSONObject("MRRESP").getString("AANO")
        for (mt in listOf("46", "47")) Standin.services().call("PSAadharpay_Checkout", "<MRREQ><MT>$mt</MT><UID>$aadhaar</UID><RDCI>errCode=\"0\"</RDCI>" +
            "<MOBILENO>76000000011</MOBILENO><SMSPWD>2468</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")
        HomeSession.tapTile(home, home.getString(R.string.home_result_title))
        val screen = Robolectric.buildActivity(PsAadharPayActivity::class.java, Standin.started(home, PsAadharPayActivity::class.java)).setup().get()
        screen.mobileEditText!!.setText("9876543210")
        screen.aadhaarEditText!!.setText("432143214321")
        screen.submitButton!!.performClick()
        Standin.await { screen.bankAdapter != null }
        screen.referenceEditText!!.setText("700")
        screen.bankAutoComplete!!.setText("State")
        Standin.await { screen.bankAdapter!!.items.isNotEmpty() }
        screen.bankAutoComplete!!.onItemClickListener.onItemClick(null, screen.bankAutoComplete, 0, 0)
        assertEquals("State Bank", screen.selectedBank)
        pick(screen.bankSpinner!!, "Morpho")
        screen.verifyButton!!.performClick()
        device(screen)
        // the capture that the device's answer started: its PID options parse, as its RD service app parses them
        val capture = org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent
            .getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        val options = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(org.xml.sax.InputSource(java.io.StringReader(capture.getStringExtra("PID_OPTIONS")!!)))
        assertEquals("10000", (options.getElementsByTagName("Opts").item(0) as org.w3c.dom.Element).getAttribute("timeout"))
        device(screen)
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.ok)))
        Standin.await { screen.pidData == "" }
        val receipt = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(receipt, receipt.contains("Aadhaar pay of Rs 700.00 is successful") && receipt.contains("Account Bal : 9300.00"))
        assertEquals("800.00", balance("76000000011"))
    }
}
