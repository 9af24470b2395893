/*
 * Routes clicks on InsuranceReportActivity controls by action code: 0 closes the screen, 1 and 2
 * open date pickers whose InsuranceDatePickerListener writes the from or to date, and any other
 * code records the chosen status and starts the report load.
 */
package app.listeners

import android.app.DatePickerDialog
import android.view.View
import com.seltafen.InsuranceReportActivity
import concurrency.CrashReporter
import concurrency.DatePickerListener

class InsuranceReportClickListener(
    private val activity: InsuranceReportActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Both pickers open on the stored from-date, with the month converted back to
                // zero-based.
                DatePickerDialog(
                    activity,
                    InsuranceDatePickerListener(activity, 0),
                    activity.currentYear,
                    activity.currentMonth - 1,
                    activity.currentDay
                ).show()
            }
            2 -> {
                DatePickerDialog(
                    activity,
                    InsuranceDatePickerListener(activity, 1),
                    activity.currentYear,
                    activity.currentMonth - 1,
                    activity.currentDay
                ).show()
            }
            else -> {
                val selectedStatus = activity.statusSpinner.selectedItem.toString()
                // "All" maps to status code -1; any other label must be a key in memberCodeMap,
                // and a missing key throws outside the try.
                val statusCode = if (selectedStatus == "All") {
                    "-1"
                } else {
                    activity.memberCodeMap!![selectedStatus]!!
                }
                activity.statusCode = statusCode
                try {
                    // Launches the report load on the IO dispatcher scope
                    CrashReporter.launch(CrashReporter.scopeOf(DatePickerListener.dispatcher), null,
                        loadStatusReport(activity, null, 1), 3)
                } catch (e: Exception) {
                    // Failures while building or launching the load are only printed.
                    e.printStackTrace()
                }
            }
        }
    }
}
