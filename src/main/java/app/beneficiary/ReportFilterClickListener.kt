/*
 * Handles taps on the NPPTrnReport screen's controls. filterType 0 goes back, 1 opens a date
 * picker, and any other value opens a status list whose taps FilterItemClickListener handles in
 * mode 0.
 */
package app.beneficiary

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import app.picker.DatePickerDialogFragment
import com.seltafen.R
import com.sybevo.NPPTrnReport
import java.util.Calendar
import java.util.Objects

class ReportFilterClickListener(
    val report: NPPTrnReport,
    val filterType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val loadKey = NPPTrnReport.initialValue
        when (filterType) {
            0 -> {
                report.onBackPressed()
            }
            1 -> {
                // The picker starts on the date held in report.cal; Calendar.MONTH is zero-based
                // and is passed unchanged.
                val picker = DatePickerDialogFragment.newInstance(
                    report,
                    report.cal.get(Calendar.YEAR),
                    report.cal.get(Calendar.MONTH),
                    report.cal.get(Calendar.DAY_OF_MONTH)
                )
                picker.prepare()
                picker.setAllowEnterTransitionOverlap(true)
                picker.setAllowReturnTransitionOverlap(true)
                picker.show(report.fragmentManager, "Datepickerdialog")
            }
            else -> {
                // Status filter picker
                val statusView = report.statusText!!
                val dialog = Dialog(report)
                // requireNonNull throws at once if the dialog has no window.
                val window = Objects.requireNonNull<Window>(dialog.window)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The no-title feature must be requested before setContentView, otherwise Android
                // throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogue_listview)
                dialog.setCancelable(true)
                val listView = dialog.findViewById<ListView>(R.id.list)
                // The rows show report.statusLabels, whose text must match the labels
                // FilterItemClickListener compares against; any other text maps to "-1".
                val adapter = ArrayAdapter(report, android.R.layout.simple_list_item_1, report.statusLabels)
                listView.adapter = adapter
                listView.setOnItemClickListener(
                    FilterItemClickListener(statusView, report, dialog, 0)
                )
                listView.isTextFilterEnabled = true
                dialog.show()
            }
        }
    }
}
