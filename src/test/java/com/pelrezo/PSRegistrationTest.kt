package com.pelrezo

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import app.core.AppDatabaseHelper
import app.model.SpinnerItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seltafen.R
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import testing.DmtSession.otpSentWhile

@RunWith(RobolectricTestRunner::class)
class PSRegistrationTest {



    @Test
    fun aNewRemitterIsRegisteredAndVerifiedWithTheOtp() {
        // The agent logs in and taps the home's Money Transfer tile; the search of an unknown remitter opens its registration.
        val home = com.seltafen.HomeSession.login("7400000001", pin = "1234", balance = "5000.00")
        val db = AppDatabaseHelper(RuntimeEnvironment.getApplication(), AppConfig.databaseName)
        db.insertStates(db.stateInfoTable, arrayListOf(SpinnerItem().apply { id = 3; name = "Delhi" }))
        val tile = com.seltafen.HomeSession.tapTile(home, home.getString(R.string.menu_money_transfer))
        val screen = Robolectric.buildActivity(PSSendMoney::class.java, tile).setup().get()
        screen.binding.mobileNumberInput.setText("7400000101")
        screen.binding.actionCard.performClick()
        val started = Standin.started(screen, PSRegistration::class.java)
        val form = Robolectric.buildActivity(PSRegistration::class.java, started).setup().get()
        mapOf(R.id.EtAadhar to "Asha", R.id.EtPan to "Verma", R.id.EtEmail to "12 Main Road", R.id.EtDob to "Sector 4",
            R.id.EtGender to "Near Park", R.id.EtAddress to "Delhi", R.id.EtPinCode to "110001")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.binding.remitterDOB.text = "01/01/1990"
        otpSentWhile("7400000101") { form.findViewById<View>(R.id.BtnNext).performClick() }
        val registered = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { it.findViewById<TextView>(android.R.id.message)?.text?.contains("registered") == true } }
        Standin.await { registered() != null }
        registered()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Standin.await { form.isFinishing }
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(form).resultCode)

        // Back on the send money screen, the search finds the remitter unverified: the OTP sheet opens and the OTP verifies it.
        otpSentWhile("7400000101") {
            org.robolectric.Shadows.shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null)
            Standin.await { screen.selectedIndex == 2 }
        }
        Standin.await { ShadowDialog.getShownDialogs().any { it is BottomSheetDialog } }
        // One OTP sheet, once the OTP has gone out; its Resend OTP link sends the customer another.
        val sheet: android.app.Dialog = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().single()
        val again = otpSentWhile("7400000101") { sheet.findViewById<View>(R.id.close).performClick() }
        listOf(R.id.accountNumber, R.id.holderName, R.id.ifsc, R.id.bank_name_list, R.id.mobile_number, R.id.address_pin)
            .forEachIndexed { i, id -> sheet.findViewById<EditText>(id).setText(again[i].toString()) }
        sheet.findViewById<View>(R.id.btn).performClick()
        Standin.await { screen.binding.customerCard.visibility == View.VISIBLE }
        assertEquals("Asha Verma", screen.binding.customerName.text.toString())
    }
}
