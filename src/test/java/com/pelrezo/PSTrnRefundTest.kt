package com.pelrezo

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.Services
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class PSTrnRefundTest {

    private fun login(user: String): Services {
        val services = Standin.services()
        services.addMember(user, "1234", BigDecimal("5000"), "DMT Agent", null)
        val answer = services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>1234</PWD></MRREQ>", "")
        AppConfig.mobileNumber = user
        AppConfig.smsCode = "1234"
        AppConfig.loginLogId = Regex("\"LOGINLOGID\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]
        return services
    }

    private fun session() = "<MOBILENO>${AppConfig.mobileNumber}</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"

    private fun balance(services: Services) =
        Regex("\"BALANCE\"\\s*:\\s*\"([^\"]+)\"").find(services.call("GetBalance", "<MRREQ>${session()}</MRREQ>", ""))!!.groupValues[1]

    /** Runs the block with the server's log captured until it tells of an OTP sent to the mobile, and gives that OTP. */
    private fun otpSentWhile(mobile: String, block: () -> Unit): String {
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            block()
            Standin.await { log.toString().contains("OTP for $mobile: ") }
        } finally {
            System.setOut(out)
        }
        return Regex("OTP for $mobile: (\\d{6})").find(log.toString())!!.groupValues[1]
    }

    @Test
    fun aTransferTheBankTurnedBackIsRefundedWithTheCustomersOtp() {
        val services = login("7400000041")
        val otp = otpSentWhile("7400000141") {
            services.call("PS_AddCustomer", "<MRREQ>${session()}<CM>7400000141</CM><FNAME>Ravi</FNAME><LNAME>Kumar</LNAME></MRREQ>", "")
        }
        services.call("PS_VerifyCustomer", "<MRREQ>${session()}<CM>7400000141</CM><OTP>$otp</OTP></MRREQ>", "")
        // Bank 3 is down in the stand-in: the transfer is turned back, the wallet stays debited until the refund.
        services.call("PS_AddBeneficiary", "<MRREQ>${session()}<CM>7400000141</CM><BID>3</BID><ACCNO>423456789012</ACCNO>" +
                "<IFSC>COOP0000001</IFSC><RNM>Sita Devi</RNM></MRREQ>", "")
        services.call("PS_TransactionRequest", "<MRREQ>${session()}<CM>7400000141</CM><RNO>1</RNO><AMT>700</AMT><MODE>2</MODE></MRREQ>", "")
        assertEquals("4290.00", balance(services))

        val screen = Robolectric.buildActivity(PSTrnRefund::class.java).setup().get()
        screen.binding.searchButton.performClick()
        Standin.await { screen.recyclerView.adapter != null }
        screen.recyclerView.measure(0, 0)
        screen.recyclerView.layout(0, 0, 1000, 2000)
        screen.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.actionBtn).performClick()
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Standin.await { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog()
        val refundOtp = otpSentWhile("7400000141") { sheet.findViewById<View>(R.id.txt_otp_resend).performClick() }
        listOf(R.id.edit_otp_one, R.id.edit_otp_two, R.id.edit_otp_three, R.id.edit_otp_four, R.id.edit_otp_five, R.id.edit_otp_six)
            .forEachIndexed { i, id -> sheet.findViewById<EditText>(id).setText(refundOtp[i].toString()) }
        sheet.findViewById<View>(R.id.btn_otp_submit).performClick()
        Standin.await { !sheet.isShowing }
        assertEquals("5000.00", balance(services))
        assertTrue(services.call("PS_TransactionReport", "<MRREQ>${session()}<SMN>7400000141</SMN></MRREQ>", "").contains("Refunded"))
    }
}
