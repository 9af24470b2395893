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

    /** Prepaid as the operator list opens it (DialogConfirmListener kind 11, tag "pr"). */
    private fun open(): Prepaid {
        val intent = Intent(RuntimeEnvironment.getApplication(), Prepaid::class.java)
            .putExtra("pagenm", "Prepaid").putExtra("oprid", "1").putExtra("serid", "1")
            .putExtra("oprCode", "AT").putExtra("planLink", "").putExtra("sertype", "1")
            .putExtra("remarks", "").putExtra("serName", "Airtel")
        return Robolectric.buildActivity(Prepaid::class.java, intent).setup().get()
    }

    @Test
    fun aConfirmedRechargeDebitsTheWalletAndShowsTheSuccess() {
        val services = Standin.services()
        TretailSession.login(services, "7100000001", "4321", "500.00")
        val prepaid = open()
        prepaid.binding.mobileEditText.setText("9876543210")
        prepaid.binding.amountEditText.setText("149")
        prepaid.binding.pinEditText.setText("4321")
        prepaid.binding.rightButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnConfirm).performClick()

        Standin.await { TretailSession.dialogText()?.contains("successful") == true }
        assertEquals("351.00", TretailSession.balance(services))
        assertTrue(TretailSession.dialogText()!!.contains("9876543210"))
        assertEquals("", prepaid.binding.mobileEditText.text.toString())
    }

    @Test
    fun aWrongNumberIsRefusedBeforeAnyRequest() {
        val services = Standin.services()
        TretailSession.login(services, "7100000002", "4321", "500.00")
        val prepaid = open()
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
}
