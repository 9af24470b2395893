package com.sybevo

import android.widget.Button
import com.seltafen.R
import android.widget.EditText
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
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class SendMoneyTransferTest {

    /** Runs the block with the server's log caught, for the OTPs that it writes there. */
    private fun caught(block: () -> Unit): String {
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            block()
        } finally {
            System.setOut(out)
        }
        return log.toString()
    }

    @Test
    fun theChargeSendsAnOtpAndTheTransferWithItDebitsTheWallet() {
        val services = Standin.services()
        services.addMember("7900000001", "1234", BigDecimal("5000"), "DMT Agent", null)
        val answer = services.call("DoLogin", "<MRREQ><USERID>7900000001</USERID><PWD>1234</PWD></MRREQ>", "")
        AppConfig.mobileNumber = "7900000001"; AppConfig.mobileNo = "7900000001"
        AppConfig.smsCode = "1234"; AppConfig.smsPassword = "1234"
        AppConfig.loginLogId = Regex("\"LOGINLOGID\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.21"; AppConfig.accuracy = "10.0"
        val session = "<MOBILENO>7900000001</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        val enrolled = caught { services.call("NPP_CustomerEnroll", "<MRREQ>$session<CUSTOMERNO>7900000101</CUSTOMERNO><FNAME>Asha</FNAME><LNAME>Nair</LNAME></MRREQ>", "") }
        val otp = Regex("OTP for 7900000101: (\\d{4})").find(enrolled)!!.groupValues[1]
        services.call("NPP_VerifyCustomer", "<MRREQ>$session<CM>7900000101</CM><OTP>$otp</OTP></MRREQ>", "")
        services.call("NPP_AddBeneficiary", "<MRREQ>$session<CM>7900000101</CM><RNM>Ravi Nair</RNM><BKID>1</BKID><ACNO>12345678901</ACNO><IFSC>SBIN0001234</IFSC><RMNO>7900000201</RMNO></MRREQ>", "")

        val screen = Robolectric.buildActivity(SendMoney::class.java).setup().get()
        screen.binding.edtMobile.setText("7900000101")
        screen.binding.button.performClick()
        val list = screen.binding.recyclerView
        Standin.await { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val pay = ShadowDialog.getLatestDialog()
        pay.findViewById<EditText>(R.id.amountValueEditText).setText("1000")
        pay.findViewById<EditText>(R.id.pinValueEditText).setText("1234")
        val charged = caught {
            pay.findViewById<Button>(R.id.payButton).performClick()
            Standin.await { screen.otpRef.isNotEmpty() && ShadowDialog.getLatestDialog() !== pay }
        }
        val transferOtp = Regex("OTP for 7900000101: (\\d{4})").find(charged)!!.groupValues[1]
        assertTrue(screen.chargeText, screen.chargeText.contains("10.00"))
        val confirm = screen.mainTrnKycDialog
        confirm.findViewById<EditText>(R.id.edtKycInput).setText(transferOtp)
        confirm.findViewById<Button>(R.id.btnSubmit).performClick()
        Standin.await { !confirm.isShowing }
        val balance = services.call("GetBalance", "<MRREQ>$session</MRREQ>", "")
        assertTrue(balance, balance.contains("\"BALANCE\":\"3990.00\""))
        val report = services.call("NPP_TransactionReport", "<MRREQ>$session<ST>-1</ST></MRREQ>", "")
        assertTrue(report, report.contains("\"AC\":\"12345678901\"") && report.contains("\"AMT\":\"1000.00\""))
    }
}
