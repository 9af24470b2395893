package com.solmera

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.seltafen.R
import looper.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class USL_PanCoreectionTest {

    @Test
    fun aCorrectionRequestIsRegisteredForThePan() {
        val services = Standin.services()
        val user = "76000000061"
        services.addMember(user, "4321", BigDecimal("500"), "PAN Agent", null)
        val login = org.json.JSONObject(services.call("DoLogin", "<MRREQ><USERID>$user</USERID><PWD>4321</PWD></MRREQ>", ""))
            .getJSONObject("MRRESP")
        val access = org.json.JSONObject(services.call("NWLA_GetAccessKey", "<MRREQ><DID>device-3</DID><MOBILENO>$user</MOBILENO>" +
            "<SMSPWD>4321</SMSPWD><LOGINLOGID>${login.getString("LOGINLOGID")}</LOGINLOGID></MRREQ>", "")).getJSONObject("MRRESP").getJSONObject("STMSG")
        AppConfig.sessionId = access.getString("SSNID"); AppConfig.accessKey = access.getString("ASKEY")

        val screen = Robolectric.buildActivity(USL_PanCoreection::class.java).setup().get()
        screen.findViewById<EditText>(R.id.edtFirstName).setText("Sita")
        screen.findViewById<EditText>(R.id.edtSurName).setText("Devi")
        screen.findViewById<TextView>(R.id.edtDOB).text = "01/01/1985"
        screen.findViewById<EditText>(R.id.edtpanname).setText("SITA DEVI")
        screen.findViewById<EditText>(R.id.edtemail).setText("sita@example.com")
        screen.findViewById<EditText>(R.id.edtMobile).setText("9000000002")
        screen.findViewById<EditText>(R.id.edtPannumbr).setText("ABCDE1234F")
        screen.findViewById<EditText>(R.id.edtFlname).setText("Prasad")
        screen.findViewById<Button>(R.id.btnPanCorrectionSubmit).performClick()
        Standin.await { screen.findViewById<EditText>(R.id.edtPannumbr).text.isEmpty() }

        val report = org.json.JSONObject(services.call("NPWA_NSDLPanTransactionRep", "<WAREQ><ST>2</ST></WAREQ>" +
            "<NTASESSION>${AppConfig.sessionId}</NTASESSION><NTAKEY>${AppConfig.accessKey}</NTAKEY>", "")).getJSONObject("MRRESP")
        val row = report.getJSONArray("STMSG").getJSONObject(0)
        assertEquals("SITA DEVI|Correction ABCDE1234F", row.getString("APPNAME") + "|" + row.getString("PANTYPE"))
        assertTrue(report.getJSONArray("STMSG").length() == 1)
    }
}
