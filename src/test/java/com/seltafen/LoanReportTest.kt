package com.seltafen

import android.widget.Button
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class LoanReportTest {

    @Test
    fun theLoanReportListsTheApplicationsSent() {
        val services = Standin.services()
        val home = HomeSession.login("7500000014", "4321")
        TrepCalls.call(services, "GetLAONDCURL", "<NAME>Asha Rao</NAME><EMAIL>asha@example.in</EMAIL><CUMOB>9876543210</CUMOB>")
        val report = Robolectric.buildActivity(LoanReportActivity::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_loan_report))).setup().get()
        report.findViewById<Button>(R.id.btn_submit).performClick()

        Standin.await { report.reportList.adapter != null }
        val row = TrepRows.of(report.reportList).single()
        assertTrue(row, row.contains("Asha Rao") && row.contains("asha@example.in"))
    }
}
