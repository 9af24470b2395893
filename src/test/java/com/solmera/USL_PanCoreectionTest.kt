package com.solmera

import android.widget.EditText
import android.widget.TextView
import com.seltafen.R
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class USL_PanCoreectionTest {

    @Test
    fun aCorrectionRequestIsRegisteredForThePan() {
        val services = Standin.services()
        val screen = PanSession.open(PanSession.panHome("7600000061"), R.string.text_pen_card_correction, USL_PanCoreection::class.java)
        screen.findViewById<EditText>(R.id.edtFirstName).setText("Sita")
        screen.findViewById<EditText>(R.id.edtSurName).setText("Devi")
        screen.findViewById<TextView>(R.id.edtDOB).text = "01/01/1985"
        screen.findViewById<EditText>(R.id.edtpanname).setText("SITA DEVI")
        screen.findViewById<EditText>(R.id.edtemail).setText("sita@example.com")
        screen.findViewById<EditText>(R.id.edtMobile).setText("9000000002")
        screen.findViewById<EditText>(R.id.edtPannumbr).setText("ABCDE1234F")
        screen.findViewById<EditText>(R.id.edtFlname).setText("Prasad")
        screen.findViewById<TextView>(R.id.btnPanCorrectionSubmit).performClick()
        Standin.await { screen.findViewById<EditText>(R.id.edtPannumbr).text.isEmpty() }

        // The agent's applications, on the session that the app keeps: the correction alone.
        val report = org.json.JSONObject(services.call("NPWA_NSDLPanTransactionRep", "<WAREQ><ST>2</ST></WAREQ>" +
            "<NTASESSION>${AppConfig.sessionId}</NTASESSION><NTAKEY>${AppConfig.accessKey}</NTAKEY>", "")).getJSONObject("MRRESP")
        val rows = report.getJSONArray("STMSG")
        assertEquals(1, rows.length())
        assertEquals("SITA DEVI|Correction ABCDE1234F", rows.getJSONObject(0).getString("APPNAME") + "|" + rows.getJSONObject(0).getString("PANTYPE"))
    }
}
