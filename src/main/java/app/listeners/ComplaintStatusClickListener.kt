/*
 * Drives the complaint status screen. Mode 0 opens a date picker for the given text view; any
 * other mode checks the search filters and sends a CMS SOAP request. When the checkbox is ticked,
 * both filters are cleared and the query goes out with an empty complaint id and date. Otherwise
 * exactly one of id or date must be filled. Requests without an id are answered through
 * ResponseHandler with code 14, and those with an id through ServiceAnswerCallback with code 12.
 */
package app.listeners

import dordalor.callbacks.ResponseHandler
import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.core.RechargeActivity
import com.seltafen.ComplaintStatusInpReport
import com.seltafen.R

public class ComplaintStatusClickListener(
    private val report: ComplaintStatusInpReport,
    private val view: TextView,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The onClick parameter named view hides the field, so this.view is needed to reach the
        // date text view instead of the clicked button.
        val textView = this.view
        when (mode) {
            0 -> {
                // DatePickerDialog counts months from 0, so report.month is lowered by one; for
                // example, month 3 opens the picker on March.
                val datePickerDialog = DatePickerDialog(report, MultiDateListener(report, textView, 0), report.year, report.month - 1, report.day)
                datePickerDialog.show()
            }

            else -> {
                var id = report.edtcomid.text.toString()
                var date = textView.getText().toString()
                // Ticking the box clears both the screen fields and the local copies, so the
                // checks in the ticked branch below always see two empty values.
                if (report.checkBox!!.isChecked) {
                    textView.setText("")
                    report.edtcomid.setText("")
                    id = ""
                    date = ""
                }
                if (!report.checkBox!!.isChecked) {
                    // With the box unticked, both no filter and two filters are rejected, which
                    // leaves exactly one.
                    if (id.isEmpty() && date.isEmpty()) {
                        RechargeActivity.showErrorDialog(report, R.drawable.mu, "Please fill any one from Complaint ID  OR Complaint Date ")
                        report.edtcomid.requestFocus()
                        return
                    }
                    if (id.length > 0 && date.length > 0) {
                        RechargeActivity.showErrorDialog(report, R.drawable.mu, "Please fill only one from Complaint ID  OR Complaint Date ")
                        report.edtcomid.requestFocus()
                        return
                    }
                } else {
                    if (id.length > 0 && date.length > 0) {
                        RechargeActivity.showErrorDialog(report, R.drawable.mu, "Please Remove the value of Complaint ID AND Complaint Date")
                        report.edtcomid.requestFocus()
                        return
                    }
                    if (id.length > 0 || date.length > 0) {
                        RechargeActivity.showErrorDialog(report, R.drawable.mu, "Please Remove the value of Complaint ID OR Complaint Date")
                        report.edtcomid.requestFocus()
                        return
                    }
                }
                // validateDateRange is called only when a date was entered.
                if (date.length > 0) {
                    report.validateDateRange(0, 0, 0, 0, 0, 0)
                }
                try {
                    // An empty id covers two cases: a search by date alone, and the ticked case
                    // where both tags go out empty.
                    if (id == "") {
                        report.sendSoapRequestWithMethod(
                            report,
                            "<REQTYPE>CMS</REQTYPE><CID></CID><CDATE>" + TextUtils.htmlEncode(date) + "</CDATE>",
                            "GetComplaintStatus",
                            "service.asmx",
                            ResponseHandler(report, 14)
                        )
                    } else {
                        // Only one filter may be set, so in this branch CDATE is always sent
                        // empty.
                        report.sendSoapRequestWithMethod(
                            report,
                            "<REQTYPE>CMS</REQTYPE><CID>" + TextUtils.htmlEncode(id) + "</CID><CDATE>" + TextUtils.htmlEncode(date) + "</CDATE>",
                            "GetComplaintStatus",
                            "service.asmx",
                            app.network.ServiceAnswerCallback(report, 12)
                        )
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

}
