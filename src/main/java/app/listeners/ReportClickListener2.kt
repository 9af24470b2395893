/*
 * One click listener serves several buttons of the live-services report, and kind picks the
 * action: 0 goes back, 1 and 2 open a date picker, and any other value builds and sends the report
 * request. Picked dates pass through ReportDateListener into the shared strings
 * SharedStrings.defaultText and SharedStrings.defaultValue. The request reads those strings as the
 * from and to dates.
 */
package app.listeners

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import app.util.ScreenHelpers
import com.seltafen.LiveServicesReport
import model.DTHRegion
import dordalor.callbacks.ResponseHandler

class ReportClickListener2(
    private val report: LiveServicesReport,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> report.onBackPressed()
            1 -> {
                // The month is stored 1-based and DatePickerDialog expects 0-based, hence the
                // minus one; listener kind 1 writes the from date.
                DatePickerDialog(
                    report,
                    ReportDateListener(report, 1),
                    report.year,
                    report.month - 1,
                    report.dayOfMonth
                ).show()
            }
            2 -> {
                // Listener kind 0 writes the to date, while the picker opens on the report's year,
                // month and dayOfMonth fields.
                DatePickerDialog(
                    report,
                    ReportDateListener(report, 0),
                    report.year,
                    report.month - 1,
                    report.dayOfMonth
                ).show()
            }
            else -> {
                val selectedType = ScreenHelpers.selectedText(report.typeSpinner)

                // "All" maps to status -1; any other label must be present in codeMap, since its
                // value is cast to String.
                if (selectedType == "All") {
                    report.currentFilter = "-1"
                } else {
                    report.currentFilter = report.codeMap[selectedType] as String
                }

                // The selected report item is looked up but not sent with the request.
                val reportType =
                    ScreenHelpers.selectedEntry(report.binding.f, report.reportItems, "get(...)") as DTHRegion
                val consumerNo = ScreenHelpers.trimmedText(report.inputField)

                // Only the consumer number is HTML-encoded; the dates and status go in as they
                // are. The reply goes to ResponseHandler with code 24, and a thrown exception is
                // only printed.
                try {
                    report.sendSoapRequestWithMethod(
                        report,
                        "<REQTYPE>GLSR</REQTYPE><SERSMSCODE></SERSMSCODE><FDT>" + SharedStrings.defaultText + "</FDT><TDT>" +
                                SharedStrings.defaultValue + "</TDT><CUNO>" + TextUtils.htmlEncode(consumerNo) + "</CUNO><STATUS>" + report.currentFilter + "</STATUS>",
                        "GetLiveServiceRpt",
                        "OtherService.asmx",
                        ResponseHandler(report, 24)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
