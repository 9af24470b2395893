/*
 * Runs the Aadhaar two-factor authentication screen: it reads the Aadhaar number and related
 * extras from the launching intent, fills two spinners, tracks the device location, and drives the
 * biometric capture round-trips. Results come back through onActivityResult. An RD-service info
 * result (fingerprint or face info code) is turned into a PidOptions capture request, and the
 * capture result then sets pidData or ekycPidData. A confirmation dialog then hands off to
 * DeviceAuthTask. Location fixes are written into AppConfig as strings, and both onCreate and the
 * capture handlers check those strings to decide whether to ask for location again.
 */
package com.seltafen

import app.hotel.rooms.StringFilterAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.network.ServiceAnswerCallback
import dordalor.callbacks.SpinnerSelectionListener2
import dordalor.callbacks.SpinnerSelectionListener3
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import app.core.RechargeActivity
import databinding.ActivityIpAeps2faBinding
import dialogs.AlertDialogBuilder as DialogBuilder
import app.listeners.FaceCaptureListener as ClickActionListener
import app.listeners.DeviceAuthTask
import looper.AppConfig
import permissions.PermissionHelper
import app.aeps.HtmlUtils
import util.AppConfigHolder

/**
 * Registers itself as the LocationListener in requestLocation, so onDestroy must remove those
 * updates.
 */
class IP_Aeps2FA : RechargeActivity(), LocationListener {
    /**
     * Values from aeps_tfas_value_array_list, index-aligned with the labels shown in
     * spinnerSecond.
     */
    lateinit var items: Array<String?>
    /**
     * Assigned only in onCreate, and only when AppConfig has a blank latitude or longitude; the
     * capture handlers read it under that same blank-coordinate condition.
     */
    private lateinit var PERMISSIONS: Array<String>
    /**
     * Set on each requestLocation call; when false, requestLocation shows the settings dialog and
     * returns without registering any provider.
     */
    var gpsEnabled: Boolean = false
    /**
     * Holds the network last-known fix; the GPS request runs only while this is still null after
     * the network step.
     */
    private var lastLocation: Location? = null

    // Location params
    private var latitude = 0.0
    /**
     * Latitude and longitude are written both from the last-known fix and from each
     * onLocationChanged callback.
     */
    private var longitude = 0.0
    /**
     * Updated only from a last-known fix in requestLocation, never from onLocationChanged.
     */
    private var accuracy = 0.0

    /**
     * The property would otherwise compile to a JVM getBinding() that clashes with the explicit
     * getBinding() below, so the accessors are renamed to viewBinding.
     */
    @get:JvmName("viewBinding") @set:JvmName("viewBinding")
    lateinit var binding: ActivityIpAeps2faBinding;

    /**
     * Explicit accessor that returns the same inflated binding; it is valid only after onCreate
     * has set it.
     */
    fun getBinding(): ActivityIpAeps2faBinding = binding
    /**
     * Null until requestLocation first runs, which is why onDestroy uses a safe call.
     */
    private var locationManager: LocationManager? = null

    /**
     * Nothing in this class writes it; whatever value it holds when an RD info result arrives
     * becomes the package of the capture intent.
     */
    var rdServicePackage = ""
    /**
     * The fingerprint info code is answered by launching a capture under fingerprintRequestCode;
     * the face info code is answered under faceRequestCode.
     */
    val rdServiceInfoRequestCode: Int = 7006
    private val fingerprintRequestCode: Int = 7000

    /**
     * Its failure result is not matched by name in the failure branch, so it gets the generic
     * error message.
     */
    val faceRdServiceInfoRequestCode = 7007
    private val faceRequestCode = 7001

    /**
     * Holds the fingerprint PID XML or the face-auth "response" text, HTML-encoded just before the
     * confirmation dialog; it is cleared when parsing fails or the response code is not "0".
     */
    var pidData: String = ""
    /**
     * Filled only by the faceRequestCode result and HTML-encoded before the follow-up capture
     * dialog; pidData is left untouched.
     */
    var ekycPidData: String = ""
    /**
     * Shown in tvAadhaar and repeated in both confirmation messages.
     */
    var aadhaarNo = ""
    var tfas = ""
    /**
     * When non-empty, it is shown in an error-style dialog as soon as the screen opens.
     */
    var message = ""

    var spinnerItems: ArrayList<String> = ArrayList()

    /**
     * Inserted as the wadh attribute only in the face-route PidOptions; the fingerprint route
     * sends an empty wadh.
     */
    private var epidWrapper = ""
    var bioRef = ""

    // Minimum distance (m) and time (ms) between location updates
    private val minDistanceM: Long = 10
    /**
     * One minute and 10 metres; requestLocation passes both to each provider registration, with
     * the distance converted to Float.
     */
    private val minTimeMs: Long = 60000

    /**
     * Its result carries the payload under the "response" extra, which is parsed by
     * AppConfigHolder.parseRespFaceauth.
     */
    val authRequestCode = 100
    // The KYC type codes, parallel to the KYC type spinner
    val kycTypeIdArray: Array<String?> get() = items

    /**
     * Every intent extra below is dereferenced with !!, so starting this screen without any one of
     * them throws before the layout is usable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIpAeps2faBinding.inflate(this.layoutInflater)
        setUpWithView(binding.root)
        showTitleWithHome(resources.getString(R.string.txt_aeps_two__factor_authentication))

        // The settings icon and the main button both use ClickActionListener, built with different
        // integer arguments (0 here, 1 for binding.button).
        ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        ivSettings.setOnClickListener(ClickActionListener(this, 0))


        val bdl = this.intent
        aadhaarNo = bdl.getStringExtra("AANO")!!
        tfas = bdl.getStringExtra("TFAS")!!
        bdl.getStringExtra("pagename")!!
        message = bdl.getStringExtra("MSG")!!
        epidWrapper = bdl.getStringExtra("EPIDW")!!
        bioRef = bdl.getStringExtra("BIOREF")!!

        // Labels and values come from two separate resources; spinnerSecond shows the labels and
        // items keeps the matching values.
        val tfasArray = resources.getStringArray(R.array.aeps_tfas_array_list)
        items = resources.getStringArray(R.array.aeps_tfas_value_array_list)

        // The message check runs before the text views are filled, so the dialog can appear over a
        // half-populated screen.
        if (message.isNotEmpty()) {
            showErrorDialog(this, R.drawable.ic_iris_b_logo, message)
        }
        binding.tvAadhaar.text = aadhaarNo
        binding.tvMobile.text = AppConfig.mobileNo


        // Maps each operator display name to its value by index; the value array must be at least
        // as long as the name array or the loop throws.
        val operatorMap = HashMap<String, String>()
        val operatorArray = resources.getStringArray(R.array.aeps_operator_array_list)
        val operatorValueArray = resources.getStringArray(R.array.aeps_operator_value_array_list)


        // Kept as a field so the list the first spinner adapter uses can be read later.
        spinnerItems = ArrayList(listOf(*operatorArray))
        for (i in operatorArray.indices) {
            operatorMap.put(operatorArray[i], operatorValueArray[i])

        }


        // Setup spinners
        val adapter1 = StringFilterAdapter(
            this,
            spinnerItems as java.util.ArrayList<kotlin.String?>,
            3
        )
        // Both adapters get the same trailing argument of 3.
        binding.spinnerFirst.adapter = adapter1

        val adapter = StringFilterAdapter(
            this,
            ArrayList(listOf(*tfasArray)),
            3
        )
        binding.spinnerSecond.adapter = adapter


        // Permissions and location are requested only when either stored coordinate is blank;
        // otherwise the earlier fix in AppConfig is reused.
        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
            PERMISSIONS = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // If permission is missing, it is requested with request code 1 and no location is
            // fetched here; if it is already granted, the fetch starts at once.
            if (!hasPermissions(this, PERMISSIONS)) {
                PermissionHelper.requestPermissions(
                    this, PERMISSIONS,
                    1
                )
            } else requestLocation()
        }

        /** Second spinner selection listener */
        binding.spinnerSecond.onItemSelectedListener = SpinnerSelectionListener2(this, 7)


        // Spinner selection listener
        binding.spinnerFirst.onItemSelectedListener = SpinnerSelectionListener3(6, this, operatorMap)


        // aeps list button click
        binding.button.setOnClickListener(ClickActionListener(this, 1))
    }

    //on activity result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatch first on resultCode, then on requestCode; five codes are handled on RESULT_OK,
        // and on failure only three get specific messages.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == fingerprintRequestCode) {
                if (data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        // Bundle.getString with a default returns "" when the key is absent, so
                        // the empty check below covers a missing PID_DATA.
                        pidData = bundle.getString("PID_DATA", "")
                        if (pidData != null && pidData != "") {
                            // A case-insensitive search of the raw PID text for "device not ready"
                            // stops the flow before any confirmation.
                            if (pidData.contains("device not ready", true)) {
                                showErrorDialog(
                                    this,
                                    R.drawable.ic_alert,
                                    "Device not Ready"
                                )
                            } else {
                                // Tries once more for a location fix before submission if
                                // coordinates are still blank and permission is granted.
                                if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                                    if (hasPermissions(this, PERMISSIONS)) {
                                        requestLocation()
                                    }
                                }
                                // The message is built before encoding, and only the Aadhaar and
                                // mobile numbers vary in it.
                                var strMsg = ""
                                try {
                                    strMsg =
                                        "Please Confirm Authentication\n" +
                                                "                Aadhaar No : " + aadhaarNo + "\n" +
                                                "                Mobile No : " + AppConfig.mobileNo + "\n" +
                                                "                 "
                                } catch (e: NullPointerException) {
                                    e.printStackTrace()
                                    val strErr: String = resources.getString(R.string.msg_failed)
                                    showErrorDialog(this, R.drawable.ic_alert, strErr)
                                }
                                // Escapes XML metacharacters so the PID travels as text, e.g.
                                // "<PidData>" becomes "&lt;PidData&gt;".
                                pidData = TextUtils.htmlEncode(pidData)

                                val dialog = DialogBuilder(this)
                                dialog.setTitle(AppConfig.appTitle)
                                dialog.setMessage(strMsg)
                                dialog.setMessageColor(R.color.black)
                                dialog.setIconRes(R.drawable.ic_iris_b_logo)
                                dialog.alertDialogBuilder.setCancelable(true)
                                dialog.setPositiveText(getString(R.string.str_submit))
                                dialog.setPositiveColor(R.color.black)
                                dialog.buildLayout()
                                // The fingerprint confirmation uses DeviceAuthTask with 2; the
                                // face EKYC step uses 1 and the face-auth response uses 0.
                                dialog.setPositiveListener(DeviceAuthTask(this, 2))
                                dialog.show()

                            }
                        } else {
                            showErrorDialog(
                                this,
                                R.drawable.ic_alert,
                                "Empty data capture , please try again"
                            )
                        }
                    }
                }
            } else if (requestCode == faceRequestCode) {
                if (data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        // The face capture result is stored separately from pidData, so a later
                        // fingerprint capture does not overwrite it.
                        ekycPidData = bundle.getString("PID_DATA", "")
                        if (ekycPidData != null && ekycPidData != "") {
                            if (ekycPidData.contains("device not ready", true)) {
                                showErrorDialog(
                                    this,
                                    R.drawable.ic_alert,
                                    "Device not Ready"
                                )
                            } else {
                                if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                                    if (hasPermissions(this, PERMISSIONS)) {
                                        requestLocation()
                                    }
                                }
                                ekycPidData = TextUtils.htmlEncode(ekycPidData)
                                try {
                                    val dialog = DialogBuilder(this)
                                    dialog.setTitle(AppConfig.appTitle)
                                    // The dialog asks for a second capture; its positive button
                                    // goes through DeviceAuthTask with 1 rather than submitting.
                                    dialog.setMessage("EKYC biometric data captured successfully, please capture again for the 2FA process")
                                    dialog.setMessageColor(R.color.green)
                                    dialog.setIconRes(R.drawable.ic_done)
                                    dialog.alertDialogBuilder.setCancelable(true)
                                    dialog.setPositiveText("Capture")
                                    dialog.setPositiveColor(R.color.green)
                                    dialog.buildLayout()
                                    dialog.setPositiveListener(DeviceAuthTask(this, 1))
                                    dialog.show()

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            showErrorDialog(
                                this,
                                R.drawable.ic_alert,
                                "Empty data capture , please try again"
                            )
                        }
                    }
                }
            } else if (requestCode == rdServiceInfoRequestCode) {
                //set rd service for fp device info
                if (data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        Log.i(
                            "",
                            "onRDServiceInfoResponse: Device Info: \n" +
                                    "                    Device = " + bundle.getString(
                                "DEVICE_INFO",
                                ""
                            ) + "    \n" +
                                    "                    RDService = " + bundle.getString(
                                "RD_SERVICE_INFO",
                                ""
                            )
                        )
                        // The match is case-sensitive: only the exact "NOTREADY" text counts as a
                        // device-not-ready report.
                        val rdServiceInfoDoc = bundle.getString("RD_SERVICE_INFO", "")
                        if (rdServiceInfoDoc != null && rdServiceInfoDoc.contains(
                                "NOTREADY",
                                false
                            )
                        ) {
                            val strErr: String = getString(R.string.msg_device_notready)
                            showErrorDialog(this, R.drawable.ic_alert, strErr)
                        } else {
                            // The same key is read again; an empty value means no RD service info
                            // was returned and the msg_packagefplist error is shown.
                            val info = bundle.getString("RD_SERVICE_INFO", "")
                            if (info != null && info != "") {
                                try {
                                    val rd = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                                    rd.setPackage(rdServicePackage)
                                    packageManager.queryIntentActivities(
                                        rd,
                                        PackageManager.MATCH_DEFAULT_ONLY
                                    )

                                    // Starts empty; if DEVICE_INFO has no additional_info element,
                                    // CustOpts ends up empty.
                                    var deviceInfo = ""
                                    try {
                                        val doc = bundle.getString("DEVICE_INFO", "")
                                        try {
                                            if (doc.contains(
                                                    "<additional_info>",
                                                    false
                                                )
                                            ) {
                                                // The 17 skips the length of "<additional_info>"
                                                // itself, e.g.
                                                // "<additional_info>X</additional_info>" yields
                                                // "X</additional_info>" first.
                                                deviceInfo = doc.substring(
                                                    doc.indexOf(
                                                        "<additional_info>"
                                                    ) + 17
                                                )
                                                try {
                                                    // Cuts off the closing tag, leaving "X"; if the
                                                    // closing tag is missing, indexOf gives -1,
                                                    // substring throws, and the tail after the opening
                                                    // tag is kept.
                                                    deviceInfo = deviceInfo.substring(
                                                        0, deviceInfo.indexOf(
                                                            "</additional_info>"
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        } catch (e: Exception) {
                                            // If the outer extraction throws, the whole
                                            // DEVICE_INFO text is used as the custom options
                                            // instead.
                                            deviceInfo = doc
                                            e.printStackTrace()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // Capture options with an empty wadh; deviceInfo is placed
                                    // inside CustOpts unescaped, so its markup becomes part of the
                                    // XML.
                                    rd.putExtra(
                                        "PID_OPTIONS",
                                        "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\" /><CustOpts>" + deviceInfo + "</CustOpts></PidOptions>"
                                    )
                                    val chooser = Intent.createChooser(
                                        rd,
                                        "Select app for fingerprint capture"
                                    )
                                    // Whichever app is picked in the chooser, its result returns
                                    // under fingerprintRequestCode and goes through the PID_DATA
                                    // branch above.
                                    startActivityForResult(chooser, fingerprintRequestCode)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                val strErr: String = getString(R.string.msg_packagefplist)

                                showErrorDialog(this, R.drawable.ic_alert, strErr)
                            }
                        }
                    } else {
                        // Reached when the RD info result carries no extras bundle at all.
                        Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (requestCode == faceRdServiceInfoRequestCode) {
                //set rd service for fp device info
                if (data != null) {
                    // Mirrors the fingerprint info branch, apart from the wadh value and the
                    // request code used for the capture.
                    val bundle = data.extras
                    if (bundle != null) {
                        Log.i(
                            "",
                            "onRDServiceInfoResponse: Device Info: \n" +
                                    "                    Device = " + bundle.getString(
                                "DEVICE_INFO",
                                ""
                            ) + "    \n" +
                                    "                    RDService = " + bundle.getString(
                                "RD_SERVICE_INFO",
                                ""
                            )
                        )
                        // The same case-sensitive "NOTREADY" check as the fingerprint route.
                        val rdServiceInfoDoc = bundle.getString("RD_SERVICE_INFO", "")
                        if (rdServiceInfoDoc != null && rdServiceInfoDoc.contains(
                                "NOTREADY",
                                false
                            )
                        ) {

                            val strErr: String = getString(R.string.msg_device_notready)
                            showErrorDialog(this, R.drawable.ic_alert, strErr)
                        } else {
                            val info = bundle.getString("RD_SERVICE_INFO", "")
                            if (info != null && info != "") {
                                try {
                                    val rd = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                                    rd.setPackage(rdServicePackage)
                                    packageManager.queryIntentActivities(
                                        rd,
                                        PackageManager.MATCH_DEFAULT_ONLY
                                    )

                                    var deviceInfo = ""
                                    try {
                                        val doc = bundle.getString("DEVICE_INFO", "")
                                        try {
                                            if (doc.contains(
                                                    "<additional_info>",
                                                    false
                                                )
                                            ) {
                                                // Same extraction as above: skip the 17-character
                                                // opening tag, then cut at the closing tag.
                                                deviceInfo = doc.substring(
                                                    doc.indexOf(
                                                        "<additional_info>"
                                                    ) + 17
                                                )
                                                try {
                                                    deviceInfo = deviceInfo.substring(
                                                        0, deviceInfo.indexOf(
                                                            "</additional_info>"
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        } catch (e: Exception) {
                                            deviceInfo = doc
                                            e.printStackTrace()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // The only difference from the fingerprint options is that
                                    // epidWrapper is spliced unescaped into the wadh attribute.
                                    rd.putExtra(
                                        "PID_OPTIONS",
                                        "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"" + epidWrapper + "\" posh=\"UNKNOWN\" env=\"P\" /><CustOpts>" + deviceInfo + "</CustOpts></PidOptions>"
                                    )
                                    val chooser =
                                        Intent.createChooser(
                                            rd,
                                            "Select app for fingerprint capture"
                                        )
                                    // The capture result is routed to faceRequestCode, which fills
                                    // ekycPidData.
                                    startActivityForResult(chooser, faceRequestCode)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                val strErr: String = getString(R.string.msg_packagefplist)
                                showErrorDialog(this, R.drawable.ic_alert, strErr)
                            }
                        }
                    } else {
                        Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (requestCode == authRequestCode) {
                if (data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        // Cleared first so a missing "response" leaves it empty and triggers the
                        // empty-capture message.
                        pidData = ""
                        pidData = bundle.getString("response", "")
                        if (pidData.isEmpty()) {
                            showErrorDialog(
                                this,
                                R.drawable.ic_alert,
                                "Empty data capture , please try again"
                            )
                        } else {
                            // Null means the text could not be parsed; otherwise first is the
                            // response code and second is the message.
                            val xmlData = AppConfigHolder.parseRespFaceauth(pidData)
                            if (xmlData != null) {
                                val responseCode = xmlData.first
                                val responseMessage = xmlData.second
                                // Only the code "0" continues to confirmation; any other code
                                // clears pidData and shows the returned message, which must be
                                // non-null.
                                if ("0" != responseCode) {
                                    pidData = ""
                                    showErrorDialog(this, R.drawable.ic_alert, responseMessage!!)
                                } else {
                                    var strMsg = ""
                                    try {
                                        strMsg =
                                            "Please Confirm Authentication\n" +
                                                    "                Aadhaar No : " + aadhaarNo +
                                                    "\n" + "                Mobile No : " +
                                                    AppConfig.mobileNo +
                                                    "\n                 "
                                    } catch (e: NullPointerException) {
                                        e.printStackTrace()
                                        val strErr: String = resources.getString(R.string.msg_failed)
                                        showErrorDialog(this, R.drawable.ic_alert, strErr)
                                    }
                                    // Encoded only after the code check, so parsing sees the raw
                                    // response text.
                                    pidData = TextUtils.htmlEncode(pidData)

                                    val dialog = DialogBuilder(this)
                                    dialog.setTitle(AppConfig.appTitle)
                                    dialog.setMessage(strMsg)
                                    dialog.setMessageColor(R.color.black)
                                    dialog.setIconRes(R.drawable.ic_iris_b_logo)
                                    dialog.alertDialogBuilder.setCancelable(true)
                                    dialog.setPositiveText(getString(R.string.str_submit))
                                    dialog.setPositiveColor(R.color.black)
                                    dialog.buildLayout()
                                    dialog.setPositiveListener(DeviceAuthTask(this, 0))
                                    dialog.show()
                                }
                            } else {
                                pidData = ""
                                showErrorDialog(
                                    this,
                                    R.drawable.ic_alert,
                                    "Failed to parse XML Data"
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // On cancel or failure, faceRequestCode and faceRdServiceInfoRequestCode fall through
            // to the generic message.
            if (requestCode == fingerprintRequestCode) {
                showErrorDialog(this, R.drawable.ic_alert, "Fingerprint capture failed! , please try again")
            } else if (requestCode == rdServiceInfoRequestCode) {
                showErrorDialog(this, R.drawable.ic_alert, "Service Discovery Failed! , please try again")
            } else if (requestCode == authRequestCode) {
                showErrorDialog(this, R.drawable.ic_alert, "Face Captured Failed , please try again")
            } else {
                showErrorDialog(
                    this,
                    R.drawable.ic_alert,
                    "Something went wrong! , please try again"
                )
            }
        }
    }

    /**
     * Shows progress, then POSTs CData as a body parameter to the IPAEPS handler with the query
     * string Method=26 appended after the joined path; the reply string goes to
     * ServiceAnswerCallback built with 19.
     */
    fun submitCData(CData: String?) {
        showProgress(this)
        AndroidNetworking
            .post(
                HtmlUtils.concatTwo(
                    siteUrl,
                    "Web/Handlers/IPAEPS.ashx?"
                ) + "Method=26"
            )
            .setPriority(Priority.MEDIUM)
            .addBodyParameter("CData", CData)
            .setContentType("application/text")
            .build()
            .getAsString(ServiceAnswerCallback(this, 19))
    }

    /**
     * Returns to HomeActivity instead of the previous screen, with CLEAR_TOP and backpage=home,
     * then finishes this activity with a slide animation.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.anim_slide_in_right_top, R.anim.anim_slide_out_right)
        finish()
    }

    /**
     * Coordinates are written as Double strings, e.g. 12.5 becomes "12.5", so the blank checks
     * elsewhere stop requesting once any fix arrives.
     */
    override fun onLocationChanged(location: Location) {
        longitude = location.longitude
        latitude = location.latitude
        var loc = latitude.toString()
        AppConfig.latitude = loc
        AppConfig.longitude = longitude.toString()
    }

    /**
     * Provider enable and disable events only pass through to the interface defaults.
     */
    override fun onProviderEnabled(provider: String) {
        super.onProviderEnabled(provider)
    }

    override fun onProviderDisabled(provider: String) {
        super.onProviderDisabled(provider)
    }

    /**
     * All failures, including a SecurityException from registering without location permission,
     * are swallowed by the outer catch, leaving the coordinates unchanged.
     */
    fun requestLocation() {
        try {
            locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled: Boolean =
                locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // When GPS is off, even an enabled network provider is not used; the user is sent to
            // the settings prompt instead.
            if (!gpsEnabled) {
                showGpsSettingsDialog()
                return
            }
            // The network provider goes first, and its last-known fix, if any, is copied into the
            // fields and AppConfig straight away.
            if (isNetworkEnabled) {
                locationManager!!.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    minTimeMs,
                    minDistanceM.toFloat(),
                    this
                )
                if (locationManager != null) {
                    lastLocation =
                        locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    if (lastLocation != null) {
                        latitude = lastLocation!!.latitude
                        longitude = lastLocation!!.longitude
                        accuracy = lastLocation!!.accuracy.toDouble()
                        AppConfig.longitude = longitude.toString()
                        AppConfig.latitude = latitude.toString()
                        AppConfig.accuracy = accuracy.toString()
                    }
                }
            }
            // GPS is registered only when the network step produced no last-known location.
            if (gpsEnabled && lastLocation == null) {
                locationManager!!.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    minTimeMs,
                    minDistanceM.toFloat(),
                    this
                )
                if (locationManager != null) {
                    lastLocation =
                        locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!
                    latitude = lastLocation!!.latitude
                    longitude = lastLocation!!.longitude
                    accuracy = lastLocation!!.accuracy.toDouble()
                    AppConfig.longitude = longitude.toString()
                    AppConfig.latitude = latitude.toString()
                    AppConfig.accuracy = accuracy.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The positive button opens the system location settings; nothing here re-runs requestLocation
     * when the user comes back.
     */
    private fun showGpsSettingsDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("GPS settings")
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?")
        alertDialog.setPositiveButton(
            "Settings"
        ) { dialog, which ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            this.startActivity(intent)
        }
        alertDialog.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel() }
        alertDialog.show()
    }

    /**
     * Batched location deliveries are passed to the interface default.
     */
    override fun onLocationChanged(locations: MutableList<Location>) {
        super.onLocationChanged(locations)
    }

    override fun onDestroy() {
        // Unregisters this activity from location updates before teardown; a no-op when
        // requestLocation never ran.
        locationManager?.removeUpdates(this)
        super.onDestroy()
    }

}
