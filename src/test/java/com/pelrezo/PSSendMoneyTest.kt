package com.pelrezo

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.seltafen.R
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin
import testing.DmtSession.login
import testing.DmtSession.otpSentWhile
import testing.DmtSession.session

@RunWith(RobolectricTestRunner::class)
class PSSendMoneyTest {



    private fun open() = Robolectric.buildActivity(PSSendMoney::class.java).setup().get()

    @Test
    fun anUnknownRemitterIsSentToRegistration() {
        login("8100000001")
        val screen = open()
        screen.binding.mobileNumberInput.setText("7100000001")
        screen.binding.actionCard.performClick()
        val started = Standin.started(screen, PSRegistration::class.java)
        assertEquals("7100000001", started.getStringExtra("mobno"))
    }

    @Test
    fun aVerifiedRemitterIsFoundWithItsBeneficiaries() {
        val services = login("8100000002")
        val otp = otpSentWhile("7100000002") { services.call("PS_AddCustomer", "<MRREQ>${session()}<CM>7100000002</CM><FNAME>Ravi</FNAME><LNAME>Kumar</LNAME></MRREQ>", "") }
        services.call("PS_VerifyCustomer", "<MRREQ>${session()}<CM>7100000002</CM><OTP>$otp</OTP></MRREQ>", "")
        services.call("PS_AddBeneficiary", "<MRREQ>${session()}<CM>7100000002</CM><BID>1</BID><ACCNO>123456789012</ACCNO>" +
                "<IFSC>SBIN0000001</IFSC><RNM>Sita Devi</RNM></MRREQ>", "")

        val screen = open()
        screen.binding.mobileNumberInput.setText("7100000002")
        screen.binding.actionCard.performClick()
        Standin.await { screen.binding.customerCard.visibility == View.VISIBLE }
        assertEquals("Ravi Kumar", screen.binding.customerName.text.toString())
        assertEquals("25000.00", screen.binding.limitText.text.toString())
        assertEquals(View.VISIBLE, screen.binding.listCard.visibility)
        assertEquals(1, screen.beneficiaries!!.size)
        assertTrue(screen.binding.beneficiaryRecyclerView.adapter!!.itemCount == 1)
    }

    @Test
    fun moneyIsSentByImpsToABeneficiaryFromTheAgentsWallet() {
        // The agent logs in and taps the home's Money Transfer tile.
        val home = com.seltafen.HomeSession.login("7400000021", pin = "1234", balance = "5000.00")
        val services = testing.Standin.services()
        val otp = otpSentWhile("7400000121") { services.call("PS_AddCustomer", "<MRREQ>${session()}<CM>7400000121</CM><FNAME>Ravi</FNAME><LNAME>Kumar</LNAME></MRREQ>", "") }
        services.call("PS_VerifyCustomer", "<MRREQ>${session()}<CM>7400000121</CM><OTP>$otp</OTP></MRREQ>", "")
        services.call("PS_AddBeneficiary", "<MRREQ>${session()}<CM>7400000121</CM><BID>1</BID><ACCNO>223456789012</ACCNO>" +
                "<IFSC>SBIN0000001</IFSC><RNM>Sita Devi</RNM></MRREQ>", "")
        val tile = com.seltafen.HomeSession.tapTile(home, home.getString(R.string.menu_money_transfer))
        val screen = Robolectric.buildActivity(PSSendMoney::class.java, tile).setup().get()
        screen.binding.mobileNumberInput.setText("7400000121")
        screen.binding.actionCard.performClick()
        Standin.await { screen.binding.beneficiaryRecyclerView.adapter != null }
        val list = screen.binding.beneficiaryRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.findViewById<android.widget.RadioButton>(R.id.impsRadioButton).isChecked)
        // No amount: refused before any request.
        sheet.findViewById<View>(R.id.payButton).performClick()
        val refused = ShadowDialog.getLatestDialog()
        assertEquals(screen.getString(R.string.enter_amount), refused.findViewById<android.widget.TextView>(R.id.dialog_tv).text.toString())
        refused.dismiss()
        sheet.findViewById<EditText>(R.id.amountValueEditText).setText("1000")
        sheet.findViewById<EditText>(R.id.pinValueEditText).setText("1234")
        sheet.findViewById<View>(R.id.payButton).performClick()
        Standin.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val confirm = ShadowAlertDialog.getLatestAlertDialog()!!
        val text = shadowOf(confirm).message.toString()
        assertTrue(text, text.contains("TrnMode : IMPS") && text.contains("Charge : Rs 10.00 (total Rs 1010.00)"))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Standin.await { !sheet.isShowing }
        // Rs 1000 and the fee of Rs 10 leave the wallet; the transfer is in the agent's report, sent by IMPS.
        assertEquals("3990.00", config.AppConfig.balance)
        val report = services.call("PS_TransactionReport", "<MRREQ>${session()}<SMN>7400000121</SMN></MRREQ>", "")
        assertTrue(report, report.contains("\"AMT\":\"1000.00\"") && report.contains("223456789012") && report.contains("\"CH\":\"IMPS\""))
    }
}
