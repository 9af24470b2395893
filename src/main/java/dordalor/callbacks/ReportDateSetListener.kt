/*
 * Stores a date picked in a DatePickerDialog on the report screen and shows it in the given
 * TextView as day/month/year. Mode 0 writes currentDay, currentMonth and currentYear; any other
 * mode writes startDay, startMonth and startYear.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.nornenix.NPUtilitytransactionReport

class ReportDateSetListener(val report: NPUtilitytransactionReport,
                       val dateView: TextView,
                       val mode: Int) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        when (mode) {
            0 -> {
                val DEFAULT_STATUS = NPUtilitytransactionReport.DEFAULT_STATUS
                report.currentDay = dayOfMonth
                // DatePicker months count from 0, so adding 1 gives calendar months; there is no
                // zero padding, so day 5 of the first month shows as 5/1/ followed by the year.
                report.currentMonth = monthOfYear + 1
                report.currentYear = year
                dateView.text =
                    report.currentDay.toString() + "/" + report.currentMonth + "/" + report.currentYear
            }
            else -> {
                val DEFAULT_STATUS = NPUtilitytransactionReport.DEFAULT_STATUS
                report.startDay = dayOfMonth
                report.startMonth = monthOfYear + 1
                report.startYear = year
                dateView.text =
                    report.startDay.toString() + "/" + report.startMonth + "/" + report.startYear
            }
        }
    }
}
