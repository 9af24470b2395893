/*
 * Runs an Aadhaar-enabled banking screen for cash withdrawal, balance inquiry and mini statement.
 * It gathers the bank, the customer's details and a biometric capture, and shows the outcome as a
 * receipt or a statement. onCreate binds the views and fills the bank, type and scanner spinners
 * from resources. It wires numbered AepsClickListener and selection listeners back to this
 * activity, starts a location lookup when coordinates are missing, and requests the bank list over
 * SOAP. Capture runs in two steps through onActivityResult: a discovery result goes to
 * launchRdService, which starts the RD service capture whose PID data returns under a capture
 * code. Every mode switch empties pidData, so a new capture is needed.
 */
package com.seltafen

import app.hotel.rooms.BankAdapter as BankListAdapter
import app.hotel.rooms.ReportAdapter
import app.hotel.rooms.StringFilterAdapter
import android.Manifest
import android.app.Dialog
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
import android.view.Window
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.ScreenHelpers
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import permissions.PermissionCallback as ListListener
import looper.AppConfig
import app.core.DevicePrefsActivity
import base.BaseActivity
import app.core.ClickActionHandler
import app.core.DialogDismissListener
import app.core.DrawerItemClickListener as ItemClickDispatcher
import databinding.PsAepsBinding
import dordalor.callbacks.ActionClickListener
import dordalor.callbacks.SpinnerSelectionListener3
import app.listeners.AepsClickListener
import app.listeners.AepsItemSelectedListener
import app.listeners.AepsResponseListener
import app.listeners.PSAepsBankResponseHandler as BankListCallback
import app.listeners.DateStrings
import app.listeners.DialogConfirmListener
import app.listeners.ObserverDelegate
import app.listeners.PSAepsResponseHandler as OtpResponseCallback
import location.LocationHelper as LocationFetcher
import util.AppConfigHolder
import app.booking.ModeTextWatcher
import models.BankInfo as BankItem
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Implements ListListener, whose onPermissionsAccepted is left empty; the location permission
 * outcome is handled in onRequestPermissionsResult instead.
 */
class PSAeps : BaseActivity(), ListListener {
    /**
     * Quick option views; onCreate gives each one an AepsClickListener carrying its own index (0,
     * 15, 1, 2, and 3 to 7), so one listener type can tell the options apart.
     */
    var tvOption0: TextView? = null
    var tvOption15: TextView? = null
    var tvOption1: TextView? = null
    var tvOption2: TextView? = null
    var llOption3: LinearLayout? = null
    var llOption4: LinearLayout? = null
    var llOption5: LinearLayout? = null
    var llOption6: LinearLayout? = null
    var llOption7: LinearLayout? = null
    var tvLink: TextView? = null
    /**
     * The JVM accessor names become viewBinding so that the property's generated getter does not
     * clash with the explicit getBinding() below, which has the same JVM signature.
     */
    @get:JvmName("viewBinding") @set:JvmName("viewBinding")
    lateinit var binding: PsAepsBinding

    fun getBinding(): PsAepsBinding = binding
    lateinit var labels: Array<String>
    /**
     * When true, buildPidOptions and launchRdService put the entered OTP into the otp attribute of
     * the PID options; when false that attribute is empty.
     */
    var otpRequired = false
    lateinit var etOtp: EditText
    lateinit var tvResend: TextView
    lateinit var llOtpSection: LinearLayout
    lateinit var llCaptureView: LinearLayout
    lateinit var btnGenerateOTP: Button
    lateinit var etamt: EditText
    lateinit var llamount: LinearLayout
    /**
     * IIN of the chosen bank, sent as BNKIIN in the withdrawal OTP request; it stays 0 until
     * selectBank finds a match, and it keeps its previous value when no bank matches.
     */
    var bankIin: Long = 0
    var bankList: ArrayList<BankItem>? = null
    var bankListAdapter: BankListAdapter? = null
    lateinit var spinnerAdapter: StringFilterAdapter
    /**
     * Assigned only in onCreate, and only when latitude or longitude is empty; being lateinit, it
     * throws if read before that assignment.
     */
    lateinit var PERMISSIONS: Array<String>
    var spinnerType: Spinner? = null
    /**
     * The eps_bankname entry paired with the selected eps_bankcode entry; launchRdService uses it
     * as the package of the capture intent.
     */
    var selectedCode: String = ""
    /**
     * Request codes for startActivityForResult, which onActivityResult routes on; a discovery
     * result leads to a capture, 7003 to 7001 and 7002 to 7000.
     */
    val requestFingerDiscovery = 7003
    val requestFaceDiscovery = 7002
    val requestFingerCapture = 7001
    val requestAgentFingerCapture = 7000
    /**
     * Transaction code for the current mode, as setTransactionType sets it: "9" for cash
     * withdrawal, "10" for balance inquiry, "11" for mini statement.
     */
    var txnType = ""
    var pendingRequestCode = 0
    var pendingData = ""
    /**
     * Captured biometric data; it is HTML-encoded once a capture succeeds, and emptied on every
     * mode change and on any failed face check.
     */
    var pidData = ""
    /**
     * These values double as positions in the type spinner, with position 0 taken by mini
     * statement, so setTransactionType passes them straight to setSelection.
     */
    val typeCashWithdraw = 1
    val typeBalanceInquiry = 2
    var bankNames = ArrayList<String>()
    var requestXml = ""
    var refNo = ""
    val requestFaceCapture = 7010
    /**
     * Set to false whenever toggleAmountWatcher is called with false; onCreate observes it for the
     * activity's lifecycle.
     */
    val otpStatus = MutableLiveData<Boolean>()
    var pendingMobile = ""
    var pendingAmount = ""

    // The screen's fields under the names that its listeners and dispatchers use
    val etAmount: EditText get() = etamt
    val et_otp: EditText get() = etOtp
    /**
     * Nullable because spinnerType is, and it stays null until onCreate binds the spinner.
     */
    val spinner_action_list: Spinner? get() = spinnerType
    val method: String get() = txnType
    // The chosen bank's name, as the bank list click and the quick bank buttons set it
    var selectedBankName: String
        get() = pendingData
        set(value) { pendingData = value }
    /**
     * Read-only alias of the same backing field as selectedBankName.
     */
    val bankName: String get() = pendingData
    // The cash withdrawal amount
    var pendingAmountStr: Int
        get() = pendingRequestCode
        set(value) { pendingRequestCode = value }
    /**
     * Read-only view of pendingRequestCode, the same value that pendingAmountStr writes.
     */
    val amount: Int get() = pendingRequestCode
    // The captured PID data
    var pendingPidOptions: String
        get() = pidData
        set(value) { pidData = value }
    // The OTP reference and the reference number of the withdrawal OTP answer ("message##otpref##refno")
    val otpRef: String get() = pendingMobile
    /**
     * Same value as otpRef; both read pendingMobile.
     */
    val otpReference: String get() = pendingMobile
    val referenceNo: String get() = pendingAmount
    // The KYC type codes, parallel to the capture type spinner
    val kyctypeSTID: Array<String> get() = labels
    /**
     * Alias of bankListAdapter, so both names read and write one adapter.
     */
    var listAdapter: BankListAdapter?
        get() = bankListAdapter
        set(value) { bankListAdapter = value }

    /**
     * Entry point for listeners; it hands the name to selectBank.
     */
    fun onBankSelected(bankName: String) = selectBank(bankName)

    /**
     * The arguments go in order into showConfirmDialog's before, after, mainstatus, aeps and
     * balanc parameters: message, transaction id, date, RRN and balance.
     */
    fun showReceipt(message: String, trnId: String, trnDate: String, rrn: String, balance: String) =
        showConfirmDialog(message, trnId, trnDate, rrn, balance)

    // The receipt page has been laid out for printing: the progress shown for it closes
    fun onPageLoaded() = dismissDialog()

    /**
     * Switches the form by spinner position. 1 (cash withdrawal) shows the amount row and attaches
     * the amount watcher; 2 (balance inquiry) and 0 (mini statement) hide that row and clear the
     * amount. Each of these branches shows the capture row and the bank field and resets the
     * capture indicator and pidData. Any value not matched below leaves the screen unchanged.
     */
    fun setTransactionType(type: Int) {
        when (type) {
            typeCashWithdraw -> {
                binding.tvTitle.text = "Cash Withdraw"
                etamt.visibility = View.VISIBLE
                llamount.visibility = View.VISIBLE
                binding.rowCapture.visibility = View.VISIBLE
                binding.actvBank.visibility = View.VISIBLE
                pidData = ""
                binding.tvCapture.background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_main)
                txnType = "9"
                // Keeps the type spinner in step when the mode is set from code other than the
                // spinner itself.
                spinnerType!!.setSelection(typeCashWithdraw)
                toggleAmountWatcher(true)
            }

            typeBalanceInquiry -> {
                binding.tvTitle.text = "Balance Inquiry"
                etamt.visibility = View.GONE
                llamount.visibility = View.GONE
                binding.rowCapture.visibility = View.VISIBLE
                binding.actvBank.visibility = View.VISIBLE
                txnType = "10"
                pidData = ""
                binding.tvCapture.background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_main)
                spinnerType!!.setSelection(typeBalanceInquiry)
                etamt.setText("")
                toggleAmountWatcher(false)
            }


            0 -> {
                binding.tvTitle.text = "Mini Statement"
                etamt.visibility = View.GONE
                llamount.visibility = View.GONE
                binding.rowCapture.visibility = View.VISIBLE
                binding.actvBank.visibility = View.VISIBLE
                txnType = "11"
                pidData = ""
                binding.tvCapture.background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_corner_main)
                spinnerType!!.setSelection(0)
                etamt.setText("")
                toggleAmountWatcher(false)
            }

            // A value of 3 falls back to cash withdrawal, which moves the spinner to position 1,
            // and then reports the unexpected value in a toast.
            3 -> {
                setTransactionType(typeCashWithdraw) // default fallback
                Toast.makeText(
                    this,
                    "Wrong method type $type",
                    Toast.LENGTH_LONG
                ).show()
            }


        }
    }

    private var amountWatcher: ModeTextWatcher? = null

    /**
     * When enabled, it detaches any earlier watcher before attaching a new ModeTextWatcher, so
     * repeated switches to cash withdrawal never leave two watchers on etamt. When disabled, it
     * only sets otpStatus to false. Either way it resets the capture indicator and pidData, so an
     * earlier capture cannot be reused after the mode or amount changes.
     */
    fun toggleAmountWatcher(enabled: Boolean) {
        if (enabled) {
            amountWatcher?.let { etamt.removeTextChangedListener(it) }
            val watcher = ModeTextWatcher(this, 7)
            amountWatcher = watcher
            etamt.addTextChangedListener(watcher)
        } else {
            otpStatus.value = false
        }
        binding.tvCapture.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_main)
        pidData = ""
    }

    /**
     * Back always returns to HomeActivity, clearing the activities above it and passing
     * backpage=home, and then closes this screen with a slide animation.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PsAepsBinding.inflate(layoutInflater)
        setUpWithView(binding.root)
        etamt = findViewById(R.id.etamt)
        llamount = findViewById(R.id.llamount)
        spinnerType = findViewById(R.id.spinner_type)
        tvLink = findViewById(R.id.tvLink)
        etOtp = findViewById(R.id.etOtp)
        tvResend = findViewById(R.id.tvResend)
        llOtpSection = findViewById(R.id.llOtpSection)
        llCaptureView = findViewById(R.id.llCaptureView)
        btnGenerateOTP = findViewById(R.id.btnGenerateOTP)
        // Maps each bank code to the entry at the same index of eps_bankname; the two arrays must
        // line up index by index, and a shorter eps_bankname array makes the loop below throw.
        val bankTypePairs = HashMap<String, String>()

        val bankCodes: Array<String> = resources.getStringArray(R.array.eps_bankcode)
        val bankNamesTemp: Array<String> = resources.getStringArray(R.array.eps_bankname)
        // The bank spinner lists the codes, not the names; a selected code is turned into its
        // paired entry through bankTypePairs.
        bankNames = ArrayList(bankCodes.toList())

        val accountTypes: Array<String> = resources.getStringArray(R.array.psvbanktype)
        val accountTypeList: ArrayList<String> = ArrayList(accountTypes.toList())
        // "All Type" is dropped, so the remaining positions are the ones that setTransactionType
        // maps to modes.
        accountTypeList.remove("All Type")

        for (i in bankCodes.indices) {
            bankTypePairs[bankCodes[i]] = bankNamesTemp[i]
        }
        val bankAdapter = StringFilterAdapter(this, bankNames, 3)
        binding.spRdService.setAdapter(bankAdapter)
        spinnerAdapter = StringFilterAdapter(this, accountTypeList, 3)
        spinnerType!!.adapter = spinnerAdapter
        val devices = resources.getStringArray(R.array.scanner_values)
        // The scanner spinner shows scanner_values, while labels holds scanner_labels; the two
        // arrays are matched by position.
        labels = resources.getStringArray(R.array.scanner_labels)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, devices)

        binding.spScanner.setAdapter(adapter)
        // The scanner and type spinners share AepsItemSelectedListener and are told apart by 1 and
        // 0.
        binding.spScanner.onItemSelectedListener =
            AepsItemSelectedListener(this, 1)
        llOption3 = findViewById(R.id.llOption3)
        llOption4 = findViewById(R.id.llOption4)
        llOption5 = findViewById(R.id.llOption5)
        llOption6 = findViewById(R.id.llOption6)
        llOption7 = findViewById(R.id.llOption7)
        tvOption0 = findViewById(R.id.tvOption0)
        tvOption15 = findViewById(R.id.tvOption15)
        tvOption1 = findViewById(R.id.tvOption1)
        tvOption2 = findViewById(R.id.tvOption2)
        tvOption0!!.setOnClickListener(
            AepsClickListener(
                this,
                0
            )
        )
        tvOption15!!.setOnClickListener(
            AepsClickListener(
                this,
                15
            )
        )
        tvOption1!!.setOnClickListener(
            AepsClickListener(
                this,
                1
            )
        )
        tvOption2!!.setOnClickListener(
            AepsClickListener(
                this,
                2
            )
        )
        llOption3!!.setOnClickListener(
            AepsClickListener(
                this,
                3
            )
        )
        llOption4!!.setOnClickListener(
            AepsClickListener(
                this,
                4
            )
        )
        llOption5!!.setOnClickListener(
            AepsClickListener(
                this,
                5
            )
        )
        llOption6!!.setOnClickListener(
            AepsClickListener(
                this,
                6
            )
        )
        llOption7!!.setOnClickListener(
            AepsClickListener(
                this,
                7
            )
        )
        // Restores the saved device position first; selectedCode is then read from that selection,
        // which must be a key of bankTypePairs or the !! throws.
        val position = DevicePrefsActivity(this).savedDevice
        binding.spRdService.setSelection(position)
        selectedCode = bankTypePairs[binding.spRdService.selectedItem.toString()]!!
        // Location is looked up only when a coordinate is missing. With permission already granted
        // the fetch starts at once; otherwise the system dialog is shown and
        // onRequestPermissionsResult starts the fetch.
        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
            PERMISSIONS = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1)
            } else {
                checkLocationAndStart()
            }
        }
        // Selects the entry whose eps_bankname value equals the stored SelectedBankId preference;
        // the preference is read again on each pass, and when names repeat the last matching index
        // wins.
        for (i in bankNamesTemp.indices) {
            val bankName =
                this.getPreferences(MODE_PRIVATE).getString(getString(R.string.SelectedBankId), "")
            if (bankName.equals(bankNamesTemp[i].toString())) {
                binding.spRdService.setSelection(i)
            }
        }


        // Sets the starting mode from the type spinner's current position before that spinner's
        // listener is attached.
        setTransactionType(spinnerType!!.selectedItemPosition)
        binding.actvBank.onItemClickListener = ItemClickDispatcher(this, 11)
        // Bank spinner changes go to SpinnerSelectionListener3 together with bankTypePairs, so the
        // code-to-name map stays usable after onCreate.
        binding.spRdService.onItemSelectedListener = SpinnerSelectionListener3(
            7, this, bankTypePairs
        )
        spinnerType!!.onItemSelectedListener =
            AepsItemSelectedListener(this, 0)
        binding.btnScan.setOnClickListener(
            AepsClickListener(
                this,
                8
            )
        )
        tvLink!!.setOnClickListener(
            AepsClickListener(
                this,
                9
            )
        )
        binding.tvCapture.setOnClickListener(
            AepsClickListener(
                this,
                10
            )
        )
        binding.btnSubmit.setOnClickListener(
            AepsClickListener(
                this,
                11
            )
        )
        binding.tvSubmit.setOnClickListener(
            AepsClickListener(
                this,
                12
            )
        )
        // Requests the bank list as soon as the screen opens; BankListCallback receives the reply.
        sendSoapRequestWithMethod(
            this,
            "<REQTYPE>PSAGBL</REQTYPE>",
            "PSAadharpay_GetBankList",
            "Otherservice.asmx",
            BankListCallback(this, 1)
        )

        // The lambda given to ObserverDelegate here is empty.
        otpStatus.observe(this, ObserverDelegate({ _: Any? ->
        }, 1))



        btnGenerateOTP.setOnClickListener(
            AepsClickListener(
                this,
                13
            )
        )
        tvResend.setOnClickListener(
            AepsClickListener(
                this,
                14
            )
        )
    }

    /**
     * Linear search of bankList by name. The first match fills the bank field and label and sets
     * bankIin from the bank's iin. Nothing changes when bankList is null or no bank matches.
     */
    fun selectBank(bankName: String) {
        val banks = bankList
        if (banks != null) {
            for (i in 0 until banks.size) {
                val bank = bankList!![i]
                if (bankName == bank.bankName) {
                    binding.actvBank.setText(bankName)
                    binding.tvBankName.text = bankName
                    bankIin = bank.iin.toLong()
                    binding.tvBankName.text = bankName
                    return
                }
            }
        }
    }

    /**
     * The fetch starts when either fine or coarse location is granted; only when both are denied
     * does it ask again and show an error. It reads PERMISSIONS, so it relies on onCreate having
     * set that array.
     */
    fun checkLocationAndStart() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(this, PERMISSIONS, 1)
            showErrorDialog(this, R.drawable.ic_alert_dialog, "Please allow location permission")
            return
        }
        LocationFetcher(this) // start location fetch
    }

    /**
     * Builds PidOptions XML with txnId placed verbatim in the txnId parameter, purpose auth and
     * language en. With otpRequired, the trimmed etOtp text fills the otp attribute, so "123456"
     * gives otp="123456"; otherwise the attribute is empty.
     */
    fun buildPidOptions(txnId: String): String {
        try {
            val digest = MessageDigest.getInstance("SHA256").digest("1000PYNNN".toByteArray())
            Base64.encodeToString(digest, Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
        var details = "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\" /><CustOpts><Param name=\"txnId\" value=\"$txnId\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>"
        if (otpRequired) {
            val otpValue = etOtp.text.toString().trim()
            details = "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"${otpValue}\" wadh=\"\" posh=\"\" /><CustOpts><Param name=\"txnId\" value=\"$txnId\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>"
        }

        return details
    }

    /**
     * Turns a discovery result into a capture. If RD_SERVICE_INFO contains NOTREADY or is empty,
     * an error dialog ends the call. Otherwise the location fetch is retried when needed, the
     * capture intent is bound to selectedCode's package, and a chooser starts under requestCode,
     * so onActivityResult routes the returned PID data.
     */
    fun launchRdService(requestCode: Int, data: Intent) {
        val bData = data.extras
        if (bData != null) {
            var fdata = ""
            Log.i(
                "", "onRDServiceInfoResponse: Device Info: \n" +
                        "                    Device = ${bData.getString("DEVICE_INFO", "")}" +
                        "    \n" +
                        "                    RDService = ${bData.getString("RD_SERVICE_INFO", "")}"
            )
            val serviceInfo = bData.getString("RD_SERVICE_INFO", "")
            // NOTREADY is checked before emptiness, so a not-ready device gets its own message.
            if (serviceInfo != null && serviceInfo.contains("NOTREADY")) {
                showErrorDialog(
                    this,
                    R.drawable.ic_alert_dialog,
                    getString(R.string.rd_device_not_ready)
                )
            } else {
                val rdServiceInfo = bData.getString("RD_SERVICE_INFO", "")
                if (rdServiceInfo == null || rdServiceInfo == "" || rdServiceInfo.isEmpty()) {
                    showErrorDialog(
                        this,
                        R.drawable.ic_alert_dialog,
                        getString(R.string.rd_service_not_available)
                    )
                    return
                }
                // Any exception while building or starting the capture is only printed, so the
                // user sees no error dialog.
                try {

                    if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                        if (hasPermissions(this, PERMISSIONS)) {
                            checkLocationAndStart()
                        }
                    }
                    val sendIntent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                    sendIntent.setPackage(selectedCode)
                    val infoList1 =
                        packageManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY)

                    // The device's <additional_info> block is passed on as CustOpts
                    try {
                        val vraw = bData.getString("DEVICE_INFO", "")
                        try {
                            // Takes the inner text of the additional_info element for CustOpts: a
                            // DEVICE_INFO of "<i><additional_info><Param/></additional_info></i>"
                            // gives fdata "<Param/>". With no closing tag, indexOf gives -1 and
                            // substring throws, which is caught, so fdata keeps all text after the
                            // opening tag. Without the opening tag fdata stays empty.
                            if (vraw.contains("<additional_info>")) {
                                val start = vraw.indexOf("<additional_info>")
                                fdata = vraw.substring(start + "<additional_info>".length)
                                try {
                                    val end = fdata.indexOf("</additional_info>")
                                    fdata = fdata.substring(0, end)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The two variants differ only in the otp attribute, which is filled from
                    // etOtpCapture when otpRequired; buildPidOptions reads etOtp instead.
                    sendIntent.putExtra(
                        "PID_OPTIONS",
                        if (otpRequired) {
                            "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"" + binding.etOtpCapture.text + "\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\"/><CustOpts>" + fdata + "</CustOpts></PidOptions>"
                        } else {
                            "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\"/><CustOpts>$fdata</CustOpts></PidOptions>"
                        }
                    )
                    val chooserIntent =
                        Intent.createChooser(sendIntent, "Select app for fingerprint capture")
                    startActivityForResult(chooserIntent, requestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Shown when the discovery result carries no extras.
            Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Clears any typed OTP first. It then shows either the OTP entry, resend link and capture
     * area, or only the Generate OTP button, never both.
     */
    fun setOtpViewsVisible(visible: Boolean) {
        etOtp.text.clear()

        if (visible) {
            btnGenerateOTP.visibility = View.GONE
            etOtp.visibility = View.VISIBLE
            tvResend.visibility = View.VISIBLE
            llCaptureView.visibility = View.VISIBLE
        } else {
            btnGenerateOTP.visibility = View.VISIBLE
            etOtp.visibility = View.GONE
            tvResend.visibility = View.GONE
            llCaptureView.visibility = View.GONE
        }
    }

    fun requestCashWithdrawOtp() {

        // Hides the OTP entry and brings back the generate button before the request goes out.
        setOtpViewsVisible(false)
        val iin = bankIin
        val uid = ScreenHelpers.trimmedText(binding.etAadhaar)
        val amt = ScreenHelpers.trimmedText(binding.etAmount)
        val mob = ScreenHelpers.trimmedText(binding.etMobile)
        val lat = AppConfig.latitude
        val lot = AppConfig.longitude

        // Every value goes into the XML as it is, with no escaping; BNKIIN is 0 when no bank was
        // matched.
        val requestXml = "<REQTYPE>PSCWSO</REQTYPE><BNKIIN>$iin</BNKIIN><UID>$uid</UID><AMT>$amt</AMT><MOBNO>$mob</MOBNO><LAT>$lat</LAT><LOT>$lot</LOT>"

        sendSoapRequestWithMethod(
            this,
            requestXml,
            "PS_CWSendTrnOtp",
            "OtherService.asmx",
            OtpResponseCallback(this, 1)
        )
    }

    /**
     * Runs for any permission request, whatever its requestCode, and starts the location fetch
     * once hasPermissions accepts PERMISSIONS.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (hasPermissions(this, PERMISSIONS)) {
            checkLocationAndStart()
        }
    }


    /**
     * Routes results by request code. With RESULT_OK, discovery codes start the matching capture,
     * capture codes store or check the result, and 999 goes to handleIntentResult. With any other
     * result code, each request shows its own failure message, except 999, which still goes to
     * handleIntentResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val AgentFingerCapture = requestAgentFingerCapture
        val FingerCapture = requestFingerCapture
        val FingerDiscovery = requestFingerDiscovery
        val FaceCapture = requestFaceCapture
        val FaceDiscovery = requestFaceDiscovery
        if (resultCode == RESULT_OK) {
            if (requestCode == FingerCapture) {
                if (data?.extras != null) {
                    // The PID data comes from the PID_DATA extra; if that extra is missing it
                    // reads as empty.
                    pidData = data.extras!!.getString("PID_DATA", "")
                    if (pidData == "" || pidData.isEmpty()) {
                        showErrorDialog(
                            this,
                            R.drawable.ic_alert_dialog,
                            "Empty data capture , please try again"
                        )
                    } else {

                        // With no coordinates but permission granted, the fetch starts and the
                        // method returns before the capture is encoded or marked done, so no
                        // success message appears.
                        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                            if (hasPermissions(this, PERMISSIONS)) {
                                checkLocationAndStart()
                                return
                            }
                        }
                        // HTML-encoding turns the PID XML into escaped text, so "<Resp/>" becomes
                        // "&lt;Resp/&gt;".
                        pidData = TextUtils.htmlEncode(pidData)
                        // payline_shape marks the capture as done; setTransactionType and
                        // toggleAmountWatcher restore rounded_corner_main.
                        binding.tvCapture.background = ContextCompat.getDrawable(
                            this,
                            R.drawable.payline_shape
                        )
                        showErrorDialog(
                            this,
                            R.drawable.ic_fingerprint_success,
                            "Customer Finger Print Data Access Successfully."
                        )
                    }
                }
            } else if (requestCode == FingerDiscovery) {
                if (data != null) {
                    launchRdService(FingerCapture, data)
                }
            } else if (requestCode == FaceCapture) {
                // For a face capture, parseRespFaceauth splits the "response" extra into a code
                // and a message. Only code "0" is accepted; any other code empties pidData and
                // shows the message. A null parse result empties pidData and reports an XML parse
                // failure.
                if (data?.extras != null) {
                    pidData = ""
                    pidData = data.extras!!.getString("response", "")
                    if (pidData.isEmpty()) {
                        showErrorDialog(
                            this,
                            R.drawable.ic_alert_dialog, "Empty data capture , please try again"
                        )
                    } else {
                        val resp = AppConfigHolder.parseRespFaceauth(pidData)
                        if (resp != null) {
                            val code = resp.first as String?
                            val message = resp.second as String?
                            if ("0" != code) {
                                pidData = ""
                                showErrorDialog(this, R.drawable.ic_alert_dialog, message!!)
                                return
                            }
                            try {
                                val silay = pidData.toByteArray(
                                    Charset.forName("UTF-8")
                                )
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                            pidData = TextUtils.htmlEncode(pidData)
                            binding.tvCapture.background = ContextCompat.getDrawable(
                                this,
                                R.drawable.payline_shape
                            )
                            showErrorDialog(
                                this,
                                R.drawable.ic_fingerprint_success,
                                "Customer Face Data Access Successfully."
                            )
                            return
                        }
                        pidData = ""
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Failed to parse XML Data")
                    }
                }
            } else if (requestCode == FaceDiscovery) {
                if (data != null) {
                    // A face discovery result starts a finger capture under the agent request
                    // code.
                    launchRdService(AgentFingerCapture, data)
                }
            } else if (requestCode == AgentFingerCapture) {
                // For an agent capture, PID_DATA is not read; after the same location check as the
                // customer capture, only a success message is shown.
                if (data?.extras != null) {
                    if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                        if (hasPermissions(this, PERMISSIONS)) {
                            checkLocationAndStart()
                            return
                        }
                    }

                    showErrorDialog(
                        this,
                        R.drawable.ic_fingerprint_success,
                        "Agent Finger Print Data Access Successfully."
                    )
                }

            } else if (requestCode == 999) {
                handleIntentResult(data)
            }
        } else {
            when (requestCode) {
                FingerCapture -> {
                    showErrorDialog(
                        this,
                        R.drawable.ic_alert_dialog, "Fingerprint capture failed! , please try again"
                    )
                }

                FaceCapture -> {
                    showErrorDialog(
                        this,
                        R.drawable.ic_alert_dialog, "Capture Face Failed, Please Try Again"
                    )
                }

                FingerDiscovery -> {
                    showErrorDialog(
                        this,
                        R.drawable.ic_alert_dialog, "Service Discovery Failed! , please try again"
                    )
                }

                AgentFingerCapture -> {
                    showErrorDialog(
                        this,
                        R.drawable.ic_alert_dialog, "Fingerprint capture failed! , please try again"
                    )
                }

                FaceDiscovery -> {
                    showErrorDialog(
                        this,
                        R.drawable.ic_alert_dialog, "Service Discovery Failed! , please try again"
                    )
                }

                999 -> {
                    handleIntentResult(data)
                }

                else -> {
                    showErrorDialog(
                        this,
                        R.drawable.ic_alert_dialog, "Something went wrong! , please try again"
                    )
                }
            }
        }
    }

    fun handleIntentResult(data: Intent?) {
        // A missing result is reported as response 1 with the message "Empty Data" and status
        // false.
        if (data == null) {
            sendMemberUpdate(1, "Empty Data", false)
            return
        }

        // Absent extras default to status false, response 0 and an empty message. The success
        // dialog appears only when status is true, but sendMemberUpdate always reports the
        // outcome.
        val status = data.getBooleanExtra("status", false)
        val response = data.getIntExtra("response", 0)
        val message = data.getStringExtra("message") ?: ""

        if (status) {
            showErrorDialog(this, R.drawable.ic_success_alert, message!!)
        }
        sendMemberUpdate(response, message!!, status)
    }


    override fun onPermissionsAccepted(data: ArrayList<*>) {
    }

    /**
     * Sends the outcome to PSAadharpay_MemberOnboardUpdate along with the current refNo and
     * requestXml fields. Only the message is HTML-encoded, so "A & B" becomes "A &amp; B"; the
     * stored request XML is embedded raw.
     */
    fun sendMemberUpdate(response: Int, msggg: String, mainstatus: Boolean) {
        val nio = refNo
        val xml = requestXml
        val msg = TextUtils.htmlEncode(msggg)
        val req = "<REQTYPE>PSAMOU</REQTYPE><STATUS>$mainstatus</STATUS><RC>$response</RC><MSG>$msg</MSG><REFNO>$nio</REFNO><REQUEST>$xml</REQUEST>"
        sendSoapRequestWithMethod(
            this,
            req,
            "PSAadharpay_MemberOnboardUpdate",
            "Otherservice.asmx",
            AepsResponseListener(
                this, 0
            )
        )
    }

    /**
     * Shows the receipt in a full-screen dialog with the statement list hidden and the mode title
     * as its heading. before is the text that is shown; the other four values go to
     * ActionClickListener for the print button. The dialog cannot be cancelled, and only the back
     * image's listener is handed the dialog.
     */
    fun showConfirmDialog(
        before: String,
        after: String,
        mainstatus: String,
        aeps: String,
        balanc: String
    ) {
        val dialog = Dialog(this, R.style.FullDialog)

        val msgList = ArrayList<Map<String, Any>>()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.list_item)
        dialog.setCancelable(false)
        val lvDialog = dialog.findViewById<RecyclerView>(R.id.lvDialog)
        val btnbak = dialog.findViewById<ImageView>(R.id.btnbak)
        val txtum = dialog.findViewById<TextView>(R.id.txtum)
        val txtbankname = dialog.findViewById<TextView>(R.id.bnkname)
        val btnpr = dialog.findViewById<Button>(R.id.btnpr)
        lvDialog.visibility = View.GONE
        txtbankname.text = binding.tvTitle.text
        txtum.text = before
        btnbak.setOnClickListener(DialogConfirmListener(0, this, dialog))
        btnpr.setOnClickListener(
            ActionClickListener(
                this,
                after,
                mainstatus,
                aeps,
                balanc,
                3
            )
        )
        dialog.show()
    }

    /**
     * Builds a cancelable dialog from the MINI array, where each entry fills DateStrings day,
     * month, year and formattedDate from DATE, TXNTYP, AMT and NAR. Entries without DATE keep only
     * NAR and leave the rest blank. A missing MINI, or a missing NAR, TXNTYP or AMT where it is
     * read, throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun showMiniStatement(mainStatus: String, jsonObject: JSONObject, printData: String) {
        val ds = Dialog(this, R.style.FullDialog)
        val msgList = ArrayList<DateStrings>()
        ds.requestWindowFeature(Window.FEATURE_NO_TITLE)
        ds.setContentView(R.layout.list_item)
        ds.setCancelable(true)
        val lvDialog = ds.findViewById<RecyclerView>(R.id.lvDialog)
        val btnbak = ds.findViewById<ImageView>(R.id.btnbak)
        val txtum = ds.findViewById<TextView>(R.id.txtum)
        val txtbankname = ds.findViewById<TextView>(R.id.bnkname)
        val btnpr = ds.findViewById<Button>(R.id.btnpr)
        txtbankname.text = binding.tvTitle.text
        val ministatement = jsonObject.getJSONArray("MINI")
        for (i in 0 until ministatement.length()) {
            val accountStatement = ministatement.getJSONObject(i)
            val object2 = DateStrings()
            if (accountStatement.has("DATE")) {
                object2.day = accountStatement.getString("DATE")
                object2.month = accountStatement.getString("TXNTYP")
                object2.year = accountStatement.getString("AMT")
                object2.formattedDate = accountStatement.getString("NAR")
            } else {
                object2.day = ""
                object2.month = ""
                object2.year = ""
                object2.formattedDate = accountStatement.getString("NAR")
            }
            msgList.add(object2)
        }

        // The list is shown only when at least one entry was parsed; otherwise it keeps the
        // layout's own visibility.
        if (msgList.size > 0) {
            val reportAdapter = ReportAdapter(this, msgList, 12)
            val layoutManager = LinearLayoutManager(this)
            lvDialog.visibility = View.VISIBLE
            lvDialog.layoutManager = layoutManager
            lvDialog.itemAnimator = DefaultItemAnimator()
            lvDialog.adapter = reportAdapter
        }
        txtum.text = mainStatus
        btnbak.setOnClickListener(DialogDismissListener(ds, 7))
        // The print button gets printData through ClickActionHandler with code 29.
        btnpr.setOnClickListener(ClickActionHandler(29, this, printData))
        ds.show()
    }

    companion object Printing {
        const val noneCode = 0

        @JvmStatic
        fun printView(allActivity: PSAeps, context: Context, printData: WebView) {
            val printManager: PrintManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val adapter = printData.createPrintDocumentAdapter("Document")
            val attributes = PrintAttributes.Builder().build()
            printManager.print("Document", adapter, attributes)
        }

    }
}
