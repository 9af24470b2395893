package com.seltafen

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class ComplaintStatusInpReportTest {

    @Test
    fun allTheMembersComplaintsAreListed() {
        val services = Standin.services()
        TretailSession.login(services, "7500000023", "4321", "100.00")
        TrepCalls.call(services, "ComplaintRegister", "<CTYPE>3</CTYPE><CDTL>Amount debited twice</CDTL>")
        val screen = Robolectric.buildActivity(ComplaintStatusInpReport::class.java).setup().get()
        screen.checkBox.isChecked = true
        screen.submitButton.performClick()

        var next: android.content.Intent? = null
        Standin.await { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(ComplaintStatusReport::class.java.name, next!!.component!!.className)
        val report = Robolectric.buildActivity(ComplaintStatusReport::class.java, next).setup().get()
        val rows = TrepRows.of(report.findViewById<RecyclerView>(R.id.recyclerView))
        assertEquals(1, rows.size)
        assertTrue(rows[0], rows[0].contains("Amount debited twice") && rows[0].contains("Open"))
    }

    @Test
    fun theComplaintIdOrTheDateIsAskedFor() {
        Standin.services()
        val screen = Robolectric.buildActivity(ComplaintStatusInpReport::class.java).setup().get()
        screen.submitButton.performClick()
        assertEquals("Please fill any one from Complaint ID  OR Complaint Date ", TretailSession.dialogText())
    }
}
