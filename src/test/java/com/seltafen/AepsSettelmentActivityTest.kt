package com.seltafen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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

    /** Logs the member in through the login screen, with a bank account of its own added at the stand-in. */
    private fun login(user: String): HomeActivity {
        val home = HomeSession.login(user, "4321", "2000.00")
        val services = Standin.services()
        val bankId = TrepCalls.call(services, "GetBankList", "<TYPE>12</TYPE>").getJSONArray("STMSG").getJSONObject(0).getString("BANKID")
        TrepCalls.call(services, "AddMemberSelfBank", "<BKID>$bankId</BKID><BRNM>Sadar</BRNM><ACNO>556677889900</ACNO>" +
            "<IFSC>SBIN0001234</IFSC><ACTP>Savings</ACTP><ACNM>Shop Owner</ACNM><UA>0</UA>")
        return home
    }

    private fun click(view: View, text: String): Boolean {
        if (view is Button && view.isShown && view.text.toString() == text) return view.performClick()
        return view is ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    }

    /** The home's AEPS Settlement tile: the settlement screen, its fields labelled as the listener reads them. */
    private fun open(home: HomeActivity): AepsSettelmentActivity {
        val started = HomeSession.tapTile(home, "AEPS Settlement")!!
        val screen = Robolectric.buildActivity(AepsSettelmentActivity::class.java, started).setup().get()
        Standin.await { screen.bankSpinner!!.adapter != null }
        assertEquals("Available amount", screen.customerIdField!!.hint.toString())
        assertEquals("Settlement amount", screen.mobileField!!.hint.toString())
        assertEquals("Account number", screen.amountField!!.hint.toString())
        return screen
    }

    @Test
    fun settlementToTheAgentsBankTakesTheAmountFromTheWalletAndTheReportListsIt() {
        val screen = open(login("7800000001"))
        assertEquals("2000.00", screen.customerIdField!!.text.toString())
        screen.bankSpinner!!.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("556677889900", screen.amountField!!.text.toString())
        screen.mobileField!!.setText("500")
        screen.serviceSpinner!!.setSelection(1)
        screen.submitButton!!.performClick()
        Standin.await { ShadowDialog.getLatestDialog()?.isShowing == true && click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.confirm)) }
        Standin.await { screen.customerIdField!!.text.toString() == "1500.00" }
        assertEquals("1500.00", TretailSession.balance(Standin.services()))

        val report = Robolectric.buildActivity(Aeps_SettelmentReportActivity::class.java).setup().get()
        report.getBinding().searchButton.performClick()
        Standin.await { report.settlementList!!.adapter != null }
        val rows = TrepRows.of(report.settlementList!!)
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("556677889900") && rows[0].contains("500.00") && rows[0].contains("495.00"))
    }

    @Test
    fun aSettlementIsRefusedBeyondTheAvailableAmountOrWithoutABankOrPaymentMode() {
        val screen = open(login("7800000002"))
        screen.mobileField!!.setText("2500")
        screen.submitButton!!.performClick()
        assertEquals("Insufficient Available Amount for Settlement", TretailSession.dialogText())
        screen.mobileField!!.setText("500")
        screen.submitButton!!.performClick()
        assertEquals("Please Select Bank", TretailSession.dialogText())
        screen.bankSpinner!!.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        screen.submitButton!!.performClick()
        assertEquals("Please Select Payment Mode", TretailSession.dialogText())
        assertEquals("2000.00", TretailSession.balance(Standin.services()))
    }
}
