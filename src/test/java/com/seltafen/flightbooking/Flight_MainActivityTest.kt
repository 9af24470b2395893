package com.seltafen.flightbooking

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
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
class Flight_MainActivityTest {

    private fun login(user: String) = Standin.travelDesk(user)

    private fun pickCity(field: AutoCompleteTextView, typed: String) {
        field.setText(typed)
        Standin.await { field.adapter.count > 0 }
        // The pick in the drop-down list: the first of the cities that match what was typed.
        val list = ListView(field.context).apply { adapter = field.adapter }
        field.setText((field.adapter.getItem(0) as app.model.CountryItem).name)
        field.onItemClickListener.onItemClick(list, null, 0, 0)
    }

    @Test
    fun aSearchListsTheTripsOfTheRouteWithSeats() {
        val home = com.seltafen.HomeSession.login("9330000013", "4711", "50000.00")
        val activity = Robolectric.buildActivity(Flight_MainActivity::class.java,
            com.seltafen.HomeSession.tapTile(home, home.getString(com.seltafen.R.string.menu_flight_booking))).setup().get()
        Standin.await { activity.binding.k.adapter != null }
        pickCity(activity.binding.k, "Del")
        pickCity(activity.binding.m, "Mum")
        assertEquals("DEL", Flight_MainActivity.cityCodeFrom)
        assertEquals("BOM", Flight_MainActivity.cityCodeTo)

        activity.binding.n.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 3) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Standin.await { activity.binding.n.text.isNotEmpty() }
        activity.binding.u.setSelection(1, false) // two adults: the Economy flight with 4 seats still fits
        activity.binding.j.performClick()

        Standin.await { generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == Flight_AvailableTrip::class.java.name }?.also { started ->
            val trips = Robolectric.buildActivity(Flight_AvailableTrip::class.java, started).setup().get()
            val list = trips.binding.recyclerView
            assertEquals(2, list.adapter!!.itemCount)
        } != null }
    }

    private fun shownError(): String =
        (ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(com.seltafen.R.id.dialog_tv)).text.toString()

    @Test
    fun aSearchWithoutDateOrCityIsRefusedWithItsMessage() {
        login("tt-fl2")
        val activity = Robolectric.buildActivity(Flight_MainActivity::class.java).setup().get()
        Standin.await { activity.binding.k.adapter != null }
        activity.binding.j.performClick()
        assertEquals("Please select the departure date", shownError())

        activity.binding.n.text = "2030-01-15"
        activity.binding.r.performClick() // a return trip, its date not picked
        activity.binding.j.performClick()
        assertEquals(activity.getString(com.seltafen.R.string.err_returnDate), shownError())
        activity.binding.q.performClick() // one way
        activity.binding.j.performClick()
        assertEquals("Please enter the origin city", shownError())
        assertEquals(null, generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null })
    }
}
