package app.remittance

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import app.util.ScreenHelpers
import app.config.AppConfig
import com.pelrezo.PSTrnReport
import com.seltafen.R
import java.util.Calendar

// Clicks of the PS transaction report: back, the from and to dates, the status filter and the search.
class ReportClickListener(
    val report: PSTrnReport,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> report.onBackPressed()
            1 -> pickDate(true)
            2 -> pickDate(false)
            3 -> {
                val dialog = Dialog(report)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogue_listview)
                dialog.setCancelable(true)
                val listView = dialog.findViewById<ListView>(R.id.list)
                listView.adapter = ArrayAdapter(report, android.R.layout.simple_list_item_1, report.statusList)
                listView.setOnItemClickListener { _, _, position, _ ->
                    val name = report.statusList[position].toString()
                    report.statusFilter = report.statusCodes[name].toString()
                    report.statusView!!.text = name
                    dialog.dismiss()
                }
                dialog.show()
            }
            else -> report.fetchReport()
        }
    }

    private fun pickDate(from: Boolean) {
        val cal = report.cal
        DatePickerDialog(report, { _, year, month, day ->
            val date = ScreenHelpers.joinDate(day, month + 1, year, "/", "/")
            if (from) {
                AppConfig.fromDate = date
                report.binding.fromDateView.text = date
            } else {
                AppConfig.toDate = date
                report.binding.toDateView.text = date
            }
        }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }
}
