package app.ui.handlers

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView

import com.solmera.USL_PancardReport

// Picks the from date (kind 0) or the to date (kind 1) of the PAN report and shows it as day/month/year.
class DatePickerClickListener(
    val report: USL_PancardReport,
    val dateView: TextView,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val from = kind == 0
        val year = if (from) report.year else report.endYear
        val month = if (from) report.month else report.endMonth
        val day = if (from) report.day else report.startDay
        DatePickerDialog(report, { _, y, m, d ->
            if (from) {
                report.year = y
                report.month = m + 1
                report.day = d
            } else {
                report.endYear = y
                report.endMonth = m + 1
                report.startDay = d
            }
            dateView.text = "$d/${m + 1}/$y"
        }, year, month - 1, day).show()
    }
}
