/*
 * A date-picker callback writes the chosen day, month and year into one of two date sets on the
 * report and shows them in the given TextView.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.nornenix.NPAEPSReport

/** Stores the picked date on the report and shows it as day/month/year; [kind] 0 sets the second date set. */
class ReportDateListener2(val report: NPAEPSReport, val dateView: TextView, val kind: Int) : DatePickerDialog.OnDateSetListener {

    /**
     * DatePicker months are zero-based, so one is added before storing. For example, day 5 of
     * month index 2 is stored as month 3 and shown as "5/3/" plus the year, with no zero-padding.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        when (kind) {
            0 -> {
                report.currentDay2 = day
                report.currentMonth2 = month + 1
                report.currentYear2 = year
                dateView.text = StringBuilder().append(report.currentDay2).append("/")
                    .append(report.currentMonth2).append("/")
                    .append(report.currentYear2)
            }
            else -> {
                report.currentDay = day
                report.currentMonth = month + 1
                report.currentYear = year
                dateView.text = StringBuilder().append(report.currentDay).append("/")
                    .append(report.currentMonth).append("/")
                    .append(report.currentYear)
            }
        }
    }
}
