package com.seltafen

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import `in`.gov.uidai.rdservice.CaptureActivity
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal
import android.widget.AbsSpinner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * A spinner as on a device: setSelection tells the listener only when the selection changes (the screen sets its
 * own spinner from its listener, which Robolectric's shadow would call again and again).
 */
@Implements(AbsSpinner::class)
class DeviceAbsSpinner : ShadowAbsSpinner() {
    @RealObject
    lateinit var spinner: AbsSpinner

    @ForType(AbsSpinner::class)
    interface Real {
        @Direct
        fun setSelection(position: Int)
    }

    @Implementation
    override fun setSelection(position: Int) {
        val before = spinner.selectedItemPosition
        reflector(Real::class.java, spinner).setSelection(position)
        val adapter = spinner.adapter
        if (before != position && adapter != null) {
            spinner.onItemSelectedListener?.onItemSelected(spinner, null, position, adapter.getItemId(position))
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAbsSpinner::class])
class PSAepsTest {

    /** Logs the member in on the stand-in and keeps the session as the login answer does. */
    private fun login(user: String) {
        val services = Standin.services()
        services.addMember(user, "4321", BigDecimal("100"), "AEPS Agent $user", null)
        val answer = org.json.JSONObject(services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>4321</PWD></MRREQ>", ""))
            .getJSONObject("MRRESP")
        AppConfig.mobileNumber = user; AppConfig.mobileNo = user; AppConfig.userId = user
        AppConfig.smsCode = "4321"; AppConfig.smsPassword = "4321"; AppConfig.password = "4321"
        AppConfig.loginLogId = answer.getString("LOGINLOGID")
        AppConfig.mid = answer.getString("MID"); AppConfig.mcode = answer.getString("MCODE")
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.20"
    }

    /** Hands the started capture request to the device stand-in and its answer back to the screen. */
    private fun device(screen: Activity) {
        val started = shadowOf(screen).nextStartedActivityForResult
        val request = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, Intent(request).setClass(screen, CaptureActivity::class.java)).setup().get()
        shadowOf(screen).receiveResult(started.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
    }

    /** Clicks the visible button with the text in a dialog's views. */
    private fun click(view: android.view.View, text: String): Boolean {
        if (view is android.widget.Button && view.isShown && view.text.toString() == text) return view.performClick()
        return view is android.view.ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    }

    private fun texts(view: android.view.View): String = when (view) {
        is TextView -> view.text.toString() + "|"
        is android.view.ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun cashWithdrawalTakesTheAmountFromTheCustomersAccount() {
        login("8800000001")
        val screen = Robolectric.buildActivity(PSAeps::class.java).setup().get()
        Standin.await { screen.bankList != null }
        screen.spinnerType!!.setSelection(screen.typeCashWithdraw)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        screen.binding.etAadhaar.setText("123412341234")
        screen.binding.etMobile.setText("9876543210")
        screen.etamt.setText("500")
        screen.binding.actvBank.setText("State")
        Standin.await { screen.listAdapter!!.items.isNotEmpty() }
        screen.binding.actvBank.onItemClickListener.onItemClick(null, null, 0, 0)
        assertEquals("State Bank", screen.bankName)
        screen.binding.spRdService.setSelection(1)
        screen.binding.tvCapture.performClick()
        device(screen)
        device(screen)
        assertTrue(screen.pidData.contains("errCode"))
        screen.binding.btnSubmit.performClick()
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(confirm), click(confirm, screen.getString(2131951905)))
        Standin.await { screen.pidData.isEmpty() }
        val receipt = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtum).text.toString()
        assertTrue(receipt, receipt.contains("Amount :  500"))
        assertTrue(receipt, receipt.contains("Account Bal : 9500.00"))
    }

    @Test
    fun aWithdrawalIsRefusedWithoutTheCustomersFingerprintOrWithAnOddAmount() {
        login("8800000002")
        val screen = Robolectric.buildActivity(PSAeps::class.java).setup().get()
        Standin.await { screen.bankList != null }
        screen.spinnerType!!.setSelection(screen.typeCashWithdraw)
        screen.binding.etAadhaar.setText("123412341234")
        screen.binding.etMobile.setText("9876543210")
        screen.binding.spRdService.setSelection(1)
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
        login("8800000003")
        val screen = Robolectric.buildActivity(PSAeps::class.java).setup().get()
        Standin.await { screen.bankList != null }
        assertEquals("11", screen.txnType)
        screen.binding.etAadhaar.setText("567856785678")
        screen.binding.etMobile.setText("9876543210")
        screen.binding.actvBank.setText("State")
        Standin.await { screen.listAdapter!!.items.isNotEmpty() }
        screen.binding.actvBank.onItemClickListener.onItemClick(null, null, 0, 0)
        screen.binding.spRdService.setSelection(1)
        screen.binding.tvCapture.performClick()
        device(screen)
        device(screen)
        screen.binding.btnSubmit.performClick()
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(2131951905)))
        Standin.await { screen.pidData.isEmpty() }
        val statement = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtum).text.toString()
        assertTrue(statement, statement.contains("Mini statement is successful") && statement.contains("Account Bal : 10000.00"))
    }
}
