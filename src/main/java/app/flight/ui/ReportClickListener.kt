/*
 * Handles clicks on the flight booking report screen according to a fixed action code. Action 0
 * goes back, and actions 1 and 2 open date pickers seeded with the one-based current date. Any
 * other action sends a report request built from the spinner's status and the dates held in
 * DateRange. The request is sent as a SOAP call, and its response is handed to a ResponseHandler
 * with code 19.
 */
package app.flight.ui

import android.app.DatePickerDialog
import android.view.View
import app.util.ScreenHelpers
import com.seltafen.flightbooking.Flight_Bookreport
import app.listeners.DateRange
import app.listeners.ResponseHandler

class ReportClickListener(val bookReport: Flight_Bookreport, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> bookReport.onBackPressed()
            1 -> DatePickerDialog(bookReport, DatePickerListener(bookReport, 1), bookReport.currentYear, bookReport.currentMonth - 1, bookReport.currentDay).show()
            2 -> DatePickerDialog(bookReport, DatePickerListener(bookReport, 0), bookReport.currentYear, bookReport.currentMonth - 1, bookReport.currentDay).show()
            else -> {
                val selectedText = ScreenHelpers.selectedText(bookReport.spinner)
                // "All" is sent as status -1; any other entry is looked up by its display name
                bookReport.searchText = if (selectedText == "All") "-1" else bookReport.nameToCode!![selectedText]!!
                try {
                    val sb = StringBuilder()
                    // With status "-1", the fragment reads
                    // <REQTYPE>TRNREP</REQTYPE><SERSMSCODE></SERSMSCODE><FDT>from</FDT><TDT>to</TDT><STATUS>-1</STATUS>,
                    // where the dates come from DateRange as they stand at click time. SERSMSCODE
                    // is always sent empty.
                    sb.append("<REQTYPE>TRNREP</REQTYPE><SERSMSCODE></SERSMSCODE><FDT>")
                    sb.append(DateRange.fromDate)
                    sb.append("</FDT><TDT>")
                    sb.append(DateRange.toDate)
                    sb.append("</TDT><STATUS>")
                    sb.append(bookReport.searchText)
                    sb.append("</STATUS>")
                    bookReport.sendSoapRequestWithMethod(bookReport, sb.toString(), "TBO_FlightBookReport", "AppService.asmx", ResponseHandler(bookReport, 19))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
