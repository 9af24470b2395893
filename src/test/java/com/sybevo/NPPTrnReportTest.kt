package com.sybevo

import android.view.View
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigDecimal
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import refund.RefundItem
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class NPPTrnReportTest {

    @Test
    fun theReportListsTheTransferOfToday() {
        // The agent logs in; the home's Reports tab opens the report.
        val home = com.seltafen.HomeSession.login("7900000002", pin = "1234", balance = "5000.00")
        val services = Standin.services()
        val session = "<MOBILENO>7900000002</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        // A customer with a beneficiary, and a transfer of Rs 700 with the OTP of its charge.
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            services.call("NPP_CustomerEnroll", "<MRREQ>$session<CUSTOMERNO>7900000102</CUSTOMERNO><FNAME>Uma</FNAME><LNAME>Das</LNAME></MRREQ>", "")
            val otp = Regex("OTP for 7900000102: (\\d{4})").find(log.toString())!!.groupValues[1]
            services.call("NPP_VerifyCustomer", "<MRREQ>$session<CM>7900000102</CM><OTP>$otp</OTP></MRREQ>", "")
            services.call("NPP_AddBeneficiary", "<MRREQ>$session<CM>7900000102</CM><RNM>Gopal Das</RNM><BKID>2</BKID><ACNO>99887766554</ACNO><IFSC>PUNB0000777</IFSC><RMNO>7900000202</RMNO></MRREQ>", "")
            log.reset()
            val charge = services.call("NPP_GetTransactionCharge", "<MRREQ><MOBILENO>7900000002</MOBILENO><SMSPWD>1234</SMSPWD><CM>7900000102</CM><RNO>1</RNO><AMT>700</AMT><MODE>1</MODE></MRREQ>", "")
            val ref = Regex("\"OTPREF\":\"([^\"]+)\"").find(charge)!!.groupValues[1]
            val otp2 = Regex("OTP for 7900000102: (\\d{4})").find(log.toString())!!.groupValues[1]
            services.call("NPP_TransactionRequest", "<MRREQ>$session<CM>7900000102</CM><RNO>1</RNO><AMT>700</AMT><MODE>1</MODE><OTPREF>$ref</OTPREF><OTP>$otp2</OTP></MRREQ>", "")
        } finally {
            System.setOut(out)
        }

        val screen = Robolectric.buildActivity(NPPTrnReport::class.java, com.seltafen.HomeSession.tapReport(home, home.getString(com.seltafen.R.string.menu_dmt_report))).setup().get()
        Standin.await { screen.filterItems.isNotEmpty() }
        val row = screen.filterItems.single() as RefundItem
        assertEquals("99887766554", row.accountNo)
        assertEquals("700.00", row.amount)
        assertEquals("Gopal Das", row.recipientName)
        assertEquals(View.VISIBLE, screen.reportList!!.visibility)
    }
}
