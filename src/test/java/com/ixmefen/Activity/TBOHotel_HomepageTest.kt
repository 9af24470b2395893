package com.ixmefen.Activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking2.CountryFragment
import com.seltafen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Standin
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TBOHotel_HomepageTest {

    private fun login(user: String) = Standin.travelDesk(user)

    @Test
    fun aSearchListsTheHotelsOfTheCity() {
        val home = com.seltafen.HomeSession.login("9330000021", "4711", "50000.00")
        val activity = Robolectric.buildActivity(TBOHotel_Homepage::class.java,
            com.seltafen.HomeSession.tapTile(home, home.getString(R.string.menu_hotel_booking))).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val search = activity.supportFragmentManager.findFragmentById(R.id.content) as CountryFragment
        search.cityInput.setText("Delhi")
        pickDate(search.checkInInput, 3)
        pickDate(search.checkOutInput, 5)
        // the guests sheet, left at its one room and one adult
        search.rootView.findViewById<android.view.View>(R.id.guestsLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnGuestsDone).performClick()
        assertEquals("1", search.adultCountView.text.toString())
        search.rootView.findViewById<Button>(R.id.hotelSearchButton).performClick()

        Standin.await { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }?.also { started ->
            assertEquals(HotelListActivity::class.java.name, started.component!!.className)
            val list = Robolectric.buildActivity(HotelListActivity::class.java, started).setup().get().hotelRecycler
            assertEquals(2, list.adapter!!.itemCount)
        } != null }
        // two nights in one room: 2 x 3200
        assertEquals(listOf("Lakeview Residency", "Connaught Inn"), CountryFragment.hotelList.map { (it as app.hotel.HotelInfo).hotelName })
        assertEquals("6400.00", (CountryFragment.hotelList[0] as app.hotel.HotelInfo).totalFare)
    }

    @Test
    fun theBookingsAndReportsTabsShowTheirPagesInAnyOrder() {
        val home = com.seltafen.HomeSession.login("9330000022", "4711", "50000.00")
        val hotel = Robolectric.buildActivity(TBOHotel_Homepage::class.java,
            com.seltafen.HomeSession.tapTile(home, home.getString(R.string.menu_hotel_booking))).setup().get()
        for (tab in listOf(R.id.navigation_booking, R.id.navigation_report, R.id.navigation_booking, R.id.navigation_home, R.id.navigation_report)) {
            hotel.bottomNav.selectedItemId = tab
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (tab == R.id.navigation_home) continue
            // the tab's pager shows its first page (Booking Status, Booking Report)
            val pager = hotel.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
            assertEquals(true, pager.childCount > 0 && pager.getChildAt(0).isShown)
        }
    }

    @Test
    fun aSearchWithoutACityIsRefused() {
        login("tt-ht4")
        val activity = Robolectric.buildActivity(TBOHotel_Homepage::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val search = activity.supportFragmentManager.findFragmentById(R.id.content) as CountryFragment
        pickDate(search.checkInInput, 3)
        pickDate(search.checkOutInput, 4)
        search.rootView.findViewById<Button>(R.id.hotelSearchButton).performClick()
        assertEquals("Please Select City", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv).text.toString())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
