package com.seltafen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class DiscountLedgerTest {

    @Test
    fun aMemberWithoutDiscountsIsToldSo() {
        val home = HomeSession.login("7500000012", "4321")
        val ledger = Robolectric.buildActivity(DiscountLedger::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_discount_ledger))).setup().get()
        ledger.binding.btnSubmit.performClick()

        Standin.await { TretailSession.dialogText() != null }
        assertEquals("No entries found", TretailSession.dialogText())
        assertEquals(null, ledger.ledgerList.adapter)
    }

    @Test
    fun theDiscountOfABoxActivationIsListed() {
        val services = Standin.services()
        val home = HomeSession.login("7500000013", "4321", "3000.00")
        // Tata Play's box of Rs 1799, at the 3% that the discount matrix shows for Tata Play
        TrepCalls.call(services, "DA_TransactionRequest", "<SID>5</SID><OID>TS1</OID><CARDNO>1122334455</CARDNO>" +
            "<NAME>Asha Rao</NAME><CUMOBILE>9876543210</CUMOBILE><AMT>1799</AMT>")
        val ledger = Robolectric.buildActivity(DiscountLedger::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_discount_ledger))).setup().get()
        ledger.binding.btnSubmit.performClick()

        Standin.await { ledger.ledgerList.adapter != null }
        val row = TrepRows.of(ledger.ledgerList).single()
        assertTrue(row, row.contains("Tata Play activation 1122334455") && row.contains("53.97"))
    }
}
