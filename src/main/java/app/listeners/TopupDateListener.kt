/*
 * Stores a date picked for the top-up list: kind 0 sets the from date and any other kind the to
 * date. Each branch saves the day, month and year on the list, joins them with "/" into a
 * DateRange string, and shows that string in the matching field.
 */
package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util.ScreenHelpers
import com.seltafen.TopupList

class TopupDateListener(
    private val list: TopupList,
    private val kind: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (kind) {
            0 -> {
                list.day = dayOfMonth
                // The picker's 0-based month is stored 1-based, so January, given as 0, becomes 1.
                list.month = month + 1
                list.year = year
                DateRange.fromDate = ScreenHelpers.joinDate(
                    dayOfMonth, list.month, year, "/", "/"
                )
                list.binding.FromDate.setText(DateRange.fromDate)
            }
            else -> {
                list.toDay = dayOfMonth
                list.toMonth = month + 1
                list.toYear = year
                DateRange.toDate = ScreenHelpers.joinDate(
                    dayOfMonth, list.toMonth, year, "/", "/"
                )
                list.binding.ToDate.setText(DateRange.toDate)
            }
        }
    }
}
