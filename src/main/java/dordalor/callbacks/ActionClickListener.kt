/*
 * Routes clicks from several screens to one of six actions chosen by kind. Two branches check a
 * report form and post a report request. One branch joins four input boxes into an OTP and sends a
 * verification request. Two branches build an HTML payment receipt, load it into a WebView created
 * in code, and may reset the form. The last branch checks a customer-details dialog before asking
 * for a URL. The five untyped slots are cast differently in each branch, so each object must sit
 * in the slot its branch expects. Replies go to handler objects built from the screen and an
 * integer selector.
 */
package dordalor.callbacks

import android.app.Dialog
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.aeps.ui.ServiceListAdapter
import app.aeps.ui.SimpleResponseHandler
import app.core.RechargeActivity
import app.tasks.DialogBinding
import app.dispatch.ResponseHandler3
import app.listeners.AepsWebViewClient
import app.listeners.USLAepsWebViewClient
import com.seltafen.R
import looper.AppConfig
import app.network.response.ContentInfoWrapper
import app.util.ScreenHelpers
import strings.StringUtils
import com.seltafen.HomeActivity
import com.seltafen.PSAeps
import com.seltafen.USLAepsActivity
import com.nornenix.NPAEPSReport
import com.nornenix.NPDordaLorReport
import com.sybevo.NPPRegistration
import kotlin.jvm.internal.Ref

/**
 * Click handler shared by several screens; [kind] selects which action runs
 * and how the five stored values are interpreted.
 */
class ActionClickListener : View.OnClickListener {
    /**
     * Kinds 0 to 4 each have their own branch; any other value, not only 5, runs the
     * customer-details branch in the else arm.
     */
    val kind: Int
    /**
     * The slots are named only by position, and their meaning changes with kind. The general
     * constructor takes them in the order third, fourth, fifth, first, second.
     */
    val thirdValue: Any?
    val fourthValue: Any?
    val fifthValue: Any?
    val firstValue: Any?
    val secondValue: Any?

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = thirdValue as NPAEPSReport
                val fromText = fourthValue as TextView
                val toText = fifthValue as TextView
                val mobileEdit = firstValue as EditText
                val uidEdit = secondValue as EditText
                // A negative position means nothing is selected. The error is shown on the
                // spinner's first child view, and the cast requires that child to be a TextView.
                if (fragment.statusSpinner!!.selectedItemPosition < 0) {
                    val errorView = fragment.statusSpinner!!.getChildAt(0) as TextView
                    errorView.error = fragment.resources.getString(R.string.error_field_required)
                    fragment.statusSpinner!!.requestFocus()
                } else {
                    // The selected label is turned into an id through statusMap. A label not in
                    // the map gives null, which StringBuilder appends as the text "null".
                    val spinnerType = ScreenHelpers.selectedText(fragment.statusSpinner)
                    fragment.selectedOperatorId = fragment.statusMap!![spinnerType]
                    fragment.fromDate = fromText.text.toString()
                    fragment.toDate = toText.text.toString()
                    val mobile = mobileEdit.text.toString()
                    val uid = uidEdit.text.toString()
                    // The transaction type comes from a second spinner, but it is looked up in the
                    // same statusMap as the status label.
                    val transactionType = ScreenHelpers.selectedText(fragment.statusttSpinner)
                    fragment.reportType = fragment.statusMap!![transactionType]
                    // Fields are written as tag-wrapped values in a fixed order: request type,
                    // from date, to date, UID, mobile, type, status. The two dates are copied into
                    // the fragment before the request is sent.
                    val requestData = StringBuilder()
                    requestData.append("<REQTYPE>NPWAAEPSTR</REQTYPE>")
                    requestData.append("<FDT>").append(fragment.fromDate).append("</FDT>")
                    requestData.append("<TDT>").append(fragment.toDate).append("</TDT>").append("<UIDVID>").append(uid).append("</UIDVID>")
                    requestData.append("<CMOBNO>").append(mobile).append("</CMOBNO>").append("<TT>").append(fragment.reportType).append("</TT>")
                    requestData.append("<ST>").append(fragment.selectedOperatorId).append("</ST>")
                    // The request goes to NPWA_AEPSTransactionRep. ContentInfoWrapper is built
                    // with the fragment and selector 16 and receives the reply.
                    fragment.postSoapRequest(requestData.toString(), "NPWA_AEPSTransactionRep", fragment, ContentInfoWrapper(fragment, 16))
                }
            }
            // Mirrors kind 0 for the other report screen. There is no second spinner, the status
            // id goes to selectedStatusId, and ResponseHandler3 gets the reply.
            1 -> {
                val fragment = thirdValue as NPDordaLorReport
                val fromText = fourthValue as TextView
                val toText = fifthValue as TextView
                val mobileEdit = firstValue as EditText
                val uidEdit = secondValue as EditText
                if (fragment.statusSpinner!!.selectedItemPosition < 0) {
                    val errorView = fragment.statusSpinner!!.getChildAt(0) as TextView
                    errorView.error = fragment.resources.getString(R.string.error_field_required)
                    fragment.statusSpinner!!.requestFocus()
                } else {
                    val spinnerType = ScreenHelpers.selectedText(fragment.statusSpinner)
                    fragment.selectedStatusId = fragment.statusMap!![spinnerType]
                    fragment.fromDate = fromText.text.toString()
                    fragment.toDate = toText.text.toString()
                    val mobile = mobileEdit.text.toString()
                    val uid = uidEdit.text.toString()
                    val requestData = StringBuilder()
                    requestData.append("<REQTYPE>NPWAAEPSTR</REQTYPE>")
                    requestData.append("<FDT>").append(fragment.fromDate).append("</FDT>")
                    requestData.append("<TDT>").append(fragment.toDate).append("</TDT>").append("<UIDVID>").append(uid).append("</UIDVID>")
                    // The TT value is a fixed literal here instead of a spinner lookup, so this
                    // report always asks for the same transaction type.
                    requestData.append("<CMOBNO>").append(mobile).append("</CMOBNO>").append("<TT>").append("AadharPay").append("</TT>")
                    requestData.append("<ST>").append(fragment.selectedStatusId).append("</ST>")
                    fragment.postSoapRequest(requestData.toString(), "NPWA_AEPSTransactionRep", fragment, ResponseHandler3(fragment, 16))
                }
            }
            // This branch matches the five-argument constructor. The four EditTexts are the OTP
            // boxes and the fifth slot is the registration screen.
            2 -> {
                val mobileEdit = firstValue as EditText
                val firstEdit = secondValue as EditText
                val lastEdit = thirdValue as EditText
                val aadharEdit = fourthValue as EditText
                val activity = fifthValue as NPPRegistration
                // The boxes are joined in order; for example "1", "2", "3", "4" give "1234". Only
                // an all-empty result is rejected, so a partial code such as "12" is still sent.
                val combinedText = mobileEdit.text.toString() + firstEdit.text.toString() + lastEdit.text.toString() + aadharEdit.text.toString()
                if (combinedText.isEmpty()) {
                    val message = activity.resources.getString(R.string.error_invalid_otp)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
                    mobileEdit.requestFocus()
                } else {
                    // Any exception thrown while building or sending the request is only printed,
                    // so the screen stays as it was and shows no message.
                    try {
                        val requestData = StringBuilder()
                        requestData.append("<REQTYPE>NVC</REQTYPE>")
                        // The customer mobile comes from the activity's stored mobileNumber, not
                        // from the boxes. Both it and the OTP are passed through
                        // StringUtils.trimText.
                        requestData.append("<CM>").append(StringUtils.trimText(activity.mobileNumber)).append("</CM>")
                        requestData.append("<OTP>").append(StringUtils.trimText(combinedText)).append("</OTP>")
                        // Latitude, longitude and accuracy are read from AppConfig at click time,
                        // so they carry whatever values were last stored there.
                        requestData.append("<LT>").append(AppConfig.LATITUDE).append("</LT>")
                        requestData.append("<LG>").append(AppConfig.LONGITUDE).append("</LG>")
                        requestData.append("<GAC>").append(AppConfig.accuracy).append("</GAC>")
                        // The request goes to NPP_VerifyCustomer on DMRService.asmx. DialogBinding
                        // receives the four boxes, the activity and selector 6, so the reply
                        // handler can reach the same views.
                        activity.sendSoapRequestWithMethod(activity, requestData.toString(), "NPP_VerifyCustomer", "DMRService.asmx", DialogBinding(mobileEdit, firstEdit, lastEdit, aadharEdit, activity, 6))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Receipt for the PSAeps screen. Slot third is the screen, fourth the transaction id,
            // fifth the formatted date, first the value shown as "Bank Ref No", and second the
            // balance text.
            3 -> {
                val fragment = thirdValue as PSAeps
                val transactionId = fourthValue as String
                val formattedDate = fifthValue as String
                val status = firstValue as String
                val balanceText = secondValue as String
                // Bank name, customer id, the ID number and the amount are read before the reset
                // block further down clears them. Reading them after that block would print empty
                // values and 0.
                val bankName = fragment.pendingData
                val custId = fragment.binding.g.text.toString()
                val aadharNo = fragment.binding.h.text.toString()
                val requestedAmount = fragment.pendingRequestCode.toString()
                // The progress indicator is shown before loading starts. The WebView is created
                // from the screen and is not added to any layout here.
                fragment.showProgress(fragment)
                val webView = WebView(fragment)
                webView.setWebViewClient(AepsWebViewClient(fragment, fragment, 0))
                // The template is fixed markup, and values are spliced in with plain appends. The
                // row order is Txn No, Txn Date, Cust ID/No, Bank Name, Bank Ref No, Aadhaar No,
                // Account Bal, Amount. The Status cell is always the literal SUCCESS, and the logo
                // loads from the app's assets.
                val htmlContent = StringBuilder("<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n        @page {\n            size: auto; /* auto is the initial value */\n            margin: 0mm; /* this affects the margin in the printer settings */\n        }\n\n        html {\n            background-color: #FFFFFF;\n            margin: 0px; /* this affects the margin on the html before sending to printer */\n        }\n    </style>\n    <style type=\"text/css\">\n        .auto-style2 {\n            text-align: justify;\n        }\n\n        .auto-style4 {\n            text-align: right;\n            height: 2px;\n            margin-top: 0px;\n        }\n\n        tr {\n            border-bottom: 1px solid black;\n            border-collapse: collapse;\n        }\n\n        \u200b.newStyle1 {\n            font-family: Georgia, \"Times New Roman\", Times, serif;\n        }\n\n        .newStyle2 {\n            border-collapse: collapse;\n        }\n    </style>\n</head>\n<body onload=\"gotoHtml()\">\n    <table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:44px; height:44px;\" />\n            </td>\n        </tr>\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <h5 class=\"auto-style4\" style=\"text-align:center;\"></h5>\n                <div style=\"height: 15px; width:100%;\">\n                    <h4 class=\"auto-style4\" style=\"text-align:center;\">\n                        <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n                    </h4>\n                </div>\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn No.</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 12px;\">")
                htmlContent.append(transactionId)
                htmlContent.append("</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn Date</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTxDate\" style=\"font-size: 12px;\">").append(formattedDate)
                htmlContent.append("</td>\n                    </tr>\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Cust ID/No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtSN\" style=\"font-size: 12px;\">").append(custId)
                htmlContent.append("</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Bank Name</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">").append(bankName)
                htmlContent.append("</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Bank Ref No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">").append(status)
                htmlContent.append("</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Aadhaar No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">").append(aadharNo)
                htmlContent.append("</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Account Bal</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">").append(balanceText)
                htmlContent.append("</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Amount</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 12px;\">").append(requestedAmount)
                htmlContent.append("</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Status</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtStatus\" style=\"font-size: 12px;\">SUCCESS</td>\n                    </tr>\n                    </table>\n            </td>\n        </tr>\n        <tr>\n            <td style=\"text-align: center\" id=\"txtFooter\">\n                <font name=\"Times new Roman\"> <span class=\"newStyle1\"></span> </font>\n            </td>\n        </tr>\n    </table>\n</body>\n</html>")
                // With a null base URL the page has no origin of its own. The asset logo is
                // referenced by an absolute file path instead.
                webView.loadDataWithBaseURL(null, htmlContent.toString(), "text/HTML", "UTF-8", null)
                // The form is reset only when txnType is "11". For any other type the entered
                // values and captured data stay in place after the receipt.
                if (fragment.txnType == "11") {
                    fragment.binding.h.setText("")
                    fragment.etAmount.setText("")
                    fragment.binding.g.setText("")
                    // pendingRequestCode is the value printed as Amount. The receipt string
                    // already holds its old value, so setting it to 0 here does not change the
                    // page being loaded.
                    fragment.pendingRequestCode = 0
                    fragment.txnType = "11"
                    fragment.pidData = ""
                    // Besides clearing the fields, the capture button's background is set to the
                    // btn_capture_done drawable. The detail view f is hidden and the spinner goes
                    // back to its first entry.
                    fragment.binding.m.setBackground(ContextCompat.getDrawable(fragment, R.drawable.btn_capture_done))
                    fragment.binding.b.setText("")
                    fragment.binding.f.visibility = View.GONE
                    fragment.spinnerType!!.setSelection(0)
                    fragment.pendingData = ""
                    fragment.bankIin = 0L
                }
            }
            // Same flow as kind 3 for USLAepsActivity. Different binding fields are used, the web
            // client is USLAepsWebViewClient, and the amount comes from fragment.amount.
            4 -> {
                val fragment = thirdValue as USLAepsActivity
                val transactionId = fourthValue as String
                val formattedDate = fifthValue as String
                val status = firstValue as String
                val balanceText = secondValue as String
                val bankName = fragment.bankName
                val custId = fragment.binding.f.text.toString()
                val aadharNo = fragment.binding.g.text.toString()
                val requestedAmount = fragment.amount.toString()
                fragment.showProgress(fragment)
                val webView = WebView(fragment)
                webView.setWebViewClient(USLAepsWebViewClient(fragment, fragment, 0))
                // This template differs from the kind 3 one only in the logo size, 100x34 instead
                // of 44x44. A layout change must be made in both places.
                val htmlContent = StringBuilder("<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n        @page {\n            size: auto; /* auto is the initial value */\n            margin: 0mm; /* this affects the margin in the printer settings */\n        }\n\n        html {\n            background-color: #FFFFFF;\n            margin: 0px; /* this affects the margin on the html before sending to printer */\n        }\n    </style>\n    <style type=\"text/css\">\n        .auto-style2 {\n            text-align: justify;\n        }\n\n        .auto-style4 {\n            text-align: right;\n            height: 2px;\n            margin-top: 0px;\n        }\n\n        tr {\n            border-bottom: 1px solid black;\n            border-collapse: collapse;\n        }\n\n        \u200b.newStyle1 {\n            font-family: Georgia, \"Times New Roman\", Times, serif;\n        }\n\n        .newStyle2 {\n            border-collapse: collapse;\n        }\n    </style>\n</head>\n<body onload=\"gotoHtml()\">\n    <table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:34px;\" />\n            </td>\n        </tr>\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <h5 class=\"auto-style4\" style=\"text-align:center;\"></h5>\n                <div style=\"height: 15px; width:100%;\">\n                    <h4 class=\"auto-style4\" style=\"text-align:center;\">\n                        <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n                    </h4>\n                </div>\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn No.</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 12px;\">")
                htmlContent.append(transactionId)
                htmlContent.append("</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn Date</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTxDate\" style=\"font-size: 12px;\">").append(formattedDate)
                htmlContent.append("</td>\n                    </tr>\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Cust ID/No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtSN\" style=\"font-size: 12px;\">").append(custId)
                htmlContent.append("</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Bank Name</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">").append(bankName)
                htmlContent.append("</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Bank Ref No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">").append(status)
                htmlContent.append("</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Aadhaar No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">").append(aadharNo)
                htmlContent.append("</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Account Bal</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">").append(balanceText)
                htmlContent.append("</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Amount</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 12px;\">").append(requestedAmount)
                htmlContent.append("</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Status</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtStatus\" style=\"font-size: 12px;\">SUCCESS</td>\n                    </tr>\n                    </table>\n            </td>\n        </tr>\n        <tr>\n            <td style=\"text-align: center\" id=\"txtFooter\">\n                <font name=\"Times new Roman\"> <span class=\"newStyle1\"></span> </font>\n            </td>\n        </tr>\n    </table>\n</body>\n</html>")
                webView.loadDataWithBaseURL(null, htmlContent.toString(), "text/HTML", "UTF-8", null)
                // The reset runs only when transactionCode is "31". It also clears bankCode and
                // sets isFirstCapture back to true.
                if (fragment.transactionCode == "31") {
                    fragment.binding.g.setText("")
                    fragment.amountField.setText("")
                    fragment.binding.f.setText("")
                    fragment.amount = 0
                    fragment.transactionCode = "31"
                    fragment.binding.b.setText("")
                    fragment.binding.e.visibility = View.GONE
                    fragment.transactionSpinner!!.setSelection(0)
                    fragment.bankName = ""
                    fragment.bankCode = 0L
                    fragment.isFirstCapture = true
                }
            }
            else -> {
                // In the default branch the slots hold Kotlin Ref.ObjectRef boxes. Reading
                // .element gives the view or dialog stored in the box at click time, not when the
                // listener was built.
                val inputName = thirdValue as Ref.ObjectRef<EditText>
                val inputPhone = fourthValue as Ref.ObjectRef<EditText>
                val inputEmail = fifthValue as Ref.ObjectRef<EditText>
                val adapter = firstValue as ServiceListAdapter
                val activity: HomeActivity = adapter.activity
                val dialogRef = secondValue as Ref.ObjectRef<Dialog>
                // Fields are checked in the order name, phone, email, and the first empty one
                // stops the checks and takes focus. For example, name "A" with an empty phone
                // shows the mobile error, and email is not checked.
                val name = ScreenHelpers.trimmedText(inputName.element)
                val phone = ScreenHelpers.trimmedText(inputPhone.element)
                val email = ScreenHelpers.trimmedText(inputEmail.element)
                if (name.isEmpty()) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please enter customer name")
                    inputName.element.requestFocus()
                } else if (phone.isEmpty()) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please enter customer mobile no.")
                    inputPhone.element.requestFocus()
                } else if (email.isEmpty()) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please enter customer email ID")
                    inputEmail.element.requestFocus()
                } else {
                    // The dialog is dismissed only after all three fields are non-empty, and
                    // before the request is built and sent.
                    dialogRef.element.dismiss()
                    val requestData = StringBuilder()
                    requestData.append("<REQTYPE>GLU</REQTYPE>")
                    requestData.append("<NAME>").append(name).append("</NAME>")
                    requestData.append("<EMAIL>").append(email).append("</EMAIL>")
                    requestData.append("<CUMOB>").append(phone).append("</CUMOB>")
                    // The request goes to GetLAONDCURL on AppService.asmx through the adapter's
                    // apiHelper. The activity is taken from the adapter, and SimpleResponseHandler
                    // with selector 0 gets the reply.
                    adapter.apiHelper.sendSoapRequestWithMethod(adapter.activity, requestData.toString(), "GetLAONDCURL", "AppService.asmx", SimpleResponseHandler(adapter, 0))
                }
            }
        }
    }

    /**
     * Parameters are stored in order into firstValue through fifthValue, whatever their names, and
     * kind is fixed at 2. The OTP branch reads the first four slots as EditTexts and the fifth as
     * the registration screen.
     */
    constructor(src: EditText, dest: EditText, mobile: EditText, dataList: EditText, str: NPPRegistration) {
        firstValue = src
        secondValue = dest
        thirdValue = mobile
        fourthValue = dataList
        fifthValue = str
        kind = 2
    }

    /**
     * Callers must pass the slots in the order third, fourth, fifth, first, second, then kind.
     * Each branch's casts depend on that order.
     */
    constructor(thirdValue: Any?, fourthValue: Any?, fifthValue: Any?, firstValue: Any?, secondValue: Any?, kind: Int) {
        this.kind = kind
        this.thirdValue = thirdValue
        this.fourthValue = fourthValue
        this.fifthValue = fifthValue
        this.firstValue = firstValue
        this.secondValue = secondValue
    }
}
