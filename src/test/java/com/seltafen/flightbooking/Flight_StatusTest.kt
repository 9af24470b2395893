package com.seltafen.flightbooking

import android.widget.TextView
import com.seltafen.R
import com.seltafen.TrepCalls
import com.seltafen.TretailSession
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Bookings
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class Flight_StatusTest {

    @Test
    fun aStatusRequestWithoutTheBookingIdIsRefusedWithItsMessage() {
        Bookings.login("tt2-fs1")
        val screen = Robolectric.buildActivity(Flight_Status::class.java).setup().get()
        screen.binding.k.performClick()
        assertEquals(screen.getString(R.string.complainttypevalidation),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv).text.toString())
        assertEquals(true, screen.binding.editBookingId.hasFocus())
    }

    /** The details of the complaints that the signed-in member's requests registered on the server. */
    private fun complaints(): List<String> {
        val rows = TrepCalls.call(Standin.services(), "GetComplaintStatus", "<CID></CID><CDATE></CDATE>").opt("STMSG") as? JSONArray ?: return emptyList()
        return (0 until rows.length()).map { rows.getJSONObject(it).getString("DESCRIPTION") }
    }

    @Test
    fun aStatusRequestSendsTheBookingIdEntered() {
        TretailSession.login(Standin.services(), "7500000091", "4711", "50000.00")
        val booking = Bookings.flight("7500000091", "Ravi")
        val screen = Robolectric.buildActivity(Flight_Status::class.java).setup().get()
        screen.binding.editBookingId.setText(booking)
        screen.binding.k.performClick()
        Standin.await { TretailSession.dialogText() != null }
        assertEquals(listOf(booking), complaints())
    }

    @Test
    fun aCancellationStatusRequestWithoutTheReferenceIsRefusedWithItsMessage() {
        Bookings.login("t30-cs1")
        val screen = Robolectric.buildActivity(Flight_cancelstatus::class.java).setup().get()
        (screen.binding.first as android.widget.Button).performClick()
        assertEquals(screen.getString(R.string.referencenovalidation),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv).text.toString())
        assertEquals(true, (screen.binding.second as android.widget.EditText).hasFocus())
    }

    @Test
    fun aCancellationStatusRequestSendsTheReferenceEntered() {
        TretailSession.login(Standin.services(), "7500000092", "4711", "50000.00")
        val booking = Bookings.flight("7500000092", "Ravi")
        val screen = Robolectric.buildActivity(Flight_cancelstatus::class.java).setup().get()
        (screen.binding.second as android.widget.EditText).setText(booking)
        (screen.binding.first as android.widget.Button).performClick()
        Standin.await { TretailSession.dialogText() != null }
        assertEquals(listOf(booking), complaints())
    }
}
