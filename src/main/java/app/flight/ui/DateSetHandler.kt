/*
 * Handles the date chosen in a date picker dialog on the passenger-details screen. The dialog
 * calls onDateSet, which copies the picked day, month and year into the day, month and year fields
 * of the Flight_InterPassengerInfo instance. It then writes the joined date into one of eighteen
 * date-of-birth text views, chosen by the integer given at construction. Every branch writes the
 * same three fields, so they always hold the most recently picked date, whichever view it went to.
 */
package app.flight.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.util.ScreenHelpers
import com.seltafen.flightbooking.Flight_InterPassengerInfo

/**
 * Stores the picked date on the passenger screen and shows it in the
 * date-of-birth field selected by [field].
 */
class DateSetHandler(val passengerInfo: Flight_InterPassengerInfo, private val field: Int) : DatePickerDialog.OnDateSetListener {
    /**
     * The dialog supplies month as 0 to 11, so each branch adds one before storing and joining it.
     * Picking 5 March 2021 arrives as year 2021, month 2, day 5. It is stored as day 5, month 3,
     * year 2021 and passed to joinDate as (2021, 3, 5) with "-" for both separators.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // The codes do not follow the view numbers: 0 is dobPer4, 9 is dobPer1, 14 is dobPer2 and
        // 16 is dobInfants1. The view a code fills must be read from its branch, not inferred from
        // the view name.
        when (field) {
            0 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                // The view gets only the joined string, while the numeric parts live in the three
                // shared fields. Another view picked later overwrites those fields but leaves this
                // view's text in place.
                passengerInfo.dobPer4.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            1 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobInfants3.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            2 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobInfants2.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            3 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobPer3.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            4 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobChild2.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            5 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobPer6.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            6 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobPer8.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            7 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobPer7.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            8 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobPer5.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            9 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobPer1.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            10 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobChild4.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            11 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobChild5.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            12 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobPer9.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            13 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobChild3.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            14 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobPer2.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            15 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobInfants4.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            16 -> {
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobInfants1.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
            else -> {
                // Any code outside 0 to 16, negatives included, lands here and fills dobChild1
                // instead of failing.
                passengerInfo.day = day;
                passengerInfo.month = month + 1;
                passengerInfo.year = year;
                passengerInfo.dobChild1.text = ScreenHelpers.joinDate(year, month + 1, day, "-", "-");
            }
        }
    }
}
