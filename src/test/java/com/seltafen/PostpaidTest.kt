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
class PostpaidTest {

    /** Postpaid as a user opens it: the home's Postpaid tile, then the operator's row. */
    private fun open(services: standin.Services, user: String): Postpaid =
        TretailSession.operatorScreen(services, user, "800.00", R.string.menu_postpaid, "Airtel Postpaid", Postpaid::class.java)

    @Test
    fun aConfirmedBillPaymentDebitsTheWallet() {
        val services = Standin.services()
        val postpaid = open(services, "7100000021")
        postpaid.binding.etMobile.setText("9812345678")
        postpaid.binding.etAmount.setText("499")
        postpaid.binding.rightButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnYes).performClick()

        Standin.await { TretailSession.balance(services) != "800.00" && TretailSession.dialogText()?.contains("successful") == true }
        assertEquals("301.00", TretailSession.balance(services))
    }

    @Test
    fun aShortMobileNumberIsRefused() {
        val services = Standin.services()
        val postpaid = open(services, "7100000022")
        postpaid.binding.etMobile.setText("98123")
        postpaid.binding.etAmount.setText("499")
        postpaid.binding.rightButton.performClick()
        assertEquals(postpaid.getString(R.string.min_10_digits), TretailSession.dialogText())
        assertEquals("800.00", TretailSession.balance(services))
    }

    @Test
    fun theBillOfTheNumberIsFetched() {
        val postpaid = open(Standin.services(), "7100000023")
        postpaid.binding.etMobile.setText("9812345678")
        postpaid.binding.leftButton.performClick()
        Standin.await { TretailSession.dialogTexts().contains("Amount Due") }
        // The stand-in's bill for this number: Rs 200 plus the number modulo 800
        assertTrue(TretailSession.dialogTexts().contains("Amount Due : Rs 278.00"))
    }
}
