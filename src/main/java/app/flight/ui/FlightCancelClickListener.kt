/*
 * Routes clicks on the flight cancel screen by the mode given at construction. Mode 0 goes back.
 * Any other mode validates the booking id field and, when the device is online, sends a TFCBD
 * request to the TBO_FlightCancelGetBookingDetails method of Appservice.asmx, with a
 * ResponseHandler2 attached to take the reply.
 */
package app.flight.ui

import android.view.View
import android.widget.EditText
import app.util.ScreenHelpers
import app.core.RechargeActivity
import app.listeners.ResponseHandler2
import com.seltafen.R
import com.seltafen.flightbooking.Flight_cancle

/**
 * Handles Back and booking lookup clicks for Flight Cancel screen
 */
class FlightCancelClickListener(
    val cancelActivity: Flight_cancle,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any value other than 0 falls into the lookup branch, so a new mode value needs its own
        // branch to avoid sending a request.
        when (mode) {
            0 -> {
                // Back Button
                cancelActivity.onBackPressed()
            }
            else -> {
                // Fetch the booking details for the entered booking id
                if (ScreenHelpers.trimmedLength(cancelActivity.requireBinding().editBookingId as EditText) == 0) {
                    RechargeActivity.showErrorDialog(
                        cancelActivity,
                        R.drawable.icon_error,
                        cancelActivity.resources.getString(R.string.referencenovalidation)
                    )
                    (cancelActivity.requireBinding().editBookingId as EditText).requestFocus()
                } else {
                    // The try covers the connectivity check and the send. A failure in either is
                    // only printed, and the user sees no message.
                    try {
                        if (RechargeActivity.isNetworkConnected(cancelActivity)) {
                            // The typed text goes into BOOKID exactly as entered, without
                            // trimming.
                            val strRequest = "<REQTYPE>TFCBD</REQTYPE><BOOKID>" + (cancelActivity.requireBinding().editBookingId as EditText).text + "</BOOKID>"
                            cancelActivity.sendSoapRequestWithMethod(
                                cancelActivity,
                                strRequest,
                                "TBO_FlightCancelGetBookingDetails",
                                "Appservice.asmx",
                                ResponseHandler2(cancelActivity, 0x19)
                            )
                        } else {
                            RechargeActivity.showErrorDialog(
                                cancelActivity,
                                R.drawable.icon_error,
                                cancelActivity.resources.getString(R.string.networkerror)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
