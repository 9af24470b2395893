/*
 * Handles the two buttons of the flight status screen by mode: mode 0 goes back. Any other mode
 * requires editBookingId to be filled, then sends its trimmed text as CDTL in a CMP request to
 * ComplaintRegister on service.asmx, and a DismissListener takes the reply. An empty field brings
 * up the complainttypevalidation message instead.
 */
package app.flight.ui

import android.view.View
import android.widget.EditText
import app.util.ScreenHelpers
import app.core.RechargeActivity
import app.status.DismissListener
import com.seltafen.R
import com.seltafen.flightbooking.Flight_Status

/**
 * Click listener for flight status screen
 */
class FlightStatusClickListener(
    val status: Flight_Status,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any value other than 0 is handled as the submit action.
        when (mode) {
            0 -> {
                status.onBackPressed()
            }
            else -> {
                // A zero trimmedLength shows the validation dialog, refocuses the field and
                // returns before any network check.
                if (ScreenHelpers.trimmedLength(this.status.binding.editBookingId as EditText) == 0) {
                    RechargeActivity.showErrorDialog(this.status, R.drawable.icon_error, this.status.resources.getString(R.string.complainttypevalidation))
                    (this.status.binding.editBookingId as EditText).requestFocus()
                    return
                }

                try {
                    if (RechargeActivity.isNetworkConnected(this.status)) {
                        // CTYPE is sent empty, and only the trimmed field text goes into CDTL.
                        val strRequest = "<REQTYPE>CMP</REQTYPE><CTYPE></CTYPE><CDTL>" + (this.status.binding.editBookingId as EditText).text.toString().trim() + "</CDTL>"
                        val listener = DismissListener(this.status)
                        status.sendSoapRequestWithMethod(this.status, strRequest, "ComplaintRegister", "service.asmx", listener)

                    } else {
                        RechargeActivity.showErrorDialog(this.status, R.drawable.icon_error, this.status.resources.getString(R.string.networkerror))
                    }
                } catch (e: Exception) {
                    // Exceptions from building or sending the request are only printed, so the
                    // screen gives no feedback for them.
                    e.printStackTrace()
                }
            }
        }
    }
}
