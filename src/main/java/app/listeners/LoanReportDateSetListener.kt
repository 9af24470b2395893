/*
 * Takes a date chosen in a picker and formats it as day/month/year, with no zero padding. Mode 0
 * stores it as the loan report's from date and any other mode as its to date. The chosen values go
 * into the host's fields and the shared DateRange holder, and the matching text view is updated.
 */
package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.seltafen.LoanReportActivity

class LoanReportDateSetListener(
    private val host: LoanReportActivity,
    private val mode: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // The picker's month is 0-based, so 1 is added; month index 0 is written as 1.
        val formattedDate = "${dayOfMonth}/${month + 1}/${year}"

        when (mode) {

            0 -> {
                host.currentDay = dayOfMonth
                host.currentMonth = month + 1
                host.currentYear = year
                // DateRange is also written by TopupDateSetListener, so the last picker used on
                // either screen decides its value.
                DateRange.fromDate = formattedDate

                host.txt_fromdate.text = DateRange.fromDate
            }

            else -> {
                host.toDay = dayOfMonth
                host.toMonth = month + 1
                host.toYear = year
                DateRange.toDate = formattedDate

                host.txt_todate.text = DateRange.toDate
            }
        }
    }
}
