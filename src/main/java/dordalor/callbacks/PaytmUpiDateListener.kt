/*
 * Receives a date picked in a dialog and writes it into the report's start date fields when mode
 * is 0, or into its end date fields otherwise. It then shows the date in the text view as
 * day/month/year.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.nornenix.NPPaytmUPIReport

class PaytmUpiDateListener(
    val report: NPPaytmUPIReport, val mTextView: TextView,
    val mode: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        datePicker: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        when (this.mode) {
            0 -> {
                report.day = dayOfMonth
                // The picker's month is zero-based, so a March pick arrives as 2 and is stored as
                // 3.
                report.month = month + 1
                report.year = year
                mTextView.setText(report.day.toString() + "/" + report.month + "/" + report.year)
            }
            else -> {
                report.toDay = dayOfMonth
                report.toMonth = month + 1
                report.toYear = year
                mTextView.setText(report.toDay.toString() + "/" + report.toMonth + "/" + report.toYear)
            }
        }
    }
}
