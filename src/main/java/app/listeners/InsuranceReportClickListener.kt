package app.listeners

import android.app.DatePickerDialog
import android.view.View
import com.seltafen.InsuranceReportActivity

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
                val statusCode = if (selectedStatus == "All") {
                    "-1"
                } else {
                    activity.memberCodeMap!![selectedStatus]!!
                }
                activity.statusCode = statusCode
                try {
                    // Launches the report load on the IO dispatcher scope
                    I4.x_2.j(I4.x_2.a(P4.d_2.k), null,
                        loadStatusReport(activity, null, 1), 3)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
