/*
 * Receives the row tapped in a status or plan list dialog and, depending on mode, writes it into
 * one of six screens. In the status modes the row's text is copied into the target TextView and
 * matched, ignoring case, against fixed labels. The matching status code is stored on the owning
 * screen, and that screen's report fetch is called before the dialog is dismissed. Mode 4 instead
 * puts the label of the plan at the tapped position into the Prepaid screen's plan field.
 * ReportFilterClickListener creates it with mode 0 for NPPTrnReport.
 */
package app.beneficiary

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import model.OperatorPlan
import com.seltafen.AepsReportActivity
import com.seltafen.Aeps_SettelmentReportActivity
import com.seltafen.IPAepsReportActivity
import com.seltafen.Prepaid
import com.sybevo.NPPTrnReport
import com.pelrezo.PSTrnReport
import java.util.ArrayList

// Handles a pick from a list dialog; mode selects which screen and field receive it
class FilterItemClickListener(
    val target: KeyEvent.Callback,
    val owner: Any,
    val dialog: Dialog,
    val mode: Int
) : AdapterView.OnItemClickListener{
    /**
     * target and owner are cast per mode, so a mismatch between mode and the constructor's objects
     * fails with ClassCastException only at tap time. target is typed KeyEvent.Callback because
     * both a TextView and an Activity implement it.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            // NPPTrnReport mode maps labels to codes "0" to "6"; for example a tapped "success"
            // row stores "1". Text matching no label stores "-1", unlike the "0" used for All
            // Status.
            0 -> {
                val statusView = target as TextView
                val report = owner as NPPTrnReport
                val defaultValue = NPPTrnReport.initialValue
                val selectedText = (view as TextView).text.toString()
                statusView.text = selectedText
                when {
                    selectedText.equals("All Status", true) -> report.statusCode = "0"
                    selectedText.equals("Success", true) -> report.statusCode = "1"
                    selectedText.equals("Provider Fail", true) -> report.statusCode = "2"
                    selectedText.equals("System Fail", true) -> report.statusCode = "3"
                    selectedText.equals("Hold", true) -> report.statusCode = "4"
                    selectedText.equals("Refund", true) -> report.statusCode = "5"
                    selectedText.equals("Under Queue", true) -> report.statusCode = "6"
                    else -> report.statusCode = "-1"
                }
                // The new code is stored before the reload is called, and the dialog is closed
                // only after that call returns.
                report.loadReport()
                dialog.dismiss()
            }
            // Modes 1 to 3 share one mapping: Accepted is "1", Rejected "9", Pending "4", and both
            // All Status and any unmatched text give "-1".
            1 -> {
                val statusView = target as TextView
                val activity = owner as AepsReportActivity
                val defaultIndex = AepsReportActivity.defaultIndex
                val selectedText = (view as TextView).text.toString()
                statusView.text = selectedText
                when {
                    selectedText.equals("All Status", true) -> activity.statusFilter = "-1"
                    selectedText.equals("Accepted", true) -> activity.statusFilter = "1"
                    selectedText.equals("Rejected", true) -> activity.statusFilter = "9"
                    selectedText.equals("Pending", true) -> activity.statusFilter = "4"
                    else -> activity.statusFilter = "-1"
                }
                activity.fetchTransactionReport()
                dialog.dismiss()
            }
            2 -> {
                val statusView = target as TextView
                val activity = owner as Aeps_SettelmentReportActivity
                val defaultMode = Aeps_SettelmentReportActivity.DEFAULT_MODE
                val selectedText = (view as TextView).text.toString()
                statusView.text = selectedText
                when {
                    selectedText.equals("All Status", true) -> activity.status = "-1"
                    selectedText.equals("Accepted", true) -> activity.status = "1"
                    selectedText.equals("Rejected", true) -> activity.status = "9"
                    selectedText.equals("Pending", true) -> activity.status = "4"
                    else -> activity.status = "-1"
                }
                activity.requestReport()
                dialog.dismiss()
            }
            3 -> {
                val statusView = target as TextView
                val activity = owner as IPAepsReportActivity
                val defaultIndex = IPAepsReportActivity.DEFAULT_INDEX
                val selectedText = (view as TextView).text.toString()
                statusView.text = selectedText
                when {
                    selectedText.equals("All Status", true) -> activity.statusCode = "-1"
                    selectedText.equals("Accepted", true) -> activity.statusCode = "1"
                    selectedText.equals("Rejected", true) -> activity.statusCode = "9"
                    selectedText.equals("Pending", true) -> activity.statusCode = "4"
                    else -> activity.statusCode = "-1"
                }
                activity.fetchTransactionReport()
                dialog.dismiss()
            }
            // The plan is picked by position, not by the row's text, so the list passed as owner
            // must be in the same order as the dialog's adapter. The cast to
            // ArrayList<OperatorPlan> is unchecked, so a list of another element type fails only
            // when planList[position] is read.
            4 -> {
                val activity = target as Prepaid
                val planList = owner as ArrayList<OperatorPlan>
                val defaultCode = Prepaid.defaultCode
                (activity.binding.planField as EditText).setText(planList[position].label)
                dialog.dismiss()
            }
            else -> {
                val statusView = target as TextView
                val report = owner as PSTrnReport
                val requestCode = PSTrnReport.requestCode
                val selectedText = (view as TextView).text.toString()
                statusView.text = selectedText
                when {
                    selectedText.equals("All Status", true) -> report.statusFilter = "0"
                    selectedText.equals("Success", true) -> report.statusFilter = "1"
                    selectedText.equals("Provider Fail", true) -> report.statusFilter = "2"
                    selectedText.equals("System Fail", true) -> report.statusFilter = "3"
                    selectedText.equals("Hold", true) -> report.statusFilter = "4"
                    selectedText.equals("Refund", true) -> report.statusFilter = "5"
                    selectedText.equals("Under Queue", true) -> report.statusFilter = "6"
                    else -> report.statusFilter = "-1"
                }
                report.fetchReport()
                dialog.dismiss()
            }
        }
    }

}
