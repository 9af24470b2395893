package com.ixmefen.Activity

import android.widget.TextView
import app.booking2.BookingStatusFragment
import com.seltafen.R
import hotel.BookingItem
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
class Booking_RptActivityTest {

    /** The hotel screen's report tab, its "Booking Report" page. */
    private fun reportPage(): Pair<TBOHotel_Homepage, BookingStatusFragment> {
        val home = Robolectric.buildActivity(TBOHotel_Homepage::class.java).setup().get()
        home.bottomNav.selectedItemId = R.id.navigation_report
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return home to Bookings.page<BookingStatusFragment>(home)
    }

    @Test
    fun theReportListsTheBookingsOfTheDayWithTheStatusAsked() {
        Bookings.login("tt2-hr1")
        val first = Bookings.hotel("tt2-hr1", "H101", "Anil")
        val second = Bookings.hotel("tt2-hr1", "H103", "Sunita")
        Bookings.cancelHotel("tt2-hr1", first)
        val (home, page) = reportPage()
        page.submitButton.performClick()
        var report: Booking_RptActivity? = null
        Standin.await { shadowOf(home).nextStartedActivity?.also {
            report = Robolectric.buildActivity(Booking_RptActivity::class.java, it).setup().get()
        } != null }
        assertEquals(2, report!!.bookingList.adapter!!.itemCount)
        assertEquals(listOf(first to "Cancelled", second to "Confirmed"),
            BookingStatusFragment.bookings.map { (it as BookingItem).bookId to it.status })

        page.spinner.setSelection(1, false) // Confirmed
        page.submitButton.performClick()
        Standin.await { shadowOf(home).nextStartedActivity != null }
        assertEquals(listOf("Sea Breeze"), BookingStatusFragment.bookings.map { (it as BookingItem).hotelName })

        page.spinner.setSelection(2, false) // Pending: none
        page.submitButton.performClick()
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_tv)?.text?.toString() == "No bookings found" }
    }
}
