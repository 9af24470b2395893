/*
 * The NP Aadhaar Pay (cash-back) screen: the customer's Aadhaar number and mobile, the bank, the
 * amount and a fingerprint or face capture. Proceed shows the capture section, the capture app's PID
 * data is kept in rdci, and submit asks for confirmation before DordalorActionTask posts the
 * transaction to the AEPS service; ResponseHandler3 (17) reads its answer.
 */
package com.nornenix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.DrawerItemClickListener
import app.dispatch.ResponseHandler3
import app.hotel.rooms.BankAdapter
import app.hotel.rooms.StringFilterAdapter
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.models.AepsBank
import dialogs.AlertDialogBuilder
import dordalor.callbacks.DordalorActionTask
import dordalor.callbacks.DordalorClickListener
import dordalor.callbacks.PrintWebViewClient
import dordalor.callbacks.SpinnerSelectionListener2
import dordalor.callbacks.SpinnerSelectionListener3
import org.json.JSONArray
import state.AppState

class NPDordalor : MainActivity() {
    private val viewCache = HashMap<Int, View>()

    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    lateinit var amountField: EditText
    var amount = 0
    var bankName = ""
    // the picked bank's IIN, which the request sends as BIN
    var bankCode: String? = ""
        set(value) { field = value; bin = value?.toIntOrNull() ?: 0 }
    var bin = 0
    var rdci = ""
    var method = "5"
    var message = ""
    var kycSpinner: Spinner? = null
    var kycTypeList = ArrayList<String>()
    var bankList = ArrayList<Any?>()
    var bankAdapter: BankAdapter? = null
    var rdServicePackage = ""
    /** The picked device's capture app: the package that the device spinner sets (rdServicePackage). */
    val fingerprintPackage: String get() = rdServicePackage
    val fingerprintRequestCode = 7001
    val captureRequestCode = 7000
    val faceRequestCode = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_dordalor)
        amountField = findViewById(R.id.edittxtamount)

        kycSpinner = findViewById(R.id.edittxtkyctype)
        kycTypeList = ArrayList(resources.getStringArray(R.array.npkyctypeidEkyc).toList())
        kycSpinner!!.adapter =
            StringFilterAdapter(this, ArrayList(resources.getStringArray(R.array.npkyctypeoptionEkyc).toList()), 2)
        kycSpinner!!.onItemSelectedListener = SpinnerSelectionListener2(this, 0)

        // RD service display names and the capture apps' packages
        val deviceNames = resources.getStringArray(R.array.NPRDserviceType)
        val devicePackages = resources.getStringArray(R.array.NPRDservicePackage)
        val devices = HashMap<String, String>()
        for (i in deviceNames.indices) devices[deviceNames[i]] = devicePackages[i]
        val deviceSpinner = findViewById<Spinner>(R.id.edittxtspinner_devicetype)
        deviceSpinner.adapter = StringFilterAdapter(this, ArrayList(deviceNames.toList()), 2)
        deviceSpinner.onItemSelectedListener = SpinnerSelectionListener3(0, this, devices)
        rdServicePackage = getPreferences(Context.MODE_PRIVATE)
            .getString(getString(R.string.SelectedDeviceType), "") ?: ""

        val bankView = findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView1)
        // the banks of Aadhaar pay: the AEPS service's bank list (Method 1), as NPAeps asks it
        AndroidNetworking.post(AppState.baseUrl + "AEPS1Service.ashx?Method=1").addStringBody("").build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) {
                    val banks = JSONArray(response)
                    for (i in 0 until banks.length()) bankList.add(AepsBank().apply {
                        bankId = banks.getJSONObject(i).getLong("IIN"); bankName = banks.getJSONObject(i).getString("BankName") })
                    bankAdapter = BankAdapter(this@NPDordalor, bankList, 1)
                    bankView.setAdapter(bankAdapter)
                }
                override fun onError(anError: ANError) = showAlert(this@NPDordalor, R.drawable.error, anError.toString())
            })
        bankView.setOnItemClickListener(DrawerItemClickListener(this, 1))

        findViewById<TextView>(R.id.txtview_capture_finger).setOnClickListener(DordalorClickListener(this, 0))
        findViewById<TextView>(R.id.amount_chip1).setOnClickListener(DordalorClickListener(this, 1))
        findViewById<TextView>(R.id.amount_chip2).setOnClickListener(DordalorClickListener(this, 2))
        findViewById<TextView>(R.id.amount_chip3).setOnClickListener(DordalorClickListener(this, 3))
        findViewById<TextView>(R.id.amount_chip4).setOnClickListener(DordalorClickListener(this, 4))
        findViewById<TextView>(R.id.amount_chip5).setOnClickListener(DordalorClickListener(this, 5))
        findViewById<TextView>(R.id.amount_chip6).setOnClickListener(DordalorClickListener(this, 6))
        findViewById<Button>(R.id.submit).setOnClickListener(DordalorClickListener(this, 7))
        findViewById<Button>(R.id.button_submit).setOnClickListener { confirmTransaction() }
    }

    /** Checks the amount and the capture, then asks before DordalorActionTask posts the transaction. */
    fun confirmTransaction() {
        if (amountField.text.toString().isNotEmpty()) amount = amountField.text.toString().toInt()
        if (amount <= 0) {
            showAlert(this, R.drawable.error, getString(R.string.error_amount_zero))
            return
        }
        if (rdci.isEmpty()) {
            showAlert(this, R.drawable.error, getString(R.string.error_capture_first))
            return
        }
        val builder = AlertDialogBuilder(this)
        builder.setTitle(AppState.dialogTitle)
        builder.setMessage("Aadhaar Pay\nBank : $bankName\nAmount : $amount")
        builder.setBackgroundColor(R.color.colorPrimary)
        builder.setIcon(R.drawable.info)
        builder.setPositiveText(getString(R.string.ok))
        builder.setNegativeText(getString(R.string.cancel))
        builder.showPositiveButton()
        builder.applyNegativeStyle()
        builder.setPositiveListener(DordalorActionTask(this, 0))
        builder.show()
    }

    /** The PID options of a face capture for the given transaction id. */
    fun buildPidOptions(txnId: String): String =
        "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"2\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\" />" +
            "<CustOpts><Param name=\"txnId\" value=\"$txnId\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>"

    /** Posts the Base64 request of a transaction to the AEPS service; url carries its Method. */
    fun postCallback(url: String, base64: String) {
        showProgress(this)
        AndroidNetworking.post(AppState.baseUrl + "AEPS1Service.ashx?" + url)
            .addBodyParameter("CData", base64)
            .setPriority(Priority.MEDIUM)
            .setContentType("application/text")
            .build()
            .getAsString(ResponseHandler3(this, 17))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        val extras = data.extras ?: return
        when (requestCode) {
            fingerprintRequestCode -> {
                // the device answered its info request: ask it for the capture
                val info = extras.getString("RD_SERVICE_INFO", "")
                if (info.isEmpty() || info.contains("NOTREADY")) {
                    showAlert(this, R.drawable.icon_alert, getString(R.string.capture_device))
                    return
                }
                val capture = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                capture.setPackage(fingerprintPackage)
                capture.putExtra(
                    "PID_OPTIONS",
                    "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"50000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/></PidOptions>"
                )
                startActivityForResult(Intent.createChooser(capture, "Select app for fingerprint capture"), captureRequestCode)
            }
            captureRequestCode, faceRequestCode -> {
                val pid = extras.getString(if (requestCode == faceRequestCode) "response" else "PID_DATA", "")
                if (pid.isEmpty()) {
                    showAlert(this, R.drawable.icon_alert, "Empty data capture , please try again")
                    return
                }
                rdci = TextUtils.htmlEncode(pid)
                Log.d("NPDordalor", "capture received")
                findViewById<TextView>(R.id.txtview_capture_finger).background =
                    ContextCompat.getDrawable(this, R.drawable.curved_success)
            }
        }
    }

    /** Shows the transaction's receipt in a WebView and hands it to the printer. */
    fun showReceipt(
        member: String, txnId: String, txnType: String, txnDate: String, bankName: String,
        customerNo: String, aadhaarNo: String, bankRefNo: String, status: String, amount: String,
        convFee: String, totalAmount: String, balance: String
    ) {
        val rows = listOf(
            "Member" to member, "Txn No." to txnId, "Txn Type" to txnType, "Date" to txnDate,
            "Bank" to bankName, "Customer No." to customerNo, "Aadhaar No." to aadhaarNo,
            "Bank Ref. No." to bankRefNo, "Status" to status, "Amount" to amount,
            "Charge" to convFee, "Total amount" to totalAmount, "Balance" to balance
        )
        val html = StringBuilder("<html><body><h4 style=\"text-align:center\">PAYMENT RECEIPT</h4><table>")
        for ((label, value) in rows) {
            html.append("<tr><td>").append(label).append("</td><td>:</td><td>")
                .append(TextUtils.htmlEncode(value)).append("</td></tr>")
        }
        html.append("</table><p style=\"text-align:center\">Thanks for your Business !</p></body></html>")
        val webView = WebView(this)
        webView.webViewClient = PrintWebViewClient(this, 2)
        webView.loadDataWithBaseURL(null, html.toString(), "text/HTML", "UTF-8", null)
    }

    companion object {
        const val REQUEST_CODE = 0
        const val requestCode = 0
    }
}
