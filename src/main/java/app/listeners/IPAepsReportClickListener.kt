/*
 * Handles the clicks on the IP AePS report screen, picking one action from the kind number fixed
 * at construction: go back, open one of two date pickers, open a status filter dialog, or fetch
 * the report. Both date pickers start from the activity's year, month and day and report back
 * through IPAepsDateListener, whose two uses differ only in the second argument. The status dialog
 * lists activity.statusOptions and hands each pick to FilterItemClickListener.
 */
package app.listeners

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.seltafen.IPAepsReportActivity
import app.beneficiary.FilterItemClickListener
import com.seltafen.R
import java.util.Objects

class IPAepsReportClickListener(val activity: IPAepsReportActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                val dateListener = IPAepsDateListener(activity, 0)
                val year = activity.year
                // DatePickerDialog counts months from 0, so the activity's month is lowered by
                // one: a stored 3 opens the picker on index 2, March.
                val month = activity.month - 1
                val day = activity.day
                val datePickerDialog = DatePickerDialog(activity, dateListener, year, month, day)
                datePickerDialog.show()
            }
            2 -> {
                val dateListener = IPAepsDateListener(activity, 1)
                val year = activity.year
                val month = activity.month - 1
                val day = activity.day
                val datePickerDialog = DatePickerDialog(activity, dateListener, year, month, day)
                datePickerDialog.show()
            }
            3 -> {
                val searchView = activity.statusView!!
                val dialog = Dialog(activity)
                val window = dialog.window
                Objects.requireNonNull(window)
                // A transparent background and feature 1, no title bar, leave only the
                // dialog_status_filter layout visible.
                window!!.setBackgroundDrawable(ColorDrawable(0))
                dialog.requestWindowFeature(1)
                dialog.setContentView(R.layout.dialog_status_filter)
                dialog.setCancelable(true)
                val listView = dialog.findViewById<ListView>(R.id.statusFilterList)
                val statusOptions = activity.statusOptions
                listView.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, statusOptions))
                // The item listener receives statusView and the dialog itself, so it can write the
                // chosen status and close the dialog.
                listView.setOnItemClickListener(FilterItemClickListener(searchView, activity, dialog, 3))
                listView.setTextFilterEnabled(true)
                dialog.show()
            }
            else -> {
                // Any kind other than 0 to 3 reloads the transaction report.
                activity.fetchTransactionReport()
            }
        }
    }
}
