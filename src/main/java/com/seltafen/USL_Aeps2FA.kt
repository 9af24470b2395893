/*
 * Handles agent two-factor authentication by Aadhaar fingerprint. onCreate builds the view binding
 * by hand and reads the AANO and TFAS extras. It fills the mode spinner and starts location work
 * when AppConfig has no coordinates. Location fixes are copied into AppConfig. onActivityResult
 * runs three flows: an RD service discovery reply launches the fingerprint capture intent, a
 * capture reply escapes the PID data and shows a confirm dialog, and a request-999 reply is
 * reported to the server through sendOnboardUpdate. Clicks go to Aeps2FAClickListener with codes 0
 * to 2.
 */
package com.seltafen

import app.callbacks2.DialogDismissListener
import app.core.CancelClickListener
import app.core.DialogActionListener
import app.core.RechargeActivity
import app.hotel.rooms.StringFilterAdapter
import views.ViewFinder
import dordalor.callbacks.SpinnerSelectionListener3
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import databinding.AadhaarpayaepsuslmchLayoutBinding
import app.listeners.ResponseHandler2
import handlers.Aeps2FAClickListener
import java.util.ArrayList
import java.util.HashMap
import looper.AppConfig
import permissions.PermissionHelper
import dialogs.AlertDialogBuilder as DialogBuilder

class USL_Aeps2FA : RechargeActivity(), LocationListener {
    var gpsEnabled: Boolean = false
    var lastLocation: Location? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var accuracy: Double = 0.0
    lateinit var locationManager: LocationManager
    lateinit var PERMISSIONS: Array<String>
    /**
     * The JVM accessors are renamed to viewBinding so they do not clash with the explicit
     * getBinding() below, which would otherwise have the same JVM signature as the property
     * getter.
     */
    @get:JvmName("viewBinding") @set:JvmName("viewBinding")
    lateinit var binding: AadhaarpayaepsuslmchLayoutBinding

    fun getBinding(): AadhaarpayaepsuslmchLayoutBinding = binding

    // The 2FA state handed in (TFAS)
    val twoFactorStatus: String get() = authFlag
    var rdServicePackage: String = ""
    /**
     * Both request codes are matched in onActivityResult; the service-discovery reply is expected
     * under 7006 and the capture reply under 7000.
     */
    val serviceInfoRequestCode = 7006
    val fingerprintRequestCode = 7000

    var pidData: String = ""
    /**
     * When true, the next non-empty discovery reply only clears this flag; capture starts on the
     * reply after that.
     */
    var firstDiscoveryPending = true
    var aadhaarNumber: String = ""

    var authFlag: String = ""
    /**
     * Both values are written into every onboard update as REFNO and REQUEST.
     */
    val refNo = ""
    val requestPayload = ""
    var spinnerItems = ArrayList<String>()

    /**
     * Stores the fix both locally and in AppConfig as strings. Accuracy is not refreshed here,
     * only in startLocationUpdates2.
     */
    override fun onLocationChanged(location: Location) {
        longitude = location.longitude
        latitude = location.latitude
        AppConfig.latitude = latitude.toString()
        AppConfig.longitude = longitude.toString()
    }

    override fun onProviderDisabled(provider: String) {
        super.onProviderDisabled(provider)
    }

    override fun onProviderEnabled(provider: String) {
        super.onProviderEnabled(provider)
    }

    /**
     * With GPS off, it only shows the settings dialog and registers nothing. With GPS and network
     * both on, it registers network updates and uses the last network fix. GPS is used only when
     * no fix was found that way, or when the network provider is off. Updates are requested at
     * most every 60000 ms or 10 m.
     */
    fun startLocationUpdates2() {
        try {
            val getSystemServiceRes = getSystemService(Context.LOCATION_SERVICE)
            locationManager = getSystemServiceRes as LocationManager
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            if (!gpsEnabled) {
                showGpsSettingsDialog()
            } else if (networkEnabled) {
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    minTimeMillis,
                    minDistanceMeters.toFloat(),
                    this
                )
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (lastLocation != null) {
                    latitude = lastLocation!!.latitude
                    longitude = lastLocation!!.longitude
                    accuracy = lastLocation!!.accuracy.toDouble()
                    AppConfig.longitude = longitude.toString()
                    AppConfig.latitude = latitude.toString()
                    AppConfig.accuracy = accuracy.toString()
                }
            }

            // Because lastLocation is set just above, the GPS path is skipped whenever the network
            // provider already gave a last fix.
            if (gpsEnabled && lastLocation == null) {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    minTimeMillis,
                    minDistanceMeters.toFloat(),
                    this
                )
                // If there is no last GPS fix, this throws and is caught below. The coordinates
                // keep their earlier values, while the listener registered above can still fill
                // them through onLocationChanged.
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!
                latitude = lastLocation!!.latitude
                longitude = lastLocation!!.longitude
                accuracy = lastLocation!!.accuracy.toDouble()
                AppConfig.longitude = longitude.toString()
                AppConfig.latitude = latitude.toString()
                AppConfig.accuracy = accuracy.toString()
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    fun showGpsSettingsDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("GPS settings")
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?")
        // Listener codes 20 and 15 select the settings and cancel actions in those shared listener
        // classes.
        alertDialog.setPositiveButton("Settings", DialogActionListener(this, 20))
        alertDialog.setNegativeButton("Cancel", CancelClickListener(15))
        alertDialog.show()
    }

    override fun onLocationChanged(locations: MutableList<Location>) {
        super.onLocationChanged(locations)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each required child is looked up in the inflated tree. A missing one throws with its
        // resource name, and the root must be a ScrollView for the binding constructor.
        val inflateResult = layoutInflater.inflate(R.layout.aadhaarpayaepsuslmch_layout, null, false)
        val viewById = ViewFinder.findChildViewById(R.id.okbtn, inflateResult) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + inflateResult.resources.getResourceName(R.id.okbtn))
        val viewById2 = ViewFinder.findChildViewById(R.id.servicespinner, inflateResult) as Spinner?
            ?: throw NullPointerException("Missing required view with ID: " + inflateResult.resources.getResourceName(R.id.servicespinner))
        val viewById3 = ViewFinder.findChildViewById(R.id.memberid, inflateResult) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflateResult.resources.getResourceName(R.id.memberid))
        val viewById4 = ViewFinder.findChildViewById(R.id.mobileno, inflateResult) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflateResult.resources.getResourceName(R.id.mobileno))
        val viewById5 = ViewFinder.findChildViewById(R.id.two_fa_methods_avl, inflateResult) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflateResult.resources.getResourceName(R.id.two_fa_methods_avl))
        binding = AadhaarpayaepsuslmchLayoutBinding(inflateResult as ScrollView, viewById, viewById2, viewById3, viewById4, viewById5)
        setUpWithView(binding.root)
        val title = resources.getString(R.string.agent_al_auth)
        showTitleWithHome(title)
        (findViewById<View>(R.id.back_arrow) as ImageView).also { ivSettings = it }
            .setOnClickListener(Aeps2FAClickListener(this, 0))

        intent.let {
            // AANO and TFAS must be present, or the !! throws and the activity fails to start.
            aadhaarNumber = it.getStringExtra("AANO")!!
            authFlag = it.getStringExtra("TFAS")!!
            // The value is not kept, but a missing pagename extra still throws here.
            it.getStringExtra("pagename")!!
        }

        // TFAS "1" shows the pending notice here and makes tertiaryText visible further down.
        if (authFlag == "1") {
            showErrorDialog(this, R.drawable.dialog_sucess, "Agent 2FA Authentication is pending")
        }

        (binding.secondaryText as TextView).text = aadhaarNumber
        (binding.primaryText as TextView).text = AppConfig.mobileNumber
        val hashMap = HashMap<String, String>()
        // MODE_KEY and mode are read as parallel arrays: key i maps to mode entry i. The mode
        // array needs at least as many entries as MODE_KEY, or the loop goes out of bounds.
        val keyResult = resources.getStringArray(R.array.MODE_KEY)
        val key = resources.getStringArray(R.array.mode)
        spinnerItems = ArrayList(listOf(*keyResult))

        keyResult.indices.forEach {
            hashMap[keyResult[it]] = key[it]
        }

        val stringFilterAdapter = StringFilterAdapter(this, spinnerItems, 3)
        (binding.spinner as Spinner).adapter = stringFilterAdapter

        // Location is only sought while either coordinate in AppConfig is still empty. The
        // permission request uses code 1, and PERMISSIONS is only assigned on this path.
        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
            PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (!hasPermissions(this, PERMISSIONS)) {
                PermissionHelper.requestPermissions(this, PERMISSIONS, 1)
            } else {
                startLocationUpdates2()
            }
        }

        if (authFlag == "1") {
            (binding.tertiaryText as TextView).visibility = View.VISIBLE
        }

        (binding.tertiaryText as TextView).setOnClickListener(Aeps2FAClickListener(this, 1))
        (binding.spinner as Spinner).onItemSelectedListener = SpinnerSelectionListener3(10, this, hashMap)
        (binding.button as Button).setOnClickListener(Aeps2FAClickListener(this, 2))
    }

    /**
     * Values are inserted into the XML as given, without escaping. For example, code 0, "OK" and
     * true give <STATUS>true</STATUS><RC>0</RC><MSG>OK</MSG>. The reply goes to ResponseHandler2
     * kind 7.
     */
    fun sendOnboardUpdate(code: Int, message: String, allow: Boolean) {
        val request = "<REQTYPE>PSAMOU</REQTYPE>" +
                "<STATUS>$allow</STATUS>" +
                "<RC>$code</RC>" +
                "<MSG>$message</MSG>" +
                "<REFNO>$refNo</REFNO>" +
                "<REQUEST>$requestPayload</REQUEST>"

        sendSoapRequestWithMethod(
            this,
            request,
            "PSAadharpay_MemberOnboardUpdate",
            "Otherservice.asmx",
            ResponseHandler2(this, 7)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == fingerprintRequestCode) {
                if (data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        // A missing PID_DATA key yields "", which the next check reports as an
                        // empty capture.
                        pidData = bundle.getString("PID_DATA", "")
                        if (pidData == "" || pidData.isEmpty()) {
                            showErrorDialog(this, R.drawable.dialog_info, "Empty data capture , please try again")
                        } else {
                            // Retries location after a capture if coordinates are still empty and
                            // the permissions have since been granted.
                            if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                                if (hasPermissions(this, PERMISSIONS)) {
                                    startLocationUpdates2()
                                }
                            }

                            // The confirmation text is only filled when TFAS is "0"; for other
                            // values the dialog shows an empty message.
                            var confirmMessage = ""
                            try {
                                if (authFlag == "0") {
                                    confirmMessage = "Please Confirm Authentication\n                Aadhaar No : " + aadhaarNumber +
                                            "\n                Mobile No : " + AppConfig.mobileNumber + "\n                 "
                                }
                            } catch (error: NullPointerException) {
                                error.printStackTrace()
                                showErrorDialog(this, R.drawable.dialog_info, resources.getString(R.string.try_later))
                            }

                            // Escapes markup characters so the PID XML can travel as text inside
                            // an XML request. From here on pidData holds the escaped form.
                            pidData = TextUtils.htmlEncode(pidData)

                            val dialogBuilder = DialogBuilder(this)
                            dialogBuilder.setTitle(AppConfig.appName)
                            dialogBuilder.setMessage(confirmMessage)
                            dialogBuilder.setTitleColor(R.color.colorPrimary)
                            dialogBuilder.setIcon(R.drawable.dialog_sucess)
                            dialogBuilder.builder.setCancelable(true)
                            dialogBuilder.setPositiveText(getString(R.string.tab_auth))
                            dialogBuilder.setPositiveTextColor(R.color.colorPrimary)
                            dialogBuilder.hideNegativeButton()
                            // The Authenticate button is the only button, since the negative one
                            // is hidden; its action is DialogDismissListener code 28.
                            dialogBuilder.setPositiveListener(DialogDismissListener(this, 28))
                            dialogBuilder.show()
                        }
                    }
                }
            } else if (requestCode == serviceInfoRequestCode) {
                if (data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        Log.i(
                            "",
                            "onRDServiceInfoResponse: Device Info: \n                    Device = " +
                                    bundle.getString("DEVICE_INFO", "") +
                                    "    \n                    RDService = " +
                                    bundle.getString("RD_SERVICE_INFO", "")
                        )
                        val serviceState = bundle.getString("RD_SERVICE_INFO", "")
                        // A device reporting NOTREADY stops the flow before any capture is
                        // attempted.
                        if (serviceState != null && serviceState.contains("NOTREADY")) {
                            showErrorDialog(this, R.drawable.dialog_info, getString(R.string.device_not_ready))
                        } else {
                            val rdServiceInfo = bundle.getString("RD_SERVICE_INFO", "")
                            if (rdServiceInfo == null || rdServiceInfo == "" || rdServiceInfo.isEmpty()) {
                                showErrorDialog(this, R.drawable.dialog_info, getString(R.string.service_discovery_err2))
                            } else if (firstDiscoveryPending) {
                                // The first successful discovery reply is consumed here without
                                // starting capture.
                                firstDiscoveryPending = false
                            } else {
                                try {
                                    val openScannerIntent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                                    // The capture intent is limited to the RD service package
                                    // stored in rdServicePackage.
                                    openScannerIntent.setPackage(rdServicePackage)
                                    packageManager.queryIntentActivities(openScannerIntent, PackageManager.MATCH_DEFAULT_ONLY)

                                    var additionalInfo = ""
                                    try {
                                        val deviceInfoResult = bundle.getString("DEVICE_INFO", "")
                                        if (deviceInfoResult.contains("<additional_info>")) {
                                            val startIndex = deviceInfoResult.indexOf("<additional_info>")
                                            // The offset 17 is the length of the
                                            // "<additional_info>" tag, so the substring starts
                                            // right after it;
                                            // "<additional_info>X</additional_info>" yields "X". A
                                            // missing closing tag makes substring throw, which is
                                            // caught, and additionalInfo stays "".
                                            val infoSection = deviceInfoResult.substring(startIndex + 17)
                                            val endIndex = infoSection.indexOf("</additional_info>")
                                            additionalInfo = infoSection.substring(0, endIndex)
                                        }
                                    } catch (error: Exception) {
                                        error.printStackTrace()
                                    }

                                    // Asks for a single-finger capture with a 10000 ms timeout and
                                    // no iris or face capture, passing the device's additional
                                    // info as custom options.
                                    openScannerIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\" /><CustOpts>" + additionalInfo + "</CustOpts></PidOptions>")
                                    val chooser = Intent.createChooser(openScannerIntent, "Select app for fingerprint capture")
                                    startActivityForResult(chooser, fingerprintRequestCode)
                                } catch (error: Exception) {
                                    error.printStackTrace()
                                }
                            }
                        }
                    } else {
                        Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (requestCode == 999) {
                // A missing result is reported as code 1, "Empty Data", with status false.
                if (data == null) {
                    sendOnboardUpdate(1, "Empty Data", false)
                } else {
                    val permissionIssue = data.getBooleanExtra("status", false)
                    val statusCode = data.getIntExtra("response", 0)
                    val statusMessage = data.getStringExtra("message") ?: ""
                    // When the status extra is true, the message is shown before reporting. The
                    // same flag is sent as STATUS.
                    if (permissionIssue) {
                        showErrorDialog(this, R.drawable.notpermitted, statusMessage!!)
                    }
                    sendOnboardUpdate(statusCode, statusMessage!!, permissionIssue)
                }
            }
        } else {
            // Any non-OK result gets a message chosen by request code; request 999 falls into the
            // generic message.
            if (requestCode == fingerprintRequestCode) {
                showErrorDialog(this, R.drawable.dialog_info, "Fingerprint capture failed! , please try again")
            } else if (requestCode == serviceInfoRequestCode) {
                showErrorDialog(this, R.drawable.dialog_info, "Service Discovery Failed! , please try again")
            } else {
                showErrorDialog(this, R.drawable.dialog_info, "Something went wrong! , please try again")
            }
        }
    }

    /**
     * Returns to HomeActivity with CLEAR_TOP and backpage "home" instead of going to the previous
     * screen, then finishes this activity.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
        finish()
    }

    companion object {
        const val DEFAULT_STATUS = 0
        const val minDistanceMeters: Long = 10
        const val minTimeMillis: Long = 60000
    }

    override fun onDestroy() {
        // locationManager is only assigned in startLocationUpdates2. The check avoids an
        // UninitializedPropertyAccessException when updates were never started.
        if (::locationManager.isInitialized) locationManager.removeUpdates(this)
        super.onDestroy()
    }

}
