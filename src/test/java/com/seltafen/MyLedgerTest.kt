package com.seltafen

import android.content.Intent
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class MyLedgerTest {

    @Test
    fun theWalletLedgerListsTheDaysEntries() {
        val services = Standin.services()
        TretailSession.login(services, "7500000011", "4321", "250.00")
        services.call("MobileRecharge", "<MOBILENO>7500000011</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>" +
            "<OPCODE>JO</OPCODE><CMOBNO>9876500011</CMOBNO><AMT>49</AMT>", "")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyLedger::class.java)
            .putExtra("pagename", RuntimeEnvironment.getApplication().getString(R.string.menu_wallet_ledger))
        val ledger = Robolectric.buildActivity(MyLedger::class.java, intent).setup().get()
        ledger.binding.btnSubmit.performClick()

        Standin.await { ledger.binding.ledgerList.adapter != null }
        val rows = TrepRows.of(ledger.binding.ledgerList)
        assertEquals(2, rows.size)
        assertTrue(rows[0], rows[0].contains("Opening balance") && rows[0].contains("250.00"))
        assertTrue(rows[1], rows[1].contains("Jio recharge 9876500011") && rows[1].contains("49.00") && rows[1].contains("201.00"))
    }
}
