package com.ixmefen.Activity

import androidx.recyclerview.widget.RecyclerView
import app.hotel.rooms.HotelViewHolder
import app.hotel.rooms.RoomButtonViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class HotelBookNowActivityTest {

    @Test
    fun choosingARoomBlocksItAndOpensTheBookingWithItsPrice() {
        val list = Robolectric.buildActivity(HotelListActivity::class.java, searchDelhi("tt-ht3")).setup().get()
        val rooms = bookNow(list, list.hotelRecycler.findViewHolderForAdapterPosition(0) as HotelViewHolder)
        val suite = rooms.roomRecycler.findViewHolderForAdapterPosition(1) as RoomButtonViewHolder
        suite.bookButton.performClick()

        var booking: BookHotelActivity? = null
        Standin.await { shadowOf(rooms).nextStartedActivity?.also {
            booking = Robolectric.buildActivity(BookHotelActivity::class.java, it).setup().get()
        } != null }
        assertEquals("Lakeview Residency", booking!!.labelHotelName.text.toString())
        assertEquals("Suite", booking!!.INITIAL_TYPE.text.toString())
        assertEquals("9600.00", booking!!.intent.getStringExtra("roomprice")) // two nights at 4800 (half as much again as 3200)
        assertEquals("H101-STE", booking!!.intent.getStringExtra("roomcode"))
    }
}
