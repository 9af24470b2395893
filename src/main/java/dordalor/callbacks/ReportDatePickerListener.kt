/*
 * Stores a date chosen in a DatePickerDialog on an NPDordaLorReport and shows it in a TextView as
 * day/month/year; index 0 fills the first set of date fields and any other index the second set.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView

import com.nornenix.NPDordaLorReport

class ReportDatePickerListener(
    private val report: NPDordaLorReport,
    private val dateDisplay: TextView,
    private val index: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        when (index) {
            // first date
            0 -> {
                report.currentDay = day
                // DatePicker months are zero-based, so adding 1 stores the calendar month; for
                // example, 0 becomes 1.
                report.currentMonth = month + 1
                report.currentYear = year
                // No zero padding is added; day 5 and month 3 show as "5/3/" followed by the year.
                dateDisplay.text =
                    report.currentDay.toString() + "/" + report.currentMonth + "/" + report.currentYear
            }
            // second date
            else -> {
                report.currentDay2 = day
                report.currentMonth2 = month + 1
                report.currentYear2 = year
                dateDisplay.text =
                    report.currentDay2.toString() + "/" + report.currentMonth2 + "/" + report.currentYear2
            }
        }
    }
}
