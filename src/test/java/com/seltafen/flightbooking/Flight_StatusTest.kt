package com.seltafen.flightbooking

import android.widget.TextView
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Bookings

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

    @Test
    fun aCancellationStatusRequestWithoutTheReferenceIsRefusedWithItsMessage() {
        Bookings.login("t30-cs1")
        val screen = Robolectric.buildActivity(Flight_cancelstatus::class.java).setup().get()
        (screen.binding.first as android.widget.Button).performClick()
        assertEquals(screen.getString(R.string.referencenovalidation),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv).text.toString())
        assertEquals(true, (screen.binding.second as android.widget.EditText).hasFocus())
    }
}
