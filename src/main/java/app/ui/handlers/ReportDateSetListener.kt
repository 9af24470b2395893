/*
 * Writes the day, month and year picked in a date picker onto the report, as either the start or
 * the end date, and shows them in the given text view as day/month/year.
 */
package app.ui.handlers

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.solmera.USL_PancardReport

class ReportDateSetListener(
    val report: USL_PancardReport,
    val dateView: TextView,
    val mode: Int
) : DatePickerDialog.OnDateSetListener {
    /**
     * DatePicker months start at zero, so one is added. For example, day 5 with month index 2
     * shows as "5/3/" followed by the year.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        when (mode) {
            0 -> {
                report.startDay = day
                report.endMonth = month + 1
                report.endYear = year
                dateView.text = "${report.startDay}/${report.endMonth}/${report.endYear}"
            }

            else -> {
                report.day = day
                report.month = month + 1
                report.year = year
                dateView.text = "${report.day}/${report.month}/${report.year}"
            }
        }
    }
}
