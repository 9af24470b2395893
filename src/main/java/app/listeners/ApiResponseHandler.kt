/*
 * Turns server replies and dialog button presses into screen updates for many unrelated screens,
 * choosing the screen by the integer kind given at construction and casting the untyped target to
 * that screen's class. Parsed JSON replies arrive in onJsonResponse, raw text replies in
 * onResponse and request failures in onError; most replies carry STCODE 0 for success and an STMSG
 * that is plain text, one JSON object or an array of objects. onProceed and onCancel send or
 * abandon transaction requests, and onSuccess and onAuthError pass an authentication outcome to an
 * AuthDialog. When target is a Bundle of notification keys, the getters read, parse and localise
 * its values; when it is a map, addMigrations and putAllTyped fill it. The instance methods cast
 * target without checking, so a kind that does not match its target ends in a ClassCastException.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.migration.Migration

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.Adapter.SelfBankMaster
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.NobelAepsServices.NBAeps2FA
import com.seltafen.R
import com.seltafen.TopupTransfer
import com.seltafen.Transactionstatus
import com.seltafen.USLAepsActivity
import com.seltafen.UslAeps_regActivity
import com.seltafen.VoucherEntry
import com.seltafen.ecommerce.EcommerceHomePage
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.seltafen.flightbooking.Flight_MainActivity
import com.seltafen.flightbooking.Flight_PassengerInfo
import com.seltafen.flightbooking.Flight_canclereport
import com.pelrezo.PSAddBeneficiary
import com.pelrezo.PSSendMoney
import com.pelrezo.PSTrnReport

import java.nio.charset.Charset
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.TreeMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.aeps.AepsConfirmListener
import app.aeps.AepsDismissListener
import app.aeps.AepsRequestHolder
import app.aeps.AepsRequestWrapper
import app.aeps.AepsRetryListener
import auth.AuthListener
import authdialog.AuthDialog
import base.BaseActivity
import app.core.CancelClickListener
import app.core.DevicePrefsActivity as DevicePrefs
import app.core.DialogActionListener
import base.ProceedCallback
import app.core.WalletState
import app.dispatch.FlowCollector
import catalog.CategoryItem
import config.AppConfig
import dialogs.AlertDialogBuilder as DialogBuilder
import app.flight.ui.CancelledBooking
import app.flight.ui.FlightInfoAdapter
import app.flight.ui.TaxBreakupEntry
import app.hotel.rooms.BankAdapter
import app.hotel.rooms.ReportAdapter
import models.BankInfo
import app.model.CountryItem
import models.ServiceEntry
import app.network.ResponseCallback
import app.receipt.ReceiptAdapter
import app.remittance.BeneficiaryCache
import app.adapters.TextRowAdapter
import app.models.Beneficiary
import refund.RefundItem as Payee
import app.aeps.ui.BusyDialogHolder
import app.aeps.ui.TransactionStatusAdapter
import app.network.response.ContentInfoWrapper

/**
 * Callback shared by several screens; [kind] selects which one it serves.
 */
class ApiResponseHandler(@JvmField var target: Any?, @JvmField val kind: Int) :
    ResponseCallback,
    ProceedCallback,
    StringRequestListener,
    AuthListener {

    /**
     * Keeps the list as target with kind 15. No branch in this class tests for 15, so each
     * callback takes its else branch.
     */
    constructor(layout: CoordinatorLayout, list: ExpandableListView) : this(list, 15)

    /**
     * Copies the given Bundle, so later changes to the caller's Bundle mappings do not reach the
     * notification getters. A null Bundle throws NullPointerException with the message data before
     * delegation. No callback branch tests kind 25.
     */
    constructor(bundle: Bundle?) : this(Bundle(bundle ?: throw NullPointerException("data")), 25)

    /**
     * Creates the map target for the map-based methods: kind 14 gives no target, kind 28 a
     * HashMap, and any other kind an insertion-ordered LinkedHashMap. addMigrations needs the
     * LinkedHashMap. putAllTyped accepts either map, because a LinkedHashMap is a HashMap.
     */
    constructor(kind: Int) : this(
        when (kind) {
            14 -> null
            28 -> HashMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        },
        kind
    )

    /**
     * Reports a finished authentication to an AuthDialog target. It shows the status text and
     * passes the event to the dialog's own listener, and only then dismisses the dialog, so the
     * listener runs while the dialog is still showing.
     */
    override fun onSuccess() {
        val dialog = target as AuthDialog
        dialog.tvStatus.text = "Authentication successful"
        dialog.listener.onSuccess()
        dialog.dismiss()
    }

    /**
     * Shows the error text on the AuthDialog and forwards code and message to its listener. Unlike
     * onSuccess, it does not dismiss the dialog, so the dialog stays open with the message in
     * tvStatus.
     */
    override fun onAuthError(code: Int, message: String) {
        val dialog = target as AuthDialog
        dialog.tvStatus.text = message
        dialog.listener.onAuthError(code, message)
    }

    /**
     * Kind 10 reaches the screen through two layers, AepsRequestWrapper and then
     * AepsRequestHolder, before dismissing its dialog. Every other kind treats target itself as an
     * NBAeps2FA.
     */
    override fun onCancel() {
        when (kind) {
            10 -> ((target as AepsRequestWrapper).target as AepsRequestHolder).activity.dismissDialog()
            else -> (target as NBAeps2FA).dismissDialog()
        }
    }

    /**
     * Builds and sends a request when the user confirms a dialog. Kind 3 delegates to
     * ThunkInvoker, kind 10 sends a transaction built from fields of the holder's screen, and
     * every other kind sends a member authentication from an NBAeps2FA screen. In both request
     * branches the progress dialog is dismissed first, and any exception while reading fields or
     * building the JSON shows one error dialog instead of sending.
     */
    override fun onProceed() {
        var requestData = JSONObject()
        when (kind) {
            // USLApp's auto logout countdown ran out: log out of the screen in front.
            3 -> ThunkInvoker(target, 1).invoke()
            10 -> {
                val wrapper = target as AepsRequestWrapper
                val holder = wrapper.target as AepsRequestHolder
                // Dismissed before the try, so the dialog closes even when building the request
                // fails below.
                holder.activity.dismissDialog()

                try {
                    val activity = holder.activity
                    // Method is the transaction code at the spinner's selected index, so
                    // transactionCodes must be in the same order as the spinner's items. An index
                    // past the end of the codes throws, and the catch shows the parse error
                    // dialog.
                    requestData.put("Method", activity.transactionCodes.get(activity.methodSpinner.selectedItemPosition))
                    requestData.put("UID", activity.customerIdInput.text)
                    requestData.put("MOBNO", activity.mobileNumberInput.text)
                    requestData.put("BIN", activity.bankId)
                    requestData.put("BNM", activity.bankName)
                    requestData.put("AMT", activity.amountInput.text)
                    requestData.put("LAT", AppConfig.latitude)
                    requestData.put("LOG", AppConfig.longitude)
                    // The captured data is trimmed, so leading and trailing whitespace or newlines
                    // are not sent in RDCI.
                    requestData.put("RDCI", activity.capturedBiometricData.trim())
                    requestData.put("MID", AppConfig.memberId)
                    requestData.put("MDID", activity.deviceIdInput.text.toString().trim())
                    requestData.put("STYP", "AEPS")
                    requestData.put("TMD", 31)
                    // onResponse sets fields with these names on an NBAeps screen for kind 11,
                    // from a three-part Success text. OTPR sends true as 1 and false as 0. For
                    // example, a reply of Done##YES##77 leads to OTPR 1 and OTPREF 77.
                    requestData.put(
                        "OTPR",
                        if (activity.otpRequired) 1 else 0
                    )
                    requestData.put("OTPREF", activity.pendingValue)

                    // The whole object is turned into one JSON string and passed, together with
                    // the screen, to NBAeps.requestTransaction.
                    val request = requestData.toString()
                    NBAeps.requestTransaction(activity, request)
                } catch (e: Exception) {
                    BaseActivity.showErrorDialog(holder.activity, R.drawable.ic_alert_dialog, "Failed to parse data, please try again")
                    e.printStackTrace()
                }
            }
            else -> {
                // Any kind other than 3 and 10 lands here, and target must then be an NBAeps2FA.
                val activity = target as NBAeps2FA
                activity.dismissDialog()

                try {
                    // In this branch Method is fixed at 5, BIN at 0 and AMT at an empty string.
                    // Kind 10 takes these values from the screen instead.
                    requestData.put("Method", "5")
                    requestData.put("UID", activity.uidView.text.toString())
                    requestData.put("MOBNO", activity.mobileView.text.toString())
                    requestData.put("BIN", 0)
                    requestData.put("AMT", "")
                    requestData.put("LAT", AppConfig.latitude)
                    requestData.put("LOG", AppConfig.longitude)
                    requestData.put("RDCI", activity.pidData.trim())
                    requestData.put("MID", AppConfig.memberId)
                    // isAeps is checked before isCashDeposit, so a screen with both flags set
                    // sends AEPS, and a screen with neither set sends AP.
                    requestData.put(
                        "STYP", if (activity.isAeps) "AEPS" else if (activity.isCashDeposit) "CD" else "AP"
                    )
                    requestData.put("TMD", 31)
                    // CTYP is the category name at the type spinner's selected index, so
                    // categoryNames must follow the spinner's item order.
                    requestData.put("CTYP", activity.categoryNames[activity.typeSpinner.selectedItemPosition])

                    // The JSON text is turned into UTF-8 bytes, which Kotlin's toByteArray uses by
                    // default. The bytes are then encoded with Base64.DEFAULT, which wraps long
                    // output into lines and ends with a newline, before being handed to
                    // requestMemberAuthentication.
                    activity.requestMemberAuthentication(
                        Base64.encodeToString(requestData.toString().toByteArray(), Base64.DEFAULT)
                    )
                } catch (e2: Exception) {
                    BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Failed to parse data, please try again")
                    e2.printStackTrace()
                }
            }
        }
    }

    /**
     * Dispatches a parsed JSON reply by kind. Most branches read STCODE, treat 0 as success, and
     * otherwise show STMSG with the alert icon. Kinds 9, 16, 18, 19 and 20 hand off to private
     * helpers. Nearly every branch catches its own exceptions and only prints the trace. Kind 4
     * has no try, which is why the method declares JSONException.
     */
    @Throws(JSONException::class)
    override fun onJsonResponse(response: JSONObject) {
        when (kind) {
            0 -> {
                val activity = target as TopupTransfer
                try {
                    // STCODE and STMSG are read before branching, so a reply missing either one
                    // skips both dialogs and only prints the trace.
                    val statusCode = response.getInt("STCODE")
                    val message = response.getString("STMSG")
                    if (statusCode == 0) {
                        // Success is shown before the form is reset. The member search and amount
                        // fields are cleared, along with AppConfig.lastMessage.
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                        AppConfig.lastMessage = ""
                        activity.memberSearch!!.setText("")
                        activity.amountInput!!.setText("")
                        // BALANCE and DISCOUNT must be present. If one is missing, the success
                        // dialog has already been shown and the fields cleared, but the catch then
                        // skips the wallet reset and the broadcast below.
                        AppConfig.balance = response.getString("BALANCE")
                        AppConfig.discount = response.getString("DISCOUNT")
                        // remarkInput is only touched when AppConfig.remarksEnabled is true; in
                        // that case it must not be null, because of the !!.
                        if (AppConfig.remarksEnabled) {
                            activity.remarkInput!!.setText("")
                        }
                        // Setting reloadHomeData and unticking the wallet checkbox hides the
                        // wallet section and marks walletSelected false before the balance
                        // broadcast goes out.
                        WalletState.reloadHomeData = true
                        activity.checkBox!!.isChecked = false
                        activity.walletLayout!!.visibility = View.GONE
                        activity.walletSelected = false
                        // Sent through LocalBroadcastManager, so only receivers registered in this
                        // process for home_bal_update get it, with isBal set to true.
                        val intent = Intent("home_bal_update")
                        intent.putExtra("isBal", true)
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                    } else {
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            1 -> {
                val activity = target as Transactionstatus
                val list = activity.transactions

                // The shared list is cleared before parsing, so it holds only this reply's rows.
                // If parsing fails part way, it keeps the rows read before the failure.
                list.clear()
                try {
                    if (response.getInt("STCODE") == 0) {
                        val msg = response.get("STMSG")
                        // STMSG may be an array of rows or a single row object, and both paths
                        // fill a ServiceEntry with the same twelve fields. Any other type, such as
                        // plain text with STCODE 0, adds nothing and shows no dialog.
                        if (msg is JSONArray) {
                            val responseArray = response.getJSONArray("STMSG")
                            val length = responseArray.length()
                            for (i2 in 0 until length) {
                                val item = responseArray.getJSONObject(i2)
                                val entry = ServiceEntry()
                                entry.trnNo = item.getString("TRNNO")
                                entry.trnDate = item.getString("TRNDATE")
                                entry.customerMobile = item.getString("CUSTOMERMOBILE")
                                entry.amount = item.getString("AMOUNT")
                                entry.statusText = item.getString("STATUSTEXT")
                                entry.operatorId = item.getString("OPRID")
                                entry.serviceType = item.getString("SERVICETYPE")
                                entry.serviceId = item.getString("SERVICEID")
                                entry.rtdp = item.getString("RTDP")
                                entry.setRtdr(item.getString("RTDR"))
                                entry.opri = item.getString("OPRI")
                                entry.serviceName = item.getString("SERVICENAME")
                                list.add(entry)
                            }
                        } else if (msg is JSONObject) {
                            val item = response.getJSONObject("STMSG")
                            val entry = ServiceEntry()
                            entry.trnNo = item.getString("TRNNO")
                            entry.trnDate = item.getString("TRNDATE")
                            entry.customerMobile = item.getString("CUSTOMERMOBILE")
                            entry.amount = item.getString("AMOUNT")
                            entry.statusText = item.getString("STATUSTEXT")
                            entry.operatorId = item.getString("OPRID")
                            entry.serviceType = item.getString("SERVICETYPE")
                            entry.serviceId = item.getString("SERVICEID")
                            entry.rtdp = item.getString("RTDP")
                            entry.setRtdr(item.getString("RTDR"))
                            entry.opri = item.getString("OPRI")
                            entry.serviceName = item.getString("SERVICENAME")
                            list.add(entry)
                        }
                        // A new adapter and layout manager are attached only when at least one row
                        // was parsed, so an empty result leaves the RecyclerView with whatever
                        // adapter it already had.
                        if (list.size > 0) {
                            val adapter = TransactionStatusAdapter(activity, list)
                            val layoutManager = LinearLayoutManager(activity)
                            val recyclerView: RecyclerView? = activity.transactionList
                            recyclerView?.layoutManager = layoutManager
                            activity.transactionList?.itemAnimator = DefaultItemAnimator()
                            activity.transactionList?.adapter = adapter
                        }
                    } else {
                        val message = response.getString("STMSG")
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
                return
            }
            2 -> {
                val activity = target as USLAepsActivity
                try {
                    if (response.getInt("STCODE") == 0) {
                        val resultObject = response.getJSONObject("STMSG")
                        try {
                            // The summary joins MSG, TRID, TRDATE, RRN and AAB, each on its own
                            // line. All five keys must exist, or getString throws into the outer
                            // catch, which shows the exception message.
                            val transactionDetails = ("Message :" + resultObject.getString("MSG") + " \n" +
                                "Trn ID :" + resultObject.getString("TRID") + " \n" +
                                "Trn Date :   " + resultObject.getString("TRDATE") + "  \n" +
                                "RRN :  " + resultObject.getString("RRN") + "   \n" +
                                "Account Bal : " + resultObject.getString("AAB") + "  ")
                            // The device spinner's selected position is saved through DevicePrefs
                            // once the summary has been built from a successful reply.
                            DevicePrefs(activity).saveDeviceIndex(activity.getBinding().deviceSpinner.selectedItemPosition)

                            // MINI is tested on the STMSG object, but the statement HTML is read
                            // from MINIHMTL on the top-level response and decoded from Base64 as
                            // UTF-8 text.
                            if (resultObject.has("MINI")) {
                                val base64Mini = response.getString("MINIHMTL")
                                val decodedMini = Base64.decode(base64Mini, Base64.DEFAULT)
                                val miniHtml = String(decodedMini, Charset.forName("UTF-8"))
                                activity.showMiniStatement(transactionDetails, resultObject, miniHtml)
                            } else {
                                activity.showMessageDialog(
                                    transactionDetails,
                                    resultObject.getString("TRID"),
                                    resultObject.getString("TRDATE"),
                                    resultObject.getString("RRN"),
                                    resultObject.getString("AAB")
                                )
                            }
                        } catch (e6: NullPointerException) {
                            // Only NullPointerException is handled here. JSON and Base64 decoding
                            // errors pass to the outer catch, which prints the trace and shows the
                            // exception message.
                            e6.printStackTrace()
                            BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e6.message!!)
                        }
                    } else {
                        val message = response.getString("STMSG")
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e7: Exception) {
                    e7.printStackTrace()
                    BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e7.message.toString())
                }
                return
            }

            4 -> {
                val activity = target as UslAeps_regActivity
                // There is no try here, so a reply without STCODE or STMSG throws JSONException
                // out of onJsonResponse to its caller. The success and failure messages differ
                // only in their icon.
                if (response.getInt("STCODE") == 0) {
                    val message = response.getString("STMSG")
                    BaseActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                } else {
                    val message = response.getString("STMSG")
                    BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                }
                return
            }
            5 -> {
                val activity = target as VoucherEntry
                try {
                    val statusCode = response.getInt("STCODE")
                    val message = response.getString("STMSG")
                    // On success the voucher form is emptied and the beneficiary section hidden.
                    // amountEt, storeCodeEt and bankRefEt must not be null, because of the !!,
                    // while mobileEt may be null.
                    if (statusCode == 0) {
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                        activity.amountEt!!.setText("")
                        activity.mobileEt?.setText("")
                        activity.storeCodeEt!!.setText("")
                        activity.bankRefEt!!.setText("")
                        activity.nameShowTv.text = ""
                        activity.benfLayout.visibility = View.GONE
                        WalletState.reloadHomeData = true
                        // year, month and day are read again from activity.cal, with the month
                        // value increased by one, and then copied into the selected year, month
                        // and day fields.
                        activity.year = activity.cal.get(1)
                        activity.month = activity.cal.get(2) + 1
                        activity.day = activity.cal.get(5)
                        val day = activity.day
                        activity.selectedYear = activity.year
                        activity.selectedMonth = activity.month
                        activity.selectedDay = day
                        activity.amountEt!!.requestFocus()
                    } else {
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e9: Exception) {
                    e9.printStackTrace()
                }
                return
            }
            7 -> {
                // The holder supplies the base activity whose dialog is dismissed, and in extra
                // the Context that the result dialogs are built on. extra must be a Context, or
                // the cast throws before the try.
                val holder = target as BusyDialogHolder
                val context = holder.extra as Context
                try {
                    if (response.getInt("STCODE") == 0) {
                        holder.getBaseActivity().dismissDialog()
                        AppConfig.balance = response.getString("BALANCE")
                        AppConfig.discount = response.getString("DISCOUNT")
                        response.getString("OS")
                        // The builder is stored in holder.builder and set up through that field.
                        // OK runs DialogActionListener with the holder and 23, and CANCEL runs
                        // CancelClickListener with 19. setCancelable(false) stops the back key and
                        // outside taps from closing the dialog.
                        val builder = AlertDialog.Builder(context)
                        holder.builder = builder
                        builder.setTitle(R.string.alert_title)
                        (holder.builder as AlertDialog.Builder).setIcon(R.drawable.ic_success_alert)
                        (holder.builder as AlertDialog.Builder).setMessage(response.getString("STMSG"))
                        (holder.builder as AlertDialog.Builder).setPositiveButton(
                            "OK",
                            DialogActionListener(holder, 23)
                        )
                        (holder.builder as AlertDialog.Builder).setNegativeButton("CANCEL", CancelClickListener(19))
                        (holder.builder as AlertDialog.Builder).setCancelable(false)
                        (holder.builder as AlertDialog.Builder).show()
                    } else {
                        // Unlike the success branch, this path does not call dismissDialog on the
                        // base activity; it only shows STMSG in an error dialog on the holder's
                        // context.
                        holder.getBaseActivity()
                        val message = response.getString("STMSG")
                        BaseActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e10: Exception) {
                    e10.printStackTrace()
                }
                return
            }
            8 -> {
                // The target is a TransactionStatusAdapter. On both outcomes its base activity's
                // dialog is dismissed first, then STMSG is shown on the adapter's context with the
                // success or alert icon.
                val adapter = target as TransactionStatusAdapter
                val context = adapter.context
                try {
                    val statusCode = response.getInt("STCODE")
                    val message = response.getString("STMSG")
                    if (statusCode == 0) {
                        adapter.getBaseActivity().dismissDialog()
                        BaseActivity.showErrorDialog(context, R.drawable.ic_success_alert, message)
                    } else {
                        adapter.getBaseActivity().dismissDialog()
                        BaseActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e11: Exception) {
                    e11.printStackTrace()
                }
                return
            }
            9 -> {
                handleBankList(response)
                return
            }
            16 -> {
                handleBeneficiaryAdded(response)
                return
            }
            17 -> {
                // On success the screen's add-beneficiary dialog is opened instead of a message
                // dialog. Failure and thrown exceptions both end in an alert dialog, the latter
                // showing the exception message.
                val activity = target as PSSendMoney
                try {
                    if (response.getInt("STCODE") == 0) {
                        response.getString("STMSG")
                        activity.showAddBeneficiaryDialog()
                    } else {
                        val message = response.getString("STMSG")
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e12: Exception) {
                    e12.printStackTrace()
                    BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e12.message.toString())
                }
                return
            }
            18 -> {
                handleTransactionReport(response)
                return
            }
            19 -> {
                handleCategoryList(response)
                return
            }
            20 -> {
                handleBeneficiaryList(response)
                return
            }
            else -> {
                // Any kind without its own branch lands here, and target must then be a
                // Flight_canclereport. Its cancellations list is cleared first, so it holds only
                // this reply's bookings.
                val activity = target as Flight_canclereport
                val list = activity.cancellations
                list.clear()
                try {
                    // STMSG is read as a string before its type is checked. org.json's getString
                    // returns an array or object as its JSON text, so this read succeeds for all
                    // three shapes.
                    val statusCode = response.getInt("STCODE")
                    val message = response.getString("STMSG")
                    if (statusCode == 0) {
                        val msg = response.get("STMSG")
                        if (msg is JSONArray) {
                            activity.dismissDialog()
                            val responseArray = response.getJSONArray("STMSG")
                            val length = responseArray.length()
                            for (i3 in 0 until length) {
                                val data = responseArray.getJSONObject(i3)
                                val item = CancelledBooking().apply {
                                    cancelId = data.getString("CANCELID")
                                    bookId = data.getString("BOOKID")
                                    pnrNo = data.getString("PNRNO")
                                    transactionDate = data.getString("TRNDATE")
                                    journeyDate = data.getString("JRNDATE")
                                    cancelledAt = data.getString("CANCELLEDDATETIME")
                                    origin = data.getString("ORIGIN")
                                    destination = data.getString("DESTINATION")
                                    // TOTALORGFARE and REFUNDAMT are read as ints, and every other
                                    // field as a string. A missing key ends parsing in the catch,
                                    // which keeps the rows added so far.
                                    totalFare = data.getInt("TOTALORGFARE")
                                    refundAmount = data.getInt("REFUNDAMT")
                                    status = data.getString("STATUS")
                                }
                                list.add(item)
                            }
                        } else if (msg is JSONObject) {
                            activity.dismissDialog()
                            val data = response.getJSONObject("STMSG")
                            val item = CancelledBooking().apply {
                                cancelId = data.getString("CANCELID")
                                bookId = data.getString("BOOKID")
                                pnrNo = data.getString("PNRNO")
                                transactionDate = data.getString("TRNDATE")
                                journeyDate = data.getString("JRNDATE")
                                cancelledAt = data.getString("CANCELLEDDATETIME")
                                origin = data.getString("ORIGIN")
                                destination = data.getString("DESTINATION")
                                totalFare = data.getInt("TOTALORGFARE")
                                refundAmount = data.getInt("REFUNDAMT")
                                status = data.getString("STATUS")
                            }
                            list.add(item)
                        }
                        // Only a non-empty result replaces the adapter of binding.reportList. With
                        // STCODE 0 and an STMSG that is neither an array nor an object, nothing is
                        // added and dismissDialog is not called.
                        if (list.size > 0) {
                            val adapter = ReportAdapter(activity, list, 26)
                            val layoutManager = LinearLayoutManager(activity)
                            val recyclerView = activity.binding.reportList as RecyclerView
                            recyclerView.layoutManager = layoutManager
                            (activity.binding.reportList as RecyclerView).itemAnimator = DefaultItemAnimator()
                            (activity.binding.reportList as RecyclerView).adapter = adapter
                        }
                    } else {
                        activity.dismissDialog()
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e13: Exception) {
                    // The catch also dismisses the dialog, so a parse failure does not leave it
                    // open.
                    activity.dismissDialog()
                    e13.printStackTrace()
                }
                return
            }
        }
    }

    /**
     * Handles raw text replies. Kinds 11, 21 and 22 have their own branches, and every other kind
     * is treated as a booking reply. Each branch cuts the text from the first opening brace to the
     * last closing brace before parsing, so text around the JSON is dropped. Each then reads the
     * result from the MRRESP object inside it.
     */
    override fun onResponse(response: String) {
        when (kind) {
            11 -> {
                val activity = target as NBAeps
                try {
                    activity.dismissDialog()

                    // For example, ok{"MRRESP":{}}\n becomes {"MRRESP":{}}. A reply with no
                    // opening brace makes indexOf return -1, so substring throws, and this catch
                    // turns that into an error dialog.
                    val jsonString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)
                    // A missing MRRESP, or a missing or non-numeric STCODE inside it, throws into
                    // the same catch.
                    val stmsg = JSONObject(jsonString).getJSONObject("MRRESP")
                    if (stmsg.getInt("STCODE") == 0) {
                        // An empty STMSG with STCODE 0 gets its own error-coloured dialog. Because
                        // the message is empty, the dialog shows only the fixed text.
                        if (stmsg.getString("STMSG").isEmpty()) {
                            DialogBuilder(activity).apply {
                                prepare()
                                setMessage("Empty Response Received " + stmsg.getString("STMSG"))
                                setColor(R.color.dialog_error)
                                setIcon(R.drawable.ic_alert_dialog)
                                dialog.setCancelable(false)
                                setButtonText(activity.getString(R.string.dialog_ok))
                                setButtonColor(R.color.dialog_error)
                                hideNegativeButton()
                                setOnButtonClick(AepsDismissListener(this@ApiResponseHandler, 0))
                                show()
                            }
                        } else {
                            // A non-empty STMSG must itself hold a JSON object written as a
                            // string. Text that is not a JSON object throws into the catch.
                            val msgInfo = JSONObject(stmsg.getString("STMSG"))
                            when {
                                msgInfo.has("Success") -> {
                                    // A Success value equal to the text null is skipped and the
                                    // Error key is tried instead. If Error is also missing, no
                                    // dialog is shown at all.
                                    if (msgInfo.getString("Success") != "null") {
                                        if (msgInfo.getString("Success").contains("##")) {
                                            val successMsg = msgInfo.getString("Success")
                                            // Same parts as a regex split that drops trailing empty entries
                                            val parts = successMsg.split("##").dropLastWhile { it.isEmpty() }
                                            // Exactly three parts mean message, OTP flag and
                                            // pending value. Done##yes##4821 shows Done, sets
                                            // otpRequired to true because the flag is compared
                                            // ignoring case, and sets pendingValue to 4821.
                                            // Done##NO## loses its empty last part, so it has two
                                            // parts and falls to the error dialog with the whole
                                            // text.
                                            if (parts.size == 3) {
                                                activity.otpRequired = parts[1].equals("YES", ignoreCase = true)
                                                activity.pendingValue = parts[2]
                                                DialogBuilder(activity).apply {
                                                    prepare()
                                                    setMessage(parts[0])
                                                    setColor(R.color.dialog_success)
                                                    setIcon(R.drawable.ic_success_alert)
                                                    dialog.setCancelable(false)
                                                    setButtonText(activity.getString(R.string.dialog_close))
                                                    setButtonColor(R.color.dialog_info)
                                                    hideNegativeButton()
                                                    setOnButtonClick(AepsRetryListener(this@ApiResponseHandler, 1))
                                                    show()
                                                }
                                            } else {
                                                DialogBuilder(activity).apply {
                                                    prepare()
                                                    setMessage(msgInfo.getString("Success"))
                                                    setColor(R.color.dialog_error)
                                                    setIcon(R.drawable.ic_alert_dialog)
                                                    dialog.setCancelable(false)
                                                    setButtonText(activity.getString(R.string.dialog_ok))
                                                    setButtonColor(R.color.dialog_error)
                                                    hideNegativeButton()
                                                    setOnButtonClick(AepsConfirmListener(this@ApiResponseHandler, 1))
                                                    show()
                                                }
                                            }
                                        } else {
                                            // A Success text without ## is shown as it stands,
                                            // with the error colour and icon.
                                            DialogBuilder(activity).apply {
                                                prepare()
                                                setMessage(msgInfo.getString("Success"))
                                                setColor(R.color.dialog_error)
                                                setIcon(R.drawable.ic_alert_dialog)
                                                dialog.setCancelable(false)
                                                setButtonText(activity.getString(R.string.dialog_ok))
                                                setButtonColor(R.color.dialog_error)
                                                hideNegativeButton()
                                                setOnButtonClick(AepsDismissListener(this@ApiResponseHandler, 1))
                                                show()
                                            }
                                        }
                                    } else if (msgInfo.has("Error")) {
                                        val errStr = msgInfo.getString("Error")
                                        // An Error value that starts with an opening brace is
                                        // parsed as an object and shown as its message and
                                        // description joined by a space; both keys must be
                                        // present. Any other value is shown as it stands.
                                        if (errStr.startsWith("{")) {
                                            val errorData = JSONObject(errStr)
                                            DialogBuilder(activity).apply {
                                                prepare()
                                                setMessage(errorData.getString("message") + " " + errorData.getString("description"))
                                                setColor(R.color.dialog_error)
                                                setIcon(R.drawable.ic_alert_dialog)
                                                dialog.setCancelable(false)
                                                setButtonText(activity.getString(R.string.dialog_ok))
                                                setButtonColor(R.color.dialog_error)
                                                hideNegativeButton()
                                                setOnButtonClick(AepsRetryListener(this@ApiResponseHandler, 2))
                                                show()
                                            }
                                        } else {
                                            DialogBuilder(activity).apply {
                                                prepare()
                                                setMessage(msgInfo.getString("Error"))
                                                setColor(R.color.dialog_error)
                                                setIcon(R.drawable.ic_alert_dialog)
                                                dialog.setCancelable(false)
                                                setButtonText(activity.getString(R.string.dialog_ok))
                                                setButtonColor(R.color.dialog_error)
                                                hideNegativeButton()
                                                setOnButtonClick(AepsConfirmListener(this@ApiResponseHandler, 2))
                                                show()
                                            }
                                        }
                                    }
                                }
                                msgInfo.has("Error") -> {
                                    val errStr = msgInfo.getString("Error")
                                    // This is the same split as the nested Error case above,
                                    // reached here when Success is absent; only the listener
                                    // classes and numbers passed differ.
                                    if (errStr.startsWith("{")) {
                                        val errorData = JSONObject(errStr)
                                        DialogBuilder(activity).apply {
                                            prepare()
                                            setMessage(errorData.getString("message") + " " + errorData.getString("description"))
                                            setColor(R.color.dialog_error)
                                            setIcon(R.drawable.ic_alert_dialog)
                                            dialog.setCancelable(false)
                                            setButtonText(activity.getString(R.string.dialog_ok))
                                            setButtonColor(R.color.dialog_error)
                                            hideNegativeButton()
                                            setOnButtonClick(AepsDismissListener(this@ApiResponseHandler, 2))
                                            show()
                                        }
                                    } else {
                                        DialogBuilder(activity).apply {
                                            prepare()
                                            setMessage(msgInfo.getString("Error"))
                                            setColor(R.color.dialog_error)
                                            setIcon(R.drawable.ic_alert_dialog)
                                            dialog.setCancelable(false)
                                            setButtonText(activity.getString(R.string.dialog_ok))
                                            setButtonColor(R.color.dialog_error)
                                            hideNegativeButton()
                                            setOnButtonClick(AepsRetryListener(this@ApiResponseHandler, 3))
                                            show()
                                        }
                                    }
                                }

                                else -> {
                                    // When neither key is present, the whole raw reply is shown
                                    // with every brace removed, not just the parsed STMSG.
                                    val errorMsg = response.replace("{", "").replace("}", "")
                                    DialogBuilder(activity).apply {
                                        prepare()
                                        setMessage(errorMsg)
                                        setColor(R.color.dialog_info)
                                        setIcon(R.drawable.ic_confirm_dialog)
                                        dialog.setCancelable(false)
                                        setButtonText(activity.getString(R.string.dialog_ok))
                                        setButtonColor(R.color.dialog_info)
                                        hideNegativeButton()
                                        setOnButtonClick(AepsConfirmListener(this@ApiResponseHandler, 3))
                                        show()
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-zero STCODE shows STMSG in info colours. An object STMSG is shown
                        // as message plus description, and any other STMSG as text.
                        activity.dismissDialog()

                        val messageData = stmsg.get("STMSG")
                        if (messageData is JSONObject) {
                            DialogBuilder(activity).apply {
                                prepare()
                                setMessage(messageData.getString("message") + " " + messageData.getString("description"))
                                setColor(R.color.dialog_info)
                                setIcon(R.drawable.ic_confirm_dialog)
                                dialog.setCancelable(false)
                                setButtonText(activity.getString(R.string.dialog_ok))
                                setButtonColor(R.color.dialog_info)
                                hideNegativeButton()
                                setOnButtonClick(AepsRetryListener(this@ApiResponseHandler, 0))
                                show()
                            }
                        } else {
                            DialogBuilder(activity).apply {
                                prepare()
                                setMessage(stmsg.getString("STMSG"))
                                setColor(R.color.dialog_info)
                                setIcon(R.drawable.ic_confirm_dialog)
                                dialog.setCancelable(false)
                                setButtonText(activity.getString(R.string.dialog_ok))
                                setButtonColor(R.color.dialog_info)
                                hideNegativeButton()
                                setOnButtonClick(AepsConfirmListener(this@ApiResponseHandler, 0))
                                show()
                            }
                        }
                    }
                } catch (e14: Exception) {
                    // Any exception, including a parse error or a missing key, is shown as its
                    // message; a null message appears as the text null.
                    BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "" + e14.message)
                }
                return
            }
            21 -> {
                parseFareResponse(response)
                return
            }
            22 -> {
                // Reloads the flight city list. An empty reply, or one without MRRESP, changes
                // nothing. The brace cutting and parsing run outside the try, so a reply with no
                // braces or invalid JSON throws out of onResponse.
                val activity = target as Flight_MainActivity
                val dbHelper = activity.dbHelper
                val tag = activity.logTag
                if (response.length > 0) {
                    val data = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)
                    val jsonObject = JSONObject(data)
                    if (jsonObject.has("MRRESP")) {
                        val mrResp = jsonObject.getJSONObject("MRRESP")
                        try {
                            val stCode = mrResp.getInt("STCODE")
                            val msg = mrResp.get("STMSG")
                            if (stCode == 0) {
                                // On success the static cityList is replaced and the city table is
                                // cleared before parsing. If a city entry then fails to parse, the
                                // catch leaves the table empty and the list partly filled.
                                Flight_MainActivity.cityList = ArrayList()
                                dbHelper.clearTable(dbHelper.flightCityTable)
                                if (msg is JSONArray) {
                                    val array = mrResp.getJSONArray("STMSG")
                                    val length = array.length()
                                    for (i2 in 0 until length) {
                                        val jsonItem = array.getJSONObject(i2)
                                        val countryItem = CountryItem().apply {
                                            cityName = jsonItem.getString("CTNM")
                                            airCode = jsonItem.getString("AICODE")
                                            countryName = jsonItem.getString("CNTRYNM")
                                            countryCode = jsonItem.getString("CNTRYCODE")
                                        }
                                        Flight_MainActivity.cityList!!.add(countryItem)
                                    }
                                } else if (msg is JSONObject) {
                                    val jsonItem = mrResp.getJSONObject("STMSG")
                                    val countryItem = CountryItem().apply {
                                        cityName = jsonItem.getString("CTNM")
                                        airCode = jsonItem.getString("AICODE")
                                        countryName = jsonItem.getString("CNTRYNM")
                                        countryCode = jsonItem.getString("CNTRYCODE")
                                    }
                                    Flight_MainActivity.cityList!!.add(countryItem)
                                }
                                // All parsed cities are written in one insertFlightCities call.
                                // The toast, prefixed with the screen's log tag, reports whether
                                // that call returned true.
                                if (dbHelper.insertFlightCities(dbHelper.flightCityTable, Flight_MainActivity.cityList!!)) {
                                    Toast.makeText(activity, tag + "State Updated Successfully", Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(activity, tag + "State Updated Fail", Toast.LENGTH_LONG).show()
                                }
                                // One BankAdapter, built over cityList with 6, is stored as
                                // cityAdapter and set on both the origin and the destination
                                // field.
                                activity.cityAdapter = BankAdapter(activity, Flight_MainActivity.cityList!! as ArrayList<Any?>, 6)
                                (activity.binding().originInput as AutoCompleteTextView).setAdapter(activity.cityAdapter)
                                (activity.binding().destinationInput as AutoCompleteTextView).setAdapter(activity.cityAdapter)
                            } else {
                                // A non-zero STCODE only shows STMSG in a long toast after the log
                                // tag; the table and list are left untouched.
                                Toast.makeText(activity, tag + " " + mrResp.getString("STMSG"), Toast.LENGTH_LONG).show()
                            }
                        } catch (e20: Exception) {
                            e20.printStackTrace()
                        }
                    }
                }
                return
            }
            else -> {
                // Every kind other than 11, 21 and 22 is treated as a booking reply, and target
                // must then be a Flight_PassengerInfo.
                val activity = target as Flight_PassengerInfo
                if (response.length > 0) {
                    val jsonString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)
                    val jsonObject = JSONObject(jsonString)
                    if (jsonObject.has("MRRESP")) {
                        activity.dismissDialog()
                        val mrResp = jsonObject.getJSONObject("MRRESP")
                        try {
                            val stCode = mrResp.getInt("STCODE")
                            mrResp.get("STMSG")
                            // STMSG is read as an object before STCODE is checked. A failure reply
                            // whose STMSG is plain text therefore throws into the catch and shows
                            // no dialog; only an object STMSG reaches the failureMessage dialog.
                            val bookingResult = mrResp.getJSONObject("STMSG")
                            if (stCode == 0) {
                                activity.dismissDialog()
                                // Missing ids default to empty strings, and the ticket path falls
                                // back to BOOKID. For example, {MSG, BOOKID 9} gives tktPath 9
                                // with empty OBOOKID and RBOOKID. MSG must always be present.
                                val bookId = if (bookingResult.has("BOOKID")) bookingResult.getString("BOOKID") else ""
                                val tktPath = if (bookingResult.has("TKTPATH")) bookingResult.getString("TKTPATH") else bookId
                                val oBookId = if (bookingResult.has("OBOOKID")) bookingResult.getString("OBOOKID") else ""
                                val rBookId = if (bookingResult.has("RBOOKID")) bookingResult.getString("RBOOKID") else ""
                                activity.showConfirmationDialog(bookingResult.getString("MSG"), tktPath, oBookId, rBookId)
                            } else {
                                BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.failureMessage)
                            }
                        } catch (e2: Exception) {
                            activity.dismissDialog()
                            e2.printStackTrace()
                        }
                        // dismissDialog is called once more after the try, so the dialog is closed
                        // on every path that found MRRESP.
                        activity.dismissDialog()
                    }
                }
                return
            }
        }
    }

    /**
     * Handles a failed request by kind. Kind 11 dismisses the dialog and shows the error detail,
     * kinds 21 and 22 only log, and every other kind dismisses a Flight_PassengerInfo dialog and
     * logs. The log line includes code and body only when errorCode is non-zero.
     */
    override fun onError(anError: ANError) {
        when (kind) {
            11 -> {
                val activity = target as NBAeps
                activity.dismissDialog()
                BaseActivity.showErrorDialog(
                    activity,
                    R.drawable.ic_alert_dialog,
                    "An error occurred: ${anError.errorDetail}"
                )
            }
            21 -> {
                val activity = target as Flight_InterPassengerInfo
                if (anError.errorCode != 0) {
                    Log.d(activity.logTag, "${anError.errorCode}-${anError.errorBody}-${anError.errorDetail}")
                } else {
                    Log.d(activity.logTag, anError.errorDetail)
                }
            }
            22 -> {
                val activity = target as Flight_MainActivity
                if (anError.errorCode != 0) {
                    Log.d(activity.logTag, "${anError.errorCode}-${anError.errorBody}-${anError.errorDetail}")
                } else {
                    Log.d(activity.logTag, anError.errorDetail)
                }
            }
            else -> {
                val activity = target as Flight_PassengerInfo
                activity.dismissDialog()
                if (anError.errorCode != 0) {
                    Log.d(
                        activity.logTag,
                        "${anError.errorCode.toString().trim()}-${anError.errorBody}-${anError.errorDetail}"
                    )
                } else {
                    Log.d(activity.logTag, anError.errorDetail)
                }
            }
        }
    }

    /**
     * Fills the fare summary of a Flight_InterPassengerInfo screen from an STMSG object that holds
     * two Base64 fields, FAREQOTE and FARERULE. Each is decoded as UTF-8 and stored back on the
     * screen in decoded form before it is parsed. Any exception after MRRESP is found is printed
     * and stops the rest, so a bad fare quote also skips the fare rule.
     */
    private fun parseFareResponse(response: String) {
        val activity = target as Flight_InterPassengerInfo
        val taxBreakupList = activity.taxBreakupList

        // An empty reply, or one without MRRESP, is ignored and the progress dialog stays open. A
        // non-empty reply with no braces throws from substring out of this method.
        if (response.length > 0) {
            val jsonString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)
            val jsonObject = JSONObject(jsonString)

            if (jsonObject.has("MRRESP")) {
                activity.dismissDialog()
                val mrResp = jsonObject.getJSONObject("MRRESP")
                try {
                    val statusCode = mrResp.getInt("STCODE")
                    mrResp.get("STMSG")

                    // A non-zero STCODE shows STMSG and returns before either Base64 field is
                    // read.
                    if (statusCode != 0) {
                        BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, mrResp.getString("STMSG"))
                        activity.dismissDialog()
                        return
                    }
                    val msgObject = mrResp.getJSONObject("STMSG")

                    // Extract and decode fare details
                    activity.fareQuote = msgObject.getString("FAREQOTE")
                    var decodedBytes = Base64.decode(activity.fareQuote, Base64.DEFAULT)
                    activity.fareQuote = String(decodedBytes, Charset.forName("UTF-8"))
                    val fareQuote = activity.fareQuote!!

                    // The decoded quote is cut to its outermost braces again before it is parsed.
                    val fareJson = JSONObject(
                        fareQuote.substring(fareQuote.indexOf("{"), fareQuote.lastIndexOf("}") + 1)
                    )

                    // Without a Response object no fare text is changed, and processing moves on
                    // to the fare rule.
                    if (fareJson.has("Response")) {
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
                        val responseObj = fareJson.getJSONObject("Response")
                        var totalTaxBreakup: Int
                        val otherCharges: Int
                        var baseFareTotal = 0
                        // When Results is missing, base fare, tax breakup and other charges all
                        // stay 0, so every total shown below is 0, and the breakup list is still
                        // bound to its adapter.
                        if (responseObj.has("Results")) {
                            val resultsObj = responseObj.getJSONObject("Results")
                            resultsObj.getString("ResultIndex")
                            val fareObj = resultsObj.getJSONObject("Fare")

                            // One OfferedFare value is multiplied by the count of every passenger
                            // type.
                            val offeredFare = fareObj.getInt("OfferedFare")

                            // Calculate adult fares
                            activity.txtAdault.text = FlowCollector.adultCount() + "Adult(s)"
                            // Each passenger count comes from FlowCollector as a string and is
                            // parsed as an int; a count that is not a number throws into the
                            // catch. For example, OfferedFare 4500 with counts 2, 1 and 0 gives
                            // adult 9000, child 4500 and infant 0, for a base total of 13500.
                            val adultFare = Integer.parseInt(FlowCollector.adultCount()) * offeredFare
                            activity.txtAdaultvalue.text = activity.resources.getString(R.string.rupees) + ". " + adultFare

                            // Calculate child fares if applicable
                            val childFare: Int
                            // The child and infant rows are written only when their count is above
                            // zero; otherwise those TextViews keep whatever text they had.
                            if (Integer.parseInt(FlowCollector.childCount()) > 0) {
                                activity.txtChild.text = FlowCollector.childCount() + "Child(s)"
                                childFare = Integer.parseInt(FlowCollector.childCount()) * offeredFare
                                activity.txtChildvalue.text = activity.resources.getString(R.string.rupees) + ". " + childFare
                            } else {
                                childFare = 0
                            }

                            // Calculate infant fares if applicable
                            val infantFare: Int
                            if (Integer.parseInt(FlowCollector.infantCount()) > 0) {
                                activity.txtInfants.text = FlowCollector.infantCount() + "Infants(s)"
                                infantFare = offeredFare * Integer.parseInt(FlowCollector.infantCount())
                                activity.txtInfantsvalue.text = activity.resources.getString(R.string.rupees) + ". " + infantFare
                            } else {
                                infantFare = 0
                            }

                            activity.txtTotal.text = "Total Base Fare"
                            baseFareTotal = adultFare + childFare + infantFare
                            activity.txtTotalamunt.text = activity.resources.getString(R.string.rupees) + ". " + baseFareTotal

                            // Parse and display tax breakup
                            val taxBreakupArray = fareObj.getJSONArray("TaxBreakup")
                            // Each TaxBreakup entry is kept for the list as its key and string
                            // value, and its value read as an int is added to the sum. For
                            // example, values 300 and 150 give 450. Entries are appended to the
                            // screen's existing taxBreakupList, which is not cleared here.
                            val taxBreakupSize = taxBreakupArray.length()
                            totalTaxBreakup = 0

                            for (i in 0 until taxBreakupSize) {
                                val taxItem = TaxBreakupEntry()
                                val taxJsonItem = taxBreakupArray.getJSONObject(i)
                                taxItem.key = taxJsonItem.getString("key")
                                taxItem.value = taxJsonItem.getString("value")
                                taxBreakupList!!.add(taxItem)
                                totalTaxBreakup += taxJsonItem.getInt("value")
                            }

                            // Add other charges
                            otherCharges = fareObj.getInt("OtherCharges")
                        } else {
                            otherCharges = 0
                            totalTaxBreakup = 0
                        }
                        val totalTax = otherCharges + totalTaxBreakup

                        // Set up tax breakup list for display
                        val taxAdapter = FlightInfoAdapter(taxBreakupList!!)
                        val layoutManager = LinearLayoutManager(activity)
                        activity.txtLayout.layoutManager = layoutManager
                        activity.txtLayout.itemAnimator = DefaultItemAnimator()
                        activity.txtLayout.adapter = taxAdapter

                        activity.txtTotaltax.text = activity.resources.getString(R.string.rupees) + ". " + totalTax
                        val grandTotal = totalTax + baseFareTotal

                        activity.txtGrandtotal.text = activity.resources.getString(R.string.rupees) + ". " + grandTotal
                    }

                    // Handle fare rules
                    activity.fareRule = msgObject.getString("FARERULE")
                    decodedBytes = Base64.decode(activity.fareRule, Base64.DEFAULT)
                    activity.fareRule = String(decodedBytes, Charset.forName("UTF-8"))
                    val fareRule = activity.fareRule!!

                    val fareRuleJson = JSONObject(
                        fareRule.substring(fareRule.indexOf("{"), fareRule.lastIndexOf("}") + 1)
                    )

                    if (fareRuleJson.has("Response")) {
                        val fareRuleResponse = fareRuleJson.getJSONObject("Response")
                        if (fareRuleResponse.has("FareRules")) {
                            val fareRulesArray = fareRuleResponse.getJSONArray("FareRules")
                            val fareRuleObj = fareRulesArray.getJSONObject(0)

                            // Store fare rule details in activity.fareRuleDetail
                            activity.fareRuleDetail = fareRuleObj.getString("FareRuleDetail")
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Rebuilds a SelfBank screen's bank list from an STMSG that is either an array of banks or a
     * single bank, then binds it to the bank name field through a BankAdapter built with 4. When
     * the screen was opened with pagetype SelfBank, the bank whose name equals the bnm extra
     * supplies imagePath, and the bnm extra itself becomes passbookImageData.
     */
    private fun handleBankList(response: JSONObject) {
        val activity = target as SelfBankMaster

        try {
            // STCODE is read as a string and compared with 0 as text. org.json renders a numeric 0
            // as 0, so both a number and a string 0 count as success, while 0.0 does not.
            val statusCode = response.getString("STCODE")
            response.getString("STMSG")

            if (statusCode == "0") {
                // A fresh list replaces any earlier one, so banks from an earlier reply never mix
                // with this one.
                activity.bankNames = ArrayList()

                if (response.get("STMSG") is JSONArray) {
                    val bankArray = response.getJSONArray("STMSG")
                    for (i in 0 until bankArray.length()) {
                        val bankJson = bankArray.getJSONObject(i)
                        val bankInfo = BankInfo()
                        bankInfo.iin = bankJson.getString("BANKID")
                        bankInfo.bankName = bankJson.getString("BANKNAME")
                        activity.bankNames!!.add(bankInfo)
                        activity.dismissDialog()
                    }
                } else if (response.get("STMSG") is JSONObject) {
                    val bankJson = response.getJSONObject("STMSG")
                    val bankInfo = BankInfo()
                    bankInfo.iin = bankJson.getString("BANKID")
                    bankInfo.bankName = bankJson.getString("BANKNAME")
                    activity.bankNames!!.add(bankInfo)
                    activity.dismissDialog()
                } else {
                    val errorMessage = response.getString("STMSG")
                    AppConfig.lastMessage = errorMessage
                    activity.dismissDialog()
                }

                activity.dismissDialog()
                if (activity.bankNames != null) {
                    if (activity.intent.getStringExtra("pagetype") == "SelfBank") {
                        // Every bank is checked, so when names repeat the last matching bank sets
                        // imagePath. The bnm extra must not be null when a match is found, because
                        // of the !!.
                        for (i in 0 until activity.bankNames!!.size) {
                            if (activity.intent.getStringExtra("bnm") == (activity.bankNames!![i] as BankInfo).bankName) {
                                activity.imagePath = (activity.bankNames!![i] as BankInfo).iin
                                activity.passbookImageData = activity.intent.getStringExtra("bnm")!!
                            }
                        }
                    }
                    activity.bankListAdapter = BankAdapter(activity, activity.bankNames!! as ArrayList<Any?>, 4)
                    activity.bankNameInput!!.setAdapter(activity.bankListAdapter)
                    activity.dismissDialog()
                }
            } else {
                // On failure STMSG is both stored in AppConfig.lastMessage and shown, and the
                // dialog is dismissed after the error appears.
                val errorMessage = response.getString("STMSG")
                AppConfig.lastMessage = errorMessage
                BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, errorMessage)
                activity.dismissDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the result of adding a beneficiary. On success a non-empty RNM is copied into the
     * recipient name field and selectedBankCode is set to 1. RNM must be present, or the catch
     * shows a second, error dialog after the success one.
     */
    private fun handleBeneficiaryAdded(response: JSONObject) {
        val activity = target as PSAddBeneficiary
        try {
            val statusCode = response.getInt("STCODE")
            val message = response.getString("STMSG")
            if (statusCode == 0) {
                BaseActivity.showErrorDialog(activity, R.drawable.ic_success_alert, response.getString("STMSG"))
                if (response.getString("RNM") != "") {
                    activity.recipientName.setText(response.getString("RNM"))
                    activity.selectedBankCode = "1"
                }
            } else {
                BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
            BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e2.message.toString())
        }
    }

    /**
     * Fills PSTrnReport's items with one Payee per record, from an STMSG array or a single object,
     * and shows them through a ReceiptAdapter built with 6 while hiding the status view. The list
     * is cleared first, so a failed parse leaves it with the rows read before the failure and the
     * adapter unchanged.
     */
    private fun handleTransactionReport(response: JSONObject) {
        val reportActivity = target as PSTrnReport
        val transactionReports = reportActivity.items
        transactionReports.clear()
        try {
            if (response.getInt("STCODE") == 0) {
                val stMsg = response.get("STMSG")
                if (stMsg is JSONArray) {
                    val responseArray = response.getJSONArray("STMSG")

                    for (i in 0 until responseArray.length()) {
                        val transactionJson = responseArray.getJSONObject(i)
                        val transaction = Payee()
                        transaction.transactionId = transactionJson.getString("TID")
                        transaction.transactionDate = transactionJson.getString("TD")
                        transaction.customerName = transactionJson.getString("CN")
                        transaction.customerMobile = transactionJson.getString("CM")
                        transaction.recipientName = transactionJson.getString("RN")
                        transaction.bankName = transactionJson.getString("BN")
                        transaction.accountNo = transactionJson.getString("AC")
                        transaction.amount = transactionJson.getString("AMT")
                        transaction.utr = transactionJson.getString("UTR")
                        transaction.fee = transactionJson.getString("FEE")
                        transaction.charge = transactionJson.getString("CH")
                        transaction.status = transactionJson.getString("STC")
                        transactionJson.getString("REM")
                        transactionJson.getInt("RNO")
                        transactionReports.add(transaction)
                    }
                } else if (stMsg is JSONObject) {
                    val transactionJson = response.getJSONObject("STMSG")
                    val transaction = Payee()
                    transaction.transactionId = transactionJson.getString("TID")
                    transaction.transactionDate = transactionJson.getString("TD")
                    transaction.customerName = transactionJson.getString("CN")
                    transaction.customerMobile = transactionJson.getString("CM")
                    transaction.recipientName = transactionJson.getString("RN")
                    transaction.bankName = transactionJson.getString("BN")
                    transaction.accountNo = transactionJson.getString("AC")
                    transaction.amount = transactionJson.getString("AMT")
                    transaction.utr = transactionJson.getString("UTR")
                    transaction.fee = transactionJson.getString("FEE")
                    transaction.charge = transactionJson.getString("CH")
                    transaction.status = transactionJson.getString("STC")
                    transactionJson.getString("REM")
                    transactionJson.getInt("RNO")
                    transactionReports.add(transaction)
                }

                // The RecyclerView is made visible and the status view hidden only when rows
                // exist; an empty result leaves both views as they were. recyclerView and
                // statusView must not be null, because of the !!.
                if (transactionReports.size > 0) {
                    val reportAdapter = ReceiptAdapter(reportActivity, transactionReports, 6)
                    val layoutManager = LinearLayoutManager(reportActivity)
                    reportActivity.recyclerView!!.visibility = View.VISIBLE
                    reportActivity.recyclerView!!.layoutManager = layoutManager
                    reportActivity.recyclerView!!.itemAnimator = DefaultItemAnimator()
                    reportActivity.recyclerView!!.adapter = reportAdapter
                    reportActivity.statusView!!.visibility = View.GONE
                }
            } else {
                val errorMessage = response.getString("STMSG")
                BaseActivity.showErrorDialog(reportActivity, R.drawable.ic_alert_dialog, errorMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the category spinner's items: a leading entry named Select, then one CategoryItem for
     * each CATID and CATNM pair. An array of two categories gives Select, first, second, and a
     * single object gives Select plus that one. No id is set on the Select entry here.
     */
    private fun handleCategoryList(response: JSONObject) {
        val activity = target as EcommerceHomePage
        try {
            if (response.getInt("STCODE") == 0) {
                activity.categories = ArrayList()
                val stMsg = response.get("STMSG")
                if (stMsg is JSONArray) {
                    val responseArray = response.getJSONArray("STMSG")
                    var i = 0
                    // The loop adds Select on its first pass, before reading element 0. An empty
                    // array therefore adds Select and then throws, the catch shows the error, and
                    // the spinner adapter is not replaced.
                    while (true) {
                        if (i == 0) {
                            val category = CategoryItem()
                            category.name = "Select"
                            activity.categories!!.add(category)
                        }

                        val responseObject = responseArray.getJSONObject(i)
                        val category2 = CategoryItem()
                        category2.id = responseObject.getInt("CATID")
                        category2.name = responseObject.getString("CATNM")
                        activity.categories!!.add(category2)

                        i++
                        if (i >= responseArray.length()) {
                            break
                        }
                    }
                } else if (stMsg is JSONObject) {
                    val category3 = CategoryItem()
                    category3.name = "Select"
                    activity.categories!!.add(category3)
                    val responseObj = response.getJSONObject("STMSG")
                    val category4 = CategoryItem()
                    category4.id = responseObj.getInt("CATID")
                    category4.name = responseObj.getString("CATNM")
                    activity.categories!!.add(category4)
                }

                // The adapter is built with the category_text_row layout and 10, then its
                // layoutRes and items are set directly before it is stored in listAdapter and put
                // on the spinner.
                if (activity.categories != null && !activity.categories!!.isEmpty()) {
                    val tempCategories = activity.categories!!
                    val adapter = TextRowAdapter(activity, R.layout.category_text_row, 10)
                    adapter.layoutRes = R.layout.category_text_row
                    adapter.items = tempCategories
                    activity.listAdapter = adapter
                    activity.categorySpinner!!.adapter = activity.listAdapter
                }
            } else {
                BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BaseActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Reloads the shared beneficiary cache and hands it to the PSSendMoney screen held as the
     * holder's secondary object. BeneficiaryCache.beneficiaryList must already exist. When it is
     * null nothing is added and the !! below throws into the catch, which shows that exception's
     * message.
     */
    private fun handleBeneficiaryList(response: JSONObject) {
        val holder = target as BusyDialogHolder
        val sendMoneyActivity = holder.secondary as PSSendMoney
        try {
            val statusCode = response.getInt("STCODE")
            val message = response.getString("STMSG")
            if (statusCode == 0) {
                val stMsg = response.get("STMSG")
                val cached = BeneficiaryCache.beneficiaryList
                // The shared list is cleared in place, so any holder of the same list object sees
                // the reload.
                cached?.clear()
                if (stMsg is JSONArray) {
                    val responseArray = response.getJSONArray("STMSG")
                    for (i in 0 until responseArray.length()) {
                        val beneficiaryJson = responseArray.getJSONObject(i)
                        val beneficiary = Beneficiary()
                        beneficiary.setRecipientNo(beneficiaryJson.getString("RNO"))
                        beneficiary.setRecipientId(beneficiaryJson.getString("RID"))
                        beneficiary.setRecipientName(beneficiaryJson.getString("RNM"))
                        beneficiary.setBankName(beneficiaryJson.getString("RBNM"))
                        beneficiary.setIfsc(beneficiaryJson.getString("RIFSC"))
                        beneficiary.setAccountNo(beneficiaryJson.getString("RACNO"))
                        // ASTATUS and VERIFY must be numbers, while the other six fields are
                        // copied as strings. A bad record ends parsing in the catch, leaving the
                        // records added before it in the cache.
                        beneficiary.astatus = beneficiaryJson.getInt("ASTATUS")
                        beneficiary.verify = beneficiaryJson.getInt("VERIFY")
                        BeneficiaryCache.beneficiaryList?.add(beneficiary)
                    }
                } else if (stMsg is JSONObject) {
                    val beneficiaryJson = response.getJSONObject("STMSG")
                    val beneficiary = Beneficiary()
                    beneficiary.setRecipientNo(beneficiaryJson.getString("RNO"))
                    beneficiary.setRecipientId(beneficiaryJson.getString("RID"))
                    beneficiary.setRecipientName(beneficiaryJson.getString("RNM"))
                    beneficiary.setBankName(beneficiaryJson.getString("RBNM"))
                    beneficiary.setIfsc(beneficiaryJson.getString("RIFSC"))
                    beneficiary.setAccountNo(beneficiaryJson.getString("RACNO"))
                    beneficiary.astatus = beneficiaryJson.getInt("ASTATUS")
                    beneficiary.verify = beneficiaryJson.getInt("VERIFY")
                    cached?.add(beneficiary)
                }
                // The screen receives the cache list itself, so later changes to the cache show up
                // in what the screen holds.
                sendMoneyActivity.onDataLoaded(BeneficiaryCache.beneficiaryList!!)
            } else {
                holder.getBaseActivity()
                BaseActivity.showErrorDialog(sendMoneyActivity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            holder.getBaseActivity()
            BaseActivity.showErrorDialog(sendMoneyActivity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Registers Room migrations in a two-level map. The outer key is the start version, kept in
     * insertion order, and the inner TreeMap key is the end version, kept sorted. A second
     * migration with the same start and end replaces the first after a warning on the ROOM tag.
     * For example, 1→2, 2→3 and 1→3 give {1: {2, 3}, 2: {3}}. target must be the LinkedHashMap
     * made by the Int constructor.
     */
    @Suppress("UNCHECKED_CAST")
    fun addMigrations(vararg migrations: Migration) {
        migrations.forEach { migration ->
            val startVersion = migration.startVersion
            val endVersion = migration.endVersion
            val localTarget = target as LinkedHashMap<Int, TreeMap<Int, Migration>>
            val innerMap = localTarget[startVersion]
                ?: TreeMap<Int, Migration>().also { treeMap ->
                    localTarget[startVersion] = treeMap
                }
            if (innerMap.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration ${innerMap[endVersion]} with $migration")
            }
            innerMap[endVersion] = migration
        }
    }

    companion object {
        /**
         * True when gcm.n.e, or its long form gcm.notification.e, holds exactly the text 1. A
         * missing key, true or any other text gives false.
         */
        @JvmStatic
        fun isNotificationFlagged(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Drops the six-character prefix gcm.n., so gcm.n.title becomes title. Keys in the long
         * gcm.notification. form, and all other keys, come back unchanged.
         */
        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }

    /**
     * Reads a string from the Bundle target, trying the exact key first. For gcm.n.body with only
     * gcm.notification.body present, the long key's value is returned. If neither key exists,
     * Bundle.getString gives null.
     */
    fun getRawValue(key: String): String? {
        val bundle = target as Bundle
        var resolvedKey = key

        // Falls back to the long "gcm.notification." form of a key when only that one is present.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val fallbackKey = if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(fallbackKey)) {
                resolvedKey = fallbackKey
            }
        }
        return bundle.getString(resolvedKey)
    }

    /**
     * Gives true for 1 or for true in any letter case. Null, empty and all other text give false,
     * since Boolean.parseBoolean is false for null.
     */
    fun getBoolean(key: String): Boolean {
        val value: String? = getRawValue(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Fail silently and return null
     */
    fun getInteger(key: String): Int? {
        val value: String? = getRawValue(key)
        // Null or empty text gives null without logging. Text such as 12 gives 12, while 1.5 or
        // abc is logged with the short key and gives null.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + value + ") into" +
                            " an int"
                )
                return null
            }
        }
        return null
    }

    /**
     * Fail silently and return null
     */
    fun getEventTime(): Long? {
        val value: String? = getRawValue("gcm.n.event_time")
        // Same rules as getInteger, but the value of gcm.n.event_time is parsed as a long, so
        // numbers past the int range such as 5000000000 are accepted.
        if (!TextUtils.isEmpty(value)) {
            try {
                return java.lang.Long.parseLong(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + value + "" +
                            ") into a long"
                )
                return null
            }
        }
        return null
    }

    /**
     * Fail silently and return null
     */
    fun getLightSettings(): IntArray? {
        // A missing key, empty text or malformed JSON gives null before the array is checked.
        val lightSettingsJsonArr: JSONArray = getJsonArray("gcm.n.light_settings") ?: return null
        val lightSettings = IntArray(3)
        try {
            // Exactly three entries are required: a colour string for Color.parseColor, then two
            // ints. [#00FF00, 300, 700] gives the parsed colour, 300 and 700. A colour equal to
            // Color.BLACK is rejected, and parseColor throws IllegalArgumentException for unknown
            // colour text; both cases reach the second catch and give null.
            if (lightSettingsJsonArr.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val color: Int = Color.parseColor(lightSettingsJsonArr.optString(0))
            if (color == Color.BLACK) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            lightSettings[0] = color
            // optInt turns a missing or non-numeric entry into 0 instead of failing.
            lightSettings[1] = lightSettingsJsonArr.optInt(1)
            lightSettings[2] = lightSettingsJsonArr.optInt(2)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + lightSettingsJsonArr + ". Skipping setting LightSettings"
            )
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + lightSettingsJsonArr + ". " + e.message + ". Skipping setting" +
                        " LightSettings"
            )
            return null
        }
        return lightSettings
    }

    /**
     * Fail silently and return null
     */
    fun getVibrateTimings(): LongArray? {
        // A missing key or malformed JSON gives null. At least two entries are required; each is
        // read with optLong, which gives 0 for text that is not a number. So [0, 250, 100] becomes
        // 0, 250, 100, while [100] gives null.
        val vibrateTimingsJsonArr: JSONArray = getJsonArray("gcm.n.vibrate_timings") ?: return null
        try {
            if (vibrateTimingsJsonArr.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = vibrateTimingsJsonArr.length()
            val vibrateTimings = LongArray(length)

            for (index in 0 until length) {
                vibrateTimings[index] = vibrateTimingsJsonArr.optLong(index)
            }
            return vibrateTimings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + vibrateTimingsJsonArr + ". Skipping setting vibrateTi" +
                        "mings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + vibrateTimingsJsonArr + ". Skipping setting vibrateTi" +
                        "mings."
            )
            return null
        }
    }

    /**
     * Returns a filtered copy, and the target Bundle itself keeps all its keys. Keys are read from
     * the source while removals go to the copy, so the loop never changes the set it walks. For
     * example, google.c.a.c_id, from and gcm.n.title leave only the first two.
     */
    fun getAnalyticsBundle(): Bundle {
        val source = target as Bundle
        val dest = Bundle(source)
        for (key in source.keySet()) {
            // Only analytics keys and the sender are kept.
            if (!key.startsWith("google.c.a.") && key != "from") {
                dest.remove(key)
            }
        }
        return dest
    }

    /**
     * Copies entries into the HashMap target, boxing primitive arrays so that every stored array
     * is an object array. An IntArray of 1 and 2 is stored as an Array<Int?> holding 1 and 2, and
     * null stays null. Keys must be Strings, or the cast throws ClassCastException. A value of any
     * other class, such as a Short or a list, throws IllegalArgumentException, and entries copied
     * before it stay in the map.
     */
    @Suppress("UNCHECKED_CAST")
    fun putAllTyped(map: HashMap<*, *>) {
        for ((entryKey, value) in map) {
            val key = entryKey as String

            // Boxed values and boxed arrays are stored as they are, primitive arrays get boxed.
            (target as HashMap<String, Any?>)[key] =
                if (value == null) {
                    null
                } else {
                    // Classes are compared for equality, so only these exact boxed types, String
                    // and their object arrays are stored unchanged.
                    val valueClass: Class<*> = value.javaClass
                    if (valueClass == Boolean::class.javaObjectType
                        || valueClass == Byte::class.javaObjectType
                        || valueClass == Int::class.javaObjectType
                        || valueClass == Long::class.javaObjectType
                        || valueClass == Float::class.javaObjectType
                        || valueClass == Double::class.javaObjectType
                        || valueClass == String::class.java
                        || valueClass == Array<Boolean>::class.java
                        || valueClass == Array<Byte>::class.java
                        || valueClass == Array<Int>::class.java
                        || valueClass == Array<Long>::class.java
                        || valueClass == Array<Float>::class.java
                        || valueClass == Array<Double>::class.java
                        || valueClass == Array<String>::class.java
                    ) {
                        value
                    } else if (valueClass == BooleanArray::class.java) {
                        val source = value as BooleanArray
                        val boxed = arrayOfNulls<Boolean>(source.size)
                        for (i in source.indices) {
                            boxed[i] = source[i]
                        }
                        boxed
                    } else if (valueClass == ByteArray::class.java) {
                        val source = value as ByteArray
                        val boxed = arrayOfNulls<Byte>(source.size)
                        for (i in source.indices) {
                            boxed[i] = source[i]
                        }
                        boxed
                    } else if (valueClass == IntArray::class.java) {
                        val source = value as IntArray
                        val boxed = arrayOfNulls<Int>(source.size)
                        for (i in source.indices) {
                            boxed[i] = source[i]
                        }
                        boxed
                    } else if (valueClass == LongArray::class.java) {
                        val source = value as LongArray
                        val boxed = arrayOfNulls<Long>(source.size)
                        for (i in source.indices) {
                            boxed[i] = source[i]
                        }
                        boxed
                    } else if (valueClass == FloatArray::class.java) {
                        val source = value as FloatArray
                        val boxed = arrayOfNulls<Float>(source.size)
                        for (i in source.indices) {
                            boxed[i] = source[i]
                        }
                        boxed
                    } else if (valueClass == DoubleArray::class.java) {
                        val source = value as DoubleArray
                        val boxed = arrayOfNulls<Double>(source.size)
                        for (i in source.indices) {
                            boxed[i] = source[i]
                        }
                        boxed
                    } else {
                        throw IllegalArgumentException("Key " + key + " has invalid type " + valueClass)
                    }
                }
        }
    }

    fun getLocalizationKey(key: String): String? {
        // body becomes body_loc_key, and gcm.n.body becomes gcm.n.body_loc_key, which getRawValue
        // may resolve to the gcm.notification. form.
        return getRawValue("${key}_loc_key")
    }

    fun getJsonArray(key: String): JSONArray? {
        val arrayStr = getRawValue(key)
        // Null or empty text gives null silently. Text that is not a JSON array is logged with the
        // short key and also gives null, so callers cannot tell the two apart.
        if (!TextUtils.isEmpty(arrayStr)) {
            try {
                return JSONArray(arrayStr)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + arrayStr + ", falling back to " +
                            "default"
                )
                return null
            }
        }
        return null
    }

    /**
     * Fail silently and return null
     */
    fun getLocalizedMessage(packageName: String?, res: Resources, key: String): String? {
        // Resolves display text in three steps: the literal value of key if it is non-empty;
        // otherwise the string resource named by key_loc_key in packageName; formatted with the
        // key_loc_args values when those exist. For example, an empty body, body_loc_key greeting
        // and body_loc_args [3] give res.getString with the id of greeting and 3.
        val messageFromKey: String? = getRawValue(key)
        if (!TextUtils.isEmpty(messageFromKey)) {
            return messageFromKey
        }

        val resourceId = getLocalizationKey(key)
        if (TextUtils.isEmpty(resourceId)) {
            return null
        }

        val locResourceId: Int = res.getIdentifier(resourceId, "string", packageName)

        // getIdentifier returns 0 when no string resource of that name exists in the package, and
        // the warning then names the short loc_key.
        if (locResourceId == 0) {
            Log.w(
                "NotificationParams",
                stripNotificationPrefix("${key}_loc_key") + " resource not found: $key Default value will be used."
            )
            return null
        }

        // Without args, or with args whose JSON cannot be read, the resource text is returned
        // unformatted.
        val locArgs = getLocalizationArgs(key) ?: return res.getString(locResourceId)

        return try {
            res.getString(locResourceId, *locArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(locArgs) + " Default " +
                        "value will be used.",
                e
            )
            null
        }
    }

    fun getLocalizationArgs(key: String): Array<String?>? {
        val argsArray: JSONArray = getJsonArray(key + "_loc_args") ?: return null
        // The array is as long as the JSON array, and each element is converted with optString, so
        // numbers become their text.
        val array = arrayOfNulls<String>(argsArray.length())
        for (index in array.indices) {
            array[index] = argsArray.optString(index)
        }
        return array
    }
}
