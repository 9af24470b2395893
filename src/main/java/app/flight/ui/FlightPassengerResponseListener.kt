/*
 * Parses the string replies of two passenger-screen requests, chosen by mode. Mode 0 reads a
 * booking reply and, when STCODE is 0, hands MSG and the booking ids to showConfirmationDialog.
 * Any other mode reads a fare quote: it Base64-decodes the onward and return quote and rule
 * payloads, merges their tax breakups into the activity's passengerList, fills the fare text views
 * and binds a FlightInfoAdapter to txtLayout. Both paths cut the JSON out of the reply between the
 * first '{' and the last '}' and expect an MRRESP object holding STCODE and STMSG. Network
 * failures come to onError instead.
 */
package app.flight.ui

import android.util.Base64
import android.util.Log
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.RechargeActivity
import app.dispatch.FlowCollector
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.R
import com.seltafen.flightbooking.Flight_PassengerInfo
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * Listener for flight passenger-related responses
 */
class FlightPassengerResponseListener(
    val passengerInfo: Flight_PassengerInfo,
    val mode: Int
) : StringRequestListener {

    override fun onResponse(response: String) {
        when (mode) {
            0 -> {
                // Handler 0: Booking confirmation handler
                if (response.isNotEmpty()) {
                    // Replies with no '{', or whose last '}' sits before the first '{', close the
                    // dialog and stop. For "ab}c{", indexOf gives 4 and lastIndexOf gives 2, so it
                    // returns here.
                    if (response.indexOf("{") < 0 || response.lastIndexOf("}") < response.indexOf("{")) {
                        passengerInfo.dismissDialog()
                        return
                    }
                    // Cuts from the first '{' through the last '}' inclusive, so text around the
                    // object is dropped: "<r>{"a":1}</r>" becomes "{"a":1}". This parse sits
                    // outside the try, so malformed JSON throws out of onResponse.
                    val jsonText = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)
                    val responseJson = JSONObject(jsonText)
                    // When MRRESP is missing, nothing further happens in this mode.
                    if (responseJson.has("MRRESP")) {
                        passengerInfo.dismissDialog()
                        val mrResp = responseJson.getJSONObject("MRRESP")
                        try {
                            // STCODE must be readable as an int. getInt throws on a missing key,
                            // and the catch below turns that into an error dialog.
                            val intErrorCode = mrResp.getInt("STCODE")
                            mrResp.get("STMSG")
                            // STMSG is read as a string before the status is known and serves as
                            // the error text when STCODE is not 0.
                            val errorMessage = mrResp.getString("STMSG")
                            if (intErrorCode == 0) {
                                passengerInfo.dismissDialog()
                                // On success STMSG must be an object. MSG is required, while
                                // BOOKID, OBOOKID and RBOOKID are optional and default to empty
                                // strings.
                                val messageJson = mrResp.getJSONObject("STMSG")
                                val bookIdValue = if (messageJson.has("BOOKID")) messageJson.getString("BOOKID") else ""
                                val outboundBookIdValue = if (messageJson.has("OBOOKID")) messageJson.getString("OBOOKID") else ""
                                val inboundBookIdValue = if (messageJson.has("RBOOKID")) messageJson.getString("RBOOKID") else ""
                                passengerInfo.showConfirmationDialog(messageJson.getString("MSG"), bookIdValue, outboundBookIdValue, inboundBookIdValue)
                            } else {
                                // A non-zero STCODE shows the server's STMSG text.
                                RechargeActivity.showErrorDialog(passengerInfo, R.drawable.icon_error, errorMessage)
                            }
                        } catch (e: Exception) {
                            // Any JSON or type failure inside MRRESP closes the dialog and shows
                            // the exception message.
                            passengerInfo.dismissDialog()
                            e.printStackTrace()
                            RechargeActivity.showErrorDialog(passengerInfo, R.drawable.icon_error, e.message.toString())
                        }
                        // dismissDialog runs again here on every path through MRRESP, so it is
                        // called more than once per reply.
                        passengerInfo.dismissDialog()
                    }
                }
            }

            else -> {
                // Handler 1: Fare quote handler (default)
                val passengerList = passengerInfo.passengerList
                if (response.isNotEmpty()) {
                    // Same cut as mode 0: first '{' through last '}' inclusive.
                    val jsonText = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)
                    val responseJson = JSONObject(jsonText)
                    if (responseJson.has("MRRESP")) {
                        // The dialog is closed as soon as MRRESP is found, before the status is
                        // checked.
                        passengerInfo.dismissDialog()
                        val mrResp = responseJson.getJSONObject("MRRESP")
                        try {
                            val intErrorCode = mrResp.getInt("STCODE")
                            mrResp.get("STMSG")
                            if (intErrorCode == 0) {
                                val messageJson = mrResp.getJSONObject("STMSG")
                                // Both quote keys are required, spelled exactly ONWARDFAREQOTE and
                                // RETURNFAREQOTE. getString throws on a missing key, and the catch
                                // shows its message.
                                passengerInfo.onwardFareQuote = messageJson.getString("ONWARDFAREQOTE")
                                passengerInfo.returnFareQuote = messageJson.getString("RETURNFAREQOTE")

                                // Flag 0 is Base64.DEFAULT. The decoded bytes are read as UTF-8
                                // and written back over the encoded field, so from here on both
                                // fields hold JSON text.
                                val decodedWithCharset = String(Base64.decode(passengerInfo.onwardFareQuote, 0x00), Charset.forName("UTF-8"))
                                passengerInfo.onwardFareQuote = decodedWithCharset

                                val decodedWithCharset2 = String(Base64.decode(passengerInfo.returnFareQuote, 0x00), Charset.forName("UTF-8"))
                                passengerInfo.returnFareQuote = decodedWithCharset2

                                val onwardQuote = passengerInfo.onwardFareQuote!!
                                // The decoded quote is cut to its first '{' and last '}' in the
                                // same way before parsing.
                                val onwardJson = JSONObject(onwardQuote.substring(onwardQuote.indexOf("{"), onwardQuote.lastIndexOf("}") + 1))

                                val totalTax: Int
                                val totalBaseFare: Int
                                // Without an onward Response, tax and base fare are both 0 and
                                // none of the fare text views are written. The adapter is still
                                // bound further down.
                                if (onwardJson.has("Response")) {
                                    JSONObject()
                                    JSONObject()
                                    JSONArray()
                                    JSONObject()
                                    JSONArray()
                                    JSONObject()
                                    JSONObject()
                                    JSONObject()
                                    JSONObject()
                                    JSONObject()
                                    JSONArray()
                                    JSONArray()
                                    JSONArray()
                                    JSONObject()
                                    val onwardResponse = onwardJson.getJSONObject("Response")
                                    val onwardBaseFare: Int
                                    var onwardTax = 0
                                    val onwardOtherCharges: Int
                                    // A missing Results object leaves the onward base fare and
                                    // other charges at 0 and adds no tax entries.
                                    if (onwardResponse.has("Results")) {
                                        val results = onwardResponse.getJSONObject("Results")
                                        results.getString("ResultIndex")
                                        val fare = results.getJSONObject("Fare")
                                        onwardBaseFare = fare.getInt("BaseFare")
                                        val taxBreakupArray = fare.getJSONArray("TaxBreakup")
                                        val taxCount = taxBreakupArray.length()
                                        // Each onward tax item becomes one list entry that keeps
                                        // the server's string value, while getInt adds it to
                                        // onwardTax. For example, items 300 and 200 give onwardTax
                                        // 500.
                                        for (index in 0 until taxCount) {
                                            val taxBreakupEntry = TaxBreakupEntry()
                                            val taxBreakup = taxBreakupArray.getJSONObject(index)
                                            taxBreakupEntry.key = taxBreakup.getString("key")
                                            taxBreakupEntry.value = taxBreakup.getString("value")
                                            // passengerList!! throws if the list is null, and the
                                            // catch then shows that exception's message.
                                            passengerList!!.add(taxBreakupEntry)
                                            onwardTax += taxBreakup.getInt("value")
                                        }
                                        onwardOtherCharges = fare.getInt("OtherCharges")
                                    } else {
                                        onwardOtherCharges = 0
                                        onwardBaseFare = 0
                                    }

                                    val returnQuote = passengerInfo.returnFareQuote!!
                                    val returnJson = JSONObject(returnQuote.substring(returnQuote.indexOf("{"), returnQuote.lastIndexOf("}") + 1))
                                    // Return tax is summed as a double, unlike the integer onward
                                    // sum. It is truncated only when totalTax is formed.
                                    var returnTax = 0.0
                                    val returnBaseFare: Int
                                    val returnOtherCharges: Int
                                    if (returnJson.has("Response")) {
                                        JSONObject()
                                        JSONObject()
                                        JSONArray()
                                        JSONObject()
                                        JSONArray()
                                        JSONObject()
                                        JSONObject()
                                        JSONObject()
                                        JSONObject()
                                        JSONObject()
                                        JSONArray()
                                        JSONArray()
                                        JSONArray()
                                        JSONObject()
                                        val returnResponse = returnJson.getJSONObject("Response")
                                        if (returnResponse.has("Results")) {
                                            val results = returnResponse.getJSONObject("Results")
                                            results.getString("ResultIndex")
                                            val fare = results.getJSONObject("Fare")
                                            returnBaseFare = fare.getInt("BaseFare")
                                            val taxBreakupArray = fare.getJSONArray("TaxBreakup")
                                            // The return breakup is merged only when the list
                                            // already has entries. With an empty list the whole
                                            // return breakup is skipped and returnTax stays 0,
                                            // though the return base fare and other charges are
                                            // still read.
                                            if (passengerList!!.size > 0) {
                                                val taxCount = taxBreakupArray.length()
                                                for (index in 0 until taxCount) {
                                                    val taxBreakup = taxBreakupArray.getJSONObject(index)
                                                    // Add the return tax onto the onward entry with the same key
                                                    val entryCount = passengerList.size
                                                    var matched = false
                                                    for (entryIndex in 0 until entryCount) {
                                                        // Keys are compared exactly. The first match adds
                                                        // the return value to the stored one and rewrites it
                                                        // as a Double string, so "300" plus 120 becomes
                                                        // "420.0", then the search stops.
                                                        if (passengerList[entryIndex].key == taxBreakup.getString("key")) {
                                                            val combinedValue = passengerList[entryIndex].value.toDouble() + taxBreakup.getDouble("value")
                                                            passengerList[entryIndex].value = combinedValue.toString()
                                                            matched = true
                                                            break
                                                        }
                                                    }
                                                    // A return tax key with no onward counterpart is
                                                    // appended with its raw string value.
                                                    if (!matched) {
                                                        val taxBreakupEntry = TaxBreakupEntry()
                                                        taxBreakupEntry.key = taxBreakup.getString("key")
                                                        taxBreakupEntry.value = taxBreakup.getString("value")
                                                        passengerList.add(taxBreakupEntry)
                                                    }
                                                    // Every return item adds to returnTax, matched or
                                                    // not.
                                                    returnTax += taxBreakup.getDouble("value")
                                                }
                                            }
                                            returnOtherCharges = fare.getInt("OtherCharges")
                                        } else {
                                            returnOtherCharges = 0
                                            returnBaseFare = 0
                                        }
                                    } else {
                                        returnOtherCharges = 0
                                        returnBaseFare = 0
                                    }

                                    // Passenger counts come from FlowCollector as strings.
                                    // Integer.parseInt throws on non-numeric text, and the catch
                                    // turns that into an error dialog.
                                    passengerInfo.txtAdault.setText(FlowCollector.adultCount() + "Adult(s)")
                                    val adultOnwardFare = Integer.parseInt(FlowCollector.adultCount()) * onwardBaseFare
                                    // Adult fare is the count times the sum of both base fares.
                                    // With 2 adults, onward 3000 and return 2500, adultOnwardFare
                                    // is 6000 and adultFare is 11000.
                                    val adultFare = Integer.parseInt(FlowCollector.adultCount()) * returnBaseFare + adultOnwardFare
                                    passengerInfo.txtAdaultvalue.setText("" + passengerInfo.resources.getString(R.string.rupeeHTML) + ". " + adultFare)
                                    // Children and infants are charged the same combined base fare
                                    // as adults. Adding 1 child and 0 infants to the example above
                                    // gives totalBaseFare 11000 + 5500 = 16500.
                                    totalBaseFare = adultFare + (Integer.parseInt(FlowCollector.childCount()) + Integer.parseInt(FlowCollector.infantCount())) * (returnBaseFare + onwardBaseFare)
                                    // Child and infant rows are written only when their count is
                                    // above 0. Otherwise those views keep whatever text they
                                    // already had.
                                    if (Integer.parseInt(FlowCollector.childCount()) > 0) {
                                        passengerInfo.txtChild.setText(FlowCollector.childCount() + "Child(s)")
                                        val childOnwardFare = Integer.parseInt(FlowCollector.childCount()) * onwardBaseFare
                                        val childFare = Integer.parseInt(FlowCollector.childCount()) * returnBaseFare + childOnwardFare
                                        passengerInfo.txtChildvalue.setText("" + passengerInfo.resources.getString(R.string.rupeeHTML) + ". " + childFare)
                                    }

                                    if (Integer.parseInt(FlowCollector.infantCount()) > 0) {
                                        passengerInfo.txtInfants.setText(FlowCollector.infantCount() + "Infants(s)")
                                        val infantOnwardFare = Integer.parseInt(FlowCollector.infantCount()) * onwardBaseFare
                                        val infantFare = Integer.parseInt(FlowCollector.infantCount()) * returnBaseFare + infantOnwardFare
                                        passengerInfo.txtInfantsvalue.setText("" + passengerInfo.resources.getString(R.string.rupeeHTML) + ". " + infantFare)
                                    }
                                    passengerInfo.txtTotal.setText("Total Base Fare")
                                    passengerInfo.txtTotalamunt.setText("" + passengerInfo.resources.getString(R.string.rupeeHTML) + ". " + totalBaseFare)
                                    // Taxes and other charges are added once, not per passenger,
                                    // and the return part is truncated to an int. Onward other
                                    // 100, onward tax 500, return other 50 and return tax 420.75
                                    // give 100 + 500 + 470 = 1070.
                                    totalTax = onwardOtherCharges + onwardTax + (returnOtherCharges + returnTax).toInt()

                                    // The onward fare rule is stored in departureCity and then
                                    // decoded in place with the same Base64 and UTF-8 step used
                                    // for the quotes.
                                    passengerInfo.departureCity = messageJson.getString("ONWARDFARERULE")
                                    passengerInfo.returnFareRule = messageJson.getString("RETURNFARERULE")

                                    passengerInfo.departureCity = String(Base64.decode(passengerInfo.departureCity, 0x00), Charset.forName("UTF-8"))
                                    val onwardRule = passengerInfo.departureCity!!
                                    val onwardRuleJson = JSONObject(onwardRule.substring(onwardRule.indexOf("{"), onwardRule.lastIndexOf("}") + 1))
                                    if (onwardRuleJson.has("Response")) {
                                        val ruleResponse = onwardRuleJson.getJSONObject("Response")
                                        if (ruleResponse.has("FareRules")) {
                                            // Only the first FareRules entry is read. The return
                                            // rule below writes the same fareRuleDetail field, so
                                            // when both payloads carry FareRules the return detail
                                            // is the one kept.
                                            passengerInfo.fareRuleDetail = ruleResponse.getJSONArray("FareRules").getJSONObject(0).getString("FareRuleDetail")
                                        }
                                    }

                                    passengerInfo.returnFareRule = String(Base64.decode(passengerInfo.returnFareRule, 0x00), Charset.forName("UTF-8"))
                                    val returnRule = passengerInfo.returnFareRule
                                    val returnRuleJson = JSONObject(returnRule.substring(returnRule.indexOf("{"), returnRule.lastIndexOf("}") + 1))
                                    if (returnRuleJson.has("Response")) {
                                        val ruleResponse = returnRuleJson.getJSONObject("Response")
                                        if (ruleResponse.has("FareRules")) {
                                            passengerInfo.fareRuleDetail = ruleResponse.getJSONArray("FareRules").getJSONObject(0).getString("FareRuleDetail")
                                        }
                                    }
                                } else {
                                    totalTax = 0
                                    totalBaseFare = 0
                                }

                                // The adapter's rows are the merged tax entries gathered above.
                                // The layout manager, animator and adapter are set again on every
                                // successful reply.
                                val flightInfoAdapter = FlightInfoAdapter(passengerInfo.passengerList!!)
                                val layoutManager = LinearLayoutManager(passengerInfo)
                                passengerInfo.txtLayout.setLayoutManager(layoutManager)
                                passengerInfo.txtLayout.setItemAnimator(DefaultItemAnimator())
                                passengerInfo.txtLayout.setAdapter(flightInfoAdapter)
                                passengerInfo.txtTotaltax.setText("" + passengerInfo.resources.getString(R.string.rupeeHTML) + ". " + totalTax)
                                // The grand total is base fare plus tax. With the examples above,
                                // 16500 + 1070 = 17570.
                                val grandTotal = totalBaseFare + totalTax
                                passengerInfo.txtGrandtotal.setText("" + passengerInfo.resources.getString(R.string.rupeeHTML) + ". " + grandTotal)
                            } else {
                                // On a non-zero STCODE, STMSG is shown as the error text.
                                val errorMessage2 = mrResp.getString("STMSG")
                                RechargeActivity.showErrorDialog(passengerInfo, R.drawable.icon_error, errorMessage2)
                                passengerInfo.dismissDialog()
                            }
                        } catch (e: Exception) {
                            // Any throw inside the MRRESP block ends here with the exception
                            // message shown, including JSON, Base64 and parseInt failures.
                            e.printStackTrace()
                            RechargeActivity.showErrorDialog(passengerInfo, R.drawable.icon_error, e.message.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Both modes close the dialog first. Mode 0 only logs, while other modes also show errorDetail
     * to the user.
     */
    override fun onError(error: ANError) {
        when (mode) {
            0 -> {
                // Handler 0: Booking confirmation handler
                passengerInfo.dismissDialog()
                // A non-zero errorCode is logged together with the error body and detail, and the
                // method returns. A zero code logs only the detail.
                if (error.errorCode != 0) {
                    Log.d(passengerInfo.logTag, error.errorCode.toString().trim() + "-" + error.errorBody + "-" + error.errorDetail)
                    return
                }
                Log.d(passengerInfo.logTag, error.errorDetail)
            }

            else -> {
                // Handler 1: Fare quote handler (default)
                passengerInfo.dismissDialog()
                // The dialog is shown before logging, so the user sees errorDetail whatever the
                // code. toString turns a null detail into the text "null".
                RechargeActivity.showErrorDialog(passengerInfo, R.drawable.icon_error, error.errorDetail.toString())
                if (error.errorCode != 0) {
                    Log.d(passengerInfo.logTag, error.errorCode.toString() + "-" + error.errorBody + "-" + error.errorDetail)
                    return
                }
                Log.d(passengerInfo.logTag, error.errorDetail)
            }
        }
    }
}
