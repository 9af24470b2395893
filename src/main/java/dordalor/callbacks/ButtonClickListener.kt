/*
 * Runs one of several unrelated actions when clicked, picked by kind, and casts the four stored
 * values to whatever that action needs. Kind 0 adds an entered amount to a service item's amount
 * and posts a receipt-record SOAP request through the adapter's activity. Kinds 1 to 5 check a
 * report screen's status spinner, copy the chosen dates and status into that screen, and post an
 * XML report request. Kind 6 posts a wallet top-up request, and any other kind fetches and
 * downloads a flight ticket PDF. If kind and arguments are paired wrongly, a cast fails with
 * ClassCastException at click time.
 */
package dordalor.callbacks

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.aeps.ui.WalletBalanceTask
import app.dispatch.ResponseHandler3
import app.flight.ui.RemoteTextFetchTask
import app.network.response.ContentInfoWrapper
import com.seltafen.flightbooking.Flight_AvailableTrip
import com.seltafen.flightbooking.Flight_PassengerInfo
import com.nornenix.MainActivity
import com.nornenix.NPOtherUtilitytransactionReport
import com.nornenix.NPPaytmUPIReport
import com.nornenix.NPUtilitytransactionReport
import com.nornenix.NPWalletReport
import com.nornenix.NP_IPCreditcardReport
import com.nornenix.R
import app.core.RechargeActivity
import kotlin.jvm.internal.Ref
import model.ServiceItem
import receipts.ReceiptRecordHandler
import app.net.ResponseHandler
import topup.TopupResponseHandler
import java.io.File
import java.net.MalformedURLException
import java.net.URL

class ButtonClickListener : View.OnClickListener {
    private val inputView: KeyEvent.Callback
    private val owner: Any
    private val fromDateView: Any
    private val toDateView: Any
    /**
     * Selects the branch in onClick: values 0 to 6 each have their own branch, and every other
     * value runs the flight ticket download.
     */
    private val kind: Int

    /**
     * General constructor: the caller must pass values whose runtime types match the casts in the
     * chosen branch, e.g. for kind 0 an EditText, a ServiceItem, a ReceiptAdapter and a Context.
     */
    constructor(inputView: KeyEvent.Callback, owner: Any, fromDateView: Any, toDateView: Any, kind: Int) {
        this.inputView = inputView
        this.owner = owner
        this.fromDateView = fromDateView
        this.toDateView = toDateView
        this.kind = kind
    }

    /**
     * Constructor for the report screens; it takes the same values in a different order, with the
     * owner first and the input field last.
     */
    constructor(owner: MainActivity, fromDateView: TextView, toDateView: TextView, inputView: EditText, kind: Int) {
        this.inputView = inputView
        this.owner = owner
        this.fromDateView = fromDateView
        this.toDateView = toDateView
        this.kind = kind
    }

    /**
     * Constructor for the top-up branch: fromDateView holds the amount text, the String parameter
     * named kind is stored as toDateView and later sent as the WT value, and kind itself is fixed
     * at 6.
     */
    constructor(owner: WalletBalanceTask, fromDateView: String, toDateView: String, inputView: EditText, kind: String) {
        this.inputView = inputView
        this.owner = owner
        this.fromDateView = fromDateView
        this.toDateView = kind
        this.kind = 6
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val input = inputView as EditText
                val data = owner as ServiceItem
                val adapter = fromDateView as ReceiptAdapter
                val context = toDateView as Context
                // The entered amount is wrapped in a Ref so ReceiptRecordHandler gets the same
                // holder, including the "0" put in below when the field is empty.
                val amount = Ref.ObjectRef<String>().apply { element = input.text.toString() }

                // The total is the item's amount plus the entered one, turned back into a Double
                // string, e.g. "100" and "25" give "125.0"; with an empty field the item's amount
                // is used unchanged, and non-numeric text makes parseDouble throw.
                val totalAmount = if (amount.element != "") {
                    (java.lang.Double.parseDouble(data.amount!!) + java.lang.Double.parseDouble(amount.element)).toString()
                } else {
                    amount.element = "0"
                    data.amount!!
                }

                // Only the transaction number goes into the request; the total and entered amount
                // reach the response handler instead.
                val xml = "<REQTYPE>NPWAUBTRD</REQTYPE><TNO>" + data.trnNo + "</TNO>"
                adapter.mainActivity.postSoapRequest(xml, "NPWA_UBTrnRecData", context, ReceiptRecordHandler(adapter, data, totalAmount, amount))
            }
            1 -> {
                // These bare casts smart-cast the stored values for the rest of the branch, so a
                // mismatched type throws here before any request is built.
                owner as NPOtherUtilitytransactionReport
                fromDateView as TextView
                toDateView as TextView
                inputView as EditText
                val statusSpinner = owner.statusSpinner
                // A position below zero means the spinner has no selection, so the error is set on
                // its first child view and the click ends without a request.
                if (statusSpinner!!.selectedItemPosition < 0) {
                    val textView = owner.statusSpinner!!.getChildAt(0) as TextView
                    textView.error = owner.resources.getString(R.string.error_no_selection)
                    owner.statusSpinner!!.requestFocus()
                    return
                } else {
                    // The selected item's text is looked up in statusMap to get the status id sent
                    // as ST; a label not in the map gives null, which string concatenation writes
                    // as "null".
                    owner.selectedId = owner.statusMap!![owner.statusSpinner!!.selectedItem.toString()]
                    owner.fromDate = fromDateView.text.toString()
                    owner.toDate = toDateView.text.toString()
                    inputView.text.toString()
                    val xml = "<REQTYPE>NPWAUBTR</REQTYPE><FDT>" + owner.fromDate + "</FDT><TDT>" + owner.toDate + "</TDT><ST>" + owner.selectedId + "</ST><SERCODE>" + owner.selectedOperatorCode + "</SERCODE><OU>" + owner.reportType + "</OU>"
                    owner.postSoapRequest(xml, "NPWA_UBTransactionRep", owner, ContentInfoWrapper(owner, 22))
                    return
                }
            }
            2 -> {
                owner as NPPaytmUPIReport
                fromDateView as TextView
                toDateView as TextView
                inputView as EditText
                val statusSpinner = owner.statusSpinner
                if (statusSpinner!!.selectedItemPosition < 0) {
                    val textView = owner.statusSpinner!!.getChildAt(0) as TextView
                    textView.error = owner.resources.getString(R.string.error_no_selection)
                    owner.statusSpinner!!.requestFocus()
                    return
                } else {
                    owner.selectedId = owner.statusMap!![owner.statusSpinner!!.selectedItem.toString()]
                    owner.fromDate = fromDateView.text.toString()
                    owner.toDate = toDateView.text.toString()
                    // The mobile number is HTML-encoded so characters such as < and & cannot break
                    // the XML fragment it is placed in.
                    val mobile = TextUtils.htmlEncode(inputView.text.toString())
                    val xml = "<REQTYPE>NPWAPTUTR</REQTYPE><FDT>" + owner.fromDate + "</FDT><TDT>" + owner.toDate + "</TDT><CMOBNO>" + mobile + "</CMOBNO><ST>" + owner.selectedId + "</ST>"
                    owner.postSoapRequest(xml, "NPWA_PayTMUPITransactionRep", owner, ResponseHandler3(owner, 24))
                    return
                }
            }
            3 -> {
                owner as NPUtilitytransactionReport
                fromDateView as TextView
                toDateView as TextView
                inputView as EditText
                val statusSpinner = owner.statusSpinner
                if (statusSpinner!!.selectedItemPosition < 0) {
                    val textView = owner.statusSpinner!!.getChildAt(0) as TextView
                    textView.error = owner.resources.getString(R.string.error_no_selection)
                    owner.statusSpinner!!.requestFocus()
                    return
                } else {
                    // This screen keeps the values in differently named fields: the status id goes
                    // to defaultOperatorCode, the from date to todayText and the to date to
                    // startText, which are then sent as ST, FDT and TDT.
                    owner.defaultOperatorCode = owner.statusMap!![owner.statusSpinner!!.selectedItem.toString()]
                    owner.todayText = fromDateView.text.toString()
                    owner.startText = toDateView.text.toString()
                    inputView.text.toString()
                    val xml = "<REQTYPE>NPWAUBTR</REQTYPE><FDT>" + owner.todayText + "</FDT><TDT>" + owner.startText + "</TDT><ST>" + owner.defaultOperatorCode + "</ST><SERCODE>" + owner.selectedCode + "</SERCODE><OU>" + owner.pageMode + "</OU>"
                    owner.postSoapRequest(xml, "NPWA_UBTransactionRep", owner, ResponseHandler(owner, 29))
                    return
                }
            }
            4 -> {
                owner as NPWalletReport
                fromDateView as TextView
                toDateView as TextView
                inputView as EditText
                val statusSpinner = owner.statusSpinner
                if (statusSpinner!!.selectedItemPosition < 0) {
                    val textView = owner.statusSpinner!!.getChildAt(0) as TextView
                    textView.error = owner.resources.getString(R.string.error_no_selection)
                    owner.statusSpinner!!.requestFocus()
                    return
                } else {
                    // Here the status id is stored in pickedDate, the from date in toDate and the
                    // to date in startDate; FDT and TDT still get the from and to dates in that
                    // order.
                    owner.pickedDate = owner.statusMap!![owner.statusSpinner!!.selectedItem.toString()]
                    owner.toDate = fromDateView.text.toString()
                    owner.startDate = toDateView.text.toString()
                    val mobile = TextUtils.htmlEncode(inputView.text.toString())
                    val xml = "<REQTYPE>NPWAEPPWTR</REQTYPE><FDT>" + owner.toDate + "</FDT><TDT>" + owner.startDate + "</TDT><ST>" + owner.pickedDate + "</ST><CMOBNO>" + mobile + "</CMOBNO>"
                    // The fully qualified name picks the ResponseHandler in this package, not the
                    // app.net one that kind 3 uses.
                    owner.postSoapRequest(xml, "NPWA_EPPWTransactionRep", owner, dordalor.callbacks.ResponseHandler(owner, 0))
                    return
                }
            }
            5 -> {
                owner as NP_IPCreditcardReport
                fromDateView as TextView
                toDateView as TextView
                inputView as EditText
                // Unlike the other report kinds, the dates are copied into the screen before the
                // spinner check, so they are updated even when that check stops the request.
                owner.fromDate = fromDateView.text.toString()
                owner.toDate = toDateView.text.toString()
                val statusSpinner = owner.statusSpinner
                if (statusSpinner!!.selectedItemPosition < 0) {
                    val textView = owner.statusSpinner!!.getChildAt(0) as TextView
                    textView.error = owner.resources.getString(R.string.error_no_selection)
                    owner.statusSpinner!!.requestFocus()
                    return
                } else {
                    // This screen looks the label up in statusIdMap and keeps the resulting id in
                    // pendingDate.
                    owner.pendingDate = owner.statusIdMap!![owner.statusSpinner!!.selectedItem.toString()]
                    val xml = "<REQTYPE>NPWAIPCCBPTR</REQTYPE><FDT>" + owner.fromDate + "</FDT><TDT>" + owner.toDate + "</TDT><CMOBNO>" + TextUtils.htmlEncode(inputView.text.toString()) + "</CMOBNO><ST>" + owner.pendingDate + "</ST>"
                    owner.postSoapRequest(xml, "NPWA_IPCCBPTransactionRep", owner, ContentInfoWrapper(owner, 25))
                    return
                }
            }
            6 -> {
                owner as WalletBalanceTask
                fromDateView as String
                inputView as EditText
                toDateView as String
                val fromAmount = fromDateView
                // The remarks are HTML-encoded, but the amount and WT text go into the request as
                // given.
                val remarks = TextUtils.htmlEncode(inputView.text.toString())
                val wt = toDateView
                // Any exception thrown while sending is printed and swallowed, so the click simply
                // returns.
                try {
                    owner.activity.sendSoapRequestWithMethod(owner.context, "<REQTYPE>TRA</REQTYPE><AMOUNT>" + fromAmount + "</AMOUNT><ACTION>1</ACTION><REM>" + remarks + "</REM><WT>" + wt + "</WT>", "TopupRequestAction", "service.asmx", TopupResponseHandler(owner, 11))
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            else -> {
                // In this branch inputView is the passenger screen and the other three values are
                // booking id strings: owner is the onward id, fromDateView the return id and
                // toDateView the single-trip id.
                inputView as Flight_PassengerInfo
                val downloadUrl = inputView.baseUrl
                val oBookId = owner as String
                val rBookId = fromDateView as String
                val bookId = toDateView as String
                // A journey id of "2" builds a report URL that carries both the onward and return
                // booking ids; any other value uses only bookId.
                if (Flight_AvailableTrip.jornyId == "2") {
                    val returnUrl = "${downloadUrl}web/TBOFlightBookRep.aspx?Call=RGENT&OBOOKID=$oBookId&RBOOKID=$rBookId"
                    // The URL is stored only in the static Flight_PassengerInfo.defaultText, since
                    // no argument is passed to the fetch task below.
                    Flight_PassengerInfo.defaultText = returnUrl
                } else {
                    val singleUrl = downloadUrl + "web/TBOFlightBookRep.aspx?Call=RGENT&OBOOKID=" + bookId
                    Flight_PassengerInfo.defaultText = singleUrl
                }
                val fetchTask = RemoteTextFetchTask()
                // get() blocks until the task completes, and only then is the static
                // secondResponse read as the ticket path.
                fetchTask.execute().get()
                inputView.ticketUrl = RemoteTextFetchTask.secondResponse
                // A reply containing ".pdf" is treated as a path relative to the base URL; any
                // other reply ends the click with no download and no message.
                if (inputView.ticketUrl.contains(".pdf")) {
                    inputView.ticketUrl = downloadUrl + inputView.ticketUrl
                    val url = try {
                        URL(inputView.ticketUrl)
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                        null
                    }
                    val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/AldoFiles")
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    val downloadRequest = DownloadManager.Request(Uri.parse(url.toString()))
                    downloadRequest.setTitle("FLIGHTTICKET")
                    downloadRequest.setMimeType("application/pdf")
                    downloadRequest.allowScanningByMediaScanner()
                    downloadRequest.setAllowedOverMetered(true)
                    downloadRequest.setNotificationVisibility(1)
                    // The file is saved in the public Downloads folder under the fixed name
                    // FLIGHTTICKET, whichever booking it belongs to.
                    downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "FLIGHTTICKET")
                    // The passenger screen supplies the system DownloadManager; enqueue only
                    // queues the download, so the success dialog appears before the file has been
                    // fetched.
                    val downloadManager = inputView.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    downloadManager.enqueue(downloadRequest)
                    RechargeActivity.showMessageDialog(inputView, R.drawable.flight_ticket, "Ticket Downloaded successfully")
                    return
                }
                return
            }
        }
    }
}
