package com.seltafen

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun theMembersBelowAreListedAndTheSearchFindsThemByPartOfTheirName() {
        val services = Standin.services()
        services.addMember("7500000060", "4321", BigDecimal("100.00"), "List Distributor", null)
        services.addMember("7500000061", "1111", BigDecimal("42.50"), "Corner Store", "7500000060")
        val home = HomeSession.login("7500000060", "4321", balance = null)
        // A member that the distributor registered, with the person's name beside the firm's
        TrepCalls.call(services, "MemberRegistration", "<REGBY>${looper.AppConfig.memberId}</REGBY><FIRM>Village Kiosk</FIRM>" +
            "<FNAME>Rakesh</FNAME><LNAME>Kumar</LNAME><MOBILE>7500000062</MOBILE><PATTERNID>1</PATTERNID><GROUPID>11</GROUPID><STID>3</STID><CTID>3121</CTID>")
        val started = HomeSession.tapReport(home, home.getString(R.string.menu_member_list))
        val screen = Robolectric.buildActivity(MemberList::class.java, started).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.memberRecycler)
        Standin.await { list.adapter != null }
        assertEquals(2, TrepRows.of(list).size)

        screen.findViewById<EditText>(R.id.edtSearch).setText("orner st")
        val rows = TrepRows.of(list)
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("Corner Store") && rows[0].contains("7500000061"))
        assertFalse(rows[0], rows[0].contains("N/A-N/A"))
        assertTrue(rows[0], rows[0].contains("Top-up transfer"))
        screen.findViewById<EditText>(R.id.edtSearch).setText("Rakesh")
        assertTrue(TrepRows.of(list).single().contains("7500000062"))
    }

    @Test
    fun theActiveDormantReportListsTheMembersBelowWithTheirState() {
        val services = Standin.services()
        services.addMember("7500000065", "4321", BigDecimal("100.00"), "Dormant Distributor", null)
        services.addMember("7500000066", "1111", BigDecimal("20.00"), "Quiet Shop", "7500000065")
        val home = HomeSession.login("7500000065", "4321", balance = null)
        val started = HomeSession.tapReport(home, home.getString(R.string.menu_active_dormant_report))
        val screen = Robolectric.buildActivity(ActiveDormantReport::class.java, started).setup().get()
        screen.findViewById<android.view.View>(R.id.btnSubmit).performClick()

        val list = screen.findViewById<RecyclerView>(R.id.rvMemberList)
        Standin.await { list.adapter != null && list.adapter!!.itemCount > 0 }
        val row = TrepRows.of(list).single()
        assertTrue(row, row.contains("Quiet Shop") && row.contains("7500000066") && row.contains("Dormant"))
    }

    @Test
    fun theActiveDormantReportOfAPickedMemberListsThatMemberOnly() {
        val services = Standin.services()
        services.addMember("7500000067", "4321", BigDecimal("100.00"), "Picking Distributor", null)
        services.addMember("7500000068", "1111", BigDecimal("20.00"), "Hill Shop", "7500000067")
        services.addMember("7500000069", "1111", BigDecimal("20.00"), "River Shop", "7500000067")
        val home = HomeSession.login("7500000067", "4321", balance = null)
        val started = HomeSession.tapReport(home, home.getString(R.string.menu_active_dormant_report))
        val screen = Robolectric.buildActivity(ActiveDormantReport::class.java, started).setup().get()
        Standin.await { screen.autoCompleteText.adapter != null }
        screen.autoCompleteText.setText("River")
        Standin.await { screen.autoCompleteText.adapter.count > 0 }
        testing.AepsSession.pick(screen.autoCompleteText, 0)
        screen.findViewById<android.view.View>(R.id.btnSubmit).performClick()

        val list = screen.findViewById<RecyclerView>(R.id.rvMemberList)
        Standin.await { list.adapter != null && list.adapter!!.itemCount > 0 }
        val row = TrepRows.of(list).single()
        assertTrue(row, row.contains("River Shop") && row.contains("7500000069"))
    }
}
