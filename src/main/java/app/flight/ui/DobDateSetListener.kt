/*
 * Handles the date the user confirms in a date picker dialog for one passenger date-of-birth
 * field. Each listener is built with the Flight_PassengerInfo screen and an index. When the dialog
 * reports a date, the listener records day, month and year on that screen, then writes a
 * dash-joined date into the text field that the index maps to. Every branch of the dispatch runs
 * the same steps and differs only in the target field. So selectedDay, selectedMonth and
 * selectedYear always hold the most recent pick made through any listener that shares the same
 * passengerInfo.
 */
package app.flight.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util.ScreenHelpers
import com.seltafen.flightbooking.Flight_PassengerInfo

/** Stores the picked date and shows it in the date-of-birth field selected by [index]. */
class DobDateSetListener(val passengerInfo: Flight_PassengerInfo, val index: Int) : DatePickerDialog.OnDateSetListener {

    /**
     * The dialog calls this once the user confirms a date. DatePicker reports monthOfYear
     * zero-based (January is 0), while year and dayOfMonth are used as given.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The index passed at construction selects the target field. The numbering does not follow
        // the field names: 0 is dobChild1, 1 is dobPer9 and 15 is dobPer1. Adding or reordering a
        // branch therefore changes which field every listener built with that index fills.
        when (index) {
            0-> {
                // All branches share these three fields, so a later pick for any other
                // date-of-birth field overwrites them.
                passengerInfo.selectedDay = dayOfMonth
                // This shifts to a one-based month. Picking 5 March 2010 gives monthOfYear 2, so
                // month becomes 3 and the stored values are 5, 3 and 2010.
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                // Year, month and day are passed in that order with "-" as both separators. The
                // month passed is the shifted value, not the raw monthOfYear.
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                // Only this field's text changes; the other date-of-birth fields keep whatever
                // they already showed.
                passengerInfo.dobChild1.setText(date)
            }

            // This branch repeats the steps of index 0 and differs only in its target, dobPer9.
            1-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer9.setText(date)
            }

            2-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobChild4.setText(date)
            }

            3-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer6.setText(date)
            }

            4-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer2.setText(date)
            }

            5-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer8.setText(date)
            }

            // Indices 6, 9, 10 and 11 are the ones that target infant fields: dobInfants1,
            // dobInfants4, dobInfants2 and dobInfants3 respectively.
            6-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobInfants1.setText(date)
            }
            7-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobChild3.setText(date)
            }
            8-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer7.setText(date)
            }
            9-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobInfants4.setText(date)
            }
            10-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobInfants2.setText(date)
            }
            11-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobInfants3.setText(date)
            }
            12-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobChild2.setText(date)
            }
            13-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer5.setText(date)
            }
            14-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer4.setText(date)
            }
            15-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer1.setText(date)
            }
            // 16 is the last explicit index. Indices 0 through 16 each map to a different field,
            // and none of them reaches dobChild5.
            16-> {
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobPer3.setText(date)
            }
            else -> {
                // Any index not matched above lands here and writes to dobChild5, including
                // negative values and values from 17 up. An out-of-range index therefore still
                // fills a field instead of failing.
                passengerInfo.selectedDay = dayOfMonth
                val month = monthOfYear + 1
                passengerInfo.selectedMonth = month
                passengerInfo.selectedYear = year
                // This builds the date string the same way as every other branch, so all
                // date-of-birth fields share one format.
                val date = ScreenHelpers.joinDate(year, month, dayOfMonth, "-", "-")
                passengerInfo.dobChild5.setText(date)
            }
        }
    }
}
