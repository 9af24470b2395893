package com.seltafen

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import testing.DeviceAbsSpinner
import testing.AepsSession.login
import testing.AepsSession.device
import testing.AepsSession.click
import testing.AepsSession.texts
import testing.AepsSession.pick
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAbsSpinner::class])
class PSAepsTest {

    @Test
    fun cashWithdrawalTakesTheAmountFromTheCustomersAccount() {
        val home = HomeSession.login("8800000001")
        // The agent allows the location; the screen fetches the device's place.
        looper.AppConfig.latitude = ""; looper.AppConfig.longitude = ""
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        testing.DeviceLocation.place()
        val started = HomeSession.tapTile(home, home.getString(R.string.menu_aeps))
        val screen = Robolectric.buildActivity(PSAeps::class.java, started).setup().get()
        Standin.await { screen.bankList != null }
        screen.spinnerType!!.setSelection(screen.typeCashWithdraw, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        screen.binding.etAadhaar.setText("123412341234")
        screen.binding.etMobile.setText("9876543210")
        screen.etamt.setText("500")
        screen.binding.actvBank.setText("sta")
        Standin.await { screen.listAdapter!!.items.isNotEmpty() }
        pick(screen.binding.actvBank, 0)
        assertEquals("State Bank", screen.binding.actvBank.text.toString())
        assertEquals("State Bank", screen.bankName)
        pick(screen.binding.spRdService, "Morpho")
        assertEquals("28.61,77.2", looper.AppConfig.latitude + "," + looper.AppConfig.longitude)
        screen.binding.tvCapture.performClick()
        device(screen)
        device(screen)
        assertTrue(screen.pidData.contains("errCode"))
        screen.binding.btnSubmit.performClick()
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(confirm), click(confirm, screen.getString(R.string.dialog_ok)))
        Standin.await { screen.pidData.isEmpty() }
        val receipt = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtum).text.toString()
        assertTrue(receipt, receipt.contains("Amount :  500"))
        assertTrue(receipt, receipt.contains("Account Bal : 9500.00"))
    }

    @Test
    fun generateOtpSendsTheCustomerAWithdrawalOtpAndOnboardingHandsTheReferenceToTheSdk() {
        val home = HomeSession.login("8800000004")
        looper.AppConfig.latitude = "28.61"; looper.AppConfig.longitude = "77.20"
        val screen = Robolectric.buildActivity(PSAeps::class.java, HomeSession.tapTile(home, home.getString(R.string.menu_aeps))).setup().get()
        Standin.await { screen.bankList != null }
        screen.binding.etAadhaar.setText("123412341234")
        screen.binding.etMobile.setText("9876543210")
        screen.etAmount.setText("500")
        screen.binding.actvBank.setText("State")
        Standin.await { screen.listAdapter!!.items.isNotEmpty() }
        screen.binding.actvBank.onItemClickListener.onItemClick(null, null, 0, 0)
        screen.btnGenerateOTP.performClick()
        Standin.await { screen.otpRef.startsWith("OTP") }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("OTP sent to the customer's mobile 9876543210"))
        // Member onboarding: the provider gives a reference for the onboarding SDK.
        screen.binding.tvSubmit.performClick()
        Standin.await { screen.refNo.startsWith("PSO") }
        val sdk = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.requestCode == 999 }
        assertEquals(com.paysprint.onboardinglib.activities.HostActivity::class.java.name, sdk.intent.component?.className)
        assertTrue(sdk.intent.getStringExtra("pId")!!.startsWith("PS"))
        // The SDK's success goes back to the provider, which completes the onboarding.
        shadowOf(screen).receiveResult(sdk.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("status", true).putExtra("response", 0).putExtra("message", "Onboarded"))
        Standin.await { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Member onboarding is complete" }
    }

    @Test
    fun aWithdrawalIsRefusedWithoutTheCustomersFingerprintOrWithAnOddAmount() {
        login("8800000002")
        val screen = Robolectric.buildActivity(PSAeps::class.java).setup().get()
        Standin.await { screen.bankList != null }
        screen.spinnerType!!.setSelection(screen.typeCashWithdraw, false)
        screen.binding.btnSubmit.performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Please enter the 12 digit Aadhaar number"))
        screen.binding.etAadhaar.setText("123412341234")
        screen.binding.etMobile.setText("9876543210")
        // The device list's first entry asks for a device; a capture without one is refused.
        screen.binding.tvCapture.performClick()
        assertEquals("Please Select Device Type", org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.split("|")?.firstOrNull { it.startsWith("Please") })
        pick(screen.binding.spRdService, "Morpho")
        screen.etamt.setText("550")
        screen.binding.btnSubmit.performClick()
        assertEquals("Please enter last digit only 0", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        screen.etamt.setText("500")
        screen.binding.actvBank.setText("State")
        Standin.await { screen.listAdapter!!.items.isNotEmpty() }
        screen.binding.actvBank.onItemClickListener.onItemClick(null, null, 0, 0)
        screen.binding.btnSubmit.performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Please Provide Customer Fingerprint"))
    }

    @Test
    fun miniStatementShowsTheAccountsStatement() {
        val home = HomeSession.login("8800000003")
        looper.AppConfig.latitude = "28.61"; looper.AppConfig.longitude = "77.20"
        // An earlier withdrawal from the customer's account, which the statement lists.
        Standin.services().call("PSAadharpay_Checkout", "<MRREQ><MT>9</MT><BIIN>100001</BIIN><UID>567856785678</UID><AMT>300</AMT>" +
            "<RDCI>errCode=\"0\"</RDCI><MOBILENO>8800000003</MOBILENO><SMSPWD>2468</SMSPWD><LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")
        val screen = Robolectric.buildActivity(PSAeps::class.java, HomeSession.tapTile(home, home.getString(R.string.menu_aeps))).setup().get()
        Standin.await { screen.bankList != null }
        assertEquals("11", screen.txnType)
        screen.binding.etAadhaar.setText("567856785678")
        screen.binding.etMobile.setText("9876543210")
        screen.binding.actvBank.setText("State")
        Standin.await { screen.listAdapter!!.items.isNotEmpty() }
        screen.binding.actvBank.onItemClickListener.onItemClick(null, null, 0, 0)
        pick(screen.binding.spRdService, "Morpho")
        screen.binding.tvCapture.performClick()
        device(screen)
        device(screen)
        screen.binding.btnSubmit.performClick()
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.dialog_ok)))
        Standin.await { screen.pidData.isEmpty() }
        val statement = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtum).text.toString()
        assertTrue(statement, statement.contains("Mini statement is successful") && statement.contains("Account Bal : 9700.00"))
        val lines = ShadowDialog.getLatestDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.lvDialog)
        lines.measure(0, 0); lines.layout(0, 0, 1080, 1000)
        assertTrue(texts(lines), texts(lines).contains("AEPS cash withdrawal") && texts(lines).contains("300.00"))
    }
}
