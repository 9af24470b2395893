/*
 * Turns clicks on the cancel report screen into either a date picker or a report request. Each
 * picker is seeded from dates stored on the activity. Both pickers share DateSetListener_Flight
 * and are told apart by its second argument, 0 for the first date and 1 for the second. The
 * request reads its dates from DateRange, so a chosen date reaches the request only through that
 * shared state. The reply is handed to ApiResponseHandler with code 24.
 */
package app.flight.ui

import android.app.DatePickerDialog
import android.view.View
import app.util.ScreenHelpers
import app.listeners.ApiResponseHandler
import app.listeners.DateRange
import com.seltafen.flightbooking.Flight_canclereport

/**
 * Click handler for the cancel report screen:
 *  mode 0: goes back
 *  mode 1 and 2: open a date picker for the report dates
 *  other modes: request the cancel report for the chosen dates and status
 */
class CancelReportClickListener(
    val activity: Flight_canclereport,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                val listener: DateSetListener_Flight = DateSetListener_Flight(activity, 0)
                val year = activity.year
                // DatePickerDialog counts months from 0, so the stored month is reduced by one;
                // for example, a stored 3 opens the picker on the third month (index 2).
                val month = activity.month - 1
                val day = activity.day
                val dialog = DatePickerDialog(activity, listener, year, month, day)
                dialog.show()
            }

            2 -> {
                val listener: DateSetListener_Flight = DateSetListener_Flight(activity, 1)
                val year = activity.cYear
                // The second date gets the same 0-based month adjustment as the first.
                val month = activity.cMonth - 1
                val day = activity.cDay
                val dialog = DatePickerDialog(activity, listener, year, month, day)
                dialog.show()
            }

            else -> {
                val status = ScreenHelpers.selectedText(activity.statusSpinner)
                // "All" maps to status id "-1". Any other label is looked up in statusMap, and the
                // !! throws if the map is null or the label is missing from it.
                if (status == "All") {
                    activity.statusId = "-1"
                } else {
                    activity.statusId = activity.statusMap!![status]!!
                }
                try {
                    // The body is built from XML elements holding the request type, empty service
                    // fields, the DateRange dates and the status id set just above.
                    val jsonstring = "<REQTYPE>TFCR</REQTYPE><SERSMSCODE></SERSMSCODE><FDT>" +
                            DateRange.fromDate + "</FDT><TDT>" + DateRange.toDate +
                            "</TDT><SERCODE></SERCODE><STATUS>" + activity.statusId + "</STATUS>"
                    activity.sendSoapRequestWithMethod(activity, jsonstring, "TBO_FlightCancelReport", "Appservice.asmx",
                        ApiResponseHandler(activity, 24))
                } catch (ex: Exception) {
                    // If building or sending fails, the error is only printed and no request goes
                    // out.
                    ex.printStackTrace()
                }
            }
        }
    }
}
