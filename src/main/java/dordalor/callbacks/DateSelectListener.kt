/*
 * Writes a date picked in a DatePickerDialog into a wallet report screen and shows it in a text
 * view as day/month/year without zero padding. Kind 0 fills the start fields and any other kind
 * fills the current fields. The picker's zero-based month is shifted by one, so month index 0 is
 * stored and shown as 1.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.nornenix.NPWalletReport

class DateSelectListener(
    private val report: NPWalletReport,
    private val dateView: TextView,
    private val kind: Int
) :
    DatePickerDialog.OnDateSetListener {
    public override fun onDateSet(
        picker: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        if (kind == 0) {
            report.startDay = day
            report.startMonth = month + 1
            report.startYear = year
            dateView
                .text = "" + report.startDay + "/" + report.startMonth + "/" + report.startYear
        } else {
            report.currentDay = day
            report.currentMonth = month + 1
            report.currentYear = year
            dateView
                .text = "" + report.currentDay + "/" + report.currentMonth + "/" + report.currentYear
        }
    }
}
