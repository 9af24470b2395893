/*
 * Dispatches a click by the mode integer fixed at construction. Mode 0 goes back, modes 1 and 2
 * open a date picker seeded from the host's stored day, month and year, and mode 3 opens a status
 * filter dialog. Any other mode asks the host for a report. The chosen date is handed to
 * AepsSettlementDateListener, which gets mode 1 from picker mode 1 and mode 0 from picker mode 2.
 */
package app.listeners

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.seltafen.Aeps_SettelmentReportActivity
import com.seltafen.R
import app.beneficiary.FilterItemClickListener

class AepsReportClickListener2(
    private val host: Aeps_SettelmentReportActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (mode) {

            0 -> host.onBackPressed()

            1 -> {
                // host.month is held 1-based, while DatePickerDialog takes months 0 to 11, so 1 is
                // subtracted; a stored 3 opens the picker on index 2.
                val datePicker = DatePickerDialog(
                    host,
                    AepsSettlementDateListener(host, 1),
                    host.year,
                    host.month - 1,
                    host.day
                )
                datePicker.show()
            }

            2 -> {
                val datePicker = DatePickerDialog(
                    host,
                    AepsSettlementDateListener(host, 0),
                    host.year,
                    host.month - 1,
                    host.day
                )
                datePicker.show()
            }

            3 -> {
                // Read before the dialog is built, so a null statusView throws here and no dialog
                // appears.
                val service = host.statusView!!

                val dialog = Dialog(host).apply {
                    // ColorDrawable(0) is fully transparent, so only the layout's own background
                    // shows.
                    window!!.setBackgroundDrawable(ColorDrawable(0))
                    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
                    // setContentView, or the platform throws.
                    requestWindowFeature(1)
                    setContentView(R.layout.filter_dialog_misreport)
                    setCancelable(true)
                }

                dialog.findViewById<ListView>(R.id.mis_filterLv).apply {
                    adapter = ArrayAdapter(
                        host,
                        android.R.layout.simple_list_item_1,
                        host.statusOptions
                    )

                    // A row click is handed to FilterItemClickListener together with the status
                    // view, the host, this dialog and mode 2.
                    setOnItemClickListener(
                        FilterItemClickListener(
                            service,
                            host,
                            dialog,
                            2
                        )
                    )

                    isTextFilterEnabled = true
                }

                dialog.show()
            }

            else -> host.requestReport()
        }
    }
}
