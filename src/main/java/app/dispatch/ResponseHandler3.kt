/*
 * Routes the results of server calls and UI callbacks to the screen or fragment that started them,
 * with one class serving many unrelated hosts. Each instance pairs a host object in target with an
 * integer kind. Every callback implemented here checks kind and casts target to the one host type
 * that kind expects, so the two must be chosen together when the instance is created. JSON replies
 * carry STCODE, with 0 meaning success, and a payload in STMSG. Raw string replies are either
 * parsed as JSON, or cut down to the text between the outer braces, or shown as they are. Results
 * go back to the host through its own methods, through static lists such as AppState, AppConfig
 * and CancelReportFragment.reportList, or through follow-up requests that chain another handler.
 */
package app.dispatch

import app.callbacks2.DialogDismissListener as ActivityAction
import listeners.DialogDismissListener
import app.network.ResponseCallback
import app.callback.ApiCallback
import callbacks.BackPressListener
import dordalor.callbacks.DordalorActionTask
import dordalor.callbacks.ReceiptAdapter as ComplaintDialogHelper
import dordalor.callbacks.FaAuthActionHandler
import dordalor.callbacks.FundSettlementHandler
import dordalor.callbacks.SelfBankResponseListener
import app.adapter.ServiceListAdapter
import app.booking2.CancelReportFragment
import app.clicks.ClickHandler
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import app.net.LocationView
import app.net.PermissionUtils
import app.net.ResponseHandler
import app.ui.handlers.ActionClickListener
import looper.AppConfig
import globals.AppState
import app.model.AdharTransaction
import model.BankItem2
import models.IconItem
import model.PaytmTransaction
import model.ServiceItem
import hotelmodel.BookingItem2
import hotelmodel.Passenger
import dialogs.AlertDialogBuilder
import strings.StringUtils
import text.QueryBuilder
import strings.StringUtils2
import listeners.DialogDismissListener as DismissListener
import app.callbacks.LocationSuccessListener

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.WindowInsetsCompat as G0_2
import androidx.core.view.OnApplyWindowInsetsListener as w_2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.nornenix.NPAadharpayrptlist
import com.nornenix.NPDordaLorReport
import com.nornenix.NPDordalor
import com.nornenix.NPAeps
import com.nornenix.NPAepsFAAuthentication
import com.nornenix.NPAepsFundsettlemnt
import com.nornenix.NPHomePage as NPHomePage_test
import com.nornenix.NPIPCreditCardActivity
import com.nornenix.NPOtherUtilityService
import com.nornenix.NPPaytmUPIReport
import com.nornenix.NPSelfBank
import com.nornenix.NPSettingsList
import com.nornenix.NPUPIPaytm_rptlist
import com.nornenix.NPUtilityService
import com.nornenix.NPUtilitytransactionReport
import com.nornenix.NPWallet
import com.nornenix.R
import com.ixmefen.Activity.BookHotelActivity
import com.ixmefen.Activity.Cancel_BookingActivity
import com.solmera.USL_HomePage as USL_HomePage_test
import com.solmera.USL_PanIncompelet
import com.solmera.USL_Pancard

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.roundToInt

/**
 * target is the host that receives the result, and kind selects the branch in each callback. For a
 * given kind, target must be an instance of the class that branch casts to. A mismatch throws
 * ClassCastException at the cast, before any UI work happens. The class implements six listener
 * interfaces, so one instance can be registered for network replies, window insets, search queries
 * and back presses. Only the callbacks that match how it was registered will ever run.
 */
class ResponseHandler3(
    var target: Any?,
    val kind: Int,
) : StringRequestListener, ResponseCallback, w_2, ApiCallback,
    BackPressListener, SearchView.OnQueryTextListener {

    /**
     * Stores a fresh AtomicInteger(0) as target for every kind except 14, which gets null. Each
     * callback below casts target to a host class, so an instance built this way can only serve a
     * callback that never reaches one of those casts.
     */
    constructor(kind: Int) : this(
        if (kind != 14) AtomicInteger(0) else null,
        kind
    )

    /**
     * Handles replies already parsed into a JSONObject. Most branches test STCODE == 0 for success
     * and then read STMSG, either as the message to show or as the data payload. A kind with no
     * explicit branch falls through to the wallet OTP branch at the end.
     */
    override fun onJsonResponse(response: JSONObject) {
        when (this.kind) {
            6 -> onBalanceResult(response)
            10 -> {
                AppConfig.onResponse(this, response)
                // Any side effects of AppConfig.onResponse run before the host is asked for its
                // result. If target is not a USL_HomePage_test, the cast throws only after that
                // call has already happened.
                val host = target as USL_HomePage_test
                host.returnResult()
            }

            11 -> {
                AppConfig.onResponse(this, response)
                val host = target as USL_PanIncompelet
                // The wait indicator is dismissed first because a success starts a new request,
                // which puts the indicator up again.
                host.dismissPleaseWait()
                try {
                    if (response.getInt("STCODE") == 0) {
                        try {
                            host.showPleaseWait(host)
                            // Chains a follow-up request whose reply is handled by ResponseHandler
                            // with kind 12. The inner try means a failure while sending is only
                            // logged. The done dialog on the next line is still shown in that
                            // case.
                            host.sendSoapRequest(
                                "<REQTYPE>NPWAPCIC</REQTYPE><TYPE>1</TYPE><TRNID>0</TRNID>",
                                "NPWA_NSDLPanIncomplete",
                                host,
                                ResponseHandler(host, 12)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        host.showErrorDialog(host, R.drawable.ic_done_dialog, response.getString("STMSG"))
                    } else {
                        host.showErrorDialog(host, R.drawable.ic_failed_dialog, response.getString("STMSG"))
                    }
                } catch (e: Exception) {
                    // A missing STCODE or STMSG key ends up here. The wait indicator is already
                    // gone, but no dialog is shown, so the user gets no feedback for a malformed
                    // reply.
                    e.printStackTrace()
                }
            }
            // USL Pan Card Response
            12 -> {
                AppConfig.onResponse(this, response)
                val host = target as USL_Pancard
                host.dismissPleaseWait()
                try {
                    if (response.getInt("STCODE") == 0) {
                        // The form is cleared before the alert appears, so the user sees empty
                        // fields behind the success message.
                        host.clearForm()
                        host.showAlert(host, response.getString("STMSG"))
                    } else {
                        host.showErrorDialog(host, R.drawable.ic_failed_dialog, response.getString("STMSG"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Complaints Response
            15 -> {
                // The complaint branch gets its context and the activity that shows dialogs from
                // the helper itself, not from target's own lifecycle.
                val complaintsHost = target as ComplaintDialogHelper
                val context = complaintsHost.context
                val mainActivity = complaintsHost.mainActivity
                try {
                    if (response.getInt("STCODE") == 0) {
                        var complaintMsg = ""
                        var cmpId = ""
                        var cassStr = ""
                        val stMsg = response.get("STMSG")
                        // STMSG may be an array of detail objects or a single object. Any other
                        // value, such as a plain string, leaves all three fields empty, and the
                        // alert is still shown.
                        if (stMsg is JSONArray) {
                            val jsonArray = response.getJSONArray("STMSG")
                            val length = jsonArray.length()
                            var i = 0
                            // Each pass overwrites the three variables, so only the last element
                            // reaches the alert. For an array of three details, the text comes
                            // from index 2. An empty array leaves all three as empty strings.
                            while (i < length) {
                                val detail = jsonArray.getJSONObject(i)
                                complaintMsg = detail.getString("MSG")
                                cmpId = detail.getString("CMPID")
                                cassStr = detail.getString("CASS")
                                i++
                            }
                        } else if (stMsg is JSONObject) {
                            val detail = response.getJSONObject("STMSG")
                            complaintMsg = detail.getString("MSG")
                            cmpId = detail.getString("CMPID")
                            cassStr = detail.getString("CASS")
                        }
                        // Only JSONException is caught here. A null context, reference input or
                        // dialog throws a NullPointerException at its !!, which propagates out of
                        // this callback.
                        mainActivity.showAlert(
                            context!!, R.drawable.ic_success_dialog,
                            "$complaintMsg\nComplaint Id : $cmpId\nComplaint Assigned : $cassStr"
                        )
                        // The input is cleared and the dialog dismissed only after a successful
                        // submit. On failure both stay as they are, so the user can correct the
                        // entry and try again.
                        complaintsHost.referenceInput!!.setText("")
                        complaintsHost.filterDialog!!.dismiss()
                    } else {
                        mainActivity.showAlert(
                            context!!, R.drawable.ic_dialog_error,
                            response.getString("STMSG")
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Aadhaar Pay Report Response
            16 -> {
                val aadharReportHost = target as NPDordaLorReport
                // Items are appended to the host's existing list, not to a new one. Rows from an
                // earlier reply on the same host therefore stay in the list.
                val aadharTransactions = aadharReportHost.reportItems
                try {
                    if (response.getInt("STCODE") == 0) {
                        val stMsgRaw = response.get("STMSG")
                        // Any STMSG that is not an array goes through getJSONObject. If it is a
                        // plain message string, that call throws, and the catch below shows the
                        // generic alert.
                        if (stMsgRaw is JSONArray) {
                            val jsonArray2 = response.getJSONArray("STMSG")
                            for (i in 0 until jsonArray2.length()) {
                                val jsonObj = jsonArray2.getJSONObject(i)
                                val tx = AdharTransaction()
                                // Every field uses getString, so a single missing key aborts
                                // parsing of the whole reply. Records added before that point
                                // remain in the list.
                                tx.transactionId = jsonObj.getString("TRNID")
                                tx.transactionDate = jsonObj.getString("TRNDATE")
                                tx.transactionType = jsonObj.getString("TRNTYP")
                                tx.uidVid = jsonObj.getString("UIDVID")
                                tx.customerMobile = jsonObj.getString("CMOBNO")
                                tx.bankName = jsonObj.getString("BKNM")
                                tx.amount = jsonObj.getString("AMT")
                                tx.bankRefNo = jsonObj.getString("BRNO")
                                tx.status = jsonObj.getString("STATUS")
                                tx.firmName = jsonObj.getString("FRNM")
                                tx.convenienceFee = jsonObj.getString("CCF")
                                tx.availableBalance = jsonObj.getString("ABL")
                                aadharTransactions.add(tx)
                            }
                        } else {
                            val jsonObj2 = response.getJSONObject("STMSG")
                            val tx = AdharTransaction()
                            tx.transactionId = jsonObj2.getString("TRNID")
                            tx.transactionDate = jsonObj2.getString("TRNDATE")
                            tx.transactionType = jsonObj2.getString("TRNTYP")
                            tx.uidVid = jsonObj2.getString("UIDVID")
                            tx.customerMobile = jsonObj2.getString("CMOBNO")
                            tx.bankName = jsonObj2.getString("BKNM")
                            tx.amount = jsonObj2.getString("AMT")
                            tx.bankRefNo = jsonObj2.getString("BRNO")
                            tx.status = jsonObj2.getString("STATUS")
                            tx.firmName = jsonObj2.getString("FRNM")
                            tx.convenienceFee = jsonObj2.getString("CCF")
                            tx.availableBalance = jsonObj2.getString("ABL")
                            aadharTransactions.add(tx)
                        }
                        // The list is handed over through AppState, not through the Intent, so the
                        // report screen reads the shared static. The current activity is finished,
                        // so Back does not return to the search form.
                        if (aadharTransactions.size > 0) {
                            AppState.aadharReportList = aadharTransactions
                            val intent = Intent(aadharReportHost, NPAadharpayrptlist::class.java)
                            intent.putExtra("page_type", "aeps")
                            aadharReportHost.startActivity(intent)
                            aadharReportHost.overridePendingTransition(2130772021, 2130772022)
                            aadharReportHost.finish()
                        }
                    } else {
                        aadharReportHost.showAlert(
                            aadharReportHost, R.drawable.ic_dialog_error,
                            response.getString("STMSG")
                        )
                    }
                } catch (e: Exception) {
                    // Any parse failure or key error shows the same generic message. The host's
                    // reportItems may already contain some of the records parsed before the
                    // failure.
                    e.printStackTrace()
                    aadharReportHost.showAlert(
                        aadharReportHost, R.drawable.ic_dialog_error,
                        "Something goes wrong"
                    )
                }
            }

            // Home Page Response
            21 -> {
                val homeHost = target as NPHomePage_test
                try {
                    if (response.getInt("STCODE") == 0) {
                        // MRIGHTS is a comma-separated rights string. The split result is stored
                        // globally in AppState.memberRights, where it is available to code outside
                        // this screen.
                        val mRights = response.getString("MRIGHTS")
                        val delimiter = arrayOf(",")
                        val splitArray = StringUtils.split(mRights, delimiter)
                        val rightsArray = splitArray.toTypedArray()
                        // serviceConfig and menuEntries are replaced before buildMenu runs, so the
                        // menu is built from fresh objects rather than adding to entries from an
                        // earlier call.
                        homeHost.serviceConfig = IconItem()
                        AppState.memberRights = rightsArray
                        homeHost.menuEntries = ArrayList()
                        homeHost.buildMenu()
                        // The pending flag is cleared only on success. A failed or malformed reply
                        // leaves it set.
                        AppState.rightsPending = false
                    } else {
                        homeHost.showAlert(
                            homeHost, R.drawable.ic_dialog_error,
                            response.getString("STMSG")
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    homeHost.showAlert(
                        homeHost, R.drawable.ic_dialog_error,
                        "Something goes wrong"
                    )
                }
            }

            // IP Credit Card Response
            22 -> {
                val ipHost = target as NPIPCreditCardActivity
                // This branch has no try. A missing STCODE or STMSG, or a null form field at one
                // of the !! reads, throws out of the callback and leaves the progress indicator
                // showing.
                if (response.getInt("STCODE") == 0) {
                    ipHost.dismissProgress()
                    ipHost.pendingMessage = response.getString("STMSG")
                    val alertBuilder = AlertDialogBuilder(ipHost)
                    alertBuilder.setTitle(AppState.dialogTitle)
                    // The confirmation text joins the server message with what the user entered.
                    // The amount field's Editable is concatenated directly and turns into its
                    // text.
                    val details = ipHost.pendingMessage +
                            "\nCard No : " + ipHost.getCardNumber() +
                            "\nName : " + ipHost.thirdField!!.text.toString() +
                            "\nMobile No : " + ipHost.secondField!!.text.toString() +
                            "\nAmount : " + ipHost.fourthField!!.text
                    alertBuilder.setMessage("Card Info : $details")
                    alertBuilder.setBackgroundColor(R.color.dialog_info)
                    alertBuilder.setIcon(R.drawable.ic_confirm_dialog)
                    alertBuilder.dialog.setCancelable(true)
                    alertBuilder.setPositiveText(ipHost.getString(R.string.dialog_close))
                    alertBuilder.setNegativeText(ipHost.getString(R.string.dialog_no))
                    alertBuilder.showNegativeButton()
                    alertBuilder.setPositiveButtonColor(R.color.dialog_info)
                    alertBuilder.showPositiveButton()
                    alertBuilder.applyNegativeStyle()
                    // The positive and negative buttons get separate listeners, each taking its
                    // own integer code. Choosing what happens on confirm only needs changes in
                    // ActivityAction for code 8.
                    alertBuilder.setPositiveListener(ActivityAction(ipHost, 8))
                    alertBuilder.setNegativeListener(DialogDismissListener(7))
                    alertBuilder.show()
                } else {
                    ipHost.dismissProgress()
                    ipHost.showAlert(
                        ipHost, R.drawable.ic_dialog_error,
                        response.getString("STMSG")
                    )
                }
            }

            // Paytm UPI Report Response
            24 -> {
                val paytmHost = target as NPPaytmUPIReport
                // Follows the same pattern as the kind 16 report: rows are appended to the host's
                // list, handed over through AppState, and the screen is swapped for the list
                // activity. This branch puts no page_type extra on the Intent.
                val paytmTransactions = paytmHost.reportItems
                try {
                    if (response.getInt("STCODE") == 0) {
                        val stMsgRaw2 = response.get("STMSG")
                        if (stMsgRaw2 is JSONArray) {
                            val jsonArray3 = response.getJSONArray("STMSG")
                            for (i in 0 until jsonArray3.length()) {
                                val jsonObj3 = jsonArray3.getJSONObject(i)
                                val ptTx = PaytmTransaction()
                                ptTx.transactionId = jsonObj3.getString("TRNID")
                                ptTx.transactionDate = jsonObj3.getString("TRNDATE")
                                ptTx.customerName = jsonObj3.getString("CNM")
                                ptTx.customerMobile = jsonObj3.getString("CMOBNO")
                                ptTx.customerEmail = jsonObj3.getString("CEML")
                                ptTx.discount = jsonObj3.getString("DISC")
                                ptTx.status = jsonObj3.getString("STATUS")
                                paytmTransactions.add(ptTx)
                            }
                        } else {
                            val jsonObj4 = response.getJSONObject("STMSG")
                            val ptTx = PaytmTransaction()
                            ptTx.transactionId = jsonObj4.getString("TRNID")
                            ptTx.transactionDate = jsonObj4.getString("TRNDATE")
                            ptTx.customerName = jsonObj4.getString("CNM")
                            ptTx.customerMobile = jsonObj4.getString("CMOBNO")
                            ptTx.customerEmail = jsonObj4.getString("CEML")
                            ptTx.discount = jsonObj4.getString("DISC")
                            ptTx.status = jsonObj4.getString("STATUS")
                            paytmTransactions.add(ptTx)
                        }
                        if (paytmTransactions.size > 0) {
                            AppState.paytmReportList = paytmTransactions
                            paytmHost.startActivity(
                                Intent(
                                    paytmHost,
                                    NPUPIPaytm_rptlist::class.java
                                )
                            )
                            paytmHost.overridePendingTransition(2130772021, 2130772022)
                            paytmHost.finish()
                        }
                    } else {
                        paytmHost.showAlert(
                            paytmHost, R.drawable.ic_dialog_error,
                            response.getString("STMSG")
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    paytmHost.showAlert(
                        paytmHost, R.drawable.ic_dialog_error,
                        "Something goes wrong"
                    )
                }
            }
            // The three kinds share one outer case. A nested when on kind then picks the host
            // class for each.
            26, 27, 28 -> {
                when (this.kind) {
                    26 -> NPSettingsList.finishWithResult(target as NPSettingsList)
                    27 -> NPUtilityService.finishWithResult(target as NPUtilityService)
                    28 -> {
                        val host = target as NPUtilitytransactionReport
                        // The database helper belongs to the host activity, and the operator table
                        // is replaced in it as a whole.
                        val dbHelper = host.database
                        val operatorList = ArrayList<ServiceItem>()
                        try {
                            if (response.getInt("STCODE") == 0) {
                                val stMsgRaw = response.get("STMSG")
                                if (stMsgRaw is JSONArray) {
                                    val jsonArray = response.getJSONArray("STMSG")
                                    val length = jsonArray.length()
                                    for (i in 0 until length) {
                                        val item = jsonArray.getJSONObject(i)
                                        val serviceItem = ServiceItem()
                                        serviceItem.serviceId = item.getString("SERID")
                                        serviceItem.operatorId = item.getString("OPRID")
                                        serviceItem.serviceMode = item.getString("SERMODE")
                                        serviceItem.serviceName = item.getString("SERNAME")
                                        serviceItem.serviceType = item.getString("SERTYPE")
                                        serviceItem.serviceCode = item.getString("SERCODE")
                                        serviceItem.remarks = item.getString("REM")
                                        serviceItem.ubService = item.getInt("UB")
                                        operatorList.add(serviceItem)
                                    }
                                } else {
                                    val item = response.getJSONObject("STMSG")
                                    val serviceItem2 = ServiceItem()
                                    serviceItem2.serviceId = item.getString("SERID")
                                    serviceItem2.operatorId = item.getString("OPRID")
                                    serviceItem2.serviceMode = item.getString("SERMODE")
                                    serviceItem2.serviceName = item.getString("SERNAME")
                                    serviceItem2.serviceType = item.getString("SERTYPE")
                                    serviceItem2.serviceCode = item.getString("SERCODE")
                                    serviceItem2.remarks = item.getString("REM")
                                    serviceItem2.ubService = item.getInt("UB")
                                    operatorList.add(serviceItem2)
                                }
                                // The table is cleared only when at least one service was parsed,
                                // and then filled immediately. An empty reply keeps the previously
                                // cached operators instead of wiping them.
                                if (operatorList.size > 0) {
                                    dbHelper.clearTable(dbHelper.operatorTableName)
                                    dbHelper.insertServices(
                                        dbHelper.operatorTableName,
                                        operatorList
                                    )
                                }
                                // The host reloads its operators from the database whether or not
                                // the table was just rewritten, so cached rows are shown when the
                                // reply carries none.
                                host.loadOperators()
                            } else {
                                host.showAlert(
                                    host, R.drawable.ic_dialog_error,
                                    response.getString("STMSG")
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This check runs after the try, including after the error alert above. A
                        // failed reply can therefore produce two alerts in a row.
                        if (host.operatorList == null) {
                            host.showAlert(host, R.drawable.ic_dialog_error, "Empty Data")
                        }
                    }
                }
            }

            else -> {
                // Wallet OTP dialog
                val host = target as NPWallet
                // Reached by every kind not matched above, so target must be an NPWallet. This
                // branch has no try. A missing STCODE, STMSG or REFNO throws out of the callback.
                if (response.getInt("STCODE") == 0) {
                    Toast.makeText(host, response.getString("STMSG"), 1).show()
                    // REFNO from this reply is captured into the submit listener together with the
                    // OTP field. The OTP later entered in that field is submitted alongside it.
                    val refNo = response.getString("REFNO")
                    // A new Dialog is assigned to host.otpdialog on each successful reply. The
                    // cancel listener, built with code 10, can then reach the current dialog
                    // through the host.
                    host.otpdialog = Dialog(host, R.style.OtpDialog)
                    host.otpdialog.requestWindowFeature(1)
                    host.otpdialog.setContentView(R.layout.wallet_otp_dialog)
                    host.otpdialog.setCancelable(true)
                    val btnCancel: Button = host.otpdialog.findViewById(R.id.npbtn_cancel)
                    val btnOk: Button = host.otpdialog.findViewById(R.id.npbtn_submit)
                    val etOtp: EditText = host.otpdialog.findViewById(R.id.npet_wallotp)
                    btnCancel.setOnClickListener(ClickHandler(host, 10))
                    btnOk.setOnClickListener(ActionClickListener(etOtp, host, refNo, 4))
                    host.otpdialog.show()
                } else {
                    host.showAlert(
                        host, R.drawable.ic_dialog_error,
                        response.getString("STMSG")
                    )
                }
            }
        }
    }

    /**
     * Used by kind 6. It stores the balance and discount in AppConfig's shared fields, then asks
     * the recharge screen to redraw its labels.
     */
    fun onBalanceResult(response: JSONObject) {
        val activity = target as RechargeActivity

        try {
            val stCode = response.getInt("STCODE")
            // STMSG is read as a string before the STCODE check. Android's org.json coerces an
            // object value to its JSON text, so this read also works when STMSG holds the balance
            // object.
            val stMsg = response.getString("STMSG")

            if (stCode == 0) {
                // On success, STMSG must be a JSON object. If it is a plain string, getJSONObject
                // throws, and the catch only logs the error.
                val data = response.getJSONObject("STMSG")

                val balance = data.getString("BALANCE")
              // Both values are stored as the strings the server sent, with no numeric parsing.
              // Any formatting applied to them is left to whoever reads AppConfig.
              AppConfig.balance = balance

                val discount = data.getString("DISCOUNT")
              AppConfig.discount = discount

                if (data.has("OS")) {
                    data.getString("OS")
                }

                // Runs only after both AppConfig fields are set, so the labels never show a new
                // balance next to an old discount.
                activity.refreshLabels()

            } else {
                // stMsg comes from getString, which throws when STMSG is missing, so it is never
                // null when this line runs.
                activity.showMessage(activity, R.drawable.ic_alert_dialog, stMsg!!)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pads the view by the system insets selected by the mask, plus one extra dp at the top when
     * the theme resolves actionBarSize. The extra padding is not the action bar's height.
     */
    override fun onApplyWindowInsets(v: View, windowInsets: G0_2): G0_2 {
        // 1. Read the system insets
        val systemBars = windowInsets.getInsets(519)

        // target must be an AppCompatActivity here, because its theme and display metrics are
        // needed to resolve and convert the extra height.
        val activity = target as AppCompatActivity
        var actionBarHeight = 0

        // 2. Add one dp when the theme defines an action bar size
        val typedValue = TypedValue()
        if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // The value is one dp converted to pixels and rounded. At a density of 2.75, 1 dp
            // becomes 2.75 px, which rounds to 3, so the top padding is systemBars.top + 3.
            actionBarHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                activity.resources.displayMetrics
            ).roundToInt()
        }

        // 3. Pad the view by the insets, with the extra height added on top
        v.setPaddingRelative(
            systemBars.left,
            systemBars.top + actionBarHeight,
            systemBars.right,
            systemBars.bottom
        )

        // Returning CONSUMED stops these insets from being passed on to child views, so they will
        // not pad themselves a second time.
        return G0_2.CONSUMED
    }

    /**
     * Filters the cached service list as the user types. Searching starts at three characters. An
     * empty query restores the full list. One or two characters leave the current list unchanged.
     */
    override fun onQueryTextChange(query: String): Boolean {
        val host = target as NPOtherUtilityService
        val dbAdapter_home = host.dbHelper
        if (query.length >= 3) {
            var cursorOp: Cursor? = null
            try {
                var stringBuilder = StringBuilder()
                // Builds a LIKE query. Each single quote is doubled so the text stays inside the
                // SQL string literal, so a query of O'Ne is searched as '%O''Ne%'.
                // host.serviceType is appended as it is, without quotes.
                stringBuilder.append("Select * From ").
                    append(dbAdapter_home.otherServiceListTableName)
                    .append(" Where ")
                    .append(dbAdapter_home.serviceNameColumn)
                    .append(" like '%").append(query.replace("'", "''")).append("%'")
                // With serviceType 2, the finished SQL ends in like '%gas%'AND <type column>=2. No
                // space is needed after the closing quote of the literal.
                stringBuilder.append("AND ").append(dbAdapter_home.serviceTypeColumn).append("=")
                    .append(host.serviceType)
                val operatorList = ArrayList<ServiceItem>()
                cursorOp = dbAdapter_home.runQuery(stringBuilder.toString())
                // A null cursor and a zero-row cursor are treated the same way: the not-found
                // alert is shown and the current list stays as it was.
                if (cursorOp != null && cursorOp.count > 0) {
                    cursorOp.moveToFirst()
                    do {
                        // Column indexes are looked up by name on every row. getColumnIndex
                        // returns -1 for a missing column, so a renamed column makes the read fail
                        // and land in the catch.
                        val sid = cursorOp.getString(
                            cursorOp.getColumnIndex(dbAdapter_home.serviceIdColumn)
                        )
                        val sna =
                            cursorOp.getString(
                                cursorOp.getColumnIndex(dbAdapter_home.serviceNameColumn)
                            )
                        val scode =
                            cursorOp.getString(
                                cursorOp.getColumnIndex(dbAdapter_home.smsCodeColumn)
                            )
                        val serviceItem = ServiceItem()
                        serviceItem.serviceId = sid
                        serviceItem.serviceName = sna
                        serviceItem.serviceCode = scode
                        serviceItem.serviceMode = cursorOp.getString(
                            cursorOp.getColumnIndex(dbAdapter_home.serviceModeColumn)
                        )
                        serviceItem.ubService = cursorOp.getInt(
                            cursorOp.getColumnIndex(dbAdapter_home.ubServicesColumn)
                        )
                        operatorList.add(serviceItem)
                    } while (cursorOp.moveToNext())
                    // A new adapter, layout manager and animator are set up on every matching
                    // keystroke, replacing whatever the list showed before.
                    if (operatorList.size > 0) {
                        (host.findCachedViewById(R.id.noresultlbl) as TextView).visibility = View.GONE
                        host.serviceAdapter =
                            ServiceListAdapter(host, operatorList, host.listener)
                        (host.findCachedViewById(R.id.operator_list) as RecyclerView).layoutManager =
                            LinearLayoutManager(host)
                        (host.findCachedViewById(R.id.operator_list) as RecyclerView).itemAnimator =
                            DefaultItemAnimator()
                        (host.findCachedViewById(R.id.operator_list) as RecyclerView).adapter =
                            host.serviceAdapter
                    }
                } else {
                    host.showAlert(
                        host, R.drawable.ic_dialog_error, "Operator Not Found,Please try after sometime or " +
                                "Invalid Operator Character"
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The cursor and the database helper are both closed after every search, including
                // failed ones. Any later use of dbHelper must be able to work after close().
                cursorOp?.close()
                dbAdapter_home.close()
            }
        } else if (query == "") {
            // An empty query puts back the host's full serviceList, which is separate from the
            // filtered list built above.
            host.showServiceList(host.serviceList)
        }
        // Returning true tells SearchView that this listener handled the text change.
        return true
    }

    /**
     * Returning false leaves the submit action to SearchView's default handling. Filtering is
     * driven only by onQueryTextChange.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Handles raw string replies. Kinds 4 and 8 wrap their JSON in an MRRESP object, inside extra
     * text. Kinds 17, 19 and 20 expect a flat JSON object or plain text. Kind 18 and the default
     * branch expect a JSON array of banks.
     */
    override fun onResponse(response: String) {
    when (this.kind) {
    //Cancel Response
    8 -> {
        // The dialog is dismissed before the reply is checked, so an empty response leaves the
        // fragment with no dialog and no message.
        val host = target as CancelReportFragment
        host.dialogHelper.dismissDialog()

        if (response.isNotEmpty()) {
            try {
                // Extract the MRRESP JSON object
                val startIndex = response.indexOf("{")
                val lastIndex = response.lastIndexOf("}")
                val jsonString = response.substring(startIndex, lastIndex + 1)
                val mrrespObj = JSONObject(jsonString).getJSONObject("MRRESP")
                val stCode = mrrespObj.getInt("STCODE")

                if (stCode == 0) {
                    host.dialogHelper.dismissDialog()

                    // Handle STMSG (can be JSONObject or JSONArray)
                    val stmsgValue = mrrespObj.get("STMSG")
                    var bookid = ""
                    var connno = ""
                    var brefno = ""
                    var chdate = ""
                    var non = ""
                    var nor = ""
                    var hnm = ""
                    var tamt = ""
                    var trndate = ""

                    // A single booking arrives as an object and several arrive as an array. Any
                    // other STMSG value adds nothing, and the list check below decides what the
                    // user sees.
                    if (stmsgValue is JSONObject) {
                        val mresp2 = mrrespObj.getJSONObject("STMSG")
                        val reportitem = BookingItem2()
                        val psgList: MutableList<Passenger> =
                            ArrayList()

                        // The single-object path uses getString, which throws on a missing key.
                        // The array path below uses optString, which substitutes an empty string,
                        // so a missing field only fails in this form.
                        reportitem.bookId = mresp2.getString("BOOKID")
                        reportitem.confirmationNo = mresp2.getString("CONNO")
                        reportitem.bookingRefNo = mresp2.getString("BREFNO")
                        reportitem.checkInDate = mresp2.getString("CHDATE")
                        reportitem.nights = mresp2.getString("NON")
                        reportitem.rooms = mresp2.getString("NOR")
                        reportitem.hotelName = mresp2.getString("HNM")
                        reportitem.totalAmount = mresp2.getString("TAMT")
                        reportitem.transactionDate = mresp2.getString("TDATE")

                        // PSGDTL is read with get, so it must exist. It may hold one passenger
                        // object or an array of them. Any other value gives the booking an empty
                        // passenger list.
                        val psgObj = mresp2.get("PSGDTL")
                        if (psgObj is JSONArray) {
                            val psgDtlArr = mresp2.getJSONArray("PSGDTL")
                            for (k in 0 until psgDtlArr.length()) {
                                val mobjpsg = psgDtlArr.getJSONObject(k)
                                psgList.add(
                                    Passenger(
                                        mobjpsg.optString("Title"),
                                        mobjpsg.optString("NAME"),
                                        mobjpsg.optString("CMOB"),
                                        mobjpsg.optString("EMAIL"),
                                        mobjpsg.optString("AGE")
                                    )
                                )
                            }
                        } else if (psgObj is JSONObject) {
                            val mobjpsg = mresp2.getJSONObject("PSGDTL")
                            psgList.add(
                                Passenger(
                                    mobjpsg.optString("Title"),
                                    mobjpsg.optString("NAME"),
                                    mobjpsg.optString("CMOB"),
                                    mobjpsg.optString("EMAIL"),
                                    mobjpsg.optString("AGE")
                                )
                            )
                        }
                        reportitem.passengers = psgList

                        bookid = reportitem.bookId
                        connno = reportitem.confirmationNo
                        brefno = reportitem.bookingRefNo
                        chdate = reportitem.checkInDate
                        non = reportitem.nights
                        nor = reportitem.rooms
                        hnm = reportitem.hotelName
                        tamt = reportitem.totalAmount
                        trndate = reportitem.transactionDate
                        // reportList is a static list on the fragment class. It is appended to
                        // here and never cleared, so entries from earlier replies stay and count
                        // toward the isNotEmpty check below.
                        CancelReportFragment.reportList.add(reportitem)

                    } else if (stmsgValue is JSONArray) {
                        val mresp1 = mrrespObj.getJSONArray("STMSG")
                        for (j in 0 until mresp1.length()) {
                            val stmsgObj = mresp1.getJSONObject(j)
                            val reportitem = BookingItem2()
                            val psgList: MutableList<Passenger> =
                                ArrayList()

                            reportitem.bookId = stmsgObj.optString("BOOKID") ?: ""
                            reportitem.confirmationNo = stmsgObj.optString("CONNO") ?: ""
                            reportitem.bookingRefNo = stmsgObj.optString("BREFNO") ?: ""
                            reportitem.checkInDate = stmsgObj.optString("CHDATE") ?: ""
                            reportitem.nights = stmsgObj.optString("NON") ?: ""
                            reportitem.rooms = stmsgObj.optString("NOR") ?: ""
                            reportitem.hotelName = stmsgObj.optString("HNM") ?: ""
                            reportitem.totalAmount = stmsgObj.optString("TAMT") ?: ""
                            reportitem.transactionDate = stmsgObj.optString("TDATE") ?: ""

                            val psgObj = stmsgObj.get("PSGDTL")
                            if (psgObj is JSONArray) {
                                val psgDtlArr = stmsgObj.getJSONArray("PSGDTL")
                                for (k in 0 until psgDtlArr.length()) {
                                    val psgObjItem = psgDtlArr.getJSONObject(k)
                                    psgList.add(
                                        Passenger(
                                            psgObjItem.optString("Title") ?: "",
                                            psgObjItem.optString("NAME") ?: "",
                                            psgObjItem.optString("CMOB") ?: "",
                                            psgObjItem.optString("EMAIL") ?: "",
                                            psgObjItem.optString("AGE") ?: ""
                                        )
                                    )
                                }
                            } else if (psgObj is JSONObject) {
                                val psgObjSingle = stmsgObj.getJSONObject("PSGDTL")
                                psgList.add(
                                    Passenger(
                                        psgObjSingle.optString("Title") ?: "",
                                        psgObjSingle.optString("NAME") ?: "",
                                        psgObjSingle.optString("CMOB") ?: "",
                                        psgObjSingle.optString("EMAIL") ?: "",
                                        psgObjSingle.optString("AGE") ?: ""
                                    )
                                )
                            }
                            reportitem.passengers = psgList

                            // The locals are overwritten on each pass, so for an array of bookings
                            // the Intent extras describe only the last one. The full list is
                            // available through the static reportList.
                            bookid = reportitem.bookId
                            connno = reportitem.confirmationNo
                            brefno = reportitem.bookingRefNo
                            chdate = reportitem.checkInDate
                            non = reportitem.nights
                            nor = reportitem.rooms
                            hnm = reportitem.hotelName
                            tamt = reportitem.totalAmount
                            trndate = reportitem.transactionDate

                            CancelReportFragment.reportList.add(reportitem)
                        }
                    }

                    // Opens the cancellation screen with the last booking's fields as string
                    // extras, then clears the reason field so a later request starts empty.
                    if (CancelReportFragment.reportList.isNotEmpty()) {
                        val cancelIntent = Intent(host.context, Cancel_BookingActivity::class.java)
                        cancelIntent.putExtra("bookid", bookid)
                        cancelIntent.putExtra("conno", connno)
                        cancelIntent.putExtra("refno", brefno)
                        cancelIntent.putExtra("chdate", chdate)
                        cancelIntent.putExtra("totalday", non)
                        cancelIntent.putExtra("totalroom", nor)
                        cancelIntent.putExtra("hotelnm", hnm)
                        cancelIntent.putExtra("amount", tamt)
                        cancelIntent.putExtra("trndate", trndate)
                        host.startActivity(cancelIntent)
                        host.reasonField.setText("")
                    } else {
                        host.dialogHelper.showMessage(
                            host.requireContext(),
                            R.drawable.ic_alert_dialog,
                            mrrespObj.get("STMSG").toString()
                        )
                    }

                } else {
                    host.dialogHelper.showMessage(
                        host.requireContext(),
                        R.drawable.ic_alert_dialog,
                        mrrespObj.get("STMSG").toString()
                    )
                }
            } catch (ex: Exception) {
                // Parsing errors of any kind, including a reply with no braces or no MRRESP, end
                // with a generic retry message, not the server text.
                host.dialogHelper.dismissDialog()
                host.dialogHelper.showMessage(
                    host.requireContext(), R.drawable.ic_alert_dialog,
                    host.resources.getString(R.string.error_try_again)
                )
                ex.printStackTrace()
            }
        }
    }

        4 -> {
            val host = target as BookHotelActivity
            // This dismisses the host's own dialog. The rechargeHelper dialog is dismissed
            // separately in each path below, so both are closed.
            host.dismissDialog()

            if (response.isNotEmpty()) {
                try {
                    // Parse outer JSON to extract MRRESP object
                    val startIndex = response.indexOf("{")
                    val endIndex = response.lastIndexOf("}")
                    val jsonString = response.substring(startIndex, endIndex + 1)
                    val mrrespObj = JSONObject(jsonString).getJSONObject("MRRESP")
                    val stCode = mrrespObj.getInt("STCODE")

                    if (stCode == 0) {
                        // The success text is shown through RechargeActivity's static dialog
                        // helper with the booking screen as context, not through rechargeHelper.
                        RechargeActivity.showMessageDialog(host, R.drawable.ic_success, mrrespObj.get("STMSG").toString())
                        host.rechargeHelper.dismissDialog()
                        mrrespObj.get("STMSG")
                    } else {
                        host.rechargeHelper.showMessage(
                            host, R.drawable.ic_alert_dialog,
                            mrrespObj.get("STMSG").toString()
                        )
                        host.rechargeHelper.dismissDialog()
                    }

                } catch (ex: Exception) {
                    host.rechargeHelper.dismissDialog()
                    host.rechargeHelper.showMessage(
                        host, R.drawable.ic_alert_dialog,
                        host.resources.getString(R.string.error_try_again)
                    )
                    ex.printStackTrace()
                }
            }
        }

        17 -> {
            val host = target as NPDordalor
            // A reply starting with { is parsed as JSON. Anything else is shown word for word in
            // an info dialog. A reply that starts with { but is not valid JSON throws out of the
            // callback, since this branch has no try.
            if (StringUtils2.startsWith(response, "{", false)) {
                host.dismissProgress()
                val root = JSONObject(response)
                if (root.has("Success")) {
                    // Android's org.json returns the text null for a JSON null value, which is why
                    // the code compares against the string "null" rather than testing for a Kotlin
                    // null.
                    if (root.getString("Success") != "null") {
                        val builder = AlertDialogBuilder(host)
                        builder.setTitle(AppState.dialogTitle)
                        builder.setMessage(root.getString("Success") + "\n DO you want receipt ?")
                        builder.setBackgroundColor(R.color.dialog_success)
                        builder.setIcon(R.drawable.ic_success_alert)
                        builder.dialog.setCancelable(true)
                        builder.setPositiveText(host.getString(R.string.dialog_close))
                        builder.setNegativeText(host.getString(R.string.dialog_no))
                        builder.showNegativeButton()
                        builder.setPositiveButtonColor(R.color.dialog_info)
                        builder.showPositiveButton()
                        builder.applyNegativeStyle()
                        // The positive button receives the whole parsed root, so the listener has
                        // the full reply for the receipt. The negative button gets a separate task
                        // code.
                        builder.setPositiveListener(LocationSuccessListener(6, root, host))
                        builder.setNegativeListener(DordalorActionTask(host, 2))
                        builder.show()
                    } else if (root.has("Error") && root.getString("Error") != "null") {
                        val builder = AlertDialogBuilder(host)
                        builder.setTitle(AppState.dialogTitle)
                        builder.setMessage(root.getString("Error"))
                        builder.setBackgroundColor(R.color.dialog_error)
                        builder.setIcon(R.drawable.ic_error_dialog)
                        builder.dialog.setCancelable(true)
                        builder.setPositiveText(host.getString(R.string.dialog_ok))
                        builder.setPositiveButtonColor(R.color.dialog_error)
                        builder.showPositiveButton()
                        builder.setPositiveListener(DordalorActionTask(host, 3))
                        builder.show()
                    }
                } else if (root.has("Error")) {
                    if (root.getString("Error") != "null") {
                        val builder = AlertDialogBuilder(host)
                        builder.setTitle(AppState.dialogTitle)
                        builder.setMessage(root.getString("Error"))
                        builder.setBackgroundColor(R.color.dialog_error)
                        builder.setIcon(R.drawable.ic_error_dialog)
                        builder.dialog.setCancelable(true)
                        builder.setPositiveText(host.getString(R.string.dialog_ok))
                        builder.setPositiveButtonColor(R.color.dialog_error)
                        builder.showPositiveButton()
                        builder.setPositiveListener(DordalorActionTask(host, 4))
                        builder.show()
                    }
                } else {
                    // A JSON object with neither Success nor Error is shown with its braces
                    // removed. {"Msg":"Done"} appears as "Msg":"Done".
                    val clearred = StringUtils2.replace(response, "{", "")
                    val errorMsg = StringUtils2.replace(clearred, "}", "")
                    val builder = AlertDialogBuilder(host)
                    builder.setTitle(AppState.dialogTitle)
                    builder.setMessage(errorMsg)
                    builder.setBackgroundColor(R.color.dialog_info)
                    builder.setIcon(R.drawable.ic_confirm_dialog)
                    builder.dialog.setCancelable(true)
                    builder.setPositiveText(host.getString(R.string.dialog_ok))
                    builder.setPositiveButtonColor(R.color.dialog_info)
                    builder.showPositiveButton()
                    builder.setPositiveListener(DordalorActionTask(host, 5))
                    builder.show()
                }
            } else {
                // For a reply that is not JSON, the progress indicator is dismissed here, because
                // the JSON path above dismisses it only after the prefix check.
                host.dismissProgress()
                val builder = AlertDialogBuilder(host)
                builder.setTitle(AppState.dialogTitle)
                builder.setMessage(response)
                builder.setBackgroundColor(R.color.dialog_info)
                builder.setIcon(R.drawable.ic_confirm_dialog)
                builder.dialog.setCancelable(true)
                builder.setPositiveText(host.getString(R.string.dialog_ok))
                builder.setPositiveButtonColor(R.color.dialog_info)
                builder.showPositiveButton()
                builder.setPositiveListener(DordalorActionTask(host, 6))
                builder.show()
            }
        }

        18 -> {
            val host = target as NPAeps
            val bankList = host.bankList
            // A reply starting with [ is read as a list of banks, each with a numeric IIN and a
            // name. Any other text is treated as an error message and shown as it is.
            if (StringUtils2.startsWith(response, "[", false)) {
                val root = JSONArray(response)
                for (i in 0 until root.length()) {
                    val childObj = root.getJSONObject(i)
                    val item = BankItem2()
                    item.bankId = childObj.getLong("IIN")
                    item.bankName = childObj.getString("BankName")
                    // Banks are appended to the host's existing list. The adapter is only built
                    // when the list is non-empty, so an empty array leaves the field without
                    // suggestions.
                    bankList.add(item)
                }
                if (bankList.size > 0) {
                    host.bankAdapter = BankAdapter(host, bankList, 1)
                    (host.findCachedView(R.id.bankACTV) as AutoCompleteTextView).setAdapter(
                        host.bankAdapter
                    )
                }
            } else {
                host.showAlert(host, R.drawable.ic_dialog_error, response)
            }
            // The progress indicator is dismissed after both outcomes. A malformed array throws
            // before this line and leaves it showing.
            host.dismissProgress()
        }

        19 -> {
            val host = target as NPAepsFAAuthentication
            // Same decision tree as kind 17, with FaAuthActionHandler codes 2 to 6. The success
            // dialog has only a positive button and asks no receipt question.
            if (StringUtils2.startsWith(response, "{", false)) {
                host.dismissProgress()
                val root = JSONObject(response)
                if (root.has("Success")) {
                    if (root.getString("Success") != "null") {
                        val builder = AlertDialogBuilder(host)
                        builder.setTitle(AppState.dialogTitle)
                        builder.setMessage(root.getString("Success"))
                        builder.setBackgroundColor(R.color.dialog_success)
                        builder.setIcon(R.drawable.ic_success_alert)
                        builder.dialog.setCancelable(true)
                        builder.setPositiveText(host.getString(R.string.dialog_ok))
                        builder.setPositiveButtonColor(R.color.dialog_info)
                        builder.showPositiveButton()
                        builder.setPositiveListener(FaAuthActionHandler(host, 2))
                        builder.show()
                    } else if (root.has("Error") && root.getString("Error") != "null") {
                        val builder = AlertDialogBuilder(host)
                        builder.setTitle(AppState.dialogTitle)
                        builder.setMessage(root.getString("Error"))
                        builder.setBackgroundColor(R.color.dialog_error)
                        builder.setIcon(R.drawable.ic_error_dialog)
                        builder.dialog.setCancelable(true)
                        builder.setPositiveText(host.getString(R.string.dialog_ok))
                        builder.setPositiveButtonColor(R.color.dialog_error)
                        builder.showPositiveButton()
                        builder.setPositiveListener(FaAuthActionHandler(host, 3))
                        builder.show()
                    }
                } else if (root.has("Error")) {
                    if (root.getString("Error") != "null") {
                        val builder = AlertDialogBuilder(host)
                        builder.setTitle(AppState.dialogTitle)
                        builder.setMessage(root.getString("Error"))
                        builder.setBackgroundColor(R.color.dialog_error)
                        builder.setIcon(R.drawable.ic_error_dialog)
                        builder.dialog.setCancelable(true)
                        builder.setPositiveText(host.getString(R.string.dialog_ok))
                        builder.setPositiveButtonColor(R.color.dialog_error)
                        builder.showPositiveButton()
                        builder.setPositiveListener(FaAuthActionHandler(host, 4))
                        builder.show()
                    }
                } else {
                    val clearred = StringUtils2.replace(response, "{", "")
                    val errorMsg = StringUtils2.replace(clearred, "}", "")
                    val builder = AlertDialogBuilder(host)
                    builder.setTitle(AppState.dialogTitle)
                    builder.setMessage(errorMsg)
                    builder.setBackgroundColor(R.color.dialog_info)
                    builder.setIcon(R.drawable.ic_confirm_dialog)
                    builder.dialog.setCancelable(true)
                    builder.setPositiveText(host.getString(R.string.dialog_ok))
                    builder.setPositiveButtonColor(R.color.dialog_info)
                    builder.showPositiveButton()
                    builder.setPositiveListener(FaAuthActionHandler(host, 5))
                    builder.show()
                }
            } else {
                host.dismissProgress()
                val builder = AlertDialogBuilder(host)
                builder.setTitle(AppState.dialogTitle)
                builder.setMessage(response)
                builder.setBackgroundColor(R.color.dialog_info)
                builder.setIcon(R.drawable.ic_confirm_dialog)
                builder.dialog.setCancelable(true)
                builder.setPositiveText(host.getString(R.string.dialog_ok))
                builder.setPositiveButtonColor(R.color.dialog_info)
                builder.showPositiveButton()
                builder.setPositiveListener(FaAuthActionHandler(host, 6))
                builder.show()
            }
        }

        20 -> {
            val host = target as NPAepsFundsettlemnt
            if (StringUtils2.startsWith(response, "{", false)) {
                host.dismissProgress()
                val root = JSONObject(response)
                if (root.has("Success")) {
                    // Payment mode "8" turns a Success value into a confirmation step. The value
                    // is shown as the charge, and the settlement only continues when the user
                    // confirms.
                    if (host.paymentModeId == "8" && root.getString("Success") != "null") {
                        val confirmationMsg = QueryBuilder.trimIndent(
                            "\n             Transaction Confirmation\n            Transaction Mode : "
                                    + host.selectedBankName + "\n            Bank Name : " + host.bankName
                                    + "\n             Amount : " + host.amount + "\n              Charge : "
                                    + root.getString("Success") + "\n            "
                        )
                        val fsbuilder = AlertDialogBuilder(host)
                        fsbuilder.setTitle(fsbuilder.contentView.getContext().getString(R.string.alert_title))
                        fsbuilder.setMessage(confirmationMsg)
                        fsbuilder.setBackgroundColor(R.color.dialog_info)
                        fsbuilder.setIcon(R.drawable.ic_confirm_dialog)
                        fsbuilder.dialog.setCancelable(true)
                        fsbuilder.setPositiveText(host.getString(R.string.dialog_close))
                        fsbuilder.setPositiveButtonColor(R.color.dialog_info)
                        fsbuilder.showPositiveButton()
                        fsbuilder.setNegativeText(host.getString(R.string.dialog_no))
                        fsbuilder.showNegativeButton()
                        fsbuilder.applyNegativeStyle()
                        // FundSettlementHandler receives only the host, so it reads the bank, mode
                        // and amount back from the activity rather than from this dialog.
                        fsbuilder.setPositiveListener(FundSettlementHandler(host))
                        fsbuilder.setNegativeListener(DismissListener(8))
                        fsbuilder.show()
                    } else if (root.getString("Success") != "null") {
                        host.showAlert(host, R.drawable.ic_success_dialog, root.getString("Success"))
                    } else if (root.has("Error") && root.getString("Error") != "null") {
                        host.showAlert(host, R.drawable.ic_dialog_error, root.getString("Error"))
                    }
                }
            } else {
                // Non-JSON text is treated as an error and shown as it is.
                host.dismissProgress()
                host.showAlert(host, R.drawable.ic_dialog_error, response)
            }
        }

        else -> {
                // Reached by every kind not listed, so target must be an NPSelfBank. Banks here
                // carry BankID instead of IIN. The unchecked cast hands BankAdapter the same list
                // the host holds.
                val host = target as NPSelfBank
                val bankList = host.itemList
                if (StringUtils2.startsWith(response, "[", false)) {
                    val root = JSONArray(response)
                    for (i in 0 until root.length()) {
                        val childObj = root.getJSONObject(i)
                        val item = BankItem2()
                        item.bankId = childObj.getLong("BankID")
                        item.bankName = childObj.getString("BankName")
                        bankList.add(item)
                    }

                    if (bankList.size > 0) {
                        // bankSearchView is nullable, so if it is missing, the adapter is stored
                        // on the host but attached to no view.
                        host.helper = BankAdapter(host, bankList as ArrayList<Any?>, 1)
                        host.bankSearchView?.setAdapter(host.helper)
                    }
                } else {
                    host.showAlert(host, R.drawable.ic_dialog_error, response)
                }
                host.dismissProgress()

                // Trigger the next API Request
                try {
                    // The agent bank list request is sent after every reply that gets this far,
                    // including error text. Its reply goes to SelfBankResponseListener, not back
                    // to this class.
                    host.postSoapRequest(
                        "<REQTYPE>NPWAGABL</REQTYPE>",
                        "NPWA_GetAgentBankList",
                        host,
                        SelfBankResponseListener(host)
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        }

    /**
     * Network failures for each kind close the matching host's progress UI and show a message.
     * Kinds without their own case fall to the NPSelfBank branch, so target must match it.
     */
    override fun onError(error: ANError) {
        when (this.kind) {
            4 -> {
                val host = target as BookHotelActivity
                host.rechargeHelper.dismissDialog()
                // Bookings and cancellations show the generic retry string rather than the error
                // details from the library.
                host.rechargeHelper.showMessage(
                    host, R.drawable.ic_alert_dialog,
                    host.resources.getString(R.string.error_try_again)
                )
                error.errorCode
            }

            8 -> {
                val host = target as CancelReportFragment
                host.dialogHelper.dismissDialog()
                host.dialogHelper.showMessage(
                    host.requireContext(), R.drawable.ic_alert_dialog,
                    host.resources.getString(R.string.error_try_again)
                )
                error.errorCode
            }

            17 -> {
                val host = target as NPDordalor
                host.dismissProgress()
                // Kinds 17, 19 and 20 show the error detail after the fixed prefix Anerror. Kind
                // 18 and the default branch show the error's toString instead.
                host.showAlert(host, R.drawable.ic_dialog_error, "Anerror" + error.errorDetail)
            }

            18 -> {
                val host = target as NPAeps
                host.dismissProgress()
                host.showAlert(host, R.drawable.ic_dialog_error, error.toString())
            }

            19 -> {
                val host = target as NPAepsFAAuthentication
                host.dismissProgress()
                host.showAlert(host, R.drawable.ic_dialog_error, "Anerror" + error.errorDetail)
            }

            20 -> {
                val host = target as NPAepsFundsettlemnt
                host.dismissProgress()
                host.showAlert(host, R.drawable.ic_dialog_error, "Anerror" + error.errorDetail)
            }

            else -> {
                // Unlike the string reply path for this host, a network error does not trigger the
                // follow-up agent bank list request.
                val host = target as NPSelfBank
                host.dismissProgress()
                host.showAlert(host, R.drawable.ic_dialog_error, error.toString())
            }
        }
    }

}
