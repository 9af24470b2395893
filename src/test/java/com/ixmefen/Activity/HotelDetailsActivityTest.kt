package com.ixmefen.Activity

import app.hotel.rooms.HotelViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Bookings
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class HotelDetailsActivityTest {

    @Test
    fun theDetailsShowTheHotelsContactsFacilitiesAndRoomsAndBookOnToItsRooms() {
        Bookings.login("tt2-hd1")
        val list = Robolectric.buildActivity(HotelListActivity::class.java, searchDelhi("tt2-hd1")).setup().get()
        (list.hotelRecycler.findViewHolderForAdapterPosition(0) as HotelViewHolder).roomButton.performClick()
        val details = Robolectric.buildActivity(HotelDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        Standin.await { details.contactText.text.isNotEmpty() }

        assertEquals("Lakeview Residency", details.hotelNameText.text.toString())
        assertEquals("12 Ring Road, Delhi", details.addressText.text.toString())
        assertEquals("+91 22 4000 101", details.contactText.text.toString())
        assertEquals("N/A", details.faxText.text.toString())
        assertEquals(4, details.facilityRecycler.adapter!!.itemCount) // a four-star hotel's facilities
        assertEquals(2, details.roomRecycler.adapter!!.itemCount)

        details.bookButton.performClick()
        Standin.await { shadowOf(details).nextStartedActivity?.also {
            assertEquals(HotelBookNowActivity::class.java.name, it.component!!.className)
        } != null }
    }
}
