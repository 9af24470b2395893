package app.remittance

import android.app.DatePickerDialog
import android.view.View
import app.util.ScreenHelpers
import app.config.AppConfig
import com.pelrezo.PSTrnRefund
import java.util.Calendar

// Clicks of the PS refund report: back, the from and to dates and the search.
class FlightFilterPredicate(
    val refund: PSTrnRefund,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> refund.onBackPressed()
            1 -> pickDate(true)
            2 -> pickDate(false)
            else -> refund.fetchReport()
        }
    }

    private fun pickDate(from: Boolean) {
        val cal = refund.cal
        DatePickerDialog(refund, { _, year, month, day ->
            val date = ScreenHelpers.joinDate(day, month + 1, year, "/", "/")
            if (from) {
                AppConfig.fromDate = date
                refund.binding.fromDateView.text = date
            } else {
                AppConfig.toDate = date
                refund.binding.toDateView.text = date
            }
        }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }
}
