/*
 * Routes the results of network calls back to the screen or adapter that started them. The integer
 * type given at construction picks the target, and owner is cast to the class that type expects.
 * JSON results enter through onResult, which handles type 0 itself, sends types 8 through 29 to
 * handleResponse and sends every other type to HomeItemAdapter; handleResponse then fans out to
 * one branch or private on...Result method per type. Raw string replies arrive through onResponse
 * and network failures through onError; both switch between type 11 and a contact-screen default,
 * while onAuthError, onSuccess and onCancel serve the login screen. Most branches read STCODE,
 * treat 0 as success, and accept STMSG either as one JSON object or as an array of them.
 */
package dordalor.callbacks

import app.adapters2.HomeItemAdapter
import app.aeps.ui.ActiveReportAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.AuthListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.ActiveDormantReport
import com.seltafen.AepsSettelmentActivity
import com.seltafen.Aeps_SettelmentReportActivity
import com.seltafen.CashFreeActivity
import com.seltafen.ChangePassword
import com.seltafen.ComplaintRegister
import com.seltafen.ContactUs
import com.seltafen.DTH
import com.seltafen.DTHActivation
import com.seltafen.DiscountMatrix
import com.seltafen.EarningsReport
import com.seltafen.ForgetPwd
import com.seltafen.InsuranceReportActivity
import com.seltafen.LastTopupActivity
import com.seltafen.Loginactivity
import com.seltafen.Memberdebit
import com.seltafen.NSDLReportActivity
import com.seltafen.OperatorListPage
import com.seltafen.PS_Aeps2FA
import com.seltafen.PS_AepsM
import com.seltafen.R
import com.seltafen.models.ActiveReports
import com.nornenix.MainActivity
import com.nornenix.NP_PaytmUPIActivity
import com.sybevo.NPPTrnRefund
import com.paysprint.onboardinglib.activities.HostActivity
import app.core.CancelClickListener
import app.core.DialogActionListener
import app.core.RechargeActivity
import app.lambda.CaseDispatcher
import kotlin.jvm.internal.Ref
import app.listeners.ServiceSelectionListener
import app.listeners.SettlementItem
import app.listeners.TopupItem
import looper.AppConfig
import model.DTHRegion
import app.model.MemberInfo
import app.report.models.TransactionItem
import app.network.ResponseCallback
import app.receipt.ReceiptAdapter
import callbacks.BackPressListener
import refund.RefundItem
import app.hotel.rooms.ReportAdapter
import state.AppState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback object; [type] selects which screen or adapter in [owner] receives the result.
 */
class ResponseHandler2(
    @JvmField val owner: Any,
    @JvmField val type: Int
) : BackPressListener, ResponseCallback, StringRequestListener, AuthListener {

    /**
     * Handles the complaint submission result: on STCODE 0 it shows STMSG with the success icon
     * and resets the form, otherwise it shows STMSG as an error. The cast runs outside the try, so
     * an owner that is not a ComplaintRegister throws ClassCastException to the caller rather than
     * being caught.
     */
    private fun onComplaintResult(json: JSONObject) {
        val activity = owner as ComplaintRegister
        val defaultCode = ComplaintRegister.defaultFlag
        try {
            // getInt and getString throw JSONException when the key is missing or cannot be
            // converted. That exception lands in the catch below, which only prints the stack
            // trace, so a malformed reply shows no dialog.
            val status = json.getInt("STCODE")
            val message = json.getString("STMSG")
            if (status == 0) {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                // Puts activity.adapter back on the complaint spinner, then blanks the entry
                // fields and lastResponse so nothing from the submitted complaint remains.
                activity.compspinner.adapter = activity.adapter
                activity.edtcompdetails.setText("")
                activity.et_trnid.setText("")
                activity.etMember.setText("")
                activity.lastResponse = ""
                // The SMS pin field is cleared only when AppConfig.isEnabled is true; otherwise it
                // keeps its text.
                if (AppConfig.isEnabled) {
                    activity.edtsmspin.setText("")
                }
                // Focus returns to the details field after the reset, ready for the next
                // complaint.
                activity.edtcompdetails.requestFocus()
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, json.getString("STMSG"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Second-level dispatcher for types 8 through 29 as routed by onResult. Each case casts owner
     * to the one class that type serves, so type and owner must be paired at construction or the
     * cast throws outside any try. Types with no case here, such as 11, 16, 24 and 29, fall to the
     * final PS_AepsM branch.
     */
    fun handleResponse(response: JSONObject) {
        when (type) {
            // Type 8 handles the refund transaction list for NPPTrnRefund. The shared
            // beneficiaries list is cleared before parsing, so after any failure the activity's
            // list is empty rather than holding the previous results.
            8 -> {
                val activity = owner as NPPTrnRefund
                val beneficiaries = activity.beneficiaries
                beneficiaries.clear()
                try {
                    if (response.getInt("STCODE") == 0) {
                        // STMSG may be an array, giving one RefundItem per element, or a single
                        // object, giving one item. Any other value, such as a plain string, adds
                        // nothing and leaves the list empty.
                        if (response["STMSG"] is JSONArray) {
                            val array = response.getJSONArray("STMSG")
                            for (j in 0 until array.length()) {
                                val msg = array.getJSONObject(j)
                                val refundItem = RefundItem()
                                refundItem.transactionId = msg.getString("TID")
                                refundItem.transactionDate = msg.getString("TD")
                                refundItem.customerName = msg.getString("CN")
                                refundItem.customerMobile = msg.getString("CM")
                                refundItem.recipientName = msg.getString("RN")
                                refundItem.recipientMobile = msg.getString("RM")
                                refundItem.bankName = msg.getString("BN")
                                refundItem.accountNo = msg.getString("AC")
                                refundItem.amount = msg.getString("AMT")
                                refundItem.utr = msg.getString("UTR")
                                refundItem.fee = msg.getString("FEE")
                                refundItem.charge = msg.getString("CH")
                                refundItem.status = msg.getString("ST")
                                // REM and RNO are read and discarded. Because getString and getInt
                                // throw on a missing key, a record lacking either still aborts the
                                // whole parse into the catch.
                                msg.getString("REM")
                                msg.getInt("RNO")
                                beneficiaries.add(refundItem)
                            }
                        } else if (response["STMSG"] is JSONObject) {
                            val msg = response.getJSONObject("STMSG")
                            val refundItem = RefundItem()
                            refundItem.transactionId = msg.getString("TID")
                            refundItem.transactionDate = msg.getString("TD")
                            refundItem.customerName = msg.getString("CN")
                            refundItem.customerMobile = msg.getString("CM")
                            refundItem.recipientName = msg.getString("RN")
                            refundItem.recipientMobile = msg.getString("RM")
                            refundItem.bankName = msg.getString("BN")
                            refundItem.accountNo = msg.getString("AC")
                            refundItem.amount = msg.getString("AMT")
                            refundItem.utr = msg.getString("UTR")
                            refundItem.fee = msg.getString("FEE")
                            refundItem.charge = msg.getString("CH")
                            refundItem.status = msg.getString("ST")
                            msg.getString("REM")
                            msg.getInt("RNO")
                            beneficiaries.add(refundItem)
                        }
                        // The recycler is populated only when at least one item parsed; with zero
                        // items on success, nothing on screen is changed.
                        if (beneficiaries.size > 0) {
                            // Layout manager, animator and a new ReceiptAdapter are set each time
                            // a result arrives, and the date range label is hidden once rows are
                            // shown.
                            val receiptAdapter = ReceiptAdapter(activity, beneficiaries, 0)
                            activity.transactionList!!.visibility = View.VISIBLE
                            activity.transactionList!!.layoutManager = LinearLayoutManager(activity)
                            activity.transactionList!!.itemAnimator = DefaultItemAnimator()
                            activity.transactionList!!.adapter = receiptAdapter
                            activity.dateRangeLabel!!.visibility = View.GONE
                        }
                    } else {
                        // On a non-zero STCODE, STMSG is shown as the error text and the
                        // transaction list is hidden.
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                        activity.transactionList!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Any JSON error, including one missing field in a single record, is reported
                    // with the exception's message as the dialog text.
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
            // Type 9 targets a ReceiptAdapter rather than an activity. Its baseActivity's dialog
            // is dismissed on every path (success, failure or exception) before the message dialog
            // is shown on the adapter's context.
            9 -> {
                val adapter2 = owner as ReceiptAdapter
                val context = adapter2.context
                try {
                    val status = response.getInt("STCODE")
                    val message = response.getString("STMSG")
                    if (status == 0) {
                        adapter2.baseActivity.dismissDialog()
                        RechargeActivity.showErrorDialog(context, R.drawable.ic_success_alert, message)
                    } else {
                        adapter2.baseActivity.dismissDialog()
                        RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    adapter2.baseActivity.dismissDialog()
                    RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
            // Type 10 handles the active/dormant member report. selectedItems is emptied and the
            // search box text cleared before parsing, so each reply replaces the previous result
            // rather than adding to it.
            10 -> {
                val activity = owner as ActiveDormantReport
                val items = activity.selectedItems
                items.clear()
                val autoComplete = activity.autoCompleteText
                autoComplete.text.clear()
                try {
                    val status = response.getInt("STCODE")
                    val message = response.getString("STMSG")
                    if (status == 0) {
                        // The same array-or-object rule as type 8 applies. Each array element, or
                        // the single object, becomes one ActiveReports built from fourteen string
                        // fields passed in a fixed constructor order.
                        if (response["STMSG"] is JSONArray) {
                            val array = response.getJSONArray("STMSG")
                            for (j in 0 until array.length()) {
                                val msg = array.getJSONObject(j)
                                items.add(
                                    ActiveReports(
                                        msg.getString("SNO"),
                                        msg.getString("MID"),
                                        msg.getString("MCODE"),
                                        msg.getString("PCODE"),
                                        msg.getString("MNAME"),
                                        msg.getString("MNO"),
                                        msg.getString("FNAME"),
                                        msg.getString("STATUS"),
                                        msg.getString("EMAIL"),
                                        msg.getString("RDATE"),
                                        msg.getString("FADD"),
                                        msg.getString("PC"),
                                        msg.getString("BALANCE"),
                                        msg.getString("COMMISSION")
                                    )
                                )
                            }
                        } else if (response["STMSG"] is JSONObject) {
                            val msg = response.getJSONObject("STMSG")
                            items.add(
                                ActiveReports(
                                    msg.getString("SNO"),
                                    msg.getString("MID"),
                                    msg.getString("MCODE"),
                                    msg.getString("PCODE"),
                                    msg.getString("MNAME"),
                                    msg.getString("MNO"),
                                    msg.getString("FNAME"),
                                    msg.getString("STATUS"),
                                    msg.getString("EMAIL"),
                                    msg.getString("RDATE"),
                                    msg.getString("FADD"),
                                    msg.getString("PC"),
                                    msg.getString("BALANCE"),
                                    msg.getString("COMMISSION")
                                )
                            )
                        }
                        // Unlike type 8, an empty result on success shows a "No records Found!"
                        // dialog and hides both the export button and the list. The export button
                        // is visible only while rows are shown.
                        if (items.isNotEmpty()) {
                            activity.btnExport.visibility = View.VISIBLE
                            val recyclerView = activity.recyclerView!!
                            recyclerView.visibility = View.VISIBLE
                            recyclerView.layoutManager = LinearLayoutManager(activity)
                            recyclerView.itemAnimator = DefaultItemAnimator()
                            recyclerView.adapter = ActiveReportAdapter(items, 0)
                        } else {
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "No records Found!")
                            activity.btnExport.visibility = View.GONE
                            activity.recyclerView!!.visibility = View.GONE
                        }
                    } else {
                        // Every failure path, whether an error code or an exception, hides the
                        // export button and the list, so neither stays visible from an earlier
                        // result.
                        activity.btnExport.visibility = View.GONE
                        activity.recyclerView!!.visibility = View.GONE
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    }
                } catch (e: Exception) {
                    activity.btnExport.visibility = View.GONE
                    activity.recyclerView!!.visibility = View.GONE
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
                    e.printStackTrace()
                }
            }
            // Type 12 handles the AEPS settlement report. reports is cleared up front, then filled
            // with one SettlementItem per STMSG record, each taking ten string fields.
            12 -> {
                val activity = owner as Aeps_SettelmentReportActivity
                val reports = activity.reports
                reports.clear()
                try {
                    if (response.getInt("STCODE") == 0) {
                        if (response["STMSG"] is JSONArray) {
                            val array = response.getJSONArray("STMSG")
                            for (j in 0 until array.length()) {
                                val msg = array.getJSONObject(j)
                                val settlementItem = SettlementItem()
                                settlementItem.date = msg.getString("TD")
                                settlementItem.type = msg.getString("TT")
                                settlementItem.accountNo = msg.getString("ACNO")
                                settlementItem.bankName = msg.getString("BN")
                                settlementItem.remarks = msg.getString("REM")
                                settlementItem.amount = msg.getString("AMT")
                                settlementItem.totalAmount = msg.getString("TAMT")
                                settlementItem.percent = msg.getString("DPER")
                                settlementItem.drs = msg.getString("DRS")
                                settlementItem.status = msg.getString("STT")
                                reports.add(settlementItem)
                            }
                        } else if (response["STMSG"] is JSONObject) {
                            val msg = response.getJSONObject("STMSG")
                            val settlementItem = SettlementItem()
                            settlementItem.date = msg.getString("TD")
                            settlementItem.type = msg.getString("TT")
                            settlementItem.accountNo = msg.getString("ACNO")
                            settlementItem.bankName = msg.getString("BN")
                            settlementItem.remarks = msg.getString("REM")
                            settlementItem.amount = msg.getString("AMT")
                            settlementItem.totalAmount = msg.getString("TAMT")
                            settlementItem.percent = msg.getString("DPER")
                            settlementItem.drs = msg.getString("DRS")
                            settlementItem.status = msg.getString("STT")
                            reports.add(settlementItem)
                        }
                        if (reports.size > 0) {
                            // pageName is non-null-asserted. If it is unset, the
                            // NullPointerException goes to the catch, which only prints the trace
                            // and leaves the list as it was.
                            val reportAdapter = ReportAdapter(activity, reports, activity.pageName!!, 19)
                            activity.settlementList!!.visibility = View.VISIBLE
                            activity.settlementList!!.layoutManager = LinearLayoutManager(activity)
                            activity.settlementList!!.itemAnimator = DefaultItemAnimator()
                            activity.settlementList!!.adapter = reportAdapter
                        }
                    } else {
                        // On a non-zero code the settlement list is hidden first, then STMSG is
                        // shown as the error.
                        activity.settlementList!!.visibility = View.GONE
                        val message = response.getString("STMSG")
                        if (message.contains("Transaction Not Found", true)) {
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                        } else {
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                        }
                    }
                } catch (e: Exception) {
                    // Parse errors in this branch are only logged; no dialog is shown.
                    e.printStackTrace()
                }
            }
            // Type 13 hands the whole response to CashFreeActivity.handleResponse without
            // inspecting it.
            13 -> {
                val activity = owner as CashFreeActivity
                activity.handleResponse(response)
            }
            // Type 14 handles the password change result.
            14 -> {
                val activity = owner as ChangePassword
                val defaultCode = ChangePassword.defaultFlag
                try {
                    // STCODE is compared as text. org.json's getString returns the string form of
                    // a number, so both 0 and "0" match.
                    if (response.getString("STCODE") == "0") {
                        // Success uses a non-cancelable dialog whose OK button is wired to
                        // DialogActionListener with code 10, so the user can leave it only through
                        // that button.
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.alert_title)
                        builder.setMessage(response.getString("STMSG"))
                        builder.setPositiveButton("OK", DialogActionListener(activity, 10))
                        builder.setCancelable(false)
                        builder.show()
                    } else {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Types 15, 17 to 21, 23 and 25 to 28 go to the private helpers below, each casting
            // owner the same way.
            15 -> onComplaintResult(response)
            17 -> onDthBalanceResult(response)
            18 -> onDthActivationResult(response)
            19 -> onDiscountMatrixResult(response)
            20 -> onEarningsResult(response)
            21 -> onForgetPwdResult(response)
            // Type 22 delegates parsing to InsuranceReportActivity.parseMemberList, passing a
            // CaseDispatcher built with code 7 on the same activity.
            22 -> {
                val activity = owner as InsuranceReportActivity
                activity.parseMemberList(response, CaseDispatcher(activity, 7))
            }
            23 -> onLastTopupResult(response)
            25 -> onMemberDebitResult(response)
            26 -> onNsdlReportResult(response)
            27 -> onOperatorListResult(response)
            28 -> onPsAeps2faResult(response)
            else -> {
                // The fallback branch prepares the PS_AepsM launch. Its sequence matches
                // onPsAeps2faResult step for step and differs only in the activity class.
                val activity = owner as PS_AepsM
                val defaultIndex = PS_AepsM.INITIAL_INDEX
                try {
                    val status = response.getInt("STCODE")
                    response.getString("STMSG")
                    // A non-zero code shows STMSG and stops before any location or intent work.
                    if (status != 0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                        return
                    }
                    // If either stored coordinate is an empty string, the flow stops to call
                    // requestLocationPermission only when hasPermissions returns true. When
                    // hasPermissions returns false, execution continues and the empty coordinates
                    // go into the intent.
                    if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                        if (RechargeActivity.hasPermissions(activity, activity.PERMISSIONS)) {
                            activity.requestLocationPermission()
                            return
                        }
                    }
                    // STMSG must be an object here. getJSONObject throws otherwise, which sends
                    // control to the outer catch.
                    val data = response.getJSONObject("STMSG")
                    // refNo is stored on the activity before HostActivity is started.
                    activity.refNo = data.getString("REFNO")
                    // The intent carries PID and JWTKEY from the reply, plus the member code,
                    // mobile, coordinates, firm and email held in AppConfig.
                    val intent = Intent(activity, HostActivity::class.java).apply {
                        putExtra("pId", data.getString("PID"))
                        putExtra("pApiKey", data.getString("JWTKEY"))
                        putExtra("mCode", AppConfig.memberCode)
                        putExtra("mobile", AppConfig.mobile)
                        putExtra("lat", AppConfig.latitude)
                        putExtra("lng", AppConfig.longitude)
                        putExtra("firm", AppConfig.firm)
                        putExtra("email", AppConfig.email)
                        addFlags(65536)
                    }
                    // startActivityForResult with request code 999 runs before the extras are
                    // copied below, so requestXml is set only after the launch has been requested.
                    activity.startActivityForResult(intent, 999)
                    Bundle()
                    // Every extra in the intent is copied key by key into a JSON object, and its
                    // string form is stored as requestXml. A put that throws shows "Data Passing
                    // Error" and the loop continues with the next key.
                    val bundle = intent.extras!!
                    val jsonObject = JSONObject()
                    val iterator = bundle.keySet()!!.iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        try {
                            jsonObject.put(key, bundle[key])
                        } catch (e: Exception) {
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Data Passing Error")
                            e.printStackTrace()
                        }
                    }
                    activity.requestXml = jsonObject.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception here, including a missing PID, JWTKEY or REFNO, is shown with
                    // its message.
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
                }
            }
        }
    }

    /**
     * Type 17 handles the DTH recharge result. On success the global AppConfig balance and
     * discount are replaced from BALANCE and DISCOUNT. If either key is missing, the exception is
     * thrown before the form is cleared and surfaces as an error dialog.
     */
    private fun onDthBalanceResult(response: JSONObject) {
        val activity = owner as DTH
        val defaultCode = activity.operatorCode
        try {
            val status = response.getInt("STCODE")
            val message = response.getString("STMSG")
            if (status == 0) {
                AppConfig.balance = response.getString("BALANCE")
                AppConfig.discount = response.getString("DISCOUNT")
                activity.binding.etMobile.setText("")
                activity.binding.phoneInput.setText("")
                activity.binding.amountInput.setText("")
                activity.binding.etMobile.requestFocus()
                // The success message is shown only after the three fields are reset and focus has
                // returned to the mobile field.
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Type 18 handles the DTH activation result and resets the whole activation form on success.
     */
    private fun onDthActivationResult(response: JSONObject) {
        val activity = owner as DTHActivation
        val defaultPosition = DTHActivation.defaultPosition
        try {
            val status = response.getInt("STCODE")
            // Reading STMSG through get throws JSONException when the key is absent, so both
            // branches below can rely on it being present.
            response["STMSG"] as Any
            if (status == 0) {
                val message = response.getString("STMSG")
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                // Each input field is non-null-asserted. If one is null, the NPE is caught below,
                // which dismisses the dialog and shows the exception message after the success
                // dialog has already appeared.
                activity.cardNumberInput!!.setText("")
                activity.mobileInput!!.setText("")
                activity.amountInput!!.setText("")
                activity.emailInput!!.setText("")
                activity.nameInput!!.setText("")
                activity.codeInput!!.setText("")
                activity.pinInput!!.setText("")
                // The state spinner goes back to its first position. resetForm and
                // clearSpinnerAdapters then run in that order before focus moves to the card
                // number field.
                activity.stateSpinner!!.setSelection(0)
                activity.resetForm()
                activity.clearSpinnerAdapters()
                activity.cardNumberInput!!.requestFocus()
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
            }
            // dismissDialog runs after the result dialog on both success and failure, and again in
            // the catch, so the progress dialog is closed on every path through the try.
            activity.dismissDialog()
        } catch (e: Exception) {
            e.printStackTrace()
            activity.dismissDialog()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Type 19 loads the discount matrix services. Each STLIST entry adds its STID as a DTHRegion
     * to serviceItems and its STNAME to matrixItems in the same step. This keeps the two lists
     * index-aligned for the spinner and its selection listener.
     */
    private fun onDiscountMatrixResult(response: JSONObject) {
        val activity = owner as DiscountMatrix
        val serviceItems = activity.serviceItems
        val serviceNames = activity.matrixItems
        try {
            if (response.getInt("STCODE") == 0) {
                // Unlike the STMSG handlers, a non-array STLIST is always read as an object. Any
                // other value makes getJSONObject throw, which is shown as an error dialog with
                // the exception message.
                if (response["STLIST"] is JSONArray) {
                    val array = response.getJSONArray("STLIST")
                    for (j in 0 until array.length()) {
                        val msg = array.getJSONObject(j)
                        val dthRegion = DTHRegion()
                        dthRegion.regionId = msg.getString("STID")
                        serviceNames.add("" + msg.getString("STNAME"))
                        serviceItems.add(dthRegion)
                    }
                } else {
                    val msg = response.getJSONObject("STLIST")
                    val dthRegion = DTHRegion()
                    dthRegion.regionId = msg.getString("STID")
                    serviceNames.add("" + msg.getString("STNAME"))
                    serviceItems.add(dthRegion)
                }
                // The names list backs an ArrayAdapter using simple_list_item_1, and picks are
                // handled by a ServiceSelectionListener built with code 0.
                if (serviceNames.isNotEmpty()) {
                    val spinnerAdapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, serviceNames)
                    activity.spServiceName.adapter = spinnerAdapter
                    activity.spServiceName.onItemSelectedListener = ServiceSelectionListener(activity, 0)
                } else {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "No Service Found")
                }
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
            }
        } catch (e: Exception) {
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Type 20 handles the earnings report. Totals from TAMT, TCHG and TDISC are written to the
     * binding before the rows are parsed, so they stay on screen even if a later row fails.
     */
    private fun onEarningsResult(response: JSONObject) {
        val activity = owner as EarningsReport
        val items = activity.items
        items.clear()
        try {
            if (response.getInt("STCODE") == 0) {
                val str = response["STMSG"]
                val binding = activity.reportBinding
                binding.totalAmount.setText(response.getString("TAMT"))
                binding.totalCharge.setText(response.getString("TCHG"))
                binding.totalDiscount.setText(response.getString("TDISC"))
                if (str is JSONArray) {
                    val array = response.getJSONArray("STMSG")
                    for (j in 0 until array.length()) {
                        val msg = array.getJSONObject(j)
                        val transactionItem = TransactionItem()
                        // SID is read and discarded; getString still throws if it is missing,
                        // aborting the parse.
                        msg.getString("SID")
                        transactionItem.serviceName = msg.getString("SNAME")
                        transactionItem.transactionCount = msg.getString("TTRN")
                        transactionItem.charge = msg.getString("CHG")
                        transactionItem.discount = msg.getString("DISC")
                        transactionItem.totalAmount = msg.getString("TAMT")
                        items.add(transactionItem)
                    }
                } else if (str is JSONObject) {
                    val msg = response.getJSONObject("STMSG")
                    val transactionItem = TransactionItem()
                    msg.getString("SID")
                    transactionItem.serviceName = msg.getString("SNAME")
                    transactionItem.transactionCount = msg.getString("TTRN")
                    transactionItem.charge = msg.getString("CHG")
                    transactionItem.discount = msg.getString("DISC")
                    transactionItem.totalAmount = msg.getString("TAMT")
                    items.add(transactionItem)
                }
                // The report list is shown and rebound only when at least one row parsed.
                if (items.size > 0) {
                    val reportAdapter = ReportAdapter(activity, items, 14)
                    activity.reportList!!.visibility = View.VISIBLE
                    activity.reportList!!.layoutManager = LinearLayoutManager(activity)
                    activity.reportList!!.itemAnimator = DefaultItemAnimator()
                    activity.reportList!!.adapter = reportAdapter
                }
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                activity.reportList!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Parse errors only print a stack trace; no dialog appears and the list keeps its
            // previous state.
            e.printStackTrace()
        }
    }

    /**
     * Type 21 handles the forgot-password result. Success shows a cancelable dialog (unlike type
     * 14) whose OK button is wired to DialogActionListener with code 14. Failure shows STMSG as an
     * error, and parse errors are only logged.
     */
    private fun onForgetPwdResult(response: JSONObject) {
        val activity = owner as ForgetPwd
        val defaultFlag = ForgetPwd.DEFAULT_FLAG
        try {
            val status = response.getInt("STCODE")
            val message = response.getString("STMSG")
            if (status == 0) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.alert_title)
                builder.setMessage(message)
                builder.setPositiveButton("OK", DialogActionListener(activity, 14))
                builder.show()
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Type 23 handles the last top-up report for LastTopupActivity. topupList is cleared before
     * parsing and filled with one TopupItem per record, each taking eleven string fields.
     */
    private fun onLastTopupResult(response: JSONObject) {
        val activity = owner as LastTopupActivity
        val topupList = activity.topupList
        topupList.clear()
        try {
            if (response.getInt("STCODE") == 0) {
                if (response["STMSG"] is JSONArray) {
                    val msg = response.getJSONArray("STMSG")
                    for (j in 0 until msg.length()) {
                        val msg2 = msg.getJSONObject(j)
                        val topupItem = TopupItem()
                        topupItem.inactiveSince = msg2.getString("INATIVESINCE")
                        topupItem.firmName = msg2.getString("FIRMNAME")
                        topupItem.memberCode = msg2.getString("MEMBERCODE")
                        topupItem.firstName = msg2.getString("FIRSTNM")
                        topupItem.topupDate = msg2.getString("TOPUPDATE")
                        topupItem.mobile = msg2.getString("MOBILENO")
                        topupItem.topupAmount = msg2.getString("TOPUPAMT")
                        topupItem.topupBy = msg2.getString("TOPUPBY")
                        topupItem.mode = msg2.getString("MODE")
                        topupItem.balance = msg2.getString("BALANCE")
                        topupItem.dmrBalance = msg2.getString("DMRBAL")
                        topupList.add(topupItem)
                    }
                } else if (response["STMSG"] is JSONObject) {
                    val msg = response.getJSONObject("STMSG")
                    val topupItem = TopupItem()
                    topupItem.inactiveSince = msg.getString("INATIVESINCE")
                    topupItem.firmName = msg.getString("FIRMNAME")
                    topupItem.memberCode = msg.getString("MEMBERCODE")
                    topupItem.firstName = msg.getString("FIRSTNM")
                    topupItem.topupDate = msg.getString("TOPUPDATE")
                    topupItem.mobile = msg.getString("MOBILENO")
                    topupItem.topupAmount = msg.getString("TOPUPAMT")
                    topupItem.topupBy = msg.getString("TOPUPBY")
                    topupItem.mode = msg.getString("MODE")
                    topupItem.balance = msg.getString("BALANCE")
                    topupItem.dmrBalance = msg.getString("DMRBAL")
                    topupList.add(topupItem)
                }
                // With zero rows on success, the recycler keeps its previous visibility and
                // adapter.
                if (topupList.size > 0) {
                    val reportAdapter = ReportAdapter(activity, topupList, 22)
                    activity.recyclerView!!.visibility = View.VISIBLE
                    activity.recyclerView!!.layoutManager = LinearLayoutManager(activity)
                    activity.recyclerView!!.itemAnimator = DefaultItemAnimator()
                    activity.recyclerView!!.adapter = reportAdapter
                }
            } else {
                // On an error code the list is hidden, then STMSG is shown in an error dialog.
                activity.recyclerView!!.visibility = View.GONE
                val message = response.getString("STMSG")
                if (message.contains("Transaction Not Found", true)) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                } else {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Type 25 handles the member debit lookup. Each parsed record replaces
     * activity.responseHandler with a new MemberInfo, so for an array only the last element
     * survives. For example, a three-element STMSG leaves the third member's values.
     */
    private fun onMemberDebitResult(response: JSONObject) {
        val activity = owner as Memberdebit
        val defaultFlag = Memberdebit.DEFAULT_FLAG
        try {
            if (response.getInt("STCODE") == 0) {
                // The returned text is discarded. getString throws only when STMSG is absent or
                // null, because it turns arrays and objects into text.
                response.getString("STMSG")
                val str2 = response["STMSG"]
                if (str2 is JSONArray) {
                    val array = response.getJSONArray("STMSG")
                    for (j in 0 until array.length()) {
                        val msg = array.getJSONObject(j)
                        activity.responseHandler = MemberInfo()
                        msg.getString("MEMBERID")
                        activity.responseHandler?.memberCode = msg.getString("MEMBERCODE")
                        activity.responseHandler?.firmName = msg.getString("FIRMNAME")
                        activity.responseHandler?.refill = msg.getString("REFILL")
                        activity.responseHandler?.received = msg.getString("RECEIVED")
                        activity.responseHandler?.debit = msg.getString("DEBIT")
                        activity.responseHandler?.outstanding = msg.getString("OUTSTANDING")
                        activity.responseHandler?.balance = msg.getString("BALANCE")
                    }
                } else if (str2 is JSONObject) {
                    val msg = response.getJSONObject("STMSG")
                    activity.responseHandler = MemberInfo()
                    msg.getString("MEMBERID")
                    activity.responseHandler?.memberCode = msg.getString("MEMBERCODE")
                    activity.responseHandler?.firmName = msg.getString("FIRMNAME")
                    activity.responseHandler?.refill = msg.getString("REFILL")
                    activity.responseHandler?.received = msg.getString("RECEIVED")
                    activity.responseHandler?.debit = msg.getString("DEBIT")
                    activity.responseHandler?.outstanding = msg.getString("OUTSTANDING")
                    activity.responseHandler?.balance = msg.getString("BALANCE")
                }
                // After parsing, isLoading is set and the five labels are filled from serviceUrl2,
                // selectedMemberCode, selectedMemberName and the outstanding and balance of the
                // stored MemberInfo. If STMSG was neither an array nor an object, the MemberInfo
                // left by an earlier call, or null, supplies those values.
                activity.isLoading = true
                activity.statusLabel!!.text = activity.serviceUrl2
                activity.nameLabel!!.text = activity.selectedMemberCode
                activity.codeLabel!!.text = activity.selectedMemberName
                activity.amountLabel!!.text = activity.responseHandler?.outstanding
                activity.debitLabel!!.text = activity.responseHandler?.balance
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Type 26 handles the NSDL report. There is no try here, so a missing STCODE or a bad record
     * throws JSONException out through handleResponse to onResult.
     */
    private fun onNsdlReportResult(response: JSONObject) {
        val activity = owner as NSDLReportActivity
        val transactions = activity.transactions
        // STCODE is compared as text, so numeric 0 and string "0" both count as success.
        if (response.getString("STCODE") == "0") {
            val str = response["STMSG"]
            transactions.clear()
            // Each record is built by NSDLReportActivity.parseTransaction: a single object yields
            // one row, and an array yields one row per element.
            if (str is JSONObject) {
                transactions.add(NSDLReportActivity.parseTransaction(response.getJSONObject("STMSG")))
            } else if (str is JSONArray) {
                val array = response.getJSONArray("STMSG")
                val length = array.length()
                var j = 0
                while (j < length) {
                    transactions.add(NSDLReportActivity.parseTransaction(array.getJSONObject(j)))
                    j++
                }
            } else {
                // When STMSG is neither an object nor an array, an error dialog is shown, but
                // execution continues and binds the now empty list.
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "App: Invalid JSON Response ")
            }
            // On each success, a fresh ReportAdapter with code 23 is given the activity's
            // transactions list and attached to the binding's transactionRecycler.
            val reportAdapter = ReportAdapter(23)
            reportAdapter.items = transactions
            (activity.getBinding().transactionRecycler as RecyclerView).setHasFixedSize(false)
            (activity.getBinding().transactionRecycler as RecyclerView).layoutManager = LinearLayoutManager(activity)
            (activity.getBinding().transactionRecycler as RecyclerView).adapter = reportAdapter
        } else {
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
        }
    }

    /**
     * Type 27 handles the operator list. If the activity already returns services for its
     * serviceType, those are shown and the response is not read at all. Only when that lookup is
     * empty is the reply parsed and stored.
     */
    private fun onOperatorListResult(response: JSONObject) {
        val activity = owner as OperatorListPage
        val currentTab2 = activity.serviceType
        val currentTab = activity.dbHelper3
        // services stays null when the reply has a non-zero code or fails to parse, which leads to
        // the "Empty Data" dialog at the end.
        var services: ArrayList<DTHRegion>? = null
        if (activity.getServicesByType(currentTab2).size > 0) {
            services = activity.getServicesByType(currentTab2)
        } else {
            val operatorList = ArrayList<DTHRegion>()
            try {
                if (response.getInt("STCODE") == 0) {
                    // An array yields one DTHRegion per element. Any other STMSG is read as one
                    // object, and getJSONObject throws if it is not one.
                    if (response["STMSG"] is JSONArray) {
                        val array = response.getJSONArray("STMSG")
                        for (j in 0 until array.length()) {
                            val msg = array.getJSONObject(j)
                            val dthRegion = DTHRegion()
                            dthRegion.serviceId = msg.getString("SERVICEID")
                            dthRegion.operatorId = msg.getString("OPERATORID")
                            dthRegion.serviceMode = msg.getString("SERVICEMODE")
                            dthRegion.serviceName = msg.getString("SERVICENAME")
                            dthRegion.serviceType = msg.getString("SERVICETYPE")
                            dthRegion.smsCode = msg.getString("SMSCODE")
                            dthRegion.link = msg.getString("LINK")
                            dthRegion.remarks = msg.getString("REMARKS")
                            // UB is read with getInt, so a non-numeric value aborts the parse and
                            // leaves services null.
                            dthRegion.ub = msg.getInt("UB")
                            operatorList.add(dthRegion)
                        }
                    } else {
                        val msg = response.getJSONObject("STMSG")
                        val dthRegion = DTHRegion()
                        dthRegion.serviceId = msg.getString("SERVICEID")
                        dthRegion.operatorId = msg.getString("OPERATORID")
                        dthRegion.serviceMode = msg.getString("SERVICEMODE")
                        dthRegion.serviceName = msg.getString("SERVICENAME")
                        dthRegion.serviceType = msg.getString("SERVICETYPE")
                        dthRegion.smsCode = msg.getString("SMSCODE")
                        dthRegion.link = msg.getString("LINK")
                        dthRegion.remarks = msg.getString("REMARKS")
                        dthRegion.ub = msg.getInt("UB")
                        operatorList.add(dthRegion)
                    }
                    // The table named by activity.tableName is cleared and refilled only when at
                    // least one operator parsed, so an empty reply does not remove the stored
                    // rows.
                    if (operatorList.size > 0) {
                        currentTab.clearTable(activity.tableName)
                        currentTab.insertOperators(activity.tableName, operatorList)
                    }
                    // services is re-read through getServicesByType rather than taken from
                    // operatorList, so the screen shows whatever that lookup returns after the
                    // insert.
                    services = activity.getServicesByType(currentTab2)
                } else {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // activity.services keeps its previous value when services is null.
        activity.services = services ?: activity.services
        // On a non-zero code the user sees the STMSG dialog followed by "Empty Data".
        if (services != null) {
            activity.showServices(services)
        } else {
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Empty Data")
        }
    }

    /**
     * Type 28 handles the PS_Aeps2FA launch with the same steps as the PS_AepsM fallback in
     * handleResponse. It stops on a non-zero code, and stops for location when a coordinate is
     * empty and hasPermissions is true. Otherwise it stores REFNO, starts HostActivity with
     * request code 999 and saves the intent extras as JSON in requestXml.
     */
    private fun onPsAeps2faResult(response: JSONObject) {
        val activity = owner as PS_Aeps2FA
        val defaultCode = PS_Aeps2FA.defaultCode
        try {
            val status = response.getInt("STCODE")
            response.getString("STMSG")
            if (status != 0) {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, response.getString("STMSG"))
                return
            }
            if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                if (RechargeActivity.hasPermissions(activity, activity.PERMISSIONS)) {
                    activity.requestLocationPermission()
                    return
                }
            }
            val data = response.getJSONObject("STMSG")
            activity.refNo = data.getString("REFNO")
            val intent = Intent(activity, HostActivity::class.java).apply {
                putExtra("pId", data.getString("PID"))
                putExtra("pApiKey", data.getString("JWTKEY"))
                putExtra("mCode", AppConfig.memberCode)
                putExtra("mobile", AppConfig.mobile)
                putExtra("lat", AppConfig.latitude)
                putExtra("lng", AppConfig.longitude)
                putExtra("firm", AppConfig.firm)
                putExtra("email", AppConfig.email)
                addFlags(65536)
            }
            activity.startActivityForResult(intent, 999)
            Bundle()
            // The putExtra calls above guarantee the intent has extras, so the non-null assertion
            // holds here.
            val bundle = intent.extras!!
            val jsonObject = JSONObject()
            val iterator = bundle.keySet()!!.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                try {
                    jsonObject.put(key, bundle[key])
                } catch (e: Exception) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Data Passing Error")
                    e.printStackTrace()
                }
            }
            activity.requestXml = jsonObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    /**
     * Entry point from ResponseCallback. JSONException is declared because type 0 reads STCODE,
     * STMSG and LNK outside any try, and the NSDL branch of handleResponse can pass exceptions
     * through.
     */
    @Throws(JSONException::class)
    override fun onResult(response: JSONObject) {
        when (type) {
            0 -> {
                val activity = owner as NP_PaytmUPIActivity
                // Type 0 handles the UPI payment request. The progress indicator is dismissed on
                // both outcomes before any dialog appears.
                if (response.getInt("STCODE") == 0) {
                    activity.dismissProgress()
                    var str = response.getString("STMSG")
                    // The link is held in a Ref.ObjectRef so that the same holder is shared with
                    // the PaymentDialogClickListener behind the Share button.
                    val objectRef = Ref.ObjectRef<Any?>()
                    objectRef.element = response.getString("LNK")
                    // The message is STMSG, a newline, then LNK; for STMSG "Request sent" and LNK
                    // "abc", the dialog shows "Request sent" with "abc" on the next line.
                    str = str + "\n" + objectRef.element as String
                    val builder = android.app.AlertDialog.Builder(activity)
                    builder.setMessage(str)
                        .setTitle(AppState.appName)
                        .setIcon(R.drawable.ic_success_dialog)
                        .setCancelable(false)
                        .setPositiveButton("Ok", CancelClickListener(8))
                        .setNegativeButton("Share", PaymentDialogClickListener(0, objectRef, activity))
                    builder.create()
                    builder.setCancelable(false)
                    // setCancelable(false) means back and outside taps do not close the dialog;
                    // only its Ok and Share buttons do.
                    builder.show()
                    // The input fields are cleared right after the dialog is shown.
                    activity.upiIdInput!!.setText("")
                    activity.nameInput!!.setText("")
                    activity.amountInput!!.setText("")
                } else {
                    activity.dismissProgress()
                    // Failure uses the activity's own showAlert with the error icon rather than
                    // RechargeActivity.showErrorDialog.
                    activity.showAlert(activity, R.drawable.ic_dialog_error, response.getString("STMSG"))
                }
            }
            in 8..29 -> handleResponse(response)
            else -> {
                // Every other type (1 to 7, and any below 0 or above 29) goes to HomeItemAdapter.
                // The adapter's context must be a MainActivity, or the cast for the title lookup
                // throws.
                val adapter2 = owner as HomeItemAdapter
                // Type 1 takes its title from cashtitle and all others from home_result_title. The
                // chosen string is passed with the response to HomeItemAdapter.handleResponse.
                val str2 = (adapter2.context as MainActivity).resources.getString(if (type == 1) com.seltafen.R.string.cashtitle else R.string.home_result_title)
                HomeItemAdapter.handleResponse(adapter2, response, str2)
            }
        }
    }

    /**
     * Biometric error callback for the login screen. Error codes 6 and 7 return without a dialog;
     * every other code shows errorMessage.
     */
    override fun onAuthError(errorCode: Int, errorMessage: String) {
        val activity = owner as Loginactivity
        if (errorCode == 6 || errorCode == 7) {
            return
        }
        // biometricManager is non-null-asserted, so a null manager throws before the dialog is
        // shown.
        activity.biometricManager!!
        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, errorMessage)
    }

    /**
     * Network failure from the string request. Type 11 targets AepsSettelmentActivity and every
     * other type targets ContactUs; both end with the generic error_try_again dialog.
     */
    override fun onError(anError: ANError) {
        when (type) {
            11 -> {
                val activity = owner as AepsSettelmentActivity
                // A non-zero errorCode logs the code, body and detail; a zero code logs only the
                // detail.
                if (anError.errorCode != 0) {
                    Log.d("DebugUser", "onError errorCode : " + anError.errorCode)
                    Log.d("DebugUser", "onError errorBody : " + anError.errorBody)
                    Log.d("DebugUser", "onError errorDetail : " + anError.errorDetail)
                } else {
                    Log.d("DebugUser", "onError errorDetail : " + anError.errorDetail)
                }
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.error_try_again))
            }
            else -> {
                // The ContactUs path dismisses its progress dialog before showing the error.
                val activity = owner as ContactUs
                activity.dismissDialog()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.error_try_again))
            }
        }
    }

    /**
     * Raw string reply from the string request, with the same split as onError: type 11 goes to
     * the settlement screen and every other type to ContactUs.
     */
    override fun onResponse(str2: String) {
        when (type) {
            11 -> {
                val activity = owner as AepsSettelmentActivity
                // An empty reply returns at once, with no dialog shown or dismissed.
                if (!str2.isNotEmpty()) return
                try {
                    // The body is trimmed from the first '{' to the last '}' inclusive, so for
                    // text like abc{...}xyz only the braced part is parsed, and its MRRESP object
                    // is taken. With no '{', or no '}' after it, substring throws and the catch
                    // shows the generic error.
                    val jsonObject = JSONObject(str2.substring(str2.indexOf("{"), str2.lastIndexOf("}") + 1)).getJSONObject("MRRESP")
                    val i = jsonObject.getInt("STCODE")
                    // The dialog is dismissed as soon as STCODE parses, before either outcome is
                    // handled.
                    activity.dismissDialog()
                    Log.d("DebugUser", "" + jsonObject)
                    if (i == 0) {
                        val str = jsonObject.getString("STMSG")
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, str)
                        activity.enableRadio!!.isSelected = true
                        activity.customerIdField!!.setText(jsonObject.getString("BAL"))
                        activity.mobileField!!.setText(jsonObject.getString("BAL"))
                        // The bank spinner returns to its first entry, and the amount and remark
                        // fields are cleared.
                        activity.bankSpinner!!.setSelection(0)
                        activity.amountField!!.setText("")
                        activity.remarkField!!.setText("")
                        // A new RechargeActivity instance is used to send a GetBalance SOAP
                        // request with REQTYPE BAL to service.asmx. The request is given a
                        // ResponseHandler built from that instance and the settlement activity.
                        val rechargeActivity = RechargeActivity()
                        try {
                            val stringBuilder = StringBuilder()
                            stringBuilder.append("<REQTYPE>BAL</REQTYPE>")
                            rechargeActivity.sendSoapRequestWithMethod(activity, stringBuilder.toString(), "GetBalance", "service.asmx", ResponseHandler(rechargeActivity, activity))
                            // Both the normal and the failing path return here, so the error
                            // dialog below runs only for a non-zero STCODE.
                            return
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                            return
                        }
                    }
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, jsonObject.getString("STMSG"))
                } catch (e4: Exception) {
                    e4.printStackTrace()
                    // Parse failures show error_try_again rather than the exception text.
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.error_try_again))
                }
            }
            else -> {
                // The ContactUs branch reads the profile reply and writes MNAME, EMAIL and MNO
                // into walletText, balanceText and dateText. Because it uses optString, a missing
                // key writes an empty string instead of throwing.
                val activity = owner as ContactUs
                if (!str2.isNotEmpty()) return
                // dismissDialog runs before parsing and again after it; a parse error skips the
                // second call.
                activity.dismissDialog()
                try {
                    val str = str2.substring(str2.indexOf("{"), str2.lastIndexOf("}") + 1)
                    val jsonObject = JSONObject(str).getJSONObject("MRRESP")
                    if (jsonObject.getInt("STCODE") == 0) {
                        val data = jsonObject.getJSONObject("STMSG")
                        activity.walletText.setText(data.optString("MNAME"))
                        activity.balanceText.setText(data.optString("EMAIL"))
                        activity.dateText.setText(data.optString("MNO"))
                    } else {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, jsonObject.getString("STMSG"))
                    }
                    activity.dismissDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, activity.resources.getString(R.string.error_try_again))
                }
            }
        }
    }

    /**
     * Biometric success triggers a normal login attempt on the owning Loginactivity.
     */
    override fun onSuccess() {
        (owner as Loginactivity).attemptLogin()
    }

    /**
     * Cancellation only shows a short toast; owner must be a Context or the cast throws.
     */
    override fun onCancel() {
        Toast.makeText(owner as Context, "Authentication cancelled", Toast.LENGTH_SHORT).show()
    }
}
