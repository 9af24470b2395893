package com.seltafen

import android.content.Intent
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class PrepaidTest {

    /** Prepaid as a user opens it: the home's Prepaid tile, then the operator's row of the operator list. */
    private fun open(services: standin.Services, user: String): Prepaid {
        val home = TretailSession.home(services, user, "4321", "500.00")
        TretailSession.tapTile(home, home.getString(R.string.menu_prepaid))
        val operators = TretailSession.open(home, OperatorListPage::class.java)
        TretailSession.tapRow(operators.binding.operatorRecycler, R.id.textView, "Airtel")
        return TretailSession.open(operators, Prepaid::class.java)
    }

    @Test
    fun aConfirmedRechargeDebitsTheWalletAndShowsTheSuccess() {
        val services = Standin.services()
        val prepaid = open(services, "7100000001")
        prepaid.binding.mobileEditText.setText("9876543210")
        prepaid.binding.amountEditText.setText("149")
        prepaid.binding.pinEditText.setText("4321")
        prepaid.binding.rightButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnConfirm).performClick()

        Standin.await { TretailSession.dialogText()?.contains("successful") == true }
        assertEquals("351.00", TretailSession.balance(services))
        assertEquals("351.00", looper.AppConfig.balance) // the balance that the home shows
        assertTrue(TretailSession.dialogText()!!.contains("9876543210"))
        assertEquals("", prepaid.binding.mobileEditText.text.toString())
    }

    @Test
    fun aWrongNumberIsRefusedBeforeAnyRequest() {
        val services = Standin.services()
        val prepaid = open(services, "7100000002")
        prepaid.binding.rightButton.performClick()
        assertEquals(prepaid.getString(R.string.invalid_mobile_no), TretailSession.dialogText())
        prepaid.binding.mobileEditText.setText("98765")
        prepaid.binding.rightButton.performClick()
        assertEquals(prepaid.getString(R.string.invalid_mobile_no_please_enter_10_digit), TretailSession.dialogText())
        prepaid.binding.mobileEditText.setText("9876543210")
        prepaid.binding.rightButton.performClick()
        assertEquals(prepaid.getString(R.string.please_enter_amount), TretailSession.dialogText())
        assertEquals("500.00", TretailSession.balance(services))
    }

    @Test
    fun anOfferOfTheNumberPutsItsAmount() {
        val prepaid = open(Standin.services(), "7100000003")
        prepaid.binding.mobileEditText.setText("9876543210")
        prepaid.binding.leftButton.performClick()
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<android.widget.ListView>(R.id.lv_choice) != null }
        val offers = ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.lv_choice)
        // A number ending in an even digit has the stand-in's special offer of Rs 709 after the plans
        assertEquals(5, offers.adapter.count)
        offers.performItemClick(null, 4, 4)
        assertEquals("709", prepaid.binding.amountEditText.text.toString())
    }

    @Test
    fun theOperatorsPlansOfACircleAreShown() {
        val prepaid = open(Standin.services(), "7100000004")
        prepaid.binding.selectButton.performClick()
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<android.widget.ListView>(R.id.viewlist) != null }
        val circles = ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.viewlist)
        circles.performItemClick(null, 1, 1) // Mumbai
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<android.webkit.WebView>(R.id.webview) != null }
        val page = org.robolectric.Shadows.shadowOf(ShadowDialog.getLatestDialog().findViewById<android.webkit.WebView>(R.id.webview)).lastLoadData
        val html = String(android.util.Base64.decode(page.data, android.util.Base64.DEFAULT))
        assertTrue(html.contains("Airtel plans, Mumbai"))
        assertTrue(html.contains("<td>Rs 299</td><td>28 days</td>"))
    }
}
