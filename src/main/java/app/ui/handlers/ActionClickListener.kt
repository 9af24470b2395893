/*
 * Dispatches a button click to one of eleven screen actions, chosen by the integer given at
 * construction. The three untyped constructor values are cast to whatever that action needs, such
 * as a report screen, input fields, dialogs or an adapter. Most branches check the inputs, show an
 * error and stop, or else build an XML-like request body and pass it to a web-service call on the
 * owning screen, with a response handler tagged by its own number. Other branches open a
 * confirmation dialog, build and show a dialog, or fetch a report URL and show it in a web view.
 * Each branch reads and writes fields of the screen objects it is given.
 */
package app.ui.handlers

import dordalor.callbacks.ReceiptAdapter as ComplaintForm
import dordalor.callbacks.NamedItem
import dordalor.callbacks.SpinnerSelectionListener
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import app.util.ScreenHelpers
import app.aeps.ui.BusyDialogHolder
import app.aeps.ui.ServiceViewHolder2
import purchase.OrderItemViewHolder as BillViewHolder
import app.purchase.OrderItem
import app.aeps.HtmlUtils
import app.aeps.OnboardingSubmitListener as WalletPrefs
import app.confirm.ConfirmClickHandler
import app.core.RechargeActivity
import dialogs.AlertDialogBuilder
import listeners.DialogDismissListener as CancelAction
import app.dispatch.ClickHandler
import app.flight.ui.RemoteTextFetchTask
import app.hotel.rooms.StringFilterAdapter
import app.listeners.ApiResponseHandler
import app.listeners.ClickHandler as ListenerClickHandler
import app.listeners.ResponseHandler
import app.network.response.ContentInfoWrapper
import app.receipt.ReceiptAdapter
import app.web.TextHelper
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.seltafen.R
import com.seltafen.Transactionstatus
import com.seltafen.ecommerce.EcommReportInput
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.nornenix.NPSettlementReport
import com.nornenix.NPWallet
import com.squareup.picasso.Picasso
import com.solmera.USL_PancardReport
import java.io.File
import java.util.HashMap
import looper.AppConfig

/**
 * One listener class serves many buttons: the meaning and required runtime type of arg1, arg2 and
 * arg3 depend entirely on action, and a mismatch throws ClassCastException on the first cast of
 * the click.
 */
class ActionClickListener(
    val arg1: Any,
    val arg2: Any,
    val arg3: Any,
    val action: Int
) : View.OnClickListener {
    /**
     * Runs only the branch for action, and any value other than 0 to 9 falls into the last branch.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val report = arg1 as USL_PancardReport
                val from = arg2 as TextView
                val to = arg3 as TextView
                report.startDate = from.text.toString()
                report.endDate = to.text.toString()

                // A Spinner reports a negative position when nothing is selected, so the error is
                // put on its first child view and no request is sent.
                if (report.statusSpinner!!.selectedItemPosition < 0) {
                    val selectedTextView = report.statusSpinner!!.getChildAt(0) as TextView
                    selectedTextView.error = report.resources.getString(R.string.msg_status)
                    report.statusSpinner!!.requestFocus()
                    return
                }

                val selectedStatus = ScreenHelpers.selectedText(report.statusSpinner)
                // The visible status name is turned into a code through statusMap, and that code
                // is the value sent in the ST element.
                report.startDateText = report.statusMap!![selectedStatus]
                // The wait indicator is shown before the request is sent.
                report.showPleaseWait(report)

                val requestBody = "<REQTYPE>NSDLPTR</REQTYPE><FDT>${report.startDate}</FDT><TDT>${report.endDate}</TDT><ST>${report.startDateText}</ST>"
                report.sendSoapRequest(requestBody, "NPWA_NSDLPanTransactionRep", report, ContentInfoWrapper(report, 13))
            }

            1 -> {
                val serReport = arg1 as ComplaintForm
                val context = arg2 as Context
                val trnid = arg3 as String
                val activity = serReport.mainActivity

                // The field named dateFromInput supplies the REFNO value and amountInput supplies
                // the DESC value, and each must be non-empty before anything is sent.
                if (serReport.dateFromInput?.text.toString().isEmpty()) {
                    activity.showAlert(context, R.drawable.ic_dialog_error, context.getString(R.string.msg_enter_refno))
                    serReport.dateFromInput!!.requestFocus()
                    return
                }

                if (serReport.amountInput?.text.toString().isEmpty()) {
                    activity.showAlert(context, R.drawable.ic_dialog_error, context.getString(R.string.msg_enter_curamt))
                    serReport.amountInput!!.requestFocus()
                    return
                }

                // The reason sent as SREAS is the second part of the item at the spinner's current
                // position, so items must line up index for index with the spinner's entries.
                val selectedItem = serReport.items!![serReport.statusSpinner!!.selectedItemPosition]
                val sreason = (selectedItem as NamedItem).second

                val requestBody = HtmlUtils.appendTwoTexts(
                    TextHelper.joinFive(
                        "<REQTYPE>NPWAUBRC</REQTYPE><TNO>70285</TNO><REFNO>", TextUtils.htmlEncode(ScreenHelpers.trimmedText(serReport.dateFromInput)), "</REFNO><DESC>", TextUtils.htmlEncode(ScreenHelpers.trimmedText(serReport.amountInput)), "</DESC><SREAS>"
                    ),
                    sreason,
                    "</SREAS>"
                )

                activity.postSoapRequest(requestBody, "NPWA_UBRegComplaintBA", serReport.context!!, app.net.ResponseHandler(serReport, 16))
            }

            2 -> {
                val settlementReport = arg1 as NPSettlementReport
                val fromDate = arg2 as TextView
                val toDate = arg3 as TextView

                // The two date texts are copied onto the screen object first, so they are stored
                // even when the status check below stops the click.
                settlementReport.todayText = fromDate.text.toString()
                settlementReport.dateText = toDate.text.toString()

                if (settlementReport.statusSpinner!!.selectedItemPosition < 0) {
                    val selectedTextView = settlementReport.statusSpinner!!.getChildAt(0) as TextView
                    selectedTextView.error = settlementReport.resources.getString(R.string.msg_status)
                    settlementReport.statusSpinner!!.requestFocus()
                    return
                } else {
                    val selectedStatus = ScreenHelpers.selectedText(settlementReport.statusSpinner)
                    // The selected status name must be a key in statusIdByName, because a missing
                    // key throws on the non-null assertion.
                    settlementReport.pendingText = settlementReport.statusIdByName!![selectedStatus]!!
                }

                val requestBody = HtmlUtils.appendTwoTexts(
                    StringBuilder("<REQTYPE>NPWAAEPSFSR</REQTYPE><FDT>").append(settlementReport.todayText)
                        .append("</FDT><TDT>").append(settlementReport.dateText).append("</TDT><ST>"),
                    settlementReport.pendingText,
                    "</ST>"
                )

                settlementReport.postSoapRequest(requestBody, "NPWA_AEPSFundSettlementRep", settlementReport, app.net.ResponseHandler(settlementReport, 26))
            }

            3 -> {
                val txtNPCustomerMob = arg1 as EditText
                val wallet = arg2 as NPWallet
                val txtNPAmount = arg3 as EditText

                try {
                    // Checks run in this order and stop at the first failure: empty mobile, amount
                    // exactly "0", mobile not 10 characters, empty amount. Only when all pass is
                    // sendOtp called.
                    if (txtNPCustomerMob.text.isEmpty()) {
                        txtNPCustomerMob.error = wallet.resources.getString(R.string.mobile_number)
                        txtNPCustomerMob.requestFocus(0)
                        return
                    }

                    if (txtNPAmount.text.toString() == "0") {
                        txtNPAmount.error = wallet.resources.getString(R.string.please_enter_amount_not_zero)
                        txtNPAmount.requestFocus(0)
                        return
                    }

                    if (txtNPCustomerMob.text.length != 10) {
                        txtNPCustomerMob.error = wallet.resources.getString(R.string.invalid_mobile_number)
                        txtNPCustomerMob.requestFocus(0)
                        return
                    }

                    if (txtNPAmount.text.isEmpty()) {
                        txtNPAmount.error = wallet.resources.getString(R.string.amount)
                        txtNPAmount.requestFocus(0)
                        return
                    }

                    wallet.sendOtp()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            4 -> {
                val otpEdit = arg1 as EditText
                val wallet = arg2 as NPWallet
                val mobileNumber = arg3 as String
                val otp = otpEdit.text.toString()

                if (otp == "") {
                    otpEdit.error = wallet.resources.getString(R.string.msg_enter_otp)
                    otpEdit.requestFocus(0)
                } else {
                    // trimIndent drops the leading and trailing blank lines and the shared
                    // indentation, leaving a title line followed by the mobile number and amount
                    // read from the wallet.
                    val dialogMessage = (
                        "\n            Transaction Confirmation\n            Mobile No. : ${wallet.mobileNumber}\n            Amount : ${wallet.amount}\n            "
                    ).trimIndent()

                    AlertDialogBuilder(wallet).apply {
                        setTitle(contentView.context.getString(R.string.app_name))
                        setMessage(dialogMessage)
                        setBackgroundColor(R.color.red)
                        setIcon(R.drawable.ic_fb_alert)
                        dialog.setCancelable(true)
                        setPositiveText(wallet.getString(R.string.ok))
                        setPositiveButtonColor(R.color.red)
                        usePositiveStyle()
                        setNegativeText(wallet.getString(R.string.cancel))
                        useNegativeStyle()
                        useDefaultAnimation()
                        // The OTP typed here and the mobile number given as arg3 are passed to the
                        // positive handler, which receives them only if the user presses OK.
                        setOnPositiveClick(ConfirmClickHandler(wallet, otp, mobileNumber, 14))
                        setOnNegativeClick(CancelAction(9))
                    }.show()
                }
            }

            5 -> {
                val remitterEdit = arg1 as EditText
                val accountEdit = arg2 as EditText
                val statusView = arg3 as Transactionstatus
                val remitter = remitterEdit.text.toString()
                val account = accountEdit.text.toString()

                // Exactly one of the two fields must be filled: both filled or both empty shows an
                // error dialog and sends nothing.
                if (remitter.isNotEmpty() && account.isNotEmpty()) {
                    val message = statusView.resources.getString(R.string.msg_select_either_order_id_or_order_date_criterion_not_both)
                    RechargeActivity.showErrorDialog(statusView, R.drawable.ic_fb_error, message)
                } else if (remitter.isEmpty() && account.isEmpty()) {
                    val message = statusView.resources.getString(R.string.msg_enter_remitter_account_number)
                    RechargeActivity.showErrorDialog(statusView, R.drawable.ic_fb_error, message)
                } else {
                    try {
                        // User text is HTML-encoded, while the user id and password from AppConfig
                        // are trimmed and added as they are.
                        val requestBody = "<REQTYPE>TRNST</REQTYPE><TRNNO>${TextUtils.htmlEncode(remitter)}</TRNNO><CNO>${TextUtils.htmlEncode(account)}</CNO><UID>${AppConfig.userId.trim()}</UID><PWD>${AppConfig.password.trim()}</PWD>"
                        statusView.callWebService(statusView, requestBody, "GetTransactionStatus", "Service.asmx", ApiResponseHandler(statusView, 1))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            6 -> {
                val dialog = arg1 as Dialog
                val viewHolder = arg2 as ServiceViewHolder2
                val adapter = arg3 as ReceiptAdapter

                // The offer dialog is closed before the claim request is sent, so it stays closed
                // even if building the request throws.
                dialog.dismiss()
                val id = viewHolder.textView.text.toString()

                try {
                    adapter.baseActivity.callWebService(adapter.context, "<REQTYPE>OBC</REQTYPE><OFFID>${TextUtils.htmlEncode(id)}</OFFID>", "OfferBannerClaim", "OtherService.asmx", ResponseHandler(adapter, 10))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            7 -> {
                val activity = arg1 as NBOnboardingActivity
                val checkBox = arg2 as CheckBox
                val bottomDialog = arg3 as Dialog

                // Nothing is built until the consent box is ticked.
                if (!checkBox.isChecked) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_fb_error, "Please accept EKYC consent to proceed further.")
                } else {
                    bottomDialog.dismiss()
                    // The new dialog is kept in activity.dialog rather than a local value, so it
                    // stays reachable through the activity after this click returns.
                    activity.dialog = Dialog(activity)
                    // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
                    // setContentView.
                    activity.dialog.requestWindowFeature(1)
                    // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                    // background shows.
                    activity.dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                    activity.dialog.setContentView(R.layout.custom_merchant_business_addr_dailog)
                    activity.dialog.setCancelable(false)

                    (activity.dialog.findViewById<View>(R.id.AadhaarInput) as EditText)
                        .setText(NBOnboardingActivity.readText(activity.aadhaarEdit))

                    val cityKey = HashMap<String, String>()
                    val sortCities = activity.resources.getStringArray(R.array.Sort_City_CodeKY)
                    val fullCityNames = activity.resources.getStringArray(R.array.City_CodeKY)
                    val cityList = ArrayList(fullCityNames.toList())

                    // Maps each full city name to the short code at the same index. For example,
                    // entry 3 of City_CodeKY maps to entry 3 of Sort_City_CodeKY, so the short
                    // array must be at least as long as the full one.
                    for (i in fullCityNames.indices) {
                        cityKey[fullCityNames[i]] = sortCities[i]
                    }

                    val cityAdapter = StringFilterAdapter(activity, cityList, 3)
                    val citySpinner = (activity.dialog.findViewById<View>(R.id.CitySp) as Spinner).apply {
                        adapter = cityAdapter
                        // The selection listener gets the name-to-code map, so a chosen city can
                        // be looked up by its code.
                        onItemSelectedListener = SpinnerSelectionListener(activity, this, cityKey)
                    }

                    val resetBtn = activity.dialog.findViewById<View>(R.id.ResetBtn) as TextView
                    val submitBtn = activity.dialog.findViewById<View>(R.id.SubmitBtn) as TextView
                    resetBtn.setOnClickListener(WalletPrefs(activity, 1))
                    // The submit handler gets the city spinner, so it can read the chosen city
                    // when the user submits.
                    submitBtn.setOnClickListener(ListenerClickHandler(17, activity, citySpinner))
                    activity.dialog.show()
                }
            }
            8 -> {
                val holder = arg1 as BusyDialogHolder
                val viewHolder = arg2 as BillViewHolder
                val billItem = arg3 as OrderItem

                // The item at the holder's adapter position is stored in the static
                // OrderItem.selectedItem, while the texts shown below come from billItem.
                val position = holder.items.get(viewHolder.adapterPosition)
                OrderItem.selectedItem = position as OrderItem

                val img = billItem.imageName
                val header = billItem.name
                val actualBill = billItem.price
                val discount = billItem.shippingCharge
                val netAmount = billItem.price
                val appliedPromo = billItem.discount

                val context = holder.extra as Context
                val billDialog = Dialog(context, R.style.Theme_Light_DialogTheme)
                billDialog.requestWindowFeature(1)
                billDialog.setContentView(R.layout.custom_bill_background_layout)
                billDialog.setCancelable(true)

                val billImg = billDialog.findViewById<View>(R.id.CustombillView) as ImageView
                val cancelBtn = billDialog.findViewById<View>(R.id.BillCancelBtn) as Button
                val tvActualBill2 = billDialog.findViewById<View>(R.id.ActualBillTv2) as TextView
                val tvTotal = billDialog.findViewById<View>(R.id.TotalReceive2) as TextView
                tvActualBill2.visibility = View.VISIBLE
                val tvDiscount = billDialog.findViewById<View>(R.id.SelectDiscountTv2) as TextView
                val tvAppliedPromo = billDialog.findViewById<View>(R.id.SelectDiscountTv) as TextView
                val tvActualBill = billDialog.findViewById<View>(R.id.ActualBillTv) as TextView
                val tvCustomHeader = billDialog.findViewById<View>(R.id.CustomHeader2) as TextView

                // Total = net amount + (discount - applied promo)
                if (discount != null && appliedPromo != null && netAmount != null) {
                    val parsedAmount = discount.toFloatOrNull()?.let { d -> appliedPromo.toFloatOrNull()?.let { d - it } }
                    val parsedNet = netAmount.toFloatOrNull()
                    if (parsedAmount != null && parsedNet != null) tvTotal.text = (parsedNet + parsedAmount).toString()
                }

                cancelBtn.setOnClickListener(ListenerClickHandler(billDialog, holder, 18))
                tvActualBill2.text = actualBill
                tvDiscount.text = discount
                tvAppliedPromo.text = appliedPromo
                tvActualBill.text = netAmount
                tvCustomHeader.text = header

                // The image is looked up as a file named imageName inside a folder named after the
                // app, under the activity's picture directory.
                val path = holder.getBaseActivity().getPictureDirectory()
                    .absoluteFile.toString() +
                        "/${context.resources.getString(R.string.app_name)}/$img"

                val imageFile = File(path)
                // A missing file leaves the image view empty. An existing one is scaled to 150 by
                // 150, with a transparent drawable shown while loading and on error.
                if (imageFile.exists()) {
                    Picasso.get().load(imageFile).resize(150, 150).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(billImg)
                }

                billDialog.show()
            }

            9 -> {
                val orderIdInput = arg1 as EditText
                val dateText = arg2 as TextView
                val ecomReport = arg3 as EcommReportInput
                val orderId = orderIdInput.text.toString()
                val orderDate = dateText.text.toString()

                // Order id and order date cannot both be given. If both are empty, the request is
                // still sent with empty ORDID and ORDDATE.
                if (orderId.isNotEmpty() && orderDate.isNotEmpty()) {
                    val errormsg = "Please Remove the value of Order Id  AND Order Date"
                    RechargeActivity.showErrorDialog(ecomReport, R.drawable.ic_fb_error, errormsg)
                    orderIdInput.requestFocus()
                } else {
                    if (orderDate.isNotEmpty()) {
                        // The date range is checked only when a date was entered.
                        ecomReport.validateDateRange(0, 0, 0, 0, 0, 0)
                    }

                    try {
                        val requestBody = "<REQTYPE>ECOS</REQTYPE><CID></CID><ORDID>${TextUtils.htmlEncode(orderId)}</ORDID><ORDDATE>${TextUtils.htmlEncode(orderDate)}</ORDDATE>"
                        // The request and handler setup sit in a try block, so any exception
                        // thrown there is only printed.
                        ecomReport.callWebService(ecomReport, requestBody, "ECOM_OrderStatus", "service.asmx", ResponseHandler(ecomReport, 17))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                // arg1 is sent as OBOOKID and arg3 as RBOOKID in the report URL, which is built on
                // the activity's baseUrl.
                val callType = arg1 as String
                val activity = arg2 as Flight_InterPassengerInfo

                val webView = activity.htmlPrefix
                val nonSecId = activity.baseUrl
                val cancelId = arg3 as String

                if (!callType.equals("")) {
                    val VisaEnqUrl = "${nonSecId}web/TBOFlightBookRep.aspx?Call=RGENT&OBOOKID=${callType}&RBOOKID=${cancelId}"
                    // get() waits for the fetch task to finish, so the click does not return until
                    // the response is stored.
                    RemoteTextFetchTask(VisaEnqUrl).execute().get()
                    // The result is read from the static RemoteTextFetchTask.firstResponse, which
                    // the task leaves behind once it ends.
                    activity.reportResponse = RemoteTextFetchTask.firstResponse
                    if (activity.reportResponse != "") {
                        // Only a non-empty response is shown: it is joined after htmlPrefix into
                        // webUrl, and then the web view is shown.
                        activity.webUrl = HtmlUtils.concatTwo(webView, activity.reportResponse)
                        activity.showWebView()
                    }
                } else {
                    val CancelUrl = "${nonSecId}web/TBOFlightBookRep.aspx?Call=RGENT&OBOOKID=${callType}&RBOOKID=${cancelId}"
                    RemoteTextFetchTask(CancelUrl).execute().get()
                    activity.reportResponse = RemoteTextFetchTask.firstResponse
                    if (activity.reportResponse != "") {
                        activity.webUrl = HtmlUtils.concatTwo(webView, activity.reportResponse)
                        activity.showWebView()
                    }
                }
            }
        }
    }
}
