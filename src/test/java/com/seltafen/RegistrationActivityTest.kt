package com.seltafen

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import looper.AppConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {

    @Test
    fun aMemberRegistersARetailerBelowIt() {
        val services = Standin.services()
        // A distributor: a member with a retailer below it.
        services.addMember("7300000041", "3690", java.math.BigDecimal("10.00"), "Acct 7300000041", null)
        services.addMember("7300000043", "3690", java.math.BigDecimal("0.00"), "Acct Below", "7300000041")
        AppConfig.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name) // as the splash screen sets it
        val home = HomeSession.login("7300000041", "3690", balance = null)
        Standin.await { home.getStateList(home.dbHelper.stateInfoTable).isNotEmpty() } // the states that the form offers
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java,
            HomeSession.tapTile(home, home.getString(R.string.menu_member_registration))).setup().get()
        Standin.await { activity.findViewById<Spinner>(R.id.bank_spinner).count > 0 } // the patterns and groups
        Standin.await { activity.findViewById<Spinner>(R.id.account_spinner).count > 0 } // the distributor's schemes
        activity.findViewById<EditText>(R.id.dob_view).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 4, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Standin.await { activity.findViewById<EditText>(R.id.dob_txt).length() > 0 } // the age
        fun choose(spinner: Int, position: Int, loaded: () -> Boolean) {
            activity.findViewById<Spinner>(spinner).setSelection(position, false)
            Standin.await(loaded)
        }
        // The state Delhi (3): its districts; the district 31: its talukas; the taluka 312: its cities.
        choose(R.id.accbutton_spinner, 2) { activity.pendingListA.getOrNull(1)?.id == 31 }
        choose(R.id.state_spinner, 1) { activity.pendingListB.getOrNull(1)?.id == 311 }
        choose(R.id.district_spinner, 2) { activity.pendingListC.getOrNull(1)?.id == 3121 }
        activity.findViewById<Spinner>(R.id.city_spinner).setSelection(1, false)
        // The fields as their labels say.
        AcctSession.field(activity, "Firm name").setText("Acct New Retail")
        AcctSession.field(activity, "First name").setText("Asha")
        AcctSession.field(activity, "Last name").setText("Patil")
        AcctSession.field(activity, "Mobile number").setText("7300000042")
        AcctSession.field(activity, "E-mail").setText("asha@example.com")
        AcctSession.field(activity, "Aadhaar number").setText("123412341234")
        AcctSession.field(activity, "Address").setText("5 Station Road")
        AcctSession.field(activity, "PIN code").setText("411001")
        AcctSession.field(activity, "PAN").setText("ABCPP1234K")
        activity.findViewById<Button>(R.id.pan_add).performClick()
        // The answer's message (the form then starts over: its state spinner asks for the first state's districts).
        Standin.await { ShadowDialog.getShownDialogs().any { it.findViewById<TextView?>(R.id.dialog_tv)?.text?.contains("registered") == true } }

        val rows = JSONObject(services.call("GetMemberList",
            "<MOBILENO>7300000041</MOBILENO><SMSPWD>3690</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>", ""))
            .getJSONObject("MRRESP").getJSONArray("STMSG")
        val list = (0 until rows.length()).map { rows.getJSONObject(it) }.first { it.getString("MOBILENO") == "7300000042" }
        assertEquals("Acct New Retail", list.getString("FIRMNAME"))
        assertEquals("3", services.profile("7300000042")["STID"])
        assertEquals("3121", services.profile("7300000042")["CTID"])
        assertEquals("15/5/1990", services.profile("7300000042")["DOB"])
        assertEquals("ABCPP1234K", services.profile("7300000042")["PANNO"])
        assertEquals("asha@example.com", services.profile("7300000042")["EMAIL"])
        assertEquals("21", services.profile("7300000042")["SCMID"])
    }
}
