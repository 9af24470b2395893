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

@RunWith(RobolectricTestRunner::class)
class ChangeSMSPinTest {

    private fun messages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { (it.findViewById<TextView?>(android.R.id.message) ?: it.findViewById<TextView?>(R.id.dialog_tv))?.text?.toString() }

    private fun loginCode(user: String, pin: String): Int =
        JSONObject(Standin.services().call("DoLogin", "<USERID>$user</USERID><PWD>$pin</PWD>", "")).getJSONObject("MRRESP").getInt("STCODE")

    @Test
    fun aLoggedInMemberChangesTheSmsPin() {
        val home = AcctSession.loginToHome("7300000011", "2468")
        val activity = Robolectric.buildActivity(ChangeSMSPin::class.java,
            HomeSession.tapDrawer(home, home.getString(R.string.change_sms_pin))).setup().get()
        activity.findViewById<EditText>(R.id.et_nsmspin).setText("2468")
        activity.findViewById<EditText>(R.id.et_osmspin).setText("8642")
        activity.findViewById<EditText>(R.id.et_cmsmpin).setText("8642")
        activity.findViewById<Button>(R.id.btnForgotSmsPin).performClick()
        Standin.await { messages().contains("SMS PIN changed. Please log in again.") }

        assertEquals(0, loginCode("7300000011", "8642"))
        assertEquals(1, loginCode("7300000011", "2468"))
    }

    @Test
    fun theFormIsCheckedBeforeAnyRequest() {
        looper.AppConfig.smsPin = "2468" // as the login sets it
        val activity = Robolectric.buildActivity(ChangeSMSPin::class.java).setup().get()
        fun submit(old: String, new: String, confirm: String): String? {
            activity.findViewById<EditText>(R.id.et_nsmspin).setText(old)
            activity.findViewById<EditText>(R.id.et_osmspin).setText(new)
            activity.findViewById<EditText>(R.id.et_cmsmpin).setText(confirm)
            activity.findViewById<Button>(R.id.btnForgotSmsPin).performClick()
            return TretailSession.dialogText()
        }
        assertEquals(activity.getString(R.string.err_enter_new_mpin), submit("", "", ""))
        assertEquals("New SMS Pin must not same as Re enter SMS Pin", submit("2468", "1111", "2222"))
        assertEquals("Please Enter Correct Old SMS Pin", submit("9999", "1111", "1111"))
        assertEquals("New SMS Pin must not same as SMS Pin", submit("2468", "2468", "2468"))
    }
}
