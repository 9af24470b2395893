package com.seltafen.flightbooking

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.Filterable
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flight.ui.FareResultViewHolder
import app.flight.ui.FlightListFragment
import com.seltafen.HomeSession
import com.seltafen.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Bookings
import testing.Standin
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class Flight_InterPassengerInfoTest {

    /** The pick in the drop-down list: the first of the cities that match what was typed, put in the field as the list does. */
    private fun pickCity(field: AutoCompleteTextView, typed: String) {
        field.setText(typed)
        Standin.await { field.adapter.count > 0 }
        val list = ListView(field.context).apply { adapter = field.adapter }
        field.setText((field.adapter as Filterable).filter.convertResultToString(field.adapter.getItem(0)))
        field.onItemClickListener.onItemClick(list, null, 0, 0)
    }

    private fun pickDate(field: TextView, daysAhead: Int) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysAhead) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Standin.await { field.text.isNotEmpty() }
    }

    /**
     * The member logs in and opens Flight Booking from the home; a search Delhi - Mumbai for one adult (or the adults and
     * children given) five days ahead, one way or back three days later; the trips screen it opens.
     */
    private fun trips(user: String, roundTrip: Boolean = false, adults: Int = 1, children: Int = 0): Flight_AvailableTrip {
        val home = HomeSession.login(user, "4711", "50000.00")
        val search = Robolectric.buildActivity(Flight_MainActivity::class.java,
            HomeSession.tapTile(home, home.getString(R.string.menu_flight_booking))).setup().get()
        Standin.await { search.binding.k.adapter != null }
        pickCity(search.binding.k, "Del")
        pickCity(search.binding.m, "Mum")
        pickDate(search.binding.n, 5)
        if (roundTrip) {
            search.binding.r.performClick() // Return
            pickDate(search.binding.l, 8)
        }
        search.binding.adultsSpinner.setSelection(adults - 1)
        search.binding.childrenSpinner.setSelection(children)
        search.binding.j.performClick()
        var trips: Flight_AvailableTrip? = null
        Standin.await { generateSequence { shadowOf(search).nextStartedActivity }
            .firstOrNull { it.component?.className == Flight_AvailableTrip::class.java.name }?.also {
                trips = Robolectric.buildActivity(Flight_AvailableTrip::class.java, it).setup().get()
            } != null }
        assertEquals("Delhi to Mumbai", trips!!.tvTitle!!.text.toString()) // the cities picked, by their names
        return trips!!
    }

    /** Fills in the one adult's details and books the trip through the passenger summary's Book button; the booking id shown. */
    private fun book(info: Flight_InterPassengerInfo): String {
        info.fname1.setText("Neha")
        info.lname1.setText("Sharma")
        info.layoutFemale.performClick()
        info.dobPer1.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 12) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Standin.await { info.dobPer1.text.isNotEmpty() }
        info.edtRgcity.setText("Delhi")
        info.mobile.setText("9811122233")
        info.email.setText("neha@example.com")
        info.addresslineOne.setText("4 Park Street")
        info.addressline1wo.setText("Karol Bagh")
        info.btnContinue.performClick()
        listOf(R.id.btnSubmit, R.id.btnCancel).map { info.dialog.findViewById<Button>(it) }.first { it.text == "Book" }.performClick()
        Standin.await { runCatching { info.bookingDialog.isShowing }.getOrDefault(false) }
        return info.bookingDialog.findViewById<TextView>(R.id.textNoDataFound).text.toString()
    }

    /** The passenger screen opened for the first flight of the trips screen (Air India 101), its fare quote loaded. */
    private fun firstFlight(trips: Flight_AvailableTrip): Flight_InterPassengerInfo {
        val list = trips.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(0) as FareResultViewHolder).actionButton.performClick()
        val info = Robolectric.buildActivity(Flight_InterPassengerInfo::class.java, generateSequence { shadowOf(trips).nextStartedActivity }
            .first { it.component?.className == Flight_InterPassengerInfo::class.java.name }).setup().get()
        Standin.await { info.fareQuote != null }
        return info
    }

    private fun pickDob(field: TextView, year: Int) {
        field.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, 5, 1) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Standin.await { field.text.isNotEmpty() }
    }

    private fun booked(user: String): List<List<Any>> {
        val answer = JSONObject(Standin.services().call("TBO_FlightBookReport",
            "<MRREQ><MOBILENO>$user</MOBILENO><SMSPWD>4711</SMSPWD><FDT>${Bookings.day(0)}</FDT><TDT>${Bookings.day(0)}</TDT><STATUS>-1</STATUS></MRREQ>", null))
        val rows = answer.getJSONObject("MRRESP").getJSONArray("STMSG")
        return (0 until rows.length()).map { rows.getJSONObject(it) }.map { row ->
            listOf(row.get("BOOKID"), row.get("ORIGIN"), row.get("DESTINATION"), row.get("TOTALORGFARE"),
                row.getJSONArray("PSGDTL").getJSONObject(0).get("PSGNAME"), row.getJSONArray("PSGDTL").getJSONObject(0).get("GENDER"))
        }
    }

    @Test
    fun thePassengersDetailsBookTheFlightChosen() {
        val trips = trips("9330000011")
        val list = trips.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(1) as FareResultViewHolder).actionButton.performClick() // IndiGo 2175
        val info = Robolectric.buildActivity(Flight_InterPassengerInfo::class.java, generateSequence { shadowOf(trips).nextStartedActivity }
            .first { it.component?.className == Flight_InterPassengerInfo::class.java.name }).setup().get()
        Standin.await { info.fareQuote != null }
        assertEquals(info.getString(R.string.rupeeHTML) + ". 4190", info.txtGrandtotal.text.toString()) // fare 3650 + tax 540
        for ((dob, year) in listOf(info.dobChild1 to 2015, info.dobChild2 to 2017)) { // each child's date of birth picked in its own field
            dob.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, 5, 1) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Standin.await { dob.text.isNotEmpty() }
        }
        assertEquals(listOf("2015-6-1", "2017-6-1"), listOf(info.dobChild1, info.dobChild2).map { it.text.toString() })

        val booking = book(info)
        assertEquals(listOf(listOf(booking, "DEL", "BOM", 4190, "Mr Neha Sharma", "Female")), booked("9330000011"))
    }

    @Test
    fun aRoundTripBooksTheOutwardAndTheReturnFlightChosen() {
        val trips = trips("9330000012", roundTrip = true)
        val lists = trips.supportFragmentManager.fragments.filterIsInstance<FlightListFragment>().sortedBy { it.mode }
        fun choose(list: RecyclerView, row: Int) {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            val holder = list.findViewHolderForAdapterPosition(row) as FareResultViewHolder
            assertEquals(android.view.View.GONE, holder.actionButton.visibility) // a leg is chosen, not booked alone
            holder.fareGroup.check(R.id.fareRadioButton)
        }
        choose(lists[0].rvonewaylist, 0) // Delhi - Mumbai, Air India 101
        choose(lists[1].rvonewaylist, 0) // Mumbai - Delhi, Air India 102
        trips.binding.btnContinue.performClick()
        val info = Robolectric.buildActivity(Flight_InterPassengerInfo::class.java, generateSequence { shadowOf(trips).nextStartedActivity }
            .first { it.component?.className == Flight_InterPassengerInfo::class.java.name }).setup().get()
        Standin.await { info.txtGrandtotal.text.isNotEmpty() }
        assertEquals(info.getString(R.string.rupeeHTML) + ". 9750", info.txtGrandtotal.text.toString()) // 4200 + 620 and 4300 + 630

        val booking = book(info)
        assertEquals(listOf(listOf(booking, "DEL", "BOM", 4820, "Mr Neha Sharma", "Female"),
            listOf(booked("9330000012")[1][0], "BOM", "DEL", 4930, "Mr Neha Sharma", "Female")), booked("9330000012"))
    }

    @Test
    fun aRoundTripsListsComeBackWithTheirLegsWhenTheSystemMakesTheScreenAgain() {
        val trips = trips("9330000014", roundTrip = true)
        fun legs(screen: Flight_AvailableTrip) = screen.supportFragmentManager.fragments.filterIsInstance<FlightListFragment>()
            .sortedBy { it.mode }.map { it.mode to it.rvonewaylist.adapter!!.itemCount }
        val state = android.os.Bundle()
        android.app.Instrumentation().callActivityOnSaveInstanceState(trips, state) // as on a rotation
        val again = Robolectric.buildActivity(Flight_AvailableTrip::class.java, trips.intent).setup(state).get()
        assertEquals(legs(trips), legs(again))
        assertEquals(listOf(0, 1), legs(again).map { it.first })
    }

    @Test
    fun theSummaryShowsEachChildWithItsOwnGender() {
        val info = firstFlight(trips("9330000015", children = 2))
        info.fnameChild1.setText("Aarav"); info.lnameChild1.setText("Sharma"); info.edtChild1.setText("Delhi")
        info.genderChild1.performClick() // the first child a boy
        pickDob(info.dobChild1, 2015)
        info.fnameChild2.setText("Diya"); info.lnameChild2.setText("Sharma"); info.edtChild2.setText("Delhi")
        info.layoutFemalechild2.performClick() // the second a girl
        pickDob(info.dobChild2, 2017)
        info.fname1.setText("Neha"); info.lname1.setText("Sharma"); info.layoutFemale.performClick()
        pickDob(info.dobPer1, 1990)
        info.edtRgcity.setText("Delhi")
        info.mobile.setText("9811122233"); info.email.setText("neha@example.com")
        info.addresslineOne.setText("4 Park Street"); info.addressline1wo.setText("Karol Bagh")
        info.btnContinue.performClick()

        assertEquals(listOf("MALE", "FEMALE"), listOf(R.id.cc1, R.id.cc2).map { info.dialog.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aFirstAdultWithoutLastNameIsRefusedWhenThreeAreBooked() {
        val info = firstFlight(trips("9330000016", adults = 3))
        info.fname1.setText("Neha") // the first adult's last name left empty
        pickDob(info.dobPer1, 1990)
        info.edtRgcity.setText("Delhi")
        info.fname2.setText("Ravi"); info.lname2.setText("Sharma"); info.edtRgcity2.setText("Delhi")
        pickDob(info.dobPer2, 1988)
        info.fname3.setText("Asha"); info.lname3.setText("Sharma"); info.edtRgcity3.setText("Delhi")
        pickDob(info.dobPer3, 1960)
        info.mobile.setText("9811122233"); info.email.setText("neha@example.com")
        info.addresslineOne.setText("4 Park Street"); info.addressline1wo.setText("Karol Bagh")
        info.btnContinue.performClick()

        assertFalse(runCatching { info.dialog.isShowing }.getOrDefault(false)) // no passenger summary, no booking
        assertEquals(info.getString(R.string.err_passenger_details),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_tv).text.toString())
    }

    @Test
    fun theFirstAdultIsBookedWithTheNationalityPicked() {
        val info = firstFlight(trips("9330000017"))
        info.spCountry.setSelection(info.countryList!!.indexOfFirst { it.name == "United Arab Emirates" })
        book(info)
        assertEquals("AE", info.passengerData.split("^^")[11]) // the lead's record sent: ...city^^1^^nationality
    }
}
