/*
 * Routes each button of the AEPS report screen to one behaviour, chosen by the action code given
 * at construction. The behaviours are going back, picking one of two dates, choosing a status from
 * a filterable list dialog, or by default fetching the transaction report. Date and status choices
 * are handled by the listeners attached here.
 */
package app.listeners

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import app.beneficiary.FilterItemClickListener
import com.seltafen.AepsReportActivity
import com.seltafen.R

class AepsReportClickListener(
    private val activity: AepsReportActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            0 -> { activity.onBackPressed() }
            // Action 2 builds the date listener with 0 and action 1 builds it with 1, so the
            // picked date is handled differently; both pickers open at the date the activity
            // holds.
            2 -> {
                val listener = AepsReportDateListener(activity, 0)
                // DatePickerDialog counts months from 0 to 11, so the activity's month is held one
                // higher; a month held as 5 opens the picker at index 4.
                DatePickerDialog(activity, listener, activity.year,
                    activity.month - 1, activity.dayOfMonth).show()
            }
            1 -> {
                val listener = AepsReportDateListener(activity, 1)
                DatePickerDialog(activity, listener, activity.year,
                    activity.month - 1, activity.dayOfMonth).show()
            }
            3 -> {
                // Status picker: a filterable list in a dialog, the choice goes into statusText
                val statusText = activity.statusView!!
                val dialog = Dialog(activity)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                // The no-title feature has to be requested before setContentView, or Android
                // throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_filter_list)
                dialog.setCancelable(true)
                val listView = dialog.findViewById<ListView>(R.id.listview_recentlyviewed)
                val adapter = ArrayAdapter(activity,
                    android.R.layout.simple_list_item_1, activity.statusOptions)
                listView.adapter = adapter
                listView.onItemClickListener =
                    FilterItemClickListener(statusText, activity, dialog, 1)
                // Typing while the list has focus narrows the status options shown.
                listView.isTextFilterEnabled = true
                dialog.show()
            }
            else -> {
                // Any action code other than 0 to 3 falls through to fetching the report.
                activity.fetchTransactionReport()
            }
        }
    }
}
