/*
 * Stores a date picked for InsuranceReportActivity, mode 0 into the from-date fields and any other
 * mode into the to-date fields, then shows it in the matching TextView.
 */
package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.seltafen.InsuranceReportActivity

class InsuranceDatePickerListener(
    private val activity: InsuranceReportActivity,
    private val mode: Int,
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        when (mode) {
            0 -> {
                activity.currentDay = day
                // The picker's month is zero-based, so month index 2 with day 5 becomes month 3
                // and the text 5/3/ followed by the year.
                activity.currentMonth = month + 1
                activity.currentYear = year
                DateRange.setFromDate("$day/${activity.currentMonth}/$year")
                activity.tvFromDate.text = DateRange.fromDate
            }
            else -> {
                activity.toDay = day
                activity.toMonth = month + 1
                activity.toYear = year
                DateRange.setToDate("$day/${activity.toMonth}/$year")
                activity.tvToDate.text = DateRange.toDate
            }
        }
    }
}
