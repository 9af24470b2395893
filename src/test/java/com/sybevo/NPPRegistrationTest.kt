package com.sybevo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.core.AppDatabaseHelper
import app.model.SpinnerItem
import com.seltafen.R
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigDecimal
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class NPPRegistrationTest {

    @Test
    fun aNewCustomerIsEnrolledAndVerifiedWithTheOtp() {
        val services = Standin.services()
        services.addMember("7400000061", "1234", BigDecimal("5000"), "DMT Agent", null)
        val answer = services.call("DoLogin", "<MRREQ><USERID>7400000061</USERID><PWD>1234</PWD></MRREQ>", "")
        AppConfig.mobileNumber = "7400000061"
        AppConfig.smsCode = "1234"
        AppConfig.loginLogId = Regex("\"LOGINLOGID\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]
        val db = AppDatabaseHelper(RuntimeEnvironment.getApplication(), AppConfig.databaseName)
        db.insertStates(db.stateInfoTable, arrayListOf(SpinnerItem().apply { id = 5; name = "Karnataka" }))
        val intent = Intent(RuntimeEnvironment.getApplication(), NPPRegistration::class.java).putExtra("mobno", "7400000161")
        val form = Robolectric.buildActivity(NPPRegistration::class.java, intent).setup().get()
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
}
