package com.seltafen

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class DiscountLedgerTest {

    @Test
    fun aMemberWithoutDiscountsIsToldSo() {
        val services = Standin.services()
        TretailSession.login(services, "7500000012", "4321", "100.00")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DiscountLedger::class.java).putExtra("pagename", app.getString(R.string.menu_discount_ledger))
        val ledger = Robolectric.buildActivity(DiscountLedger::class.java, intent).setup().get()
        ledger.binding.btnSubmit.performClick()

        Standin.await { TretailSession.dialogText() != null }
        assertEquals("No entries found", TretailSession.dialogText())
        assertEquals(null, ledger.ledgerList.adapter)
    }
}
