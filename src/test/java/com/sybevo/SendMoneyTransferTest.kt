package com.sybevo

import android.widget.Button
import com.seltafen.R
import android.widget.EditText
import java.io.ByteArrayOutputStream
import java.io.PrintStream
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
        // The agent logs in; the home header's Money Transfer opens this provider's screen.
        val home = com.seltafen.HomeSession.login("7900000001", pin = "1234", balance = "5000.00")
        val services = Standin.services()
        AppConfig.latitude = "28.61"; AppConfig.longitude = "77.21"; AppConfig.accuracy = "10.0"
        val session = "<MOBILENO>7900000001</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>"
        val enrolled = caught { services.call("NPP_CustomerEnroll", "<MRREQ>$session<CUSTOMERNO>7900000101</CUSTOMERNO><FNAME>Asha</FNAME><LNAME>Nair</LNAME></MRREQ>", "") }
        val otp = Regex("OTP for 7900000101: (\\d{4})").find(enrolled)!!.groupValues[1]
        services.call("NPP_VerifyCustomer", "<MRREQ>$session<CM>7900000101</CM><OTP>$otp</OTP></MRREQ>", "")
        services.call("NPP_AddBeneficiary", "<MRREQ>$session<CM>7900000101</CM><RNM>Ravi Nair</RNM><BKID>1</BKID><ACNO>12345678901</ACNO><IFSC>SBIN0001234</IFSC><RMNO>7900000201</RMNO></MRREQ>", "")

        home.findViewById<android.view.View>(R.id.rl_money_transfer).performClick()
        val screen = Robolectric.buildActivity(SendMoney::class.java, org.robolectric.Shadows.shadowOf(home).nextStartedActivity).setup().get()
        screen.binding.edtMobile.setText("7900000101")
        screen.binding.button.performClick()
        val list = screen.binding.recyclerView
        Standin.await { (list.adapter?.itemCount ?: 0) > 0 }
        // The beneficiaries show, with the header's Add Beneficiary.
        assertTrue(list.isShown && screen.binding.button2.isShown)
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
        assertTrue(report, report.contains("\"AC\":\"12345678901\"") && report.contains("\"AMT\":\"1000.00\"") && report.contains("\"CH\":\"IMPS\""))
    }
}
