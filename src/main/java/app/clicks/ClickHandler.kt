/*
 * Handles clicks for many unrelated screens and dialogs from one View.OnClickListener, with the
 * integer kind choosing which branch runs and target being cast to the type that branch expects.
 * Most branches either close something (a bottom sheet, a dialog, an activity via onBackPressed or
 * finish) or check form fields in order and stop at the first failure with an alert. Only when
 * every check passes do the form branches start work: an RD service capture activity, a
 * Base64-encoded JSON payload handed to the activity's own network method, or an XML request sent
 * with a response handler. Session values, auth key and location come from the shared AppState
 * object, while all other input is read from the target's fields and views at click time.
 */
package app.clicks

import app.adapter.ServiceListAdapter

import dordalor.callbacks.ReceiptAdapter
import dordalor.callbacks.ResponseHandler2 as ResultCallback
import dordalor.callbacks.UtilityTextWatcher

import app.aeps.ui.ServiceListAdapter as OtpDialogHost

import app.dispatch.ResponseHandler3 as ResponseDispatcher

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.Window
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import app.util.ScreenHelpers
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.R
import com.seltafen.ecommerce.EcommReportInput as EcommercerepotActivity
import com.seltafen.BankdetailActivity
import com.seltafen.ComplaintStatusInpReport
import com.seltafen.ComplaintStatusReport
import com.seltafen.DiscountMatrix
import com.seltafen.LastTopupActivity
import com.seltafen.MemberOutstanding
import com.seltafen.NotificationList
import com.seltafen.OfferImageActivity
import com.seltafen.OperatorListPage
import com.seltafen.PS_AepsM
import com.seltafen.Privacypolicy
import com.seltafen.RegistrationActivity
import com.seltafen.ReportsActivity
import com.seltafen.SelfBanklist
import com.seltafen.TopupRequestList
import com.seltafen.Transactionstatus
import com.normevik.umangwebview.ui.UmangWebActivity
import com.normevik.umangwebview.ui.jeevan_pramaan.JPDeviceSelectActivity
import model.ServiceItem as ServiceListGeSe
import com.nornenix.NPAepsFAAuthentication
import com.nornenix.NPAepsFundsettlemnt
import com.nornenix.NPIPCreditCardActivity
import com.nornenix.NPOtherUtilitytransactionReport
import com.nornenix.NPSelfBank
import com.nornenix.NPUtilitytransactionReport
import com.nornenix.NPWallet
import com.nornenix.NP_PaytmUPIActivity
import com.nornenix.customEditTextView.NPCustomEditText

import sheets.RoomDetailBottomSheet

import state.AppState

import java.util.ArrayList
import java.util.Random

import org.json.JSONObject

// Click listener shared by many screens; kind selects which action runs on target.
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Each branch casts target without checking, so pairing a kind with the wrong target type
     * throws ClassCastException on the first click. Any kind above 28 or below 0 falls to the else
     * branch.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The room name is read from the sheet's arguments, with an empty string used when
                // the key is absent, and is passed to the listener only when a listener has been
                // set.
                val it = target as RoomDetailBottomSheet
                if (it.dismissListener != null) {
                    it.dismissListener!!(it.requireArguments().getString("arg_room_name", ""))
                }
                // Dismissal happens whether or not a listener was set.
                it.dismiss()
            }
            1 -> {
                val it = target as UmangWebActivity
                it.onBackPressed()
            }
            2 -> {
                val it = target as JPDeviceSelectActivity
                it.finish()
            }
            3 -> {
                val it = target as ReceiptAdapter
                // The adapter is refreshed before the filter dialog closes; filterDialog must
                // already exist, or the !! below throws.
                it.notifyDataSetChanged()
                val it1 = it.filterDialog
                it1!!.dismiss()
            }
            4 -> {
                val it = target as NPAepsFAAuthentication
                // Checks run in order (Aadhaar, then mobile, then capture mode), and the first
                // failure shows an alert and ends the click without starting any capture.
                if (it.aadhaarNo.length == 0) {
                    it.showAlert(it,
                        R.drawable.ic_cancel,
                        it.getResources().getString(R.string.please_enter_aadhar_no)
                    )
                    it.findViewById<NPCustomEditText>(R.id.et_aadharno)!!.requestFocus()
                } else if (it.mobileNo.length == 0 || it.mobileNo.length != 10) {
                    it.showAlert(
                        it,
                        R.drawable.ic_cancel,
                        it.getResources().getString(R.string.np_mobilenumber_hint)
                    )
                    it.findViewById<NPCustomEditText>(R.id.et_aadharno)!!.requestFocus()
                } else {
                    try {
                        // KYC type position 0 leads to fingerprint capture through the device
                        // spinner, and every other position leads to face capture.
                        if (it.spNPKYCType.getSelectedItemPosition() == 0) {
                            // Device spinner position 0 is treated as no device chosen.
                            if (it.findViewById<Spinner>(R.id.spnDevice)!!
                                    .getSelectedItemPosition() == 0
                            ) {
                                it.showAlert(
                                    it,
                                    R.drawable.ic_cancel,
                                    "Please Select Device Type"
                                )
                                it.findViewById<Spinner>(R.id.spnDevice)!!.requestFocus()
                            } else {
                                // The fingerprint INFO intent is limited to the package in
                                // rdServicePackage, and its result comes back to the activity
                                // under pidRequestCode, separate from the face result code.
                                val paramString =
                                    Intent("in.gov.uidai.rdservice.fp.INFO")
                                paramString.setPackage(it.rdServicePackage)
                                it.startActivityForResult(
                                    Intent.createChooser(
                                        paramString,
                                        "Select app for fingerprint capture"
                                    ), it.pidRequestCode
                                )
                            }
                        } else {
                            // The face path targets a fixed package and sends its PID options
                            // inline rather than asking the device for info first.
                            val `intent` = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                            `intent`.setPackage("in.gov.uidai.facerd")
                            // nextInt(90000000) returns 0 to 89999999, so adding 10000000 always
                            // gives eight digits: 0 maps to 10000000 and 89999999 maps to
                            // 99999999.
                            val number = Random(System.nanoTime()).nextInt(90000000) + 10000000
                            // The id is kept on the activity and is the same value placed in the
                            // request below.
                            it.txnId = number.toString()
                            // Attributes left empty are sent as empty strings; the only per-click
                            // value in the XML is txnId, inside CustOpts along with fixed purpose
                            // and language parameters.
                            `intent`.putExtra(
                                "request", "" +
                                        "<PidOptions ver=\"1.0\" env=\"P\">" +
                                        "<Opts fCount=\"\" fType=\"2\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\" />" +
                                        "<CustOpts><Param name=\"txnId\" value=\"" + it.txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts>" +
                                        "</PidOptions>"
                            )
                            // responseRequestCode lets the activity tell this face result apart
                            // from the fingerprint result.
                            it.startActivityForResult(
                                Intent.createChooser(
                                    `intent`,
                                    "Select app for fingerprint capture"
                                ), it.responseRequestCode
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception while building or launching either intent is logged, and
                        // the click ends with no alert.
                        e.printStackTrace()
                    }
                }
            }
            5 -> {
                val it = target as NPAepsFundsettlemnt
                // Both values are read before validation runs. The amount text goes into
                // selectedMode, and the spinner's selected text is the key into paymentModeIds, so
                // a key missing from the map leaves selectedBankName null.
                it.selectedMode = it.findViewById<NPCustomEditText>(R.id.edt_aeps_amount)!!.getText().toString()
                val payment_mode = ScreenHelpers.selectedText(it.findViewById<Spinner>(R.id.sp_payment_mode))
                it.selectedBankName = it.paymentModeIds!![payment_mode]
                try {
                    // Checks run in order: bank, amount, account number, then payment mode. Text
                    // fields are compared with an empty string exactly, so input made only of
                    // spaces passes.
                    if (it.selectedPosition == 0) {
                        it.showAlert(it, R.drawable.ic_cancel, "Please Select Bank")
                        it.findViewById<AutoCompleteTextView>(R.id.atBankName)!!.requestFocus()
                    } else if (it.findViewById<NPCustomEditText>(R.id.edt_aeps_amount)!!.getText().toString() == "") {
                        it.showAlert(it, R.drawable.ic_cancel, "Please Enter Settlement Amount")
                        it.findViewById<NPCustomEditText>(R.id.edt_aeps_amount)!!.requestFocus()
                    } else if (it.findViewById<NPCustomEditText>(R.id.edt_aeps_accountNumber)!!.getText().toString() == "") {
                        it.showAlert(it, R.drawable.ic_cancel, "Please Enter Account No")
                        it.findViewById<NPCustomEditText>(R.id.edt_aeps_accountNumber)!!.requestFocus()
                    } else if (it.findViewById<Spinner>(R.id.sp_payment_mode)!!.getSelectedItemPosition() == 0) {
                        it.showAlert(it, R.drawable.ic_cancel, "Please Select Payment Mode")
                        it.findViewById<Spinner>(R.id.sp_payment_mode)!!.requestFocus()
                    } else {
                        // Session id and auth key come from AppState, and the other keys hold the
                        // values gathered above.
                        val jObj = JSONObject()
                        try {
                            jObj.put("SSNID", AppState.sessionId)
                            jObj.put("ASKEY", AppState.authKey)
                            jObj.put("Method", it.paymentModeId)
                            jObj.put("BKID", it.selectedPosition)
                            jObj.put("SAMT", it.selectedMode)
                            jObj.put("TRMD", it.selectedBankName)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val sESKLData = jObj.toString()
                        // The JSON is UTF-8 encoded and then Base64 encoded. Base64 can contain
                        // '+', '/' and '=', so the copy placed in params is URL-encoded (for
                        // example '+' becomes '%2B'), while the plain Base64 text is passed as the
                        // second argument.
                        val encodedUrl = Base64.encodeToString(sESKLData.toByteArray(Charsets.UTF_8), 0)
                        val params = "&Method=" + it.paymentModeId + "&CData=" + java.net.URLEncoder.encode(encodedUrl, "UTF-8")
                        it.callService(params, encodedUrl)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                val it = target as NPIPCreditCardActivity
                // The retry count is parsed from the amount field only when that field has
                // non-blank text, and the parsed value is what the retryCount check further down
                // tests.
                if (ScreenHelpers.trimmedLength(it.et_err_amount) > 0) it.retryCount = Integer.parseInt(it.et_err_amount!!.getText().toString())
                if (it.cardNumber.length == 0) {
                    it.showMessage(it, R.drawable.ic_cancel, it.getResources().getString(R.string.np_cardnumber_hint))
                } else if (it.cardNumber.length <= 15) {
                    it.showMessage(
                        it,
                        R.drawable.ic_cancel,
                        it.getResources().getString(R.string.np_cardnumberlength_hint)
                    )
                } else if (ScreenHelpers.trimmedLength(it.et_card_holder_name) == 0) {
                    it.showMessage(
                        it,
                        R.drawable.ic_cancel,
                        it.getResources().getString(R.string.np_rechargenumber_char)
                    )
                } else if (ScreenHelpers.trimmedLength(it.et_card_holder_name) < 3) {
                    it.showMessage(
                        it,
                        R.drawable.ic_cancel,
                        it.getResources().getString(R.string.np_rechargenumber_char)
                    )
                } else if (ScreenHelpers.trimmedLength(it.et_card_holder_mobile) == 0) {
                    it.showMessage(
                        it,
                        R.drawable.ic_cancel,
                        it.getResources().getString(R.string.np_mobilenumber_hint)
                    )
                } else if (ScreenHelpers.trimmedLength(it.et_err_amount) == 0) {
                    it.showMessage(
                        it,
                        R.drawable.ic_cancel,
                        it.getResources().getString(R.string.please_enter_amount)
                    )
                } else if (it.retryCount <= 0) {
                    it.showMessage(
                        it,
                        R.drawable.ic_cancel,
                        it.getResources().getString(R.string.RetryCount)
                    )
                } else {
                    // Every user-entered field is passed through htmlEncode so that '<', '>' and
                    // '&' cannot break the tag structure. REQTYPE is fixed, and latitude and
                    // longitude from AppState are inserted without encoding.
                    var requestXML = "<REQTYPE>" + "NPWAIPCCBR" + "</REQTYPE>"
                    requestXML += "<CCN>" + TextUtils.htmlEncode(it.cardNumber.toString()) + "</CCN>"
                    requestXML += "<CCNM>" + TextUtils.htmlEncode(it.et_card_holder_name!!.getText().toString()) +
                            "</CCNM>" +
                            "<CMOBNO>" + TextUtils.htmlEncode(it.et_card_holder_mobile!!.getText().toString()) +
                            "</CMOBNO>" +
                            "<AMT>" + TextUtils.htmlEncode(it.et_err_amount!!.getText().toString()) + "</AMT>"
                    requestXML += "<LAT>" + AppState.latitude + "</LAT><LNG>" + AppState.longitude + "</LNG>"
                    // The reply is routed through a ResponseDispatcher built with this activity
                    // and code 22.
                    it.sendRequest(requestXML, "NPWA_IPCCBillRequest", it, ResponseDispatcher(it, 22))
                }
            }
            7 -> {
                val it = target as NPOtherUtilitytransactionReport
                // The guard throws before any dialog is built if the operator label field is null.
                if (it.txtselectopr == null) throw UninitializedPropertyAccessException("txtselectopr")
                // Each click builds a new dialog and replaces the previous reference, so an older
                // dialog object is no longer held by this field.
                it.operatorDialog = Dialog(it, R.style.FullHeightDialog)
                val window: Window? = it.operatorDialog!!.getWindow()
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.operatorDialog!!.requestWindowFeature(1)
                it.operatorDialog!!.setContentView(R.layout.opr_list_popup)
                it.operatorDialog!!.setCancelable(true)
                val operatorsearch = it.operatorDialog!!.findViewById<EditText>(R.id.dialog_et_operator)
                it.reportRecycler = it.operatorDialog!!.findViewById<RecyclerView>(R.id.rvlistofoperator)
                val txtnoresult: TextView = it.operatorDialog!!.findViewById<TextView>(R.id.dialog_et_nooperator)
                // The watcher gets the search box, the activity and mode 0, so typing is handled
                // outside this class.
                operatorsearch.addTextChangedListener(UtilityTextWatcher(operatorsearch, it, 0))
                val `window1`: Window? = it.operatorDialog!!.getWindow()
                `window1`!!.setSoftInputMode(2)
                // The !! throws if reports is null. With items, an adapter labelled "Report" is
                // attached; with an empty list, the search box is hidden, the no-results text is
                // shown, no adapter is set, and the dialog still opens.
                if (it.reports!!.size > 0) {
                    it.OthermAdapter = ServiceListAdapter(
                        it,
                        it.reports as ArrayList<ServiceListGeSe>, "Report"
                    )
                    it.reportRecycler!!.setLayoutManager(LinearLayoutManager(it))
                    it.reportRecycler!!.setItemAnimator(DefaultItemAnimator())
                    if (it.OthermAdapter == null) throw UninitializedPropertyAccessException("OthermAdapter")
                    it.reportRecycler!!.setAdapter(it.OthermAdapter)
                } else {
                    operatorsearch.setVisibility(View.GONE)
                    txtnoresult.setVisibility(View.VISIBLE)
                }
                // The dialog is cancelable, so back or an outside tap can close it without a
                // selection.
                it.operatorDialog!!.show()
            }
            8 -> {
                val it = target as NPSelfBank
                try {
                    if (it.pendingId == ""){
                        it.showAlert(it, R.drawable.ic_cancel, "Please Select Bank")
                        it.bankSearchView!!.requestFocus()
                    } else if (it.pendingName == "" ) {
                        it.showAlert(it, R.drawable.ic_cancel, "Please Select Bank")
                        it.bankSearchView!!.requestFocus()
                    } else if (it.findViewById<NPCustomEditText>(R.id.accountNumber)!!.getText().toString() == "") {
                        it.showAlert(it, R.drawable.ic_cancel, "Please Enter Account Number")
                        it.findViewById<NPCustomEditText>(R.id.accountNumber)!!.requestFocus()
                    } else if (it.findViewById<NPCustomEditText>(R.id.other_ifsc)!!.getText().toString() == "") {
                        it.showAlert(it, R.drawable.ic_cancel, "Please Enter IFSC Code")
                        it.findViewById<NPCustomEditText>(R.id.other_ifsc)!!.requestFocus()
                    } else {
                        val jObj = JSONObject()
                        try {
                            jObj.put("SSNID", AppState.sessionId)
                            jObj.put("ASKEY", AppState.authKey)
                            jObj.put("Method", it.serviceCode)
                            jObj.put("BKID", it.pendingName)
                            jObj.put("ACNO", it.findViewById<NPCustomEditText>(R.id.accountNumber)!!.getText().toString())
                            jObj.put("IFSC", it.findViewById<NPCustomEditText>(R.id.other_ifsc)!!.getText().toString())

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val sESKLData = jObj.toString()
                        val encodedUrl = Base64.encodeToString(sESKLData.toByteArray(Charsets.UTF_8), 0)
                        val params = "&Method=" + it.serviceCode + "&CData=" + encodedUrl
                        it.postRequest(params, encodedUrl)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9 -> {
                val it = target as NPUtilitytransactionReport
                // Same steps as kind 7, but using the recyclerView and operatorList fields and
                // watcher mode 1.
                if (it.txtselectopr == null) throw UninitializedPropertyAccessException("txtselectopr")
                it.operatorDialog = Dialog(it, R.style.FullHeightDialog)
                val window: Window? = it.operatorDialog!!.getWindow()
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.operatorDialog!!.requestWindowFeature(1)
                it.operatorDialog!!.setContentView(R.layout.opr_list_popup)
                it.operatorDialog!!.setCancelable(true)
                val operatorsearch = it.operatorDialog!!.findViewById<EditText>(R.id.dialog_et_operator)
                it.recyclerView = it.operatorDialog!!.findViewById<RecyclerView>(R.id.rvlistofoperator)
                val txtnoresult: TextView = it.operatorDialog!!.findViewById<TextView>(R.id.dialog_et_nooperator)
                operatorsearch.addTextChangedListener(UtilityTextWatcher(operatorsearch, it, 1))
                val `window1`: Window? = it.operatorDialog!!.getWindow()
                `window1`!!.setSoftInputMode(2)
                if (it.operatorList!!.size > 0) {
                    it.OthermAdapter = ServiceListAdapter(
                        it,
                        it.operatorList as ArrayList<ServiceListGeSe>, "Report"
                    )
                    it.recyclerView!!.setLayoutManager(LinearLayoutManager(it))
                    it.recyclerView!!.setItemAnimator(DefaultItemAnimator())
                    if (it.OthermAdapter == null) throw UninitializedPropertyAccessException("OthermAdapter")
                    it.recyclerView!!.setAdapter(it.OthermAdapter)
                } else {
                    operatorsearch.setVisibility(View.GONE)
                    txtnoresult.setVisibility(View.VISIBLE)
                }
                it.operatorDialog!!.show()
            }
            10 -> {
                val it = target as NPWallet
                // Closes the wallet's OTP dialog; otpdialog must already be initialized.
                it.otpdialog.dismiss()
            }
            11 -> {
                val it = target as NP_PaytmUPIActivity
                // The field named IFSC is sent as CSNM and the account field as CSMN. The account
                // field must trim to exactly 10 characters, and an empty field also fails that
                // test.
                if (ScreenHelpers.trimmedLength(it.et_RUPI_IFSC_Code) == 0) {
                    it.showMessage(it, R.drawable.ic_cancel, it.getResources().getString(R.string.rupi_id_error))
                } else if (ScreenHelpers.trimmedLength(it.et_RUPI_Acc_no) == 0 || ScreenHelpers.trimmedLength(it.et_RUPI_Acc_no) != 10) {
                    it.showMessage(it, R.drawable.ic_cancel, it.getResources().getString(R.string.np_mobile_error))
                } else
                    it.sendRequest(
                        ("" + "<WAREQ><REQTYPE>NPWAPTUA</REQTYPE><CSNM>" +
                                TextUtils.htmlEncode(it.et_RUPI_IFSC_Code!!.getText().toString()) +
                                "</CSNM><CSMN>" +
                                TextUtils.htmlEncode(it.et_RUPI_Acc_no!!.getText().toString()) +
                                "</CSMN><CSEM></CSEM></WAREQ>"), "NPWA_PayTMUPIACT", it,
                        ResultCallback(it, 0)
                    )
            }
            12 -> {
                // Kinds 12 through 28 each map to exactly one activity type, and every one of them
                // only calls that activity's onBackPressed.
                val it = target as BankdetailActivity
                it.onBackPressed()
            }
            13 -> {
                val it = target as ComplaintStatusInpReport
                it.onBackPressed()
            }
            14 -> {
                val it = target as ComplaintStatusReport
                it.onBackPressed()
            }
            15 -> {
                val it = target as DiscountMatrix
                it.onBackPressed()
            }
            16 -> {
                val it = target as LastTopupActivity
                it.onBackPressed()
            }
            17 -> {
                val it = target as MemberOutstanding
                it.onBackPressed()
            }
            18 -> {
                val it = target as NotificationList
                it.onBackPressed()
            }
            19 -> {
                val it = target as OfferImageActivity
                it.onBackPressed()
            }
            20 -> {
                val it = target as OperatorListPage
                it.onBackPressed()
            }
            21 -> {
                val it = target as PS_AepsM
                it.onBackPressed()
            }
            22 -> {
                val it = target as Privacypolicy
                it.onBackPressed()
            }
            23 -> {
                val it = target as RegistrationActivity
                it.onBackPressed()
            }
            24 -> {
                val it = target as ReportsActivity
                it.onBackPressed()
            }
            25 -> {
                val it = target as SelfBanklist
                it.onBackPressed()
            }
            26 -> {
                val it = target as TopupRequestList
                it.onBackPressed()
            }
            27 -> {
                val it = target as Transactionstatus
                it.onBackPressed()
            }
            28 -> {
                val it = target as EcommercerepotActivity
                it.onBackPressed()
            }
            else -> {
                // Dialog.cancel fires any cancel listener before dismissing, unlike the dismiss
                // calls used in other branches.
                val it = target as OtpDialogHost
                it.otpDialog.cancel()
            }
        }
    }
}
