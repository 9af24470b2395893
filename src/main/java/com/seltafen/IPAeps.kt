/*
 * Runs a screen that collects a customer's number, a device, a transaction method and a bank,
 * captures fingerprint or face data through an external RD service app, and posts Base64-encoded
 * JSON requests to a server handler. Numbered click, spinner and response listener classes call
 * back into this activity's public fields and accessors. Results return through onActivityResult,
 * which either starts a capture (onRDServiceInfoResponse) or stores the captured PID XML in PDATA.
 * PDATA, bankIin, iEPsMethod and Device are the shared state read when requests are built.
 * selectMethod and setCaptureMode empty PDATA, so a capture never carries over a method change.
 * onCreate binds every lateinit view before any listener can fire.
 */
package com.seltafen

import app.hotel.rooms.BankAdapter
import app.hotel.rooms.StringFilterAdapter
import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.core.RechargeActivity as BaseDeviceStateActivity
import app.core.DevicePrefsActivity
import app.core.DrawerItemClickListener
import app.dispatch.IpaepsViewHolder
import permissions.PermissionCallback as ItemsLoadedCallback
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import androidx.core.content.ContextCompat as ContextHelper
import looper.AppConfig
import app.lambda.CaseDispatcher
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import app.listeners.DeviceSpinnerListener
import app.listeners.IpaepsClickListener
import app.listeners.ObserverDelegate
import app.listeners.ReceiptWebViewClient
import app.listeners.ResponseListener
import location.LocationHelper
import models.BankInfo
import org.json.JSONObject
import permissions.PermissionHelper
import dordalor.callbacks.SpinnerSelectionListener3 as DeviceMapSelectionListener
import model.ParseResult
import util.AppConfigHolder
import app.booking.ModeTextWatcher

/**
 * Implements ItemsLoadedCallback only through the empty onPermissionsAccepted below; the rest of
 * the behaviour comes from the base activity's helpers (showProgress, showErrorDialog,
 * hasPermissions, siteUrl).
 */
class IPAeps : BaseDeviceStateActivity(), ItemsLoadedCallback {
    /**
     * The views from here to llBank are looked up in onCreate, and each gets its own
     * IpaepsClickListener case number there.
     */
    var tvDeviceInfo: TextView? = null
    var tvBalanceInquiry: TextView? = null
    var tvMiniStatement: TextView? = null
    var llTxnType: LinearLayout? = null
    var llCardNo: LinearLayout? = null
    var llMobile: LinearLayout? = null
    var llAadhaar: LinearLayout? = null
    var llBank: LinearLayout? = null

    // Read as binding by the listeners and through getBinding() by the screen
    @get:JvmName("viewHolder") @set:JvmName("viewHolder")
    lateinit var binding: IpaepsViewHolder

    /**
     * Filled in onCreate from R.array.deviceid and read by other classes through kycTypeIdArray.
     */
    lateinit var permissionsList: Array<String>
    /**
     * When true, both PID option builders put the trimmed OTP field text into the otp attribute;
     * when false, that attribute is left empty.
     */
    var useOtp = false

    lateinit var etOtp: EditText
    lateinit var llOTPView: LinearLayout
    lateinit var llCaptureView: LinearLayout
    lateinit var tvResend: TextView
    lateinit var btnGenerateOTP: Button

    lateinit var etamt: EditText
    lateinit var llamount: LinearLayout

    /**
     * Written by applyBankSelection from the matching BankInfo's iin and sent as BNKIIN in the OTP
     * request; 0 means no bank has matched yet.
     */
    var bankIin: Long = 0
    /**
     * Sent as AMT in the OTP request; it is not assigned anywhere in this class.
     */
    var amount: Int = 0
    /**
     * Sent as BNM in the OTP request; applyBankSelection's parameter of the same name hides this
     * field inside that method.
     */
    var bankName: String = ""
    // The reference of the OTP that the OTP request answered with; the transaction sends it back.
    var otpRefId: String = ""

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Prints the web view's current content as a job named "Document", using the default print
         * attributes.
         */
        @JvmStatic
        fun printWebView(
            aeps: IPAeps,
            context: Context,
            view: WebView
        ) {
            val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager

            val printAdapter = view.createPrintDocumentAdapter("Document")!!
            printManager.print("Document", printAdapter, PrintAttributes.Builder().build())
        }
    }

    /**
     * Positions in the method spinner: CC is cash withdraw and DE is balance inquiry, while
     * selectMethod treats position 0 as mini statement.
     */
    val CC: Int = 1
    val DE: Int = 2
    var iEPsMethod = ""
    var iEPsMethodList: ArrayList<String> = arrayListOf()
    /**
     * The bank catalogue searched by applyBankSelection; while it is null, a bank selection
     * changes nothing.
     */
    var lstofbank: ArrayList<BankInfo>? = null
    var bankAdapter: BankAdapter? = null
    var aItem: StringFilterAdapter? = null
    /**
     * Assigned in onCreate only when latitude or longitude is empty; the permission checks later
     * in the class read it.
     */
    lateinit var PERMISSIONS: Array<String>
    var bnkspnr: Spinner? = null

    var tvFingerprint: TextView? = null

    /**
     * The package that the capture intent is restricted to, looked up by device display name in
     * onCreate's name-to-package map.
     */
    var Device = ""
    /**
     * Customer and agent request pairs: a result for an RD request code starts a capture whose
     * result comes back under the matching capture code (7003 leads to 7002, 7001 leads to 7000).
     */
    val cuRdRequest = 7003
    val cuCaptureRequest = 7002
    val agtRdRequest = 7001
    val agtCaptureRequest = 7000

    /**
     * The last captured PID XML, HTML-escaped on success; an empty string means there is no usable
     * capture for the selected method.
     */
    var PDATA = ""

    /**
     * Request code that onActivityResult treats as a face capture result.
     */
    val INITIAL_TYPE = 100
    /**
     * Observed in onCreate through ObserverDelegate; setCaptureMode resets it to false for balance
     * inquiry and mini statement.
     */
    val otpStatus = MutableLiveData<Boolean>()
    // The OTP flag under the name that the amount watcher sets
    val limitFlag get() = otpStatus
    // The method code ("27" cash withdraw, "29" balance, "28" mini statement) under the name the form reset reads
    var serviceCode: String
        get() = iEPsMethod
        set(value) { iEPsMethod = value }
    /**
     * bankSpinner and actionSpinner are two names for the same bnkspnr view.
     */
    val bankSpinner: Spinner? get() = bnkspnr
    var bankPosition = 0
    var captureTime = 0L

    fun aadhaarInput(): EditText = getBinding().txtAadhaar
    var methodCode: String
        get() = iEPsMethod
        set(value) { iEPsMethod = value }
    /**
     * The JVM getter is named amountField because the default getAmountEditText would clash with
     * the explicit getAmountEditText() function further down; otpField at the next line has the
     * same reason.
     */
    val amountEditText: EditText @JvmName("amountField") get() = etamt
    val otpEditText: EditText @JvmName("otpField") get() = etOtp
    val actionSpinner: Spinner? get() = bnkspnr
    /**
     * Alias of PDATA for listener classes, so writes through it also decide what onActivityResult
     * and selectMethod see.
     */
    var pidData: String
        get() = PDATA
        set(value) { PDATA = value }
    // The RD service package of the chosen device
    var deviceCode: String
        get() = Device
        set(value) { Device = value }
    val faceCaptureRequestCode: Int get() = INITIAL_TYPE
    val deviceInfoRequestCode: Int get() = cuRdRequest
    // The KYC type codes, parallel to the KYC type spinner
    val kycTypeIdArray: Array<String> get() = permissionsList
    var bankList: ArrayList<BankInfo>?
        get() = lstofbank
        set(value) { lstofbank = value }
    /**
     * The server root inherited from the base activity; every request path here is appended to it.
     */
    val baseUrl: String get() = siteUrl

    fun showLoader(context: Context) = showProgress(context)
    var set = ""

    /**
     * Takes the result of an RD service info query and, unless the device reports not ready,
     * starts a fingerprint capture on the Device package. The capture is started with the given
     * requestCode, so its result arrives in onActivityResult as a customer or agent capture.
     */
    fun onRDServiceInfoResponse(requestCode: Int, intent: Intent) {
        // A missing extras bundle only produces a toast, and no capture starts.
        val b = intent.extras
        if (b != null) {
            Log.i(
                "",
                "onRDServiceInfoResponse: Device Info: \n                    Device = " + b.getString("DEVICE_INFO", "") + "    \n                    RDService = " + b.getString("RD_SERVICE_INFO", "")
            )

            val RDInfo58 = b.getString("RD_SERVICE_INFO", "")
            // "NOTREADY" anywhere in RD_SERVICE_INFO stops here with the FN1 message, before any
            // capture intent is built.
            if (RDInfo58 != null && RDInfo58.contains("NOTREADY")) {
                val error4 = getString(R.string.FN1)
                showErrorDialog(this, R.drawable.error, error4)
            } else {
                val RDInfo60 = b.getString("RD_SERVICE_INFO", "")
                // An empty service info string gets the FN2 error instead of a capture.
                if (RDInfo60 != null && RDInfo60 != "" && RDInfo60.isNotEmpty()) {
                    try {
                        val opi: String
                        // Missing coordinates only trigger the location request; the capture still
                        // goes ahead.
                        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                            if (hasPermissions(this, PERMISSIONS)) {
                                requestLocationPermission()
                            }
                        }
                        // The standard RD service fingerprint capture action, limited by
                        // setPackage to the app chosen in the device spinner.
                        val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                        intent.setPackage(Device)
                        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        var additionalInfo = ""
                        try {
                            val deviceInfo = b.getString("DEVICE_INFO", "")
                            // Copies the text between the additional_info tags into CustOpts. For
                            // "<x><additional_info><Param a=\"1\"/></additional_info></x>" the
                            // result is "<Param a=\"1\"/>". Without a closing tag indexOf gives
                            // -1, substring throws, the catch prints it, and additionalInfo stays
                            // empty.
                            if (deviceInfo.contains("<additional_info>")) {
                                val additionalInfoStart =
                                    deviceInfo.indexOf("<additional_info>") + "<additional_info>".length
                                opi =
                                    deviceInfo.substring(additionalInfoStart)
                                val additionalInfoEnd =
                                    opi.indexOf("</additional_info>")
                                additionalInfo =
                                    opi.substring(0, additionalInfoEnd)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        // Builds the PidOptions XML for one finger with a 10000 ms timeout and
                        // pidVer 2.0; the only difference between the two branches is the otp
                        // attribute.
                        val pidData =
                            if (useOtp) "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\"" + " pCount=\"0\"" + " format=\"0\"" + " pidVer=\"2.0\"" + " timeout=\"10000\" otp=\"" + getOtpEditText().text.toString()
                                .trim() + "\" wadh=\"\" posh=\"UNKNOWN\"" + " env=\"P\"/><CustOpts>" + additionalInfo + "</CustOpts></PidOptions>" else "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\"" + " pCount=\"0\"" + " format=\"0\"" + " pidVer=\"2.0\"" + " timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"" + " env=\"P\"/><CustOpts>" + additionalInfo + "</CustOpts></PidOptions>"
                        intent.putExtra("PID_OPTIONS", pidData)

                        // The chooser wraps the package-restricted intent, and its result is
                        // delivered under requestCode, not under the chooser.
                        val chooserIntent =
                            Intent.createChooser(intent, "Select app for fingerprint capture")!!
                        startActivityForResult(chooserIntent, requestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val error4 = getString(R.string.FN2)
                    showErrorDialog(this, R.drawable.error, error4)
                }
            }
        } else {
            Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Maps a method spinner position to the method code and field visibility, clears any earlier
     * capture and resets the capture border. Position 1 gives "27" with the amount shown, 2 gives
     * "29", 0 gives "28", and any other position falls back to cash withdraw.
     */
    fun selectMethod(position: Int) {
        // Handle selection logic for the method spinner (bnkspnr)
        if (position == CC) {
            getBinding().txtMethodType.text = "Cash Withdraw"
            getAmountEditText().visibility = View.VISIBLE
            llamount.visibility = View.VISIBLE
            getBinding().trOtpCapture.visibility = View.VISIBLE
            getBinding().actvBankName.visibility = View.VISIBLE
            iEPsMethod = "27"
            // Keeps the spinner on the same position when this is reached from a listener or from
            // the fallback branch.
            bnkspnr!!.setSelection(CC)
            PDATA = ""
            getBinding().capFinger.background = ContextHelper.getDrawable(this, R.drawable.border_all)
            getBinding().actvBankName.requestFocus()
            setCaptureMode(true)
        } else if (position == DE) {
            getBinding().txtMethodType.text = "Balance Inquiry"
            getAmountEditText().visibility = View.GONE
            llamount.visibility = View.GONE
            getBinding().trOtpCapture.visibility = View.VISIBLE
            getBinding().actvBankName.visibility = View.VISIBLE
            iEPsMethod = "29"
            PDATA = ""
            getBinding().capFinger.background = ContextHelper.getDrawable(this, R.drawable.border_all)
            bnkspnr!!.setSelection(DE)
            getAmountEditText().setText("")
            getBinding().actvBankName.requestFocus()
            setCaptureMode(false)
        } else if (position == 0) {
            getBinding().txtMethodType.text = "Mini Statement"
            getAmountEditText().visibility = View.GONE
            llamount.visibility = View.GONE
            getBinding().trOtpCapture.visibility = View.VISIBLE
            getBinding().actvBankName.visibility = View.VISIBLE
            iEPsMethod = "28"
            PDATA = ""
            getBinding().capFinger.background = ContextHelper.getDrawable(this, R.drawable.border_all)
            bnkspnr!!.setSelection(0)
            getAmountEditText().setText("")
            setCaptureMode(false)
        } else {
            selectMethod(CC)
            Toast.makeText(this, "Wrong method type selected", Toast.LENGTH_LONG).show()
            setCaptureMode(false)
        }
    }

    /**
     * Cash withdraw attaches a ModeTextWatcher to the amount field. Because addTextChangedListener
     * adds a watcher instead of replacing one, each cash withdraw selection registers another
     * watcher. Both branches finish by resetting the capture border and PDATA.
     */
    fun setCaptureMode(isCashWithdraw: Boolean) {
        if (isCashWithdraw) {
            getAmountEditText().addTextChangedListener(ModeTextWatcher(this, 3))
        } else {
            // Balance Inquiry / Mini Statement cleanup
            otpStatus.value = false
            // Shows the capture layout and hides the OTP row; the next line hides llOTPView again,
            // which is the same view.
            setOtpLayoutVisible(false)
            llOTPView.visibility = View.GONE
            getOtpEditText().text.clear()
            getCaptureLayout().visibility = View.VISIBLE
        }
        getBinding().capFinger.background = ContextHelper.getDrawable(this, R.drawable.border_all)
        PDATA = ""
    }

    override fun onPermissionsAccepted(items: ArrayList<*>) {
    }

    /**
     * Case-insensitive match of the typed or picked name against lstofbank, using the default
     * locale; the first match fills both bank views and bankIin, and no match leaves everything as
     * it was.
     */
    fun applyBankSelection(bankName: String) {
        lstofbank?.let {
            for (item in it) {
                if (item.bankName.uppercase(Locale.getDefault()) == bankName.uppercase(Locale.getDefault())) {
                    getBinding().actvBankName.setText(bankName)
                    getBinding().txtBankName.setText(bankName)
                    this@IPAeps.bankIin = item.iin.toLong()
                    getBinding().txtBankName.text = bankName
                    break
                }
            }
        }
    }

    /**
     * Routes each returned activity by request code. RD info results chain into captures, capture
     * results fill or clear PDATA and the capture border, and any result other than RESULT_OK only
     * shows the error message for its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cuCaptureRequest) {
                if (data != null) {
                    val b = data.extras
                    if (b != null) {
                        // Overwrites the previous capture; a bundle without PID_DATA gives an
                        // empty string and takes the empty-capture branch.
                        PDATA = b.getString("PID_DATA", "")

                        if (PDATA == "" || PDATA.isEmpty()) {
                            showErrorDialog(this, R.drawable.error, "Empty data capture , please try again")
                            PDATA = ""
                            getBinding().capFinger.background = ContextHelper.getDrawable(this, R.drawable.border_all)
                        } else {
                            // If coordinates are missing and permissions are granted, this returns
                            // right after requesting location. PDATA then keeps the raw capture,
                            // but the border does not change and no success message is shown.
                            if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                                if (hasPermissions(this, PERMISSIONS)) {
                                    requestLocationPermission()
                                    return
                                }
                            }

                            // The check ignores case, so "Device Not Ready" inside the PID data
                            // also counts as a failed capture.
                            if (PDATA.contains("device not ready", ignoreCase = true)) {
                                showErrorDialog(
                                    this,
                                    R.drawable.error,
                                    "Device not Ready,Please Click On Customer Finger Print Capture "
                                )
                                PDATA = ""
                                getBinding().capFinger.background =
                                    ContextHelper.getDrawable(this, R.drawable.border_all)
                            } else {
                                // Escapes &, <, >, and both quote characters, so "<PidData>" is
                                // stored as "&lt;PidData&gt;". The green border marks the capture
                                // as present.
                                PDATA = TextUtils.htmlEncode(PDATA)
                                getBinding().capFinger.background =
                                    ContextHelper.getDrawable(this, R.drawable.border_success)
                                showErrorDialog(
                                    this,
                                    R.drawable.scanner,
                                    "Customer Finger Print Data Access Successfully."
                                )
                            }
                        }
                    }
                }
            } else if (requestCode == cuRdRequest) {
                if (data != null) {
                    onRDServiceInfoResponse(cuCaptureRequest, data)
                }
            } else if (requestCode == INITIAL_TYPE) {
                if (data != null) {
                    val b = data.extras
                    if (b != null) {
                        PDATA = ""
                        PDATA = b.getString("response", "")

                        if (PDATA.isEmpty()) {
                            showErrorDialog(this, R.drawable.error, "Empty data capture , please try again")
                        } else {
                            val face: ParseResult<String, String>? = AppConfigHolder.parseRespFaceauth(PDATA)

                            if (face != null) {
                                val err = face.first
                                val errInfo = face.second

                                if ("0" != err) {
                                    PDATA = ""
                                    showErrorDialog(this, R.drawable.error, errInfo!!)
                                } else {
                                    PDATA = TextUtils.htmlEncode(PDATA)
                                    getBinding().capFinger.background =
                                        ContextHelper.getDrawable(this, R.drawable.border_success)
                                    showErrorDialog(this, R.drawable.scanner, "Customer Face Data Captured Successfully")
                                }
                            } else {
                                PDATA = ""
                                showErrorDialog(this, R.drawable.error, "Failed to parse XML Data")
                            }
                        }
                    }
                }
            } else if (requestCode == agtCaptureRequest) {
                if (data != null && data.extras != null) {
                    if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                        if (hasPermissions(this, PERMISSIONS)) {
                            requestLocationPermission()
                            return
                        }
                    }
                    showErrorDialog(this, R.drawable.scanner, "Agent Finger Print Data Access Successfully.")
                }
            } else if (requestCode == agtRdRequest) {
                if (data != null) {
                    onRDServiceInfoResponse(agtCaptureRequest, data)
                }
            }
        } else {
            if (requestCode == cuCaptureRequest) {
                showErrorDialog(this, R.drawable.error, "CU Fingerprint capture failed! , please try again")
            } else if (requestCode == cuRdRequest) {
                showErrorDialog(this, R.drawable.error, "CU Service Discovery Failed! , please try again")
            } else if (requestCode == INITIAL_TYPE) {
                showErrorDialog(this, R.drawable.error, "Face Captured Failed , please try again")
            } else if (requestCode == agtCaptureRequest) {
                showErrorDialog(this, R.drawable.error, "AGT Fingerprint capture failed! , please try again")
            } else if (requestCode == agtRdRequest) {
                showErrorDialog(this, R.drawable.error, "AGT Service Discovery Failed! , please try again")
            } else {
                showErrorDialog(this, R.drawable.error, "Something went wrong! , please try again")
            }
        }
    }

    /**
     * Replaces the default back behaviour: opens HomeActivity with CLEAR_TOP and a "backpage"
     * extra of "home", plays the custom transition and finishes this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this@IPAeps, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("backpage", "home")
        }
        startActivity(intent)
        overridePendingTransition(R.anim.im_left, R.anim.im_right)
        finish()
    }

    /**
     * Binds the layout, fills the device, method and bank spinners, wires the listeners, restores
     * the saved device, starts location handling and sends the Method 30 request. The initial
     * selectMethod call comes before the spinner listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setUpWithView and every getBinding() call, because the
        // property is lateinit.
        binding = IpaepsViewHolder.inflate(layoutInflater)
        setUpWithView(getBinding().root)

        etamt = findViewById(R.id.txtAmount)
        llamount = findViewById(R.id.llAmount)

        bnkspnr = findViewById(R.id.bnkspnr)

        etOtp = findViewById(R.id.etOtp)
        llOTPView = findViewById(R.id.llOTPView)
        llCaptureView = findViewById(R.id.llCaptureView)

        btnGenerateOTP = findViewById(R.id.btnGenerateOTP)
        tvResend = findViewById(R.id.tvResend)

        // Pairs device display names (kmnrp) with capture packages (adb) by index, so the two
        // arrays must be the same length. If adb is shorter, the loop below throws.
        val amountTypeList = HashMap<String?, String?>()
        val typescutstom: Array<String> = resources.getStringArray(R.array.kmnrp)
        val typevalcutstom2: Array<String> = resources.getStringArray(R.array.adb)

        iEPsMethodList = ArrayList(typescutstom.asList())
        // Removing "All Type" from the list here keeps it out of the adapter built from it.
        val banks = ArrayList(resources.getStringArray(R.array.ABanks).asList())
        banks.remove("All Type")
        for (i in typescutstom.indices) {
            amountTypeList[typescutstom[i]] = typevalcutstom2[i]
        }

        val itemsAdapter = StringFilterAdapter(this, iEPsMethodList, 3)
        getBinding().mthdDeviceSpnr.adapter = itemsAdapter

        // Bank spinner uses the filtered list, keep "All" items out of it
        aItem = StringFilterAdapter(this, banks, 3)
        bnkspnr!!.adapter = aItem

        // The gnnb labels and the deviceid codes stay parallel: the labels feed methodSpinner, and
        // the codes are kept in permissionsList for listeners to index.
        val dtypes: Array<String> = resources.getStringArray(R.array.gnnb)
        val devlist: Array<String> = resources.getStringArray(R.array.deviceid)
        permissionsList = devlist
        val aItem = StringFilterAdapter(
            this,
            ArrayList(dtypes.asList()),
            3
        )
        getBinding().methodSpinner.adapter = aItem
        getBinding().methodSpinner.onItemSelectedListener =
            DeviceSpinnerListener(this, 1)

        llTxnType = findViewById(R.id.llTxnType)
        llCardNo = findViewById(R.id.llCardNo)
        llMobile = findViewById(R.id.llMobile)
        llAadhaar = findViewById(R.id.llAadhaar)
        llBank = findViewById(R.id.llBank)

        tvFingerprint = findViewById(R.id.txtCaptureFinger)
        tvDeviceInfo = findViewById(R.id.txtDeviceInfo)
        tvBalanceInquiry = findViewById(R.id.txtBalanceInquiry)
        tvMiniStatement = findViewById(R.id.txtMiniStatement)

        tvFingerprint!!.setOnClickListener(
            IpaepsClickListener(
                this,
                0
            )
        )
        tvDeviceInfo!!.setOnClickListener(
            IpaepsClickListener(
                this,
                11
            )
        )
        tvBalanceInquiry!!.setOnClickListener(
            IpaepsClickListener(
                this,
                12
            )
        )
        tvMiniStatement!!.setOnClickListener(
            IpaepsClickListener(
                this,
                13
            )
        )
        llTxnType!!.setOnClickListener(
            IpaepsClickListener(
                this,
                1
            )
        )
        llCardNo!!.setOnClickListener(
            IpaepsClickListener(
                this,
                2
            )
        )
        llMobile!!.setOnClickListener(
            IpaepsClickListener(
                this,
                3
            )
        )
        llAadhaar!!.setOnClickListener(
            IpaepsClickListener(
                this,
                4
            )
        )
        llBank!!.setOnClickListener(
            IpaepsClickListener(
                this,
                5
            )
        )

        // Restores the saved device position, then resolves Device from the selected name. The !!
        // throws if the displayed name has no entry in the map.
        getBinding().mthdDeviceSpnr.setSelection(DevicePrefsActivity
        (this).savedDevice)
        Device = amountTypeList.get(getBinding().mthdDeviceSpnr.selectedItem.toString())!!

        // Location is set up only while coordinates are missing: permissions are requested if not
        // yet granted, otherwise location is requested right away.
        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
            PERMISSIONS = arrayOf(
                permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_COARSE_LOCATION
            )
            if (!hasPermissions(this, PERMISSIONS)) {
                PermissionHelper.requestPermissions(
                    this,
                    PERMISSIONS,
                    1
                )
            } else {
                requestLocationPermission()
            }
        }

        // Selects the device whose package equals the stored SelectedBankId preference; if several
        // match, the last one wins. Device was already resolved above, so this re-selection
        // updates it only through the spinner's listener.
        for (i in typevalcutstom2.indices) {
            if (getPreferences(0).getString(getString(R.string.SelectedBankId), "").equals(typevalcutstom2[i].toString())) {
                (getBinding().mthdDeviceSpnr).setSelection(i)
            }
        }

        // Applies the starting method so that the field visibility and iEPsMethod match the
        // spinner before any user input.
        selectMethod(bnkspnr!!.selectedItemPosition)

        // These listeners are attached only after the initial selection has been applied above.
        getBinding().actvBankName.onItemClickListener =
            DrawerItemClickListener(this, 7)
        getBinding().mthdDeviceSpnr.onItemSelectedListener =
            DeviceMapSelectionListener(
                5,
                this,
                amountTypeList
            )

        bnkspnr!!.onItemSelectedListener =
            DeviceSpinnerListener(this, 0)
        getBinding().syncAsynBtn.setOnClickListener(
            IpaepsClickListener(
                this,
                6
            )
        )
        getBinding().capFinger.setOnClickListener(
            IpaepsClickListener(
                this,
                7
            )
        )

        getBinding().printBtn.setOnClickListener(
            IpaepsClickListener(
                this,
                8
            )
        )

        // The Method 30 request carries only MID and MCODE; a JSON error is printed and the
        // request still goes out with whatever was added.
        val json1 = JSONObject()
        try {
            json1.put("Method", "30")
            json1.put("MID", AppConfig.mid)
            json1.put(
                "MCODE",
                AppConfig.mcode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val f = json1.toString()
        // Base64.DEFAULT output ends with a newline, and that newline is part of the CData
        // parameter.
        val value: String = base64Encode(f)!!

        showProgress(this)
        // The progress shown above is left to ResponseListener case 1 to handle when the response
        // arrives.
        AndroidNetworking.post(
          siteUrl + "Web/Handlers/IPAEPS.ashx?" + "Method=30")
            .setPriority(Priority.MEDIUM)
            .addBodyParameter("CData", value)
            .setContentType("application/text")
            .build()
            .getAsString(ResponseListener(this, 1))

        // otpStatus changes are handed to CaseDispatcher case 6 through ObserverDelegate, and only
        // while this activity's lifecycle is active.
        val otpAndDataObserver =
            ObserverDelegate(
                CaseDispatcher(
                    this,
                    6
                ),
                0
            )

        otpStatus.observe(
            this,
            otpAndDataObserver
        )

        btnGenerateOTP.setOnClickListener(
            IpaepsClickListener(
                this,
                9
            )
        )

        tvResend.setOnClickListener(
            IpaepsClickListener(
                this,
                10
            ))
    }

    /**
     * Runs after each permission dialog; location is requested once hasPermissions reports
     * PERMISSIONS granted, and denial leads to no further action here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (hasPermissions(this, PERMISSIONS)) {
            requestLocationPermission()
        }
    }

    /**
     * Builds a PidOptions XML whose Opts attributes are all empty except pidVer 2.0 and env P,
     * with txnId, purpose "auth" and language "en" passed in CustOpts. The otp attribute follows
     * useOtp as in onRDServiceInfoResponse.
     */
    fun buildPidOptions(txnId: String): String {
        val hash: String
        try {
            val digest: MessageDigest = MessageDigest.getInstance("SHA256")
            val hashBytes = digest.digest("1000PYNNN".toByteArray())
            hash = Base64.encodeToString(hashBytes, Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            // A missing digest algorithm is rethrown unchecked, so the caller gets an exception
            // instead of a string.
            throw java.lang.RuntimeException(e)
        }
        if (useOtp) {
            return ("<PidOptions ver=\"1.0\" env=\"P\">" + "<Opts fCount=\"" + "" + "\" fType=\"" + "" + "\" iCount=\"" + "" + "\" iType=\"" + "" + "\" pCount=\"" + "" + "\" pType=\"" + "" + "\" format=\"" + "" + "\" pidVer=\"2.0\" timeout=\"" + "" + "\" otp=\"" + getOtpEditText().text.toString()
                .trim() + "\" wadh=\"" + "" + "\"" + " posh=\"" + "" + "\" />" + "<CustOpts><Param name=\"txnId\" value=\"" + txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>")
        } else {
            return ("<PidOptions ver=\"1.0\" env=\"P\">" + "<Opts fCount=\"" + "" + "\" fType=\"" + "" + "\" iCount=\"" + "" + "\" iType=\"" + "" + "\" pCount=\"" + "" + "\" pType=\"" + "" + "\" format=\"" + "" + "\" pidVer=\"2.0\" timeout=\"" + "" + "\" otp=\"" + "" + "\" wadh=\"" + "" + "\"" + " posh=\"" + "" + "\" />" + "<CustOpts><Param name=\"txnId\" value=\"" + txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>")
        }
    }

    /**
     * Shows progress, then loads a receipt page into a new off-screen WebView whose
     * ReceiptWebViewClient gets this activity and printMode. The given values are placed into the
     * HTML as they are; a null String? prints as the text "null", and Status is always the literal
     * SUCCESS.
     */
    fun printReceipt(printMode: Context, Txid: String?, TxDate: String?, bankname: String?, custmobile: String, rrn: String?, adhaarno: String, accbal: String?, amt: String) {
        showProgress(printMode)
        val wv = WebView(printMode)
        wv.webViewClient = ReceiptWebViewClient(this, printMode, 0)

        val html =
            "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n        @page {\n            size: auto; /* auto is the initial value */\n            margin: 0mm; /* this affects the margin in the printer settings */\n        }\n\n        html {\n            background-color: #FFFFFF;\n            margin: 0px; /* this affects the margin on the html before sending to printer */\n        }\n    </style>\n    <style type=\"text/css\">\n        .auto-style2 {\n            text-align: justify;\n        }\n\n        .auto-style4 {\n            text-align: right;\n            height: 2px;\n            margin-top: 0px;\n        }\n\n        tr {\n            border-bottom: 1px solid black;\n            border-collapse: collapse;\n        }\n\n        \u200b.newStyle1 {\n            font-family: Georgia, \"Times New Roman\", Times, serif;\n        }\n\n        .newStyle2 {\n            border-collapse: collapse;\n        }\n    </style>\n</head>\n<body onload=\"gotoHtml()\">\n    <table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:44px; height:44px;\" />\n            </td>\n        </tr>\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <h5 class=\"auto-style4\" style=\"text-align:center;\"></h5>\n                <div style=\"height: 15px; width:100%;\">\n                    <h4 class=\"auto-style4\" style=\"text-align:center;\">\n                        <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n                    </h4>\n                </div>\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn No.</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 12px;\">" +
                    Txid +
                    "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn Date</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTxDate\" style=\"font-size: 12px;\">" +
                    TxDate +
                    "</td>\n                    </tr>\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Cust ID/No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtSN\" style=\"font-size: 12px;\">" +
                    custmobile +
                    "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Bank Name</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">" +
                    bankname +
                    "</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Bank Ref No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">" +
                    rrn+
                    "</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Aadhaar No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">" +
                    adhaarno +
                    "</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Account Bal</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">" +
                    accbal+
                    "</td>\n                    </tr>\n                     <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Amount</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 12px;\">" +
                    amt +
                    "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Status</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtStatus\" style=\"font-size: 12px;\">" +
                    "SUCCESS" +
                    "</td>\n                    </tr>\n                    " +
                    "</table>\n            </td>\n        </tr>\n        <tr>\n            <td style=\"text-align: center\" id=\"txtFooter\">\n                <font name=\"Times new Roman\"> <span class=\"newStyle1\"></span> </font>\n            </td>\n        </tr>\n    </table>\n</body>\n</html>"
        wv.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null)
    }

    /**
     * Encodes with Android's default UTF-8 charset and the DEFAULT flag, which adds line breaks;
     * for example "{}" becomes "e30=\n". The result is never null.
     */
    fun base64Encode(input: String): String? {
        return Base64.encodeToString(input.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Hides the OTP section, builds the Method 49 JSON from the form fields, the bank and amount
     * fields and the coordinates, and posts it as Base64 CData. The reply goes to
     * ServiceAnswerCallback case 18.
     */
    fun submitOtpRequest() {
        setOtpSectionVisible(false)
        val j = JSONObject()
        val rDat: String?
        try {
            j.put("Method", "49")
            j.put("MID", AppConfig.mid)
            j.put("MCODE", AppConfig.mcode)
            // The Editable from the field is stored directly; it is turned into text when
            // j.toString() serializes it.
            j.put("UID", getBinding().txtAadhaar.text)
            j.put("MOBNO", getBinding().txtMobileno.text)
            j.put("BNKIIN", bankIin)
            j.put("BNM", bankName)
            j.put("AMT", amount)
            j.put("TMD", "31")
            j.put("LAT", AppConfig.latitude)
            j.put("LOT", AppConfig.longitude)

            rDat = base64Encode(j.toString())
            if (rDat == null) {
                showErrorDialog(this, R.drawable.warning, "Failed To Encode Data")
                return
            }
        } catch (e: Exception) {
            showErrorDialog(this, R.drawable.warning, "Failed to parse JSON data :" + e.message)
            e.printStackTrace()
            return
        }

        showProgress(this)

        AndroidNetworking.post(siteUrl + "Web/Handlers/IPAEPS.ashx?" + "Method=49")
            .setPriority(Priority.MEDIUM)
            .addBodyParameter("CData", rDat)
            .build()
            .getAsString(
                app.network.ServiceAnswerCallback(
                    this,
                    18
                )
            )
    }

    /**
     * Called from the listener classes as well as from this class; it throws if used before
     * onCreate assigns binding.
     */
    fun getBinding(): IpaepsViewHolder {
        return binding
    }

    fun getOtpEditText(): EditText {
        return etOtp
    }

    fun getAmountEditText(): EditText {
        return etamt
    }

    fun getCaptureLayout(): LinearLayout {
        return llCaptureView
    }

    /**
     * Asks for PERMISSIONS only when both fine and coarse location are denied, and shows a
     * reminder. If either one is granted, a LocationHelper is created for this activity instead.
     */
    fun requestLocationPermission() {
        if (ContextHelper.checkSelfPermission(
                this,
                permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextHelper.checkSelfPermission(
                this,
                permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            PermissionHelper.requestPermissions(
                this,
                PERMISSIONS,
                1
            )
            showErrorDialog(this, R.drawable.error, "Please allow location permission")
        } else {
            LocationHelper(this)
        }
    }

    /**
     * Controls GenerateOTP vs OTP input + details section.
     */
    fun setOtpSectionVisible(visible: Boolean) {
        // The OTP text is cleared in both directions, so switching the section never leaves an old
        // OTP behind.
        getOtpEditText().text.clear()
        // true hides Generate OTP and shows the OTP field, the resend link and the capture layout;
        // false restores the Generate OTP button and hides the other three.
        if (visible) {
            btnGenerateOTP.visibility = View.GONE
            getOtpEditText().visibility = View.VISIBLE
            tvResend.visibility = View.VISIBLE
            getCaptureLayout().visibility = View.VISIBLE
        } else {
            btnGenerateOTP.visibility = View.VISIBLE
            getOtpEditText().visibility = View.GONE
            tvResend.visibility = View.GONE
            getCaptureLayout().visibility = View.GONE
        }
    }

    /**
     * Shows either the OTP row or the capture layout, clearing the OTP input.
     */
    fun setOtpLayoutVisible(visible: Boolean) {
        // The OTP row and the capture layout are always set opposite to each other, and the OTP
        // text is cleared either way.
        if (visible) {
            llOTPView.visibility = View.VISIBLE
            getOtpEditText().text.clear()
            getCaptureLayout().visibility = View.GONE
        } else {
            llOTPView.visibility = View.GONE
            getOtpEditText().text.clear()
            getCaptureLayout().visibility = View.VISIBLE
        }
    }
}
