/*
 * Stores the date picked in a dialog on the report and shows it as day/month/year in the given
 * text view. A dateSource of 0 fills the start fields (day, month, year), and any other value
 * fills the toDay, toMonth and toYear fields.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.nornenix.NPOtherUtilitytransactionReport

class DateSetListener(
    val report: NPOtherUtilitytransactionReport,
    val dateView: TextView,
    val dateSource: Int,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (dateSource) {
            0 -> {
                report.day = dayOfMonth
                // Picker months run from 0 to 11, so March arrives as 2 and is stored and shown as
                // 3; numbers are not zero-padded, giving text such as 5/3/….
                val monthNumber = month + 1
                report.month = monthNumber
                report.year = year
                dateView.text = "${report.day}/${report.month}/${report.year}"
            }
            else -> {
                report.toDay = dayOfMonth
                val monthNumber = month + 1
                report.toMonth = monthNumber
                report.toYear = year
                dateView.text = "${report.toDay}/${report.toMonth}/${report.toYear}"
            }
        }
    }
}
