package com.sybevo

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.AppDatabaseHelper
import app.model.SpinnerItem
import com.seltafen.R
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class NPPRegistrationTest {

    /** The agent logs in; the home header's Money Transfer opens the search, which sends the unknown customer to enrolment: its form. */
    private fun enrolmentForm(agent: String, customer: String): NPPRegistration {
        val home = com.seltafen.HomeSession.login(agent, pin = "1234", balance = "5000.00")
        val db = AppDatabaseHelper(RuntimeEnvironment.getApplication(), AppConfig.databaseName)
        db.insertStates(db.stateInfoTable, arrayListOf(SpinnerItem().apply { id = 5; name = "Karnataka" }))
        home.findViewById<View>(R.id.rl_money_transfer).performClick()
        val send = Robolectric.buildActivity(SendMoney::class.java, shadowOf(home).nextStartedActivity).setup().get()
        send.binding.edtMobile.setText(customer)
        send.binding.button.performClick()
        return Robolectric.buildActivity(NPPRegistration::class.java, Standin.started(send, NPPRegistration::class.java)).setup().get()
    }

    @Test
    fun aNewCustomerIsEnrolledAndVerifiedWithTheOtp() {
        val form = enrolmentForm("7400000061", "7400000161")
        val services = Standin.services()
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.21"; AppConfig.accuracy = "10.0"
        form.binding.firstNameInput.setText("Kiran")
        form.binding.lastNameInput.setText("Shetty")
        form.binding.addressLine1.setText("4 Hill Road")
        form.binding.addressLine2.setText("Ward 7")
        form.binding.addressLine3.setText("Near Temple")
        form.binding.cityInput.setText("Mysuru")
        form.binding.pinCodeInput.setText("570001")

        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            form.binding.submitButton.performClick()
            Standin.await { log.toString().contains("OTP for 7400000161: ") && form.bottomSheetDialog?.isShowing == true }
        } finally {
            System.setOut(out)
        }
        val otp = Regex("OTP for 7400000161: (\\d{4})").find(log.toString())!!.groupValues[1]
        val sheet = form.bottomSheetDialog!!
        listOf(R.id._c_etOtp1, R.id._c_etOtp2, R.id._c_etOtp3, R.id._c_etOtp4)
            .forEachIndexed { i, id -> sheet.findViewById<EditText>(id)!!.setText(otp[i].toString()) }
        sheet.findViewById<View>(R.id._c_btvalidate)!!.performClick()
        Standin.await { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val session = "<MOBILENO>7400000061</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        assertTrue(services.call("NPP_CustomerLogin", "<MRREQ>$session<CM>7400000161</CM></MRREQ>", "").contains("Kiran Shetty"))
    }

    @Test
    fun anEnrolmentTheServerRefusesLeavesSubmitOpenForAnotherTry() {
        // The customer is enrolled elsewhere while the form is open; the server refuses this enrolment.
        val form = enrolmentForm("7400000062", "7400000162")
        val services = Standin.services()
        val session = "<MOBILENO>7400000062</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        services.call("NPP_CustomerEnroll", "<MRREQ>$session<CUSTOMERNO>7400000162</CUSTOMERNO><FNAME>Asha</FNAME></MRREQ>", "")
        listOf(form.binding.firstNameInput, form.binding.lastNameInput, form.binding.addressLine1, form.binding.addressLine2,
            form.binding.addressLine3, form.binding.cityInput, form.binding.pinCodeInput).forEach { it.setText("570001") }
        form.binding.submitButton.performClick()
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_tv)?.text?.toString() == "Customer already registered" }
        assertTrue(form.binding.submitButton.isEnabled)
    }
}
