/*
 * Receives a picked date and stores it on the report and in a shared string: kind 0 sets the to
 * date and any other kind the from date. Each branch saves the day, month and year, joins them
 * with "/" through ScreenHelpers.joinDate, and shows the result in the matching text field.
 */
package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util.ScreenHelpers
import com.seltafen.LiveServicesReport

class ReportDateListener(
    private val report: LiveServicesReport,
    private val kind: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (kind) {
            0 -> {
                report.toDay = dayOfMonth
                // DatePicker months are 0-based; adding one keeps the stored month 1-based, so
                // March arrives as 2 and is stored as 3.
                report.toMonth = month + 1
                report.toYear = year
                SharedStrings.defaultValue = ScreenHelpers.joinDate(
                    dayOfMonth, report.toMonth, year, "/", "/"
                )
                report.binding.txtTodate.setText(SharedStrings.defaultValue)
            }
            else -> {
                report.dayOfMonth = dayOfMonth
                report.month = month + 1
                report.year = year
                SharedStrings.defaultText = ScreenHelpers.joinDate(
                    dayOfMonth, report.month, year, "/", "/"
                )
                report.binding.txtFromdate.setText(SharedStrings.defaultText)
            }
        }
    }
}
