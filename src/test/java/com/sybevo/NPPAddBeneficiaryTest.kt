package com.sybevo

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
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class NPPAddBeneficiaryTest {

    @Test
    fun theBeneficiaryOfTheSearchedCustomerIsAddedInTheChosenBank() {
        val services = Standin.services()
        services.addMember("7900000004", "1234", BigDecimal("5000"), "DMT Agent", null)
        val answer = services.call("DoLogin", "<MRREQ><USERID>7900000004</USERID><PWD>1234</PWD></MRREQ>", "")
        AppConfig.mobileNumber = "7900000004"
        AppConfig.smsCode = "1234"
        AppConfig.loginLogId = Regex("\"LOGINLOGID\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.21"; AppConfig.accuracy = "10.0"
        val session = "<MOBILENO>7900000004</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            services.call("NPP_CustomerEnroll", "<MRREQ>$session<CUSTOMERNO>7900000104</CUSTOMERNO><FNAME>Nila</FNAME><LNAME>Iyer</LNAME></MRREQ>", "")
        } finally {
            System.setOut(out)
        }
        val otp = Regex("OTP for 7900000104: (\\d{4})").find(log.toString())!!.groupValues[1]
        services.call("NPP_VerifyCustomer", "<MRREQ>$session<CM>7900000104</CM><OTP>$otp</OTP></MRREQ>", "")

        // The customer found, its "add beneficiary" opens the form.
        val send = Robolectric.buildActivity(SendMoney::class.java).setup().get()
        send.binding.edtMobile.setText("7900000104")
        send.binding.button.performClick()
        Standin.await { send.binding.tvCustomerName.text.toString() == "Nila Iyer" }
        send.binding.button1.performClick()
        val form = Robolectric.buildActivity(NPPAddBeneficiary::class.java, shadowOf(send).nextStartedActivity).setup().get()
        Standin.await { form.bankList.isNotEmpty() }
        form.binding.actvBankName.requestFocus()
        form.binding.actvBankName.setText("National")
        Standin.await { form.bankAdapter.items.isNotEmpty() }
        form.binding.actvBankName.onItemClickListener!!.onItemClick(null, null, 0, 0) // National Bank, as typed
        assertEquals("PUNB0000001", form.binding.ifscInput.text.toString())
        form.binding.node.setText("44556677889")
        form.binding.ifscInput.setText("PUNB0000456")
        form.binding.nameInput.setText("Kumar Iyer")
        form.binding.mobileInput.setText("7900000204")
        form.binding.btnSubmit.performClick()
        Standin.await { services.call("NPP_CustomerLogin", "<MRREQ>$session<CM>7900000104</CM></MRREQ>", "").contains("RECP") }
        val customer = services.call("NPP_CustomerLogin", "<MRREQ>$session<CM>7900000104</CM></MRREQ>", "")
        assertTrue(customer, customer.contains("\"RNM\":\"Kumar Iyer\"") && customer.contains("\"RACNO\":\"44556677889\"")
                && customer.contains("\"RBNM\":\"National Bank\""))
    }
}
