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
class DTHTest {

    /** DTH as the operator list opens it (DialogConfirmListener kind 11, tag "d"). */
    private fun open(): DTH {
        val intent = Intent(RuntimeEnvironment.getApplication(), DTH::class.java)
            .putExtra("pagenm", "DTH").putExtra("oprid", "5").putExtra("serid", "5")
            .putExtra("oprCode", "TS").putExtra("serName", "Tata Play").putExtra("planLink", "")
            .putExtra("sertype", "2").putExtra("remarks", "")
        return Robolectric.buildActivity(DTH::class.java, intent).setup().get()
    }

    @Test
    fun aConfirmedDthRechargeDebitsTheWallet() {
        val services = Standin.services()
        TretailSession.login(services, "7100000011", "4321", "1000.00")
        val dth = open()
        dth.binding.etMobile.setText("301234567")
        dth.binding.etAmount.setText("350")
        dth.binding.submitButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_green).performClick()

        Standin.await { TretailSession.balance(services) != "1000.00" && TretailSession.dialogText()?.contains("successful") == true }
        assertEquals("650.00", TretailSession.balance(services))
    }

    @Test
    fun anEmptyCustomerIdOrAmountIsRefused() {
        val services = Standin.services()
        TretailSession.login(services, "7100000012", "4321", "1000.00")
        val dth = open()
        dth.binding.submitButton.performClick()
        assertEquals(dth.getString(R.string.error_mobile), TretailSession.dialogText())
        dth.binding.etMobile.setText("301234567")
        dth.binding.submitButton.performClick()
        assertEquals(dth.getString(R.string.error_amount), TretailSession.dialogText())
    }
}
