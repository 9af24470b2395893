package com.ixmefen.Activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.booking2.CancelBookingFragment
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Bookings
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class BookingStatus_ActivityTest {

    private fun statusTab(): Pair<TBOHotel_Homepage, CancelBookingFragment> {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), TBOHotel_Homepage::class.java).putExtra("backpage", "booking")
        val home = Robolectric.buildActivity(TBOHotel_Homepage::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return home to Bookings.page<CancelBookingFragment>(home)
    }

    @Test
    fun theStatusOfABookingShowsTheHotelStayAndGuests() {
        Bookings.login("tt2-hs1")
        val booking = Bookings.hotel("tt2-hs1", "H103", "Meera")
        val (home, tab) = statusTab()
        tab.reasonField.setText(booking)
        tab.rootView.findViewById<Button>(R.id.buttonSubmit).performClick()

        var status: BookingStatus_Activity? = null
        Standin.await { shadowOf(home).nextStartedActivity?.also {
            status = Robolectric.buildActivity(BookingStatus_Activity::class.java, it).setup().get()
        } != null }
        val screen = status!!
        assertEquals(booking, screen.bookIdText.text.toString())
        assertEquals("Sea Breeze", screen.hotelNameText.text.toString())
        assertEquals(Bookings.day(10), screen.checkInText.text.toString())
        assertEquals(Bookings.day(12), screen.checkOutText.text.toString())
        assertEquals("Standard Room", screen.roomTypeText.text.toString())
        assertEquals(1, screen.roomRecycler.adapter!!.itemCount)
    }

    @Test
    fun anUnknownOrMissingBookingIdIsRefused() {
        Bookings.login("tt2-hs2")
        val (home, tab) = statusTab()
        tab.rootView.findViewById<Button>(R.id.buttonSubmit).performClick()
        assertEquals("Please Enter Booking ID", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv).text.toString())

        tab.reasonField.setText("HB999999")
        tab.rootView.findViewById<Button>(R.id.buttonSubmit).performClick()
        Standin.await { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv)?.text?.toString() == "Invalid booking id" }
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
