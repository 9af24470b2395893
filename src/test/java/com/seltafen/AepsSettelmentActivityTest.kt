package com.seltafen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class AepsSettelmentActivityTest {

    /** Logs the member in through the login screen with a bank account of its own and opens the home's AEPS Settlement tile. */
    private fun open(user: String): AepsSettelmentActivity {
        val home = HomeSession.login(user, balance = "2000.00")
        val bankId = TrepCalls.call(Standin.services(), "GetBankList", "<TYPE>12</TYPE>").getJSONArray("STMSG").getJSONObject(0).getString("BANKID")
        TrepCalls.call(Standin.services(), "AddMemberSelfBank", "<BKID>$bankId</BKID><BRNM>Sadar</BRNM><ACNO>556677889900</ACNO>" +
            "<IFSC>SBIN0001234</IFSC><ACTP>Savings</ACTP><ACNM>Shop Owner</ACNM><UA>0</UA>")
        val started = HomeSession.tapTile(home, home.getString(R.string.menu_aeps_settlement))
        val screen = Robolectric.buildActivity(AepsSettelmentActivity::class.java, started).setup().get()
        Standin.await { screen.bankSpinner!!.adapter != null }
        return screen
    }

    private fun click(view: View, text: String): Boolean {
        if (view is Button && view.isShown && view.text.toString() == text) return view.performClick()
        return view is ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    }

    @Test
    fun settlementToTheAgentsBankTakesTheAmountFromTheWalletAndTheReportListsIt() {
        val screen = open("7800000001")
        // The fields as the screen labels them: the available amount, the settlement amount, the account number.
        assertEquals("Available Amount", screen.customerIdField!!.hint.toString())
        assertEquals("2000.00", screen.customerIdField!!.text.toString())
        screen.bankSpinner!!.setSelection(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Account No", screen.amountField!!.hint.toString())
        assertEquals("556677889900", screen.amountField!!.text.toString())
        assertEquals("Settlement Amount", screen.mobileField!!.hint.toString())
        screen.mobileField!!.setText("500")
        screen.serviceSpinner!!.setSelection(1, false)
        screen.submitButton!!.performClick()
        Standin.await { ShadowDialog.getLatestDialog()?.isShowing == true && click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.confirm)) }
        Standin.await { screen.customerIdField!!.text.toString() == "1500.00" }
        assertEquals("1500.00", TretailSession.balance(Standin.services()))

        val home = HomeSession.login("7800000001", balance = null)
        val report = Robolectric.buildActivity(Aeps_SettelmentReportActivity::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_aeps_settlement_report))).setup().get()
        assertEquals("Search", report.getBinding().searchButton.text.toString())
        report.getBinding().searchButton.performClick()
        Standin.await { report.settlementList!!.adapter != null }
        val rows = TrepRows.of(report.settlementList!!)
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("556677889900") && rows[0].contains("500.00") && rows[0].contains("495.00"))
    }

    @Test
    fun aSettlementIsRefusedBeyondTheAvailableAmountOrWithoutABankOrPaymentMode() {
        val screen = open("7800000002")
        screen.mobileField!!.setText("2500")
        screen.submitButton!!.performClick()
        assertEquals("Insufficient Available Amount for Settlement", TretailSession.dialogText())
        screen.mobileField!!.setText("500")
        screen.submitButton!!.performClick()
        assertEquals("Please Select Bank", TretailSession.dialogText())
        screen.bankSpinner!!.setSelection(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        screen.submitButton!!.performClick()
        assertEquals("Please Select Payment Mode", TretailSession.dialogText())
        assertEquals("2000.00", TretailSession.balance(Standin.services()))
    }
}
