package com.seltafen.flightbooking

import android.widget.TextView
import app.flight.ui.BookingViewHolder
import com.seltafen.HomeSession
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Bookings
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class Flight_BookreportTest {

    @Test
    fun theReportListsTheDaysBookingsOfTheAirlineChosen() {
        val home = HomeSession.login("9330000001", "4711", "50000.00")
        val booking = Bookings.flight("9330000001", "Ravi")
        val report = Robolectric.buildActivity(Flight_Bookreport::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_flight_booking_report))).setup().get()
        val list = report.binding.reportList
        report.binding.btnSearch.performClick() // All airlines, today
        Standin.await { list.adapter != null }
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0) as BookingViewHolder
        assertEquals(booking, row.titleView.text.toString())
        assertEquals("DEL - BOM", row.routeView.text.toString())
        assertEquals("4820", row.subtitleView.text.toString()) // fare 4200 + tax 620
        assertEquals("Confirm", row.statusView.text.toString())

        report.spinner!!.setSelection(2, false) // IndiGo: none
        report.binding.btnSearch.performClick()
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_tv)?.text?.toString() == "No bookings found" }
    }

    @Test
    fun theCancellationReportHasNoneOfTheBookingsMade() {
        val home = HomeSession.login("9330000002", "4711", "50000.00")
        Bookings.flight("9330000002", "Asha")
        val report = Robolectric.buildActivity(Flight_canclereport::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_flight_cancel_report))).setup().get()
        report.binding.k.performClick() // all statuses, today
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_tv)?.text?.toString() == "No cancellations found" }
    }
}
