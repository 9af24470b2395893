/*
 * Runs an agent two-factor registration or authentication screen that gets fingerprint PID data
 * from an RD service app and submits it as a SOAP checkout request. onCreate reads the Aadhaar
 * number, mode and page title from the launch intent and fills the device and KYC-type spinners.
 * onActivityResult routes each result by request code: an info result starts a capture, and a
 * capture result stores PID data and opens a confirmation dialog. In eKYC mode, a second
 * info-and-capture round fills secondPidData. sendKycRequest picks the message type and response
 * handler from authMode. handleAepsResponse opens the next screen when the status code is 0.
 */
package com.seltafen

import dordalor.callbacks.SpinnerSelectionListener2
import dordalor.callbacks.SpinnerSelectionListener3
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.core.RechargeActivity
import app.dispatch.ResponseHandler
import app.hotel.rooms.StringFilterAdapter
import app.listeners.ActionClickListener
import app.listeners.Aeps2FAResponseHandler
import app.listeners.Aeps2FaCallback
import app.listeners.KycTypeCallback
import databinding.ActivityPsAeps2faBinding
import location.LocationHelper as LocationFetcher
import util.AppConfigHolder
import permissions.PermissionCallback as Item
import permissions.PermissionHelper
import dialogs.AlertDialogBuilder as DialogBuilder
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import looper.AppConfig
import org.json.JSONObject

class PS_Aeps2FA : RechargeActivity(), Item {
    /**
     * Device names from R.array.available_devices_packages, shown in the device spinner; the
     * capture branch treats position 0 as no device chosen.
     */
    private var deviceTypes: ArrayList<String> = arrayListOf()
    /**
     * These codes route onActivityResult. An info result under infoRequestCode starts a capture
     * under captureRequestCode. In eKYC mode, that capture starts a second info call under
     * spinnerRequestCode, whose result starts a second capture under locationRequestCode.
     * responseRequestCode carries a server response string.
     */
    val responseRequestCode = 7010
    val infoRequestCode = 7006
    private val captureRequestCode = 7000
    private val spinnerRequestCode = 7007
    private val locationRequestCode = 7001
    /**
     * Holds the raw PID_DATA from the first capture, or the 'response' string in the
     * responseRequestCode branch. It is HTML-encoded before the confirmation dialog and then
     * inserted into the RDCI element by sendKycRequest.
     */
    var pidData = ""
    /**
     * Cleared by the first info result that passes the readiness checks and never set back to true
     * in this class, so only later info results go on to a capture.
     */
    private var isFirstInfo = true
    /**
     * Read from the "isEKYC" extra, defaulting to false; when true, the first capture leads to a
     * second info-and-capture round instead of the confirmation dialog.
     */
    private var ekycMode: Boolean = false
    /**
     * Loaded in onCreate from R.array.opts_spinner_values; lateinit, so reading it before onCreate
     * throws.
     */
    lateinit var optionValues: Array<String>
    private var aadhaarNo = ""
    /**
     * From the "TFAS" extra: "1" gives the Registration wording and MT 46, "4" adds the second PID
     * block, and every other value takes the plain authentication path.
     */
    private var authMode = ""
    private var pageName = ""
    /**
     * Not assigned in this class, so sendMouUpdate sends whatever they hold, which is empty by
     * default.
     */
    var refNo = ""
    var requestXml = ""
    /**
     * PID_DATA from the second capture in eKYC mode, HTML-encoded before its dialog and sent as
     * ERDCI when authMode is "4".
     */
    var secondPidData: String = ""
    /**
     * Package set on every RD service info and capture intent; it is not assigned in this class,
     * and the device spinner listener receives the name-to-package mapping.
     */
    var devicePackage = ""
    /**
     * Assigned in onCreate only when a stored coordinate is empty; the capture branch reads it
     * under the same condition.
     */
    lateinit var PERMISSIONS: Array<String>
    /**
     * The JvmName annotations rename the generated accessors to viewBinding, so the explicit
     * getBinding below has no clashing JVM signature.
     */
    @get:JvmName("viewBinding") @set:JvmName("viewBinding")
    lateinit var binding: ActivityPsAeps2faBinding

    fun getBinding(): ActivityPsAeps2faBinding = binding

    // The captured PID data, the progress and the request call under the names the checkout answer uses
    val deviceData: String get() = pidData
    // The KYC type codes, parallel to the KYC type spinner
    val kyctypeSTID: Array<String> get() = optionValues

    fun hideProgress() = dismissDialog()

    fun sendRequest(context: android.content.Context, xml: String, methodName: String, actionName: String?, callback: app.network.ResponseCallback?) =
        sendSoapRequestWithMethod(context, xml, methodName, actionName, callback)


    companion object {
        val defaultCode = 0
    }


    /**
     * Requires the launch intent to carry AANO, TFAS and pagename; the !! reads throw a
     * NullPointerException if any of these is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPsAeps2faBinding.inflate(layoutInflater)
        // The binding is inflated before setUpWithView so the base activity receives the inflated
        // root view.
        setUpWithView(binding.root)
        val launchIntent = intent
        aadhaarNo = launchIntent.getStringExtra("AANO")!!
        authMode = launchIntent.getStringExtra("TFAS")!!
        pageName = launchIntent.getStringExtra("pagename")!!
        ekycMode = launchIntent.getBooleanExtra("isEKYC", false)
        val kycOptions = resources.getStringArray(R.array.aeps_kyc_options)
        optionValues = resources.getStringArray(R.array.opts_spinner_values)
        showTitleWithHome(pageName)

        ivSettings = findViewById(R.id.ivSettings)
        ivSettings.setOnClickListener(ActionClickListener(this@PS_Aeps2FA, 0))
        // Shows a pending notice at once, worded by mode: "1" reads as registration pending and
        // any other value as authentication pending.
        if (authMode == "1") {
            showErrorDialog(this, R.drawable.ic_instruction, "Agent 2FA Registration is pending")
        } else {
            showErrorDialog(this, R.drawable.ic_instruction, "Agent 2FA Authentication is pending")
        }

        binding.tvAadhaarNo.text = aadhaarNo
        binding.tvMobileNo.text = AppConfig.mobileNo

        // Pairs device names and package values by index. For example, devices [A, B] and packages
        // [pa, pb] give {A=pa, B=pb}. A repeated name keeps the last package, and a shorter
        // packages array throws an index-out-of-bounds exception.
        val mapping: MutableMap<String, String> = HashMap()
        val devices = resources.getStringArray(R.array.available_devices_packages)
        val packages = resources.getStringArray(R.array.available_devices_packages_values)
        deviceTypes = ArrayList(listOf(*devices))
        for (i in devices.indices) {
            mapping[devices[i]] = packages[i]
        }
        val adapter = StringFilterAdapter(this, deviceTypes, 3)

        binding.spinnerDevice.adapter = adapter
        // The location flow starts only when either stored coordinate is empty; otherwise the
        // values already in AppConfig are sent.
        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
            PERMISSIONS = arrayOf(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
            )

            // Without the permissions it asks for them, and onRequestPermissionsResult resumes the
            // flow; with them it goes straight to requestLocationPermission.
            if (!hasPermissions(this@PS_Aeps2FA, PERMISSIONS)) {
                PermissionHelper.requestPermissions(this, PERMISSIONS, 1)
            } else {
                requestLocationPermission()
            }
        }

        // The target control is hidden for modes "1" and "4", although its click listener is still
        // attached below.
        if (authMode == "1" || authMode == "4") {
            binding.target.visibility = View.GONE
        }

        binding.target.setOnClickListener(ActionClickListener(this@PS_Aeps2FA, 1))
        // The selection listener gets the name-to-package mapping built above.
        binding.spinnerDevice.onItemSelectedListener =
            SpinnerSelectionListener3(8, this@PS_Aeps2FA, mapping)
        val optionsAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            kycOptions
        )
        binding.spinnerKycType.adapter = optionsAdapter
        binding.spinnerKycType.onItemSelectedListener = SpinnerSelectionListener2(this, 8)

        binding.btnSubmit.setOnClickListener(ActionClickListener(this@PS_Aeps2FA, 2))
    }
    /**
     * Requests the permissions again and shows a prompt only when both fine and coarse location
     * are denied; holding either one is enough to construct the location helper with this
     * activity.
     */
    fun requestLocationPermission() {
            if (ContextCompat.checkSelfPermission(
                    this@PS_Aeps2FA,
                    ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this@PS_Aeps2FA,
                    ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                PermissionHelper.requestPermissions(this, PERMISSIONS, 1)
                showErrorDialog(this@PS_Aeps2FA, R.drawable.ic_fp_on, "Please allow location permission")
            } else {
                LocationFetcher(
                    this
                )
            }
        }

   /**
    * After the permission dialog, it retries location only if hasPermissions accepts the stored
    * PERMISSIONS array; otherwise nothing more happens here.
    */
   override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (hasPermissions(this@PS_Aeps2FA, PERMISSIONS)) {
            requestLocationPermission()
        }
    }

    /**
     * Returns a fixed PidOptions XML string with txnId placed in the CustOpts param. A missing
     * SHA256 provider surfaces as an unchecked RuntimeException wrapping NoSuchAlgorithmException.
     */
    fun buildPidOptions(txnId: String): String {
        return try {
            val md = MessageDigest.getInstance("SHA256")
            val token = md.digest("1000PYNNN".toByteArray())
            Base64.encodeToString(token, Base64.NO_WRAP)
            val pidOps = """<PidOptions ver="1.0" env="P"><Opts fCount="" fType="" iCount="" iType="" pCount="" pType="" format="" pidVer="2.0" timeout="" otp="" wadh="" posh="" /><CustOpts><Param name="txnId" value="$txnId"/><Param name="purpose" value="auth"/><Param name="language" value="en"/></CustOpts></PidOptions>"""
            pidOps
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Every success branch requires RESULT_OK and a non-null Intent. Any other result code skips
     * to the error dialogs at the end, worded for capture, info or other requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            var DeviceError = ""
            // First capture result: it stores PID_DATA, refreshes location if needed, builds the
            // confirmation text, HTML-encodes the PID, and then either starts the eKYC round or
            // shows the dialog.
            if (requestCode == captureRequestCode) {
                if (data != null) {
                    var result = data.extras
                    if (result != null) {
                        pidData = result.getString("PID_DATA", "")
                        // An empty PID stops the flow with a retry message, and the stored empty
                        // value stays in pidData.
                        if (pidData == "" || pidData.isEmpty()) {
                            showErrorDialog(
                                this@PS_Aeps2FA,
                                R.drawable.ic_fp_on, "Empty data capture , please try again"
                            )
                            return
                        }
                        // The location retry is attempted only when permissions are already
                        // granted; no new permission request is made from this branch.
                        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                            if (hasPermissions(this@PS_Aeps2FA, PERMISSIONS)) {
                                requestLocationPermission()
                            }
                        }

                        var message = ""
                        try {
                            if (authMode == "1") {
                                message = ("Please Confirm Registration\n                Aadhaar No : ${aadhaarNo}" + "\n                Mobile No : ${AppConfig.mobileNo}" + "\n                 ")
                            } else {
                                message = ("Please Confirm Authentication\n                Aadhaar No : ${aadhaarNo}" + "\n                Mobile No : ${AppConfig.mobileNo}" + "\n                 ")
                            }
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                            DeviceError = resources.getString(R.string.doesnt_save_ekycinfo)
                            showErrorDialog(this@PS_Aeps2FA, R.drawable.ic_fp_on, DeviceError)
                        }
                        // TextUtils.htmlEncode escapes <, >, &, ' and " so the PID XML can sit
                        // inside the RDCI element as text; for example, "<PidData>" becomes
                        // "&lt;PidData&gt;".
                        pidData = TextUtils.htmlEncode(pidData)
                        // eKYC mode shows a toast, checks the device choice, and launches the RD
                        // service info intent under spinnerRequestCode; it returns without showing
                        // a confirmation dialog.
                        if (ekycMode) {
                            Toast.makeText(
                                this@PS_Aeps2FA,
                                "Finger Captured Successfully, Please Wait To Capture Finger For EKYC",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Position 0 counts as no device selected, so the second round is
                            // blocked until a real device is chosen.
                            if (binding.spinnerDevice.selectedItemPosition == 0) {
                                showErrorDialog(this, R.drawable.ic_fp_on, "Please Select Device Type")
                                binding.spinnerDevice.requestFocus()
                                return
                            }
                            try {
                                val rdIntent = Intent("in.gov.uidai.rdservice.fp.INFO")
                                rdIntent.setPackage(devicePackage)
                                val intent =
                                    Intent.createChooser(rdIntent, "Select app for fingerprint capture")
                                startActivityForResult(intent, spinnerRequestCode)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        }

                        // The confirmation dialog shows the mode-specific message. Its
                        // KycTypeCallback gets 1 here, 0 after the second capture and 2 after a
                        // server response.
                        val builder = DialogBuilder(this@PS_Aeps2FA).apply {
                            setBackgroundColor(AppConfig.dialogColor)
                            setMessage(message)
                            setTitleColor(R.color.white)
                            setIcon(R.drawable.ic_instruction)
                            builder.setCancelable(true)
                            setTitle(getString(R.string.please_confirm))
                            setButtonColor(R.color.white)
                        }
                        builder.build()
                        builder.setCallback(KycTypeCallback(this, 1))
                        builder.show()
                    }
                }
            } else if (requestCode == infoRequestCode) {
                if (data != null) {
                    var result = data.extras
                    if (result != null) {
                        Log.i(
                            "", "onRDServiceInfoResponse: Device Info: \n" +
                                    "                    Device = ${result.getString("DEVICE_INFO", "")}" +
                                    "    \n                    RDService = ${
                                        result.getString(
                                            "RD_SERVICE_INFO",
                                            ""
                                        )
                                    }"
                        )
                        val rdInfo = result.getString("RD_SERVICE_INFO", "")
                        // Any RD_SERVICE_INFO containing NOTREADY stops the flow with the
                        // service-unavailable message.
                        if (rdInfo != null && rdInfo.contains("NOTREADY")) {
                            DeviceError = getString(R.string.rd_service_not_available)
                            showErrorDialog(this@PS_Aeps2FA, R.drawable.ic_fp_on, DeviceError)
                            return
                        }
                        val rdInfo1 = result.getString("RD_SERVICE_INFO", "")
                        // getString with a default returns null only when the key is present and
                        // mapped to null; null and empty both stop the flow.
                        if (rdInfo1 == null || rdInfo1 == "" || rdInfo1.isEmpty()) {
                            DeviceError = getString(R.string.rd_service_not_available)
                            showErrorDialog(this@PS_Aeps2FA, R.drawable.ic_fp_on, DeviceError)
                            return
                        }
                        // The first info response after opening the screen is skipped
                        if (isFirstInfo) {
                            isFirstInfo = false
                            return
                        }
                        // Builds the capture intent for the chosen device package and launches it
                        // through a chooser; any exception here is only logged.
                        try {
                            var capture = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            capture.setPackage(devicePackage)
                            val packageManager = packageManager
                            val activities = packageManager.queryIntentActivities(capture, 0x10000)
                            // Pass the device's additional_info block on as custom options
                            var programInfo = ""
                            try {
                                val deviceInfo = result.getString("DEVICE_INFO", "")
                                // Copies the inner text of the first additional_info element,
                                // skipping the 17 characters of the opening tag. For example,
                                // "<a><additional_info><Param/></additional_info></a>" yields
                                // "<Param/>". If the element is absent, the custom options stay
                                // empty.
                                if (deviceInfo.contains("<additional_info>")) {
                                    var index = deviceInfo.indexOf("<additional_info>")
                                    programInfo = deviceInfo.substring(index + 17)
                                    index = programInfo.indexOf("</additional_info>")
                                    programInfo = programInfo.substring(0, index)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The capture options are fixed, with an empty wadh, and the device's
                            // own additional_info block is passed through as CustOpts.
                            capture.putExtra("PID_OPTIONS", "${
                                """<PidOptions ver="1.0"><Opts fCount="1" fType="2" iCount="0" pCount="0" format="0" pidVer="2.0" timeout="10000" wadh="" posh="UNKNOWN" env="P" /><CustOpts>"""+programInfo+"""</CustOpts></PidOptions>"""}")
                            val intent: Intent =
                                Intent.createChooser(capture, "Select app for fingerprint capture")
                            startActivityForResult(intent, captureRequestCode)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Toast.makeText(this@PS_Aeps2FA, "b null ", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (requestCode == spinnerRequestCode) {
                if (data != null) {
                    dismissDialog()
                    var result = data?.extras
                    if (result != null) {
                        Log.i(
                            "", "onRDServiceInfoResponse: Device Info: \n" +
                                    "                    Device = ${result.getString("DEVICE_INFO", "")}" +
                                    "    \n                    RDService = ${
                                        result.getString(
                                            "RD_SERVICE_INFO",
                                            ""
                                        )
                                    }"
                        )
                        val rdInfo = result.getString("RD_SERVICE_INFO", "")
                        if (rdInfo != null && rdInfo.contains("NOTREADY")) {
                            DeviceError = getString(R.string.rd_service_not_available)
                            showErrorDialog(this@PS_Aeps2FA, R.drawable.ic_fp_on, DeviceError)
                            return
                        }
                        val rdInfo1 = result.getString("RD_SERVICE_INFO", "")
                        if (rdInfo1 == null || rdInfo1 == "" || rdInfo1.isEmpty()) {
                            DeviceError = getString(R.string.rd_service_not_available)
                            showErrorDialog(this@PS_Aeps2FA, R.drawable.ic_fp_on, DeviceError)
                            return
                        }
                        try {
                            val capture = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            capture.setPackage(devicePackage)
                            val packageManager = packageManager
                            val activities = packageManager.queryIntentActivities(capture, 0x10000)
                            // Pass the device's additional_info block on as custom options
                            var programInfo = ""
                            try {
                                val deviceInfo = result.getString("DEVICE_INFO", "")
                                if (deviceInfo.contains("<additional_info>")) {
                                    var index = deviceInfo.indexOf("<additional_info>")
                                    programInfo = deviceInfo.substring(index + 17)
                                    index = programInfo.indexOf("</additional_info>")
                                    programInfo = programInfo.substring(0, index)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            capture.putExtra(
                                "PID_OPTIONS",
                                "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" " +
                                        "timeout=\"10000\" wadh=\"18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=\" posh=\"UNKNOWN\" " +
                                        "env=\"P\" /><CustOpts>$programInfo</CustOpts></PidOptions>"
                            )
                            val intent: Intent =
                                Intent.createChooser(capture, "Select app for fingerprint capture")
                            // The result of this second capture comes back to the
                            // locationRequestCode branch below.
                            startActivityForResult(intent, locationRequestCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Toast.makeText(this@PS_Aeps2FA, "b null ", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (requestCode == locationRequestCode) {
                if (data != null) {

                    var result = data?.extras
                    if (result != null) {
                        secondPidData = result.getString("PID_DATA", "")
                        if (secondPidData == "" || secondPidData.isNullOrEmpty()) {
                            showErrorDialog(
                                this@PS_Aeps2FA,
                                R.drawable.ic_fp_on, "Empty data capture , please try again"
                            )
                            return
                        } else {
                            // Unlike the first capture branch, this one asks for missing
                            // permissions itself; when they are held, it calls
                            // startLocationUpdates.
                            if ((AppConfig.latitude == "" || AppConfig.longitude == "")) {
                                val permissions = arrayOf(
                                    ACCESS_COARSE_LOCATION,
                                    ACCESS_FINE_LOCATION,
                                )

                                if (!hasPermissions(this, permissions)) {
                                    PermissionHelper.requestPermissions(this, permissions, 1)
                                } else {
                                    startLocationUpdates()
                                }
                            }
                                // The mobile number here is taken from the on-screen text,
                                // trimmed, rather than from AppConfig.
                                var message = ""
                                try {
                                    if (authMode == "1") {
                                        message = ("Please Confirm Registration\n                Aadhaar No : ${aadhaarNo}" + "\n                Mobile No : ${binding.tvMobileNo.text.toString().trim()}" + "\n                 ")
                                    } else {
                                        message = ("Please Confirm Authentication\n                Aadhaar No : ${aadhaarNo}" + "\n                Mobile No : ${binding.tvMobileNo.text.toString().trim()}" + "\n                 ")
                                    }
                                } catch (e: NullPointerException) {
                                    e.printStackTrace()
                                    DeviceError = resources.getString(R.string.doesnt_save_ekycinfo)
                                    showErrorDialog(this@PS_Aeps2FA, R.drawable.ic_fp_on, DeviceError)
                                }
                                secondPidData = TextUtils.htmlEncode(secondPidData)
                                val builder = DialogBuilder(this@PS_Aeps2FA).apply {
                                    setBackgroundColor(AppConfig.dialogColor)
                                    setMessage(message)
                                    setTitleColor(R.color.white)
                                    setIcon(R.drawable.ic_instruction)
                                    builder.setCancelable(true)
                                    setTitle(getString(R.string.please_confirm))
                                    setButtonColor(R.color.white)
                                }
                                builder.build()
                                builder.setCallback(KycTypeCallback(this, 0))
                                builder.show()
                        }
                    }
                }
            } else if (requestCode == responseRequestCode) {
                if (data != null) {
                    var result = data?.extras
                    if (result != null) {
                        pidData = ""
                        pidData = result.getString("response", "")
                        if (pidData.length == 0) {  // if the response is empty
                            showErrorDialog(
                                this@PS_Aeps2FA,
                                R.drawable.ic_fp_on, "Empty data capture , please try again"
                            )
                            return
                        } else {
                            // parseRespFaceauth yields a pair of result code and detail, or null.
                            // On null, pidData is cleared and a parse-failure message is shown.
                            val resultData = AppConfigHolder.parseRespFaceauth(pidData)
                            var ResultCode = ""
                            var ResultDetail = ""
                            if (resultData != null) {
                                ResultCode = resultData.first
                                ResultDetail = resultData.second
                            } else {
                                pidData = ""
                                showErrorDialog(
                                    this@PS_Aeps2FA,
                                    R.drawable.ic_fp_on, "Failed to parse XML Data"
                                )
                                return
                            }

                            // Any code other than "0" clears pidData and shows the returned detail
                            // text as the error.
                            if (ResultCode != "0") {
                                pidData = ""
                                showErrorDialog(
                                    this@PS_Aeps2FA,
                                    R.drawable.ic_fp_on, ResultDetail
                                )
                                return
                            } else {
                                // Convert the string to a byte array using UTF-8 encoding
                                try {
                                    val utf8Bytes = pidData.toByteArray(charset("UTF-8"))
                                } catch (e: UnsupportedEncodingException) {
                                    e.printStackTrace()
                                }
                                var message = ""
                                try {
                                    if (authMode == "1") {
                                        message = ("Please Confirm Registration\n                            Aadhaar No : ${binding.tvAadhaarNo.text}" + "\n                            Mobile No : ${binding.tvMobileNo.text}" + "\n                             ")
                                    } else {
                                        message = ("Please Confirm Authentication\n                            Aadhaar No : ${binding.tvAadhaarNo.text}" + "\n                            Mobile No : ${binding.tvMobileNo.text}" + "\n                             ")
                                    }
                                } catch (e: NullPointerException) {
                                    e.printStackTrace()
                                    DeviceError = resources.getString(R.string.doesnt_save_ekycinfo)
                                    showErrorDialog(this@PS_Aeps2FA, R.drawable.ic_fp_on, DeviceError)
                                }
                                // The response string is HTML-encoded like the captured PID, so it
                                // can be embedded as RDCI text by sendKycRequest.
                                pidData = TextUtils.htmlEncode(pidData)
                                val builder = DialogBuilder(this@PS_Aeps2FA).apply {
                                    setBackgroundColor(AppConfig.dialogColor)
                                    setMessage(message)
                                    setTitleColor(R.color.white)
                                    setIcon(R.drawable.ic_instruction)
                                    builder.setCancelable(true)
                                    setTitle(getString(R.string.please_confirm))
                                    setButtonColor(R.color.white)
                                }
                                builder.build()
                                builder.setCallback(KycTypeCallback(this, 2))
                                builder.show()
                            }
                        }
                    }
                }
            } else if (requestCode == 999) {
                if (data != null) {
                    val response = data.getBooleanExtra("status", false)
                    val responseCode = data.getIntExtra("response", 0)
                    val responseMessage = data.getStringExtra("message") ?: ""
                    if (response) {
                        showErrorDialog(this, R.drawable.ic_success, responseMessage!!)
                    }
                    sendMouUpdate(responseCode, responseMessage!!, response)
                } else {
                    sendMouUpdate(1, "Empty Data", false)
                }
            }
        } else {
            if (requestCode == captureRequestCode) {
                showErrorDialog(
                    this@PS_Aeps2FA,
                    R.drawable.ic_fp_on, "Fingerprint capture failed! , please try again"
                )
            } else if (requestCode == infoRequestCode) {
                showErrorDialog(
                    this@PS_Aeps2FA,
                    R.drawable.ic_fp_on, "Service Discovery Failed! , please try again"
                )
            } else {
                showErrorDialog(
                    this@PS_Aeps2FA,
                    R.drawable.ic_fp_on, "Something went wrong! , please try again"
                )
            }
        }
    }

    /**
     * Builds a SOAP body fragment for PSAadharpay_Checkout on Otherservice.asmx. pidData and
     * secondPidData must already be HTML-encoded, because they are inserted as element text
     * without further escaping. The Aadhaar and mobile values come from the screen.
     */
    fun sendKycRequest(kycType: String) {

        if (authMode == "1") {
            // Mode "1" sends MT 46 with a single PID block, and its response goes to
            // ResponseHandler with the chosen KYC type.
            val uid = "<REQTYPE>PSACO</REQTYPE>" +
                    "<MT>46</MT>" +
                    "<UID>${binding.tvAadhaarNo.text}</UID>" +
                    "<BIIN></BIIN>" +
                    "<BNM></BNM>" +
                    "<AMT></AMT>" +
                    "<RDCI>" + pidData + "</RDCI>" +
                    "<LAT>${AppConfig.latitude} </LAT>" +
                    "<LNG>${AppConfig.longitude}</LNG>" +
                    "<CUMOBILENO>${binding.tvMobileNo.text}</CUMOBILENO>" +
                    "<KYCTYP>${kycType}</KYCTYP>"
            sendSoapRequestWithMethod(
                this@PS_Aeps2FA,
                uid,
                "PSAadharpay_Checkout",
                "Otherservice.asmx",
                ResponseHandler(10, this, kycType)
            )
        } else if (authMode == "4") {
            // Mode "4" sends MT 47 with both the first PID (RDCI) and the eKYC PID (ERDCI), and it
            // is answered through Aeps2FAResponseHandler with 0.
            val uid = "<REQTYPE>PSACO</REQTYPE>" +
                    "<MT>47</MT>" +
                    "<UID>${binding.tvAadhaarNo.text}</UID>" +
                    "<BIIN></BIIN>" +
                    "<BNM></BNM>" +
                    "<AMT></AMT>" +
                    "<RDCI>" + pidData + "</RDCI>" +
                    "<ERDCI>" + secondPidData + "</ERDCI>" +
                    "<LAT>${AppConfig.latitude} </LAT>" +
                    "<LNG>${AppConfig.longitude}</LNG>" +
                    "<CUMOBILENO>${binding.tvMobileNo.text}</CUMOBILENO>" +
                    "<KYCTYP>${kycType}</KYCTYP>"
            sendSoapRequestWithMethod(
                this@PS_Aeps2FA,
                uid,
                "PSAadharpay_Checkout",
                "Otherservice.asmx",
                Aeps2FAResponseHandler(this, 0)
            )
        } else {
            // Every other mode sends MT 47 with only the first PID, and it is answered through
            // Aeps2FaCallback.
            val uid = "<REQTYPE>PSACO</REQTYPE>" +
                    "<MT>47</MT>" +
                    "<UID>${binding.tvAadhaarNo.text}</UID>" +
                    "<BIIN></BIIN>" +
                    "<BNM></BNM>" +
                    "<AMT></AMT>" +
                    "<RDCI>" + pidData + "</RDCI>" +
                    "<LAT>${AppConfig.latitude} </LAT>" +
                    "<LNG>${AppConfig.longitude}</LNG>" +
                    "<CUMOBILENO>${binding.tvMobileNo.text}</CUMOBILENO>" +
                    "<KYCTYP>${kycType}</KYCTYP>"
            sendSoapRequestWithMethod(
                this@PS_Aeps2FA,
                uid,
                "PSAadharpay_Checkout",
                "Otherservice.asmx",
                Aeps2FaCallback(this, 0)
            )
        }
    }

    /**
     * Reports an onboarding outcome to PSAadharpay_MemberOnboardUpdate. Only msg is HTML-encoded,
     * so "A&B" is sent as "A&amp;B", while refNo and requestXml are inserted as they are.
     */
    fun sendMouUpdate(code: Int, msg: String, status: Boolean) {
        val url = "<REQTYPE>PSAMOU</REQTYPE>" +
                "<STATUS>${status}</STATUS>" +
                "<RC>${code}</RC>" +
                "<MSG>${TextUtils.htmlEncode(msg)}</MSG>" +
                "<REFNO>${refNo}</REFNO>" +
                "<REQUEST>${requestXml}</REQUEST>"
        sendSoapRequestWithMethod(
            this,
            url,
            "PSAadharpay_MemberOnboardUpdate",
            "Otherservice.asmx",
            Aeps2FAResponseHandler(this, 1)
        )
    }

    /**
     * Works on the activity passed in rather than on this. Status 0 opens the Aadhaar Pay screen
     * when pageName matches its title resource and the AEPS screen otherwise; any other status
     * shows STMSG.
     */
    fun handleAepsResponse(activity: PS_Aeps2FA, data: JSONObject) {
        try {
            // getInt and getString throw JSONException when STCODE or STMSG is missing or of the
            // wrong type. The catch then shows the exception message, and the progress dialog
            // stays open because dismissDialog has not run yet.
            val stsCode = data.getInt("STCODE")
            val stsMsg = data.getString("STMSG")
            activity.dismissDialog()
            if (stsCode == 0) {
                if (activity.pageName == activity.resources.getString(R.string.title_ps_aadhaar_pay)) {
                    activity.startActivity(Intent(activity, PsAadharPayActivity::class.java))
                    activity.overridePendingTransition(R.anim.left_out, R.anim.right_in)
                    activity.finish()
                } else {
                    activity.startActivity(Intent(activity, PSAeps::class.java))
                    activity.overridePendingTransition(R.anim.left_out, R.anim.right_in)
                    activity.finish()
                }
            } else {
                val errorDialogTitle = R.drawable.ic_fp_on
                showErrorDialog(activity, errorDialogTitle, stsMsg)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            val errorDialogTitle = R.drawable.ic_fp_on
            showErrorDialog(activity, errorDialogTitle, e.message.toString())
        }
    }

    /**
     * Back navigation returns to HomeActivity with CLEAR_TOP and a "backpage" extra of "home",
     * then finishes this screen instead of calling the default back handling.
     */
    override fun onBackPressed() {
        val backIntent = Intent(this, HomeActivity::class.java)
        backIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        backIntent.putExtra("backpage", "home")
        startActivity(backIntent)
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
        finish()
    }

    override fun onPermissionsAccepted(accepted: java.util.ArrayList<*>) {
    }
}
