/*
 * Turns one tap into one of many app actions, picked by an action number fixed when the listener
 * is built. Each branch casts target and extra to the types it expects, then does one of several
 * things: dismisses a dialog, resets a form, opens a screen with intent extras, builds a follow-up
 * dialog, or sends a server request. Requests go through sendSoapRequestWithMethod with an
 * XML-like body, a method name, a service file and a response callback, and typed text passes
 * through xmlText first. Menu entries are chosen by testing a title against string resources in a
 * fixed order, and the first match wins. One dialog built here wires its proceed button back to
 * this class with action 14, so one tap can set up the next.
 */
package app.listeners

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.util.ScreenHelpers
import app.aeps.ui.MultiTypeAdapter as ItemListAdapter
import app.aeps.ui.OperatorAdapter
import app.aeps.ui.BusyDialogHolder as ProductAdapter
import app.aeps.ui.FeeListAdapter as ReportItemHolder
import app.aeps.ui.OnboardingResponseHandler
import app.aeps.ui.StatusResponseHandler
import app.aeps.ui.SimpleResponseHandler
import app.aeps.ui.ServiceListAdapter
import app.aeps.ui.ServiceViewHolder2
import app.clicks.ClickHandler
import app.config.AppConfig
import app.core.CancelClickListener
import app.core.DialogDismissListener
import app.core.RechargeActivity
import app.core.WalletState
import refund.RefundItem as Payee
import app.payee.model.PayeeItem
import app.hotel.rooms.MultiTypeAdapter
import com.seltafen.R
import model.DTHRegion
import app.model.MemberRecord
import models.IconItem as MenuItem2
import model.ServiceEntry
import app.receipt.ReceiptAdapter
import app.ui.handlers.ActionClickListener
import dordalor.callbacks.PaymentDialogClickListener
import dordalor.callbacks.ActionClickListener as LoanDetailsClickListener
import dordalor.callbacks.ResponseHandler
import com.seltafen.ActiveDormantReport
import com.seltafen.Adapter.SelfBankMaster
import com.seltafen.AepsReportActivity
import com.seltafen.AepsSettelmentActivity
import com.seltafen.Aeps_SettelmentReportActivity
import com.seltafen.CertificateDownload
import com.seltafen.DTH
import com.seltafen.DTHActivation
import com.seltafen.DiscountLedger
import com.seltafen.DiscountMatrix
import com.seltafen.EarningsReport
import com.seltafen.HomeActivity
import com.seltafen.IPAepsReportActivity
import com.seltafen.InsuranceReportActivity
import com.seltafen.LastTopupActivity
import com.seltafen.LoanReportActivity
import com.seltafen.MemberList
import com.seltafen.Memberdebit
import com.seltafen.MyLedger
import com.seltafen.NSDLReportActivity
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.seltafen.OfferImageActivity
import com.seltafen.OperatorListPage
import com.seltafen.PSAeps
import com.seltafen.Postpaid
import com.seltafen.Prepaid
import com.seltafen.RegistrationActivity
import com.seltafen.TopupList
import com.seltafen.TopupReciveList
import com.seltafen.TopupRequest
import com.seltafen.TopupRequestList
import com.seltafen.TopupTransfer
import com.seltafen.TransactionReport
import com.seltafen.Transactionstatus
import com.seltafen.TurnoverReport
import com.seltafen.USLAepsActivity
import com.seltafen.UmangActivity
import com.seltafen.UtilityDetails
import com.seltafen.VoucherEntry
import com.seltafen.VoucherReportsInput
import com.seltafen.ecommerce.EcommReportInput
import com.seltafen.ecommerce.EcommerceHomePage
import com.seltafen.ecommerce.ProductBuy
import com.seltafen.flightbooking.Flight_Bookreport
import com.seltafen.flightbooking.Flight_MainActivity
import com.seltafen.flightbooking.Flight_cancle
import com.seltafen.flightbooking.Flight_canclereport
import com.seltafen.models.InsuranceReport
import com.sybevo.NPPTrnRefund
import com.sybevo.NPPTrnReport
import com.pelrezo.PSAddBeneficiary
import com.pelrezo.PSSendMoney
import com.pelrezo.PSTrnRefund
import com.pelrezo.PSTrnReport
import com.ixmefen.Activity.TBOHotel_Homepage
import kotlin.jvm.internal.Ref

/**
 * Holds the action code and two untyped references, and checks nothing when it is built. A caller
 * must pass a target and an extra of exactly the types its action branch casts to, or the tap
 * throws ClassCastException. For example, action 14 needs a Ref.ObjectRef holding an EditText as
 * target and a ServiceListAdapter as extra, which is what the redeem dialog in handleHomeMenu
 * supplies. The three properties are only read, inside onClick and its private helpers.
 */
class DialogConfirmListener(val action: Int, val target: Any?, val extra: Any?) :
    View.OnClickListener {

    /**
     * Secondary constructor for callers that name the dialog first. It reorders (dialog, target,
     * action) into the primary (action, target, extra), so the dialog ends up in extra. That is
     * where the dismissing branches 0, 1, 2, 4, 5, 7 and 18 read it. Passing the dialog as the
     * second argument instead would make those casts fail.
     */
    constructor(dialog: Dialog, target: Any?, action: Int) : this(action, target, dialog)

    /**
     * Chooses the branch from action alone. The tapped view is never read here; it is only passed
     * to the private helpers, and none of them read it either. Numbers 0 to 22 have their own
     * branches, and every other value, including negative ones, falls to the bank-picker branch at
     * the end.
     */
    override fun onClick(view: View) {
        when (action) {

            // Action 0 closes the result dialog on the PSAeps screen. The target is that screen
            // and the extra is the dialog shown on top of it.
            0 -> {

                val activity = target as PSAeps
                val dialog = extra as Dialog
                // Reset the capture form before closing the dialog
                if (activity.txnType == "11") {
                    // Only transaction type "11" clears the form. It empties the Aadhaar, amount,
                    // mobile and bank fields, zeroes the pending request code and bank IIN, and
                    // empties the captured PID data and pending data. It also sets the scan button
                    // background to btn_capture_done, returns the type spinner to position 0 and
                    // hides the OTP section. Any other type leaves every field as it was.
                    val binding = activity.binding
                    binding.aadhaarInput!!.setText("")
                    activity.etAmount.setText("")
                    binding.mobileInput!!.setText("")
                    activity.pendingRequestCode = 0
                    activity.pidData = ""
                    binding.scanLayout.background = ContextCompat.getDrawable(
                        activity, R.drawable.btn_capture_done
                    )
                    activity.txnType = "11"
                    activity.spinnerType!!.setSelection(0)
                    binding.bankSelect!!.setText("")
                    activity.llOtpSection.visibility = View.GONE
                    activity.pendingData = ""
                    activity.bankIin = 0L
                }

                // Runs for every transaction type, after the reset when there is one, so this tap
                // always closes the dialog.
                dialog.dismiss()
            }


            // Action 1 confirms a postpaid bill payment. The target is the Postpaid screen and the
            // extra is its confirm dialog. The dialog closes before the request is built, so it
            // stays closed even if sending throws.
            1 -> {

                val dialog = extra as Dialog
                val activity = target as Postpaid
                dialog.dismiss()
                // The body carries the trimmed operator code, the phone and amount fields escaped
                // through xmlText, and extraMessage. It goes to the PostPaidBillPay method on
                // service.asmx, with ResponseHandler code 29 as the callback. An amount typed as
                // 1&2 would go out as <AMT>1&amp;2</AMT>, so typed text cannot close or open tags
                // in the body.
                activity.sendSoapRequestWithMethod(
                    activity,
                    "<REQTYPE>PPB</REQTYPE><OPCODE>" + activity.operatorCode.toString().trim() + "</OPCODE><CMOBNO> " + xmlText(activity.binding.phoneInput.text) + "</CMOBNO><AMT>" + xmlText(activity.binding.etAmount.text) + "</AMT><STV>" + activity.extraMessage + "</STV>",
                    "PostPaidBillPay",
                    "service.asmx",
                    ResponseHandler(activity, 29)
                )
            }


            // Action 2 is the prepaid counterpart of action 1. The target is the Prepaid screen
            // and the extra is its confirm dialog, which is closed first.
            2 -> {

                val dialog = extra as Dialog
                val activity = target as Prepaid
                dialog.dismiss()
                // Both binding fields are cast to EditText before their text is escaped. The body
                // uses request type MRCH and is sent to MobileRecharge on service.asmx.
                // PrepaidResponseListener with code 1 is the callback, where the postpaid branch
                // uses ResponseHandler code 29.
                activity.sendSoapRequestWithMethod(
                    activity,
                    "<REQTYPE>MRCH</REQTYPE><OPCODE>" + activity.operatorCode.toString().trim() + "</OPCODE><CMOBNO> " + xmlText((activity.binding.phoneInput as EditText).text) + "</CMOBNO><AMT>" + xmlText((activity.binding.amountEditText as EditText).text) + "</AMT><STV>" + activity.extraMessage + "</STV>",
                    "MobileRecharge",
                    "service.asmx",
                    PrepaidResponseListener(activity, 1)
                )
            }


            // Action 3 opens a date-of-birth picker on the registration screen. The target is
            // RegistrationActivity and the extra is the EditText that MultiDateListener (code 1)
            // is given along with the picked date.
            3 -> {

                val activity = target as RegistrationActivity
                val editText = extra as EditText
                // DatePickerDialog counts months from zero while birthMonth is one-based, hence
                // the minus one. A stored birthMonth of 7 opens the picker on July, index 6. Year
                // and day are passed as stored.
                val datePickerDialog = DatePickerDialog(
                    activity,
                    MultiDateListener(activity, editText, 1),
                    activity.birthYear,
                    activity.birthMonth - 1,
                    activity.birthDay
                )
                // Setting maxDate to the current time keeps the picker from offering any day after
                // today, so a birth date cannot lie in the future.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }


            // Action 4 sends a wallet top-up request from the TopupRequest screen. The extra is
            // the confirm dialog, closed before the try, so it stays closed whatever the request
            // does.
            4 -> {

                val dialog = extra as Dialog
                val requestActivity = target as TopupRequest
                dialog.dismiss()
                // The try wraps building the body as well as sending it. A failed EditText cast, a
                // trim on the activity strings, or an exception thrown by the send is printed and
                // dropped, and nothing else happens on this tap.
                try {

                    // Field sources: PAYMODE comes from selectedMode. AMOUNT and REM are the
                    // trimmed, escaped amount and remarks inputs, and BID is pendingCount. WT is
                    // the shared WalletState.selectedWallet. OT, ACNO, FN and FT come from
                    // trimmed, escaped activity strings, where ACNO is filled from the activity's
                    // remarks property. FI is receiptBase64 trimmed, and REFNO is the escaped
                    // reference input. The request goes to TopupRequest on service.asmx with
                    // HttpResponse code 4.
                    requestActivity.sendSoapRequestWithMethod(
                        requestActivity,
                        "<REQTYPE>TPR</REQTYPE><PAYMODE>" + requestActivity.selectedMode + "</PAYMODE><AMOUNT>" +
                            xmlText(((requestActivity.binding.amountEdit) as EditText).text.toString().trim()) +
                            "</AMOUNT><BID>" + requestActivity.pendingCount + "</BID><REM>" +
                            xmlText(((requestActivity.binding.remarksEdit) as EditText).text.toString().trim()) +
                            "</REM><WT>" + WalletState.selectedWallet + "</WT><OT>" +
                            xmlText(requestActivity.requestType.trim()) + "</OT><ACNO>" +
                            xmlText(requestActivity.remarks.trim()) + "</ACNO><FN>" +
                            xmlText(requestActivity.receiptName.trim()) + "</FN><FI>" +
                            requestActivity.receiptBase64.trim() + "</FI><FT>" +
                            xmlText(requestActivity.receiptExtension.trim()) + "</FT><REFNO>" +
                            xmlText(((requestActivity.binding.refNumberEdit) as EditText).text) + "</REFNO>",
                        "TopupRequest",
                        "service.asmx", HttpResponse(requestActivity, 4)
                    )
                } catch (e2: java.lang.Exception) {
                    e2.printStackTrace()
                }
            }


            // Action 5 transfers balance to a member from the TopupTransfer screen. The dialog
            // closes first, and any exception raised while building or sending is printed and
            // dropped.
            5 -> {

                val dialog = extra as Dialog
                val activity = target as TopupTransfer
                dialog.dismiss()
                try {

                    // AMOUNT is walletBalance turned into text with toString and then escaped. WT
                    // reads WalletState.selectedWallet, which the outstanding-balance branch of
                    // action 10 also writes, so the wallet sent is whatever value was stored there
                    // last. GV is walletSelected. remarkInput must be non-null, because of the !!
                    // operator. The call targets TopupTransfer on Service.asmx with
                    // ApiResponseHandler code 0.
                    activity.sendSoapRequestWithMethod(
                        activity,
                        "<REQTYPE>TOPUP</REQTYPE><MEMBERCODE>" + activity.memberCode + "</MEMBERCODE><AMOUNT>" + xmlText(activity.walletBalance.toString()) + "</AMOUNT><WT>" + WalletState.selectedWallet + "</WT><GV>" + activity.walletSelected + "</GV><REMARKS>" + xmlText(activity.remarkInput!!.text) + "</REMARKS>",
                        "TopupTransfer",
                        "Service.asmx",
                        ApiResponseHandler(activity, 0)
                    )
                } catch (e3: java.lang.Exception) {
                    e3.printStackTrace()
                }
            }


            // Action 6 renders a receipt for the USLAepsActivity screen. The target is that
            // activity and the extra is the transaction markup as a String. A progress indicator
            // is shown first.
            6 -> {

                val activity = target as USLAepsActivity
                val txnData = extra as String
                activity.showProgress(activity)
                // The WebView is created in code rather than found in a layout. Its
                // USLAepsWebViewClient is given the activity twice and code 1, and it receives the
                // page load callbacks, so any step after loading belongs to that client.
                val webView = WebView(activity)

                webView.webViewClient = USLAepsWebViewClient(
                    activity, activity, 1
                )

                // The page is a fixed receipt frame. It has print rules with zero page margins,
                // table and row styles, and a logo read from the app's assets. It also has a
                // customer care span with id txtCCare, left empty, a PAYMENT RECEIPT heading, and
                // one table cell. txnData is concatenated into that cell as raw markup, so any
                // tags it contains are rendered rather than shown as text. The body's onload
                // handler names gotoHtml.
                val htmlContent = "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n" +
                        "        @page {\n" +
                        "            size: auto; /* auto is the initial value */\n" +
                        "            margin: 0mm; /* this affects the margin in the printer settings */\n" +
                        "        }\n" +
                        "\n" +
                        "        html {\n" +
                        "            background-color: #FFFFFF;\n" +
                        "            margin: 0px; /* this affects the margin on the html before sending to printer */\n" +
                        "        }\n" +
                        "    </style>\n" +
                        "    <style type=\"text/css\">\n" +
                        "        .auto-style2 {\n" +
                        "            text-align: justify;\n" +
                        "        }\n" +
                        "\n" +
                        "        .auto-style4 {\n" +
                        "            text-align: right;\n" +
                        "            height: 2px;\n" +
                        "            margin-top: 0px;\n" +
                        "        }\n" +
                        "\n" +
                        "        tr {\n" +
                        "            border-bottom: 1px solid black;\n" +
                        "            border-collapse: collapse;\n" +
                        "        }\n" +
                        "\n" +
                        "        \u200B.newStyle1 {\n" +
                        "            font-family: Georgia, \"Times New Roman\", Times, serif;\n" +
                        "        }\n" +
                        "\n" +
                        "        .newStyle2 {\n" +
                        "            border-collapse: collapse;\n" +
                        "        }\n" +
                        "    </style> <style type=\"text/css\">\n" +
                        "        .auto-style2 {\n" +
                        "            text-align: justify;\n" +
                        "        }\n" +
                        "\n" +
                        "        .auto-style4 {\n" +
                        "            text-align: right;\n" +
                        "            height: 1px;\n" +
                        "            margin-top: 0px;\n" +
                        "        }\n" +
                        "\n" +
                        "        tr {\n" +
                        "            border-bottom: 1px solid black;\n" +
                        "            border-collapse: collapse;\n" +
                        "        }\n" +
                        "\n" +
                        "        \u200B.newStyle1 {\n" +
                        "            font-family: Georgia, \"Times New Roman\", Times, serif;\n" +
                        "            font-size: 10px;\n" +
                        "        }\n" +
                        "\n" +
                        "        .newStyle2 {\n" +
                        "            border-collapse: collapse;\n" +
                        "        }\n" +
                        "\n" +
                        "        /*----------*/\n" +
                        "        table {\n" +
                        "            font-family: arial, sans-serif;\n" +
                        "            border-collapse: collapse;\n" +
                        "            width: 100%;\n" +
                        "        }\n" +
                        "\n" +
                        "        td, th {\n" +
                        "            border: 1px solid #dddddd;\n" +
                        "            text-align: left;\n" +
                        "            padding: 8px;\n" +
                        "        }\n" +
                        "\n" +
                        "        tr:nth-child(even) {\n" +
                        "            background-color: #dddddd;\n" +
                        "        }\n" +
                        "    </style>\n" +
                        "</head>\n" +
                        "<body onload=\"gotoHtml()\">\n" +
                        "      <table style=\"width: 500px; margin: 0px  auto auto auto; border: none; height: 100px;\">\n" +
                        "            <tr style=\"border: none;\">\n" +
                        "                <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                        "                    <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:100px;\" />\n" +
                        "                </td>\n" +
                        "            </tr>\n" +
                        "            <tr style=\"border: none;\">\n" +
                        "                <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                        "                    <h5 class=\"auto-style4\" style=\"text-align:center;\">Customer Care : <span id=\"txtCCare\"></span></h5>\n" +
                        "                    <div style=\"height: 15px; width:100%;\">\n" +
                        "                        <h4 class=\"auto-style4\" style=\"text-align:center;\">\n" +
                        "                            <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n" +
                        "                        </h4>\n" +
                        "                    </div>\n" +
                        "                </td>\n" +
                        "            </tr>\n" +
                        "            <tr>\n" +
                        "            <td> " + txnData + " </td>\n" +
                        "            </tr>\n" +
                        "        </table>\n" +
                        "</body>\n" +
                        "</html>"

                // Load HTML content into WebView
                webView.loadDataWithBaseURL(null, htmlContent, "text/HTML", "UTF-8", null)

            }


            // Action 7 mirrors action 0 for USLAepsActivity. The target is that activity and the
            // extra is the result dialog. It resets only when transactionCode is "31".
            7 -> {

                val activity = target as USLAepsActivity
                val dialog = extra as Dialog
                // Reset the capture form before closing the dialog
                if (activity.transactionCode == "31") {
                    // With code 31, the Aadhaar, amount, mobile and bank fields are cleared and
                    // the numeric amount is set to 0. The transaction spinner returns to position
                    // 0 and the details layout is hidden. The bank name and code are emptied, and
                    // isFirstCapture is set back to true. The binding is fetched through
                    // getBinding on each use instead of being kept in one variable.
                    val binding = activity.getBinding()
                    binding.aadhaarInput!!.setText("")
                    activity.getAmountField().setText("")
                    val binding2 = activity.getBinding()
                    binding2.mobileInput!!.setText("")
                    activity.amount = 0
                    activity.transactionCode = "31"
                    activity.transactionSpinner!!.setSelection(0)
                    activity.getBinding().bankSelect!!.setText("")
                    activity.getBinding().detailsLayout!!.visibility = View.GONE
                    activity.bankName = ""
                    activity.bankCode = 0L
                    activity.isFirstCapture = true
                }

                // Closes the dialog for every transaction code, after the reset when there is one.
                dialog.dismiss()

            }


            // Action 8 opens a transfer for the tapped member row. The extra is its MemberRecord
            // and the target is the list adapter. The adapter's context must be an Activity,
            // because it is cast below for the transition and finish.
            8 -> {
                val memberRecord = extra as MemberRecord
                val adapter = target as ItemListAdapter

                // Seven record fields travel as extras under the keys shown, plus pagetype
                // "memberlist". The TopupTransfer screen started here is the same class that
                // action 5 later sends the transfer from.
                val intent = Intent(adapter.context, TopupTransfer::class.java)
                intent.putExtra("membercode", memberRecord.memberCode)
                intent.putExtra("membername", memberRecord.memberName)
                intent.putExtra("memberfname", memberRecord.firmName)
                intent.putExtra("membermob", memberRecord.mobileNo)
                intent.putExtra("memberdiscount", memberRecord.commission)
                intent.putExtra("memberbalance", memberRecord.balance)
                intent.putExtra("KYCM", memberRecord.kycStatus)
                intent.putExtra("pagetype", "memberlist")
                adapter.context.startActivity(intent)
                val mainActivity = adapter.context as Activity
                // overridePendingTransition is called straight after startActivity, which the
                // platform needs for it to affect this screen change. The same two ids are passed
                // at every screen change in this class. Finishing removes the member list from the
                // back stack, so Back from the transfer screen does not return to it.
                mainActivity.overridePendingTransition(
                    2130772021, 2130772022
                )
                mainActivity.finish()
            }


            // Action 9 asks whether to claim an offer. The target is a ReceiptAdapter and the
            // extra is a ServiceViewHolder2. The branch first stores a new RechargeActivity in
            // adapter.baseActivity, the same field that action 12 and sendRefundRequest call
            // through.
            9 -> {

                val adapter = target as ReceiptAdapter
                val viewHolder = extra as ServiceViewHolder2

                // The dialog is built on the adapter's context. requestWindowFeature runs before
                // setContentView, as the platform requires for dialogs.
                val dialog = Dialog(adapter.context)

                adapter.baseActivity = RechargeActivity()

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                dialog.setContentView(R.layout.dialog_claim_offer)

                // The window exists from the moment a Dialog is constructed, so !! holds here. A
                // transparent background lets the layout's own shape show at the edges.
                val window: Window = dialog.window!!
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val textTitle = dialog.findViewById<TextView>(R.id.txtDialogTitle)
                val btnConfirm = dialog.findViewById<Button>(R.id.btnConfirmDialog)
                val btnCancel = dialog.findViewById<Button>(R.id.btnCancelDialog)

                textTitle.text = "Do You Want Claim This Offer ?"

                // Confirm passes the dialog, the view holder and the adapter to
                // ActionClickListener with code 6. Cancel gets DialogDismissListener with code 13.
                // Because setCancelable(false) follows, Back and outside taps do nothing, and
                // these two buttons are the only way out.
                btnConfirm!!.setOnClickListener(
                    ActionClickListener(
                        dialog,
                        viewHolder,
                        adapter,
                        6
                    )
                )

                btnCancel.setOnClickListener(DialogDismissListener(dialog, 13))

                dialog.setCancelable(false)

                dialog.show()

            }


            // Action 10 handles the report menu. The target is the tapped item and the extra is
            // its view holder. The holder's context resolves strings and starts screens, and is
            // cast to Activity for transitions. For the micro ATM and cash deposit entries it is
            // cast to HomeActivity, and both of those call fetchAccessKey. Each branch asks
            // ScreenHelpers.matchesString about one string resource and the title. The first
            // branch that gets true runs, and a title that matches none shows "Coming Soon".
            10 -> {
                val menu = target as MenuItem2
                val viewHolder = extra as ReportItemHolder

                val label = menu.title
                val activity = viewHolder.context
                if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_transaction_status,
                        label
                    )
                ) {
                    // Branches that finish after starting their report remove the menu screen from
                    // the back stack. Loan, insurance, active/dormant, PAN, turnover, my ledger,
                    // wallet ledger, member list, discount matrix and certificate do not finish,
                    // so Back returns to this menu from them.
                    activity.startActivity(Intent(activity, Transactionstatus::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_flight_booking_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, Flight_Bookreport::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_loan_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, LoanReportActivity::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_insurance_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, InsuranceReportActivity::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_active_dormant_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, ActiveDormantReport::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_flight_cancel_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, Flight_canclereport::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_pan_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, NSDLReportActivity::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_transaction_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, TransactionReport::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_turnover_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, TurnoverReport::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_discount_ledger,
                        label
                    )
                ) {
                    // The discount ledger and the second ledger report open the same
                    // DiscountLedger screen. They differ only in the "pagename" extra, which
                    // carries the matched label's resolved text, and both finish the menu.
                    val intent = Intent(activity, DiscountLedger::class.java)
                    intent.putExtra(
                        "pagename",
                        activity.resources.getString(R.string.menu_discount_ledger)
                    )
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_discount_ledger_report2,
                        label
                    )
                ) {
                    val intent = Intent(activity, DiscountLedger::class.java)
                    intent.putExtra(
                        "pagename",
                        activity.resources.getString(R.string.menu_discount_ledger_report2)
                    )
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity, R.string.menu_my_ledger, label
                    )
                ) {
                    // My ledger and wallet ledger share MyLedger in the same way, differing only
                    // in pagename. Neither finishes the menu.
                    val intent = Intent(activity, MyLedger::class.java)
                    intent.putExtra("pagename", activity.resources.getString(R.string.menu_my_ledger))
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_wallet_ledger,
                        label
                    )
                ) {
                    val intent = Intent(activity, MyLedger::class.java)
                    intent.putExtra(
                        "pagename",
                        activity.resources.getString(R.string.menu_wallet_ledger)
                    )
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_member_list,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, MemberList::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_topup_receive_list,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, TopupReciveList::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_dmt_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, NPPTrnReport::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_dmt_refund,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, NPPTrnRefund::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_dmt2_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, PSTrnReport::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_dmt2_refund,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, PSTrnRefund::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_ecommerce_report,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, EcommReportInput::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_flight_cancel,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, Flight_cancle::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_discount_matrix,
                        label
                    )
                ) {
                    // The discount matrix passes type "0" and starts from the context cast to
                    // Activity. That has the same effect as starting from the context itself.
                    val intent = Intent(activity, DiscountMatrix::class.java)
                    intent.putExtra("type", "0")
                    val act = activity as Activity
                    act.startActivity(intent)
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_outstanding,
                        label
                    )
                ) {
                    val rechargeActivity = RechargeActivity()
                    try { // getting the member outstanding detail & balance
                        // With walletMode 2, RechargeActivity.showWalletChooser lets the user pick
                        // between the two wallets listed. In any other mode the wallet is fixed at
                        // 1 and stored in WalletState.selectedWallet. GetMemberOutstanding is then
                        // requested at once with the body <REQTYPE>MO</REQTYPE><WT>1</WT> and
                        // ResponseHandler2 code 10. Exceptions from either path are printed and
                        // dropped.
                        if (AppConfig.walletMode == 2) {
                            RechargeActivity.showWalletChooser(
                                activity,
                                arrayOf<CharSequence>("Regular Wallet", "DMR Wallet")
                            )
                        } else {
                            WalletState.selectedWallet = 1
                            RechargeActivity().sendSoapRequestWithMethod(
                                viewHolder.context,
                                "<REQTYPE>MO</REQTYPE><WT>" + WalletState.selectedWallet + "</WT>",
                                "GetMemberOutstanding",
                                "service.asmx", ResponseHandler2(viewHolder, 10)
                            )
                        }
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_kyc_status,
                        label
                    )
                ) {
                    // KYC status has its own branch but shows the same "Coming Soon" toast as an
                    // unmatched title.
                    Toast.makeText(activity, "Coming Soon", Toast.LENGTH_LONG).show()
                } else if (ScreenHelpers.matchesString(
                        activity, R.string.menu_last_topup, label
                    )
                ) {
                    activity.startActivity(Intent(activity, LastTopupActivity::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_topup_list,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, TopupList::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_aeps2_statement,
                        label
                    )
                ) {
                    // The AEPS statement and AEPS report both open AepsReportActivity with sertype
                    // "25" and differ only in pagenm. The AEPS2 report below uses sertype "52",
                    // and the AEPS3 report goes to IPAepsReportActivity with "25".
                    val intent = Intent(activity, AepsReportActivity::class.java)
                    intent.putExtra("sertype", "25")
                    intent.putExtra("pagenm", activity.resources.getString(R.string.menu_aeps2_statement))
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_aeps_report,
                        label
                    )
                ) {
                    val intent = Intent(activity, AepsReportActivity::class.java)
                    intent.putExtra("sertype", "25")
                    intent.putExtra("pagenm", activity.resources.getString(R.string.menu_aeps_report))
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_aeps3_report,
                        label
                    )
                ) {
                    val intent = Intent(activity, IPAepsReportActivity::class.java)
                    intent.putExtra("sertype", "25")
                    intent.putExtra("pagenm", activity.resources.getString(R.string.menu_aeps3_report))
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_aeps2_report,
                        label
                    )
                ) {
                    val intent = Intent(activity, AepsReportActivity::class.java)
                    intent.putExtra("sertype", "52")
                    intent.putExtra("pagenm", activity.resources.getString(R.string.menu_aeps2_report))
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_aeps_settlement_report,
                        label
                    )
                ) {
                    // The settlement report passes only pagenm, with no sertype extra.
                    val intent = Intent(activity, Aeps_SettelmentReportActivity::class.java)
                    intent.putExtra(
                        "pagenm",
                        activity.resources.getString(R.string.menu_aeps_settlement_report)
                    )
                    activity.startActivity(intent)
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_microatm,
                        label
                    )
                ) {
                    ((activity) as HomeActivity).fetchAccessKey()
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_certificate,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, CertificateDownload::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                } else if (ScreenHelpers.matchesString(
                        activity,
                        R.string.menu_offers,
                        label
                    )
                ) {
                    activity.startActivity(Intent(activity, OfferImageActivity::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (ScreenHelpers.matchesString(
                        activity, R.string.menu_cash_deposit, label
                    )
                ) {
                    (activity as HomeActivity).fetchAccessKey()
                } else if (ScreenHelpers.matchesString(activity, com.seltafen.R.string.title_guide_earnings01, label)) {
                    activity.startActivity(Intent(activity, EarningsReport::class.java))
                    val act = activity as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else {
                    // Reached only when no resource above matched the title.
                    Toast.makeText(activity, "Coming Soon", Toast.LENGTH_LONG).show()
                }

            }


            // Action 11 opens the entry screen for a picked operator. The target is
            // OperatorAdapter and the extra is the tapped DTHRegion row. The prefix picks the
            // screen: "pr" opens Prepaid, "po" opens Postpaid and "d" opens DTH. Any other value,
            // such as the "ele", "fast" or "emi" prefixes handleHomeMenu puts on its intents,
            // opens UtilityDetails. Only UtilityDetails also receives the prefix, as "pre".
            11 -> {

                val helper = target as OperatorAdapter
                val operator = extra as DTHRegion
                val tag = helper.prefix
                val title = helper.pagenm
                val ctx = helper.context
                if (tag == "pr") {
                    // Each destination gets the page title and the same seven operator fields
                    // under identical keys. Only the order of the putExtra calls differs, and that
                    // order has no effect on the Intent.
                    val prepaid = Intent(ctx, Prepaid::class.java)
                    prepaid.putExtra("pagenm", title)
                    prepaid.putExtra(
                        "oprid", operator.operatorId
                    )
                    prepaid.putExtra(
                        "serid", operator.serviceId
                    )
                    prepaid.putExtra(
                        "oprCode", operator.operatorCode
                    )
                    prepaid.putExtra(
                        "planLink", operator.plansLink
                    )
                    prepaid.putExtra(
                        "sertype", operator.serviceType
                    )
                    prepaid.putExtra(
                        "remarks", operator.remarks
                    )
                    prepaid.putExtra(
                        "serName", operator.serviceName
                    )
                    // The adapter's context must be an Activity, because it is cast for the
                    // transition and finished. So the operator list never stays under the entry
                    // screen.
                    ctx.startActivity(prepaid)
                    val act = ctx as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (tag == "po") {
                    val postpaid = Intent(ctx, Postpaid::class.java)
                    postpaid.putExtra("pagenm", title)
                    postpaid.putExtra(
                        "oprid", operator.operatorId
                    )
                    postpaid.putExtra(
                        "serid", operator.serviceId
                    )
                    postpaid.putExtra(
                        "oprCode", operator.operatorCode
                    )
                    postpaid.putExtra(
                        "serName", operator.serviceName
                    )
                    postpaid.putExtra(
                        "planLink", operator.plansLink
                    )
                    postpaid.putExtra(
                        "sertype", operator.serviceType
                    )
                    postpaid.putExtra(
                        "remarks", operator.remarks
                    )
                    ctx.startActivity(postpaid)
                    val act = ctx as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else if (tag == "d") {
                    val dth = Intent(ctx, DTH::class.java)
                    dth.putExtra("pagenm", title)
                    dth.putExtra(
                        "oprid", operator.operatorId
                    )
                    dth.putExtra(
                        "serid", operator.serviceId
                    )
                    dth.putExtra(
                        "oprCode", operator.operatorCode
                    )
                    dth.putExtra(
                        "serName", operator.serviceName
                    )
                    dth.putExtra(
                        "planLink", operator.plansLink
                    )
                    dth.putExtra(
                        "sertype", operator.serviceType
                    )
                    dth.putExtra(
                        "remarks", operator.remarks
                    )
                    ctx.startActivity(dth)

                    val act = ctx as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                } else {
                    val utility = Intent(ctx, UtilityDetails::class.java)
                    utility.putExtra("pagenm", title)
                    utility.putExtra("pre", tag)
                    utility.putExtra(
                        "oprid", operator.operatorId
                    )
                    utility.putExtra(
                        "serid", operator.serviceId
                    )
                    utility.putExtra(
                        "oprCode", operator.operatorCode
                    )
                    utility.putExtra(
                        "serName", operator.serviceName
                    )
                    utility.putExtra(
                        "planLink", operator.plansLink
                    )
                    utility.putExtra(
                        "sertype", operator.serviceType
                    )
                    utility.putExtra(
                        "remarks", operator.remarks
                    )
                    ctx.startActivity(utility)
                    val act = ctx as Activity
                    act.overridePendingTransition(2130772021, 2130772022)
                    act.finish()
                }
            }


            // Action 12 prints through adapter.baseActivity, so that field must already hold an
            // instance; action 9 assigns one. Each of the six ServiceEntry fields is forced with
            // !!, so a row with any of them null throws NullPointerException before printing
            // starts.
            12 -> {

                val adapter = target as ReceiptAdapter
                val entry = extra as ServiceEntry
                val receiptActivity = adapter.baseActivity
                val context = adapter.context

                receiptActivity.printReceipt(
                    context,
                    entry.transactionNo!!,
                    entry.transactionDate!!,
                    entry.serviceName!!,
                    entry.customerMobile!!,
                    entry.status!!,
                    entry.amount!!
                )
            }


            // Action 13 is the home grid. The target is the tapped menu item and the extra is the
            // ServiceListAdapter, and handleHomeMenu does the matching.
            13 -> {

                handleHomeMenu(view)
            }


            14 -> {

                // Action 14 is the proceed button of the redeem dialog built in handleHomeMenu.
                // The target is the Ref.ObjectRef holding the amount EditText, and the extra is
                // the adapter that owns the dialog.
                val holder = target as Ref.ObjectRef<*>
                val adapter = extra as ServiceListAdapter
                val activity = adapter.activity

                // Validate the redeem amount against the available balance
                if (ScreenHelpers.trimmedLength(holder.element as EditText) == 0) {
                    (holder.element as EditText).error = "Please enter amount"
                    (holder.element as EditText).requestFocus()
                } else {
                    val amountString =
                        ((holder.element as EditText).text.toString())
                    val amount = amountString.toDouble()
                    // AppConfig.balance is stored as text and parsed on each tap, so the check
                    // uses whatever balance was stored there last.
                    val balance = AppConfig.balance.toDouble()

                    // Zero or negative amounts get the error_amount_empty message, and amounts
                    // above the balance get a message quoting it. With balance "500" and entry
                    // "600" the error reads "Amount not more than 500.0", because a Double prints
                    // with a decimal. An entry equal to the balance passes.
                    if (amount <= 0) {
                        (holder.element as EditText).error =
                            activity.resources.getString(R.string.error_amount_empty)
                        (holder.element as EditText).requestFocus()
                    } else if (amount > balance) {
                        (holder.element as EditText).error =
                            "Amount not more than $balance"
                        (holder.element as EditText).requestFocus()
                    } else {
                        // A new RechargeActivity goes into adapter.apiHelper. That is the same
                        // field the insurance, 2FA-status and login-status entries in
                        // handleHomeMenu dereference with !!.
                        adapter.apiHelper = RechargeActivity()
                        try {
                            if (RechargeActivity.isNetworkConnected(activity)) {
                                // The parsed Double is interpolated, so an entry of "150" is sent
                                // as <AMT>150.0</AMT> to RedeemDiscount, with
                                // OnboardingResponseHandler code 0.
                                val params = "<REQTYPE>RED</REQTYPE><AMT>$amount</AMT>"
                                adapter.apiHelper!!.sendSoapRequestWithMethod(
                                    activity,
                                    params,
                                    "RedeemDiscount",
                                    "service.asmx",
                                    OnboardingResponseHandler(adapter, 0)
                                )
                            } else {
                                // When RechargeActivity.isNetworkConnected reports no connection,
                                // no request is made. An error dialog shows the err_no_service
                                // text and the dialog stays open.
                                val message =
                                    activity.resources.getString(R.string.err_no_service)
                                RechargeActivity.showErrorDialog(
                                    activity, R.drawable.ic_alert_dialog, message
                                )
                            }
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }

                    }
                }
            }


            15 -> {

                // Action 15 opens an insurance document. The target is an InsuranceReport, whose
                // pDoc string is parsed and opened with ACTION_VIEW, and adapter.items serves as
                // the Context.
                val item = target as InsuranceReport
                val adapter = extra as MultiTypeAdapter
                try {
                    val webIntent = Intent(Intent.ACTION_VIEW)
                    webIntent.data = Uri.parse(item.pDoc)
                    (adapter.items as Context).startActivity(webIntent)

                } catch (ex: Exception) {
                    // Any exception, such as ActivityNotFoundException when no app handles the
                    // address or a failed cast, becomes a short toast of its message. Through the
                    // string template, that message reads "null" when the exception has none.
                    Toast.makeText(
                        (adapter.items as Context),
                        "${ex.message}",
                        Toast.LENGTH_SHORT,
                    ).show()
                }

            }


            16 -> {
                // Action 16 edits a saved bank account. The extra is the BankAccount and the
                // target is the list adapter, whose context must be an Activity. Nine account
                // fields plus pagetype "SelfBank" go to SelfBankMaster, and the list screen
                // finishes.
                val bank = extra as BankAccount
                val holder = target as ItemListAdapter

                val intent = Intent(holder.context, SelfBankMaster::class.java)
                intent.putExtra("pagetype", "SelfBank")
                intent.putExtra("bnm", bank.bankName)
                intent.putExtra("branch", bank.branchName)
                intent.putExtra("accno", bank.accountNo)
                intent.putExtra("accnm", bank.accountName)
                intent.putExtra("ifsc", bank.ifsc)
                intent.putExtra("acctype", bank.accountType)
                intent.putExtra("upiid", bank.upiId)
                intent.putExtra("ua", bank.ua)
                intent.putExtra("autono", bank.autoNo)

                val activity = holder.context as Activity
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    2130772021, 2130772022
                )
                activity.finish()
            }


            17 -> {

                // Action 17 starts fingerprint capture for onboarding; startFingerprintCapture
                // holds the logic.
                startFingerprintCapture(view)

            }


            18 -> {

                // Action 18 moves to product purchase. The extra is the dialog, closed first. The
                // target's extra is used three times as the Context: to build the Intent, to start
                // ProductBuy and, cast to Activity, to finish.
                val dialog = extra as Dialog
                val viewHolder = target as ProductAdapter

                dialog.dismiss()

                val intent = Intent(viewHolder.extra as Context, ProductBuy::class.java)
                (viewHolder.extra as Context).startActivity(intent)
                ((viewHolder.extra as Context) as Activity).finish()

            }


            19 -> {

                // Action 19 opens the report date picker; see showDatePicker.
                showDatePicker(view)
            }


            20 -> {

                // Action 20 asks before refunding; see showRefundConfirm.
                showRefundConfirm(view)
            }


            21 -> {

                // Action 21 sends the refund request; see sendRefundRequest.
                sendRefundRequest(view)
            }


            22 -> {

                // Action 22 reprints a transfer receipt with a computed total; see printReceipt.
                printReceipt(view)
            }

            else -> {

                // Every action number not listed above lands here. The target must be a
                // MultiTypeAdapter whose activity is PSAddBeneficiary, and the extra is the picked
                // PayeeItem. In this branch accno holds the item's bankName, and num holds its
                // account number.
                val adapter = target as MultiTypeAdapter
                val item = extra as PayeeItem
                val dialog = adapter.activity as PSAddBeneficiary
                // Extracting variables from the model object
                val accno = item.bankName
                val num = item.accountNumber
                val name = item.holderName
                val ifsc = item.ifsc
                // The bank dialog closes first. Then bankList is scanned for the first entry whose
                // bankName, as text, equals the picked one. With no match the dialog is still
                // closed and the form is left unchanged. Because toString is applied to both
                // sides, two null names would each become "null" and match.
                dialog.bankDialog!!.dismiss()

                for (i in 0 until dialog.bankList!!.size) {
                    if (dialog.bankList!![i].bankName.toString() == accno.toString()) {
                        //Assign selected Bank value
                        dialog.accno.setText(num)
                        dialog.recepient_ifsc.setText(ifsc)
                        dialog.recipientName.setText(name)
                        dialog.select_bank.setText(accno)
                        // On a match, the account number, IFSC, holder name and bank name fields
                        // are filled before the id is stored. The matched entry's bankId must be
                        // non-null, because of !!. break keeps the first match when names repeat.
                        dialog.selectedBankId = dialog.bankList!![i].bankId!!
                        break
                    }
                }

            }
        }
    }


    /**
     * Handles action 13. The title is tested against string resources in a fixed order and the
     * first match wins. Most entries open OperatorListPage with a prefix, a service type and a
     * page name, then finish the home screen. Others open a screen directly, build a dialog, or
     * send an access-key or status request whose callback takes over. Titles that match nothing
     * show "Coming Soon".
     */
    private fun handleHomeMenu(view: View) {
        val item = target as MenuItem2
        val adapter = extra as ServiceListAdapter
        val title = item.title
        val activity = adapter.activity
        if (ScreenHelpers.matchesString(activity, R.string.menu_prepaid, title)) {
            val homes = Intent(activity, OperatorListPage::class.java)
            // Prepaid, DTH and postpaid use the prefixes "pr", "d" and "po". Action 11 maps those
            // same three values to their own entry screens.
            homes.putExtra("prefix", "pr")
            homes.putExtra("sertype", activity.resources.getString(R.string.sertype_prepaid))
            homes.putExtra("pagenm", activity.resources.getString(R.string.menu_prepaid))
            activity.startActivity(homes)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_dth, title)) {
            val homes = Intent(activity, OperatorListPage::class.java)
            homes.putExtra("prefix", "d")
            homes.putExtra("sertype", activity.resources.getString(R.string.sertype_dth))
            homes.putExtra("pagenm", activity.resources.getString(R.string.menu_dth))
            activity.startActivity(homes)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(
                activity,
                R.string.menu_postpaid,
                title
            )
        ) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "po")
            intent.putExtra(
                "sertype",
                activity.resources.getString(R.string.sertype_postpaid)
            )
            intent.putExtra(
                "pagenm",
                activity.resources.getString(R.string.menu_postpaid)
            )
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_electricity, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            // Electricity, insurance premium, landline, gas, broadband, cable and water all use
            // prefix "ele" and differ only in sertype and page name. Fastag uses "fast" and EMI
            // uses "emi".
            intent.putExtra("prefix", "ele")
            intent.putExtra(
                "sertype",
                activity.resources.getString(R.string.sertype_electricity_bill)
            )
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_electricity))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_insurance_premium, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "ele")
            intent.putExtra("sertype", activity.resources.getString(R.string.sertype_insurance))
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_insurance_premium))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_landline, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "ele")
            intent.putExtra(
                "sertype",
                activity.resources.getString(R.string.sertype_landline)
            )
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_landline))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_gas, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "ele")
            intent.putExtra(
                "sertype",
                activity.resources.getString(R.string.sertype_gas)
            )
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_gas))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_broadband, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "ele")
            intent.putExtra(
                "sertype",
                activity.resources.getString(R.string.sertype_broadband)
            )

            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_broadband))

            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_cable, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "ele")
            intent.putExtra("sertype", activity.resources.getString(R.string.sertype_cable))
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_cable))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_fastag, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "fast")
            intent.putExtra(
                "sertype",
                activity.resources.getString(R.string.sertype_fastag)
            )
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_fastag))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_insurance_policy, title)) {
            // The dialog and its three inputs are kept in Ref.ObjectRef holders. The holders,
            // together with the adapter, are passed to LoanDetailsClickListener with code 5. The
            // cancel button gets the Dialog itself rather than its holder.
            val dialog = Ref.ObjectRef<Dialog>()
            dialog.element = Dialog(activity)
            val window: Window = dialog.element.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestWindowFeature must come before setContentView. The dialog is neither
            // cancelable nor closed by outside taps, so its two buttons are the only exits.
            dialog.element.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.element.setCancelable(false)
            dialog.element.setCanceledOnTouchOutside(false)
            dialog.element.setContentView(R.layout.dialog_three_inputs)
            val btnAction1 = dialog.element.findViewById<Button>(R.id.btnAction)
            val btnAction2 = dialog.element.findViewById<Button>(R.id.btnCancelDialog)
            val et_one = Ref.ObjectRef<View>()
            et_one.element = dialog.element.findViewById(R.id.etOne)
            val et_two = Ref.ObjectRef<View>()
            et_two.element = dialog.element.findViewById(R.id.etTwo)
            val et_three = Ref.ObjectRef<View>()
            et_three.element = dialog.element.findViewById(R.id.etThree)
            btnAction1.setOnClickListener(LoanDetailsClickListener(et_one, et_two, et_three, adapter, dialog, 5))
            btnAction2.setOnClickListener(DialogDismissListener(dialog.element, 0))
            dialog.element.show()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_insurance, title)) {
            // Insurance sends GIFU to GetINSFBPURL on AppService.asmx with StatusResponseHandler
            // code 0. adapter.apiHelper must already be set, because of !!; action 14 is one place
            // that sets it.
            adapter.apiHelper!!.sendSoapRequestWithMethod(
                adapter.activity,
                "<REQTYPE>GIFU</REQTYPE>",
                "GetINSFBPURL",
                "AppService.asmx",
                StatusResponseHandler(adapter, 0)
            )
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_water, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "ele")
            intent.putExtra(
                "sertype",
                activity.resources.getString(R.string.sertype_water)
            )
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_water))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_water, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "ele")
            intent.putExtra(
                "sertype",
                activity.resources.getString(R.string.sertype_water)
            )
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_water))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_emi, title)) {
            val intent = Intent(activity, OperatorListPage::class.java)
            intent.putExtra("prefix", "emi")
            intent.putExtra("sertype", activity.resources.getString(R.string.sertype_emi))
            intent.putExtra("pagenm", activity.resources.getString(R.string.menu_emi))
            activity.startActivity(intent)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_aeps, title)) {
            // AEPS, settlement, registration, vouchers, top-up transfer, member debit and the
            // top-up request list open their screens without extras and finish the home screen.
            val aepss = Intent(activity, PSAeps::class.java)
            activity.startActivity(aepss)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_aeps_settlement, title)) {
            val aepssett = Intent(activity, AepsSettelmentActivity::class.java)
            activity.startActivity(aepssett)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_member_registration, title)) {
            val resgsaeps = Intent(activity, RegistrationActivity::class.java)
            activity.startActivity(resgsaeps)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_voucher_entry, title)) {
            val resgsaeps = Intent(activity, VoucherEntry::class.java)
            activity.startActivity(resgsaeps)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_voucher_report, title)) {
            val resgsaeps = Intent(activity, VoucherReportsInput::class.java)
            activity.startActivity(resgsaeps)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_topup_transfer, title)) {
            val resgsaeps = Intent(activity, TopupTransfer::class.java)
            activity.startActivity(resgsaeps)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_member_debit, title)) {
            val resgsaeps = Intent(activity, Memberdebit::class.java)
            activity.startActivity(resgsaeps)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_topup_request, title)) {
            val resgsaeps = Intent(activity, TopupRequest::class.java)
            // Only the top-up request passes pagenm, set to "home".
            resgsaeps.putExtra("pagenm", "home")
            activity.startActivity(resgsaeps)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_topup_request_list, title)) {
            val resgsaeps = Intent(activity, TopupRequestList::class.java)
            activity.startActivity(resgsaeps)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_pan_nsdl, title)) {
            // PAN NSDL hands a fixed web address to adapter.openUrl instead of opening a screen
            // here.
            adapter.openUrl("https://udp.proteantech.in/web-mpm/proteanlogin")
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_member_list, title)) {
            // The member list opens without finishing, so Back returns to the home screen.
            val dthactivates = Intent(activity, MemberList::class.java)
            activity.startActivity(dthactivates)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_dth_activation, title)) {
            val dthactivates = Intent(activity, DTHActivation::class.java)
            activity.startActivity(dthactivates)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_shopping, title)) {
            // Shopping shows the err_ecommerce_kyc message in an error dialog with the shopping
            // icon and navigates nowhere.
            val string = activity.resources.getString(R.string.err_ecommerce_kyc)
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_shopping, string)
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_ecommerce, title)) {
            val dthactivates = Intent(activity, EcommerceHomePage::class.java)
            activity.startActivity(dthactivates)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_aeps2, title)) {
            try {
                // AEPS2 asks PS_Get2FAStatus on OtherService.asmx with StatusResponseHandler code
                // 1. This needs apiHelper set, and any exception is printed and dropped.
                adapter.apiHelper!!.sendSoapRequestWithMethod(
                    adapter.activity,
                    "<REQTYPE>PSG2FAS</REQTYPE>",
                    "PS_Get2FAStatus",
                    "OtherService.asmx",
                    StatusResponseHandler(adapter, 1)
                )
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_pan_card, title)) {
            // Access-key requests send the device id with each "--" collapsed to "-", so "ab--cd"
            // becomes "ab-cd". replace scans left to right without overlap, so "a---b" becomes
            // "a--b". PAN card and travel send the same NWLA_GetAccessKey body and differ only in
            // the HomeResponseListener code, 3 and 4.
            RechargeActivity().sendSoapRequestWithMethod(
                activity,
                "<REQTYPE>NWGAK</REQTYPE><DID>" + AppConfig.deviceId.replace("--", "-") + "</DID>",
                "NWLA_GetAccessKey",
                "OtherService.asmx",
                HomeResponseListener(activity, 3)
            )
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_aeps3_onboarding, title)) {
            // AEPS3 onboarding uses its own request type WCGAK and method WLACMN_GetAccessKey,
            // with HomeRequestHandler code 1.
            RechargeActivity().sendSoapRequestWithMethod(
                activity,
                "<REQTYPE>WCGAK</REQTYPE><DID>" + AppConfig.deviceId.replace("--", "-") + "</DID>",
                "WLACMN_GetAccessKey",
                "OtherService.asmx",
                HomeRequestHandler(activity, 1)
            )
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_recharge_plans, title)) {
            // Recharge plans and bill collection repeat the NWLA_GetAccessKey request, this time
            // with HomeResponseHandler codes 0 and 1.
            RechargeActivity().sendSoapRequestWithMethod(
                activity,
                "<REQTYPE>NWGAK</REQTYPE><DID>" + AppConfig.deviceId.replace("--", "-") + "</DID>",
                "NWLA_GetAccessKey",
                "OtherService.asmx",
                HomeResponseHandler(activity, 0)
            )
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_bill_collection, title)) {
            RechargeActivity().sendSoapRequestWithMethod(
                activity,
                "<REQTYPE>NWGAK</REQTYPE><DID>" + AppConfig.deviceId.replace("--", "-") + "</DID>",
                "NWLA_GetAccessKey",
                "OtherService.asmx",
                HomeResponseHandler(activity, 1)
            )
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_travel, title)) {
            RechargeActivity().sendSoapRequestWithMethod(
                activity,
                "<REQTYPE>NWGAK</REQTYPE><DID>" + AppConfig.deviceId.replace("--", "-") + "</DID>",
                "NWLA_GetAccessKey",
                "OtherService.asmx",
                HomeResponseListener(activity, 4)
            )
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_aeps2_onboarding, title)) {
            // AEPS2 onboarding makes no request here and calls fetchMemberDetails on the adapter's
            // activity.
            adapter.activity.fetchMemberDetails()
        } else if (ScreenHelpers.matchesString(activity, R.string.home_result_title, title)) {
            try {
                // Sends the same PS_Get2FAStatus body as AEPS2 but to OnboardingResponseHandler
                // code 1, so the two entries react differently to the same reply.
                adapter.apiHelper!!.sendSoapRequestWithMethod(
                    adapter.activity,
                    "<REQTYPE>PSG2FAS</REQTYPE>",
                    "PS_Get2FAStatus",
                    "OtherService.asmx",
                    OnboardingResponseHandler(adapter, 1)
                )
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_aeps3_daily_auth, title)) {
            try {
                // AEPS3 daily auth checks login status with IPCLS, and SimpleResponseHandler code
                // 1 is the callback.
                adapter.apiHelper!!.sendSoapRequestWithMethod(
                    adapter.activity,
                    "<REQTYPE>IPCLS</REQTYPE>",
                    "InstantPayAeps_CheckLoginStatus",
                    "OtherService.asmx",
                    SimpleResponseHandler(adapter, 1)
                )
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_voucher_entry, title)) {
            val resgsaeps = Intent(activity, VoucherReportsInput::class.java)
            activity.startActivity(resgsaeps)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_umang_services, title)) {
            Toast.makeText(activity, "Coming Soon", Toast.LENGTH_LONG).show()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_umang, title)) {
            // Umang calls the activity's openServicePage, while the separate Umang services entry
            // above only shows a toast.
            activity.openServicePage()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_cms, title)) {
            // CMS opens UmangActivity and keeps the home screen under it.
            val umang = Intent(activity, UmangActivity::class.java)
            activity.startActivity(umang)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_money_transfer2, title)) {
            Toast.makeText(activity, "Coming Soon", Toast.LENGTH_LONG).show()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_money_transfer, title)) {
            // Money transfer opens PSSendMoney. The second money-transfer entry just above is
            // still a "Coming Soon" toast.
            val sendMoney = Intent(activity, PSSendMoney::class.java)
            activity.startActivity(sendMoney)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_flight, title)) {
            Toast.makeText(activity, "Coming Soon", Toast.LENGTH_LONG).show()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_flight_booking, title)) {
            val flight = Intent(activity, Flight_MainActivity::class.java)
            activity.startActivity(flight)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_hotel_booking, title)) {
            // Hotel booking passes backpage "search" and finishes the home screen.
            val hotel = Intent(activity, TBOHotel_Homepage::class.java)
            hotel.putExtra("backpage", "search")
            activity.startActivity(hotel)
            activity.overridePendingTransition(
                2130772021, 2130772022
            )
            val act = activity
            act.finish()
        } else if (ScreenHelpers.matchesString(activity, R.string.menu_redeem_discount, title)) {
            // The amount field goes into a Ref.ObjectRef so that the proceed button, this class
            // with action 14, reads the same EditText. The dialog is stored in adapter.otpDialog,
            // replacing any earlier one there.
            val editAmount = Ref.ObjectRef<EditText>()
            adapter.otpDialog = Dialog(activity, R.style.FullWidthDialog)

            val window: Window = adapter.otpDialog.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // call for window request feature
            adapter.otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // setContentView follows requestWindowFeature, which must come first. Every view below
            // is looked up in this layout, and a missing id would throw on the cast.
            adapter.otpDialog.setContentView(R.layout.dialog_redeem)

            editAmount.element = adapter.otpDialog.findViewById<View>(R.id.etRedeemAmount) as EditText
            val btnCancel = adapter.otpDialog.findViewById<View>(R.id.btnCancelRedeem) as Button
            val txtTitle = adapter.otpDialog.findViewById<View>(R.id.txtRedeemTitle) as TextView
            val txtTxLimit = adapter.otpDialog.findViewById<View>(R.id.txtRedeemLimit) as TextView
            val txtBalance = adapter.otpDialog.findViewById<View>(R.id.txtRedeemBalance) as TextView
            val btnProceed = adapter.otpDialog.findViewById<View>(R.id.btnProceed) as Button
            val btnRegenrate = adapter.otpDialog.findViewById<View>(R.id.btnRegenerate) as Button
            adapter.otpDialog.setTitle("Redeem Discount")

            // The limit line and regenerate button in the layout are hidden. Both the balance and
            // title texts show AppConfig.balance, the same value action 14 checks the entry
            // against.
            txtTxLimit.visibility = View.GONE
            btnRegenrate.visibility = View.GONE
            btnProceed.text =
                activity.resources.getString(R.string.redeem_proceed)
            txtBalance.text = AppConfig.balance
            txtTitle.text = AppConfig.balance
            btnProceed
                .setOnClickListener(
                    DialogConfirmListener(14, editAmount, adapter)
                )
            // Cancel goes to ClickHandler with code 29. Proceed gets the listener built just
            // above.
            btnCancel
                .setOnClickListener(
                    ClickHandler(adapter, 29)
                )
            adapter.otpDialog.show()
        } else {
            Toast.makeText(activity, "Coming Soon", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Escapes the five XML-reserved characters so typed text stays inside its element; "Tom &
     * <Co>'s" becomes "Tom &amp; &lt;Co&gt;&apos;s". Every other character is copied unchanged.
     * The builder starts at the input length and grows as entities make the text longer.
     */
    private fun xmlText(value: CharSequence): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&apos;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }


    /**
     * Handles action 17. The target is NBOnboardingActivity and the extra is its device-type
     * Spinner. Position 0 counts as no choice: an error dialog appears and nothing is launched.
     * Otherwise an implicit intent with the fingerprint INFO action, limited to
     * activity.rdServicePackage, is shown through a chooser. It is started for a result with
     * activity.rdServiceRequestCode, so the reply returns to that activity's result callback under
     * that code. Exceptions from launching are printed.
     */
    private fun startFingerprintCapture(view: View) {

        val activity: NBOnboardingActivity = target as NBOnboardingActivity
        val biometricSpinner: Spinner = extra as Spinner

        if (biometricSpinner.selectedItemPosition == 0) {
            val errorMessage = "Please select a device type"
            RechargeActivity.showErrorDialog(
                activity,
                R.drawable.ic_alert_dialog,
                errorMessage
            )
            return
        }
        try {
            val rdServiceIntent = Intent("in.gov.uidai.rdservice.fp.INFO")
            rdServiceIntent.setPackage(activity.rdServicePackage)
            activity.startActivityForResult(
                Intent.createChooser(
                    rdServiceIntent, "Select app for fingerprint capture"
                ), activity.rdServiceRequestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles action 19. It opens a picker for the e-commerce report input at the activity's
     * stored year, month and day, lowering the month by one for the zero-based picker, so a month
     * of 1 opens January. MultiDateListener code 2 is given the picked date and the TextView.
     * Unlike action 3, it sets no maximum date.
     */
    private fun showDatePicker(view: View) {

        val activity: EcommReportInput = target as EcommReportInput
        val tvdob: TextView = extra as TextView

        val datePickerDialog = DatePickerDialog(
            activity,
            MultiDateListener(activity, tvdob, 2),
            activity.year,
            activity.month - 1,
            activity.day
        )
        datePickerDialog.show()

    }

    /**
     * Handles action 20. The target is a ReceiptAdapter and the extra is the refund row. The
     * dialog cannot be dismissed by Back. Confirm passes both to PaymentDialogClickListener with
     * code 4, and cancel uses CancelClickListener with code 20.
     */
    private fun showRefundConfirm(view: View) {

        val receiptAdapter: ReceiptAdapter = target as ReceiptAdapter
        val tagName = extra as Payee
        val builder = AlertDialog.Builder(receiptAdapter.context)
        builder.setTitle("Confirm Refund?")
        builder.setIcon(R.drawable.ic_alert_dialog)
        builder.setMessage("Are you sure you want to refund this transaction ?")
        builder.setPositiveButton(
            "CONFIRM",
            PaymentDialogClickListener(4, receiptAdapter, tagName)
        )
        builder.setNegativeButton("CANCEL", CancelClickListener(20))
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Handles action 21. The target is a ReceiptAdapter and the extra is a transaction id string,
     * inserted as-is: "123" gives <REQTYPE>PSROTP</REQTYPE><TID>123</TID>. The request goes to
     * PS_TransactionRefund on DMRService.asmx through adapter.baseActivity, with ResponseHandler2
     * code 21, and exceptions are printed.
     */
    private fun sendRefundRequest(view: View) {

        val receiptAdapter: ReceiptAdapter = target as ReceiptAdapter
        val tid = extra as String

        try {

            receiptAdapter.baseActivity.sendSoapRequestWithMethod(
                receiptAdapter.context,
                "<REQTYPE>PSROTP</REQTYPE><TID>$tid</TID>",
                "PS_TransactionRefund",
                "DMRService.asmx",
                ResponseHandler2(receiptAdapter, 21)
            )
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }


    /**
     * Handles action 22. The target is the refund row and the extra is the ReceiptAdapter that
     * prints it. Amount and charge are parsed as Doubles and added: amount "100" and charge "5"
     * give a total of 105.0, passed as "105.0". Either value failing to parse throws
     * NumberFormatException before printing. The original amount and charge strings are passed
     * unchanged.
     */
    private fun printReceipt(view: View) {

        val payee = target as Payee
        val ctx = extra as ReceiptAdapter
        val amountFloat: Double = payee.amount.toDouble()
        val chargeFloat: Double = payee.charge.toDouble()
        val total = chargeFloat + amountFloat

        ctx.printReceipt(
            ctx.context,
            payee.transactionId,
            payee.transactionDate,
            payee.customerName,
            payee.customerMobile,
            payee.recipientName,
            payee.accountNo,
            payee.utr,
            payee.status,
            payee.amount,
            payee.charge,
            total.toString(),
            payee.mode
        )
    }
}
