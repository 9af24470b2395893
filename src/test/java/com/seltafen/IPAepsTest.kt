package com.seltafen

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.listeners.AepsReportEntry
import com.google.android.material.bottomsheet.BottomSheetDialog
import looper.AppConfig
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowToast
import testing.AepsSession.click
import testing.AepsSession.device
import testing.AepsSession.pick
import testing.DmtSession
import testing.Standin

/** The IP provider's AEPS from the home's "AEPS 3 Daily Authentication" tile and the Reports tab's "AEPS 3 Report". */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAbsSpinner::class])
class IPAepsTest {
    private fun session(user: String) = "<MOBILENO>$user</MOBILENO><SMSPWD>2468</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"

    private fun status(user: String) = JSONObject(Standin.services().call("InstantPayAeps_CheckLoginStatus",
        "<MRREQ>${session(user)}</MRREQ>", "")).getJSONObject("MRRESP")

    /** Onboards the signed-in agent with the provider at the stand-in, by the OTP that its log tells of. */
    private fun onboard(user: String) {
        var sent = ""
        val otp = DmtSession.otpSentWhile(user) {
            sent = Standin.services().call("InstantPayAeps_OnboardingRequest", "<MRREQ>${session(user)}</MRREQ>", "")
        }
        val request = JSONObject(sent).getJSONObject("MRRESP").getJSONObject("STMSG")
        Standin.services().call("InstantPayAeps_OnboardingVerify", "<MRREQ><OTPRID>${request.getString("OTPRID")}</OTPRID>" +
            "<HASH>${request.getString("HASH")}</HASH><OTP>$otp</OTP>${session(user)}</MRREQ>", "")
    }

    /** The screen of the class that the activity starts (past others, such as the location permission's request). */
    private fun started(from: android.app.Activity, screen: Class<*>): Intent {
        var next: Intent? = null
        Standin.await { next = shadowOf(from).nextStartedActivity; next?.component?.className == screen.name }
        return next!!
    }

    @Test
    fun aNewAgentIsOnboardedByTheOtpThenSentToTheDailyAuthentication() {
        val home = HomeSession.login("7700000001")
        val otp = DmtSession.otpSentWhile("7700000001") { HomeSession.tapTile(home, home.getString(R.string.menu_aeps3_daily_auth)) }
        val sheet = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().last()
        assertEquals("Enter the OTP sent to your mobile", sheet.findViewById<TextView>(R.id.otp_title)!!.text.toString())
        sheet.findViewById<Button>(R.id.submitBtn)!!.performClick()
        assertTrue(testing.AepsSession.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Please enter the OTP"))
        listOf(R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6)
            .forEachIndexed { i, id -> sheet.findViewById<EditText>(id)!!.setText(otp[i].toString()) }
        sheet.findViewById<Button>(R.id.submitBtn)!!.performClick()
        assertEquals("1", started(home, IP_Aeps2FA::class.java).getStringExtra("TFAS"))
        assertEquals("1", status("7700000001").getString("TFAS"))
    }

    @Test
    fun theDailyAuthenticationOpensTheTransactionsAndAWithdrawalTakesTheAmountFromTheCustomer() {
        val home = HomeSession.login("7700000002")
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.20"
        onboard("7700000002")
        HomeSession.tapTile(home, home.getString(R.string.menu_aeps3_daily_auth))
        val twoFa = Robolectric.buildActivity(IP_Aeps2FA::class.java, started(home, IP_Aeps2FA::class.java)).setup().get()
        pick(twoFa.binding.spinnerDevice, "Morpho")
        twoFa.binding.button.performClick()
        device(twoFa)
        device(twoFa)
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, twoFa.getString(R.string.str_submit)))
        Standin.await { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv)?.text == "Daily authentication is successful" }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_btn).performClick()
        val screen = Robolectric.buildActivity(IPAeps::class.java, started(twoFa, IPAeps::class.java)).setup().get()
        Standin.await { screen.bankList != null }
        screen.bnkspnr!!.setSelection(screen.CC, false)
        screen.binding.aadhaarEditText.setText("123412341234")
        screen.binding.mobileEditText.setText("9876543210")
        screen.binding.actvBankName.setText("State")
        Standin.await { screen.bankAdapter!!.items.isNotEmpty() }
        screen.binding.actvBankName.onItemClickListener.onItemClick(null, null, 0, 0)
        pick(screen.binding.mthdDeviceSpnr, "Morpho")
        screen.binding.capFinger.performClick()
        device(screen)
        device(screen)
        screen.etamt.setText("550")
        screen.binding.printBtn.performClick()
        assertEquals("Please enter last digit only 0", ShadowToast.getTextOfLatestToast())
        screen.etamt.setText("500")
        screen.binding.printBtn.performClick()
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.please_confirm)))
        Standin.await { screen.pidData.isEmpty() }
        val answer = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvBankTitle).text.toString()
        assertTrue(answer, answer.contains("Cash Withdraw of Rs 500.00 is successful. Account balance Rs 9500.00"))
    }

    @Test
    fun theReportListsTheAgentsWithdrawal() {
        val home = HomeSession.login("7700000003")
        onboard("7700000003")
        val ids = "\"MID\":\"${AppConfig.mid}\",\"MCODE\":\"${AppConfig.mcode}\",\"RDCI\":\"errCode=&quot;0&quot;\""
        Standin.services().ipAeps("26", "{$ids,\"LAT\":\"28.61\",\"LOT\":\"77.20\",\"UID\":\"${status("7700000003").getString("AANO")}\"}")
        Standin.services().ipAeps("27", "{$ids,\"UID\":\"111122223333\",\"MOBNO\":\"9876500000\",\"BIN\":100002,\"AMT\":1500}")
        val screen = Robolectric.buildActivity(IPAepsReportActivity::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_aeps3_report))).setup().get()
        screen.getBinding().searchButton.performClick()
        Standin.await { screen.items.isNotEmpty() }
        val row = screen.items.single() as AepsReportEntry
        assertEquals("9876500000|National Bank|XXXXXXXX3333|1500.00|Accepted",
            listOf(row.customerMobile, row.bankName, row.udf2, row.amount, row.statusText).joinToString("|"))
    }
}
