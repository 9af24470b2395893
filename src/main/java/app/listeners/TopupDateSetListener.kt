/*
 * Stores a date chosen for the topup receive list. Mode 0 sets the to date and any other mode sets
 * the from date. The mode order is the reverse of LoanReportDateSetListener's.
 */
package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.seltafen.TopupReciveList

class TopupDateSetListener(
    private val host: TopupReciveList,
    private val mode: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // Adding 1 turns the picker's 0-based month into the 1-based value kept on the host.
        val formattedDate = "${dayOfMonth}/${month + 1}/${year}"

        when (mode) {

            0 -> {
                host.toDay = dayOfMonth
                host.toMonth = month + 1
                host.toYear = year
                DateRange.toDate = formattedDate

                host.binding.ToDate.text = DateRange.toDate
            }

            else -> {
                // Only the from date updates host.day, month and year, which
                // TopupListClickListener2 uses to seed both of its pickers.
                host.day = dayOfMonth
                host.month = month + 1
                host.year = year
                DateRange.fromDate = formattedDate

                host.binding.FromDate.text = DateRange.fromDate
            }
        }
    }
}
