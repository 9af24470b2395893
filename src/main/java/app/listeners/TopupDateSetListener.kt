package app.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.seltafen.TopupReciveList
import app.common.DateFilter

class TopupDateSetListener(
    private val host: TopupReciveList,
    private val mode: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        val formattedDate = "${dayOfMonth}/${month + 1}/${year}"

        when (mode) {

            0 -> {
                host.toDay = dayOfMonth
                host.toMonth = month + 1
                host.toYear = year
                DateFilter.toDate = formattedDate

                host.binding.toDateText.text = DateFilter.toDate
            }

            else -> {
                host.day = dayOfMonth
                host.month = month + 1
                host.year = year
                DateFilter.fromDate = formattedDate

                host.binding.fromDateText.text = DateFilter.fromDate
            }
        }
    }
}
