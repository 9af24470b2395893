package com.solmera

import android.widget.Button
import records.PanRecord
import com.seltafen.R
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class USL_PancardReportTest {

    @Test
    fun theReportListsTheAgentsPanApplicationsOfThePeriod() {
        val services = Standin.services()
        val page = PanSession.panHome("7600000051")
        // An application made earlier on the PAN form, on the session that the app keeps.
        services.call("NPWA_NSDLPanApply", "<WAREQ><LNAME>Devi</LNAME><FNAME>Sita</FNAME><DOBIRTH>01/01/1985</DOBIRTH>" +
            "<NPANCARD>SITA DEVI</NPANCARD><MOBILENO>9000000001</MOBILENO><PANNO></PANNO></WAREQ>" +
            "<NTASESSION>${AppConfig.sessionId}</NTASESSION><NTAKEY>${AppConfig.accessKey}</NTAKEY>", "")

        val screen = PanSession.open(page, R.string.text_pen_card_report, USL_PancardReport::class.java)
        screen.findViewById<Button>(R.id.report).performClick()
        Standin.await { screen.reportRows.isNotEmpty() }
        val row = screen.reportRows.single() as PanRecord
        assertEquals("SITA DEVI|9000000001|New PAN|Pending", listOf(row.appName, row.mobNo, row.panType, row.status).joinToString("|"))
        assertEquals(USL_Panrptlist::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
