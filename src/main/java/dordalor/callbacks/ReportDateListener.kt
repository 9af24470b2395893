/*
 * Stores a date picked in a DatePickerDialog into one of two groups of date fields on the report,
 * and writes it into dateView as day/month/year.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.nornenix.NP_IPCreditcardReport

// Mode 0 fills the report's first date fields, any other mode its "to" date fields.
class ReportDateListener(val report: NP_IPCreditcardReport, val dateView: TextView, val mode: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (mode) {
            0 -> {
                report.day = dayOfMonth
                // DatePicker months run from 0 to 11, so adding one stores 1 to 12. Nothing is
                // zero-padded, so the fifth of March shows as "5/3/" followed by the year.
                report.month = monthOfYear + 1
                report.year = year
                dateView.text = "${report.day}/${report.month}/${report.year}"
            }
            else -> {
                report.toDay = dayOfMonth
                report.toMonth = monthOfYear + 1
                report.toYear = year
                dateView.text = "${report.toDay}/${report.toMonth}/${report.toYear}"
            }
        }
    }
}
