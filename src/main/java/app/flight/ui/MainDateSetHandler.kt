package app.flight.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.util.ScreenHelpers
import com.seltafen.flightbooking.Flight_MainActivity

/**
 * Shows the picked date on the flight search screen: [field] 1 is the departure date, 0 the
 * return date.
 */
class MainDateSetHandler(private val mainActivity: Flight_MainActivity, private val field: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val date = ScreenHelpers.joinDate(year, month + 1, day, "-", "-")
        if (field == 1) {
            (mainActivity.binding.departureDateText as TextView).text = date
        } else {
            (mainActivity.binding.returnDateText as TextView).text = date
        }
    }
}
