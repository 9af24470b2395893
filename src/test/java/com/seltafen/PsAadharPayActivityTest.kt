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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAbsSpinner::class])
class PsAadharPayActivityTest {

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

    private fun balance(user: String): String = org.json.JSONObject(Standin.services().call("GetBalance",
        "<MRREQ><MOBILENO>$user</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID></MRREQ>", ""))
        .getJSONObject("MRRESP").getJSONObject("STMSG").getString("BALANCE")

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
        is TextView -> view.text.toString() + "|"
        is android.view.ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun aadhaarPayTakesTheAmountFromTheCustomersAccountIntoTheWallet() {
        login("76000000011")
        val screen = Robolectric.buildActivity(PsAadharPayActivity::class.java).setup().get()
        screen.mobileEditText!!.setText("9876543210")
        screen.aadhaarEditText!!.setText("432143214321")
        screen.submitButton!!.performClick()
        Standin.await { screen.bankAdapter != null }
        screen.referenceEditText!!.setText("700")
        screen.bankAutoComplete!!.setText("State")
        Standin.await { screen.bankAdapter!!.items.isNotEmpty() }
        screen.bankAutoComplete!!.onItemClickListener.onItemClick(null, screen.bankAutoComplete, 0, 0)
        assertEquals("State Bank", screen.selectedBank)
        screen.bankSpinner!!.setSelection(1)
        screen.verifyButton!!.performClick()
        device(screen)
        device(screen)
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.ok)))
        Standin.await { screen.pidData == "" }
        val receipt = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(receipt, receipt.contains("Aadhaar pay of Rs 700.00 is successful") && receipt.contains("Account Bal : 9300.00"))
        assertEquals("800.00", balance("76000000011"))
    }
}
