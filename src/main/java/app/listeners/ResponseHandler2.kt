/*
 * Routes server replies to one of many screens through a single callback object, choosing the path
 * from an integer `kind` fixed at construction and handing results to the screen, adapter or
 * helper held in `target`. `onJsonResponse` takes already-parsed JSON replies and either handles
 * them inline or passes them to a private handler. `onResponse` and `onError` take raw string
 * replies and request failures from the networking library. The three `AuthListener` methods only
 * clear a biometric lock's in-progress flag. Most JSON handlers read `STCODE` as 0 for success,
 * accept `STMSG` as an array or a single object, fill a list on the target and attach an adapter,
 * and otherwise show `STMSG` in an error dialog. Private extension members at the end map the
 * flight reply's names onto fields of the flight models and the search screen's companion.
 */
package app.listeners

import app.aeps.ui.MultiTypeAdapter as BankAdapterHolder
import app.aeps.ui.WalletBalanceTask as ExpandableAdapter
import app.aeps.ui.MemberStore
import app.aeps.ui.FeeListAdapter as OutstandingRequest
import adapters.ProductAdapter
import app.aeps.ui.TransactionStatusAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.AuthListener
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.MemberOutstanding
import com.seltafen.NobelAepsServices.NBAeps2FA
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.seltafen.Prepaid
import com.seltafen.R
import com.seltafen.SelfBanklist
import com.seltafen.TopupRequest
import com.seltafen.TopupRequestList
import com.seltafen.TransactionReport
import com.seltafen.TurnoverReport
import com.seltafen.USLAepsActivity
import com.seltafen.USL_Aeps2FA
import com.seltafen.VoucherReportsInput
import com.seltafen.biometric.helper.BiometricAppLock
import com.seltafen.ecommerce.EcommerceHomePage
import com.seltafen.flightbooking.Flight_AvailableTrip
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.seltafen.flightbooking.Flight_MainActivity
import com.seltafen.flightbooking.Flight_PassengerInfo
import com.seltafen.flightbooking.Flight_cancle
import com.seltafen.models.FlightDiscount
import com.pelrezo.PSAddBeneficiary
import com.pelrezo.PSRegistration
import com.pelrezo.PSSendMoney
import com.pelrezo.PSTrnRefund
import com.seltafen.flightbooking.Flight_AvailableTrip as PassengerCounts
import config.SessionData
import app.aeps.AepsRequestWrapper as DialogAction
import app.flight.ui.FlightBooking
import app.flight.ui.FlightResultData as FlightResult
import app.flight.ui.BookingAdapter as ReportAdapter2
import app.flight.ui.FlightInfoAdapter as TaxAdapter
import app.flight.ui.TaxBreakupEntry as TaxItem
import com.seltafen.flightbooking.Flight_MainActivity.Companion as FlightSession
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.ArrayList
import app.json.EncoderRegistry as EncoderConfig
import app.json.JsonValueWriter
import app.hotel.rooms.BankAdapter
import app.hotel.rooms.ReportAdapter
import app.hotel.rooms.StringFilterAdapter
import models.BankInfo as BankItem
import models.ListItem
import app.model.MemberInfo as MemberItem
import models.TopupGroup
import models.TopupOrder
import models.ServiceEntry as TransactionItem
import models.VoucherItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permissions.PermissionHelper
import app.account.model.AccountInfo as Beneficiary
import app.models.Beneficiary as Recipient
import refund.RefundItem as RefundTransaction
import app.receipt.ReceiptAdapter
import dordalor.callbacks.SpinnerSelectionListener2
import shopmodels.Product
import app.adapters.TextRowAdapter
import model.BankInfo
import tasks.UiTask

/**
 * One instance serves one screen: the `kind` passed in decides which branch of `onJsonResponse`,
 * `onResponse` or `onError` runs, and that branch casts `target` to the type it expects on its
 * first line. A handler whose `target` is of another type throws `ClassCastException` before any
 * parsing starts, and that exception is not caught here.
 */
class ResponseHandler2 : ResponseCallback, StringRequestListener, AuthListener {

    // Selects which screen or helper this instance serves.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * The general form: the caller pairs a `kind` with a `target` of the matching type, for
     * example kind 23 with the flight search screen or kind 21 with a receipt adapter.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes `kind` at 16 and keeps only the `EditText` as the target; the `ScrollView` argument is
     * not stored anywhere.
     */
    constructor(view: ScrollView, field: EditText) {
        this.kind = 16
        this.target = field
    }

    /**
     * Builds a list holder with no screen: `target` becomes a new empty `ArrayList`, which `items`
     * and `getItem` read, except for kind 29, which leaves `target` null. For kind 29, `items` and
     * `getItem` would throw on the null cast.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = if (kind == 29) null else ArrayList<Any>()
    }

    /**
     * Handles the flight search reply (kind 23). It clears the previous results, takes the outer
     * JSON, checks `MRRESP.STCODE` and stores the discount values. It then parses a second JSON
     * text carried inside `STMSG`, builds one `FlightResultData` per result with its segments and
     * fare rules, and files each result under outbound or inbound. It opens the available-trips
     * screen when at least one result was filed.
     */
    private fun handleFlightSearch(json: String?) {
        val t = target as Flight_MainActivity
        t.dismissDialog()
        // A null reply throws here. An empty reply does nothing beyond the dialog dismissal above,
        // so the lists from the previous search are kept in that case.
        if (json!!.isNotEmpty()) {
            // `fareRuleList` is shared through the search screen's companion and collects the fare
            // rules of every result in this reply, so it is emptied first.
            val fareRuleList = Flight_MainActivity.fareRuleList!!
            if (fareRuleList.size > 0) {
                fareRuleList.clear()
            }
            // The trips of an earlier search make way for this one's.
            listOf(Flight_MainActivity.outboundResults, Flight_MainActivity.inboundResults, Flight_MainActivity.onwardSegments, Flight_MainActivity.returnSegments, Flight_MainActivity.tripList).forEach { it!!.clear() }
            // Only the text from the first '{' to the last '}' is parsed, which drops anything the
            // server wraps around the JSON. For example, `xx{"MRRESP":{}}yy` becomes
            // `{"MRRESP":{}}`. This step runs outside the try block, so a reply with no braces
            // throws `StringIndexOutOfBoundsException` to the caller.
            val jobj = JSONObject(
                json.substring(
                    json.indexOf("{"),
                    json.lastIndexOf("}") + 1
                )
            )
            // A reply without `MRRESP` ends the handler silently: no error dialog and no
            // navigation.
            if (jobj.has("MRRESP")) {
                val jobj1 = jobj.getJSONObject("MRRESP")
                try {
                    val stcode = jobj1.getInt("STCODE")
                    val message = jobj1.getString("STMSG")
                    // `STMSG` carries the search result as escaped JSON text. Removing every
                    // backslash turns `{\"Response\":...}` back into parseable JSON, but it also
                    // removes any backslash that belongs inside a string value.
                    val finalstr = message.replace("\\", "")
                    // Any nonzero status shows the server's message and stops before any result is
                    // stored.
                    if (stcode != 0) {
                        RechargeActivity.showErrorDialog(t, R.drawable.ic_alert_dialog, jobj1.getString("STMSG"))
                        t.dismissDialog()
                        t.dismissDialog()
                        return
                    }
                    // The log id is stored as text on the companion for later booking calls.
                    if (jobj1.has("OFSLOGID")) {
                        FlightSession.setOfsLogId(jobj1.getInt("OFSLOGID"))
                    }
                    // The discount values are read only when `DISCTYPE` is present, and
                    // `optString` gives an empty string for any of the other four keys that are
                    // absent. Without `DISCTYPE`, all four amounts default to "0.00" and the type
                    // defaults to "0".
                    if (jobj1.has("DISCTYPE")) {
                        val data = jobj1.optString("RTDISC")
                        val datao = jobj1.optString("ORDISC")
                        val dataStf = jobj1.optString("DTSTDISC")
                        val dataSf = jobj1.optString("SDDISC")
                        val DISCTYPE = jobj1.optString("DISCTYPE")
                        t.flightDiscount = FlightDiscount(data, datao, dataStf, dataSf, DISCTYPE)
                    } else {
                        t.flightDiscount = FlightDiscount(
                            "0.00", "0.00", "0.00",
                            "0.00", "0"
                        )
                    }
                    // The same first-brace-to-last-brace trimming is applied to the unescaped
                    // inner text. A failure here lands in the catch below, not with the caller.
                    val jsonresp = JSONObject(
                        finalstr.substring(
                            finalstr.indexOf("{"),
                            finalstr.lastIndexOf("}") + 1
                        )
                    )
                    // An inner reply without `Response` stops here: nothing is added to
                    // `searchResponses` and the screen stays open.
                    if (!jsonresp.has("Response")) {
                        t.dismissDialog()
                        return
                    }
                    val fFlight = FlightResult()
                    fFlight.setResponse(jsonresp.getJSONObject("Response"))
                    fFlight.setTraceId(fFlight.response.getString("TraceId"))
                    FlightResult.setOrigin(fFlight.response.getString("Origin"))
                    FlightResult.setDestination(fFlight.response.getString("Destination"))
                    // `Results` is an array of arrays. Every object in every inner array becomes
                    // its own `FlightResultData`, however many inner arrays there are.
                    if (fFlight.response.has("Results")) {
                        val r = fFlight.response.getJSONArray("Results")
                        for (l in 0 until r.length()) {
                            val l1 = r.getJSONArray(l)
                            for (m in 0 until l1.length()) {
                                val ff = FlightResult()
                                ff.setResult(l1.getJSONObject(m))
                                ff.setResultIndex(ff.result().getString("ResultIndex"))
                                // The companion setters write one static field each, so when there
                                // are several results, the source, remark, currency, tax and
                                // discount left on the search screen are those of the last result
                                // parsed.
                                FlightResult.setSource(ff.result().getString("Source"))
                                // These two boolean reads keep no value, but a missing or
                                // non-boolean key still throws `JSONException` and ends the whole
                                // parse in the catch block. The same holds for the two fee reads
                                // in the fare breakdown and for `IsETicketEligible`.
                                ff.result().getBoolean("IsRefundable")
                                ff.result().getBoolean("IsLCC")
                                FlightResult.setAirlineRemark(ff.result().getString("AirlineRemark"))
                                ff.setFare(ff.result().getJSONObject("Fare"))
                                FlightResult.setCurrency(ff.fare.getString("Currency"))
                                ff.setOfferedFare(ff.fare.getString("OfferedFare"))
                                FlightResult.setTax(ff.fare.getString("Tax"))
                                FlightResult.setDiscount(ff.fare.getString("Discount"))
                                ff.setFareBreakdown(ff.result().getJSONArray("FareBreakdown"))
                                for (yt in 0 until ff.fareBreakdown.length()) {
                                    val yt1 = ff.fareBreakdown.getJSONObject(yt)
                                    yt1.getString("AdditionalTxnFeeOfrd")
                                    yt1.getString("AdditionalTxnFeePub")
                                }
                                ff.setSegments(ff.result().getJSONArray("Segments"))
                                FlightResult.setLastTicketDate(ff.result().getString("LastTicketDate"))
                                // Each result starts a fresh segment-group list on the companion,
                                // and each segment group starts a fresh segment list at
                                // `setSegments`. As a result, every `segmentList` added below
                                // holds only the flights of one group.
                                FlightSession.setSegmentGroups(ArrayList())
                                // Example: an "OB1" result with two segment groups adds two
                                // separate segment lists to `onwardSegments`. It also adds the
                                // result's group list to `tripList` twice, the same list object
                                // each time, which by then holds both groups.
                                for (seg in 0 until ff.segments().length()) {
                                    val sf = FlightResult()
                                    FlightSession.setSegments(ArrayList())
                                    sf.setSegmentGroup(ff.segments().getJSONArray(seg))
                                    for (flight in 0 until sf.segmentGroup.length()) {
                                        val fs = FlightResult()
                                        fs.setSegment(sf.segmentGroup.getJSONObject(flight))
                                        fs.setBaggage(fs.segment().getString("Baggage"))
                                        fs.setCabinBaggage(fs.segment().getString("CabinBaggage"))
                                        FlightResult.setTripIndicator(
                                            fs.segment().getString(
                                                "TripIndicator"
                                            )
                                        )
                                        FlightResult.setSegmentIndicator(fs.segment().getString("SegmentIndicator"))
                                        if (fs.segment().has("Airline")) {
                                            fs.setAirline(fs.segment().getJSONObject("Airline"))
                                            fs.setAirlineCode(fs.airline.getString("AirlineCode"))
                                            fs.setAirlineName(fs.airline.getString("AirlineName"))
                                            fs.setFlightNumber(fs.airline.getString("FlightNumber"))

                                            FlightResult.setFareClass(fs.airline.getString("FareClass"))
                                        }
                                        // Seat count, duration, status and the trip and segment
                                        // indicators are also static companion fields, so they
                                        // hold the values of the last segment read across the
                                        // whole reply.
                                        FlightResult.setSeatsAvailable(fs.segment().getString("NoOfSeatAvailable"))
                                        fs.setOriginInfo(fs.segment().get("Origin"))
                                        val orighin = fs.originInfo
                                        // Without an origin object the rest of the segment is left unread.
                                        if (orighin is JSONObject) {
                                            if (orighin.has("Airport")) {
                                                fs.setOriginAirport(
                                                    (fs.originInfo as JSONObject).getJSONObject(
                                                        "Airport"
                                                    )
                                                )
                                                FlightResult.setOriginAirportCode(
                                                    fs.originAirport().getString(
                                                        "AirportCode"
                                                    )
                                                )
                                                fs.setOriginAirportName(fs.originAirport().getString("AirportName"))
                                                FlightResult.setOriginTerminal(fs.originAirport().getString("Terminal"))
                                                FlightResult.setOriginCityCode(fs.originAirport().getString("CityCode"))
                                                FlightResult.setOriginCityName(fs.originAirport().getString("CityName"))
                                                FlightResult.setOriginCountryCode(
                                                    fs.originAirport().getString(
                                                        "CountryCode"
                                                    )
                                                )
                                                FlightResult.setOriginCountryName(
                                                    fs.originAirport().getString(
                                                        "CountryName"
                                                    )
                                                )
                                            }
                                            fs.setDepTime(
                                                (fs.originInfo as JSONObject).getString(
                                                    "DepTime"
                                                )
                                            )
                                            fs.setDestinationInfo(fs.segment().get("Destination"))
                                            val destination = fs.destinationInfo
                                            if (destination is JSONObject) {
                                                if (destination.has("Airport")) {
                                                    fs.setDestinationAirport(
                                                        (fs.destinationInfo as JSONObject).getJSONObject(
                                                            "Airport"
                                                        )
                                                    )
                                                    FlightResult.setDestinationAirportCode(
                                                        fs.destinationAirport().getString(
                                                            "AirportCode"
                                                        )
                                                    )
                                                    fs.setDestinationAirportName(fs.destinationAirport().getString("AirportName"))
                                                    FlightResult.setDestinationTerminal(fs.destinationAirport().getString("Terminal"))
                                                    FlightResult.setDestinationCityCode(fs.destinationAirport().getString("CityCode"))
                                                    FlightResult.setDestinationCityName(fs.destinationAirport().getString("CityName"))
                                                    FlightResult.setDestinationCountryCode(
                                                        fs.destinationAirport().getString(
                                                            "CountryCode"
                                                        )
                                                    )
                                                    FlightResult.setDestinationCountryName(
                                                        fs.destinationAirport().getString(
                                                            "CountryName"
                                                        )
                                                    )
                                                }
                                                fs.setArrTime((fs.destinationInfo as JSONObject).getString("ArrTime"))
                                            }
                                            FlightResult.setDuration(fs.segment().getString("Duration"))
                                            fs.segment().getBoolean("IsETicketEligible")
                                            FlightResult.setFlightStatus(fs.segment().getString("FlightStatus"))
                                        }
                                        // The segment object is added even when its origin was not
                                        // a JSON object and only baggage, indicators, airline and
                                        // seats were read.
                                        Flight_MainActivity.segmentList!!.add(fs)
                                    }
                                    Flight_MainActivity.segmentGroups!!.add(sf)
                                    // The direction is taken again from the result's own
                                    // `ResultIndex` prefix. "OB…" results add their segment list
                                    // and group list, and "IB…" results add only their segment
                                    // list to `returnSegments`.
                                    if (ff.result().getString("ResultIndex").startsWith("OB")) {
                                        FlightSession.outboundSegmentLists()!!
                                            .add(Flight_MainActivity.segmentList!!)
                                        FlightSession.outboundGroupLists()!!
                                            .add(Flight_MainActivity.segmentGroups!!)
                                    } else if (ff.result()
                                            .getString("ResultIndex").startsWith("IB")
                                    ) {
                                        FlightSession.inboundSegmentLists()!!
                                            .add(Flight_MainActivity.segmentList!!)
                                    }
                                }
                                // Every result's fare rules are appended to the one shared
                                // `fareRuleList`, so the list holds the rules of all results in
                                // reply order.
                                ff.setFareRules(ff.result().getJSONArray("FareRules"))
                                for (rule in 0 until ff.fareRules.length()) {
                                    val fr = FlightResult()
                                    fr.setFareRule(ff.fareRules.getJSONObject(rule))
                                    FlightResult.setRuleOrigin(fr.fareRule.getString("Origin"))
                                    FlightResult.setRuleDestination(fr.fareRule.getString("Destination"))
                                    FlightResult.setRuleAirline(fr.fareRule.getString("Airline"))
                                    FlightResult.setFareBasisCode(fr.fareRule.getString("FareBasisCode"))
                                    Flight_MainActivity.fareRuleList!!.add(fr)
                                }
                                // A result whose `ResultIndex` starts with neither "OB" nor "IB"
                                // is parsed but kept in neither result list.
                                if (ff.result().getString("ResultIndex").startsWith("OB")) {
                                    Flight_MainActivity.outboundResults!!.add(ff)
                                } else if (ff.result().getString("ResultIndex")
                                        .startsWith("IB")
                                ) {
                                    Flight_MainActivity.inboundResults!!.add(ff)
                                }
                            }
                        }
                        // Navigation needs at least one outbound or inbound result. The search
                        // screen's inputs are copied into the companion and passed as extras, and
                        // the search screen then finishes, so Back from the trip list does not
                        // return to it.
                        if (Flight_MainActivity.outboundResults!!.size > 0 || Flight_MainActivity.inboundResults!!.size > 0) {
                            FlightSession.setOriginValue(t.originValue())
                            FlightSession.setDestinationValue(t.destinationValue())
                            FlightSession.setDateValue(t.dateValue())
                            // `setDateValue` and `setDepartureText` both write `journeyDate`, so
                            // the departure label's text, written second, is the value left there.
                            FlightSession.setDepartureText((t.binding().departureText as TextView).text.toString())
                            FlightSession.setReturnText((t.binding().returnText as TextView).text.toString())
                            val i = Intent(t, Flight_AvailableTrip::class.java)
                            i.putExtra("journytype", t.journeyType().toString())
                            i.putExtra("Tracid", fFlight.traceId())
                            i.putExtra(
                                "txtorign",
                                (t.binding().originInput as AutoCompleteTextView).text.toString()
                            )
                            i.putExtra(
                                "txtdesti",
                                (t.binding().destinationInput as AutoCompleteTextView).text.toString()
                            )
                            i.putExtra("adult", t.adultCount())
                            i.putExtra("infant", t.infantCount())
                            i.putExtra("child", t.childCount())
                            i.putExtra("class", FlightSession.travelClass())
                            i.putExtra("discount", t.discount())
                            t.startActivity(i)
                            t.overridePendingTransition(
                                R.anim.push_out_right,
                                R.anim.img_up
                            )
                            t.finish()
                        }
                    }
                    // The parsed response is kept in `searchResponses` whether or not the trip
                    // screen was opened.
                    FlightSession.searchResponses()!!.add(fFlight)
                    t.dismissDialog()
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    t.dismissDialog()
                }
            }
        }
    }

    /**
     * Handles the transaction report (kind 4). The filter list is cleared before parsing, so a
     * failed reply leaves it empty. A successful reply with no rows leaves the recycler's current
     * adapter in place.
     */
    private fun handleTransactionReport(stmsg: JSONObject) {
        val activity = target as TransactionReport
        activity.filterList.clear()
        try {
            val statuscode = stmsg.getInt("STCODE")
            // Android's `getString` turns an array or object into its JSON text, so this read
            // succeeds whatever form `STMSG` takes. The text is only shown when the status is
            // nonzero.
            val statusMessage = stmsg.getString("STMSG")
            if (statuscode == 0) {
                val statusDescription = stmsg.get("STMSG")
                // The server sends several rows as an array and a single row as a bare object, so
                // both forms are read field by field. Any other form, such as a plain string, adds
                // no rows.
                if (statusDescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (k in 0 until reports.length()) {
                        val report = reports.getJSONObject(k)
                        val transaction = TransactionItem()
                        transaction.trnNo = report.getString("TRNNO")
                        transaction.trnDate = report.getString("TRNDATE")
                        transaction.customerMobile = report.getString("CUSTOMERMOBILE")
                        transaction.amount = report.getString("AMOUNT")
                        transaction.statusText = report.getString("STATUSTEXT")
                        transaction.operatorId = report.getString("OPRID")
                        transaction.serviceType = report.getString("SERVICETYPE")
                        transaction.serviceId = report.getString("SERVICEID")
                        transaction.rtdp = report.getString("RTDP")
                        transaction.setRtdr(report.getString("RTDR"))
                        transaction.opri = report.getString("OPRI")
                        transaction.serviceName = report.getString("SERVICENAME")
                        activity.filterList.add(transaction)
                    }
                } else if (statusDescription is JSONObject) {
                    val report = stmsg.getJSONObject("STMSG")
                    val transaction = TransactionItem()
                    transaction.trnNo = report.getString("TRNNO")
                    transaction.trnDate = report.getString("TRNDATE")
                    transaction.customerMobile = report.getString("CUSTOMERMOBILE")
                    transaction.amount = report.getString("AMOUNT")
                    transaction.statusText = report.getString("STATUSTEXT")
                    transaction.operatorId = report.getString("OPRID")
                    transaction.serviceType = report.getString("SERVICETYPE")
                    transaction.serviceId = report.getString("SERVICEID")
                    transaction.rtdp = report.getString("RTDP")
                    transaction.setRtdr(report.getString("RTDR"))
                    transaction.opri = report.getString("OPRI")
                    transaction.serviceName = report.getString("SERVICENAME")
                    activity.filterList.add(transaction)
                }
                if (activity.filterList.size > 0) {
                    val a = TransactionStatusAdapter(activity, activity.filterList)
                    activity.binding.recyclerView.layoutManager = LinearLayoutManager(activity)
                    activity.binding.recyclerView.itemAnimator = DefaultItemAnimator()
                    activity.binding.recyclerView.adapter = a
                }
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, statusMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles the AEPS bank list (kind 6). `banks` is replaced by a new list on success, and each
     * row's `IIN` becomes the bank id. When `STMSG` is neither an array nor an object, its text is
     * shown as an error, and an adapter over the empty list is still set.
     */
    private fun handleBankList(stmsg: JSONObject) {
        val activity = target as USLAepsActivity
        try {
            val statuscode = stmsg.getInt("STCODE")
            val statusMessage = stmsg.getString("STMSG")
            if (statuscode == 0) {
                activity.banks = ArrayList()
                val statusDescription = stmsg.get("STMSG")
                if (statusDescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (k in 0 until reports.length()) {
                        val report = reports.getJSONObject(k)
                        val h = BankItem()
                        h.setBankId(report.getString("IIN"))
                        h.setBankName(report.getString("BANKNAME"))
                        activity.banks!!.add(h)
                    }
                } else if (statusDescription is JSONObject) {
                    val report = stmsg.getJSONObject("STMSG")
                    val h = BankItem()
                    h.setBankId(report.getString("IIN"))
                    h.setBankName(report.getString("BANKNAME"))
                    activity.banks!!.add(h)
                } else {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_alert_dialog,
                        stmsg.getString("STMSG")
                    )
                }
                // `banks` was assigned just above, so this check always passes and the bank input
                // always gets a new adapter on success, even for zero banks.
                if (activity.banks != null) {
                    activity.adapter = BankAdapter(activity, activity.banks!! as ArrayList<Any?>, 4)
                    activity.getBinding().bankInput.setAdapter(activity.adapter)
                }
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, statusMessage)
            }
        } catch (e: Exception) {
            // Parse errors are shown to the user with the exception's message, unlike most
            // handlers here, which only print the stack trace.
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Handles an AEPS two-factor reply (kind 7). Success only shows `STMSG` in a long toast and
     * leaves the screen open; a nonzero status shows it in an error dialog.
     */
    private fun handleAeps2faResponse(stmsg: JSONObject) {
        val activity = target as USL_Aeps2FA
        try {
            val code = stmsg.getInt("STCODE")
            // The value is discarded, but the read throws when `STMSG` is absent, which skips both
            // the toast and the dialog.
            stmsg.getString("STMSG")
            if (code == 0) {
                Toast.makeText(
                    activity,
                    stmsg.getString("STMSG"),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                RechargeActivity.showErrorDialog(
                    activity,
                    R.drawable.ic_alert_dialog,
                    stmsg.getString("STMSG")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // The agent's daily authentication (USLAEPS_Checkout, MT 27): once the bank accepts it, the USL AEPS services open.
    private fun handleUsl2faCheckout(stmsg: JSONObject) {
        val activity = target as USL_Aeps2FA
        try {
            // On success the AEPS services screen is opened and this one finished, so Back does
            // not return to the authentication step. Any other status shows the server message.
            if (stmsg.getInt("STCODE") == 0) {
                activity.startActivity(Intent(activity, USLAepsActivity::class.java))
                activity.finish()
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, stmsg.getString("STMSG"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the voucher report (kind 9). The list is cleared only when the reply succeeds, and
     * `MEMBERCODE` must be present in each row even though it is not kept. On success with no
     * rows, or on a "Voucher Not Found" failure, the recycler is hidden and the empty view shown.
     */
    private fun handleVoucherReport(stmsg: JSONObject) {
        val activity = target as VoucherReportsInput
        try {
            val statuscode = stmsg.getInt("STCODE")
            if (statuscode == 0) {
                if (activity.voucherList!!.size > 0) {
                    activity.voucherList!!.clear()
                }
                val statusdescription = stmsg.get("STMSG")
                if (statusdescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (k in 0 until reports.length()) {
                        val report = reports.getJSONObject(k)
                        val voucher = VoucherItem()
                        voucher.voucherNo = report.getString("VOUCHERNO")
                        voucher.refNo = report.getString("REFNO")
                        report.getString("MEMBERCODE")
                        voucher.firmName = report.getString("FIRMNAME")
                        voucher.voucherDate = report.getString("VOUCHERDATE")
                        voucher.amount = report.getString("AMOUNT")
                        voucher.remarks = report.getString("REMARKS")
                        activity.voucherList?.add(voucher)
                    }
                } else if (statusdescription is JSONObject) {
                    val report = stmsg.getJSONObject("STMSG")
                    val voucher = VoucherItem()
                    voucher.voucherNo = report.getString("VOUCHERNO")
                    voucher.refNo = report.getString("REFNO")
                    report.getString("MEMBERCODE")
                    voucher.firmName = report.getString("FIRMNAME")
                    voucher.voucherDate = report.getString("VOUCHERDATE")
                    voucher.amount = report.getString("AMOUNT")
                    voucher.remarks = report.getString("REMARKS")
                    activity.voucherList?.add(voucher)
                }
                if (activity.voucherList!!.size > 0) {
                    activity.recyclerView!!.visibility = View.VISIBLE
                    // A new adapter over the same `voucherList` is built for each successful
                    // reply. The third argument, 18, is passed as is.
                    activity.reportAdapter = ReportAdapter(activity as Context, activity.voucherList!!, 18)
                    activity.recyclerView!!.layoutManager = LinearLayoutManager(activity)
                    activity.recyclerView!!.itemAnimator = DefaultItemAnimator()
                    activity.recyclerView!!.adapter = activity.reportAdapter
                    activity.emptyView!!.visibility = View.GONE
                } else {
                    activity.recyclerView!!.visibility = View.GONE
                    activity.emptyView!!.visibility = View.VISIBLE
                }
            } else {
                RechargeActivity.showErrorDialog(
                    activity,
                    R.drawable.ic_alert_dialog,
                    stmsg.getString("STMSG")
                )
                // The message is compared case-insensitively, so "voucher not found" also matches.
                // Any other error message keeps the previous rows on screen.
                if (stmsg.getString("STMSG").equals("Voucher Not Found", true)) {
                    activity.recyclerView!!.visibility = View.GONE
                    activity.emptyView!!.visibility = View.VISIBLE
                    if (activity.voucherList!!.size > 0) {
                        activity.voucherList!!.clear()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the member outstanding reply (kind 10) for an adapter target, using the adapter's
     * context. Rows are appended to the shared `MemberStore.items`, which nothing here clears. The
     * outstanding screen then opens with `TOTALOS` as an extra, and the current screen finishes.
     */
    private fun handleMemberOutstanding(stmsg: JSONObject) {
        // The context must be an `Activity`, because it is cast to one for the transition and
        // `finish()`. That cast sits inside the try, so a failure there is only printed.
        val cx = (target as OutstandingRequest).context
        RechargeActivity()
        try {
            val statuscode = stmsg.getInt("STCODE")
            if (statuscode == 0) {
                val statusdescription = stmsg.get("STMSG")
                if (statusdescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (k in 0 until reports.length()) {
                        val report = reports.getJSONObject(k)
                        val l = MemberItem()
                        report.getString("MEMBERID")
                        l.memberCode = report.getString("MEMBERCODE")
                        l.firmName = report.getString("FIRMNAME")
                        l.refill = report.getString("REFILL")
                        l.received = report.getString("RECEIVED")
                        l.debit = report.getString("DEBIT")
                        l.outstanding = report.getString("OUTSTANDING")
                        l.balance = report.getString("BALANCE")
                        MemberStore.items.add(l)
                    }
                } else if (statusdescription is JSONObject) {
                    val report = stmsg.getJSONObject("STMSG")
                    val l = MemberItem()
                    report.getString("MEMBERID")
                    l.memberCode = report.getString("MEMBERCODE")
                    l.firmName = report.getString("FIRMNAME")
                    l.refill = report.getString("REFILL")
                    l.received = report.getString("RECEIVED")
                    l.debit = report.getString("DEBIT")
                    l.outstanding = report.getString("OUTSTANDING")
                    l.balance = report.getString("BALANCE")
                    MemberStore.items.add(l)
                }
                // If `TOTALOS` is missing, `getString` throws before navigation, but the rows
                // already added to `MemberStore.items` stay there.
                val i = Intent(cx, MemberOutstanding::class.java)
                i.putExtra("TOTALOS", stmsg.getString("TOTALOS"))
                cx.startActivity(i)
                (cx as Activity).overridePendingTransition(R.anim.push_out_right, R.anim.img_up)
                (cx as Activity).finish()
            } else {
                RechargeActivity.showErrorDialog(cx, R.drawable.ic_alert_dialog, stmsg.getString("STMSG"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles a document reply (kind 11). On success `STMSG` must be a single object. Its file
     * type `FT` decides whether the file id `FI` is shown as an image: ".jpeg", ".jpg" and ".png"
     * match in any letter case, and any other type does nothing. `FN` must be present but is not
     * kept.
     */
    private fun handleDocumentUpload(stmsg: JSONObject) {
        val tah = target as ExpandableAdapter
        try {
            val statuscode = stmsg.getInt("STCODE")
            if (statuscode == 0) {
                val statusdescription = stmsg.getJSONObject("STMSG")
                statusdescription.getString("FN")
                val FileType = statusdescription.getString("FT")
                val FileId = statusdescription.getString("FI")
                if (FileType.equals(".jpeg", true) || FileType.equals(
                        ".jpg",
                        true
                    ) || FileType.equals(".png", true)
                ) {
                    tah.showImage(FileId)
                }
            } else {
                RechargeActivity.showErrorDialog(
                    tah.context,
                    R.drawable.ic_alert_dialog,
                    stmsg.getString("STMSG")
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the beneficiary search (kind 17). Every row becomes an account entry that is handed
     * to the screen's account dialog. A non-array `STMSG` is read as a single object, so a plain
     * string there throws, and the exception message is shown as an error.
     */
    private fun handleBeneficiaries(stmsg: JSONObject) {
        val activity = target as PSAddBeneficiary
        try {
            val statuscode = stmsg.getInt("STCODE")
            val statusMessage = stmsg.getString("STMSG")
            if (statuscode == 0) {
                val statusDescription = stmsg.get("STMSG")
                val list = ArrayList<Beneficiary>()
                if (statusDescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (k in 0 until reports.length()) {
                        val report = reports.getJSONObject(k)
                        val beneficiary = Beneficiary()
                        beneficiary.name = report.getString("BN")
                        beneficiary.bankName = report.getString("BKN")
                        beneficiary.accountNo = report.getString("ACN")
                        beneficiary.ifsc = report.getString("IFS")
                        beneficiary.verified = report.getString("VER")
                        list.add(beneficiary)
                    }
                } else {
                    val report = stmsg.getJSONObject("STMSG")
                    val beneficiary = Beneficiary()
                    beneficiary.name = report.getString("BN")
                    beneficiary.bankName = report.getString("BKN")
                    beneficiary.accountNo = report.getString("ACN")
                    beneficiary.ifsc = report.getString("IFS")
                    beneficiary.verified = report.getString("VER")
                    list.add(beneficiary)
                }
                // Zero rows still opens the dialog with an empty list, because an empty array
                // skips the loop but reaches this call.
                activity.showBeneficiaries(list)
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, statusMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Handles the sender lookup for money transfer (kind 18) by status code. 0 fills the customer
     * card and the recipient list. 2 opens registration. 3 shows the message and requests a new
     * OTP. Any other code shows the message.
     */
    private fun handleSendMoney(stmsg: JSONObject) {
        val activity = target as PSSendMoney
        try {
            val statuscode = stmsg.getInt("STCODE")
            val statusMessage = stmsg.getString("STMSG")
            if (statuscode == 0) {
                // Only a focused view can give the window token that `hideSoftInputFromWindow`
                // needs; without one the keyboard step is skipped.
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    val imm =
                        activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        currentFocus.windowToken, 0
                    )
                }
                activity.selectedIndex = 1
                val datastring = stmsg.getJSONObject("STMSG")
                (activity.binding.searchLayout as LinearLayout).visibility = View.GONE
                (activity.binding.customerCard as CardView).visibility = View.VISIBLE
                activity.binding.customerName.text = datastring.getString("CNM")
                activity.binding.customerMobile.text = datastring.getString("CMNO")
                activity.binding.limitText.text = datastring.getString("LIMIT")
                // The charge and the NEFT and IMPS flags are kept in `MoneyTransferHelpers` for
                // the later transfer steps. `getInt` throws if `NEFT` or `IMPS` is missing or not
                // numeric, which ends the handler with an error dialog after the customer card is
                // already shown.
                app.transfer.MoneyTransferHelpers.verifyCharge = datastring.getString("RVC")
                app.transfer.MoneyTransferHelpers.neftOpen = datastring.getInt("NEFT")
                app.transfer.MoneyTransferHelpers.impsOpen = datastring.getInt("IMPS")

                // A location is requested only when either stored coordinate equals the empty
                // string. Without the permissions, the request goes out with request code 1 and
                // the location is not fetched here; otherwise the last known location is fetched.
                if (SessionData.latitude == "" || SessionData.longitude == "") {
                    if (!RechargeActivity.hasPermissions(activity, activity.PERMISSIONS)) {
                        PermissionHelper.requestPermissions(
                            activity,
                            activity.PERMISSIONS,
                            1
                        )
                    } else {
                        activity.fetchLastLocation()
                    }
                }
                // Recipients are appended to the screen's existing list, which is not cleared
                // here, and a null list skips the additions. The list is refreshed when it ends up
                // non-empty; otherwise the empty view replaces the list card.
                if (datastring.has("RECP")) {
                    val statusdescription = datastring.get("RECP")
                    if (statusdescription is JSONArray) {
                        val reports = datastring.getJSONArray("RECP")
                        for (k in 0 until reports.length()) {
                            val report = reports.getJSONObject(k)
                            val recipient = Recipient()
                            recipient.setRecipientNo(report.getString("RNO"))
                            recipient.setRecipientId(report.getString("RID"))
                            recipient.setRecipientName(report.getString("RNM"))
                            recipient.setBankName(report.getString("RBNM"))
                            recipient.setIfsc(report.getString("RIFSC"))
                            recipient.setAccountNo(report.getString("RACNO"))
                            recipient.astatus = report.getInt("ASTATUS")
                            recipient.verify = report.getInt("VERIFY")
                            activity.beneficiaries?.add(recipient)
                        }
                    } else if (statusdescription is JSONObject) {
                        val report = datastring.getJSONObject("RECP")
                        val recipient = Recipient()
                        recipient.setRecipientNo(report.getString("RNO"))
                        recipient.setRecipientId(report.getString("RID"))
                        recipient.setRecipientName(report.getString("RNM"))
                        recipient.setBankName(report.getString("RBNM"))
                        recipient.setIfsc(report.getString("RIFSC"))
                        recipient.setAccountNo(report.getString("RACNO"))
                        recipient.astatus = report.getInt("ASTATUS")
                        recipient.verify = report.getInt("VERIFY")
                        activity.beneficiaries?.add(recipient)
                    }
                    val recipients = activity.beneficiaries
                    if (recipients != null && recipients.size > 0) {
                        activity.refreshBeneficiaryList()
                    } else {
                        (activity.binding.emptyView as LinearLayout).visibility = View.VISIBLE
                        (activity.binding.listCard as CardView).visibility = View.GONE
                    }

                } else {
                    (activity.binding.emptyView as LinearLayout).visibility = View.VISIBLE
                    (activity.binding.listCard as CardView).visibility = View.GONE
                }
            } else if (statuscode == 2) {
                // The registration screen gets the sender mobile and, when present, the
                // `STATERESP` text. Its result comes back through the screen's
                // `fetchCustomerRequestCode`.
                val intent = Intent(activity, PSRegistration::class.java)
                intent.putExtra("mobno", app.transfer.MoneyTransferHelpers.senderMobile)
                if (stmsg.has("STATERESP")) intent.putExtra(
                    "stateresp",
                    stmsg.getString("STATERESP")
                )
                activity.startActivityForResult(intent, activity.fetchCustomerRequestCode)
            } else if (statuscode == 3) {
                activity.dismissDialog()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, statusMessage)
                activity.selectedIndex = 2
                // The resend request goes out on its own; its reply is handled by an
                // `ApiResponseHandler` of kind 17. A failure while building or sending it is only
                // printed.
                try {
                    // The mobile number is escaped before it goes into the XML request.
                    val mobile = app.transfer.MoneyTransferHelpers.senderMobile.trim()
                        .replace("&", "&amp;")
                        .replace("<", "&lt;")
                        .replace(">", "&gt;")
                    activity.sendSoapRequestWithMethod(
                        activity,
                        "<REQTYPE>PSRCOTP</REQTYPE><CM>" + mobile + "</CM>",
                        "PS_ResendCOTP", "DMRService.asmx", ApiResponseHandler(
                            activity, 17
                        )
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, statusMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Handles the refund list (kind 19). The screen's items are cleared before parsing, and `REM`
     * and `RNO` must be present in each row although neither is kept. With rows, a receipt adapter
     * (third argument 5) fills the recycler and the label is hidden; with none, the recycler keeps
     * its previous state.
     */
    private fun handleRefundList(stmsg: JSONObject) {
        val activity = target as PSTrnRefund
        activity.items.clear()
        try {
            val statuscode = stmsg.getInt("STCODE")
            if (statuscode == 0) {
                val statusDescription = stmsg.get("STMSG")
                if (statusDescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (k in 0 until reports.length()) {
                        val report = reports.getJSONObject(k)
                        val refund = RefundTransaction()
                        refund.transactionId = report.getString("TID")
                        refund.transactionDate = report.getString("TD")
                        refund.customerName = report.getString("CN")
                        refund.customerMobile = report.getString("CM")
                        refund.recipientName = report.getString("RN")
                        refund.recipientMobile = report.getString("RM")
                        refund.bankName = report.getString("BN")
                        refund.accountNo = report.getString("AC")
                        refund.amount = report.getString("AMT")
                        refund.utr = report.getString("UTR")
                        refund.fee = report.getString("FEE")
                        refund.charge = report.getString("CH")
                        refund.status = report.getString("ST")
                        report.getString("REM")
                        report.getInt("RNO")
                        activity.items.add(refund)
                    }
                } else if (statusDescription is JSONObject) {
                    val report = stmsg.getJSONObject("STMSG")
                    val refund = RefundTransaction()
                    refund.transactionId = report.getString("TID")
                    refund.transactionDate = report.getString("TD")
                    refund.customerName = report.getString("CN")
                    refund.customerMobile = report.getString("CM")
                    refund.recipientName = report.getString("RN")
                    refund.recipientMobile = report.getString("RM")
                    refund.bankName = report.getString("BN")
                    refund.accountNo = report.getString("AC")
                    refund.amount = report.getString("AMT")
                    refund.utr = report.getString("UTR")
                    refund.fee = report.getString("FEE")
                    refund.charge = report.getString("CH")
                    refund.status = report.getString("ST")
                    report.getString("REM")
                    report.getInt("RNO")
                    activity.items.add(refund)
                }
                if (activity.items.size > 0) {
                    val a = ReceiptAdapter(activity, activity.items, 5)
                    activity.recyclerView!!.visibility = View.VISIBLE
                    activity.recyclerView!!.layoutManager = LinearLayoutManager(activity)
                    activity.recyclerView!!.itemAnimator = DefaultItemAnimator()
                    activity.recyclerView!!.adapter = a
                    activity.hiddenLabel!!.visibility = View.GONE
                }
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, stmsg.getString("STMSG"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles the e-commerce product reply (kind 20). The product list is replaced on success, and
     * each row's `DLRPRC` must be present but is not kept. Products appear in a one-column grid
     * only when at least one was read.
     */
    private fun handleEcommerceCategories(stmsg: JSONObject) {
        val activity = target as EcommerceHomePage
        try {
            val statusCode = stmsg.getInt("STCODE")

            if (statusCode == 0) {
                val statusDescription = stmsg.get("STMSG")
                activity.productList = ArrayList()
                if (statusDescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (index in 0 until reports.length()) {
                        val report = reports.getJSONObject(index)
                        val product = Product()
                        product.categoryId = report.getInt("CATID")
                        product.categoryName = report.getString("CATNM")
                        product.productId = report.getInt("PROID")
                        product.productName = report.getString("PRONM")
                        report.getString("DLRPRC")
                        product.mrp = report.getString("MRP")
                        product.discount = report.getString("DISC")
                        product.shippingCharge = report.getString("SHPCHG")
                        product.tfn = report.getString("TFN")
                        product.ifn = report.getString("IFN")
                        product.description = report.getString("DSC")
                        activity.productList!!.add(product)
                    }
                } else if (statusDescription is JSONObject) {
                    val report = stmsg.getJSONObject("STMSG")
                    val product = Product()
                    product.categoryId = report.getInt("CATID")
                    product.categoryName = report.getString("CATNM")
                    product.productId = report.getInt("PROID")
                    product.productName = report.getString("PRONM")
                    report.getString("DLRPRC")
                    product.mrp = report.getString("MRP")
                    product.discount = report.getString("DISC")
                    product.shippingCharge = report.getString("SHPCHG")
                    product.tfn = report.getString("TFN")
                    product.ifn = report.getString("IFN")
                    product.description = report.getString("DSC")
                    activity.productList!!.add(product)
                }

                val products = activity.productList
                if (products != null && products.isNotEmpty()) {
                    activity.recyclerView!!.visibility = View.VISIBLE
                    activity.categoryView!!.visibility = View.VISIBLE
                    activity.adapter = ProductAdapter(activity, activity.productList!!)
                    activity.recyclerView!!.layoutManager = GridLayoutManager(activity, 1)
                    activity.recyclerView!!.itemAnimator = DefaultItemAnimator()
                    activity.recyclerView!!.adapter = activity.adapter
                }
            } else {
                // A failed status is kept in `SessionData.lastMessage` and thrown as an exception
                // carrying the message. The catch below then shows it through the same error
                // dialog that parse failures use.
                SessionData.lastMessage = stmsg.getString("STMSG")
                throw NullPointerException(stmsg.getString("STMSG"))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, ex.message.toString())
        }
    }

    /**
     * Handles a refund status reply (kind 21) for a receipt adapter. Every path, including a parse
     * failure, dismisses the adapter's activity dialog first. Status 0 shows the message with the
     * success icon; anything else uses the alert icon.
     */
    private fun handleRefundStatus(stmsg: JSONObject) {
        val adapter = target as ReceiptAdapter
        val context = adapter.context
        try {
            val statuscode = stmsg.getInt("STCODE")
            val statusMessage = stmsg.getString("STMSG")
            if (statuscode == 0) {
                adapter.baseActivity.dismissDialog()
                RechargeActivity.showErrorDialog(context, R.drawable.ic_success_alert, statusMessage)
            } else {
                adapter.baseActivity.dismissDialog()
                RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, statusMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            adapter.baseActivity.dismissDialog()
            RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Serializes `obj` to JSON text with the encoders and the null-skipping setting of an encoder
     * registry target. Writing, finishing and flushing all happen before the buffer is read, so
     * nested values are complete in the result. An `IOException` is swallowed and whatever reached
     * the buffer is returned, possibly an empty string. A target of another type throws
     * `ClassCastException`, which is not caught.
     */
    fun encode(obj: Any?): String {
        val sw = StringWriter()
        try {
            val d = target as EncoderConfig
            val e = JsonValueWriter(sw, d.objectEncoders, d.valueEncoders, d.fallbackEncoder, d.ignoreNullValues)
            e.writeObject(obj)
            e.finish()
            e.writer.flush()
        } catch (ex: IOException) {
        }
        return sw.toString()
    }

    /**
     * Any authentication error code or message is ignored; the lock only stops counting an attempt
     * as in progress, as `onCancel` and `onSuccess` also do.
     */
    override fun onAuthError(code: Int, message: String) {
        val bio = target as BiometricAppLock
        bio.authInProgress = false
    }

    override fun onCancel() {
        val bio = target as BiometricAppLock
        bio.authInProgress = false
    }

    // The choices of a bill field's spinner (kind 8), which the utility screen fills and reads.
    val items: ArrayList<Any>
        get() = this.target as ArrayList<Any>

    /**
     * Reads the list from `target` by position. A position outside 0 until size throws
     * `IndexOutOfBoundsException`, and an element that is not a `ListItem` throws
     * `ClassCastException`.
     */
    fun getItem(position: Int): ListItem {
        return (this.target as ArrayList<*>)[position] as ListItem
    }

    /**
     * Kinds 0, 1, 5 and the fallback branch are handled inline; the other listed kinds go to a
     * private handler. Any kind not listed, such as 12 to 16 or anything above 21, reaches the
     * fallback branch and must carry a flight cancellation screen as target.
     */
    override fun onJsonResponse(d: JSONObject) {
        when (this.kind) {
            // Kind 0 shows a receipt: `STMSG` is base64-encoded HTML, decoded as UTF-8 and shown
            // in a cancelable dialog's `WebView`. This branch has no try block, so a missing
            // `STCODE` or bad base64 throws to the caller.
            0 -> {
                val prepaid = target as Prepaid
                val statuscode = d.getInt("STCODE")
                if (statuscode == 0) {
                    val base64DecodedBytes =
                        Base64.decode(d.getString("STMSG"), Base64.DEFAULT)
                    val decodedString =
                        String(base64DecodedBytes, Charset.forName("UTF-8"))
                    val dialog = Dialog(prepaid, R.style.DialogTheme)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.recipt_view)
                    dialog.setCancelable(true)
                    val wv = dialog.findViewById<View>(R.id.webview) as WebView
                    // The HTML is encoded back to base64 and loaded with the "base64" encoding, so
                    // characters such as '#' and '%' in the receipt are not read as URL syntax.
                    // The padding is left off in this encoding.
                    wv.loadData(
                        Base64.encodeToString(
                            decodedString.toByteArray(
                                Charsets.UTF_8
                            ), Base64.NO_PADDING
                        ), "text/html", "base64"
                    )
                    dialog.show()
                } else {
                    RechargeActivity.showErrorDialog(
                        prepaid,
                        R.drawable.ic_alert_dialog,
                        d.getString("STMSG")
                    )
                }
                return
            }
            // Kind 1 lists self bank accounts. The list is replaced on success, each row's nine
            // fields must all be present, and the recycler gets an adapter (third argument 2) only
            // when at least one account was read.
            1 -> {
                val banklist = target as SelfBanklist
                try {
                    val statusCode = d.getInt("STCODE")
                    if (statusCode == 0) {
                        banklist.list = ArrayList()
                        val statusDescription =
                            d.get("STMSG")
                        if (statusDescription is JSONArray) {
                            val reports = d.getJSONArray("STMSG")
                            for (k in 0 until reports.length()) {
                                val data = reports.getJSONObject(k)
                                val account = BankAccount()
                                account.bankName = data.getString("BNM")
                                account.branchName = data.getString("BRNM")
                                account.accountNo = data.getString("ACNO")
                                account.ifsc = data.getString("IFSC")
                                account.accountName = data.getString("ACNM")
                                account.accountType = data.getString("ACTY")
                                account.ua = data.getString("UA")
                                account.upiId = data.getString("UPIID")
                                account.autoNo = data.getString("AUTONO")
                                banklist.list!!.add(account)
                            }
                        } else if (statusDescription is JSONObject) {
                            val data = d.getJSONObject("STMSG")
                            val account = BankAccount()
                            account.bankName = data.getString("BNM")
                            account.branchName = data.getString("BRNM")
                            account.accountNo = data.getString("ACNO")
                            account.ifsc = data.getString("IFSC")
                            account.accountName = data.getString("ACNM")
                            account.accountType = data.getString("ACTY")
                            account.ua = data.getString("UA")
                            account.upiId = data.getString("UPIID")
                            account.autoNo = data.getString("AUTONO")
                            banklist.list!!.add(account)
                        }
                        if (banklist.list!!.size > 0) {
                            banklist.adapter =
                                BankAdapterHolder(banklist, banklist.list!! as ArrayList<Any?>, 2)
                            banklist.recyclerView.layoutManager = LinearLayoutManager(banklist)
                            banklist.recyclerView.itemAnimator = DefaultItemAnimator()
                            banklist.recyclerView.adapter = banklist.adapter
                        }
                    } else {
                        RechargeActivity.showErrorDialog(
                            banklist,
                            R.drawable.ic_alert_dialog,
                            d.getString("STMSG")
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            // Kinds 2 and 3 go to the two top-up handlers below; `return` here only ends the
            // dispatch, since every handler returns `Unit`.
            2 -> return onTopupRequest(d)
            3 -> return onTopupReports(d)
            4 -> return handleTransactionReport(d)
            // Kind 5 defers all parsing to a `UiTask` posted to the UI thread. This callback
            // returns before the task runs, and anything the task throws happens on the UI thread.
            5 -> {
                val activity: Activity = target as TurnoverReport
                activity.runOnUiThread(UiTask(13, activity, d))
            }
            6 -> return handleBankList(d)
            7 -> return handleAeps2faResponse(d)
            8 -> return handleUsl2faCheckout(d)
            9 -> return handleVoucherReport(d)
            10 -> return handleMemberOutstanding(d)
            11 -> return handleDocumentUpload(d)
            17 -> return handleBeneficiaries(d)
            18 -> return handleSendMoney(d)
            19 -> return handleRefundList(d)
            20 -> return handleEcommerceCategories(d)
            21 -> return handleRefundStatus(d)
            else -> {
                // The fallback lists flight bookings for cancellation. Both the booking list and
                // the passenger groups are cleared before parsing, so a failed reply leaves them
                // empty and the recycler unchanged.
                val ac = target as Flight_cancle
                val bookingList = ac.bookingList
                bookingList.clear()
                val passengerGroups = ac.passengerGroups!!
                passengerGroups.clear()
                try {
                    val statuscode = d.getInt("STCODE")
                    val statusMessage = d.getString("STMSG")
                    if (statuscode == 0) {
                        val statusDescription = d.get("STMSG")
                        if (statusDescription is JSONArray) {
                            val data = d.getJSONArray("STMSG")
                            for (k in 0 until data.length()) {
                                val booking = data.getJSONObject(k)
                                val f = FlightBooking()
                                f.bookId = booking.getString("BOOKID")
                                // `BOOKINGID` is required in each row but not kept; `TOTALORGFARE`
                                // must be an integer or a numeric value that `getInt` can coerce.
                                booking.getString("BOOKINGID")
                                f.pnrNo = booking.getString("PNRNO")
                                f.journeyDate = booking.getString("JRNDATE")
                                f.transactionDate = booking.getString("TRNDATE")
                                f.origin = booking.getString("ORIGIN")
                                f.destination = booking.getString("DESTINATION")
                                f.totalOrgFare = booking.getInt("TOTALORGFARE")
                                f.status = booking.getString("STATUS")
                                // In the array form, a booking without `PSGDTL` is skipped
                                // entirely, so only bookings that have passengers appear.
                                if (booking.has("PSGDTL")) {
                                    val details = booking.get("PSGDTL")
                                    if (details is JSONArray) {
                                        f.passengerDetails = booking.getJSONArray("PSGDTL")
                                        // A fresh passenger list is made per booking, so each
                                        // passenger group belongs to one booking.
                                        ac.passengers = ArrayList()
                                        for (p in 0 until f.passengerDetails!!.length()) {
                                            val passenger = f.passengerDetails!!.getJSONObject(p)
                                            val pax = FlightBooking()
                                            pax.paxId = passenger.getString("PAXID")
                                            pax.setPaxBookId(passenger.getString("BOOKID"))
                                            pax.setPaxStatus(passenger.getString("STATUS"))
                                            pax.passengerName = passenger.getString("PSGNAME")
                                            pax.gender = passenger.getString("GENDER")
                                            pax.setContactNo(passenger.getString("CONTACTNO"))
                                            ac.passengers!!.add(pax)
                                        }
                                    } else if (details is JSONObject) {
                                        val passenger = booking.getJSONObject("PSGDTL")
                                        ac.passengers = ArrayList()
                                        val pax = FlightBooking()
                                        pax.paxId = passenger.getString("PAXID")
                                        pax.setPaxBookId(passenger.getString("BOOKID"))
                                        pax.setPaxStatus(passenger.getString("STATUS"))
                                        pax.passengerName = passenger.getString("PSGNAME")
                                        pax.gender = passenger.getString("GENDER")
                                        pax.setContactNo(passenger.getString("CONTACTNO"))
                                        ac.passengers!!.add(pax)
                                    }
                                    // The group and its booking are added together, so index k of
                                    // `passengerGroups` always belongs to index k of
                                    // `bookingList`. Example: bookings A with two passengers, B
                                    // without `PSGDTL`, and C with one passenger give
                                    // `bookingList` = [A, C] and groups = [[2 passengers], [1
                                    // passenger]].
                                    passengerGroups.add(ac.passengers!!)
                                    bookingList.add(f)
                                }
                            }
                        } else if (statusDescription is JSONObject) {
                            val booking = d.getJSONObject("STMSG")
                            val f = FlightBooking()
                            f.bookId = booking.getString("BOOKID")
                            booking.getString("BOOKINGID")
                            f.pnrNo = booking.getString("PNRNO")
                            f.journeyDate = booking.getString("JRNDATE")
                            f.transactionDate = booking.getString("TRNDATE")
                            f.origin = booking.getString("ORIGIN")
                            f.destination = booking.getString("DESTINATION")
                            f.totalOrgFare = booking.getInt("TOTALORGFARE")
                            f.status = booking.getString("STATUS")
                            // In the single-object form `PSGDTL` must be an array: a missing key
                            // or a bare object throws, the catch prints it, and no booking is
                            // shown.
                            val details = booking.getJSONArray("PSGDTL")
                            f.passengerDetails = details
                            ac.passengers = ArrayList()
                            for (p in 0 until details.length()) {
                                val pax = FlightBooking()
                                val passenger = f.passengerDetails!!.getJSONObject(p)
                                pax.paxId = passenger.getString("PAXID")
                                pax.setPaxBookId(passenger.getString("BOOKID"))
                                pax.setPaxStatus(passenger.getString("STATUS"))
                                pax.passengerName = passenger.getString("PSGNAME")
                                pax.gender = passenger.getString("GENDER")
                                pax.setContactNo(passenger.getString("CONTACTNO"))
                                ac.passengers!!.add(pax)
                            }
                            passengerGroups.add(ac.passengers!!)
                            bookingList.add(f)
                        }
                        if (bookingList.isNotEmpty()) {
                            val re = ReportAdapter2(ac, bookingList)
                            (ac.binding().recyclerView as RecyclerView).layoutManager = LinearLayoutManager(ac)
                            (ac.binding().recyclerView as RecyclerView).itemAnimator = DefaultItemAnimator()
                            (ac.binding().recyclerView as RecyclerView).adapter = re
                        }
                    } else {
                        RechargeActivity.showErrorDialog(ac, R.drawable.ic_alert_dialog, statusMessage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handles the top-up report (kind 3). Each row becomes one group (firm name and amount)
     * holding a list with just that row's order. `groupItems` is not cleared here, so each reply
     * adds its groups after those already in it.
     */
    private fun onTopupReports(stmsg: JSONObject) {
        val activity = target as TopupRequestList
        val grouplist = activity.groupItems
        activity.topupRequests.clear()
        try {
            val statuscode = stmsg.getInt("STCODE")
            if (statuscode == 0) {
                val statusdescription = stmsg.get("STMSG")
                if (statusdescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (k in 0 until reports.length()) {
                        val report = reports.getJSONObject(k)
                        // A new order list is made for every row, so 3 rows give 3 groups with one
                        // order each. After the loop, `topupRequests` is the last row's list, and
                        // the emptiness check below looks at that list.
                        activity.topupRequests = ArrayList()
                        val v = TopupOrder()
                        val group = TopupGroup()
                        v.orderId = report.getString("ORDERID")
                        v.orderAmount = report.getString("ORDERAMT")
                        v.memberCode = report.getString("MEMBERCODE")
                        v.topupAmount = report.getString("TOPUPAMT")
                        v.bankName = report.getString("BANKNAME")
                        v.paymentMode = report.getString("PAYMENTMODE")
                        v.discountPercent = report.getString("DISCPER")
                        v.discountAmount = report.getString("DISCRS")
                        v.orderDate = report.getString("ORDERDATE")
                        v.wtn = report.getString("WTN")
                        v.wt = report.getString("WT")
                        v.hasFile = report.getInt("FILE")
                        v.refNo = report.getString("REFNO")
                        activity.topupRequests.add(v)
                        group.firmName = report.getString("FIRMNAME")
                        group.orderAmount = report.getString("ORDERAMT")
                        group.orders = activity.topupRequests
                        grouplist.add(group)
                    }
                } else if (statusdescription is JSONObject) {
                    activity.topupRequests = ArrayList()
                    val report = stmsg.getJSONObject("STMSG")
                    val v = TopupOrder()
                    val group = TopupGroup()
                    v.orderId = report.getString("ORDERID")
                    v.orderAmount = report.getString("ORDERAMT")
                    v.memberCode = report.getString("MEMBERCODE")
                    v.topupAmount = report.getString("TOPUPAMT")
                    v.bankName = report.getString("BANKNAME")
                    v.paymentMode = report.getString("PAYMENTMODE")
                    v.discountPercent = report.getString("DISCPER")
                    v.discountAmount = report.getString("DISCRS")
                    v.orderDate = report.getString("ORDERDATE")
                    v.wtn = report.getString("WTN")
                    v.wt = report.getString("WT")
                    v.hasFile = report.getInt("FILE")
                    v.refNo = report.getString("REFNO")
                    activity.topupRequests.add(v)
                    group.firmName = report.getString("FIRMNAME")
                    group.orderAmount = report.getString("ORDERAMT")
                    group.orders = activity.topupRequests
                    grouplist.add(group)
                }
                // The expandable list is shown only when the last order list is non-empty, which
                // holds whenever at least one row was read. A failed status hides it.
                if (!activity.topupRequests.isEmpty()) {
                    val e = ExpandableAdapter(activity, grouplist)
                    (activity.listBinding.target as ExpandableListView).visibility = View.VISIBLE
                    (activity.listBinding.target as ExpandableListView).setAdapter(e)
                }
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, stmsg.getString("STMSG"))
                (activity.listBinding.target as ExpandableListView).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the bank list for a top-up request (kind 2): `BANKID`, `BANKNAME` and `ACNO` become
     * id, name and code. The bank spinner always gets a new adapter on success, even for zero
     * banks. Only `JSONException` is caught.
     */
    private fun onTopupRequest(stmsg: JSONObject) {
        val dmr_gettopupactivity = target as TopupRequest
        try {
            val statuscode = stmsg.getInt("STCODE")
            if (statuscode == 0) {
                // `bankList` must be non-null before the reply, because the `!!` here throws
                // `NullPointerException` otherwise, and only `JSONException` is caught. The list
                // is then replaced by a new one.
                dmr_gettopupactivity.bankList!!.clear()
                dmr_gettopupactivity.bankList = ArrayList()
                val statusDescription = stmsg.get("STMSG")
                if (statusDescription is JSONArray) {
                    val reports = stmsg.getJSONArray("STMSG")
                    for (k in 0 until reports.length()) {
                        val report = reports.getJSONObject(k)
                        val h = BankInfo()
                        h.id = report.getString("BANKID")
                        h.name = report.getString("BANKNAME")
                        h.code = report.getString("ACNO")
                        dmr_gettopupactivity.bankList!!.add(h)
                    }
                } else if (statusDescription is JSONObject) {
                    val report = stmsg.getJSONObject("STMSG")
                    val h = BankInfo()
                    h.id = report.getString("BANKID")
                    h.name = report.getString("BANKNAME")
                    h.code = report.getString("ACNO")
                    dmr_gettopupactivity.bankList!!.add(h)
                }
                if (dmr_gettopupactivity.bankList != null) {
                    dmr_gettopupactivity.paymentModel =
                        TextRowAdapter(
                            dmr_gettopupactivity,
                            dmr_gettopupactivity.bankList!!,
                            4
                        )
                    (dmr_gettopupactivity.binding.bankSpinner as Spinner).adapter =
                        dmr_gettopupactivity.paymentModel
                }
            } else {
                RechargeActivity.showErrorDialog(dmr_gettopupactivity, R.drawable.ic_alert_dialog, stmsg.getString("STMSG"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Handles request failures for the raw-string kinds. Kind 13 shows the error detail. Kind 14
     * and the fallback log it and show the generic error string. Kinds 22 and 23 only dismiss the
     * dialog and log, so the user sees no message.
     */
    override fun onError(anError: ANError) {
        when (kind) {
            13 -> {
                val a2 = target as NBAeps2FA
                a2.dismissDialog()
                val errorstring = anError.errorDetail
                RechargeActivity.showErrorDialog(
                    a2,
                    R.drawable.ic_alert_dialog,
                    "An error occurred: $errorstring"
                )
            }
            14 -> {
                val cx = target as NBOnboardingActivity
                // With a nonzero code, the code, body and detail are logged joined by dashes; for
                // example, code 500 logs "500-" followed by the body, "-" and the detail. Code 0
                // logs only the detail.
                if (anError.errorCode != 0) {
                    Log.d(
                        "TAG",
                        anError.errorCode.toString() + "-" + anError.errorBody + "-" + anError.errorDetail
                    )
                } else {
                    Log.d("TAG", anError.errorDetail)
                }
                cx.dismissDialog()
                RechargeActivity.showErrorDialog(cx, R.drawable.ic_alert_dialog, cx.getResources().getString(R.string.error_string))
            }
            22 -> {
                val activity = target as Flight_InterPassengerInfo
                activity.dismissDialog()
                if (anError.errorCode != 0) {
                    Log.d(
                        activity.logTag,
                        (anError.errorCode.toString().trim() + "-" + anError.errorBody + "-" + anError.errorDetail)
                    )
                } else {
                    Log.d(activity.logTag, anError.errorDetail)
                }
            }
            23 -> {
                val activity = target as Flight_MainActivity
                activity.dismissDialog()
                if (anError.errorCode != 0) {
                    Log.d(
                        activity.logTag,
                        anError.errorCode.toString() + "-" + anError.errorBody + "-" + anError.errorDetail
                    )
                } else {
                    Log.d(activity.logTag, anError.errorDetail)
                }
            }
            else -> {
                val activity = target as Flight_PassengerInfo
                activity.dismissDialog()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.getResources().getString(R.string.error_string))
                if (anError.errorCode != 0) {
                    Log.d(
                        activity.logTag,
                        anError.errorCode.toString() + "-" + anError.errorBody + "-" + anError.errorDetail
                    )
                } else {
                    Log.d(activity.logTag, anError.errorDetail)
                }
            }
        }
    }

    /**
     * Handles raw string replies. Kind 13 is AEPS two-factor, 14 the onboarding state list, 22 a
     * flight booking, and 23 the flight search. Every other kind reads a fare quote for the
     * passenger screen.
     */
    override fun onResponse(response: String?) {
        when (kind) {
            13 -> {
                val activity = target as NBAeps2FA
                activity.dismissDialog()
                try {
                    // The outer JSON is cut from the first '{' to the last '}' inside the try, so
                    // a null or brace-less reply ends in "Error parsing response.".
                    val firststring = response!!.substring(
                        response.indexOf("{"), response.lastIndexOf("}") + 1
                    )
                    val jobj = JSONObject(firststring).getJSONObject("MRRESP")
                    when (jobj.getInt("STCODE")) {
                        0 -> {
                            val strData = jobj.getString("STMSG")
                            // On success `STMSG` is itself JSON text, with either a `Success` or
                            // an `Error` key.
                            val jobjstring = JSONObject(strData)
                            if (jobjstring.has("Success")) {
                                // Android's `getString` returns "null" for a JSON null, so that
                                // text is treated as no success message; the trim drops spaces and
                                // control characters, the ones at or below ' ', at both ends.
                                val msg = jobjstring.getString("Success").toString().trim { it <= ' ' }
                                if (msg != "null") {
                                    // The confirm dialog's action is an `AepsRequestWrapper` of
                                    // kind 2 that holds this handler.
                                    RechargeActivity.showConfirmDialog(
                                        activity,
                                        msg,
                                        R.drawable.ic_alert_dialog,
                                        DialogAction(this, 2)
                                    )
                                } else {
                                    RechargeActivity.showErrorDialog(
                                        activity,
                                        R.drawable.ic_alert_dialog,
                                        jobjstring.optString("Error", null)
                                    )
                                }
                            } else if (jobjstring.has("Error")) {
                                // An `Error` whose value is null shows nothing at all.
                                if (jobjstring.getString("Error") != "null") {
                                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, jobjstring.getString("Error"))
                                }
                            } else {
                                RechargeActivity.showErrorDialog(
                                    activity,
                                    R.drawable.ic_alert_dialog,
                                    "Invalid Response Received"
                                )
                            }
                        }
                        else -> {
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, jobj.getString("STMSG"))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Error parsing response.")
                }
            }
            // Handles the onboarding state list (kind 14). State names and codes are appended to
            // the screen's lists, which are not cleared here. Both spinners are then filled from
            // the names, and a saved state is preselected. An empty reply does nothing, not even
            // dismissing the dialog.
            14 -> {
                val a2 = target as NBOnboardingActivity
                // `items` and `nameslist` are the same list, `stateIds`, so the loops below run
                // over exactly the names they compare. The state codes go to `districtIds`.
                val items = a2.stateIds
                val arrayList2 = a2.districtIds
                val nameslist = a2.stateIds
                if (response!!.isNotEmpty()) {
                    try {
                        a2.dismissDialog()
                        val firststring = response.substring(
                            response.indexOf("{"), response.lastIndexOf("}") + 1
                        )
                        val jobjresp = JSONObject(firststring).getJSONObject("MRRESP")
                        if (jobjresp.getInt("STCODE") == 0) {
                            val statusDescription = jobjresp.get("STMSG")
                            if (statusDescription is JSONObject) {
                                val jSONObject =
                                    jobjresp.getJSONObject("STMSG")
                                nameslist.add(jSONObject.optString("STATENAME"))
                                arrayList2.add(jSONObject.optString("STATECODE"))
                            } else if (statusDescription is JSONArray) {
                                val reports = jobjresp.getJSONArray("STMSG")
                                for (k in 0 until reports.length()) {
                                    val job = reports.getJSONObject(k)
                                    nameslist.add(job.optString("STATENAME"))
                                    arrayList2.add(job.optString("STATECODE"))
                                }
                            } else {
                                RechargeActivity.showErrorDialog(
                                    a2,
                                    R.drawable.ic_alert_dialog,
                                    "Invalid State Response, Please Try Again"
                                )
                            }
                            // The two spinners get separate adapters over the same name list. Only
                            // the first one gets the selection listener
                            // (`SpinnerSelectionListener2` with this handler and 15).
                            a2.shopTypeSpinner.adapter = StringFilterAdapter(
                                a2,
                                nameslist,
                                3
                            )
                            a2.shopTypeSpinner.onItemSelectedListener = SpinnerSelectionListener2(
                                this,
                                15
                            )
                            a2.stateSpinner.adapter = StringFilterAdapter(
                                a2,
                                nameslist,
                                3
                            )
                            // Preselection compares the saved `MSTATE` with each name, ignoring
                            // case; for example, names ["Alpha", "Beta"] and `MSTATE` "beta"
                            // select index 1. No match leaves the spinner's default selection.
                            if (a2.onboardingData.has("MSTATE")) {
                                var i2 = 0
                                while (true) {
                                    if (i2 >= items.size) {
                                        break
                                    }
                                    if ((nameslist[i2] as String).equals(a2.onboardingData.optString("MSTATE"), ignoreCase = true)) {
                                        a2.shopTypeSpinner.setSelection(i2)
                                        break
                                    } else i2++
                                }
                            } else {
                                a2.shopTypeSpinner.setSelection(0)
                            }
                            // The state spinner uses the saved `SHOPSTATEID` the same way, matched
                            // against names rather than codes, and falls back to index 0 when the
                            // key is absent.
                            if (a2.onboardingData.has("SHOPSTATEID")) {
                                var i2 = 0
                                while (true) {
                                    if (i2 >= items.size) {
                                        break
                                    }
                                    if ((nameslist[i2] as String).equals(a2.onboardingData.optString("SHOPSTATEID"), ignoreCase = true)) {
                                        a2.stateSpinner.setSelection(i2)
                                        break
                                    } else i2++
                                }
                            } else {
                                a2.stateSpinner.setSelection(0)
                            }
                        } else {
                            RechargeActivity.showErrorDialog(
                                a2,
                                R.drawable.ic_alert_dialog,
                                jobjresp.optString("STMSG", "Empty")
                            )
                        }
                    } catch (e: Exception) {
                        a2.dismissDialog()
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(
                            a2,
                            R.drawable.ic_alert_dialog,
                            a2.getResources().getString(R.string.error_string)
                        )
                    }
                }
            }
            // Handles a flight booking reply (kind 22). The outer parse runs outside the try, so
            // malformed text throws to the caller. On success `STMSG` is an object with `MSG` and
            // optional `BOOKID`, `OBOOKID` and `RBOOKID`, each missing one passed as an empty
            // string.
            22 -> {
                val activity = target as Flight_InterPassengerInfo
                if (response!!.isNotEmpty()) {
                    val jobj: JSONObject
                    val firststring = response.substring(
                        response.indexOf("{"),
                        response.lastIndexOf("}") + 1
                    )
                    jobj = JSONObject(firststring)
                    if (jobj.has("MRRESP")) {
                        activity.dismissDialog()
                        val jobj = jobj.getJSONObject("MRRESP")
                        try {
                            val statuscode = jobj.getInt("STCODE")
                            jobj.get("STMSG")
                            jobj.getString("STMSG")
                            if (statuscode == 0) {
                                val kass = jobj.getJSONObject("STMSG")
                                activity.dismissDialog()
                                var bookingid1: String
                                bookingid1 = if (kass.has("BOOKID")) {
                                    kass.getString("BOOKID")
                                } else {
                                    ""
                                }
                                var bookingid2: String
                                bookingid2 = if (kass.has("OBOOKID")) {
                                    kass.getString("OBOOKID")
                                } else {
                                    ""
                                }
                                var bookingid3: String
                                bookingid3 = if (kass.has("RBOOKID")) {
                                    kass.getString("RBOOKID")
                                } else {
                                    ""
                                }
                                // The argument order is the booking id, then the `RBOOKID` value,
                                // then the `OBOOKID` value.
                                activity.showBookingDialog(
                                    kass.getString("MSG"),
                                    bookingid1,
                                    bookingid3,
                                    bookingid2
                                )
                            } else {
                                // A failed booking shows the alert with an empty message;
                                // `STMSG`'s text is not used.
                                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "")
                            }
                        } catch (e: Exception) {
                            activity.dismissDialog()
                            e.printStackTrace()
                        }
                        activity.dismissDialog()
                    }
                }
            }
            23 -> handleFlightSearch(response)
            else -> {
                // Reads a fare quote for the passenger screen. `STMSG.FAREQOTE` is base64 JSON
                // text that gives the base fare per passenger and a tax breakup. `FARERULE` is
                // base64 JSON text that gives the first fare rule's detail. The passenger counts
                // come as strings from the trip screen's companion.
                val activity = target as Flight_PassengerInfo
                // The tax rows are appended to the screen's list without clearing, so a second
                // fare quote on the same screen shows both sets of rows.
                val m0 = activity.taxList
                if (response!!.isNotEmpty()) {
                    val jobj: JSONObject
                    val firststring = response.substring(
                        response.indexOf("{"),
                        response.lastIndexOf("}") + 1
                    )
                    jobj = JSONObject(firststring)
                    if (jobj.has("MRRESP")) {
                        activity.dismissDialog()
                        val jobj = jobj.getJSONObject("MRRESP")
                        try {
                            val statuscode = jobj.getInt("STCODE")
                            jobj.get("STMSG")
                            if (statuscode == 0) {
                                val kass = jobj.getJSONObject("STMSG")
                                activity.fareQuote = kass.getString("FAREQOTE")
                                val base64EncodedData = activity.fareQuote
                                val base64DecodedBytes =
                                    Base64.decode(base64EncodedData, Base64.DEFAULT)
                                activity.fareQuote = String(
                                    base64DecodedBytes,
                                    charset("UTF-8")
                                )
                                val jobj1 = JSONObject(
                                    activity.fareQuote!!.substring(
                                        activity.fareQuote!!.indexOf("{"),
                                        activity.fareQuote!!.lastIndexOf("}") + 1
                                    )
                                )
                                if (jobj1.has("Response")) {
                                    val fareResponse = jobj1.getJSONObject("Response")
                                    if (fareResponse.has("Results")) {
                                        val results = fareResponse.getJSONObject("Results")
                                        results.getString("ResultIndex")
                                        val price = results.getJSONObject("Fare")
                                        val jarfaare = price.getInt("BaseFare")
                                        activity.txtAdault.text = PassengerCounts.adult + "Adult(s)"
                                        var adult =
                                            Integer.parseInt(
                                                PassengerCounts.adult
                                            ) * jarfaare
                                        activity.txtAdaultvalue.text =
                                            activity.getResources()
                                                .getString(R.string.Rs) + ". " + adult
                                        var child = 0
                                        if (Integer.parseInt(
                                                PassengerCounts.child
                                            ) > 0
                                        ) {
                                            activity.txtChild.text = PassengerCounts.child + "Child(s)"
                                            child =
                                                Integer.parseInt(
                                                    PassengerCounts.child
                                                ) * jarfaare
                                            activity.txtChildvalue.text =
                                                activity.getResources()
                                                    .getString(R.string.Rs) + ". " + child
                                        }
                                        var infants = 0
                                        if (Integer.parseInt(
                                                PassengerCounts.infant
                                            ) > 0
                                        ) {
                                            activity.txtInfants.text = PassengerCounts.infant + "Infants(s)"
                                            infants =
                                                Integer.parseInt(
                                                    PassengerCounts.infant
                                                ) * jarfaare
                                            activity.txtInfantsvalue.text =
                                                activity.getResources()
                                                    .getString(R.string.Rs) + ". " + infants
                                        }
                                        activity.txtTotal.text = "Total Base Fare"
                                        val tobasefare = adult + child + infants
                                        activity.txtTotalamunt.text =
                                            activity.getResources()
                                                .getString(R.string.Rs) + ". " + tobasefare
                                        val tax = price.getJSONArray("TaxBreakup")
                                        // Each `TaxBreakup` value is added as an integer, and
                                        // `OtherCharges` is added after the loop. With values 500
                                        // and 250 and `OtherCharges` 100, the total tax is 850;
                                        // adding the 9000 base gives a grand total of 9850.
                                        var totaltax = 0
                                        var i = 0
                                        while (i < tax.length()) {
                                            val taxItem = TaxItem()
                                            val jsonObject = tax.getJSONObject(i)
                                            taxItem.key = jsonObject.getString("key")
                                            taxItem.setValue(jsonObject.getString("value"))
                                            m0!!.add(taxItem)
                                            totaltax += jsonObject.getInt("value")
                                            i++
                                        }
                                        totaltax += price.getInt("OtherCharges")
                                        val adapter =
                                            TaxAdapter(
                                                m0!!
                                            )
                                        activity.txtLayout.layoutManager = LinearLayoutManager(activity)
                                        activity.txtLayout.itemAnimator = DefaultItemAnimator()
                                        activity.txtLayout.adapter = adapter
                                        activity.txtTotaltax.text =
                                            activity.getResources()
                                                .getString(R.string.Rs) + ". " + totaltax
                                        // `PublishedFare` is not used, but its absence throws and
                                        // skips the total and the fare rules.
                                        price.getInt("PublishedFare")
                                        totaltax += tobasefare
                                        activity.txtGrandtotal.text =
                                            activity.getResources()
                                                .getString(R.string.Rs) + ". " + totaltax
                                    }
                                }
                                // The fare rule is decoded only after the fare lines are filled,
                                // so a bad `FARERULE` leaves the prices shown and `fareRuleDetail`
                                // unchanged. Only the first entry of `FareRules` is kept.
                                activity.fareRule = kass.getString("FARERULE")
                                val base64EncodedFareRuleData = activity.fareRule
                                val base64DecodedFareRuleBytes =
                                    Base64.decode(base64EncodedFareRuleData, Base64.DEFAULT)
                                activity.fareRule = String(
                                    base64DecodedFareRuleBytes,
                                    charset("UTF-8")
                                )
                                val jobjfr = JSONObject(
                                    activity.fareRule!!.substring(
                                        activity.fareRule!!.indexOf("{"),
                                        activity.fareRule!!.lastIndexOf("}") + 1
                                    )
                                )
                                if (jobjfr.has("Response")) {
                                    val ruleResponse = jobjfr.getJSONObject("Response")
                                    if (ruleResponse.has("FareRules")) {
                                        activity.fareRuleDetail = ruleResponse.getJSONArray("FareRules")
                                            .getJSONObject(0).getString("FareRuleDetail")
                                    }
                                }
                            } else {
                                val kass = jobj.getString("STMSG")
                                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, kass)
                                activity.dismissDialog()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onSuccess() {
        val bio = target as BiometricAppLock
        bio.authInProgress = false
    }
}

// The flight search reply fills app.flight.ui.FlightResultData: each value goes to the field that the
// result lists read it from (a segment's airline code under duration, its airline name under flightNumber,
// its flight number under resultIndex, the trace id under airlineCode, the offered fare under departureDate).
private fun FlightResult.setResponse(v: JSONObject) { summaryJson = v }
/**
 * Each getter here reads back the field its setter wrote, so the search handler's `response`,
 * `result()`, `fare` and the rest return the objects stored just before.
 */
private val FlightResult.response: JSONObject get() = summaryJson
private fun FlightResult.setTraceId(v: String) { airlineCode = v }
private fun FlightResult.traceId(): String = airlineCode
private fun FlightResult.setResult(v: JSONObject) { resultJson = v }
private fun FlightResult.result(): JSONObject = resultJson
private fun FlightResult.setResultIndex(v: String) { cabinClass = v }
private fun FlightResult.setFare(v: JSONObject) { fareInfo = v }
private val FlightResult.fare: JSONObject get() = fareInfo
private fun FlightResult.setOfferedFare(v: String) { departureDate = v }
private fun FlightResult.setFareBreakdown(v: JSONArray) { outboundList = v }
private val FlightResult.fareBreakdown: JSONArray get() = outboundList
private fun FlightResult.setSegments(v: JSONArray) { segments = v }
private fun FlightResult.segments(): JSONArray = segments
private fun FlightResult.setFareRules(v: JSONArray) { returnList = v }
private val FlightResult.fareRules: JSONArray get() = returnList
private fun FlightResult.setSegmentGroup(v: JSONArray) { legs = v }
private val FlightResult.segmentGroup: JSONArray get() = legs
private fun FlightResult.setSegment(v: JSONObject) { flightInfo = v }
private fun FlightResult.segment(): JSONObject = flightInfo
private fun FlightResult.setBaggage(v: String) { returnDate = v }
private fun FlightResult.setCabinBaggage(v: String) { offerStatus = v }
private fun FlightResult.setAirline(v: JSONObject) { priceInfo = v }
private val FlightResult.airline: JSONObject get() = priceInfo
private fun FlightResult.setAirlineCode(v: String) { duration = v }
private fun FlightResult.setAirlineName(v: String) { flightNumber = v }
private fun FlightResult.setFlightNumber(v: String) { resultIndex = v }
private fun FlightResult.setOriginInfo(v: Any) { payload = v }
private val FlightResult.originInfo: Any get() = payload
private fun FlightResult.setOriginAirport(v: JSONObject) { baggageInfo = v }
private fun FlightResult.originAirport(): JSONObject = baggageInfo
private fun FlightResult.setOriginAirportName(v: String) { origin = v }
private fun FlightResult.setDepTime(v: String) { displayDepartTime = v }
private fun FlightResult.setDestinationInfo(v: Any) { extras = v }
private val FlightResult.destinationInfo: Any get() = extras
private fun FlightResult.setDestinationAirport(v: JSONObject) { taxInfo = v }
private fun FlightResult.destinationAirport(): JSONObject = taxInfo
private fun FlightResult.setDestinationAirportName(v: String) { destination = v }
private fun FlightResult.setArrTime(v: String) { displayArrTime = v }
private fun FlightResult.setFareRule(v: JSONObject) { fareDetails = v }
private val FlightResult.fareRule: JSONObject get() = fareDetails

// The values of the whole search that the reply keeps, on the search screen's companion.
private fun FlightResult.Companion.setOrigin(v: String) { Flight_MainActivity.cityCodeFrom = v }
private fun FlightResult.Companion.setDestination(v: String) { Flight_MainActivity.cityCodeTo = v }
/**
 * Each of these setters overwrites one static field of the search screen's companion, so only the
 * last value written during a reply remains.
 */
private fun FlightResult.Companion.setSource(v: String) { Flight_MainActivity.source = v }
private fun FlightResult.Companion.setAirlineRemark(v: String) { Flight_MainActivity.airlineRemark = v }
private fun FlightResult.Companion.setCurrency(v: String) { Flight_MainActivity.currency = v }
private fun FlightResult.Companion.setTax(v: String) { Flight_MainActivity.tax = v }
private fun FlightResult.Companion.setDiscount(v: String) { Flight_MainActivity.fareDiscount = v }
private fun FlightResult.Companion.setLastTicketDate(v: String) { Flight_MainActivity.lastTicketDate = v }
private fun FlightResult.Companion.setTripIndicator(v: String) { Flight_MainActivity.tripIndicator = v }
private fun FlightResult.Companion.setSegmentIndicator(v: String) { Flight_MainActivity.segmentIndicator = v }
private fun FlightResult.Companion.setFareClass(v: String) { Flight_MainActivity.fareClass = v }
private fun FlightResult.Companion.setSeatsAvailable(v: String) { Flight_MainActivity.seatsAvailable = v }
private fun FlightResult.Companion.setOriginAirportCode(v: String) { Flight_MainActivity.originAirportCode = v }
private fun FlightResult.Companion.setOriginTerminal(v: String) { Flight_MainActivity.originTerminal = v }
private fun FlightResult.Companion.setOriginCityCode(v: String) { Flight_MainActivity.originCityCode = v }
private fun FlightResult.Companion.setOriginCityName(v: String) { Flight_MainActivity.originCityName = v }
private fun FlightResult.Companion.setOriginCountryCode(v: String) { Flight_MainActivity.originCountryCode = v }
private fun FlightResult.Companion.setOriginCountryName(v: String) { Flight_MainActivity.originCountryName = v }
private fun FlightResult.Companion.setDestinationAirportCode(v: String) { Flight_MainActivity.destinationAirportCode = v }
private fun FlightResult.Companion.setDestinationTerminal(v: String) { Flight_MainActivity.destinationTerminal = v }
private fun FlightResult.Companion.setDestinationCityCode(v: String) { Flight_MainActivity.destinationCityCode = v }
private fun FlightResult.Companion.setDestinationCityName(v: String) { Flight_MainActivity.destinationCityName = v }
private fun FlightResult.Companion.setDestinationCountryCode(v: String) { Flight_MainActivity.destinationCountryCode = v }
private fun FlightResult.Companion.setDestinationCountryName(v: String) { Flight_MainActivity.destinationCountryName = v }
private fun FlightResult.Companion.setDuration(v: String) { Flight_MainActivity.segmentDuration = v }
private fun FlightResult.Companion.setFlightStatus(v: String) { Flight_MainActivity.flightStatus = v }
private fun FlightResult.Companion.setRuleOrigin(v: String) { Flight_MainActivity.ruleOrigin = v }
private fun FlightResult.Companion.setRuleDestination(v: String) { Flight_MainActivity.ruleDestination = v }
private fun FlightResult.Companion.setRuleAirline(v: String) { Flight_MainActivity.ruleAirline = v }
private fun FlightResult.Companion.setFareBasisCode(v: String) { Flight_MainActivity.fareBasisCode = v }

// The search session's lists and values under the names the search reply uses for them.
private var Flight_MainActivity.flightDiscount: FlightDiscount
    get() = flightDisc
    set(v) { flightDisc = v }
/**
 * The log id is kept as decimal text; for example, 42 is stored as "42".
 */
private fun FlightSession.setOfsLogId(v: Int) { ofsLogId = v.toString() }
private fun FlightSession.setSegmentGroups(v: ArrayList<Any>) { segmentGroups = v }
private fun FlightSession.setSegments(v: ArrayList<Any>) { segmentList = v }
/**
 * The cast is unchecked because generics are erased, so it accepts any list, and the segment lists
 * added through it are not type-checked.
 */
@Suppress("UNCHECKED_CAST")
private fun FlightSession.outboundSegmentLists(): ArrayList<Any>? = onwardSegments as ArrayList<Any>?
private fun FlightSession.outboundGroupLists(): ArrayList<Any>? = tripList
@Suppress("UNCHECKED_CAST")
private fun FlightSession.inboundSegmentLists(): ArrayList<Any>? = returnSegments as ArrayList<Any>?
private fun FlightSession.setOriginValue(v: String) { cityCodeFrom = v }
private fun FlightSession.setDestinationValue(v: String) { cityCodeTo = v }
private fun FlightSession.setDateValue(v: String) { journeyDate = v }
/**
 * `setDateValue` and `setDepartureText` both write `journeyDate`, so whichever is called later
 * decides its value.
 */
private fun FlightSession.setDepartureText(v: String) { journeyDate = v }
private fun FlightSession.setReturnText(v: String) { returnDate = v }
private fun FlightSession.travelClass(): String = classCode
/**
 * The saved search responses live in the companion's `flightDetails` list, so they stay after the
 * search screen finishes.
 */
private fun FlightSession.searchResponses(): ArrayList<Any>? = flightDetails

// The fare quote's tax rows: the passenger screen's tax breakup list, each entry's value field.
private val Flight_PassengerInfo.taxList: ArrayList<TaxItem>? get() = taxBreakupList
private fun TaxItem.setValue(v: String) { value = v }

// The remitter's saved accounts found by the PS add-beneficiary search (DMR_SearchBeneficiary): the account
// rows that the screen's account dialog lists (holder, account number, and whether it is verified).
private var Beneficiary.name: String?
    get() = holderName
    set(v) { holderName = v }
private var Beneficiary.accountNo: String?
    get() = accountNumber
    set(v) { accountNumber = v }
/**
 * The verified flag from `VER` is stored in the account's `primary` field.
 */
private var Beneficiary.verified: String?
    get() = primary
    set(v) { primary = v }
/**
 * The list is recast to the type the bank dialog takes. Because of erasure, no element is checked
 * or converted, so the dialog receives the same account objects.
 */
@Suppress("UNCHECKED_CAST")
private fun PSAddBeneficiary.showBeneficiaries(list: ArrayList<Beneficiary>) =
    showBankDialog(list as ArrayList<models.PsBeneficiaryItem>)

// The USL AEPS bank list's rows are models.BankInfo, whose IIN the reply gives as the bank id.
private fun BankItem.setBankId(iin: String) = setIin(iin)
