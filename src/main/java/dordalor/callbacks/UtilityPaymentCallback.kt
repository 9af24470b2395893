/*
 * Reacts to a reply that comes before bill payment. Mode 0 hands the reply to
 * details.handleDetailsResponse. Any other mode, on STCODE 0, builds a tagged request holding the
 * service id, the trimmed field data and the location values from AppState, then posts it as
 * NPWA_UBBillPayment; the reply goes to an IpaepsResponseCallback in mode 2. A non-zero STCODE
 * shows STMSG, and a thrown exception shows a Data Parsing Error alert.
 */
package dordalor.callbacks

import android.annotation.SuppressLint
import app.AppState
import com.nornenix.NPUtilityDetails
import com.nornenix.R
import callbacks.BackPressListener
import org.json.JSONObject

class UtilityPaymentCallback(val details: NPUtilityDetails,
                          val mode: Int) : BackPressListener {

    @SuppressLint("WrongConstant", "SetTextI18n")

    override
    fun onResponse(response: JSONObject) {
        when (mode) {
            0 -> {
                details.handleDetailsResponse(details, response)
            }
            else -> {
                val DEFAULT_STATUS = NPUtilityDetails.DEFAULT_STATUS
                try {
                    if (response.getInt("STCODE") == 0) {
                        val builder = StringBuilder()
                        builder.append("<REQTYPE>NPWAUBP</REQTYPE>")
                        builder.append("<SID>").append(details.serviceId).append("</SID>")
                        builder.append("<DATA>")

                        // strip leading and trailing whitespace from the collected field data
                        val data = details.fieldData
                        // The loop below trims the way String.trim does: every char with code 32
                        // or less counts as whitespace. Example: "  ab\n" moves startIndex to 2
                        // and endIndex from 4 to 3, giving "ab"; empty or all-whitespace data
                        // gives an empty DATA element. The !! makes a null fieldData throw, which
                        // ends in the Data Parsing Error alert.
                        var endIndex = data!!.length - 1
                        var startIndex = 0
                        var startFound = false
                        while (startIndex <= endIndex) {
                            val whitespace = if (data[if (startFound) endIndex else startIndex].toInt() <= 32) 1 else 0
                            if (startFound) {
                                if (whitespace == 0) {
                                    break
                                }

                                --endIndex
                            } else if (whitespace == 0) {
                                startFound = true
                            } else {
                                ++startIndex
                            }
                        }
                        builder.append(data.subSequence(startIndex, endIndex + 1).toString())


                        builder.append("</DATA>")
                        builder.append("<LAT>")
                            .append(AppState.latitude).append("</LAT>")
                        builder.append("<LONG>")
                            .append(AppState.longitude).append("</LONG>")
                        builder.append("<GA>")
                            .append(AppState.accuracy).append("</GA>")

                        val xml = builder.toString()
                        // The reply to this request goes through IpaepsResponseCallback with mode
                        // 2, which forwards it to handleDetailsResponse.
                        details.postSoapRequest(xml, "NPWA_UBBillPayment", details, IpaepsResponseCallback(details,
                            2))


                    } else {
                        details.showAlert(details, R.drawable.ic_error_black_400dp,
                            response.getString("STMSG"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    details.showAlert(details, R.drawable.ic_error_black_400dp,
                        "Data Parsing Error")
                }
            }

        }
    }
}
