/*
 * Routes server replies for many screens through one class: each instance holds a target object
 * and an integer kind, and the callbacks switch on kind, cast target to the screen or adapter that
 * branch expects and update it. JSON replies arrive through onResult, which handles kind 0 itself,
 * passes 7 to 29 to handleResult and sends every other kind to the home item adapter; handleResult
 * calls the private handle*Response methods for several kinds. Raw string replies and network
 * errors arrive through onResponse and onError, which single out kinds 8 and 11 and treat every
 * other kind as the tutorial screen. Most branches read STCODE, where 0 means success, and STMSG,
 * which may be an array of records, one record or a plain message, then refill a list held by the
 * screen and attach an adapter. Results are also shared through static AppConfig fields such as
 * balance, discount, statusMessage, the profile values and walletrpt.
 */
package dordalor.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.AddMoney
import com.seltafen.AepsSettelmentActivity
import com.seltafen.ChangeSMSPin
import com.seltafen.ComplaintStatusInpReport
import com.seltafen.DTH
import com.seltafen.DTHActivation
import com.seltafen.DiscountLedger
import com.seltafen.DiscountMatrix
import com.seltafen.EditProfile
import com.seltafen.GyanKosh
import com.seltafen.HomeActivity
import com.seltafen.IPAeps
import com.seltafen.IPAepsReportActivity
import com.seltafen.InsuranceReportActivity
import com.seltafen.LiveServicesReport
import com.seltafen.MemberList
import com.seltafen.MyLedger
import com.seltafen.NotificationList
import com.seltafen.PS_AepsM
import com.seltafen.Postpaid
import com.seltafen.R
import com.seltafen.models.GyancostGese
import com.nornenix.MainActivity
import com.nornenix.NPWalletReport
import com.nornenix.NPWalletrptlist
import com.sybevo.NPPTrnReport
import com.sybevo.SendMoney

import app.listeners.AepsReportEntry
import app.core.DialogActionListener
import app.core.RechargeActivity
import app.adapter.ServiceListAdapter
import listeners.DialogDismissListener as ClickHandler
import androidx.core.content.ContextCompat
import looper.AppConfig
import app.text.StringSanitizer
import dialogs.AlertDialogBuilder
import app.aeps.ui.MultiTypeAdapter
import app.lambda.CaseDispatcher
import bank.BankInfo
import model.ChargeItem
import entries.LedgerEntry
import model.ServiceEntry
import callbacks.BackPressListener
import app.network.ResponseCallback
import operators.OperatorItem
import app.receipt.ReceiptAdapter
import app.adapters2.HomeItemAdapter
import app.hotel.rooms.ReportAdapter
import tasks.UiTask
import app.adapters.TextRowAdapter
import refund.RefundItem
import wallet.WalletReportEntry


import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared handler; [kind] selects which screen or helper this instance serves.
 */
class ResponseHandler : BackPressListener, ResponseCallback, StringRequestListener {

    /**
     * Branch selector read by onResult, handleResult, onError and onResponse. The same number can
     * pick different targets in different callbacks: 8 means SendMoney in onError and onResponse,
     * but in onResult it falls through handleResult to the Postpaid branch.
     */
    val kind: Int

    /**
     * The object a branch acts on; every branch casts it to its own expected type. A target of the
     * wrong type makes the cast throw ClassCastException, and several casts sit before their try
     * block, so that exception reaches the caller instead of being printed.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) {
        // General constructor; the caller must pair target with a kind whose branches cast to that
        // target's type.
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind to 12, so a JSON reply takes the balance branch in handleResult, and stores the
     * settlement activity as target for that branch's error dialog.
     */
    constructor(o_: RechargeActivity, j: AepsSettelmentActivity) {
        this.kind = 12
        this.target = j
    }

    /**
     * Fills the discount ledger screen. The screen's filterItems is cleared first, then refilled
     * with one LedgerEntry per STMSG record, and the list view gets a new adapter only if at least
     * one row was parsed. A non-zero STCODE shows STMSG as an error and hides the list. Parse
     * failures are printed and otherwise ignored.
     */
    private fun handleLedgerResponse(json: JSONObject) {
        val o = target as DiscountLedger
        val filterItems = o.filterItems
        // Clearing happens before the try, so the old rows are gone even when parsing then fails.
        filterItems.clear()
        try {
            // getInt accepts a numeric 0 as well as the string "0"; a missing STCODE throws and
            // lands in the catch below.
            if (json.getInt("STCODE") == 0) {
                // The raw value is checked for shape: an array yields one entry per element, an
                // object yields one entry, and a plain string adds nothing, which leaves the list
                // empty and skips the adapter.
                val stms = json.get("STMSG")
                if (stms is JSONArray) {
                    val jsonArray = json.getJSONArray("STMSG")
                    for (i in 0 until jsonArray.length()) {
                        val jo = jsonArray.getJSONObject(i)
                        val ld = LedgerEntry()
                        // Each getString throws if its key is missing; rows already added stay in
                        // filterItems, but the jump to catch means no adapter is attached for
                        // them.
                        ld.date = jo.getString("TRNDATE")
                        ld.particulars = jo.getString("PARTICULARS")
                        ld.creditAmount = jo.getString("CRAMT")
                        ld.debitAmount = jo.getString("DRAMT")
                        ld.balance = jo.getString("BALANCE")
                        filterItems.add(ld)
                    }
                } else if (stms is JSONObject) {
                    val jo = json.getJSONObject("STMSG")
                    val ld = LedgerEntry()
                    ld.date = jo.getString("TRNDATE")
                    ld.particulars = jo.getString("PARTICULARS")
                    ld.creditAmount = jo.getString("CRAMT")
                    ld.debitAmount = jo.getString("DRAMT")
                    ld.balance = jo.getString("BALANCE")
                    filterItems.add(ld)
                }
                // Binding is skipped for an empty result, so the view keeps whatever visibility
                // and adapter it already had. Example: a single STMSG object gives size 1 and is
                // bound.
                if (filterItems.size > 0) {
                    // View type 15 is the same one handleMyLedgerResponse uses for its LedgerEntry
                    // rows.
                    val rA = ReportAdapter(o, filterItems, 15)
                    val layoutManager = LinearLayoutManager(o)
                    o.ledgerList!!.visibility = View.VISIBLE
                    o.ledgerList!!.layoutManager = layoutManager
                    o.ledgerList!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                    o.ledgerList!!.adapter = rA
                }
            } else {
                // On failure STMSG is read as a plain message string.
                val st1 = json.getString("STMSG")
                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                // Hides the ledger list so stale rows are not shown beside the error.
                o.ledgerList!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the discount matrix screen. Unlike the ledger handler, STCODE is compared as the
     * string "0", a plain-text STMSG is saved to AppConfig.statusMessage, the adapter is attached
     * even when no rows were parsed, and a parse failure shows a generic retry dialog.
     */
    private fun handleMatrixResponse(json: JSONObject) {
        val o = target as DiscountMatrix
        val patternItems = o.patternItems
        patternItems.clear()
        try {
            // getString turns a numeric STCODE into text, so both 0 and "0" pass this check.
            if (json.getString("STCODE") == "0") {
                val stms = json.get("STMSG")
                if (stms is JSONArray) {
                    val jsonArray = json.getJSONArray("STMSG")
                    for (i in 0 until jsonArray.length()) {
                        val jo = jsonArray.getJSONObject(i)
                        val ci_obj = ChargeItem()
                        ci_obj.serviceName = jo.getString("SN")
                        ci_obj.discount = jo.getString("DP")
                        // SN and DP are required and throw when absent; DT, RTCA and RTCT are
                        // optional and leave the item's fields untouched when missing.
                        if (jo.has("DT")) ci_obj.discountType = jo.getString("DT")
                        if (jo.has("RTCA")) ci_obj.chargeAmount = jo.getString("RTCA")
                        if (jo.has("RTCT")) ci_obj.chargeType = jo.getString("RTCT")
                        patternItems.add(ci_obj)
                    }
                } else if (stms is JSONObject) {
                    val jo = json.getJSONObject("STMSG")
                    val ci_obj = ChargeItem()
                    ci_obj.serviceName = jo.getString("SN")
                    ci_obj.discount = jo.getString("DP")
                    if (jo.has("DT")) ci_obj.discountType = jo.getString("DT")
                    if (jo.has("RTCA")) ci_obj.chargeAmount = jo.getString("RTCA")
                    if (jo.has("RTCT")) ci_obj.chargeType = jo.getString("RTCT")
                    patternItems.add(ci_obj)
                } else {
                    // A success reply whose STMSG is neither array nor object is kept as a status
                    // message; patternItems stays empty but the adapter below is still attached.
                    AppConfig.statusMessage = json.getString("STMSG")
                }
                // The screen's discountType picks the row layout: "1" uses ReportAdapter with view
                // type 16, any other value, including null, uses MultiTypeAdapter. Both paths make
                // the list visible, with no check on its size.
                if (o.discountType == "1") {
                    val rA = ReportAdapter(o, patternItems, 16)
                    val layoutManager = LinearLayoutManager(o)
                    o.matrixList!!.visibility = View.VISIBLE
                    o.matrixList!!.layoutManager = layoutManager
                    o.matrixList!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                    o.matrixList!!.adapter = rA
                } else {
                    // The unchecked cast relies on patternItems being an ArrayList; any other list
                    // type throws here and is caught below.
                    val rA = MultiTypeAdapter(o, patternItems as ArrayList<Any?>, 0)
                    val layoutManager = LinearLayoutManager(o)
                    o.matrixList!!.visibility = View.VISIBLE
                    o.matrixList!!.layoutManager = layoutManager
                    o.matrixList!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                    o.matrixList!!.adapter = rA
                }
            } else {
                val st1 = json.getString("STMSG")
                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                o.matrixList!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a null matrixList, ends with the generic retry message.
            val msgs = o.resources.getString(R.string.error_try_again)
            RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, msgs)
        }
    }

    /**
     * Applies a confirmed profile edit. Only when STCODE is "0" are the values the user typed
     * copied from the screen into AppConfig, with PAN and Aadhaar passed through
     * StringSanitizer.encode first; the server's STMSG is then shown in a dialog. On failure
     * AppConfig is left as it was and STMSG is shown as an error.
     */
    private fun handleProfileResponse(json: JSONObject) {
        val o = target as EditProfile
        try {
            if (json.getString("STCODE") == "0") {
                AppConfig.name = o.nameValue
                AppConfig.mobile = o.mobileValue
                AppConfig.address = o.addressValue
                AppConfig.city = o.cityValue
                AppConfig.pin = o.pinValue
                AppConfig.pan = StringSanitizer.encode(o.panValue)
                AppConfig.aadhaar = StringSanitizer.encode(o.aadhaarValue)
                val alertDialog = AlertDialog.Builder(o)
                alertDialog.setTitle(R.string.alert_title)
                alertDialog.setMessage(json.getString("STMSG"))
                // The OK button is handled by DialogActionListener with code 12, which the
                // ChangeSMSPin branch also uses with code 11.
                alertDialog.setPositiveButton("OK",
                    DialogActionListener(o, 12))
                // Not cancelable, so the dialog closes only through its OK button and that
                // button's listener.
                alertDialog.setCancelable(false)
                alertDialog.show()
            } else {
                val st1 = json.getString("STMSG")
                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles an AePS transaction reply. The progress dialog is dismissed before parsing, so it
     * closes on every outcome, including exceptions. On success with a single STMSG record, a
     * receipt is printed; if the screen's method is "27", the whole form is then reset for the
     * next customer.
     */
    private fun handleIpaepsResponse(json: JSONObject) {
        val o = target as IPAeps
        o.dismissDialog()
        try {
            // STCODE is read with getInt, so numeric 0 and "0" both count as success.
            if (json.getInt("STCODE") == 0) {
                val stms = json.get("STMSG")
                if (stms is JSONObject) {
                    val jo = json.getJSONObject("STMSG")
                    // Any key read from this record that is missing makes getString throw, and the
                    // receipt is then not printed.
                    val trans_no = jo.getString("TRNNO")
                    val trans_dt = jo.getString("TRNDATE")
                    jo.getString("CMN")
                    val arn_no = jo.getString("RRN")
                    val bank_name = jo.getString("BKNM")
                    jo.getString("UDF2")
                    jo.getString("AMT")
                    val udf4 = jo.getString("UDF4")
                    jo.getString("DP")
                    jo.getString("DR")
                    jo.getString("STATUSTEXT")
                    // The Aadhaar and mobile numbers on the receipt come from the input fields,
                    // not from the reply; the amount comes from o.amount.
                    val sn = (o.getBinding().txtAadhaar as EditText).text.toString()
                    val mob = (o.getBinding().txtMobileno as EditText).text.toString()
                    o.printReceipt(o, trans_no, trans_dt, bank_name,
                        sn, arn_no, mob, udf4, o.amount.toString())
                    // Reset runs only after method "27"; it blanks the inputs, zeroes amount,
                    // bankIin and captureTime, empties PDATA, moves the bank spinner to position
                    // 0, changes the capture button background, shows the sync button and switches
                    // the method to "28".
                    if (o.iEPsMethod == "27") {
                        (o.getBinding().txtMobileno as EditText).setText("")
                        o.getAmountEditText().setText("")
                        (o.getBinding().txtAadhaar as EditText).setText("")
                        o.amount = 0
                        o.iEPsMethod = "28"
                        // bnkspnr!! throws if the spinner is null, which skips the remaining reset
                        // steps and lands in the catch.
                        o.bnkspnr!!.setSelection(0)
                        (o.getBinding().actvBankName as AutoCompleteTextView).setText("")
                        o.bankIin = 0L
                        (o.getBinding().capFinger as TextView).background = ContextCompat.getDrawable(o, R.drawable.btn_capture_done)
                        o.PDATA = ""
                        o.captureTime = 0L
                        (o.getBinding().syncAsynBtn as Button).visibility = View.VISIBLE
                        (o.getBinding().txtMobileno as EditText).requestFocus()
                    }
                } else {
                    // Success with an STMSG that is not a single object, such as plain text, is
                    // shown as an error dialog instead of a receipt.
                    val st1 = json.getString("STMSG")
                    RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                }
            } else {
                // Any non-zero STCODE ends with STMSG shown in an error dialog.
                val st1 = json.getString("STMSG")
                if (st1.contains("Transaction Not Found", true)) {
                    val st = json.getString("STMSG")
                    RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
                } else {
                    val st = json.getString("STMSG")
                    RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the AePS report screen. items is cleared, refilled from STMSG as an array or single
     * record, and bound only when non-empty; a non-zero STCODE hides the list and shows STMSG.
     */
    private fun handleIpaepsReportResponse(json: JSONObject) {
        val o = target as IPAepsReportActivity
        val items = o.items
        items.clear()
        try {
            if (json.getInt("STCODE") == 0) {
                val stms = json.get("STMSG")
                if (stms is JSONArray) {
                    val jsonArray = json.getJSONArray("STMSG")
                    for (i in 0 until jsonArray.length()) {
                        val jo = jsonArray.getJSONObject(i)
                        val ri = AepsReportEntry()
                        ri.transactionNo = jo.getString("TRNNO")
                        ri.transactionDate = jo.getString("TRNDATE")
                        ri.customerMobile = jo.getString("CMN")
                        ri.rrn = jo.getString("RRN")
                        ri.bankName = jo.getString("BKNM")
                        ri.udf2 = jo.getString("UDF2")
                        ri.amount = jo.getString("AMT")
                        ri.udf4 = jo.getString("UDF4")
                        ri.discount = jo.getString("DP")
                        ri.debit = jo.getString("DR")
                        ri.statusText = jo.getString("STATUSTEXT")
                        items.add(ri)
                    }
                } else if (stms is JSONObject) {
                    val jo = json.getJSONObject("STMSG")
                    val ri = AepsReportEntry()
                    ri.transactionNo = jo.getString("TRNNO")
                    ri.transactionDate = jo.getString("TRNDATE")
                    ri.customerMobile = jo.getString("CMN")
                    ri.rrn = jo.getString("RRN")
                    ri.bankName = jo.getString("BKNM")
                    ri.udf2 = jo.getString("UDF2")
                    ri.amount = jo.getString("AMT")
                    ri.udf4 = jo.getString("UDF4")
                    ri.discount = jo.getString("DP")
                    ri.debit = jo.getString("DR")
                    ri.statusText = jo.getString("STATUSTEXT")
                    items.add(ri)
                }
                if (items.size > 0) {
                    // statusCode!! throws if the screen has not set it; the catch then skips
                    // binding even though items were parsed.
                    val statusCode = o.statusCode
                    // The screen's status code goes to the adapter along with view type 20.
                    val rA = ReportAdapter(o, items, statusCode!!, 20)
                    val layoutManager = LinearLayoutManager(o)
                    o.recyclerView!!.visibility = View.VISIBLE
                    o.recyclerView!!.layoutManager = layoutManager
                    o.recyclerView!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                    o.recyclerView!!.adapter = rA
                }
            } else {
                // The list is hidden before the dialog so old rows do not stay visible behind the
                // message.
                o.recyclerView!!.visibility = View.GONE
                val st1 = json.getString("STMSG")
                if (st1.contains("Transaction Not Found", true)) {
                    val st = json.getString("STMSG")
                    RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
                } else {
                    val st = json.getString("STMSG")
                    RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the live services report from ServiceEntry rows. STCODE and STMSG are both read first;
     * getString returns array or object values as JSON text, so st is only meaningful as a message
     * in the failure branch. The list is bound through the screen's binding, and its visibility is
     * not changed here.
     */
    private fun handleLiveServicesResponse(json: JSONObject) {
        val o = target as LiveServicesReport
        val items = o.items
        items.clear()
        try {
            // A missing STCODE or STMSG throws at once, before items are added, so the cleared
            // list simply stays empty.
            val stcode = json.getInt("STCODE")
            val st = json.getString("STMSG")
            if (stcode == 0) {
                val stms = json.get("STMSG")
                if (stms is JSONArray) {
                    val jsonArray = json.getJSONArray("STMSG")
                    for (i in 0 until jsonArray.length()) {
                        val jo = jsonArray.getJSONObject(i)
                        val ri = ServiceEntry()
                        ri.transactionNo = jo.getString("TRNNO")
                        ri.transactionDate = jo.getString("TRNDATE")
                        ri.customerMobile = jo.getString("CMN")
                        ri.serviceName = jo.getString("SERNAME")
                        ri.operatorId = jo.getString("OPRID")
                        ri.memberCode = jo.getString("MCODE")
                        ri.status = jo.getString("STATUS")
                        ri.amount = jo.getString("AMT")
                        ri.statusText = jo.getString("STATUSTEXT")
                        ri.discount = jo.getString("DP")
                        ri.setDebit(jo.getString("DR"))
                        items.add(ri)
                    }
                } else if (stms is JSONObject) {
                    val jo = json.getJSONObject("STMSG")
                    val ri = ServiceEntry()
                    ri.transactionNo = jo.getString("TRNNO")
                    ri.transactionDate = jo.getString("TRNDATE")
                    ri.customerMobile = jo.getString("CMN")
                    ri.serviceName = jo.getString("SERNAME")
                    ri.operatorId = jo.getString("OPRID")
                    ri.memberCode = jo.getString("MCODE")
                    ri.status = jo.getString("STATUS")
                    ri.amount = jo.getString("AMT")
                    ri.statusText = jo.getString("STATUSTEXT")
                    ri.discount = jo.getString("DP")
                    ri.setDebit(jo.getString("DR"))
                    items.add(ri)
                }
                // Binds with ReceiptAdapter view type 3 only when at least one row was parsed.
                if (items.size > 0) {
                    val rA = ReceiptAdapter(o, items, 3)
                    val layoutManager = LinearLayoutManager(o)
                    o.binding.reportList.layoutManager = layoutManager
                    o.binding.reportList.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                    o.binding.reportList.adapter = rA
                }
            } else {
                // Non-zero STCODE: st already holds STMSG as text.
                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the member ledger screen with the same LedgerEntry parsing and view type 15 as
     * handleLedgerResponse, storing rows in the screen's memberSuggestions list and its
     * ledgerRecyclerView.
     */
    private fun handleMyLedgerResponse(json: JSONObject) {
        val o = target as MyLedger
        val memberSuggestions = o.memberSuggestions
        memberSuggestions.clear()
        try {
            if (json.getInt("STCODE") == 0) {
                val stms = json.get("STMSG")
                if (stms is JSONArray) {
                    val jsonArray = json.getJSONArray("STMSG")
                    for (i in 0 until jsonArray.length()) {
                        val jo = jsonArray.getJSONObject(i)
                        val ld = LedgerEntry()
                        ld.date = jo.getString("TRNDATE")
                        ld.particulars = jo.getString("PARTICULARS")
                        ld.creditAmount = jo.getString("CRAMT")
                        ld.debitAmount = jo.getString("DRAMT")
                        ld.balance = jo.getString("BALANCE")
                        memberSuggestions.add(ld)
                    }
                } else if (stms is JSONObject) {
                    val jo = json.getJSONObject("STMSG")
                    val ld = LedgerEntry()
                    ld.date = jo.getString("TRNDATE")
                    ld.particulars = jo.getString("PARTICULARS")
                    ld.creditAmount = jo.getString("CRAMT")
                    ld.debitAmount = jo.getString("DRAMT")
                    ld.balance = jo.getString("BALANCE")
                    memberSuggestions.add(ld)
                }
                // Binding is skipped when nothing was parsed.
                if (memberSuggestions.size > 0) {
                    val rA = ReportAdapter(o, memberSuggestions, 15)
                    val layoutManager = LinearLayoutManager(o)
                    o.ledgerRecyclerView!!.visibility = View.VISIBLE
                    o.ledgerRecyclerView!!.layoutManager = layoutManager
                    o.ledgerRecyclerView!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                    o.ledgerRecyclerView!!.adapter = rA
                }
            } else {
                val st1 = json.getString("STMSG")
                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                // Hides the list after showing the error message.
                o.ledgerRecyclerView!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads notification texts. Each TEXT value is added to the screen's existing notifications
     * list, which nothing here clears. An array STMSG is read whatever STCODE holds, while a
     * single object is read only when STCODE is "0". The adapter is rebuilt and attached on every
     * call that reaches the end without an exception.
     */
    private fun handleNotificationResponse(json: JSONObject) {
        val o = target as NotificationList
        val messages = o.notifications
        try {
            // STCODE is kept as text in notificationTitle and used below as the success flag for
            // the single-record case.
            o.notificationTitle = json.getString("STCODE")
            val stms = json.get("STMSG")
            if (stms is JSONArray) {
                val jsonArray = json.getJSONArray("STMSG")
                for (i in 0 until jsonArray.length()) {
                    val jo = jsonArray.getJSONObject(i)
                    jo.getString("SMSID")
                    // notificationMessage is overwritten for each element, so after the loop it
                    // holds the last text; getString never yields null, so the !! that follows
                    // holds.
                    o.notificationMessage = jo.getString("TEXT")
                    messages.add(o.notificationMessage!!)
                }
            } else if (stms is JSONObject) {
                if (o.notificationTitle == "0") {
                    val jo = json.getJSONObject("STMSG")
                    jo.getString("SMSID")
                    o.notificationMessage = jo.getString("TEXT")
                    messages.add(o.notificationMessage!!)
                } else {
                    // A failed single-record reply stores STMSG, as JSON text, in
                    // AppConfig.statusMessage.
                    AppConfig.statusMessage = json.getString("STMSG")
                }
            }
            // View type 24 is attached even when nothing was added, so an empty list still gets a
            // fresh adapter.
            o.notificationAdapter = ReportAdapter(o, messages, 24)
            val layoutManager = LinearLayoutManager(o)
            o.recyclerView!!.layoutManager = layoutManager
            o.recyclerView!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
            o.recyclerView!!.adapter = o.notificationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for JSON replies: kind 0 is the wallet report, 7 through 29 go to handleResult,
     * and every other value, including 1 to 6 and negatives, is treated as a home item adapter.
     */
    override fun onResult(json: JSONObject) {
        when (kind) {
            0 -> {
                // Wallet report search: each STMSG record becomes a WalletReportEntry appended to
                // the screen's itemList. When the list ends up non-empty, it is published and a
                // separate list screen is opened in place of this one. A non-zero STCODE shows
                // STMSG through the screen's own showAlert.
                val o = target as NPWalletReport
                val list = o.itemList
                try {
                    if (json.getInt("STCODE") == 0) {
                        val stms = json.get("STMSG")
                        if (stms is JSONArray) {
                            val jsonArray = json.getJSONArray("STMSG")
                            for (i in 0 until jsonArray.length()) {
                                val jo = jsonArray.getJSONObject(i)
                                val entry = WalletReportEntry()
                                entry.transactionId = jo.getString("TRNID")
                                entry.transactionDate = jo.getString("TRNDATE")
                                entry.customerMobile = jo.getString("CMOBNO")
                                entry.amount = jo.getString("AMT")
                                entry.bankReference = jo.getString("BRNO")
                                entry.status = jo.getString("STATUS")
                                entry.statusMessage = jo.getString("STATUSMSG")
                                list.add(entry)
                            }
                        } else {
                            // Anything other than an array is read as an object; a plain-text
                            // STMSG makes getJSONObject throw, the catch only prints it, and no
                            // message is shown.
                            val jo = json.getJSONObject("STMSG")
                            val entry = WalletReportEntry()
                            entry.transactionId = jo.getString("TRNID")
                            entry.transactionDate = jo.getString("TRNDATE")
                            entry.customerMobile = jo.getString("CMOBNO")
                            entry.amount = jo.getString("AMT")
                            entry.bankReference = jo.getString("BRNO")
                            entry.status = jo.getString("STATUS")
                            entry.statusMessage = jo.getString("STATUSMSG")
                            list.add(entry)
                        }
                        if (list.size > 0) {
                            // The list is handed to the next screen through the static
                            // AppConfig.walletrpt field, not through the Intent.
                            AppConfig.walletrpt = list
                            o.startActivity(Intent(o, NPWalletrptlist::class.java))
                            o.overridePendingTransition(2130772021, 2130772022)
                            // Finishing removes the report form from the back stack, so Back from
                            // the list screen does not return to it.
                            o.finish()
                        }
                    } else {
                        o.showAlert(o, R.drawable.ic_dialog_error, json.getString("STMSG"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            in 7..29 -> handleResult(json)
            else -> {
                // Fallback: target is the home item adapter, whose context must be a MainActivity
                // for the title string lookup; the cast throws otherwise, and there is no catch
                // here.
                val processor = target as HomeItemAdapter
                val text = (processor.context as MainActivity).resources.getString(R.string.result_title)
                HomeItemAdapter.handleResponse(processor, json, text)
            }
        }
    }

    /**
     * Hides the soft keyboard for the view stored as target. A null target does nothing; a
     * non-View target throws ClassCastException.
     */
    fun hideKeyboard() {
        val viewObj = target as View?
        if (viewObj != null) {
            val imm = viewObj.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The window token comes from the view, so the view must be attached to a window for
            // the keyboard to close.
            imm.hideSoftInputFromWindow(viewObj.windowToken, 0)
        }
    }

    /**
     * Second-level dispatch for kinds 7 to 28. Kinds with no branch of their own, such as 8, 9, 11
     * and 20, and also 29 from onResult, reach the final else and are treated as the Postpaid
     * screen.
     */
    fun handleResult(json: JSONObject) {
        when (kind) {
            7 -> {
                // Money-transfer report: each STMSG record becomes a RefundItem appended to the
                // cleared filterItems. When rows exist, the list is bound and the empty view is
                // hidden; a non-zero STCODE shows STMSG and hides the list.
                val o = target as NPPTrnReport
                val filterItems = o.filterItems
                filterItems.clear()
                try {
                    if (json.getInt("STCODE") == 0) {
                        val stms = json.get("STMSG")
                        if (stms is JSONArray) {
                            val jsonArray = json.getJSONArray("STMSG")
                            for (i in 0 until jsonArray.length()) {
                                val jo = jsonArray.getJSONObject(i)
                                val rd = RefundItem()
                                // TID through RTDR, plus REM and RNO, are required; any missing
                                // key throws, and the catch abandons the whole reply without
                                // binding.
                                rd.transactionId = jo.getString("TID")
                                rd.transactionDate = jo.getString("TD")
                                rd.customerName = jo.getString("CN")
                                rd.customerMobile = jo.getString("CM")
                                rd.recipientName = jo.getString("RN")
                                rd.recipientMobile = jo.getString("RM")
                                rd.bankName = jo.getString("BN")
                                rd.accountNo = jo.getString("AC")
                                rd.amount = jo.getString("AMT")
                                rd.utr = jo.getString("UTR")
                                rd.fee = jo.getString("FEE")
                                rd.charge = jo.getString("CH")
                                rd.status = jo.getString("ST")
                                jo.getString("REM")
                                jo.getInt("RNO")
                                // The batch fields are optional, and BNO must be numeric because
                                // it is read with getInt.
                                if (jo.has("BNO")) rd.batchNo = jo.getInt("BNO")
                                if (jo.has("BAMT")) rd.batchAmount = jo.getString("BAMT")
                                if (jo.has("BTID")) rd.batchTransactionId = jo.getString("BTID")
                                if (jo.has("BUTR")) rd.batchUtr = jo.getString("BUTR")
                                // serviceFee receives the same FEE value already stored in fee.
                                rd.serviceFee = jo.getString("FEE")
                                rd.retailerDebit = jo.getString("RTDR")
                                filterItems.add(rd)
                            }
                        } else if (stms is JSONObject) {
                            val jo = json.getJSONObject("STMSG")
                            val rd = RefundItem()
                            rd.transactionId = jo.getString("TID")
                            rd.transactionDate = jo.getString("TD")
                            rd.customerName = jo.getString("CN")
                            rd.customerMobile = jo.getString("CM")
                            rd.recipientName = jo.getString("RN")
                            rd.recipientMobile = jo.getString("RM")
                            rd.bankName = jo.getString("BN")
                            rd.accountNo = jo.getString("AC")
                            rd.amount = jo.getString("AMT")
                            rd.utr = jo.getString("UTR")
                            rd.fee = jo.getString("FEE")
                            rd.charge = jo.getString("CH")
                            rd.status = jo.getString("ST")
                            jo.getString("REM")
                            jo.getInt("RNO")
                            if (jo.has("BNO")) rd.batchNo = jo.getInt("BNO")
                            if (jo.has("BAMT")) rd.batchAmount = jo.getString("BAMT")
                            if (jo.has("BTID")) rd.batchTransactionId = jo.getString("BTID")
                            if (jo.has("BUTR")) rd.batchUtr = jo.getString("BUTR")
                            rd.serviceFee = jo.getString("FEE")
                            rd.retailerDebit = jo.getString("RTDR")
                            filterItems.add(rd)
                        }
                        if (filterItems.size > 0) {
                            val rA = ReceiptAdapter(o, filterItems, 1)
                            val layoutManager = LinearLayoutManager(o)
                            o.reportList!!.visibility = View.VISIBLE
                            o.reportList!!.layoutManager = layoutManager
                            o.reportList!!.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                            o.reportList!!.adapter = rA
                            // Only rows being present hides the empty view; this branch never
                            // makes it visible again.
                            o.emptyView!!.visibility = View.GONE
                        }
                    } else {
                        val st1 = json.getString("STMSG")
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                        // A non-zero STCODE hides the list after the error dialog.
                        o.reportList!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            10 -> {
                // The target here is a ServiceListAdapter, and the activity is reached through its
                // extBaseDir, which must be a SendMoney screen. The progress dialog is dismissed
                // on every path, including exceptions.
                val request = target as ServiceListAdapter
                val activity = request.extBaseDir as SendMoney
                try {
                    val stcode = json.getInt("STCODE")
                    val st = json.getString("STMSG")
                    if (stcode == 0) {
                        activity.dismissDialog()
                        // Success shows STMSG with the ic_error_red icon; failure shows it with
                        // ic_alert_dialog.
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_error_red, st)
                    } else {
                        activity.dismissDialog()
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, st)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.dismissDialog()
                    // If the exception has no message, toString on null gives the text "null".
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
            // Balance refresh: on success, STMSG must be an object whose BALANCE is copied into
            // AppConfig.balance, and target is not touched. Only the failure path casts target to
            // the settlement activity to show STMSG.
            12 -> {
                try {
                    if (json.getInt("STCODE") == 0) {
                        val jsonObject = json.getJSONObject("STMSG")
                        AppConfig.balance = jsonObject.getString("BALANCE")
                        if (jsonObject.has("OS")) jsonObject.getString("OS")
                    } else {
                        val o = target as AepsSettelmentActivity
                        val st = json.getString("STMSG")
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            13 -> {
                // SMS PIN change: success shows STMSG in a non-cancelable dialog whose OK is
                // handled by DialogActionListener with code 11; failure shows STMSG as an error.
                val o = target as ChangeSMSPin
                try {
                    if (json.getString("STCODE") == "0") {
                        val alertDialog = AlertDialog.Builder(o)
                        alertDialog.setTitle(R.string.alert_title)
                        alertDialog.setMessage(json.getString("STMSG"))
                        alertDialog.setPositiveButton("OK",
                            DialogActionListener(o, 11))
                        alertDialog.setCancelable(false)
                        alertDialog.show()
                    } else {
                        val st1 = json.getString("STMSG")
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The complaint screen parses the reply itself; there is no try here, so its
            // exceptions reach the caller.
            14 -> {
                (target as ComplaintStatusInpReport).handleComplaintResponse(json)
            }
            // DTH info lookup: on success, STMSG must be an object with fields F1 to F6, which are
            // joined with newlines into one message. For example, F1="a" through F6="f" gives six
            // lines, "a" to "f", shown in a cancelable info dialog.
            15 -> {
                val o = target as DTH
                try {
                    val stcode = json.getInt("STCODE")
                    // st is read before the check and used only as the failure message.
                    val st = json.getString("STMSG")
                    if (stcode == 0) {
                        val jo = json.getJSONObject("STMSG")
                        val res = jo.getString("F1") + "\n" + jo.getString("F2") + "\n" + jo.getString("F3") + "\n" +
                                jo.getString("F4") + "\n" + jo.getString("F5") + "\n" + jo.getString("F6")
                        val dialog = AlertDialogBuilder(o)
                        dialog.setStyle(looper.AppConfig.INFO)
                        dialog.setMessage(res)
                        dialog.setBackgroundColor(R.color.dialog_info)
                        dialog.setIcon(R.drawable.ic_alert_dialog)
                        dialog.dialog.setCancelable(true)
                        dialog.setPositiveText(o.getString(R.string.dialog_ok))
                        dialog.setPositiveTextColor(R.color.dialog_info)
                        // setupButtons is called after the positive text and colour are set and
                        // before the listener is attached.
                        dialog.setupButtons()
                        dialog.setPositiveListener(ClickHandler(14))
                        dialog.show()
                    } else {
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception, including a missing F field, shows the exception's message.
                    RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
            16 -> {
                // DTH activation packages: on success the screen's cachedItems list gets a
                // placeholder "Select" item with empty id, amount and discount first, then one
                // OperatorItem per STMSG record, and a new spinner adapter is attached. On failure
                // the spinner and details panel are hidden and the cached list and adapter are
                // cleared.
                val o = target as DTHActivation
                var defaultPosition: OperatorItem?
                try {
                    if (json.getInt("STCODE") == 0) {
                        val stms = json.get("STMSG")
                        // The placeholder is added before the records, so it sits at spinner
                        // position 0.
                        defaultPosition = OperatorItem()
                        defaultPosition!!.id = ""
                        defaultPosition!!.name = "Select"
                        defaultPosition!!.amount = ""
                        defaultPosition!!.retailerDiscount = ""
                        // cachedItems!! throws if the screen's list is null; the catch then skips
                        // everything below, including dismissDialog.
                        o.cachedItems!!.add(defaultPosition!!)
                        if (stms is JSONArray) {
                            val jsonArray = json.getJSONArray("STMSG")
                            for (i in 0 until jsonArray.length()) {
                                val jo = jsonArray.getJSONObject(i)
                                defaultPosition = OperatorItem()
                                defaultPosition!!.id = jo.getString("OID")
                                defaultPosition!!.name = jo.getString("ONM")
                                defaultPosition!!.amount = jo.getString("AMT")
                                defaultPosition!!.retailerDiscount = jo.getString("RTD")
                                o.cachedItems!!.add(defaultPosition!!)
                            }
                        } else {
                            // A plain-text STMSG makes getJSONObject throw and ends in the catch.
                            val jo = json.getJSONObject("STMSG")
                            defaultPosition = OperatorItem()
                            defaultPosition!!.id = jo.getString("OID")
                            defaultPosition!!.name = jo.getString("ONM")
                            defaultPosition!!.amount = jo.getString("AMT")
                            defaultPosition!!.retailerDiscount = jo.getString("RTD")
                            o.cachedItems!!.add(defaultPosition!!)
                        }
                        if (o.cachedItems != null) {
                            val offerList = o.cachedItems
                            // TextRowAdapter is built with spinner_text_row and mode 9, given the
                            // list, stored on the screen as cardRowA and then set on the spinner.
                            val adapter = TextRowAdapter(o, R.layout.spinner_text_row, 9)
                            adapter.layoutRes = R.layout.spinner_text_row
                            adapter.items = offerList
                            o.cardRowA = adapter
                            adapter.notifyDataSetChanged()
                            o.packageSpinner!!.adapter = o.cardRowA
                        }
                    } else {
                        // Failure clears the cached list to null and detaches the adapter, so no
                        // stale packages remain selectable.
                        o.packageSpinner!!.visibility = View.GONE
                        o.detailsPanel!!.visibility = View.GONE
                        o.cachedItems = null
                        o.packageSpinner!!.adapter = null
                    }
                    // Inside the try, so the progress dialog stays up if any step above threw.
                    o.dismissDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Kinds 17 to 28 mostly delegate to the private handlers above; 20 has no branch of
            // its own.
            17 -> handleLedgerResponse(json)
            18 -> handleMatrixResponse(json)
            19 -> handleProfileResponse(json)
            21 -> handleIpaepsResponse(json)
            22 -> handleIpaepsReportResponse(json)
            23 -> {
                // The insurance reply is handed to UiTask code 11 on the UI thread; runOnUiThread
                // runs it at once when already on that thread and posts it otherwise.
                val o: Activity = target as InsuranceReportActivity
                o.runOnUiThread(UiTask(11, o, json))
            }
            24 -> handleLiveServicesResponse(json)
            25 -> {
                val o = target as MemberList
                // The member list screen parses the reply itself, with CaseDispatcher code 8 as
                // its helper.
                o.parseMemberList(json, CaseDispatcher(o, 8))
            }
            26 -> handleMyLedgerResponse(json)
            27 -> handleNotificationResponse(json)
            28 -> {
                // AePS settlement request: success shows STMSG as a long toast, then returns to
                // HomeActivity and finishes this screen. Failure shows STMSG as an error.
                val o = target as PS_AepsM
                try {
                    val stcode = json.getInt("STCODE")
                    json.getString("STMSG")
                    if (stcode == 0) {
                        Toast.makeText(o, json.getString("STMSG"), Toast.LENGTH_LONG).show()
                        val exitact_intent = Intent(o, HomeActivity::class.java)
                        // CLEAR_TOP closes any activities above an existing HomeActivity in the
                        // task instead of stacking a new copy on top of them.
                        exitact_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // The extra backpage="home" is passed to HomeActivity with the Intent.
                        exitact_intent.putExtra("backpage", "home")
                        o.startActivity(exitact_intent)
                        o.overridePendingTransition(2130772020, 2130772023)
                        o.finish()
                    } else {
                        val st1 = json.getString("STMSG")
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Postpaid bill payment, reached for every kind without its own branch. On
                // success, BALANCE and DISCOUNT are read from the top level of the reply, not from
                // STMSG, the inputs are cleared, focus returns to the mobile field and STMSG is
                // shown with the success icon.
                val o = target as Postpaid
                try {
                    val stcode = json.getInt("STCODE")
                    val st = json.getString("STMSG")
                    if (stcode == 0) {
                        // If BALANCE is present but DISCOUNT is missing, the balance is already
                        // updated when the exception jumps to the catch, and the inputs are not
                        // cleared.
                        AppConfig.balance = json.getString("BALANCE")
                        AppConfig.discount = json.getString("DISCOUNT")
                        o.binding.etMobile.setText("")
                        o.binding.amountInput.setText("")
                        o.binding.etAmount.setText("")
                        o.binding.etMobile.requestFocus()
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_success_alert, st)
                    } else {
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions show their own message, or "null" when there is none.
                    RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
        }
    }

    /**
     * Network failure for string requests. Kind 8 logs the error details, dismisses the dialog,
     * shows the api_fail message and resets amountCount. Kind 11 and every other kind dismiss
     * their screen's dialog and show the generic retry message; other kinds assume a GyanKosh
     * target.
     */
    override fun onError(anError: ANError) {
        when (kind) {
            8 -> {
                val o = target as SendMoney
                val tag = o.logTag
                o.dismissDialog()
                // A non-zero error code is logged with its body and detail; with code 0 only the
                // detail is logged.
                if (anError.getErrorCode() != 0) {
                    Log.d(tag,
                        "onError errorCode : " + anError.getErrorCode())
                    Log.d(tag,
                        "onError errorBody : " + anError.getErrorBody())
                    Log.d(tag,
                        "onError errorDetail : " + anError.getErrorDetail())
                } else {
                    Log.d(tag,
                        "onError errorDetail : " + anError.getErrorDetail())
                }
                val msgs = o.resources.getString(R.string.api_fail)
                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, msgs)
                // amountCount is reset to 0, as in the parse-failure path of onResponse for the
                // same kind.
                o.amountCount = 0
            }
            11 -> {
                val o = target as AddMoney
                o.dismissDialog()
                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog,
                    o.resources.getString(R.string.error_try_again))
            }
            else -> {
                val o = target as GyanKosh
                o.dismissDialog()
                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, o.resources.getString(R.string.error_try_again))
            }
        }
    }

    /**
     * Raw string replies. Each branch keeps only the text from the first "{" to the last "}"
     * inclusive, parses it and reads the MRRESP object. For example, 'x{"MRRESP":{"STCODE":0}}y'
     * becomes '{"MRRESP":{"STCODE":0}}'. A reply with no braces makes substring throw, which each
     * branch's catch turns into an error dialog. An empty reply does nothing beyond any
     * dismissDialog already run.
     */
    override fun onResponse(response: String) {
        when (kind) {
            8 -> {
                val o = target as SendMoney
                // Dismissed before the empty check, so the dialog closes even for an empty reply.
                o.dismissDialog()
                if (response.isNotEmpty()) {
                    try {
                        var value = response
                        val strFirst = value.indexOf("{")
                        val strLast = value.lastIndexOf("}")
                        // indexOf returns -1 when "{" is absent, and substring with a negative
                        // start throws; the catch below handles it.
                        value = value.substring(strFirst, strLast + 1)
                        val jsonObj1 = JSONObject(value)
                        Log.d(o.logTag, "" + jsonObj1)
                        val jsonObj2 = jsonObj1.getJSONObject("MRRESP")
                        val stcode = jsonObj2.getInt("STCODE")
                        if (stcode == 0) {
                            // On success, OTPREF is stored on the screen along with showing STMSG
                            // with the success icon.
                            o.otpRef = jsonObj2.getString("OTPREF")
                            val st = jsonObj2.getString("STMSG")
                            RechargeActivity.showErrorDialog(o, R.drawable.ic_success_alert, st)
                        } else {
                            val st = jsonObj2.getString("STMSG")
                            RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val msgs = o.resources.getString(R.string.api_fail)
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, msgs)
                        // Any parse failure shows api_fail and resets amountCount, matching
                        // onError.
                        o.amountCount = 0
                    }
                }
            }
            // Bank account list for adding money: on success, banklist is replaced by a fresh list
            // built from STMSG and shown through AddMoney.showAccounts. A plain-text STMSG or a
            // non-zero STCODE is shown as an error.
            11 -> {
                val o = target as AddMoney
                if (!response.isEmpty()) {
                    try {
                        val jsonString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)
                        val jsonObj1 = JSONObject(jsonString)
                        val jsonObj2 = jsonObj1.getJSONObject("MRRESP")
                        val stcode = jsonObj2.getInt("STCODE")
                        val stms = jsonObj2.get("STMSG")
                        if (stcode == 0) {
                            if (stms is JSONArray) {
                                o.banklist = ArrayList()
                                val jsonArray = jsonObj2.getJSONArray("STMSG")
                                for (i in 0 until jsonArray.length()) {
                                    val jo = jsonArray.getJSONObject(i)
                                    val ai = BankInfo()
                                    // Field mapping as the code stands: BKNM goes to title, ACNO
                                    // to value, IFSC to amount and ACTP to recordType.
                                    ai.title = jo.getString("BKNM")
                                    ai.value = jo.getString("ACNO")
                                    ai.amount = jo.getString("IFSC")
                                    ai.recordType = jo.getString("ACTP")
                                    o.banklist.add(ai)
                                }
                                if (o.banklist != null)
                                    AddMoney.showAccounts(o, o.banklist)
                            } else if (stms is JSONObject) {
                                o.banklist = ArrayList()
                                val jo = jsonObj2.getJSONObject("STMSG")
                                val ai = BankInfo()
                                ai.title = jo.getString("BKNM")
                                ai.value = jo.getString("ACNO")
                                ai.amount = jo.getString("IFSC")
                                ai.recordType = jo.getString("ACTP")
                                o.banklist.add(ai)
                                if (o.banklist != null)
                                    AddMoney.showAccounts(o, o.banklist)
                            } else {
                                val st1 = jsonObj2.getString("STMSG")
                                RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                            }
                            // Dismissed on the success path once the accounts or message have been
                            // shown.
                            o.dismissDialog()
                        } else {
                            val st1 = jsonObj2.getString("STMSG")
                            RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, st1)
                            o.dismissDialog()
                        }
                        o.dismissDialog()
                    } catch (e: Exception) {
                        // On an exception the dialog is dismissed and the generic retry message is
                        // shown.
                        o.dismissDialog()
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, o.resources.getString(R.string.error_try_again))
                    }
                }
            }
            else -> {
                // Tutorial list for the remaining kinds: the dialog is dismissed first. On
                // success, tutorials is replaced with one GyancostGese per record, holding TNAME
                // and TLINK, and a ReceiptAdapter is attached with the empty text hidden. On
                // failure the empty text is shown, the list is hidden and STMSG is shown as a
                // toast.
                val o = target as GyanKosh
                o.dismissDialog()
                if (response.isNotEmpty()) {
                    try {
                        var value = response
                        val strFirst = value.indexOf("{")
                        val strLast = value.lastIndexOf("}")
                        value = value.substring(strFirst, strLast + 1)
                        val jsonObj1 = JSONObject(value)
                        val jsonObj2 = jsonObj1.getJSONObject("MRRESP")
                        val stcode = jsonObj2.getInt("STCODE")
                        val stms = jsonObj2.get("STMSG")
                        if (stcode == 0) {
                            // A fresh list is created on every success, so earlier tutorials are
                            // dropped even when STMSG is plain text and adds nothing.
                            o.tutorials = ArrayList<Any>()
                            if (stms is JSONArray) {
                                val jsonArray = jsonObj2.getJSONArray("STMSG")
                                for (i in 0 until jsonArray.length()) {
                                    val jo = jsonArray.getJSONObject(i)
                                    val gg = GyancostGese()
                                    gg.setName(jo.getString("TNAME"))
                                    gg.setLink(jo.getString("TLINK"))
                                    o.tutorials.add(gg)
                                }
                            } else if (stms is JSONObject) {
                                val jo = jsonObj2.getJSONObject("STMSG")
                                val gg = GyancostGese()
                                gg.setName(jo.getString("TNAME"))
                                gg.setLink(jo.getString("TLINK"))
                                o.tutorials.add(gg)
                            }
                            val recyclerView = o.tutorialList
                            val tutorialList = o.tutorials
                            // This adapter is built with no arguments and gets its items, context
                            // and base activity through properties before it is attached.
                            val rA = ReceiptAdapter()
                            rA.items = tutorialList
                            rA.context = o
                            rA.baseActivity = RechargeActivity()
                            val layoutManager = LinearLayoutManager(o)
                            recyclerView.layoutManager = layoutManager
                            recyclerView.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
                            recyclerView.adapter = rA
                            // The empty-state text is hidden and the list shown even when no
                            // tutorial was added.
                            o.emptyStateText.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        } else {
                            // Failure swaps the visibility: empty text shown, list hidden.
                            o.emptyStateText.visibility = View.VISIBLE
                            o.tutorialList.visibility = View.GONE
                            Toast.makeText(o, jsonObj2.getString("STMSG"),
                                Toast.LENGTH_LONG).show()
                        }
                        o.dismissDialog()
                    } catch (e: Exception) {
                        // Exceptions, including a missing MRRESP or brace-less reply, end with the
                        // generic retry message.
                        o.dismissDialog()
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(o, R.drawable.ic_alert_dialog, o.resources.getString(R.string.error_try_again))
                    }
                }
            }
        }
    }
}
