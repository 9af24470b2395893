/*
 * Routes clicks on the transaction report screen by mode: 0 goes back, 1 and 2 open a date picker,
 * and any other mode builds and sends the report request. Each date picker starts at the report's
 * stored day and hands the picked date to a TransactionReportDateListener. The request reads the
 * status and service spinners and the shared DateRange dates.
 */
package app.listeners

import android.app.DatePickerDialog
import android.view.View
import com.seltafen.TransactionReport
import model.DTHRegion

class ReportClickListener3(
    private val report: TransactionReport,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                report.onBackPressed()
            }
            1 -> {
                val report = report
                // Click mode 1 pairs with listener mode 1, while click mode 2 below pairs with
                // listener mode 0.
                val dateListener = TransactionReportDateListener(report, 1)
                // The stored month is shifted down by one for the picker's zero-based months, so a
                // calMonth of 3 opens the picker on March.
                DatePickerDialog(
                    report,
                    dateListener,
                    report.calYear,
                    report.calMonth - 1,
                    report.calDay
                ).show()
            }
            2 -> {
                val report = report
                val dateListener = TransactionReportDateListener(report, 0)
                DatePickerDialog(
                    report,
                    dateListener,
                    report.calYear,
                    report.calMonth - 1,
                    report.calDay
                ).show()
            }
            else -> {
                val context = report
                val selectedText = context.periodSpinner!!.selectedItem.toString()

                // Choosing "All" sends -1 as the status, and any other label is mapped through
                // codeToLabel. A label missing from that map, or a bad service position, throws
                // before the try below.
                context.filterText = if (selectedText == "All") {
                    "-1"
                } else {
                    context.codeToLabel!![selectedText]!! as String
                }

                var selectedService =
                    (context.reportRows!![context.binding.serviceSpinner.selectedItemPosition]) as DTHRegion
                var type = selectedService.code
                var xmlData = "<REQTYPE>TRNREP</REQTYPE><SERSMSCODE></SERSMSCODE><FDT>" + DateRange.fromDate + "</FDT><TDT>" + DateRange.toDate + "</TDT><SERCODE>" + type + "</SERCODE><STATUS>" + context.filterText + "</STATUS>"
                try {
                    context.sendSoapRequestWithMethod(
                        context,
                        xmlData,
                        "GetTransactionReport",
                        "service.asmx",
                        ResponseHandler2(context, 4)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
