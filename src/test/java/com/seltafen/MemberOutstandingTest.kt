package com.seltafen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberOutstandingTest {

    @Test
    fun theOutstandingOfTheReportsTabListsTheTopupsGivenBelow() {
        val services = testing.Standin.services()
        TretailSession.login(services, "8000000031", "4321", "1000.00")
        val child = TretailSession.login(services, "8000000032", "5678", "0.00", "8000000031")
        TretailSession.login(services, "8000000031", "4321", null)
        TrepCalls.call(services, "TopupTransfer", "<MEMBERCODE>${child.getString("MCODE")}</MEMBERCODE><AMOUNT>250</AMOUNT>")
        val home = HomeSession.login("8000000031", "4321", balance = null)
        val started = HomeSession.tapReport(home, home.getString(R.string.menu_outstanding))

        val screen = Robolectric.buildActivity(MemberOutstanding::class.java, started).setup().get()
        val rows = TrepRows.of(screen.findViewById(R.id.recycleView))
        val row = rows.single { it.contains(child.getString("MCODE")) }
        assertTrue(row, row.contains("250.00"))
        assertEquals("250.00", screen.binding.totalText.text.toString())
    }
}
