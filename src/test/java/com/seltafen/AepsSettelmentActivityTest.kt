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

    /** Logs the member in with a bank account of its own, the session (wallets included) as the login answer sets it. */
    private fun login(user: String): String {
        val services = Standin.services()
        val resp = TretailSession.login(services, user, "4321", "2000.00")
        AppConfig.smsPassword = "4321"
        AppConfig.loginDetail = AppConfig.balance + "|" + resp.optString("DMRBAL", AppConfig.balance)
        val bankId = TrepCalls.call(services, "GetBankList", "<TYPE>12</TYPE>").getJSONArray("STMSG").getJSONObject(0).getString("BANKID")
        TrepCalls.call(services, "AddMemberSelfBank", "<BKID>$bankId</BKID><BRNM>Sadar</BRNM><ACNO>556677889900</ACNO>" +
            "<IFSC>SBIN0001234</IFSC><ACTP>Savings</ACTP><ACNM>Shop Owner</ACNM><UA>0</UA>")
        return user
    }

    private fun click(view: View, text: String): Boolean {
        if (view is Button && view.isShown && view.text.toString() == text) return view.performClick()
        return view is ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), text) }
    }

    private fun open(): AepsSettelmentActivity {
        val screen = Robolectric.buildActivity(AepsSettelmentActivity::class.java).setup().get()
        Standin.await { screen.bankSpinner!!.adapter != null }
        return screen
    }

    @Test
    fun settlementToTheAgentsBankTakesTheAmountFromTheWalletAndTheReportListsIt() {
        login("7800000001")
        val screen = open()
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
        login("7800000002")
        val screen = open()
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
