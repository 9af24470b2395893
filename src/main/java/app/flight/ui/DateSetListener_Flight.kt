package app.flight.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.listeners.DateRange
import com.seltafen.flightbooking.Flight_canclereport

/** Keeps the date picked on the cancellation report: [mode] 0 is the from date, 1 the to date. */
class DateSetListener_Flight(private val activity: Flight_canclereport, private val mode: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val date = "$day/${month + 1}/$year"
        if (mode == 0) {
            activity.day = day
            activity.month = month + 1
            activity.year = year
            DateRange.fromDate = date
            activity.binding.l.text = date
        } else {
            activity.cDay = day
            activity.cMonth = month + 1
            activity.cYear = year
            DateRange.toDate = date
            activity.binding.m.text = date
        }
    }
}
