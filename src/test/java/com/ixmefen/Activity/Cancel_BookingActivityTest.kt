package com.ixmefen.Activity

import android.content.Intent
import android.widget.TextView
import app.booking2.CancelReportFragment
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Bookings
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class Cancel_BookingActivityTest {

    /** The booking tab's "Cancel Booking" page with the booking id entered and sent. */
    private fun lookUp(booking: String): TBOHotel_Homepage {
        val intent = Intent(RuntimeEnvironment.getApplication(), TBOHotel_Homepage::class.java).putExtra("backpage", "booking")
        val home = Robolectric.buildActivity(TBOHotel_Homepage::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val tab = Bookings.page<CancelReportFragment>(home)
        tab.reasonField.setText(booking)
        tab.submitButton.performClick()
        return home
    }

    private fun message(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.messageText)?.text?.toString()

    @Test
    fun aCancelledBookingRefundsItsPriceAndCannotBeCancelledAgain() {
        Bookings.login("tt2-hc1")
        val booking = Bookings.hotel("tt2-hc1", "H101", "Kiran")
        val home = lookUp(booking)
        var opened: Cancel_BookingActivity? = null
        Standin.await { shadowOf(home).nextStartedActivity?.also {
            opened = Robolectric.buildActivity(Cancel_BookingActivity::class.java, it).setup().get()
        } != null }
        val screen = opened!!
        assertEquals("Lakeview Residency", screen.hotelNameText.text.toString())
        assertEquals("6400.00", screen.amountText.text.toString())
        assertEquals(1, screen.cancelList.adapter!!.itemCount)

        screen.cancelButton.performClick()
        Standin.await { message() != null }
        // ten days before the check-in: no cancellation charge
        assertEquals("Booking $booking cancelled, Rs 6400.00 refunded", message())

        val again = lookUp(booking)
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_tv)?.text?.toString() == "The booking is already cancelled" }
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }
}
