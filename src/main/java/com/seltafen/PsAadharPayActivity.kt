/*
 * Runs an Aadhaar-based payment screen that collects an Aadhaar number, a mobile number and a
 * bank, and asks for location permission when AppConfig holds no coordinates. Buttons and lists
 * hand their work to listener objects built with this activity and a case number, and those
 * listeners share state through this activity's public fields. Biometric capture takes two steps
 * through onActivityResult: an RD service info result (7006) starts a fingerprint capture intent
 * with PidOptions, and the capture result (7000) is checked before a confirmation dialog appears.
 * A 999 result is turned into a member onboard update sent as a SOAP request.
 */
package com.seltafen

import dordalor.callbacks.SpinnerSelectionListener2
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.booking2.SwitchItemClickListener as HotelClickListener
import app.core.DevicePrefsActivity
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import app.hotel.rooms.StringFilterAdapter
import app.lambda.CaseDispatcher
import app.listeners.ObserverDelegate
import app.listeners.PsAadharPayClickListener
import app.listeners.ResponseHandler
import dialogs.AlertDialogBuilder as DialogBuilder
import location.LocationHelper
import looper.AppConfig
import permissions.PermissionCallback as Item
import app.callbacks2.DialogDismissListener
import app.text.StringSanitizer
import java.util.Locale

/**
 * Item is the permission callback interface, and its only shown method is left empty here.
 */
class PsAadharPayActivity : RechargeActivity(), Item {
    /**
     * Each IIN from bank_iins maps to the entry at the same index in bank_list_new; the map is
     * filled in onCreate.
     */
    lateinit var bankCodeMap: HashMap<String, String>
    /**
     * Bank name shown in the confirmation text and exposed as bankName.
     */
    var selectedBank: String = ""
    /**
     * PID XML returned by the capture app, HTML-encoded in place after a successful capture.
     */
    var pidData: String? = ""
    /**
     * Sent unchanged inside the REQUEST element of the onboard update.
     */
    var requestPayload: String = ""
    /**
     * Printed as it is in the confirmation message.
     */
    var amount: Int = 0
    var refNo: String = ""
    var responseMessage: String? = ""
    var llAmountContainer: LinearLayout? = null
    lateinit var btnGenerateOTP: Button
    var verifyButton: Button? = null
    var submitButton: Button? = null
    var bankSpinner: Spinner? = null
    var bankAdapter: BankAdapter? = null
    var spinnerAdapter: StringFilterAdapter? = null
    lateinit var etOtp: EditText
    var aadhaarEditText: EditText? = null
    var mobileEditText: EditText? = null
    var referenceEditText: EditText? = null
    var bankAutoComplete: AutoCompleteTextView? = null
    /**
     * Exposed as bankIin despite its name.
     */
    var lastTimestamp: Long? = null
    /**
     * Package the fingerprint capture intent is bound to.
     */
    var rdServicePackage: String = ""
    var tvTitle2: TextView? = null
    var tvCaptureLink: TextView? = null
    lateinit var tvResend: TextView
    lateinit var llOtpContainer: LinearLayout
    lateinit var llCaptureView: LinearLayout
    var preferenceHelper: DevicePrefsActivity? = null
    /**
     * Request code of the RD service info result that leads to the capture step.
     */
    val rdServiceRequestCode = 7006
    lateinit var PERMISSIONS: Array<String>

    /**
     * Request code used when starting the capture chooser and when reading its result.
     */
    val captureRequestCode = 7000
    var confirmMessage: String = ""
    /**
     * Chooses which PidOptions variant is sent, the one carrying the typed OTP or the one with an
     * empty otp attribute.
     */
    var otpEnabled: Boolean = false
    var bankItems: ArrayList<Any?>? = null
    /**
     * Values posted here reach CaseDispatcher case 10 through ObserverDelegate case 2 while this
     * activity's lifecycle is active.
     */
    val callbackRegistry = MutableLiveData<MutableList<String?>?>()

    /**
     * Exposed as referenceNo.
     */
    var errorMessage2: String? = ""

    // The screen's fields under the names that its listeners and dispatchers use
    var captureManager: BankAdapter?
        get() = bankAdapter
        set(value) { bankAdapter = value }
    val aadharNumberEdit: EditText? get() = aadhaarEditText
    val mobileNumberEdit: EditText? get() = mobileEditText
    // The chosen bank's IIN and name, as the bank list click sets them
    val bankIin: Long? get() = lastTimestamp
    val bankName: String get() = selectedBank
    // The OTP reference and reference number of the OTP answer ("message##otpRef##refNo##...")
    val otpReference: String? get() = responseMessage
    val referenceNo: String? get() = errorMessage2


    /**
     * Granted permissions are handled in onRequestPermissionsResult instead.
     */
    override fun onPermissionsAccepted(list: ArrayList<*>) {}

    /**
     * CLEAR_TOP returns to an existing HomeActivity on the stack, and finish() removes this screen
     * so back never comes back here.
     */
    override fun onBackPressed() {
        val intent = Intent(this@PsAadharPayActivity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
        finish()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = R.layout.activity_aadharpay
        setUpWithLayoutId(layoutId)
        val titleBar = this.resources.getString(R.string.aeps_title)
        showTitleWithHome(titleBar)

        // ivSettings is inherited from RechargeActivity
        ivSettings = findViewById<ImageView>(R.id.ivSettings)
        // Settings, submit, verify, capture link and generate OTP share one listener class, told
        // apart by cases 0 to 4.
        ivSettings!!.setOnClickListener(PsAadharPayClickListener(this, 0))
        aadhaarEditText = findViewById<EditText>(R.id.etAadhaarNumber)
        submitButton = findViewById<Button>(R.id.btnSubmit)
        bankAutoComplete = findViewById<AutoCompleteTextView>(R.id.etBanks)
        llAmountContainer = findViewById<LinearLayout>(R.id.llAmountContainer)
        tvTitle2 = findViewById<TextView>(R.id.tvTitle2)

        verifyButton = findViewById<Button>(R.id.btnVerify)
        bankSpinner = findViewById<Spinner>(R.id.spinner_bank)
        referenceEditText = findViewById<EditText>(R.id.edtRefNo)
        mobileEditText = findViewById<EditText>(R.id.mobileNumber)
        tvCaptureLink = findViewById<TextView>(R.id.tvCaptureLink)
        etOtp = findViewById<EditText>(R.id.edtOTP)
        tvResend = findViewById<TextView>(R.id.tvResend)
        llOtpContainer = findViewById<LinearLayout>(R.id.llOtpContainer)
        llCaptureView = findViewById<LinearLayout>(R.id.llCaptureView)
        btnGenerateOTP = findViewById<Button>(R.id.btnGenerateOTP)


        /*..........................   Initialise bank dropdown  ...............................  */
        bankCodeMap = HashMap<String, String>()
        // bank_iins and bank_list_new are parallel arrays, and bank_list_new must be at least as
        // long or the pairing loop throws ArrayIndexOutOfBoundsException.
        val bankArray = this.resources.getStringArray(R.array.bank_iins)
        val bankListArray = this.resources.getStringArray(R.array.bank_list_new)
        // The spinner lists this copy of the IIN array, so spinner position i pairs with
        // bank_list_new[i].
        val bankList = ArrayList<String>(listOf(*bankArray))

        // Location is requested only when either stored coordinate is empty.
        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
            // PERMISSIONS is assigned only in this branch, and the permission callback and
            // checkLocationPermission read it.
            PERMISSIONS = arrayOf<String>(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1)
            } else {
                checkLocationPermission()
            }
        }
        // A repeated IIN keeps the name from its last index.
        for (i in bankArray.indices) {
            bankCodeMap[bankArray[i]] = bankListArray[i]
        }
        spinnerAdapter = StringFilterAdapter(this, bankList, 3)
        bankSpinner!!.adapter = spinnerAdapter

        /*..........................   Initialise from preference  ...............................  */

        preferenceHelper = DevicePrefsActivity(this)
        // Restores the saved bank by comparing the sanitized preference value with each name,
        // case-sensitive; if it equals bank_list_new[4], the spinner selects position 4, and with
        // duplicates the last match wins.
        for (i in bankListArray.indices) {
            if (StringSanitizer.sanitize(
                    preferenceHelper!!.prefs.getString(preferenceHelper!!.spinnerPrefsKey, "")
                ).equals(
                    bankListArray[i].toString(),
                    false
                )
            ) {
                bankSpinner!!.setSelection(i)
            }
        }

        /*..........................   OnClickListeners  ...............................  */


        submitButton!!.setOnClickListener(
            PsAadharPayClickListener(this, 1)
        )
        bankAutoComplete!!.setOnItemClickListener(
            HotelClickListener(this, 3)
        )
        bankSpinner!!.setOnItemSelectedListener(
            SpinnerSelectionListener2(this, 9)
        )
        verifyButton!!.setOnClickListener(
            PsAadharPayClickListener(this, 2)
        )
        tvCaptureLink!!.setOnClickListener(
            PsAadharPayClickListener(this, 3)
        )
        // The dispatcher and delegate are kept only by the LiveData observer, which is bound to
        // this activity as owner.
        val caseDispatcher = CaseDispatcher(
            this, 10
        )
        val observerDelegate = ObserverDelegate(
            caseDispatcher, 2
        )
        callbackRegistry.observe(
            this,
            observerDelegate
        )


        btnGenerateOTP.setOnClickListener(
            PsAadharPayClickListener(this, 4)
        )
    }

    /**
     * Checks all of PERMISSIONS whatever the request code; a denial does nothing here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)

        if (RechargeActivity.hasPermissions(this, PERMISSIONS)) {
            checkLocationPermission()
        }
    }

    /**
     * Asks again and shows an error only when both fine and coarse are denied, so one grant is
     * enough; LocationHelper is not stored, so any work it does starts from its constructor.
     */
    fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1)
            RechargeActivity.showErrorDialog(this, R.drawable.ic_error, "Please allow location permission")
        } else {
            LocationHelper(this)
        }
    }

    /**
     * Clears the OTP text in both branches, so an old OTP never reaches the next PidOptions; true
     * shows OTP entry, resend and capture views and hides the generate button, and false reverses
     * this.
     */
    fun showOtpView(argb: Boolean) {
        etOtp.text.clear()

        if (argb) {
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

    /**
     * Routes on result code first, then request code; 999 goes to handleRdServiceResult whether or
     * not the result is OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            var device_info = ""
            if (requestCode == captureRequestCode) {
                if (data != null && data.getExtras() != null) {
                    pidData = data.extras!!.getString("PID_DATA", "")

                    if (pidData != null) {
                        // Both conditions test for an empty string.
                        if (pidData != "" && !pidData!!.isEmpty()) {
                            // Capture apps may report failure as text starting with "ERROR:-",
                            // which is shown raw and ends handling.
                            if (pidData!!.startsWith("ERROR:-")) {
                                RechargeActivity.showErrorDialog(
                                    this,
                                    R.drawable.ic_error,
                                    pidData!!
                                )
                                return
                            }


                            // Success is found by lowercasing, so <Resp errCode="0" ...> becomes
                            // <resp errcode="0" and matches, while errCode="720" does not.
                            if (pidData!!.lowercase(Locale.ROOT).contains("resp errcode=\"0\"")) {
                                try {
                                    val mobileNo: String = mobileEditText!!.getText().toString()
                                    val aadhaarNo: String = aadhaarEditText!!.getText().toString()
                                    val bankName: String = selectedBank

                                    // If an input field is null, the NullPointerException shows an
                                    // error but the dialog still opens with the previous
                                    // confirmMessage.
                                    confirmMessage =
                                        "Please Confirm Transaction \n" +
                                                "               Mobile No : " + mobileNo +
                                                "\n               Aadhaar No : " + aadhaarNo +
                                                "\n               Bank : " + bankName +
                                                "\n               Amount : " + amount

                                } catch (e: NullPointerException) {
                                    e.printStackTrace()
                                    device_info = this.resources.getString(R.string.error_payload)
                                    RechargeActivity.showErrorDialog(this, R.drawable.ic_error, device_info)
                                }
                                // Escapes <, >, & and quotes so the PID XML can sit inside a later
                                // XML request.
                                pidData = TextUtils.htmlEncode(pidData)

                                // The dialog is cancelable; DialogDismissListener case 25 takes
                                // the flow on from here.
                                val dialog = DialogBuilder(this)
                                dialog.setIcon(AppConfig.dialogIcon)
                                dialog.setMessage(confirmMessage)
                                dialog.setTitleColor(R.color.colorPrimaryDark)
                                dialog.setBackground(R.drawable.dialog_bg)
                                dialog.dialog.setCancelable(true)
                                dialog.setPositiveText(this.getString(R.string.ok))
                                dialog.setPositiveColor(R.color.colorPrimaryDark)
                                dialog.show()
                                dialog.setOnDismiss(DialogDismissListener(this, 25))
                                dialog.create()
                            } else {
                                RechargeActivity.showErrorDialog(this, R.drawable.ic_error, "Capture Failed")
                            }
                        } else {
                            RechargeActivity.showErrorDialog(
                                this,
                                R.drawable.ic_error,
                                "Empty data capture , please try again"
                            )
                        }
                    } else {
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            "data not  capture , please try again"
                        )
                    }
                }
            } else if (requestCode == rdServiceRequestCode) {
                if (data != null && data.getExtras() != null) {
                    val deviceInfo: String? = data.extras!!.getString("DEVICE_INFO", "")
                    val rdServiceInfo: String? = data.extras!!.getString("RD_SERVICE_INFO", "")

                    Log.i(
                        "",
                        "onRDServiceInfoResponse: Device Info: \n                    Device = " + deviceInfo +
                                "    \n                    RDService = " + rdServiceInfo
                    )

                    // A NOTREADY status stops the flow before any capture intent is built.
                    if (rdServiceInfo != null && rdServiceInfo.contains("NOTREADY")) {
                        device_info = this.getString(R.string.rd_device_not_ready)
                        RechargeActivity.showErrorDialog(this, R.drawable.ic_error, device_info)
                        return
                    }

                    if (rdServiceInfo != null && rdServiceInfo != "" && !rdServiceInfo.isEmpty()) {
                        try {
                            // Uses the UIDAI fingerprint capture action; the result of
                            // queryIntentActivities is discarded.
                            val captureIntent: Intent =
                                Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            captureIntent.setPackage(rdServicePackage)
                            val pm: PackageManager = this.getPackageManager()
                            pm.queryIntentActivities(
                                captureIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )

                            // Only the content of <additional_info> is passed on as custom options
                            try {
                                // For DEVICE_INFO "..<additional_info><Param
                                // x/></additional_info>.." device_info becomes "<Param x/>"; a
                                // missing closing tag makes indexOf return -1, substring throws,
                                // and everything after the opening tag is kept; with no opening
                                // tag device_info stays empty.
                                val rawDeviceInfo = data.extras!!.getString("DEVICE_INFO", "")


                                if (rawDeviceInfo.contains("<additional_info>")) {
                                    device_info = rawDeviceInfo.substring(
                                        rawDeviceInfo.indexOf("<additional_info>") + "<additional_info>".length
                                    )


                                    try {
                                        device_info = device_info.substring(
                                            0,
                                            device_info.indexOf("</additional_info>")
                                        )
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                }
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }

                            // Requests one finger and no iris or face, XML format 0, PID version
                            // 2.0, a 10000 ms timeout and env P, differing only in the otp
                            // attribute.
                            captureIntent.putExtra(
                                "PID_OPTIONS",
                                if (otpEnabled) ("<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\"" +
                                        " pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"" +
                                        etOtp.text.toString().trim() +
                                        "\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\"/>" +
                                        "<CustOpts>" + device_info + "</CustOpts></PidOptions>") else ("<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\"" +
                                        " pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"" +
                                        " env=\"P\"/><CustOpts>" + device_info + "</CustOpts></PidOptions>")
                            )

                            // The chooser lets the user pick among installed RD service apps; its
                            // result comes back under captureRequestCode.
                            startActivityForResult(
                                Intent.createChooser(captureIntent, "Select Device..."),
                                captureRequestCode
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        device_info = this.getString(R.string.rd_service_failed)
                        RechargeActivity.showErrorDialog(this, R.drawable.ic_error, device_info)
                    }
                }
            } else if (requestCode == 999) {
                handleRdServiceResult(data)
            }
        } else {
            // A non-OK result on a known request code gets its own message; any other unknown code
            // gets the generic one.
            if (requestCode == captureRequestCode) {
                RechargeActivity.showErrorDialog(
                    this,
                    R.drawable.ic_error,
                    "Fingerprint capture failed! , please try again"
                )
            } else if (requestCode == rdServiceRequestCode) {
                RechargeActivity.showErrorDialog(
                    this,
                    R.drawable.ic_error,
                    "Service Discovery Failed! , please try again"
                )
            } else if (requestCode == 999) {
                handleRdServiceResult(data)
            } else {
                RechargeActivity.showErrorDialog(
                    this,
                    R.drawable.ic_error,
                    "Something went wrong! , please try again"
                )
            }
        }
    }

    /**
     * Missing data reports code 1 "Empty Data" as failure; on success the message is also shown in
     * a dialog before being reported.
     */
    fun handleRdServiceResult(data: Intent?) {
        if (data != null) {
            val status = data.getBooleanExtra("status", false)
            val response = data.getIntExtra("response", 0)
            val message = data.getStringExtra("message") ?: ""

            if (status) {
                RechargeActivity.showErrorDialog(this, R.drawable.error, message!!)
                sendMemberOnboardUpdate(response, message, status)
            } else {
                sendMemberOnboardUpdate(response, message!!, status)
            }
        } else {
            sendMemberOnboardUpdate(1, "Empty Data", false)
        }
    }


    /**
     * Sends the RD service outcome as tagged text: code 0, message "OK", status true and refNo
     * "R1" give
     * <REQTYPE>PSAMOU</REQTYPE><STATUS>true</STATUS><RC>0</RC><MSG>OK</MSG><REFNO>R1</REFNO><REQUEST>…</REQUEST>.
     */
    fun sendMemberOnboardUpdate(code: Int, message: String, status: Boolean) {
        var reqType = "PSAMOU"
        val refNo: String = this.refNo


        val signData: String = requestPayload

        var reqData: String? = ""

        reqData += "<REQTYPE>" + reqType + "</REQTYPE>"

        reqData += "<STATUS>" + status + "</STATUS>"
        reqData += "<RC>" + code + "</RC>"
        reqData += "<MSG>" + message + "</MSG>"

        reqData += "<REFNO>" + refNo + "</REFNO>"


        reqData += "<REQUEST>" + signData + "</REQUEST>"
        // reqType is reused here as the SOAP method name after its first value went into REQTYPE.
        reqType = "PSAadharpay_MemberOnboardUpdate"

        // The reply is handled by ResponseHandler case 1.
        sendSoapRequestWithMethod(
            this,
            reqData,
            reqType,
            "Otherservice.asmx",
            ResponseHandler(this, 1)
        )
    }


    companion object {
        const val DEFAULT_RESULT: Int = 0
    }
}
