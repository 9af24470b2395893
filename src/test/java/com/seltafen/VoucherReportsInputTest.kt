package com.seltafen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class VoucherReportsInputTest {

    @Test
    fun theVouchersEnteredTodayAreListed() {
        val services = Standin.services()
        TretailSession.login(services, "7500000070", "4321", "100.00")
        services.addMember("7500000071", "1111", BigDecimal("0.00"), "Lane Store", "7500000070")
        val code = TrepCalls.call(services, "GetMemberList", "").getJSONArray("STMSG").getJSONObject(0).getString("MEMBERCODE")
        TrepCalls.call(services, "MemberVoucherEntry", "<MEMBERCODE>$code</MEMBERCODE><REFNO>CASH7</REFNO><AMOUNT>320</AMOUNT><VDATE></VDATE><REMARKS>Cash at shop</REMARKS>")
        val screen = Robolectric.buildActivity(VoucherReportsInput::class.java).setup().get()
        screen.binding.searchButton.performClick()

        Standin.await { screen.recyclerView!!.adapter != null }
        val rows = TrepRows.of(screen.recyclerView!!)
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("CASH7") && rows[0].contains("320.00") && rows[0].contains("Lane Store"))
    }
}
