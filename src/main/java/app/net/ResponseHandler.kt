/*
 * Routes the callbacks of network requests to the screen, fragment or adapter that started them,
 * picking the handling branch from the integer `type` given at construction and casting `target`
 * to the class that branch expects. String responses arrive through `onResponse` or `onError` and
 * are handled for types 4, 7, 8 and 17, with a fallback branch for the rest; JSON responses arrive
 * through `onJsonResponse` for types 11 to 28, again with a fallback. Most branches read an
 * `STCODE`/`STMSG` pair, where `STCODE` 0 means success and `STMSG` holds either one object or an
 * array of objects, and turn them into model items, dialogs or a move to a report screen. Results
 * are handed on through shared static state such as `BookingStatusFragment.bookings`,
 * `ReportFragment.entries`, `AppState` and `AppConfig`, so the receiving screens read these after
 * this class fills them. Because each branch casts `target` without checking, the `type` passed in
 * must match the class of the object passed as `target`.
 */
package app.net

import android.content.ComponentName
import android.content.Intent
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callback.ApiCallback
import app.booking2.BookingStatusFragment
import app.booking2.ReportFragment
import callbacks.BackPressListener
import app.callbacks.LocationSuccessListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.nornenix.NPAeps
import com.nornenix.NPAepsFAAuthentication
import com.nornenix.NPAepsFundsettlemnt
import com.nornenix.NPEditeProfile
import com.nornenix.NPHomePage
import com.nornenix.NPOtherUtilityService
import com.nornenix.NPOtherUtilitytransactionReport
import com.nornenix.NPReportList
import com.nornenix.NPSelfBank
import com.nornenix.NPSerreport
import com.nornenix.NPSettlementReport
import com.nornenix.NPSettlementrptlist
import com.nornenix.NPUtilityCategory
import com.nornenix.NPUtilityService
import com.nornenix.NPUtilitytransactionReport
import com.nornenix.customEditTextView.NPCustomEditText
import com.ixmefen.Activity.Booking_RptActivity
import com.ixmefen.Activity.Cancel_BookingActivity
import com.ixmefen.Activity.Cancel_RptActivity
import com.seltafen.R
import com.solmera.USL_PanCoreection
import com.solmera.USL_PanIncompelet
import com.solmera.USL_Pancard
import dordalor.callbacks.AepsWebViewClient
import dordalor.callbacks.ReceiptAdapter
import config.AppConfig
import app.core.RechargeActivity
import listeners.DialogDismissListener
import hotel.BookingItem
import hotel.CancelItem
import dialogs.AlertDialogBuilder
import model.ServiceItem
import model.WalletEntry
import state.AppState
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance serves one request. It is bound to one target and one branch code for its whole
 * life, and it implements the string listener, the JSON callback and the back-press interface so
 * the same object can be handed to whichever request API the caller uses.
 */
class ResponseHandler : StringRequestListener, ApiCallback, BackPressListener {
    /**
     * Branch selector read by every `when` in this class. The value decides both how the response
     * is parsed and which class `target` is cast to, so an unlisted value ends in the fallback
     * branch of each method.
     */
    val type: Int
    /**
     * The object that receives the result: an activity, a fragment or an adapter, depending on
     * `type`. It is nullable and untyped, and each branch casts it with `as`, which throws
     * `ClassCastException` if the object is of another class.
     */
    var target: Any? = null

    /**
     * Main constructor. The caller supplies the receiver and the branch code together, for example
     * `ResponseHandler(this, 7)` from a booking status fragment so that type 7 casts back to
     * `BookingStatusFragment`.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Flag constructor. It fixes the branch code at 10 and stores the boolean wrapped in an
     * `AtomicBoolean` as the target, so the flag can be read and changed through the shared
     * reference.
     */
    constructor(z: Boolean) {
        type = 10
        target = AtomicBoolean(z)
    }

    /**
     * Handles a failed string request. The booking branches close the helper's progress dialog and
     * show the generic retry text, while the two AEPS-style branches close their own progress view
     * and show the library's error detail after the literal prefix "Anerror".
     */
    override fun onError(e: ANError) {
        when (type) {
            4 -> {
                // The cancel-booking screen keeps its dialog helper in `helper2`. Closing that
                // dialog before showing the error keeps a progress spinner from staying over the
                // error dialog.
                val activity = target as Cancel_BookingActivity
                val rechargeActivity: RechargeActivity = activity.helper2
                rechargeActivity.dismissDialog()
                val string: String = activity.resources.getString(R.string.error_try_again)
                RechargeActivity.showErrorDialog(
                    activity,
                    R.drawable.ic_alert_dialog,
                    string
                )
                e.errorCode
            }
            7 -> {
                val fragment = target as BookingStatusFragment
                val helper: RechargeActivity = fragment.helper
                helper.dismissDialog()
                // `requireContext()` throws `IllegalStateException` if the fragment is no longer
                // attached, so this path needs the fragment to still be on screen when the error
                // comes back.
                val context = fragment.requireContext()
                val string2: String = fragment.resources.getString(R.string.error_try_again)
                RechargeActivity.showErrorDialog(
                    context,
                    R.drawable.ic_alert_dialog,
                    string2
                )
                e.errorCode
            }
            8 -> {
                val fragment = target as ReportFragment
                val helper2: RechargeActivity = fragment.helper
                helper2.dismissDialog()
                val context = fragment.requireContext()
                val string3: String = fragment.resources.getString(R.string.error_try_again)
                RechargeActivity.showErrorDialog(
                    context,
                    R.drawable.ic_alert_dialog,
                    string3
                )
                e.errorCode
            }
            17 -> {
                // The AEPS screen shows the failure through its own `showAlert`. `errorDetail` is
                // text the networking library fills in, so the message the user sees depends on
                // the kind of failure the library reports.
                val activity = target as NPAeps
                activity.dismissProgress()
                activity.showAlert(activity, R.drawable.ic_dialog_error, "Anerror" + e.errorDetail)
            }
            else -> {
                // Fallback for every type not listed above, including type 10 from the flag
                // constructor. The target is cast to the fund-settlement screen here.
                val activity = target as NPAepsFundsettlemnt
                activity.dismissProgress()
                activity.showAlert(activity, R.drawable.ic_dialog_error, "Anerror" + e.errorDetail)
            }
        }
    }

    /**
     * Handles a successful string response. Types 4, 7 and 8 expect a JSON payload wrapped in an
     * `MRRESP` object, type 17 expects a flat object with `Success` or `Error` keys, and the
     * fallback expects a flat object whose `Success` value is the message.
     */
    override fun onResponse(s: String) {
        when (type) {
            4 -> {
                val activity = target as Cancel_BookingActivity
                val rechargeActivity: RechargeActivity = activity.helper2
                // An empty body counts as a failure: the dialog is closed and the generic retry
                // text is shown. The non-empty check on the next statement keeps parsing from
                // running on the empty string.
                if (s.isEmpty()) {
                    rechargeActivity.dismissDialog()
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_alert_dialog,
                        activity.resources.getString(R.string.error_try_again)
                    )
                }
                // Only the text from the first `{` to the last `}` is parsed, so any text around
                // the JSON is dropped. For example `xx{"MRRESP":{"STCODE":0}}yy` is cut to
                // `{"MRRESP":{"STCODE":0}}`. With no `{` at all, `substring(-1, 0)` throws and the
                // catch below shows the generic error.
                if (!s.isEmpty()) try {
                    rechargeActivity.dismissDialog()
                    val obj: JSONObject = JSONObject(
                        s.substring(
                            s.indexOf("{"),
                            s.lastIndexOf("}") + 1
                        )
                    ).getJSONObject("MRRESP")
                    // `STCODE` 0 is success, and the screen's own `showDialog` displays the
                    // `STMSG` text. Any other code shows `STMSG` as an error, so the server's
                    // message reaches the user on both paths.
                    if (obj.getInt("STCODE") == 0) {
                        rechargeActivity.dismissDialog()
                        obj.get("STMSG")
                        activity.showDialog(activity, (obj.get("STMSG")).toString())
                    } else {
                        val s2: String = (obj.get("STMSG")).toString()
                        RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_alert_dialog,
                            s2
                        )
                        rechargeActivity.dismissDialog()
                    }
                } catch (e: Exception) {
                    rechargeActivity.dismissDialog()
                    val string: String = activity.resources.getString(R.string.error_try_again)
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_alert_dialog,
                        string
                    )
                    e.printStackTrace()
                }
            }
            7 -> {
                val fragment = target as BookingStatusFragment
                val helper: RechargeActivity = fragment.helper
                // The progress dialog is closed before the empty check, so an empty body closes
                // the dialog and then does nothing more for this type.
                helper.dismissDialog()
                if (!s.isEmpty()) try {
                    // Uses the same brace-trimming and `MRRESP` unwrapping as type 4, so the same
                    // rules apply to text around the JSON and to a body that has no braces.
                    val obj2: JSONObject = JSONObject(
                        s.substring(
                            s.indexOf("{"),
                            s.lastIndexOf("}") + 1
                        )
                    ).getJSONObject("MRRESP")
                    if (obj2.getInt("STCODE") == 0) {
                        helper.dismissDialog()
                        val objMs: Any? = obj2.get("STMSG")
                        // `STMSG` holds either a single booking object or an array of bookings,
                        // and the two branches build the same `BookingItem` fields. Each branch
                        // first swaps in a new list in the static
                        // `BookingStatusFragment.bookings`, so earlier results are dropped before
                        // new ones are added.
                        if (objMs is JSONObject) {
                            BookingStatusFragment.bookings = ArrayList<Any?>()
                            val jsonObject: JSONObject = obj2.getJSONObject("STMSG")
                            val booking = BookingItem()
                            // Passenger details are optional. A missing `PSGDTL` leaves
                            // `passengers` empty, an object adds one passenger and an array adds
                            // one passenger per element in array order.
                            if (jsonObject.has("PSGDTL")) {
                                val objPd: Any? = jsonObject.get("PSGDTL")
                                if (objPd is JSONObject) {
                                    val arrayList: ArrayList<BookingItem> = ArrayList()
                                    val json = jsonObject.getJSONObject("PSGDTL")
                                    val passenger = BookingItem()
                                    // Each passenger field uses `getString`, which throws
                                    // `JSONException` when a key is missing. One incomplete
                                    // passenger therefore drops the whole response into the
                                    // generic-error catch, not just that passenger.
                                    passenger.title = json.getString("Title")
                                    passenger.name = json.getString("NAME")
                                    passenger.mobile = json.getString("CMOB")
                                    passenger.email = json.getString("EMAIL")
                                    passenger.age = json.getString("AGE")
                                    passenger.roomNo = json.getString("RONO")
                                    passenger.roomType = json.getString("RTYPE")
                                    arrayList.add(passenger)
                                    booking.passengers.add(passenger)
                                } else if (objPd is JSONArray) {
                                    val jsonArray: JSONArray = jsonObject.getJSONArray("PSGDTL")
                                    for (i in 0 until jsonArray.length()) {
                                        val arrayList2: ArrayList<BookingItem> = ArrayList()
                                        val json = jsonArray.getJSONObject(i)
                                        val passenger = BookingItem()
                                        passenger.title = json.getString("Title")
                                        passenger.name = json.getString("NAME")
                                        passenger.mobile = json.getString("CMOB")
                                        passenger.email = json.getString("EMAIL")
                                        passenger.age = json.getString("AGE")
                                        passenger.roomNo = json.getString("RONO")
                                        passenger.roomType = json.getString("RTYPE")
                                        arrayList2.add(passenger)
                                        booking.passengers.add(passenger)
                                    }
                                }
                            }
                            // The booking-level keys are required in the same way. If any of them
                            // is missing, the catch runs and the booking that was being built is
                            // not added to the list.
                            booking.bookId = jsonObject.getString("BOOKID")
                            booking.cancelPolicy = jsonObject.getString("CPOL")
                            booking.bookingId = jsonObject.getString("BOOKINGID")
                            booking.bookRefNo = jsonObject.getString("BOOKREFNO")
                            booking.confirmationNo = jsonObject.getString("CONNO")
                            booking.trnDate = jsonObject.getString("TRNDATE")
                            booking.checkInDate = jsonObject.getString("CHDATE")
                            booking.checkOutDate = jsonObject.getString("CHOUTDATE")
                            booking.hotelCity = jsonObject.getString("HCITY")
                            booking.hotelName = jsonObject.getString("HNM")
                            booking.totalFare = jsonObject.getString("TFARE")
                            booking.status = jsonObject.getString("ST")
                            booking.hotelAddress = jsonObject.getString("HADD")
                            BookingStatusFragment.bookings.add(booking)
                        } else if (objMs is JSONArray) {
                            BookingStatusFragment.bookings = ArrayList<Any?>()
                            val jsonArray2: JSONArray = obj2.getJSONArray("STMSG")
                            for (i2 in 0 until jsonArray2.length()) {
                                val jsonObject4: JSONObject = jsonArray2.getJSONObject(i2)
                                val booking = BookingItem()
                                if (jsonObject4.has("PSGDTL")) {
                                    val objPd2: Any? = jsonObject4.get("PSGDTL")
                                    if (objPd2 is JSONObject) {
                                        val arrayList3: ArrayList<BookingItem> = ArrayList()
                                        val json = jsonObject4.getJSONObject("PSGDTL")
                                        val passenger = BookingItem()
                                        passenger.title = json.getString("Title")
                                        passenger.name = json.getString("NAME")
                                        passenger.mobile = json.getString("CMOB")
                                        passenger.email = json.getString("EMAIL")
                                        passenger.age = json.getString("AGE")
                                        passenger.roomNo = json.getString("RONO")
                                        passenger.roomType = json.getString("RTYPE")
                                        arrayList3.add(passenger)
                                        booking.passengers.add(passenger)
                                    } else if (objPd2 is JSONArray) {
                                        val jsonArray3: JSONArray = jsonObject4.getJSONArray("PSGDTL")
                                        for (i3 in 0 until jsonArray3.length()) {
                                            val arrayList4: ArrayList<BookingItem> = ArrayList()
                                            val json = jsonArray3.getJSONObject(i3)
                                            val passenger = BookingItem()
                                            passenger.title = json.getString("Title")
                                            passenger.name = json.getString("NAME")
                                            passenger.mobile = json.getString("CMOB")
                                            passenger.email = json.getString("EMAIL")
                                            passenger.age = json.getString("AGE")
                                            passenger.roomNo = json.getString("RONO")
                                            passenger.roomType = json.getString("RTYPE")
                                            arrayList4.add(passenger)
                                            booking.passengers.add(passenger)
                                        }
                                    }
                                }
                                // The same fields as the single-object form, assigned in a
                                // different order. The order does not matter because each
                                // assignment is independent.
                                booking.bookId = jsonObject4.getString("BOOKID")
                                booking.cancelPolicy = jsonObject4.getString("CPOL")
                                booking.bookingId = jsonObject4.getString("BOOKINGID")
                                booking.bookRefNo = jsonObject4.getString("BOOKREFNO")
                                booking.confirmationNo = jsonObject4.getString("CONNO")
                                booking.trnDate = jsonObject4.getString("TRNDATE")
                                booking.checkInDate = jsonObject4.getString("CHDATE")
                                booking.hotelName = jsonObject4.getString("HNM")
                                booking.totalFare = jsonObject4.getString("TFARE")
                                booking.status = jsonObject4.getString("ST")
                                booking.checkOutDate = jsonObject4.getString("CHOUTDATE")
                                booking.hotelCity = jsonObject4.getString("HCITY")
                                booking.hotelAddress = jsonObject4.getString("HADD")
                                BookingStatusFragment.bookings.add(booking)
                            }
                        }
                        // The report screen is started with a plain intent that carries no extras.
                        // The bookings reach it only through the static
                        // `BookingStatusFragment.bookings` list filled above.
                        if (!BookingStatusFragment.bookings.isEmpty()) {
                            fragment.startActivity(
                                Intent(
                                    fragment.requireContext(),
                                    Booking_RptActivity::class.java
                                )
                            )
                        } else {
                            // A success code with no bookings collected shows the raw `STMSG`
                            // value as an error, for example a server text such as "No record
                            // found".
                            RechargeActivity.showErrorDialog(
                                fragment.requireContext(),
                                R.drawable.ic_alert_dialog,
                                (obj2.get("STMSG")).toString()
                            )
                        }
                    } else {
                        RechargeActivity.showErrorDialog(
                            fragment.requireContext(),
                            R.drawable.ic_alert_dialog,
                            (obj2.get("STMSG")).toString()
                        )
                    }
                } catch (e2: Exception) {
                    // The dialog is closed a second time here because an exception can be thrown
                    // after the first close. The user then sees the generic retry text.
                    helper.dismissDialog()
                    val context = fragment.requireContext()
                    val string2: String = fragment.resources.getString(R.string.error_try_again)
                    RechargeActivity.showErrorDialog(
                        context,
                        R.drawable.ic_alert_dialog,
                        string2
                    )
                    e2.printStackTrace()
                }
            }
            8 -> {
                val fragment = target as ReportFragment
                val helper2: RechargeActivity = fragment.helper
                helper2.dismissDialog()
                // Type 8 works like type 7, but it reads cancellation records into `CancelItem`
                // objects. It uses the same `MRRESP` unwrapping and the same shape of `STMSG`,
                // either one object or an array.
                if (!s.isEmpty()) try {
                    val obj3: JSONObject = JSONObject(
                        s.substring(
                            s.indexOf("{"),
                            s.lastIndexOf("}") + 1
                        )
                    ).getJSONObject("MRRESP")
                    if (obj3.getInt("STCODE") == 0) {
                        helper2.dismissDialog()
                        val objMs2: Any? = obj3.get("STMSG")
                        // This branch only appends to the static `ReportFragment.entries` and
                        // never replaces or clears it, so any entries already held stay in front
                        // of the new ones.
                        if (objMs2 is JSONObject) {
                            val jsonObject5: JSONObject = obj3.getJSONObject("STMSG")
                            val cancelItem = CancelItem()
                            // All ten cancellation fields are required, and a missing key sends
                            // the whole response to the generic-error catch.
                            cancelItem.cancelId = jsonObject5.getString("CANCELID")
                            cancelItem.bookId = jsonObject5.getString("BOOKID")
                            cancelItem.bookingId = jsonObject5.getString("BOOKINGID")
                            cancelItem.trnDate = jsonObject5.getString("TRNDATE")
                            cancelItem.checkInDate = jsonObject5.getString("CHDATE")
                            cancelItem.hotelName = jsonObject5.getString("HNM")
                            cancelItem.totalFare = jsonObject5.getString("TFARE")
                            cancelItem.paidAmount = jsonObject5.getString("PAMT")
                            cancelItem.refundAmount = jsonObject5.getString("RAMT")
                            cancelItem.status = jsonObject5.getString("ST")
                            ReportFragment.entries.add(cancelItem)
                        } else if (objMs2 is JSONArray) {
                            val jsonArray4: JSONArray = obj3.getJSONArray("STMSG")
                            for (i4 in 0 until jsonArray4.length()) {
                                val jsonObject6: JSONObject = jsonArray4.getJSONObject(i4)
                                val cancelItem = CancelItem()
                                cancelItem.cancelId = jsonObject6.getString("CANCELID")
                                cancelItem.bookId = jsonObject6.getString("BOOKID")
                                cancelItem.bookingId = jsonObject6.getString("BOOKINGID")
                                cancelItem.trnDate = jsonObject6.getString("TRNDATE")
                                cancelItem.checkInDate = jsonObject6.getString("CHDATE")
                                cancelItem.hotelName = jsonObject6.getString("HNM")
                                cancelItem.totalFare = jsonObject6.getString("TFARE")
                                cancelItem.paidAmount = jsonObject6.getString("PAMT")
                                cancelItem.refundAmount = jsonObject6.getString("RAMT")
                                cancelItem.status = jsonObject6.getString("ST")
                                ReportFragment.entries.add(cancelItem)
                            }
                        }
                        // The check counts every entry in the static list, including ones added
                        // before this response. If the list is non-empty, the cancellation report
                        // screen opens and reads the list from there.
                        if (ReportFragment.entries.size > 0) {
                            // `fragment.context` is the nullable accessor, while the other paths
                            // here use `requireContext()`.
                            fragment.startActivity(Intent(fragment.context, Cancel_RptActivity::class.java))
                        } else {
                            RechargeActivity.showErrorDialog(
                                fragment.requireContext(),
                                R.drawable.ic_alert_dialog,
                                (obj3.get("STMSG")).toString()
                            )
                        }
                    } else {
                        RechargeActivity.showErrorDialog(
                            fragment.requireContext(),
                            R.drawable.ic_alert_dialog,
                            (obj3.get("STMSG")).toString()
                        )
                    }
                } catch (e3: Exception) {
                    helper2.dismissDialog()
                    val context = fragment.requireContext()
                    val string3: String = fragment.resources.getString(R.string.error_try_again)
                    RechargeActivity.showErrorDialog(
                        context,
                        R.drawable.ic_alert_dialog,
                        string3
                    )
                    e3.printStackTrace()
                }
            }
            17 -> {
                val activity = target as NPAeps
                // The body is parsed only if it starts with `{`, and `parseJsonOrNull` turns
                // malformed JSON into `null`. Either way, a body that is not JSON falls through to
                // the plain-text dialog at the end of this branch.
                val parsed: JSONObject? = if (s.startsWith("{", false)) parseJsonOrNull(s) else null
                if (parsed != null) {
                    activity.dismissProgress()
                    val jsonObject: JSONObject = parsed
                    // Three shapes of response are handled: one with a `Success` key, one with
                    // only an `Error` key, and an object with neither. Each shape ends with
                    // `return` so the plain-text fallback below does not also run.
                    if (jsonObject.has("Success")) {
                        // Transaction type "4" whose `Success` text begins with `<` is treated as
                        // an HTML mini statement. Any other `Success` value goes to the receipt
                        // dialog below.
                        if (activity.transactionType == "4" && jsonObject.getString("Success").startsWith("<", false)) {
                            val miniStatement: String = jsonObject.getString("Success")
                            val webView = WebView(activity)
                            // The WebView gets the project's `AepsWebViewClient` with the activity
                            // and mode 0. Page events for the statement are handled there and not
                            // by the default client.
                            webView.setWebViewClient(AepsWebViewClient(activity, 0))
                            // Passing `null` as the base URL and history URL loads the markup as
                            // inline data. The statement HTML is placed inside a fixed document
                            // head and style sheet so that it renders with those styles.
                            webView.loadDataWithBaseURL(
                                null,
                                "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\">\n body {font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif \n }\n.auto-style2 { text-align: justify; }\n.auto-style4 {text-align: right;height: 2px;margin-top: 0px; }\ntr { border-bottom: 1px solid black;border-collapse: collapse; }\n\u200b.newStyle1 {font-family: Georgia, \"Times New Roman\", Times, serif \n}\n.newStyle2 {\nborder-collapse: collapse;\n }\n</style><script type=\"text/javascript\"></script>\n</head>\n<body onload=\"gotoHtml()\">\n"
                                        + miniStatement + "</body>\n</html>",
                                "text/HTML",
                                "UTF-8",
                                null
                            )
                            // After the statement is shown, the form is put back to its starting
                            // state: transaction type "2", empty inputs, first spinner entries,
                            // cleared bank selection and cleared capture strings, so the next
                            // transaction starts fresh.
                            activity.transactionType = "2"
                            activity.walletAmount.setText("")
                            val spinner: Spinner = activity.findCachedView(R.id.statusType) as Spinner
                            spinner.setSelection(0)
                            val button = activity.findCachedView(R.id.btSubmit) as Button
                            // Android view visibility codes: 0 is `View.VISIBLE` and 8 is
                            // `View.GONE`. This shows the submit button and removes the biometric
                            // authentication button from the layout.
                            button.setVisibility(0)
                            val button2 = activity.findCachedView(R.id.btBioAuth) as Button
                            button2.setVisibility(8)
                            val nPCustomEditText = activity.findCachedView(R.id.etmobile) as NPCustomEditText
                            nPCustomEditText.setText("")
                            val nPCustomEditText2 = activity.findCachedView(R.id.etAadharNumber) as NPCustomEditText
                            nPCustomEditText2.setText("")
                            val autoCompleteTextView =
                                activity.findCachedView(R.id.bankACTV) as AutoCompleteTextView
                            autoCompleteTextView.setText("")
                            // The bank name, bank code and pending index are cleared together with
                            // the bank text field, so no earlier bank choice remains in the
                            // activity's state.
                            activity.bankName = ""
                            activity.bankCode = 0L
                            activity.pendingIndex = 0
                            activity.curDataCapture = ""
                            activity.agtDataCapture = ""
                            val textView = activity.findCachedView(R.id.tvDeviceStatus) as TextView
                            // Putting back the plain field background on the device status label
                            // removes whatever state indicator was shown while data was being
                            // captured.
                            textView.setBackground(
                                ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.edit_field_background
                                )
                            )
                            val nPCustomEditText3 =
                                activity.findCachedView(R.id.etAadharNumber) as NPCustomEditText
                            nPCustomEditText3.setText("")
                            val spinner2: Spinner =
                                activity.findCachedView(R.id.colarSpinner) as Spinner
                            spinner2.setSelection(0)
                            val linearLayout =
                                activity.findCachedView(R.id.llAction) as LinearLayout
                            linearLayout.setVisibility(8)
                            val nPCustomEditText4 =
                                activity.findCachedView(R.id.etmobile) as NPCustomEditText
                            nPCustomEditText4.requestFocus()
                        } else if (jsonObject.getString("Success") != "null") {
                            val dialog = AlertDialogBuilder(activity)
                            dialog.setTitle(AppState.dialogTitle)
                            dialog.setMessage(
                                jsonObject.getString("Success") + "\n" + " DO you want receipt ?"
                            )
                            dialog.setBackgroundColor(R.color.dialog_success)
                            dialog.setIcon(R.drawable.ic_success_alert)
                            dialog.dialog.setCancelable(true)
                            dialog.setPositiveText(activity.getString(R.string.dialog_close))
                            dialog.setNegativeText(activity.getString(R.string.dialog_no))
                            dialog.showNegativeButton()
                            dialog.setPositiveButtonColor(R.color.dialog_info)
                            dialog.showPositiveButton()
                            dialog.applyNegativeStyle()
                            dialog.setPositiveListener(LocationSuccessListener(7, jsonObject, activity))
                            dialog.setNegativeListener(DialogDismissListener(7))
                            dialog.show()
                        } else if (jsonObject.has("Error") && jsonObject.getString("Error") != "null") {
                            val dialog = AlertDialogBuilder(activity)
                            dialog.setTitle(AppState.dialogTitle)
                            dialog.setMessage(jsonObject.getString("Error"))
                            dialog.setBackgroundColor(R.color.dialog_error)
                            dialog.setIcon(R.drawable.ic_error_dialog)
                            dialog.dialog.setCancelable(true)
                            dialog.setPositiveText(activity.getString(R.string.dialog_ok))
                            dialog.setPositiveButtonColor(R.color.dialog_error)
                            dialog.showPositiveButton()
                            dialog.setPositiveListener(DialogDismissListener(7))
                            dialog.show()
                        }
                        // Runs after every `Success` case. It clears the captured device data and
                        // resets the status background, then the `return` keeps the plain-text
                        // fallback from showing a second dialog.
                        activity.curDataCapture = ""
                        activity.agtDataCapture = ""
                        val textView2 = activity.findCachedView(R.id.tvDeviceStatus) as TextView
                        textView2.setBackground(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.edit_field_background
                            )
                        )
                        return
                    } else if (jsonObject.has("Error")) {
                        activity.curDataCapture = ""
                        activity.agtDataCapture = ""
                        val textView3 = activity.findCachedView(R.id.tvDeviceStatus) as TextView
                        textView3.setBackground(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.edit_field_background
                            )
                        )
                        if (jsonObject.getString("Error") != "null") {
                            val dialog = AlertDialogBuilder(activity)
                            dialog.setTitle(AppState.dialogTitle)
                            dialog.setMessage(jsonObject.getString("Error"))
                            dialog.setBackgroundColor(R.color.dialog_error)
                            dialog.setIcon(R.drawable.ic_error_dialog)
                            dialog.dialog.setCancelable(true)
                            dialog.setPositiveText(activity.getString(R.string.dialog_ok))
                            dialog.setPositiveButtonColor(R.color.dialog_error)
                            dialog.showPositiveButton()
                            dialog.setPositiveListener(DialogDismissListener(7))
                            dialog.show()
                            return
                        }
                        return
                    } else {
                        activity.curDataCapture = ""
                        activity.agtDataCapture = ""
                        val textView4 = activity.findCachedView(R.id.tvDeviceStatus) as TextView
                        textView4.setBackground(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.edit_field_background
                            )
                        )
                        val valueError: String = s.replace("{", "").replace("}", "")
                        val dialog = AlertDialogBuilder(activity)
                        dialog.setTitle(AppState.dialogTitle)
                        dialog.setMessage(valueError)
                        dialog.setBackgroundColor(R.color.dialog_info)
                        dialog.setIcon(R.drawable.ic_confirm_dialog)
                        dialog.dialog.setCancelable(true)
                        dialog.setPositiveText(activity.getString(R.string.dialog_ok))
                        dialog.setPositiveButtonColor(R.color.dialog_info)
                        dialog.showPositiveButton()
                        dialog.setPositiveListener(DialogDismissListener(7))
                        dialog.show()
                        return
                    }
                }
                // Reached only when the body did not start with `{` or did not parse. The progress
                // view is closed, the capture state is cleared, and the raw body text is shown as
                // the dialog message.
                activity.dismissProgress()
                activity.curDataCapture = ""
                activity.agtDataCapture = ""
                val textView5 = activity.findCachedView(R.id.tvDeviceStatus) as TextView
                textView5.setBackground(ContextCompat.getDrawable(activity, R.drawable.edit_field_background))
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle(AppState.dialogTitle)
                dialog.setMessage(s)
                dialog.setBackgroundColor(R.color.dialog_info)
                dialog.setIcon(R.drawable.ic_confirm_dialog)
                dialog.dialog.setCancelable(true)
                dialog.setPositiveText(activity.getString(R.string.dialog_ok))
                dialog.setPositiveButtonColor(R.color.dialog_info)
                dialog.showPositiveButton()
                dialog.setPositiveListener(DialogDismissListener(7))
                dialog.show()
            }
            else -> {
                val activity = target as NPAepsFundsettlemnt
                // The fund-settlement fallback only reacts to bodies that start with `{`. Any
                // other body takes no action here, and the progress view is not closed on that
                // path.
                if (s.startsWith("{", false)) {
                    activity.dismissProgress()
                    val jsonObject2: JSONObject = JSONObject(s)
                    if (jsonObject2.has("Success")) {
                        // A `Success` value of "null" means the request failed. The error text is
                        // shown only when `Error` is present and is not itself "null"; otherwise
                        // the method returns without any dialog.
                        if (jsonObject2.getString("Success") == "null") {
                            if (jsonObject2.has("Error") && jsonObject2.getString("Error") != "null") {
                                activity.showAlert(activity, R.drawable.ic_dialog_error, jsonObject2.getString("Error"))
                                return
                            }
                            return
                        }
                        // On success the message is shown, the payment mode id is set to "9", and
                        // the amount, account number and payment-mode spinner are cleared so that
                        // a second transfer cannot reuse the old values.
                        activity.showAlert(activity, R.drawable.ic_success_dialog, jsonObject2.getString("Success"))
                        activity.paymentModeId = "9"
                        val nPCustomEditText5 =
                            activity.findCachedView(R.id.edt_aeps_amount) as NPCustomEditText
                        nPCustomEditText5.setText("")
                        val nPCustomEditText6 =
                            activity.findCachedView(R.id.edt_aeps_accountNumber) as NPCustomEditText
                        nPCustomEditText6.setText("")
                        val spinner3: Spinner = activity.findCachedView(R.id.sp_payment_mode) as Spinner
                        spinner3.setSelection(0)
                    }
                }
            }
        }

    }

    /**
     * Handles JSON callbacks. Here `STCODE` and `STMSG` are read from the top level of `json`,
     * without the `MRRESP` wrapper that the string handler removes for types 4, 7 and 8.
     */
    override fun onJsonResponse(json: JSONObject) {
        when (type) {
            11 -> {
                // Types 11, 12 and 13 first pass the handler and the response to
                // `AppConfig.onResponse`, and only then cast the target and read the response
                // themselves.
                AppConfig.onResponse(this, json)
                val activity = target as USL_PanCoreection
                try {
                    // `STCODE` 0 resets the PAN correction form and shows `STMSG` as the success
                    // message. Any other code shows `STMSG` in a failure dialog. A missing key
                    // goes to the catch, which shows the literal text "Response".
                    if (json.getInt("STCODE") == 0) {
                        activity.resetForm()
                        activity.showMessage(activity, json.getString("STMSG"))
                        return
                    }
                    activity.showErrorDialog(
                        activity, R.drawable.ic_failed_dialog, json.getString(
                            "STMSG"
                        )
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    activity.showErrorDialog(activity, R.drawable.ic_failed_dialog, "Response")
                }
            }
            12 -> {
                AppConfig.onResponse(this, json)
                val activity = target as USL_PanIncompelet
                activity.dismissPleaseWait()
                // Type 12 only closes the wait indicator and leaves all parsing of the records to
                // the activity's `handleRecordsResponse`.
                activity.handleRecordsResponse(json)
            }
            13 -> {
                AppConfig.onResponse(this, json)
                val activity = target as USL_Pancard
                activity.dismissPleaseWait()
                try {
                    // On success `STMSG` is kept as the request id and is also passed on as the
                    // "data" extra. `TRNID` is optional, and `trnid` keeps its earlier value when
                    // the key is absent.
                    if (json.getInt("STCODE") == 0) {
                        val str = json.getString("STMSG")
                        activity.requestId = json.getString("STMSG")
                        if (json.has("TRNID")) {
                            activity.trnid = json.getString("TRNID")
                        }
                        try {
                            // An explicit component is set, so this opens only that one external
                            // app's main activity. If that app is not installed,
                            // `startActivityForResult` throws, and the catch shows the "Response"
                            // failure dialog.
                            val intent = Intent("protean.assisted.ekyc")
                            intent.putExtra("data", str)
                            intent.setComponent(
                                ComponentName(
                                    "protean.assisted.ekyc",
                                    "protean.assisted.ekyc.MainActivity"
                                )
                            )
                            // Request code 101 lets the activity's result callback tell the reply
                            // from this external flow apart from its other requests.
                            activity.startActivityForResult(intent, 101)
                            return
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            activity.showErrorDialog(activity, R.drawable.ic_failed_dialog, "Response")
                            return
                        }
                    }
                    activity.showErrorDialog(
                        activity, R.drawable.ic_failed_dialog, json.getString(
                            "STMSG"
                        )
                    )
                } catch (e: java.lang.Exception) {
                    // An exception here, for example from a missing `STCODE`, is only logged, so
                    // the user sees no dialog after the wait indicator is closed.
                    e.printStackTrace()
                }
            }
            16 -> {
                val adapter = target as ReceiptAdapter
                val context = adapter.context
                val mainActivity = adapter.mainActivity
                try {
                    if (json.getInt("STCODE") == 0) {
                        val obj = json.get("STMSG")
                        var description: String
                        var complaintId: String
                        var assignedTo: String
                        // For an array, the loop overwrites the three values at each element, so
                        // only the last element is shown. With two complaints, the second one's
                        // `MSG`, `CMPID` and `CASS` appear. An empty array or a non-object value
                        // leaves all three empty.
                        if (obj is JSONArray) {
                            val jsonArray = json.getJSONArray("STMSG")
                            val length = jsonArray.length()
                            description = ""
                            complaintId = ""
                            assignedTo = ""
                            for (i in 0 until length) {
                                val detail = jsonArray.getJSONObject(i)
                                description = detail.getString("MSG")
                                complaintId = detail.getString("CMPID")
                                assignedTo = detail.getString("CASS")
                            }
                        } else if (obj is JSONObject) {
                            val detail = json.getJSONObject("STMSG")
                            description = detail.getString("MSG")
                            complaintId = detail.getString("CMPID")
                            assignedTo = detail.getString("CASS")
                        } else {
                            assignedTo = ""
                            description = ""
                            complaintId = ""
                        }
                        // The message joins the description, complaint id and assignee on separate
                        // lines, for example "Logged\nComplaint Id : 42\nComplaint Assigned :
                        // Desk".
                        mainActivity.showAlert(
                            context!!,
                            R.drawable.ic_success_dialog,
                            description + "\nComplaint Id : " + complaintId + "\nComplaint Assigned : " + assignedTo
                        )
                        // After success the adapter's filter dialog is closed and its date, amount
                        // and status inputs are reset, so the form opens empty the next time.
                        adapter.filterDialog!!.dismiss()
                        adapter.dateFromInput!!.setText("")
                        adapter.amountInput!!.setText("")
                        adapter.statusSpinner!!.setSelection(0)
                        return
                    }
                    mainActivity.showAlert(
                        context!!, R.drawable.ic_dialog_error, json.getString(
                            "STMSG"
                        )
                    )
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            }
            18 -> {
                val activity = target as NPAepsFAAuthentication
                // Service type "6" closes the screen without setting a result. Any other type
                // returns `RESULT_OK` (-1) with the `latitudeText` value and the service type, so
                // the calling screen can tell the cases apart.
                if (AppState.serType == "6") {
                    activity.finish()
                    return
                }
                val intent2 = Intent()
                intent2.putExtra("msg", activity.latitudeText)
                intent2.putExtra("Sertype", AppState.serType)
                activity.setResult(-1, intent2)
                activity.finish()
            }
            20 -> {
                (target as NPEditeProfile).let { it.returnResultAndExit(it) }
            }
            21 -> {
                val activity = target as NPHomePage
                try {
                    if (json.getInt("STCODE") == 0) {
                        activity.dismissProgress()
                        val obj = json.get("STMSG")
                        // Each news item's `NEWS` text is added to `newsBuilder` followed by "..",
                        // and also to `AppConfig.newsList`. Two items "A" and "B" give "A..B..".
                        // `newsBuilder` is only appended to here, never reset.
                        if (obj is JSONArray) {
                            val jsonArray4 = json.getJSONArray("STMSG")
                            val length5 = jsonArray4.length()
                            for (i8 in 0 until length5) {
                                val newsItem = jsonArray4.getJSONObject(i8)
                                newsItem.getString("NEWSID")
                                activity.otherUtilityTitle = newsItem.getString("NEWS")
                                activity.newsBuilder!!.append(activity.otherUtilityTitle)
                                activity.newsBuilder!!.append("..")
                                AppConfig.newsList!!.add(activity.otherUtilityTitle!!)
                            }
                        } else if (obj is JSONObject) {
                            val newsItem = json.getJSONObject("STMSG")
                            newsItem.getString("NEWSID")
                            activity.otherUtilityTitle = newsItem.getString("NEWS")
                            activity.newsBuilder!!.append(activity.otherUtilityTitle)
                            activity.newsBuilder!!.append("..")
                            AppConfig.newsList!!.add(activity.otherUtilityTitle!!)
                        }
                        // The joined text is stored in `AppConfig.newsText` and shown on the
                        // ticker. The ticker is made visible, single-line and selected; a
                        // `TextView` needs the selected state for marquee scrolling.
                        AppConfig.newsText = activity.newsBuilder.toString()
                        activity.newsTicker!!.setVisibility(0)
                        activity.newsTicker!!.setSelected(true)
                        activity.newsTicker!!.setSingleLine(true)
                        activity.newsTicker!!.setText(AppConfig.newsText)
                        return
                    }
                    // A non-zero `STCODE` hides the ticker (8 is `View.GONE`) and clears the
                    // shared news text.
                    activity.dismissProgress()
                    activity.newsTicker!!.setVisibility(8)
                    AppConfig.newsText = ""
                } catch (e3: java.lang.Exception) {
                    e3.printStackTrace()
                    activity.showAlert(activity, R.drawable.ic_dialog_error, "Something goes wrong")
                }
            }
            22 -> {
                val activity = target as NPOtherUtilityService
                // Type 22 returns `RESULT_OK` (-1) to the caller with the screen's `latitudeText`
                // as "msg" and the current service type, then closes the screen.
                val intent3 = Intent()
                intent3.putExtra("msg", activity.latitudeText)
                intent3.putExtra("Sertype", AppState.serType)
                activity.setResult(-1, intent3)
                activity.finish()
            }
            23 -> {
                val activity = target as NPOtherUtilitytransactionReport
                val dbHelper = activity.dbHelper
                val arraylist = ArrayList<ServiceItem>()
                try {
                    if (json.getInt("STCODE") == 0) {
                        val message = json.get("STMSG")
                        // `STMSG` is read as an array of services if it is one, and otherwise as a
                        // single service object. A value of any other kind makes `getJSONObject`
                        // throw, and the catch below only logs it.
                        if (message is JSONArray) {
                            val length2 = message.length()
                            for (i6 in 0 until length2) {
                                val jsonObject5 = message.getJSONObject(i6)
                                val item = ServiceItem()
                                item.serId = jsonObject5.getString("SERID")
                                item.oprId = jsonObject5.getString("OPRID")
                                item.serMode = jsonObject5.getString("SERMODE")
                                item.serName = jsonObject5.getString("SERNAME")
                                item.serType = jsonObject5.getString("SERTYPE")
                                item.serCode = jsonObject5.getString("SERCODE")
                                item.remark = jsonObject5.getString("REM")
                                item.ub = jsonObject5.getInt("UB")
                                arraylist.add(item)
                            }
                        } else {
                            val jsonObject6 = json.getJSONObject("STMSG")
                            val item = ServiceItem()
                            item.serId = jsonObject6.getString("SERID")
                            item.oprId = jsonObject6.getString("OPRID")
                            item.serMode = jsonObject6.getString("SERMODE")
                            item.serName = jsonObject6.getString("SERNAME")
                            item.serType = jsonObject6.getString("SERTYPE")
                            item.serCode = jsonObject6.getString("SERCODE")
                            item.remark = jsonObject6.getString("REM")
                            item.ub = jsonObject6.getInt("UB")
                            arraylist.add(item)
                        }
                        // The stored list of other services is replaced only when at least one
                        // item was parsed, so an empty success response keeps the previous rows in
                        // the table.
                        if (arraylist.size > 0) {
                            dbHelper.clearTable(dbHelper.otherServiceListTableName)
                            dbHelper.insertServices(dbHelper.otherServiceListTableName, arraylist)
                        }
                        // The screen reloads its reports from the database, not from the parsed
                        // list, so it shows what is stored even when nothing new was inserted.
                        activity.loadReportsFromDb()
                    } else {
                        activity.showAlert(
                            activity, R.drawable.ic_dialog_error, json.getString(
                                "STMSG"
                            )
                        )
                    }
                } catch (e4: Exception) {
                    e4.printStackTrace()
                }
                // Runs after every outcome of the try, including errors. "Empty Data" is shown
                // whenever the activity's `reports` is still `null`.
                if (activity.reports == null) {
                    activity.showAlert(activity, R.drawable.ic_dialog_error, "Empty Data")
                }
            }
            24 -> {
                val activity = target as NPReportList
                val intent4 = Intent()
                // Type 24 only reports `RESULT_OK` (-1) with the current service type and closes
                // the screen; the response body is not read.
                intent4.putExtra("Sertype", AppState.serType)
                activity.setResult(-1, intent4)
                activity.finish()
            }
            25 -> {
                // Type 25 hands all parsing of the bank response to a static method on the bank
                // screen.
                NPSelfBank.handleBankResponse(target as NPSelfBank, json)
            }
            26 -> {
                val activity = target as NPSettlementReport
                // Settlement entries are appended to the activity's own `statusList`, which is not
                // cleared here, so any earlier entries stay at the front.
                val arrayList2 = activity.statusList
                try {
                    if (json.getInt("STCODE") == 0) {
                        val obj3 = json.get("STMSG")
                        if (obj3 is JSONArray) {
                            val jsonArray6 = json.getJSONArray("STMSG")
                            val length6 = jsonArray6.length()
                            for (i10 in 0 until length6) {
                                val jsonObject11 = jsonArray6.getJSONObject(i10)
                                val entry = WalletEntry()
                                entry.settlementId = jsonObject11.getString("STLID")
                                entry.trnDate = jsonObject11.getString("TRNDATE")
                                entry.accountNo = jsonObject11.getString("ACNO")
                                entry.amount = jsonObject11.getString("AMT")
                                entry.bankName = jsonObject11.getString("BKNM")
                                entry.status = jsonObject11.getString("STATUS")
                                entry.statusMsg = jsonObject11.getString("STATUSMSG")
                                entry.trnMode = jsonObject11.getString("TRNMODE")
                                entry.charge = jsonObject11.getString("CHG")
                                entry.ifsc = jsonObject11.getString("IFSC")
                                // `BRNO` is read but not stored, yet a missing key still throws
                                // and aborts the whole parse.
                                jsonObject11.getString("BRNO")
                                arrayList2.add(entry)
                            }
                        } else {
                            val jsonObject12 = json.getJSONObject("STMSG")
                            val entry = WalletEntry()
                            entry.settlementId = jsonObject12.getString("STLID")
                            entry.trnDate = jsonObject12.getString("TRNDATE")
                            entry.accountNo = jsonObject12.getString("ACNO")
                            entry.amount = jsonObject12.getString("AMT")
                            entry.bankName = jsonObject12.getString("BKNM")
                            entry.status = jsonObject12.getString("STATUS")
                            entry.statusMsg = jsonObject12.getString("STATUSMSG")
                            entry.trnMode = jsonObject12.getString("TRNMODE")
                            entry.charge = jsonObject12.getString("CHG")
                            entry.ifsc = jsonObject12.getString("IFSC")
                            jsonObject12.getString("BRNO")
                            arrayList2.add(entry)
                        }
                        // When the list has entries, it is published through
                        // `AppState.settlementList` for the list screen to read. That screen is
                        // started with a custom transition and this one is closed.
                        if (arrayList2.size > 0) {
                            AppState.settlementList = arrayList2
                            activity.startActivity(Intent(activity, NPSettlementrptlist::class.java))
                            activity.overridePendingTransition(2130772021, 2130772022)
                            activity.finish()
                        }
                    } else {
                        // A non-zero code shows `STMSG`. A parse failure shows a generic
                        // "Something goes wrong" alert after logging.
                        activity.showAlert(
                            activity, R.drawable.ic_dialog_error, json.getString(
                                "STMSG"
                            )
                        )
                    }
                } catch (e5: Exception) {
                    e5.printStackTrace()
                    activity.showAlert(activity, R.drawable.ic_dialog_error, "Something goes wrong")
                }
            }
            27 -> {
                // Type 27 hands the response to a static parser on the category screen.
                NPUtilityCategory.parseServiceTypeResponse(target as NPUtilityCategory, json)
            }
            28 -> {
                val activity = target as NPUtilityService
                var arrayList: ArrayList<ServiceItem>?
                val strServiceType2: String = activity.serviceType
                val db = activity.database
                // Services already stored for this service type are used without reading the
                // response at all; `loadServices` is called once to check and again to fetch. The
                // response is parsed only when nothing is stored yet.
                if (activity.loadServices(strServiceType2).size > 0) {
                    arrayList = activity.loadServices(strServiceType2)
                } else {
                    val listOfProviders = ArrayList<ServiceItem>()
                    try {
                        if (json.getInt("STCODE") == 0) {
                            val message = json.get("STMSG")
                            if (message is JSONArray) {
                                val length3 = message.length()
                                for (i9 in 0 until length3) {
                                    val jsonObject10 = message.getJSONObject(i9)
                                    val item = ServiceItem()
                                    item.serId = jsonObject10.getString("SERID")
                                    item.oprId = jsonObject10.getString("OPRID")
                                    item.serMode = jsonObject10.getString("SERMODE")
                                    item.serName = jsonObject10.getString("SERNAME")
                                    item.serType = jsonObject10.getString("SERTYPE")
                                    item.serCode = jsonObject10.getString("SERCODE")
                                    item.remark = jsonObject10.getString("REM")
                                    item.ub = jsonObject10.getInt("UB")
                                    listOfProviders.add(item)
                                }
                            } else {
                                val jsonObject13 = json.getJSONObject("STMSG")
                                val item = ServiceItem()
                                item.serId = jsonObject13.getString("SERID")
                                item.oprId = jsonObject13.getString("OPRID")
                                item.serMode = jsonObject13.getString("SERMODE")
                                item.serName = jsonObject13.getString("SERNAME")
                                item.serType = jsonObject13.getString("SERTYPE")
                                item.serCode = jsonObject13.getString("SERCODE")
                                item.remark = jsonObject13.getString("REM")
                                item.ub = jsonObject13.getInt("UB")
                                listOfProviders.add(item)
                            }
                            // The operator table is replaced only when the response held at least
                            // one provider. The list is then reloaded from the database, so
                            // `arrayList` can be empty but not null on this path.
                            if (listOfProviders.size > 0) {
                                db.clearTable(db.operatorTableName)
                                db.insertServices(db.operatorTableName, listOfProviders)
                            }
                            arrayList = activity.loadServices(strServiceType2)
                        } else {
                            activity.showAlert(
                                activity, R.drawable.ic_dialog_error, json.getString(
                                    "STMSG"
                                )
                            )
                            // A failure code or any exception sets the list to `null`. That leads
                            // to the "Empty Data" alert below after the server message or the
                            // logged error.
                            arrayList = null
                        }
                    } catch (e6: Exception) {
                        e6.printStackTrace()
                        arrayList = null
                    }
                }
                // The screen's `serviceList` is set before the check, so it holds `null` on the
                // failure paths.
                activity.serviceList = arrayList
                if (arrayList != null) {
                    activity.showServices(arrayList)
                } else {
                    activity.showAlert(activity, R.drawable.ic_dialog_error, "Empty Data")
                }
            }
            else -> {
                // Fallback for types not listed above: the utility transaction report. Earlier
                // pending items are cleared only after a success code arrives, so a failure
                // response leaves the old items in place.
                val activity = target as NPUtilitytransactionReport
                val pendingItems = activity.pendingItems
                try {
                    if (json.getInt("STCODE") == 0) {
                        if (pendingItems.size > 0) {
                            pendingItems.clear()
                        }
                        val message = json.get("STMSG")
                        if (message is JSONArray) {
                            val length = message.length()
                            for (i2 in 0 until length) {
                                val jsonObject = message.getJSONObject(i2)
                                val item = ServiceItem()
                                // Each transaction needs all eleven keys, and one missing key
                                // aborts the parse. The catch only logs, so no alert is shown for
                                // a malformed record.
                                item.trnNo = jsonObject.getString("TRNNO")
                                item.trnDate = jsonObject.getString("TRNDATE")
                                item.serId = jsonObject.getString("SERID")
                                item.proId = jsonObject.getString("PROID")
                                item.serName = jsonObject.getString("SERNAME")
                                item.serviceType = jsonObject.getString("SERTYPE")
                                item.custNo = jsonObject.getString("CUSTNO")
                                item.amount = jsonObject.getString("AMT")
                                item.oprId = jsonObject.getString("OPRID")
                                item.statusDesc = jsonObject.getString("STTDSC")
                                item.statusMsg = jsonObject.getString("STTMSG")
                                pendingItems.add(item)
                            }
                        } else {
                            val jsonObject2 = json.getJSONObject("STMSG")
                            val item = ServiceItem()
                            item.trnNo = jsonObject2.getString("TRNNO")
                            item.trnDate = jsonObject2.getString("TRNDATE")
                            item.serId = jsonObject2.getString("SERID")
                            item.proId = jsonObject2.getString("PROID")
                            item.serName = jsonObject2.getString("SERNAME")
                            item.serviceType = jsonObject2.getString("SERTYPE")
                            item.custNo = jsonObject2.getString("CUSTNO")
                            item.amount = jsonObject2.getString("AMT")
                            item.oprId = jsonObject2.getString("OPRID")
                            item.statusDesc = jsonObject2.getString("STTDSC")
                            item.statusMsg = jsonObject2.getString("STTMSG")
                            pendingItems.add(item)
                        }
                        // Found transactions are published through `AppState.reportList`. The
                        // report screen is opened with the current page mode as "page_type", and
                        // this screen is closed. A success with no records leaves the user on this
                        // screen with no message.
                        if (pendingItems.size > 0) {
                            AppState.reportList = pendingItems
                            val intent = Intent(activity, NPSerreport::class.java)
                            intent.putExtra("page_type", activity.pageMode)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(2130772021, 2130772022)
                            activity.finish()
                        }
                    } else {
                        activity.showAlert(
                            activity, R.drawable.ic_dialog_error, json.getString(
                                "STMSG"
                            )
                        )
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    /**
     * Used by type 17 to tell JSON from plain text. It returns `null` only on `JSONException`, so
     * the caller can show malformed text as a message instead of failing.
     */
    private fun parseJsonOrNull(s: String): JSONObject? = try {
        JSONObject(s)
    } catch (e: JSONException) {
        null
    }
}
