/*
 * Drives the flight cancellation status screen by mode: mode 0 goes back. Any other mode checks
 * the binding's second field and, when online, sends its trimmed text as CDTL in a CMP request to
 * the ComplaintRegister method of service.asmx, with a DismissListener for the reply. A validation
 * failure and a missing network both end in an error dialog without a request.
 */
package app.flight.ui

import android.view.View
import android.widget.EditText
import app.util.ScreenHelpers
import app.core.RechargeActivity
import app.status.DismissListener
import com.seltafen.R
import com.seltafen.flightbooking.Flight_cancelstatus

/**
 * Click listener for flight cancellation status screen
 */
class FlightCancelStatusClickListener(
    val cancelStatus: Flight_cancelstatus,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Back button
                cancelStatus.onBackPressed()
            }
            else -> {
                // Submit button
                if (ScreenHelpers.trimmedLength(cancelStatus.binding.second as EditText) == 0) {
                    // The early return keeps an empty field from reaching the request. Focus goes
                    // back to that field so the user can type at once.
                    RechargeActivity.showErrorDialog(cancelStatus, R.drawable.icon_error, cancelStatus.resources.getString(R.string.referencenovalidation))
                    (cancelStatus.binding.second as EditText).requestFocus()
                    return
                }

                try {
                    if (RechargeActivity.isNetworkConnected(cancelStatus)) {
                        // The trimmed text fills CDTL, while CTYPE is sent empty.
                        val strRequest = "<REQTYPE>CMP</REQTYPE><CTYPE></CTYPE><CDTL>" + (cancelStatus.binding.second as EditText).text.toString().trim() + "</CDTL>"
                        cancelStatus.sendSoapRequestWithMethod(cancelStatus, strRequest, "ComplaintRegister", "service.asmx", DismissListener(cancelStatus))
                    } else {
                        RechargeActivity.showErrorDialog(cancelStatus, R.drawable.icon_error, cancelStatus.resources.getString(R.string.networkerror))
                    }
                } catch (e: Exception) {
                    // Exceptions from building or sending the request are only printed, and no
                    // dialog is shown.
                    e.printStackTrace()
                }
            }
        }
    }
}
