package com.solmera

import android.widget.EditText
import android.widget.TextView
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class USL_PancardTest {

    @Test
    fun aPanApplicationGoesToTheEkycAppAndItsResultIsRecorded() {
        val services = Standin.services()
        val screen = PanSession.open(PanSession.panHome("7600000041"), R.string.text_new_pan_card, USL_Pancard::class.java)
        screen.findViewById<EditText>(R.id.pFirstName).setText("Ravi")
        screen.findViewById<EditText>(R.id.pLastName).setText("Kumar")
        screen.findViewById<TextView>(R.id.pDob).text = "05/03/1990"
        screen.findViewById<EditText>(R.id.edtpanname).setText("RAVI KUMAR")
        screen.findViewById<EditText>(R.id.edtemail).setText("ravi@example.com")
        screen.findViewById<EditText>(R.id.pMobile).setText("9876543210")
        screen.findViewById<EditText>(R.id.edtFlname).setText("Kumar")
        screen.findViewById<TextView>(R.id.Submit).performClick()
        Standin.await { screen.trnid.isNotEmpty() }
        val ekyc = shadowOf(screen).nextStartedActivityForResult
        assertEquals("protean.assisted.ekyc", ekyc.intent.component!!.packageName)
        assertEquals(screen.trnid, org.json.JSONObject(ekyc.intent.getStringExtra("data")!!).getString("reqId"))
        assertEquals("Pending", services.panStatus(screen.trnid))

        // The e-KYC app (its stand-in) answers; its status is recorded (NPWA_NSDLPANRsponseUpdate).
        val app = Robolectric.buildActivity(protean.assisted.ekyc.MainActivity::class.java, ekyc.intent).setup().get()
        shadowOf(screen).receiveResult(ekyc.intent, shadowOf(app).resultCode, shadowOf(app).resultIntent)
        Standin.await { services.panStatus(screen.trnid) == "Incomplete" }
    }
}
