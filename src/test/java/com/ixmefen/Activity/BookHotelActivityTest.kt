package com.ixmefen.Activity

import android.widget.Button
import android.widget.TextView
import app.hotel.rooms.HotelViewHolder
import app.hotel.rooms.RoomButtonViewHolder
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class BookHotelActivityTest {

    @Test
    fun theGuestsDetailsBookTheHeldRoomOnce() {
        val list = Robolectric.buildActivity(HotelListActivity::class.java, searchDelhi("tt-ht5")).setup().get()
        val rooms = bookNow(list, list.hotelRecycler.findViewHolderForAdapterPosition(0) as HotelViewHolder)
        (rooms.roomRecycler.findViewHolderForAdapterPosition(0) as RoomButtonViewHolder).bookButton.performClick()
        var booking: BookHotelActivity? = null
        Standin.await { shadowOf(rooms).nextStartedActivity?.also {
            booking = Robolectric.buildActivity(BookHotelActivity::class.java, it).setup().get()
        } != null }
        val screen = booking!!
        screen.etRoom1Adult1FirstName.setText("Asha")
        screen.etRoom1Adult1LastName.setText("Rao")
        screen.etRoom1Adult1Mobile.setText("9876543210")
        screen.etRoom1Adult1Email.setText("asha@example.com")

        fun book(): String {
            screen.bookButton.performClick()
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.ok).performClick()
            val message = ShadowDialog.getLatestDialog()
            Standin.await { ShadowDialog.getLatestDialog() !== message && ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv) != null }
            return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv).text.toString()
        }
        val confirmed = book()
        assertTrue(confirmed, confirmed.startsWith("Booking confirmed: Lakeview Residency, booking id HB"))
        assertTrue(confirmed, confirmed.endsWith("Rs 6400.00"))
        assertEquals("The room is not held for you. Please choose it again.", book())
    }
}
