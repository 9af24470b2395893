package com.seltafen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class SelfBanklistTest {

    @Test
    fun theMembersOwnBankAccountsAreListed() {
        val services = Standin.services()
        TretailSession.login(services, "7500000051", "4321", "100.00")
        val bankId = TrepCalls.call(services, "GetBankList", "<TYPE>12</TYPE>").getJSONArray("STMSG").getJSONObject(0).getString("BANKID")
        TrepCalls.call(services, "AddMemberSelfBank", "<BKID>$bankId</BKID><BRNM>Sadar</BRNM><ACNO>123456789012</ACNO>" +
            "<IFSC>SBIN0001234</IFSC><ACTP>Savings</ACTP><ACNM>Shop Owner</ACNM><UA>0</UA>")
        val screen = Robolectric.buildActivity(SelfBanklist::class.java).setup().get()

        Standin.await { screen.recyclerView.adapter != null }
        val rows = TrepRows.of(screen.recyclerView)
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("123456789012") && rows[0].contains("SBIN0001234") && rows[0].contains("Shop Owner"))
    }
}
