/*
 * Stores a date picked in the ledger's date dialog: mode 0 fills the ledger's from-date fields and
 * any other mode its to-date fields, each also writing a joined date string to AppState and the
 * matching TextView.
 */
package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.util.ScreenHelpers
import common.AppState
import com.seltafen.MyLedger

class LedgerDateListener2(val ledger: MyLedger, val mode: Int) : DatePickerDialog.OnDateSetListener {

override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
when (mode) {
0 -> {
ledger.fromDay = dayOfMonth
// DatePicker months run 0 to 11, so month + 1 stores March, passed as 2, as 3.
ledger.fromMonth = month + 1
ledger.fromYear = year
AppState.fromDate = ScreenHelpers.joinDate(dayOfMonth, month + 1, year, "/", "/")
(ledger.binding.tvFromDate as TextView).text = AppState.fromDate
}
else -> {
ledger.toDay = dayOfMonth
ledger.toMonth = month + 1
ledger.toYear = year
AppState.toDate = ScreenHelpers.joinDate(dayOfMonth, month + 1, year, "/", "/")
(ledger.binding.tvToDate as TextView).text = AppState.toDate
}
}
}
}
