package com.seltafen

import android.content.Intent
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class PostpaidTest {

    /** Postpaid as the operator list opens it (DialogConfirmListener kind 11, tag "po"). */
    private fun open(): Postpaid {
        val intent = Intent(RuntimeEnvironment.getApplication(), Postpaid::class.java)
            .putExtra("pagenm", "Postpaid").putExtra("oprid", "7").putExtra("serid", "7")
            .putExtra("oprCode", "AP").putExtra("serName", "Airtel Postpaid").putExtra("planLink", "")
            .putExtra("sertype", "3").putExtra("remarks", "")
        return Robolectric.buildActivity(Postpaid::class.java, intent).setup().get()
    }

    @Test
    fun aConfirmedBillPaymentDebitsTheWallet() {
        val services = Standin.services()
        TretailSession.login(services, "7100000021", "4321", "800.00")
        val postpaid = open()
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
        TretailSession.login(services, "7100000022", "4321", "800.00")
        val postpaid = open()
        postpaid.binding.etMobile.setText("98123")
        postpaid.binding.etAmount.setText("499")
        postpaid.binding.rightButton.performClick()
        assertEquals(postpaid.getString(R.string.min_10_digits), TretailSession.dialogText())
        assertEquals("800.00", TretailSession.balance(services))
    }
}
