/*
 * Runs a payment flow in two phases, selected by the mode field. onCreate maps display names to
 * mode codes, wires the spinner and pay button, sets mode to 0 and requests the account list.
 * handleResponse turns that reply into a table of charge slabs. When mode is 1, handleResponse
 * instead shows a confirmation dialog with the mobile number and amount. onPaymentConfirmed builds
 * the CFPGTRN transaction request from the form, the wallet type, paymentMode and mode. Because
 * handleResponse branches on mode rather than on which request answered, mode must hold the value
 * for the outstanding request when a reply is handled.
 */
package com.seltafen

import text.QueryBuilder
import payment.PaymentCallbacks
import app.aeps.ui.FeeListAdapter
import core.WalletConfig
import app.core.CancelClickListener
import app.core.DialogActionListener
import app.core.RechargeActivity
import app.hotel.rooms.StringFilterAdapter
import app.listeners.CashFreeClickListener
import app.listeners.CashFreeResponseListener
import app.listeners.ReportParams
import dordalor.callbacks.SpinnerSelectionListener2
import app.aeps.HtmlUtils
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.ScreenHelpers
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

class CashFreeActivity : RechargeActivity(), PaymentCallbacks {

    var modeSpinner: Spinner? = null
    var chargesTable: TableLayout? = null
    var mobileNo: String? = null
    var dialogBuilder: AlertDialog.Builder? = null
    var amountInput: EditText? = null
    var mobileInput: EditText? = null
    var payButton: Button? = null
    var transactionId: String? = null
    var statusMessage: Any? = null
    var chargesList: RecyclerView? = null
    /**
     * Maps each display name to its code, filled from two parallel string-array resources in
     * onCreate.
     */
    var modeMap: HashMap<String?, String?>? = null
    var chargeEntry: ReportParams? = null
    /**
     * Rows for the charges table. A new list is created on each successful reply handled while
     * mode is not 1, and it holds a header row followed by one row per slab.
     */
    var chargeEntries: ArrayList<ReportParams?>? = null
    /**
     * Starts at 1, but onCreate sets it to 0 before the first request. handleResponse treats 1 as
     * the confirmation phase and any other value as the charges phase.
     */
    var mode: Int = 1
    /**
     * Sent as the MODE value by onPaymentConfirmed, and it stays "upi" unless something reassigns
     * it.
     */
    var paymentMode: String = "upi"
    var amountText: String = ""
    var mobileText: String = ""
    var orderText: String = ""
    var referenceText: String = ""
    var infoView1: TextView? = null
    var infoView2: TextView? = null
    var infoView3: TextView? = null
    var infoView4: TextView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_cash_free)
        val title: String = getResources().getString(R.string.cashfree_title)
        showTitleWithHome(title)
        val icon = findViewById<View>(R.id.ivSettings) as ImageView
        this.ivSettings = icon
        icon.setOnClickListener(CashFreeClickListener(this, 0))
        modeMap = HashMap<String?, String?>()
        dialogBuilder = AlertDialog.Builder(this)
        modeSpinner = findViewById<Spinner>(R.id.modeSpin)
        amountInput = findViewById<EditText>(R.id.amtE)
        payButton = findViewById<Button>(R.id.buttonpay)
        mobileInput = findViewById<EditText>(R.id.mobileE)
        chargesList = findViewById<RecyclerView>(R.id.charges)
        infoView1 = findViewById<TextView>(R.id.txtinfo1)
        infoView2 = findViewById<TextView>(R.id.txtinfo2)
        infoView3 = findViewById<TextView>(R.id.txtinfo3)
        infoView4 = findViewById<TextView>(R.id.txtinfo4)
        chargesTable = findViewById<TableLayout>(R.id.tableLayout)

        val modeNames = getResources().getStringArray(R.array.cashfree_pay_modes)
        val paymentModes = getResources().getStringArray(R.array.cashfree_pay_mode_codes)

        val modes = Arrays.asList<String?>(*modeNames)

        // Names and codes are paired by index, so the codes array must be at least as long as the
        // names array or this loop throws. A repeated name keeps its last code.
        for (i in modeNames.indices) {
            modeMap!!.put(modeNames[i], paymentModes[i])
        }
        val adapter = StringFilterAdapter(this,
            ArrayList<String?>(modes), 3)
        // The spinner lists the names, and selection is handled by SpinnerSelectionListener2 with
        // code 6.
        modeSpinner!!.setAdapter(adapter)
        modeSpinner!!.setOnItemSelectedListener(SpinnerSelectionListener2(this,6))
        payButton!!.setOnClickListener(CashFreeClickListener(this, 1))
        // Setting 0 here makes handleResponse parse the ICEC_GetAccountList reply as a charges
        // list, and the listener receives the same value.
        mode = 0
        sendSoapRequestWithMethod(
            this@CashFreeActivity,
            "<REQTYPE>ICECGAL</REQTYPE>",
            "ICEC_GetAccountList",
            "DMRservice.asmx",
            CashFreeResponseListener(this@CashFreeActivity, mode.toInt())
        )
    }

    override fun onPaymentCancelled() {}

    override fun onPaymentConfirmed() {
        // mobileNo is captured only in mode 1. It is the number the confirmation dialog in
        // handleResponse shows.
        if (mode == 1) {
            mobileNo = ScreenHelpers.trimmedText(mobileInput)
        }
        val amount = amountInput!!.text
        val walletType = WalletConfig.walletType
        val mobile = mobileInput!!.text
        val paymentMode = paymentMode
        // The value placed after the CHG tag is the current mode, passed as an Int.
        val charges = mode
        // Tags are appended in a fixed order: REQTYPE, AMT, WT, CUMOBILE, MODE and then an open
        // CHG, with the raw text of the amount and mobile fields.
        val request = StringBuilder()
        request.append("<REQTYPE>CFPGTRN</REQTYPE>")
        request.append("<AMT>").append(amount).append("</AMT>")
        request.append("<WT>").append(walletType).append("</WT>")
        request.append("<CUMOBILE>").append(mobile).append("</CUMOBILE>")
        request.append("<MODE>").append(paymentMode).append("</MODE>")
        request.append("<CHG>")
        // HtmlUtils.appendIntAndText receives the builder, the mode and the closing tag, and its
        // returned string is sent as the request body.
        val message: String = HtmlUtils.appendIntAndText(request, charges.toInt(), "</CHG>")
        // The transaction goes to Otherservice.asmx, and the reply is handled by
        // CashFreeResponseListener with code 1.
        sendSoapRequestWithMethod(
            this@CashFreeActivity,
            message,
            "CFPG_Transaction",
            "Otherservice.asmx",
            CashFreeResponseListener(this@CashFreeActivity, 1)
        )
    }

    /**
     * Expects an int STCODE and an STMSG. Code 0 is success, and every other code shows STMSG as
     * the error. A fresh builder is made on each call so settings from an earlier dialog do not
     * carry over.
     */
    fun handleResponse(rtp: JSONObject) {
        dialogBuilder = AlertDialog.Builder(this)
        try {
            val code = rtp.getInt("STCODE")
            // STMSG is read as a string for the error branch; on success the same key is read
            // again as an object.
            val message = rtp.getString("STMSG")
            when (code) {
                0 -> {
                    val objpay = rtp.getJSONObject("STMSG")
                    if (mode == 1) {
                        val orderId = objpay.getString("ORDID")
                        val callbackUrl = objpay.getString("NOTURL")
                        val appId = objpay.getString("APPID")
                        val email = objpay.getString("EMAIL")
                        val token = objpay.getString("TOKEN")
                    } else {
                        // A new list is made for each charges reply, so rows from an earlier reply
                        // are not kept.
                        chargeEntries = ArrayList<ReportParams?>()
                    }
                    if (mode == 1) {
                        val info = QueryBuilder.trimIndent("\n" +
                                "                                Mobile No.: " + mobileNo + "\n" +
                                "                                Amount : " + amountInput!!.text + "\n" +
                                "                                ")

                        // The dialog is not cancelable, so it closes only through CONFIRM
                        // (DialogActionListener code 9) or CANCEL.
                        dialogBuilder!!.setTitle(R.string.paymentDetail)
                        dialogBuilder!!.setIcon(R.drawable.confirmation)
                        dialogBuilder!!.setMessage(info)
                        dialogBuilder!!.setPositiveButton("CONFIRM", DialogActionListener(this, 9))
                        dialogBuilder!!.setNegativeButton("CANCEL", CancelClickListener(11))
                        dialogBuilder!!.setCancelable(false)
                        dialogBuilder!!.show()
                    } else {
                        // CHGDET may be an array or a single object. Any other type leaves
                        // chargeEntries as the new empty list, so the table gets an adapter with
                        // no rows.
                        currentData = objpay.get("CHGDET")
                        if (currentData is JSONArray) {
                            val jsonArray = objpay.getJSONArray("CHGDET")
                            var i = 0
                            // The header row (Mode, Slab, Charges) is added on the first pass
                            // only, so an array of two objects gives three rows. Because this is a
                            // do-while, an empty array still runs once, and getJSONObject(0)
                            // throws into the catch, which shows the generic error.
                            do {
                                if (i == 0) {
                                    chargeEntry = ReportParams()
                                    chargeEntry!!.reportType = "Mode"
                                    chargeEntry!!.startDate = ""
                                    chargeEntry!!.endDate = ""
                                    chargeEntry!!.status = "Slab"
                                    chargeEntry!!.userId = "Charges"
                                    chargeEntries!!.add(chargeEntry)
                                }
                                chargeEntry = ReportParams()
                                val reportObject: JSONObject = jsonArray.getJSONObject(i)
                                // Each slab maps TYPE to reportType, SUBT to startDate, MINAMT to
                                // endDate, MAXAMT to status and CHGAMT to userId, matching the
                                // header columns.
                                chargeEntry!!.reportType = (reportObject.getString("TYPE"))
                                chargeEntry!!.startDate = (reportObject.getString("SUBT"))
                                chargeEntry!!.endDate = (reportObject.getString("MINAMT"))
                                chargeEntry!!.status = (reportObject.getString("MAXAMT"))
                                reportObject.getString("CHGTYPE")
                                chargeEntry!!.userId = (reportObject.getString("CHGAMT"))
                                chargeEntries!!.add(chargeEntry)
                                i++
                            } while (i < jsonArray.length())
                        } else if (currentData is JSONObject) {
                            // A single object gives exactly two rows: the same header and one
                            // slab.
                            chargeEntry = ReportParams()
                            chargeEntry!!.reportType = "Mode"
                            chargeEntry!!.startDate = ""
                            chargeEntry!!.endDate = ""
                            chargeEntry!!.status = "Slab"
                            chargeEntry!!.userId = "Charges"
                            chargeEntries!!.add(chargeEntry)
                            val reportObject: JSONObject = objpay.getJSONObject("CHGDET")
                            chargeEntry = ReportParams()
                            chargeEntry!!.reportType = (reportObject.getString("TYPE"))
                            chargeEntry!!.startDate = (reportObject.getString("SUBT"))
                            chargeEntry!!.endDate = (reportObject.getString("MINAMT"))
                            chargeEntry!!.status = (reportObject.getString("MAXAMT"))
                            reportObject.getString("CHGTYPE")
                            chargeEntry!!.userId = (reportObject.getString("CHGAMT"))
                            chargeEntries!!.add(chargeEntry)
                        }
                        // chargeEntries is non-null here because the mode-not-1 branch above
                        // assigned it.
                        val adapter = chargeEntries?.let { FeeListAdapter(this, it) }
                        val layoutManager =
                            LinearLayoutManager(
                                this@CashFreeActivity
                            )
                        chargesList!!.setLayoutManager(layoutManager)
                        chargesList!!.setItemAnimator(DefaultItemAnimator())
                        chargesList!!.setAdapter(adapter)
                    }
                }

                else -> {
                    // A non-zero STCODE shows the server's STMSG text with the failure icon.
                    showErrorDialog(this, R.drawable.failure, message)
                    dismissDialog()
                }
            }
            dismissDialog()
        } catch (e: Exception) {
            dismissDialog()
            e.printStackTrace()
            val cflError = getResources().getString(R.string.cflerror)
            showErrorDialog(this, R.drawable.failure, cflError)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
