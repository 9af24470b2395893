package com.seltafen

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import looper.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class MemberOutstandingTest {

    @After
    fun masterAgain() { AppConfig.memberType = AppConfig.masterMemberType }

    @Test
    fun theOutstandingOfTheReportGridListsTheTopupsGivenBelow() {
        val services = Standin.services()
        TretailSession.login(services, "8000000031", "4321", "1000.00")
        val child = TretailSession.login(services, "8000000032", "5678", "0.00", "8000000031")
        TretailSession.login(services, "8000000031", "4321", null)
        TrepCalls.call(services, "TopupTransfer", "<MEMBERCODE>${child.getString("MCODE")}</MEMBERCODE><AMOUNT>250</AMOUNT>")
        AppConfig.memberType = "2" // a distributor: the member reports of the grid
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("backpage", "report")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val grid = home.findViewById<RecyclerView>(R.id.rv_reports)
        val item = TrepRows.of(grid).indexOfFirst { it.contains(home.getString(R.string.menu_outstanding)) }
        grid.getChildAt(item).performClick()

        var started: Intent? = null
        Standin.await { started = shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MemberOutstanding::class.java.name } ?: started; started != null }
        val screen = Robolectric.buildActivity(MemberOutstanding::class.java, started).setup().get()
        val rows = TrepRows.of(screen.findViewById(R.id.recycleView))
        val row = rows.single { it.contains(child.getString("MCODE")) }
        assertTrue(row, row.contains("250.00"))
        assertEquals(started!!.getStringExtra("TOTALOS"), screen.binding.totalText.text.toString())
    }
}
