/*
 * Sends a utility bill request when a button on the bill details screen is clicked: mode 0
 * verifies the bill, and any other mode pays it. Each request wraps the service id, the collected
 * field data, the stored location and the accuracy in tags. It is posted with a callback matched
 * to its step. Field collection must succeed first, and empty field data shows an error instead.
 */
package dordalor.callbacks

import android.view.View
import com.nornenix.NPUtilityDetails
import com.nornenix.R
import state.AppState

class UtilityDetailsClickListener(val details: NPUtilityDetails, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                try {
                    if (details.collectFieldData()) {
                        // The request also goes out when field data is null; only an empty string
                        // leads to the alert below.
                        if (details.fieldData == null || details.fieldData!!.length != 0) {
                            details.postSoapRequest(
                                "<REQTYPE>NPWAUBBV</REQTYPE><SID>" + details.serviceId + "</SID><DATA>" + details.fieldData + "</DATA><LAT>" + AppState.latitude + "</LAT><LONG>" + AppState.longitude + "</LONG><GA>" + AppState.accuracy + "</GA>","NPWA_UBBillVerify",details,
                                IpaepsResponseCallback(details,1))
                            // Returning here skips the empty-data alert.
                            return
                        }
                        details.showAlert(
                            details,
                            R.drawable.error,
                            details.resources.getString(R.string.invalid_bill_data_not_empty)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    // Any failure while collecting or posting is only logged, so the click gives
                    // no visible feedback.
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    if (details.validateAndCollectFieldData()) {
                        // Unlike the verify path, this path assumes field data is non-null once
                        // validation passes.
                        if (details.fieldData!!.length != 0) {
                            val sb = StringBuilder()
                            sb.append("<REQTYPE>NPWAUBP</REQTYPE><SID>")
                            sb.append(details.serviceId)
                            sb.append("</SID><DATA>")
                            val str = details.fieldData!!
                            // Trims whitespace from both ends of the bill data.
                            var length = str.length - 1
                            var start = 0
                            var startFound = false
                            // For "  ab ", start stops at 2, the end moves from 4 to 3, and "ab"
                            // is kept. Data that is all whitespace ends with start past the end,
                            // so an empty string is sent.
                            while (start <= length) {
                                val index = if (!startFound) start else length
                                val charAt = str[index]
                                if (startFound) {
                                    // Any character at or below the space code, including control
                                    // characters, counts as whitespace.
                                    if (charAt > ' ') {
                                        break
                                    }
                                    length--
                                } else if (charAt <= ' ') {
                                    start++
                                } else {
                                    startFound = true
                                }
                            }
                            sb.append(str.subSequence(start, length + 1).toString())
                            sb.append("</DATA><LAT>")
                            sb.append(AppState.latitude)
                            sb.append("</LAT><LONG>")
                            sb.append(AppState.longitude)
                            sb.append("</LONG><GA>")
                            sb.append(AppState.accuracy)
                            sb.append("</GA>")
                            // Only the payment body is trimmed; the verify request sends the field
                            // data as it was collected.
                            details.postSoapRequest(
                                sb.toString(),"NPWA_UBBillPayment",
                                details,
                                UtilityPaymentCallback(details, 0)
                            )
                            return
                        }
                        details.showAlert(
                            details,
                            R.drawable.error,
                            details.resources.getString(R.string.invalid_bill_data_not_empty)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
