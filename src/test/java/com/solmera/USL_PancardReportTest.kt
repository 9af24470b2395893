package com.solmera

import android.widget.Button
import records.PanRecord
import com.seltafen.R
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class USL_PancardReportTest {

    @Test
    fun theReportListsTheAgentsPanApplicationsOfThePeriod() {
        val services = Standin.services()
        val user = "76000000051"
        services.addMember(user, "4321", BigDecimal("500"), "PAN Agent", null)
        val login = org.json.JSONObject(services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>4321</PWD></MRREQ>", ""))
            .getJSONObject("MRRESP")
        val access = org.json.JSONObject(services.call("NWLA_GetAccessKey", "<MRREQ><DID>device-2</DID><MOBILENO>$user</MOBILENO>" +
            "<SMSPWD>4321</SMSPWD><LOGINLOGID>${login.getString("LOGINLOGID")}</LOGINLOGID></MRREQ>", "")).getJSONObject("MRRESP").getJSONObject("STMSG")
        AppConfig.sessionId = access.getString("SSNID"); AppConfig.accessKey = access.getString("ASKEY")
        // An application made earlier on the PAN form (its request under the access session of its header).
        services.call("NPWA_NSDLPanApply", "<WAREQ><LNAME>Devi</LNAME><FNAME>Sita</FNAME><DOBIRTH>01/01/1985</DOBIRTH>" +
            "<NPANCARD>SITA DEVI</NPANCARD><MOBILENO>9000000001</MOBILENO><PANNO></PANNO></WAREQ>" +
            "<NTASESSION>${AppConfig.sessionId}</NTASESSION><NTAKEY>${AppConfig.accessKey}</NTAKEY>", "")

        val screen = Robolectric.buildActivity(USL_PancardReport::class.java).setup().get()
        screen.findViewById<Button>(R.id.report).performClick()
        Standin.await { screen.reportRows.isNotEmpty() }
        val row = screen.reportRows.single() as PanRecord
        assertEquals("SITA DEVI|9000000001|New PAN|Pending", listOf(row.appName, row.mobNo, row.panType, row.status).joinToString("|"))
        assertEquals(USL_Panrptlist::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
