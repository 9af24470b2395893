/*
 * Writes a date picked in a dialog into the DiscountLedger screen as either its from date or its
 * to date. It also mirrors the date into shared AppConfig strings and the matching text view.
 */
package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import config.AppConfig
import com.seltafen.DiscountLedger

class LedgerDateListener(
    val ledger: DiscountLedger,
    val target: Int      // 0 = first date, else = second date
) : DatePickerDialog.OnDateSetListener {

    /**
     * DatePicker months start at 0, hence the +1. For example, day 5 with month index 2 is stored
     * as month 3 and shown as "5/3/" plus the year, with no zero padding.
     */
    override fun onDateSet(ignored: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        when (target) {
            0 -> {
                ledger.currentDay = dayOfMonth
                ledger.currentMonth = month + 1
                ledger.currentYear = year
                AppConfig.currentDate = "${dayOfMonth}/${month + 1}/${year}"
                (ledger.binding.tvFromDate as TextView).text = AppConfig.currentDate
            }
            else -> {
                ledger.selectedDay = dayOfMonth
                ledger.selectedMonth = month + 1
                ledger.selectedYear = year
                AppConfig.selectedDate = "${dayOfMonth}/${month + 1}/${year}"
                (ledger.binding.tvToDate as TextView).text = AppConfig.selectedDate
            }
        }
    }
}
