package com.seltafen

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class HomeActivityReportsTest {

    @Test
    fun theReportGridOpensTheTransactionReport() {
        val services = Standin.services()
        TretailSession.login(services, "7500000002", "4321", "100.00")
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("backpage", "report")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val grid = home.findViewById<RecyclerView>(R.id.rv_reports)
        val rows = TrepRows.of(grid)
        val item = rows.indexOfFirst { it.contains(home.getString(R.string.menu_transaction_report)) }
        grid.getChildAt(item).performClick()

        val started = generateSequence { shadowOf(home).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertEquals(TransactionReport::class.java.name, started.last())
    }
}
