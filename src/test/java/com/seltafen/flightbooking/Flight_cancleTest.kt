package com.seltafen.flightbooking

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flight.ui.BookingViewHolder
import com.seltafen.HomeSession
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.Bookings
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class Flight_cancleTest {

    private fun shownError(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_tv)?.text?.toString()

    @Test
    @Config(shadows = [app.core.RechargeActivityReceiptTest.LastWebView::class])
    fun theBookingToCancelIsFoundByItsIdWithItsPassengersAndItsTicket() {
        val home = HomeSession.login("9330000003", "4711", "50000.00")
        val booking = Bookings.flight("9330000003", "Vikram")
        val screen = Robolectric.buildActivity(Flight_cancle::class.java,
            HomeSession.tapReport(home, home.getString(R.string.menu_flight_cancel))).setup().get()
        screen.binding.k.performClick()
        assertEquals(screen.getString(R.string.referencenovalidation), shownError())

        (screen.binding.editBookingId as EditText).setText(booking)
        screen.binding.k.performClick()
        Standin.await { screen.bookingList.isNotEmpty() }
        assertEquals(listOf("Mr Vikram Kumar"), screen.passengers!!.map { it.passengerName })
        val list = screen.binding.recyclerView as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0) as BookingViewHolder
        assertEquals(booking, row.titleView.text.toString())
        assertEquals("Confirm", row.statusView.text.toString())
        row.button.performClick() // View: the booking's ticket
        Standin.await { app.core.RechargeActivityReceiptTest.LastWebView.last != null }
        val ticket = app.core.RechargeActivityReceiptTest.LastWebView.last!!.lastLoadDataWithBaseURL.data
        assertEquals(listOf(true, true, true), listOf("PNR${booking.substring(2)}AI", "Air India AI-101", "BOM Mumbai ,India").map { ticket.contains(it) })

        (screen.binding.editBookingId as EditText).setText("FB999999")
        screen.binding.k.performClick()
        Standin.await { shownError() == "Invalid booking id" }
    }
}
