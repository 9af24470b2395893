package com.seltafen

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ForgetPwdTest {

    private fun messages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { (it.findViewById<TextView?>(android.R.id.message) ?: it.findViewById<TextView?>(R.id.dialog_tv))?.text?.toString() }

    @Test
    fun aForgottenPasswordIsReplacedByANewOne() {
        val services = Standin.services()
        services.addMember("7300000001", "1357", BigDecimal("10.00"), "Acct Forgot Agent", null)
        val activity = Robolectric.buildActivity(ForgetPwd::class.java).setup().get()
        activity.findViewById<EditText>(R.id.txtmobile).setText("7300000001")
        activity.findViewById<Button>(R.id.btnSend).performClick()
        Standin.await { messages().contains("A new password has been sent to your mobile number") }

        val login = JSONObject(services.call("DoLogin", "<USERID>7300000001</USERID><PWD>1357</PWD>", "")).getJSONObject("MRRESP")
        assertEquals(1, login.getInt("STCODE"))
    }

    @Test
    fun theMobileNumberIsCheckedBeforeAnyRequest() {
        val activity = Robolectric.buildActivity(ForgetPwd::class.java).setup().get()
        activity.findViewById<Button>(R.id.btnSend).performClick()
        assertEquals(activity.getString(R.string.mobile_error), TretailSession.dialogText())
        activity.findViewById<EditText>(R.id.txtmobile).setText("98765")
        activity.findViewById<Button>(R.id.btnSend).performClick()
        assertEquals(activity.getString(R.string.invalid_mobile), TretailSession.dialogText())
    }
}
