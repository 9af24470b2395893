/*
 * Handles clicks on the topup receive list screen. Mode 0 goes back. Mode 1 opens a picker whose
 * result becomes the from date, and mode 2 one whose result becomes the to date. Any other mode
 * reads the status spinner and asks the host to fetch the list.
 */
package app.listeners

import android.app.DatePickerDialog
import android.view.View
import com.seltafen.TopupReciveList

class TopupListClickListener2(
    private val host: TopupReciveList,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (mode) {

            0 -> host.onBackPressed()

            1 -> {
                // Picker mode 1 maps to the from date in TopupDateSetListener. The stored 1-based
                // month is shifted back to the picker's 0-based range.
                val datePicker = DatePickerDialog(
                    host,
                    TopupDateSetListener(host, 1),
                    host.year,
                    host.month - 1,
                    host.day
                )
                datePicker.show()
            }

            2 -> {
                // Seeded from the from-date fields as well, because the host keeps the to-date
                // values in separate fields.
                val datePicker = DatePickerDialog(
                    host,
                    TopupDateSetListener(host, 0),
                    host.year,
                    host.month - 1,
                    host.day
                )
                datePicker.show()
            }

            else -> {
                val selected = host.spinner!!.selectedItem.toString()

                if (selected != "All") {
                    val code = host.labelToValue!![selected]!!
                }

                // The fetch runs whether the spinner shows All or a specific label.
                host.fetchTopupReceiveList()
            }
        }
    }
}
