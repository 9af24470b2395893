/*
 * Serves UtilityDetails both as the trigger for paying a bill and as a response callback, with the
 * role chosen by kind. When extraList is empty, submitPayment builds the required field data
 * through UtilityDetails. If that data is non-empty it sends an NPWAUBP request with the service
 * id, the trimmed data and the location from AppConfig, and UtilityResponseListener kind 0 gets
 * the reply. A kind 0 reply fills the captured master-data holder with a "--- Select ---" entry
 * plus one DF/VF pair per item and loads them into the captured spinner adapter. Other kinds pass
 * the reply to UtilityDetails.handleResponse.
 */
package app.listeners

import app.callbacks.SpinnerCallback
import app.core.RechargeActivity
import models.ListItem as CodeItem
import app.network.ResponseCallback
import com.seltafen.R
import com.seltafen.UtilityDetails
import looper.AppConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Callbacks for [UtilityDetails].
 *   submitPayment → sends the NPWAUBP bill payment request when no extra entries are pending
 *   onResponse, kind=0 → fills the master-data list, led by a "--- Select ---" entry
 *   onResponse, other kinds → passes the response to UtilityDetails.handleResponse
 */
class UtilityPaymentHandler(
    private val details: UtilityDetails,
    private val kind: Int
) : ResponseCallback, SpinnerCallback {
    // Kind 0 fills the list and the adapter of the spinner that asked for them, not the activity's (the last field's);
    // other kinds may be made on a form without a spinner, whose adapter is then never set
    private val masterDataHolder = details.masterDataHolder
    /**
     * Both values are taken when the handler is created, so details must hold the right holder and
     * adapter before construction.
     */
    private val spinnerAdapter = if (kind == 0) details.spinnerAdapter else null

    override fun submitPayment() {
            // The payment request is built and sent only when extraList is empty.
            if (details.extraList.size > 0) {
                for (i in 0 until details.extraList.size) {
                    if (i != details.extraList.size - 1) {
                        details.extraList[i]
                    } else {
                        details.extraList[i]
                    }
                }
            } else {
                try {
                    // When buildRequiredFieldData returns false, nothing is sent and this method
                    // shows no message.
                    if (details.buildRequiredFieldData()) {
                        // fieldData is read with !! once buildRequiredFieldData returns true; if
                        // it is empty, the no-data error is shown instead of a request.
                        if (details.fieldData!!.isEmpty()) {
                            val msg = details.resources.getString(R.string.no_data_available)
                            RechargeActivity.showErrorDialog(details, R.drawable.failure, msg)
                        } else {
                            val sid = details.serviceId
                            val data = details.fieldData
                            // trim { it <= ' ' } removes leading and trailing spaces and control
                            // characters from DATA. Latitude, longitude and accuracy are read from
                            // AppConfig at send time.
                            details.sendSoapRequestWithMethod(details,
                                "<REQTYPE>NPWAUBP</REQTYPE>" +
                                        "<SID>$sid</SID>" +
                                        "<DATA>${data!!.trim { it <= ' ' }}</DATA>" +
                                        "<LAT>${AppConfig.latitude}</LAT>" +
                                        "<LONG>${AppConfig.longitude}</LONG>" +
                                        "<GA>${AppConfig.accuracy}</GA>",
                                "UBBillPayment", "Service.asmx",
                                UtilityResponseListener(details, 0)
                            )
                        }
                        // The method returns after either outcome; an exception while building or
                        // sending is caught and printed.
                        return
                    }
                } catch (e: Exception) { e.printStackTrace() }
            }
        }

    override fun onResponse(response: JSONObject) {
        when (kind) {
            0 -> {
                // kind = 0
                try {
                    // Entries go in at fixed indices, so the placeholder sits at 0 and the server
                    // items follow at 1..n in array order.
                    if (response.getInt("STCODE") == 0) {
                        val tempList = ArrayList<CodeItem>()
                        // Check if STMSG is a JSONArray or JSONObject
                        if (response.get("STMSG") is JSONArray) {
                            // Placeholder entry first, then one entry per element
                            var jsonObject: JSONObject
                            val jsonArray = response.getJSONArray("STMSG")
                            var k = 0
                            // The first pass adds the placeholder even for an empty array, then
                            // the length check breaks before any element is read. For example, two
                            // items give the placeholder at 0, item 0 at 1 and item 1 at 2.
                            do {
                                if (k == 0) {
                                    val catpojo = CodeItem()
                                    catpojo.label = "--- Select ---"
                                    catpojo.value = ""
                                    masterDataHolder!!.items.add(0, catpojo)
                                }
                                if (jsonArray.length() == 0) break
                                val catpojo = CodeItem()
                                jsonObject = jsonArray.getJSONObject(k)
                                catpojo.label = jsonObject.getString("DF")
                                catpojo.value = jsonObject.getString("VF")
                                // k + 1 keeps index 0 free for the placeholder.
                                masterDataHolder?.items?.add((k + 1), catpojo)
                                k++
                            } while (k < jsonArray.length())
                        } else if (response.get("STMSG") is JSONObject) {
                            // If it's a JSONObject, add it to the data
                            val jsonObject = response.getJSONObject("STMSG")
                            val catpojo = CodeItem()
                            catpojo.label = "--- Select ---"
                            catpojo.value = ""
                            masterDataHolder?.items?.add(0, catpojo)
                            val item = CodeItem()
                            item.label = jsonObject.getString("DF")
                            item.value = jsonObject.getString("VF")
                            masterDataHolder?.items?.add(1, item)
                        }
                        // Add data to the adapter
                        spinnerAdapter?.addAll(masterDataHolder?.items!!)
                        // The whole holder list, placeholder included, was passed to the adapter
                        // just above; for kinds other than 0 the adapter is null and both calls
                        // are skipped.
                        spinnerAdapter?.notifyDataSetChanged()
                    } else {
                        // On a non-zero STCODE only the placeholder is added, and STMSG is shown
                        // as the error text.
                        val catpojo = CodeItem()
                        catpojo.label = "--- Select ---"
                        catpojo.value = ""
                        masterDataHolder?.items?.add(0, catpojo)
                        val msg = response.getString("STMSG")
                        RechargeActivity.showErrorDialog(details, R.drawable.failure, msg)
                    }
                } catch (e: Exception) {
                    // Any failure here, including a null holder on the array path, is printed and
                    // then reported with a generic error dialog.
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(details, R.drawable.failure, "Exception Generate")
                }
            }
            else -> UtilityDetails.handleResponse(details,response)
        }
    }
}
