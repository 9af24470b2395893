package com.seltafen.flightbooking

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.ListView
import app.flight.ui.FareResultViewHolder
import android.widget.Button
import android.widget.TextView
import com.seltafen.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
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

    private fun pickCity(field: AutoCompleteTextView, typed: String) {
        field.setText(typed)
        Standin.await { field.adapter.count > 0 }
        val list = ListView(field.context).apply { adapter = field.adapter }
        field.setText((field.adapter.getItem(0) as app.model.CountryItem).name)
        field.onItemClickListener.onItemClick(list, null, 0, 0)
    }

    /** A one-way search Delhi - Mumbai for one adult five days ahead; the trips screen it opens. */
    private fun trips(): Flight_AvailableTrip {
        val search = Robolectric.buildActivity(Flight_MainActivity::class.java).setup().get()
        Standin.await { search.binding.k.adapter != null }
        pickCity(search.binding.k, "Del")
        pickCity(search.binding.m, "Mum")
        search.binding.n.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 5) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Standin.await { search.binding.n.text.isNotEmpty() }
        search.binding.j.performClick()
        var trips: Flight_AvailableTrip? = null
        Standin.await { shadowOf(search).nextStartedActivity?.also {
            trips = Robolectric.buildActivity(Flight_AvailableTrip::class.java, it).setup().get()
        } != null }
        return trips!!
    }

    @Test
    fun thePassengersDetailsBookTheFlightChosen() {
        Bookings.login("tt2-fb1")
        val trips = trips()
        val list = trips.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(1) as FareResultViewHolder).actionButton.performClick() // IndiGo 2175
        val info = Robolectric.buildActivity(Flight_InterPassengerInfo::class.java, shadowOf(trips).nextStartedActivity).setup().get()
        Standin.await { info.fareQuote != null }
        assertEquals(info.getString(R.string.rupeeHTML) + ". 4190", info.txtGrandtotal.text.toString()) // fare 3650 + tax 540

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
        info.dialog.findViewById<Button>(R.id.btnCancel).performClick() // the dialog's booking button

        Standin.await { runCatching { info.bookingDialog.isShowing }.getOrDefault(false) }
        val booking = info.bookingDialog.findViewById<TextView>(R.id.textNoDataFound).text.toString()
        val answer = JSONObject(Standin.services().call("TBO_FlightCancelGetBookingDetails",
            "<MRREQ><MOBILENO>tt2-fb1</MOBILENO><SMSPWD>4711</SMSPWD><BOOKID>$booking</BOOKID></MRREQ>", null)).getJSONObject("MRRESP")
        val booked = answer.getJSONObject("STMSG")
        assertEquals(listOf("DEL", "BOM", 4190, "Mr Neha Sharma", "Female"), listOf(booked.get("ORIGIN"), booked.get("DESTINATION"),
            booked.get("TOTALORGFARE"), booked.getJSONArray("PSGDTL").getJSONObject(0).get("PSGNAME"),
            booked.getJSONArray("PSGDTL").getJSONObject(0).get("GENDER")))
    }
}
