/*
 * Takes a date from a DatePickerDialog, stores it in TurnoverReport's fields and in DateRange as
 * day/month/year text without zero padding, and shows it in the matching text field. Mode TO fills
 * the to-date, and any other value fills the from-date.
 */
package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.seltafen.TurnoverReport

/**
 * Stores the picked date as the report's from or to date, selected by mode.
 */
class TurnoverDateSetListener(
    private val screen: TurnoverReport,
    private val mode: Int
) : DatePickerDialog.OnDateSetListener {


    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {

        when (mode) {
            TO ->{
                screen.toDay = day;
                // DatePicker months count from 0, so one is added: day 5 with month index 2 is
                // stored as month 3 and shown as 5/3 followed by the year.
                screen.toMonth = month + 1;
                screen.toYear = year;
                DateRange.toDate = (day.toString() + "/" + (month + 1) + "/" + year)
                screen.txt_todate.setText(DateRange.toDate)
            }
          else  /* From */ ->{
              // These unprefixed fields hold the from-date, and TurnoverReportClickListener opens
              // both pickers on them.
              screen.day = day
              screen.month = month + 1
              screen.year = year
                DateRange.fromDate = (day.toString() + "/" + (month + 1) + "/" + year)
              screen.txt_fromdate.setText(DateRange.fromDate)
          }
        }
    }

    companion object {
        const val  FROM = 1
        const val  TO   = 0
    }
}
