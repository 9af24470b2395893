package com.seltafen

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class MemberListTest {

    @Test
    fun theMembersBelowTheLoginAreListed() {
        val services = Standin.services()
        TretailSession.login(services, "7500000060", "4321", "100.00")
        services.addMember("7500000061", "1111", BigDecimal("42.50"), "Corner Store", "7500000060")
        val screen = Robolectric.buildActivity(MemberList::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(2131363791)

        Standin.await { list.adapter != null }
        val rows = TrepRows.of(list)
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("Corner Store") && rows[0].contains("7500000061"))
    }
}
