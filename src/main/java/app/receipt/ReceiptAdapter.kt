/*
 * Turns a list of mixed model objects into RecyclerView rows, with one row shape per adapter
 * instance fixed by the viewType passed to the constructor. RecyclerView calls onCreateViewHolder,
 * which inflates the layout for that viewType and stores its child views in the holder's fields,
 * then onBindViewHolder, which casts the item at the row's index to the matching model and copies
 * its fields into those views. Status text is coloured by a case-insensitive match, and button or
 * row clicks go to handler objects built with a numeric code, the adapter and the row's model or
 * holder. printReceipt builds an HTML payment receipt and loads it into an offscreen WebView for
 * its PrintingWebViewClient, and showRefundDialog shows one transfer's fields in an AlertDialog.
 */
package app.receipt

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.booking.DialogActionListener
import com.seltafen.R
import com.seltafen.models.GyancostGese
import com.squareup.picasso.Picasso
import app.core.ClickActionHandler
import app.core.PrintingWebViewClient
import app.core.RechargeActivity
import holders.TransactionViewHolder2
import holders.TransactionViewHolder3
import app.listeners.ClickHandler
import looper.AppConfig
import model.ServiceEntry
import model.ServiceItem
import refund.RefundItem as Payee
import refund.RefundItem
import app.aeps.ui.GyancostViewHolder
import app.aeps.ui.ServiceViewHolder2
import java.util.Calendar
import java.util.TimeZone

// One adapter for several lists; viewType selects the row layout and how a row is bound.
class ReceiptAdapter:
    RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds rows of any type; each element is cast in onBindViewHolder to the model its viewType
     * expects (RefundItem, ServiceItem, ServiceEntry or GyancostGese), so an element of another
     * type throws ClassCastException when its row is bound.
     */
    lateinit var items: ArrayList<Any>
    /**
     * Set once per instance and read by both onCreateViewHolder and onBindViewHolder, so the
     * holder a row is created with always matches the cast used to bind it; values other than 0 to
     * 5 take the else paths, which use TransactionViewHolder3.
     */
    val viewType : Int

    lateinit var context: Context
    /**
     * Lateinit: the constructor assigns it only for viewType 2, and bind branches 0, 1, 3, 5 and
     * else reassign it, so printReceipt throws UninitializedPropertyAccessException if called on
     * an instance where neither has run yet.
     */
    lateinit var baseActivity: RechargeActivity
    /**
     * Assigns only viewType, fixed at 4; items and context stay unassigned here, so reading either
     * before it is set throws UninitializedPropertyAccessException.
     */
    constructor() {
        viewType = 4
    }

    /**
     * Every branch stores items and context; only viewType 2 also creates baseActivity, so the
     * other branches behave identically.
     */
    constructor(context: Context, items: ArrayList<Any>, viewType: Int) {
        this.viewType = viewType
        when(viewType){
            0 ->{
                this.items = items
                this.context = context
            }
            1 ->{
                this.items = items
                this.context = context
            }
            2 -> {
                this.items = items
                this.baseActivity = RechargeActivity()
                this.context = context
            }
            3 ->{
                this.items = items
                this.context = context
            }
            4 ->{
                this.items = items
                this.context = context
            }
            5 ->{
                this.items = items
                this.context = context
            }
            else ->{
                this.items = items
                this.context = context
            }
        }
    }


    /**
     * Each branch and the fallback return items.size, so the row count never depends on viewType
     * and equals the list length, 0 for an empty list.
     */
    override fun getItemCount(): Int {
        when(viewType){
            0 ->{
                return items.size
            }
            1 ->{
                return items.size
            }
            2 -> {
                return items.size
            }
            3 ->{
                return items.size
            }
            4 ->{
                return items.size
            }
            5 ->{
                return items.size
            }
            6 ->{
                return items.size
            }
        }
        return items.size
    }



    /**
     * Chooses the branch by the adapter's viewType, not by the holder's own type, so each cast
     * below only succeeds because onCreateViewHolder built the holder from the branch with the
     * same number.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType){
            0 ->{
                // Transaction rows built from RefundItem, using the payment_status_receipt layout.
                var holderInstance = holder as TransactionViewHolder1
                var model : RefundItem = items[position] as RefundItem

                baseActivity = RechargeActivity()

                holderInstance.trnIdText.setText(model.transactionId)
                holderInstance.nameText.setText(model.recipientName)
                holderInstance.statusText.setText(model.status)
                holderInstance.amountText.setText(model.amount)
                holderInstance.senderText.setText(model.customerName)
                holderInstance.totalText.setText(model.total)
                holderInstance.chargeText.setText(model.charge)
                holderInstance.dateText.setText(model.transactionDate)
                holderInstance.modeText.setText(model.mode)
                holderInstance.bankRefText.setText(model.utr)
                holderInstance.senderMobileText.setText(model.customerMobile)
                holderInstance.bankRefText.setText(model.utr)
                holderInstance.accountText.setText(model.accountNo)
                // Code 18 is built with the holder rather than the model, so the handler reaches
                // row data through the holder's views.
                holderInstance.actionButton.setOnClickListener(ClickActionHandler(18,holderInstance,this))
                // Colours the status with a case-insensitive match, e.g. "pending" gives blue,
                // "Success" gives dark green rgb(0,100,0), "under queue" gives cyan; in this
                // branch any unmatched status, including an empty string, is painted black.
                if (model.status.equals("PENDING",true)){

                    holderInstance.statusText.setTextColor(Color.BLUE)

                }else if (model.status.equals("SUCCESS",true)){

                    holderInstance.statusText.setTextColor(Color.rgb(0,100,0))

                }else if (model.status.equals("FAILED",true)){

                    holderInstance.statusText.setTextColor(Color.RED)

                }else if (model.status.equals("Hold",true)){

                    holderInstance.statusText.setTextColor(Color.YELLOW)

                }else if (model.status.equals("Refunded",true)){

                    holderInstance.statusText.setTextColor(Color.MAGENTA)

                }else if (model.status.equals("Under Queue",true)){

                    holderInstance.statusText.setTextColor(Color.CYAN)

                }else {

                    holderInstance.statusText.setTextColor(Color.BLACK)

                }
            }
            1 ->{
                // Same RefundItem fields as branch 0, plus remark and reason, in the
                // payment_status_receipt_detail layout.
                var holderInstance = holder as TransactionDetailViewHolder
                var model : RefundItem = items[position] as RefundItem

                baseActivity = RechargeActivity()

                holderInstance.trnIdText.setText(model.transactionId)
                holderInstance.nameText.setText(model.recipientName)
                holderInstance.statusText.setText(model.status)
                holderInstance.amountText.setText(model.amount)
                holderInstance.senderText.setText(model.customerName)
                holderInstance.totalText.setText(model.total)
                holderInstance.chargeText.setText(model.charge)
                holderInstance.dateText.setText(model.transactionDate)
                holderInstance.modeText.setText(model.mode)
                holderInstance.bankRefText.setText(model.utr)
                holderInstance.senderMobileText.setText(model.customerMobile)
                holderInstance.bankRefText.setText(model.utr)
                holderInstance.accountText.setText(model.accountNo)
                holderInstance.remarkText.setText(model.remark)
                holderInstance.reasonText.setText(model.reason)
                // Code 20 here goes to ClickActionHandler with the model itself, so the handler
                // gets the RefundItem directly.
                holderInstance.actionButton.setOnClickListener(ClickActionHandler(20,model,this))
                // Same colour mapping as branch 0 but with no final else, so a status that matches
                // none of the six keeps whatever colour the recycled TextView last had.
                if (model.status.equals("PENDING",true)){

                    holderInstance.statusText.setTextColor(Color.BLUE)

                }else if (model.status.equals("SUCCESS",true)){

                    holderInstance.statusText.setTextColor(Color.rgb(0,100,0))

                }else if (model.status.equals("FAILED",true)){

                    holderInstance.statusText.setTextColor(Color.RED)

                }else if (model.status.equals("Hold",true)){

                    holderInstance.statusText.setTextColor(Color.YELLOW)

                }else if (model.status.equals("Refunded",true)){

                    holderInstance.statusText.setTextColor(Color.MAGENTA)

                }else if (model.status.equals("Under Queue",true)){

                    holderInstance.statusText.setTextColor(Color.CYAN)

                }
            }
            2 -> {
                // Service tile: a title, a remote image and a button, all from ServiceItem.
                var holderInstance = holder as ServiceViewHolder2
                var model : ServiceItem = items[position] as ServiceItem
                holderInstance.textView.setText(model.title)
                // Picasso's fit() scales the image to the ImageView's measured size; the same GST
                // drawable serves as placeholder while loading and as the image on load error.
                Picasso.get().load(model.imageUrl).fit()
                    .placeholder(R.drawable.service_group_gst)
                    .error(R.drawable.service_group_gst)
                    .into(holderInstance.imageView) //load image into ImageView
                // The !! asserts that btn_service was found in onCreateViewHolder; if the field is
                // null here it throws NullPointerException.
                holderInstance.button!!.setOnClickListener(ClickHandler(9,this,holderInstance))

            }
            3 ->{
                // Service transaction rows built from ServiceEntry, using
                // custom_inflater_trn_status_layout.
                var holderInstance = holder as TransactionViewHolder
                var model : ServiceEntry = items[position] as ServiceEntry

                baseActivity = RechargeActivity()

                holderInstance.titleText.setText(model.serviceName)
                holderInstance.numberText.setText(model.customerMobile)
                holderInstance.beneficiaryText.setText(model.memberCode)
                holderInstance.chargeText.setText(model.transactionNo)
                holderInstance.dateText.setText(model.transactionDate)
                holderInstance.refIdText.setText(model.operatorId)
                holderInstance.descriptionText.setText(model.statusText)
                holderInstance.statusText.setText(model.status)
                holderInstance.sentAmountText.setText(model.amount)
                holderInstance.totalText.setText(model.debit)
                // Appends " %" after the discount text, so a discount of "1.5" is shown as "1.5
                // %".
                holderInstance.rateText.setText(model.discount + " %")

                // Same case-insensitive mapping, but every branch also rewrites the status text;
                // the final else only sets the text, so an unmatched status keeps the previous
                // colour.
                if (model.status.equals("PENDING",true)){

                    holderInstance.statusText.setTextColor(Color.BLUE)
                    holderInstance.statusText.setText(model.status)

                }else if (model.status.equals("Success",true)){

                    holderInstance.statusText.setTextColor(Color.rgb(0,100,0))
                    holderInstance.statusText.setText(model.status)

                }else if (model.status.equals("Failed",true)){

                    holderInstance.statusText.setTextColor(Color.RED)
                    holderInstance.statusText.setText(model.status)

                }else if (model.status.equals("Hold",true)){

                    holderInstance.statusText.setTextColor(Color.YELLOW)
                    holderInstance.statusText.setText(model.status)

                }else if (model.status.equals("Refunded",true)){

                    holderInstance.statusText.setTextColor(Color.MAGENTA)
                    holderInstance.statusText.setText(model.status)
                }else if (model.status.equals("Under Queue",true)){

                    holderInstance.statusText.setTextColor(Color.CYAN)
                    holderInstance.statusText.setText(model.status)
                }
                else {

                    holderInstance.statusText.setText(model.status)
                }

                // Code 12 is passed with the adapter first and the ServiceEntry second.
                holderInstance.actionIcon.setOnClickListener(ClickHandler(12,this,model))

            }
            4 ->{
                // Name list rows from GyancostGese using payment_status_gese.
                var holderInstance = holder as GyancostViewHolder
                // Takes the index from holder.adapterPosition rather than the position argument
                // used by every other branch.
                val gese = items[holder.adapterPosition] as GyancostGese
                holderInstance.nameText.setText(gese.name)
                // The link view is hidden, yet its text is still set on the next line, so the link
                // is stored on the view without being shown.
                holderInstance.linkText.visibility = View.GONE
                holderInstance.linkText.setText(gese.link)

                // Makes the whole row clickable instead of a button, passing code 8, the adapter
                // and the row's item.
                holderInstance.itemView.setOnClickListener(
                    DialogActionListener(8, this,gese))
            }
            5 ->{
                // Payee is an import alias of RefundItem, so this branch reads the same model as
                // branches 0 and 1, here in the unsettled layout.
                var holderInstance = holder as TransactionViewHolder2
                var model : Payee = items[position] as Payee
                baseActivity = RechargeActivity()
                holderInstance.trnIdText.setText(model.transactionId)
                holderInstance.nameText.setText(model.recipientName)
                holderInstance.statusText.setText(model.status)
                holderInstance.amountText.setText(model.amount)
                holderInstance.senderText.setText(model.customerName)
                holderInstance.totalText.setText(model.total)
                holderInstance.chargeText.setText(model.charge)
                holderInstance.dateText.setText(model.transactionDate)
                holderInstance.modeText.setText(model.mode)
                holderInstance.bankRefText.setText(model.utr)
                holderInstance.senderMobileText.setText(model.customerMobile)
                holderInstance.bankRefText.setText(model.utr)
                holderInstance.accountText.setText(model.accountNo)
                // Same code 20 as branch 1, but sent to ClickHandler with the adapter before the
                // model.
                holderInstance.actionButton.setOnClickListener(ClickHandler(20,this,model))
                // No fallback colour here either; an unmatched status keeps the TextView's earlier
                // colour.
                if (model.status.equals("PENDING",true)){
                    holderInstance.statusText.setTextColor(Color.BLUE)
                }else if (model.status.equals("SUCCESS",true)){
                    holderInstance.statusText.setTextColor(Color.rgb(0,100,0))
                }else if (model.status.equals("FAILED",true)){
                    holderInstance.statusText.setTextColor(Color.RED)
                }else if (model.status.equals("Hold",true)){
                    holderInstance.statusText.setTextColor(Color.YELLOW)
                }else if (model.status.equals("Refunded",true)){
                    holderInstance.statusText.setTextColor(Color.MAGENTA)
                }else if (model.status.equals("Under Queue",true)){
                    holderInstance.statusText.setTextColor(Color.CYAN)
                }
            }
            else ->{
                // Fallback that handles viewType 6 and any other value not listed above, using the
                // payment_status_gettidtm_receipt layout.
                var holderInstance = holder as TransactionViewHolder3
                var model : Payee = items[position] as Payee
                baseActivity = RechargeActivity()
                holderInstance.trnIdText.setText(model.transactionId)
                holderInstance.nameText.setText(model.recipientName)
                holderInstance.statusText.setText(model.status)
                holderInstance.amountText.setText(model.amount)
                holderInstance.senderText.setText(model.customerName)
                holderInstance.totalText.setText(model.total)
                holderInstance.chargeText.setText(model.charge)
                holderInstance.dateText.setText(model.transactionDate)
                holderInstance.modeText.setText(model.mode)
                holderInstance.bankRefText.setText(model.utr)
                holderInstance.senderMobileText.setText(model.customerMobile)
                holderInstance.bankRefText.setText(model.utr)
                holderInstance.accountText.setText(model.accountNo)

                // Shows the action button only for a case-insensitive "SUCCESS", e.g. "success"
                // shows it and "FAILED" hides it; both visibilities are set explicitly because a
                // recycled holder keeps the value from its previous row.
                if (model.status.equals("SUCCESS",true)){
                    holderInstance.actionButton.visibility = View.VISIBLE
                } else {
                    holderInstance.actionButton.visibility = View.GONE
                }

                // The listener is attached even when the button is GONE; a GONE view does not
                // receive taps, so it only fires on successful rows.
                holderInstance.actionButton.setOnClickListener(ClickHandler(22,model,this))

                if (model.status.equals("PENDING",true)){
                    holderInstance.statusText.setTextColor(Color.BLUE)
                }else if (model.status.equals("SUCCESS",true)){
                    holderInstance.statusText.setTextColor(Color.rgb(0,100,0))
                }else if (model.status.equals("FAILED",true)){
                    holderInstance.statusText.setTextColor(Color.RED)
                }else if (model.status.equals("Hold",true)){
                    holderInstance.statusText.setTextColor(Color.YELLOW)
                }else if (model.status.equals("Refunded",true)){
                    holderInstance.statusText.setTextColor(Color.MAGENTA)
                }else if (model.status.equals("Under Queue",true)){
                    holderInstance.statusText.setTextColor(Color.CYAN)
                }
            }

        }

    }



    // The details of a transfer row, with its refund beneficiary, mode and amount once it was refunded.
    fun showRefundDialog(context: Context, beneName: String, trid: String, accountNo: String, ifsc: String,
                         bankName: String, trnDate: String, mode: String, status: String,
                         amount: String, charge: String, total: String) {
        android.app.AlertDialog.Builder(context)
            .setTitle("Refund Details")
            .setMessage("Beneficiary Name : $beneName\nTrn ID : $trid\nA/c No : $accountNo\nIFSC : $ifsc\n" +
                "Bank Name : $bankName\nTrn Date : $trnDate\nTrn Mode : $mode\nStatus : $status\n" +
                "Amount : $amount\nCharge : $charge\nTotal : $total")
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Shows a progress indicator, escapes every field, builds a one-page HTML receipt with a
     * local-time footer and loads it into a WebView made here; the PrintingWebViewClient set on
     * that WebView receives the page-load callbacks for that document. Parameter names are used as
     * they stand in the HTML below.
     */
    fun printReceipt(context: Context,
                             trid: String,
                             trndate: String,
                             sendername: String,
                             sendermob: String,
                             recipientname: String,
                             accountno: String,
                             benkrefno: String,
                             satus: String,
                             amt: String,
                             charge: String,
                             total: String,
                             mode: String) {

        // Reads baseActivity, so this needs an instance where that field has already been
        // assigned, either by the viewType 2 constructor or by an earlier bind.
        baseActivity.showProgress(context)

        // The WebView is created from the given context and is never added to a layout; it exists
        // only to render the receipt.
        var wb = WebView(context)

        // The client is set before loadDataWithBaseURL so it is in place for this document's load
        // callbacks; mode 2 is passed as it stands.
        wb.setWebViewClient(PrintingWebViewClient(this,context,2))

        var cal = Calendar.getInstance()
        // Fixes the zone to Asia/Calcutta so the printed time does not depend on the device's time
        // zone setting.
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"))
        var curYear = cal.get(Calendar.YEAR)
        var curMonthWithIT = cal.get(Calendar.MONTH)
        // Calendar.MONTH counts from 0, so adding 1 gives the calendar month, e.g. index 2 prints
        // as 3.
        val curMonth = curMonthWithIT+1
        val curDay = cal.get(Calendar.DAY_OF_MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val min = cal.get(Calendar.MINUTE)
        val sec = cal.get(Calendar.SECOND)
        // Fields are joined by colons without zero padding, so day 5, month 3, hour 14, minute 7
        // and second 9 print as "5:3:<year>:14:7:9"; the AppConfig footer comes first, followed by
        // a line break.
        val timestamp = AppConfig.receiptFooter + "<br/> at $curDay:$curMonth:$curYear:$hour:$min:$sec"

        // Redeclaring each parameter under the same name shadows it, so every $name in the
        // template below uses the escaped value; htmlEncode replaces &, <, >, " and ', e.g. "A&B"
        // becomes "A&amp;B".
        val trid = TextUtils.htmlEncode(trid)
        val trndate = TextUtils.htmlEncode(trndate)
        val sendername = TextUtils.htmlEncode(sendername)
        val sendermob = TextUtils.htmlEncode(sendermob)
        val recipientname = TextUtils.htmlEncode(recipientname)
        val accountno = TextUtils.htmlEncode(accountno)
        val benkrefno = TextUtils.htmlEncode(benkrefno)
        val satus = TextUtils.htmlEncode(satus)
        val amt = TextUtils.htmlEncode(amt)
        val charge = TextUtils.htmlEncode(charge)
        val total = TextUtils.htmlEncode(total)
        val mode = TextUtils.htmlEncode(mode)

        // Print styles zero the page and html margins; the body is one centred table holding the
        // asset logo, a blue "PAYMENT RECEIPT" heading, a 250px bordered table of label and value
        // rows (Trn ID, sender name and mobile, beneficiary, account, amount, charge, total, date,
        // bank reference, status, mode) and a footer cell holding the timestamp.
        var htmlDocument = "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title>" +
                "<style type=\"text/css\" media=\"print\">\n        @page {\n            size: auto; /* auto is the initial value */\n            margin: 0mm; /* this affects the margin in the printer settings */\n        }\n\n        html {\n            background-color: #FFFFFF;\n            margin: 0px; /* this affects the margin on the html before sending to printer */\n        }\n" +
                "    </style>\n    " +
                "<style type=\"text/css\">\n        .auto-style2 {\n            text-align: justify;\n        }\n\n        .auto-style4 {\n            text-align: right;\n            height: 2px;\n            margin-top: 0px;\n        }\n\n        tr {\n            border-bottom: 1px solid black;\n            border-collapse: collapse;\n        }\n\n        \u200b.newStyle1 {\n            font-family: Georgia, \"Times New Roman\", Times, serif;\n        }\n\n        .newStyle2 {\n            border-collapse: collapse;\n        }\n    </style>\n" +
                "</head>\n" +
                "<body onload=\"gotoHtml()\">\n    " +
                "<table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">\n        " +
                "<tr style=\"border: none;\">\n            " +
                "<td class=\"auto-style2\" style=\"text-align:center;\">\n                " +
                "<img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:34px;\" />\n            " +
                "</td>\n        " +
                "</tr>\n        " +
                "<tr style=\"border: none;\">\n            " +
                "<td class=\"auto-style2\" style=\"text-align:center;\">\n                " +
                "<h5 class=\"auto-style4\" style=\"text-align:center;\"></h5>\n                " +
                "<div style=\"height: 15px; width:100%;\">\n                    " +
                "<h4 class=\"auto-style4\" style=\"text-align:center;\">\n                        " +
                "<b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n                    " +
                "</h4>\n                " +
                "</div>\n            " +
                "</td>\n        " +
                "</tr>\n        <tr>\n            " +
                "<td>\n                " +
                "<table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">\n                   <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Trn ID</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTxDate\" style=\"font-size: 14px;\">$trid</td>\n                    </tr>\n                    <tr style=\"border: none;padding:0px;\">" +
                        "\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Sender Name</td>\n                        <td class=\"auto-style2\">:</td>" +
                        "\n                        <td id=\"txtSN\" style=\"font-size: 14px;\">$sendername</td>\n                    </tr>\n                    " +
                        "<tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Sender Mobile</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 14px;\">$sendermob</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Beneficiary Name</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtStatus\" style=\"font-size: 14px;\">$recipientname</td>\n                    </tr>\n                    </tr>\n                       <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Account</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 14px;\">$accountno</td>\n                    </tr>\n                    </tr>\n                       <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Amount</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 14px;\">$amt</td>\n                    </tr>\n                    </tr>\n                       <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Charge</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 14px;\">$charge</td>\n                    </tr>\n                    </tr>\n                       <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Total</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 14px;\">$total</td>\n                    </tr>\n                    </tr>\n                       <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Date</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 14px;\">$trndate</td>\n                    </tr>\n                    " +
                        "<tr style=\"border: none;padding:0px;\">\n                        " +
                        "<td class=\"newStyle2\" style=\"font-size: 14px;\">Bank Ref No</td>\n                        " +
                        "<td class=\"auto-style2\">:</td>\n                        " +
                        "<td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">$benkrefno</td>\n                    </tr>\n" +
                        "                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Status</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">$satus</td>\n                    </tr>\n                " +
                "   <tr style=\"border: none;padding:0px;\">\n                        " +
                "<td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Mode</td>\n                        " +
                "<td class=\"auto-style2\">:</td>\n                        " +
                "<td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">$mode</td>\n                    </tr>\n                </table>\n            " +
                "</td>\n        " +
                "</tr>\n        " +
                "<tr>\n            " +
                "<td style=\"text-align: center\" id=\"txtFooter\">\n                " +
                "<font name=\"Times new Roman\"> <span class=\"newStyle1\">$timestamp</span> " +
                "</font>\n            </td>\n        </tr>\n    " +
                "</table>\n" +
                "</body>\n" +
                "</html>"

        wb.loadDataWithBaseURL(
            null,
            htmlDocument,
            "text/HTML",
            "UTF-8",
            null
        )
    }



    /**
     * The type argument is ignored and the adapter's viewType decides the layout; since
     * getItemViewType is not overridden, RecyclerView's default passes 0 for every row, so all
     * rows of one instance share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {


        when(viewType){
            0 ->{

                // attachToRoot is false because RecyclerView attaches the row itself, while parent
                // still supplies layout params for inflation.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_status_receipt, parent, false)

                var holderInstance = TransactionViewHolder1(view)

                // Holder fields are filled here from the inflated layout, and onBindViewHolder
                // later writes through them, so each id has to exist in this layout.
                holderInstance.trnIdText = view.findViewById(R.id.trnIdText)
                holderInstance.statusText = view.findViewById(R.id.statusText)
                holderInstance.amountText = view.findViewById(R.id.amountText)
                holderInstance.totalText = view.findViewById(R.id.totalText)
                holderInstance.chargeText = view.findViewById(R.id.chargeText)
                holderInstance.dateText = view.findViewById(R.id.dateText)
                holderInstance.bankRefText = view.findViewById(R.id.bankRefText)
                holderInstance.senderMobileText = view.findViewById(R.id.senderMobileText)
                holderInstance.modeText = view.findViewById(R.id.modeText)
                holderInstance.accountText = view.findViewById(R.id.accountText)
                holderInstance.senderText = view.findViewById(R.id.senderText)
                holderInstance.nameText = view.findViewById(R.id.nameText)
                holderInstance.actionButton = view.findViewById(R.id.actionBtn)

                return holderInstance
            }
            1 ->{

                // The detail layout carries two extra views, remarkText and reasonText, that
                // branch 1 of bind fills.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_status_receipt_detail, parent, false)

                var holderInstance = TransactionDetailViewHolder(view)

                holderInstance.trnIdText = view.findViewById(R.id.trnIdText)
                holderInstance.statusText = view.findViewById(R.id.statusText)
                holderInstance.amountText = view.findViewById(R.id.amountText)
                holderInstance.totalText = view.findViewById(R.id.totalText)
                holderInstance.chargeText = view.findViewById(R.id.chargeText)
                holderInstance.dateText = view.findViewById(R.id.dateText)
                holderInstance.bankRefText = view.findViewById(R.id.bankRefText)
                holderInstance.senderMobileText = view.findViewById(R.id.senderMobileText)
                holderInstance.modeText = view.findViewById(R.id.modeText)
                holderInstance.accountText = view.findViewById(R.id.accountText)
                holderInstance.senderText = view.findViewById(R.id.senderText)
                holderInstance.nameText = view.findViewById(R.id.nameText)
                holderInstance.remarkText = view.findViewById(R.id.remarkText)
                holderInstance.reasonText = view.findViewById(R.id.reasonText)
                holderInstance.actionButton = view.findViewById(R.id.actionBtn)

                return holderInstance
            }
            2 ->{

                // Service tile layout; bind loads the image into img_service and wires
                // btn_service.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.inflate_service_one, parent, false)
                var holderInstance = ServiceViewHolder2(view)
                holderInstance.textView = view.findViewById(R.id.title_text)
                holderInstance.imageView = view.findViewById(R.id.img_service)
                holderInstance.button = view.findViewById(R.id.btn_service)
                return holderInstance
            }
            3 ->{

                // Several ids differ from the field names, e.g. dateText comes from trnDateText,
                // chargeText from trnChargeText and statusText from trnStatusText.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_inflater_trn_status_layout, parent, false)

                val holderInstance = TransactionViewHolder(view)

                holderInstance.titleText = view.findViewById(R.id.titleText)
                holderInstance.numberText = view.findViewById(R.id.numberText)
                holderInstance.beneficiaryText = view.findViewById(R.id.beneficiaryText)
                holderInstance.dateText = view.findViewById(R.id.trnDateText)
                holderInstance.chargeText = view.findViewById(R.id.trnChargeText)
                holderInstance.refIdText = view.findViewById(R.id.refIdText)
                holderInstance.descriptionText = view.findViewById(R.id.description)
                holderInstance.statusText = view.findViewById(R.id.trnStatusText)
                holderInstance.sentAmountText = view.findViewById(R.id.sentAmountText)
                holderInstance.totalText = view.findViewById(R.id.trnTotalText)
                holderInstance.rateText = view.findViewById(R.id.rateText)
                holderInstance.actionIcon = view.findViewById(R.id.menu_action_icon)

                return holderInstance
            }
            4 ->{

                // nameText is taken from the transaction_id view and linkText from
                // transaction_last_name; bind hides linkText.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_status_gese, parent, false)

                var holderInstance = GyancostViewHolder(view)

                holderInstance.nameText = view.findViewById(R.id.transaction_id)
                holderInstance.linkText = view.findViewById(R.id.transaction_last_name)

                return holderInstance
            }
            5 ->{

                // Same fields as branch 0, except nameText is taken from unsettledNameText.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_status_receipt_unsettled_detail, parent, false)

                var holderInstance = TransactionViewHolder2(view)

                holderInstance.trnIdText = view.findViewById(R.id.trnIdText)
                holderInstance.statusText = view.findViewById(R.id.statusText)
                holderInstance.amountText = view.findViewById(R.id.amountText)
                holderInstance.totalText = view.findViewById(R.id.totalText)
                holderInstance.chargeText = view.findViewById(R.id.chargeText)
                holderInstance.dateText = view.findViewById(R.id.dateText)
                holderInstance.bankRefText = view.findViewById(R.id.bankRefText)
                holderInstance.senderMobileText = view.findViewById(R.id.senderMobileText)
                holderInstance.modeText = view.findViewById(R.id.modeText)
                holderInstance.accountText = view.findViewById(R.id.accountText)
                holderInstance.senderText = view.findViewById(R.id.senderText)
                holderInstance.nameText = view.findViewById(R.id.unsettledNameText)
                holderInstance.actionButton = view.findViewById(R.id.actionBtn)

                return holderInstance
            }
            else ->{

                // Same fields as branch 0, except nameText comes from receiptNameText; bind
                // toggles actionBtn by status in this layout.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_status_gettidtm_receipt, parent, false)

                var holderInstance = TransactionViewHolder3(view)

                holderInstance.trnIdText = view.findViewById(R.id.trnIdText)
                holderInstance.statusText = view.findViewById(R.id.statusText)
                holderInstance.amountText = view.findViewById(R.id.amountText)
                holderInstance.totalText = view.findViewById(R.id.totalText)
                holderInstance.chargeText = view.findViewById(R.id.chargeText)
                holderInstance.dateText = view.findViewById(R.id.dateText)
                holderInstance.bankRefText = view.findViewById(R.id.bankRefText)
                holderInstance.senderMobileText = view.findViewById(R.id.senderMobileText)
                holderInstance.modeText = view.findViewById(R.id.modeText)
                holderInstance.accountText = view.findViewById(R.id.accountText)
                holderInstance.senderText = view.findViewById(R.id.senderText)
                holderInstance.nameText = view.findViewById(R.id.receiptNameText)
                holderInstance.actionButton = view.findViewById(R.id.actionBtn)

                return holderInstance
            }
        }
    }






}
