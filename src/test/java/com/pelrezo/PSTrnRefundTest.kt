package com.pelrezo

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import testing.DmtSession.login
import testing.DmtSession.session
import testing.DmtSession.balance
import testing.DmtSession.otpSentWhile

@RunWith(RobolectricTestRunner::class)
class PSTrnRefundTest {





    @Test
    fun aTransferTheBankTurnedBackIsRefundedWithTheCustomersOtp() {
        // The agent logs in; the home's Reports tab opens the report.
        val home = com.seltafen.HomeSession.login("7400000041", pin = "1234", balance = "5000.00")
        val services = Standin.services()
        val otp = otpSentWhile("7400000141") {
            services.call("PS_AddCustomer", "<MRREQ>${session()}<CM>7400000141</CM><FNAME>Ravi</FNAME><LNAME>Kumar</LNAME></MRREQ>", "")
        }
        services.call("PS_VerifyCustomer", "<MRREQ>${session()}<CM>7400000141</CM><OTP>$otp</OTP></MRREQ>", "")
        // Bank 3 is down in the stand-in: the transfer is turned back, the wallet stays debited until the refund.
        services.call("PS_AddBeneficiary", "<MRREQ>${session()}<CM>7400000141</CM><BID>3</BID><ACCNO>423456789012</ACCNO>" +
                "<IFSC>COOP0000001</IFSC><RNM>Sita Devi</RNM></MRREQ>", "")
        services.call("PS_TransactionRequest", "<MRREQ>${session()}<CM>7400000141</CM><RNO>1</RNO><AMT>700</AMT><MODE>2</MODE></MRREQ>", "")
        assertEquals("4290.00", balance(services))

        val screen = Robolectric.buildActivity(PSTrnRefund::class.java, com.seltafen.HomeSession.tapReport(home, home.getString(com.seltafen.R.string.menu_dmt2_refund))).setup().get()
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
