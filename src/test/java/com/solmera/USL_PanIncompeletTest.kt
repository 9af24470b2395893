package com.solmera

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class USL_PanIncompeletTest {

    @Test
    fun anIncompleteApplicationGoesBackToTheEkycAppAndItsResultIsRecorded() {
        val services = Standin.services()
        val page = PanSession.panHome("7600000071")
        // An application whose e-KYC step was left undone on the PAN form, on the session that the app keeps.
        val id = org.json.JSONObject(services.call("NPWA_NSDLPanApply", "<WAREQ><LNAME>Lal</LNAME><DOBIRTH>02/02/1980</DOBIRTH>" +
            "<NPANCARD>MOHAN LAL</NPANCARD><MOBILENO>9000000003</MOBILENO><PANNO></PANNO></WAREQ>" +
            "<NTASESSION>${AppConfig.sessionId}</NTASESSION><NTAKEY>${AppConfig.accessKey}</NTAKEY>", "")).getJSONObject("MRRESP").getString("TRNID")

        val screen = PanSession.open(page, R.string.text_pen_card_incomplet, USL_PanIncompelet::class.java)
        Standin.await { screen.records.isNotEmpty() }
        val list = screen.findViewById<RecyclerView>(R.id.panincompletelist)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<Button>(R.id.nsdl_btnincom).performClick()
        Standin.await { screen.trnid == id }
        val ekyc = shadowOf(screen).nextStartedActivityForResult
        assertEquals(id, org.json.JSONObject(ekyc.intent.getStringExtra("data")!!).getString("reqId"))
        shadowOf(screen).receiveResult(ekyc.intent, Activity.RESULT_OK, Intent().putExtra("assisted_status", "Success"))
        Standin.await { services.panStatus(id) == "Success" }
    }
}
