package com.sybevo

import android.app.AlertDialog
import android.widget.EditText
import com.seltafen.R
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigDecimal
import looper.AppConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class NPPTrnRefundTest {

    @Test
    fun aTurnedBackTransferIsRefundedWithTheCustomersOtp() {
        // The agent logs in; the home's Reports tab opens the report.
        val home = com.seltafen.HomeSession.login("7900000003", pin = "1234", balance = "5000.00")
        val services = Standin.services()
        val session = "<MOBILENO>7900000003</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        fun otp() = Regex("OTP for 7900000103: (\\d{4})").findAll(log.toString()).last().groupValues[1]
        try {
            // A Rs 500 transfer to an account in the bank that is down (Cooperative Bank): the bank turns it back.
            services.call("NPP_CustomerEnroll", "<MRREQ>$session<CUSTOMERNO>7900000103</CUSTOMERNO><FNAME>Lata</FNAME><LNAME>Rao</LNAME></MRREQ>", "")
            services.call("NPP_VerifyCustomer", "<MRREQ>$session<CM>7900000103</CM><OTP>${otp()}</OTP></MRREQ>", "")
            services.call("NPP_AddBeneficiary", "<MRREQ>$session<CM>7900000103</CM><RNM>Hari Rao</RNM><BKID>3</BKID><ACNO>55554444333</ACNO><IFSC>COOP0000123</IFSC><RMNO>7900000203</RMNO></MRREQ>", "")
            val charge = services.call("NPP_GetTransactionCharge", "<MRREQ><MOBILENO>7900000003</MOBILENO><SMSPWD>1234</SMSPWD><CM>7900000103</CM><RNO>1</RNO><AMT>500</AMT><MODE>1</MODE></MRREQ>", "")
            val ref = Regex("\"OTPREF\":\"([^\"]+)\"").find(charge)!!.groupValues[1]
            services.call("NPP_TransactionRequest", "<MRREQ>$session<CM>7900000103</CM><RNO>1</RNO><AMT>500</AMT><MODE>1</MODE><OTPREF>$ref</OTPREF><OTP>${otp()}</OTP></MRREQ>", "")
            assertTrue(services.call("GetBalance", "<MRREQ>$session</MRREQ>", "").contains("\"BALANCE\":\"4490.00\""))

            val screen = Robolectric.buildActivity(NPPTrnRefund::class.java, com.seltafen.HomeSession.tapReport(home, home.getString(com.seltafen.R.string.menu_dmt_refund))).setup().get()
            val list = screen.transactionList!!
            Standin.await { (list.adapter?.itemCount ?: 0) > 0 }
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.getChildAt(0).findViewById<android.view.View>(R.id.actionBtn).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Standin.await { ShadowDialog.getLatestDialog() !is AlertDialog }
            val sheet = ShadowDialog.getLatestDialog()
            log.reset()
            sheet.findViewById<android.view.View>(R.id.txt_otp_resend).performClick() // resend: the refund OTP to the customer
            Standin.await { log.toString().contains("OTP for 7900000103") }
            listOf(R.id.edit_otp_one, R.id.edit_otp_two, R.id.edit_otp_three, R.id.edit_otp_four)
                .forEachIndexed { i, id -> sheet.findViewById<EditText>(id).setText(otp()[i].toString()) }
            sheet.findViewById<android.view.View>(R.id.btn_otp_submit).performClick()
            Standin.await { !sheet.isShowing }
        } finally {
            System.setOut(out)
        }
        val balance = services.call("GetBalance", "<MRREQ>$session</MRREQ>", "")
        assertTrue(balance, balance.contains("\"BALANCE\":\"5000.00\""))
    }
}
