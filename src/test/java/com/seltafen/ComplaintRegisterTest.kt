package com.seltafen

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class ComplaintRegisterTest {

    @Test
    fun aComplaintRegisteredReachesTheServer() {
        val services = Standin.services()
        TretailSession.login(services, "7500000021", "4321", "100.00")
        val screen = Robolectric.buildActivity(ComplaintRegister::class.java).setup().get()
        screen.compspinner.setSelection(1, false)
        screen.et_trnid.setText("100777")
        screen.edtcompdetails.setText("Recharge not credited")
        screen.findViewById<Button>(R.id.complaint_Submit).performClick()

        Standin.await { TretailSession.dialogText()?.contains("Complaint registered") == true }
        val row = TrepCalls.call(services, "GetComplaintStatus", "<CID></CID><CDATE></CDATE>").getJSONArray("STMSG").getJSONObject(0)
        assertEquals("1", row.getString("COMPLAINTTYPE"))
        assertTrue(row.getString("DESCRIPTION"), row.getString("DESCRIPTION").contains("Trn Id : 100777 Recharge not credited"))
        assertEquals("", screen.et_trnid.text.toString())
    }

    @Test
    fun anIncompleteComplaintIsRefusedBeforeAnyRequest() {
        val services = Standin.services()
        TretailSession.login(services, "7500000022", "4321", "100.00")
        val screen = Robolectric.buildActivity(ComplaintRegister::class.java).setup().get()
        val submit = screen.findViewById<Button>(R.id.complaint_Submit)
        submit.performClick()
        assertEquals(screen.getString(R.string.err_enter_complaint_type), TretailSession.dialogText())
        screen.compspinner.setSelection(2, false)
        submit.performClick()
        assertEquals(screen.getString(R.string.err_enter_trn_id), TretailSession.dialogText())
        screen.et_trnid.setText("100778")
        submit.performClick()
        assertEquals(screen.getString(R.string.err_enter_complaint_details), TretailSession.dialogText())
        assertEquals("No complaints found", TrepCalls.call(services, "GetComplaintStatus", "<CID></CID><CDATE></CDATE>").getString("STMSG"))
    }
}
