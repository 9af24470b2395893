/*
 * Stores a date picked in a dialog into the settlement report: into the saved fields when mode is
 * 0, and into the other date fields otherwise. It then shows the date as day/month/year.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.nornenix.NPSettlementReport

class SettlementDateListener(val report: NPSettlementReport, val mTextView: TextView,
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
                report.savedDay = dayOfMonth
                // Months come from the picker starting at 0, so one is added before storing.
                report.savedMonth = month + 1
                report.savedYear = year
                mTextView.setText(report.savedDay.toString() + "/" + report.savedMonth + "/" + report.savedYear)
            }
            else -> {
                report.dayOfMonth = dayOfMonth
                report.month = month + 1
                report.year = year
                mTextView.setText(report.dayOfMonth.toString() + "/" + report.month + "/" + report.year)
            }
        }
    }
}
