/*
 * Binds a list of service records to rows of the history_list layout and, on request, renders one
 * record as an HTML receipt in a WebView. onCreateViewHolder inflates a row and stores its text
 * views, button and image in a ChargeHolder, and onBindViewHolder fills those views from one
 * ServiceItem. The row's button is shown only for a status that StringUtils2.matchesText accepts
 * as "Success". The button and image get ClickActionHandler listeners that hold this adapter,
 * which is how showReceipt can be reached from a row. showReceipt builds the page from
 * HTML-escaped values and hands it to a PrintWebViewClient created with this adapter, storing the
 * view in receiptWebView.
 */
package dordalor.callbacks

import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import model.ServiceItem
import app.core.ClickActionHandler
import strings.StringUtils2
import com.nornenix.MainActivity
import com.nornenix.NPSerreport
import com.nornenix.R

/**
 * Although the list is typed as Any, onBindViewHolder casts each element to ServiceItem, so every
 * element must be a ServiceItem or binding that row throws ClassCastException. The context is
 * nullable, but showReceipt force-unwraps it and the row inflater is built from it, so a null
 * context only goes unnoticed while neither runs.
 */
class ReceiptAdapter(mData: ArrayList<Any>, val context: NPSerreport?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val mainActivity = MainActivity()
    /**
     * Holds the list object passed in, not a copy, so getItemCount and each bind read whatever the
     * caller's list holds at that moment.
     */
    val data: ArrayList<Any> = mData
    var items: ArrayList<Any>? = null
    var statusSpinner: Spinner? = null
    
    var dateFromInput: EditText? = null
    var amountInput: EditText? = null
    var referenceInput: EditText? = null
    var filterDialog: Dialog? = null
    /**
     * Written only by showReceipt, which stores the newest WebView it creates here and drops the
     * reference to any earlier one.
     */
    private var receiptWebView: WebView? = null

    // Renders the bill receipt as HTML in an off-screen WebView; its client takes over once the page is loaded.
    fun showReceipt(item: ServiceItem, totalAmount: String?, firmName: String?, textdate: String?, billerId: String?, TransID: String?,
                    paymode: String?, customerName: String?, billPeriod: String?, billNumber: String?, billDate: String?,
                    dueDate: String?, sCharge: String?, billerName: String?, initChannel: String?, operatorRef: String?,
                    transStats: String?, mobileNo: String?) {
        // Built from context!!, so a null context throws NullPointerException here, before
        // anything is rendered. The WebView is created in code and not added to any layout by this
        // method.
        val innerGroupCross = WebView(context!!)
        // Stored before the page loads, so the adapter keeps a reference to the view while its
        // content is still loading.
        receiptWebView = innerGroupCross
        // The client is attached before loadDataWithBaseURL so its callbacks see this page's load.
        // It receives the adapter itself and the mode value 1.
        innerGroupCross.webViewClient = PrintWebViewClient(this, 1)

        // Every caller-supplied value goes through htmlText, so markup characters are shown as
        // text rather than parsed; a firm name "A & B" lands in the cell as "A &amp; B", and a
        // null value gives an empty cell. Customer No and Bill Amount are read from item, while
        // every other field comes from the matching parameter. Rows alternate between a label, a
        // colon and a value, and a separator row holding an hr. The logo is referenced from the
        // app's assets folder by a file URL.
        val htmlContent = "<!DOCTYPE html>" +
                            "<html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                            "<head>" +
                            "<title></title>" +
                        "<style type=\"text/css\">" +
                        "\n"+
                        " body {" +
                        "font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif \n"+
                        " }\n"+
                        ".auto-style2 { " +
                        "text-align: justify; " +
                        "}\n" +
                        ".auto-style4 {" +
                        "text-align: right;" +
                        "height: 2px;" +
                        "margin-top: 0px; " +
                        "}\n" +
                        "tr { border-bottom: 1px solid black;" +
                        "border-collapse: collapse; " +
                        "}\n"+
                        "\u200b.newStyle1 {" +
                        "font-family: Georgia, \"Times New Roman\", Times, serif \n"+
                        "}\n" +
                        ".newStyle2 {\n" +
                        "border-collapse: collapse;\n" +
                        " }\n"+
                        "</style>" +
                        "<script type=\"text/javascript\"></script>\n"+
                            "</head>\n" +
                            "<body onload=\"gotoHtml()\">\n" +
                            "<table style=\"width: 400px; margin: 0px auto auto auto; border: none; height: 100px;\">\n" +
                            "<tr>\n" +
                            "<td style=\"border-bottom: none\">\n" +
                            "<table style=\"border-bottom: none;width:100%;\">\n" +
                            "<tr>\n" +
                            "<td class=\"auto-style2\">&nbsp;</td>\n" +
                            "<td class=\"auto-style2\" id=\"baLogo\" style=\"text-align:right;\">\n" +
                                "<img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/bbps.png\" style=\"width:100px; height:34px;\" />\n" +
                            "</td>\n" +
                            "</tr>\n" +
                            "</table>\n" +
                            "</td>\n" +
                            "</tr>\n" +
                            "<tr>\n" +
                                    "<td>\n" +
                                        "<table style=\"width: 100%; padding: 2px 2px 2px 2px; border-top: none;margin-bottom: auto; " +
                                           "border-radius: 10px 10px; height: 100px; align:center;\">\n" +
                                            "<tr>\n" +
                                                    "<td colspan=\"4\">\n" +
                                                        "<hr style=\" height : - 6 px \" />\n" +
                                                    "</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Firm Name</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\" txtfirmname \"  style=\"font-family:7px;\">"+htmlText(firmName)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td colspan=\"4\">\n" +
                                                    "<hr style=\" height : - 6 px\" />\n" +
                                                "</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Biller Name</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\" txtBillerName\" style=\"font-family:7px;\">"+htmlText(billerName)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td colspan=\"4\">\n" +
                                                    "<hr style=\" height : - 6 px\" />\n" +
                                                "</td>\n" +
                                            "</tr>\n" +
                                                "<tr>\n" +
                                                    "<td class=\" newStyle2\" colspan=\"1\" style=\"font-family:7px;\">Biller ID</td>\n" +
                                                    "<td class=\" auto -style2\">:</td>\n" +
                                                    "<td id=\" txtBillerId \" style=\"font-family:7px;\">"+htmlText(billerId)+"</td>\n" +
                                                "</tr>\n" +
                                                "<tr>\n" +
                                                    "<td colspan=\"4\">\n" +
                                                        "<hr style=\" height : - 6 px \" />\n" +
                                                    "</td>\n" +
                                                "</tr>\n" +
                                                "<tr>\n" +
                                                "<tr>\n" +
                                                    "<td class=\" newStyle2\" colspan=\"1\" style=\"font-family:7px;\">Customer No</td>\n" +
                                                    "<td class=\" auto -style2\">:</td>\n" +
                                                    "<td id=\" txtcusmob\" style=\"font-family:7px;\">"+htmlText(item.custNo)+"</td>\n" +
                                                "</tr>\n" +
                                                "<tr>\n" +
                                                    "<td colspan=\"4\">\n" +
                                                        "<hr style=\" height : - 6 px \" />\n" +
                                                    "</td>\n" +
                                                "</tr>\n" +
                                        "<tr>\n" +
                                            "<tr>\n" +
                                                "<td class=\" newStyle2\" colspan=\"1\" style=\"font-family:7px;\">Transaction ID</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\" txttrnId \" style=\"font-family:7px;\">"+htmlText(TransID)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td colspan=\"4\">\n" +
                                                    "<hr style=\" height : - 6 px \" />\n" +
                                                "</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td class=\" newStyle2\" colspan=\"1\" style=\"font-family:7px;\">Customer Name</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\" trCustName \" style=\"font-family:7px;\">"+htmlText(customerName)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td colspan=\"4\">\n" +
                                                    "<hr style=\" height : - 6 px \" />\n" +
                                                "</td>\n" +
                                            "</tr>\n" +

                                            "<tr>\n" +
                                                "<td class=\" newStyle2\" colspan=\"1\" style=\"font-family:7px;\">Mobile Number</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\" txtMobileNo \" style=\"font-family:7px;\">"+htmlText(mobileNo)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                            "<td colspan=\"4\">\n" +
                                            "<hr style=\" height : - 6 px \" />\n" +
                                            "</td>\n" +
                                            "</tr>\n" +
                                                "<tr>\n" +
                                                "<tr id=\" trBillDate \">\n" +
                                                    "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Bill Date</td>\n" +
                                                    "<td class=\" auto -style2\">:</td>\n" +
                                                    "<td id=\" txtBillDate \" style=\"font-family:7px;\">"+htmlText(billDate)+"</td>\n" +
                                                "</tr>\n" +
                                                "<tr id=\" lineBillperiod \">\n" +
                                                    "<td colspan=\"4\">\n" +
                                                        "<hr style=\" height : - 6 px \" />\n" +
                                                    "</td>\n" +
                                                "</tr>\n" +

                                    "<tr id=\" trBillPeriod \">\n" +
                                        "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Bill Period</td>\n" +
                                        "<td class=\" auto -style2\">:</td>\n" +
                                        "<td id=\" txtBillPeriod \" style=\"font-family:7px;\">"+htmlText(billPeriod)+"</td>\n" +
                                    "</tr>\n" +
                                    "<tr>\n" +
                                    "<td colspan=\"4\">\n" +
                                "</td>\n" +
                            "</tr>\n" +
                            "<tr>\n" +
                                    "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Bill Number</td>\n" +
                                    "<td class=\" auto -style2\">:</td>\n" +
                                    "<td id=\" txtBillNo \" style=\"font-family:7px;\">"+htmlText(billNumber)+"</td>\n" +
                            "</tr>\n" +
                                                "<tr id=\" tdDD \">\n" +
                                                    "<td colspan=\"4\">\n" +
                                                        "<hr style=\" height : - 6 px \" />\n" +
                                                    "</td>\n" +
                                                "</tr>\n" +
                                                "<tr id=\" trDueDate \">\n" +
                                                    "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Due Date</td>\n" +
                                                    "<td class=\" auto -style2\">:</td>\n" +
                                                    "<td id=\" txtDueDate \"style=\"font-family:7px;\">"+htmlText(dueDate)+"</td>\n" +
                                                "</tr>\n" +
                                                "<tr>\n" +
                                                    "<td colspan=\"4\">\n" +
                                                        "<hr style=\" height : - 6 px \" />\n" +
                                                    "</td>\n" +
                                                "</tr>\n" +
                                                "<tr>\n" +
                                                "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Bill Amount</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\" txtBillAmount \"style=\"font-family:7px;\">"+htmlText(item.amount)+"</td>\n" +
                                            "</tr>\n" +
                                                "<tr>\n" +
                                                    "<td colspan=\"4\">\n" +
                                                        "<hr style=\" height : - 6 px \" />\n" +
                                                    "</td>\n" +
                                                "</tr>\n" +
                                                    "<tr>\n" +
                                                    "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Customer Convenience Fees</td>\n" +
                                                    "<td class=\" auto -style2\">:</td>\n" +
                                                    "<td id=\" txtSCharge \"style=\"font-family:7px;\">"+htmlText(sCharge)+"</td>\n" +
                                            "</tr>\n" +
                                                "<tr>\n" +
                                                    "<td colspan=\"4\">\n" +
                                                        "<hr style=\" height : - 6 px \" />\n" +
                                                    "</td>\n" +
                                                "</tr>\n" +
                                                "<tr>\n" +
                                                    "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Total amount</td>\n" +
                                                    "<td class=\" auto -style2\">:</td>\n" +
                                                        "<td id=\" txtTotalAmount \" style=\"font-family:7px;\">"+htmlText(totalAmount)+"</td>\n" +
                                                "</tr>\n" +
                                                "<tr>\n" +
                                                "<td colspan=\"4\">\n" +
                                                    "<hr style=\" height : - 6 px \" />\n" +
                                                "</td>\n" +
                                            "</tr>\n" +

                                            "<tr>\n" +
                                                "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Transaction Date And Time</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\" txtTrnDate \" style=\"font-family:7px;\">"+htmlText(textdate)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                            "<td colspan=\"4\">\n" +
                                            "<hr style=\" height : - 6 px \" />\n" +
                                            "</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Initiating Channel</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                            "<td id=\" txtInitChannel \" style=\"font-family:7px;\">"+htmlText(initChannel)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td colspan=\"4\">\n" +
                                                    "<hr style=\" height : - 6 px \" />\n" +
                                                "</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td class=\" newStyle2 \" colspan=\"1\" style=\"font-family:7px;\">Payment Mode</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\"txtTrnMode\" style=\"font-family:7px;\">"+htmlText(paymode)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "</td>\n" +
                                                "<td colspan=\"4\">\n" +
                                                    "<hr style=\"height : - 6 px \" />\n" +
                                                "</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td class=\" newStyle2\" colspan=\"1\" style=\"font-family:7px;\">Transaction Status</td>\n" +
                                                "<td class=\"auto -style2\">:</td>\n" +
                                                "<td id=\" txtStatus\" style=\"font-family:7px;\">"+htmlText(transStats)+"</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td colspan=\"4\">\n" +
                                                    "<hr style=\" height : - 6 px\"/>\n" +
                                                "</td>\n" +
                                            "</tr>\n" +
                                            "<tr>\n" +
                                                "<td class=\" newStyle2\" colspan=\"1\" style=\"font-family:7px;\">Approval Number</td>\n" +
                                                "<td class=\" auto -style2\">:</td>\n" +
                                                "<td id=\" txtApprovalNo \" style=\"font-family:7px;\">"+htmlText(operatorRef)+"</td>\n" +
                                            "</tr>\n" +
                                        "</table>\n" +
                                    "</td>\n" +
                                "</tr>\n" +
                                "        </tr>\n" +
                                "<td style=\" text -align: center\" id=\"txtFooter\"><font name=\"Times new Roman\"> <span class=\"newStyle1\">Thanks for your Business !</span> </font></td>\n" +
                                "        </tr>\n" +
                                "    </table>\n" +
                                "</body>\n" +
                            "</html>"
        // Loading is asynchronous, so showReceipt returns before the page has finished loading and
        // any later step is left to the client set above. The base URL and history URL are null,
        // and the markup is given with the MIME type "text/HTML" in UTF-8.
        innerGroupCross.loadDataWithBaseURL(null, htmlContent, "text/HTML", "UTF-8", null)
    }

    /**
     * A null value becomes the empty string before encoding, and any other object uses its
     * toString(). TextUtils.htmlEncode then escapes <, >, &, ' and ", so for example "5<6" becomes
     * "5&lt;6" and null becomes "".
     */
    private fun htmlText(value: Any?): String = TextUtils.htmlEncode(value?.toString() ?: "")
    /**
     * Reads the size of the shared list on every call, so the count follows additions or removals
     * made through the caller's reference.
     */
    override fun getItemCount(): Int = data.size

    /**
     * Fills a recycled or new row from the element at position. Every view is written and both
     * listeners are replaced on each call, because a recycled holder still carries text,
     * visibility and listeners from the row it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only ChargeHolder instances.
        val holderPassedIn = holder as ChargeHolder

        val plusMinus = holderPassedIn.button

        // Throws ClassCastException if the list holds anything other than a ServiceItem at this
        // position.
        val serviceItem = data[position] as ServiceItem

        // Each local takes its name from the view it fills, not from the field it reads. The full
        // path is field, then local, then holder slot, then layout id; for example trnNo goes
        // through transIdVia into text1, which is txtReceiptId, and statusMsg goes through
        // chargesValue into text11, which is txt_history_charges.
        val billAmountValue = serviceItem.amount
        val transIdVia = serviceItem.trnNo
        val dateAndTime = serviceItem.trnDate
        val customerNumber = serviceItem.custNo
        val transactionStatus = serviceItem.statusDesc
        val receiptIDLabel = serviceItem.serId
        val transactionIdLabel = serviceItem.proId
        val useridLabel = serviceItem.serName
        val utrLabel = serviceItem.serviceType
        val operatorRefLabel = serviceItem.oprId
        val chargesValue = serviceItem.statusMsg

        // All eleven text slots are set on every bind, so no row shows text left over from the
        // record a recycled view held before.
        holderPassedIn.text3.setText(billAmountValue)
        holderPassedIn.text1.setText(transIdVia)
        holderPassedIn.text2.setText(dateAndTime)
        holderPassedIn.text4.setText(customerNumber)
        holderPassedIn.text5.setText(transactionStatus)
        holderPassedIn.text6.setText(receiptIDLabel)
        holderPassedIn.text10.setText(transactionIdLabel)
        holderPassedIn.text9.setText(useridLabel)
        holderPassedIn.text7.setText(utrLabel)
        holderPassedIn.text8.setText(operatorRefLabel)
        holderPassedIn.text11.setText(chargesValue)

        // The status string decides the button. Anything that StringUtils2.matchesText does not
        // accept against "Success" hides it with GONE, which also removes the space it takes in
        // the layout.
        if (StringUtils2.matchesText(transactionStatus,"Success",false)){
            plusMinus.visibility= View.VISIBLE
        }else{
            // This else branch is required: without it a recycled view from a successful row would
            // keep its visible button on a row that failed.
            plusMinus.visibility= View.GONE
        }

        // The button's handler gets code 5, this adapter and the current item, so a tap acts on
        // this row's record rather than on a record bound to this view earlier. It is attached
        // even when the button is GONE, and a gone view receives no taps.
        plusMinus.setOnClickListener(ClickActionHandler(5, this, serviceItem))
        // The image's handler gets code 6 with the holder and adapter instead of the item. Because
        // of that, it acts on whatever the holder shows at the time of the tap.
        holderPassedIn.imageView.setOnClickListener(ClickActionHandler(6,holderPassedIn, this))
    }

    /**
     * viewType is ignored, so every row uses the history_list layout. attachToRoot is false
     * because RecyclerView attaches the returned view itself. The views are looked up once per
     * holder, so binding only reads the stored references.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is built from the adapter's context rather than from parent's context.
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.history_list,parent,false)
        val holderLocal = ChargeHolder(view)
        // Each slot is paired with its layout id here and with a ServiceItem field in
        // onBindViewHolder, so both places must change together. For example, text10 is
        // txtTransactionID and is filled from proId.
        holderLocal.text1 = view.findViewById(R.id.txtReceiptId)
        holderLocal.text2 = view.findViewById(R.id.txtDateAndTime)
        holderLocal.text3 = view.findViewById(R.id.txtAmount)
        holderLocal.text4 = view.findViewById(R.id.txtMobileNo)
        holderLocal.text5 = view.findViewById(R.id.txtTransStatus)
        holderLocal.text6 = view.findViewById(R.id.txtReportId)
        holderLocal.text10 = view.findViewById(R.id.txtTransactionID)
        holderLocal.text9 = view.findViewById(R.id.txt_history_UserId)
        holderLocal.text7 = view.findViewById(R.id.txtUtrNumber)
        holderLocal.text8 = view.findViewById(R.id.txtOprRefNumber)
        holderLocal.text11 = view.findViewById(R.id.txt_history_charges)
        // btnReceiptId is the view whose visibility follows the status and that carries the code 5
        // handler. btnHistoryPhone, stored as imageView, carries the code 6 handler.
        holderLocal.button = view.findViewById(R.id.btnReceiptId)
        holderLocal.imageView = view.findViewById(R.id.btnHistoryPhone)
        return holderLocal
    }
}
