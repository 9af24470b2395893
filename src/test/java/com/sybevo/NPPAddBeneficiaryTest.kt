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
        assertEquals("A/c Verify Charge Rs. 3.00", form.binding.tvVerifyCharge.text.toString())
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
        // Added: the form goes back to the send-money screen, whose list shows the beneficiary.
        Standin.await { form.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).resultCode)
        val started = shadowOf(send).nextStartedActivityForResult
        shadowOf(send).receiveResult(started.intent, android.app.Activity.RESULT_OK, null)
        assertTrue(send.binding.cardBeneficiary.isShown)
        assertEquals(1, send.binding.recyclerView.adapter!!.itemCount)
        val customer = services.call("NPP_CustomerLogin", "<MRREQ>$session<CM>7900000104</CM></MRREQ>", "")
        assertTrue(customer, customer.contains("\"RNM\":\"Kumar Iyer\"") && customer.contains("\"RACNO\":\"44556677889\"")
                && customer.contains("\"RBNM\":\"National Bank\""))

        // The form's Bank List shows the customer's saved accounts; the one picked fills the form with its bank.
        send.binding.button2.performClick()
        val again = Robolectric.buildActivity(NPPAddBeneficiary::class.java, shadowOf(send).nextStartedActivity).setup().get()
        Standin.await { again.bankList.isNotEmpty() }
        again.binding.tvBankList.performClick()
        Standin.await { again.bankDialog?.isShowing == true }
        val accounts = again.bankDialog!!.findViewById<androidx.recyclerview.widget.RecyclerView>(com.seltafen.R.id.rv_recent_plan_list)
        accounts.measure(0, 0)
        accounts.layout(0, 0, 1000, 2000)
        accounts.getChildAt(0).performClick()
        assertEquals("44556677889|PUNB0000456|Kumar Iyer|National Bank|2", listOf(again.binding.node.text, again.binding.ifscInput.text,
            again.binding.nameInput.text, again.binding.actvBankName.text, again.currentAmount).joinToString("|"))
    }
}
