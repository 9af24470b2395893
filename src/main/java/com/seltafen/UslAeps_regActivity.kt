/*
 * Shows an AEPS agent registration form and pre-fills it from values held in AppConfig. Two state
 * spinners share one adapter built from the database's state table. onCreate finds the views,
 * fills the fields and selects the spinner row that matches AppConfig.stateName. Only when
 * AppConfig has no stored coordinates does it check location permission and providers, then write
 * the last known network or GPS fix into AppConfig. The activity registers itself as a
 * LocationListener, so later fixes reach onLocationChanged, while the settings icon and submit
 * button go to UslAepsClickListener2 with indices 0 and 1.
 */
package com.seltafen

import app.adapters.TextRowAdapter
import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import app.core.AppDatabaseHelper
import app.core.CancelClickListener
import app.core.DialogActionListener
import app.core.RechargeActivity
import app.listeners.UslAepsClickListener2
import app.listeners.UslAepsSpinnerListener
import looper.AppConfig
import models.SpinnerItem
import permissions.PermissionHelper
import java.util.ArrayList

class UslAeps_regActivity : RechargeActivity(), LocationListener {

    /**
     * These views stay null until onCreate looks them up, and every later use dereferences them
     * with !!, so none may be touched before onCreate has run.
     */
    var aadharEt: EditText? = null
    var agentNameEt: EditText? = null
    var mobile1Et: EditText? = null
    var mobile2Et: EditText? = null
    var shopNameEt: EditText? = null
    var shopGstEt: EditText? = null
    var panEt: EditText? = null
    var udyamEt: EditText? = null
    var stateSpinner: Spinner? = null
    var stateSpinner1: Spinner? = null
    // The agent's and the firm's state spinners under the names the submit reads
    val spinnerState: Spinner? get() = stateSpinner
    val spinnerFirmState: Spinner? get() = stateSpinner1
    var latEt: EditText? = null
    var lonEt: EditText? = null
    var cityEt: EditText? = null
    var postalEt: EditText? = null
    var americaEt: EditText? = null
    var isGpsEnabled = false
    /**
     * Each value holds the AppConfig text copied into its matching field; an empty value is what
     * makes the checks at the end of onCreate turn that field editable.
     */
    var aadharValue = ""
    var agentNameValue = ""
    var mobile1Value = ""
    var mobile2Value = ""
    var shopNameValue = ""
    var shopGstValue = ""
    var panValue = ""
    var udyamValue = ""
    var latValue = ""
    var lonValue = ""
    var cityValue = ""
    var postalValue = ""
    var americaValue = ""

    /**
     * Besides holding the fix, a non-null value after the network lookup is what stops onCreate
     * from trying the GPS provider.
     */
    var currentLocation: Location? = null
    var latitude = 0.0
    var longitude = 0.0
    var accuracy = 0.0
    /**
     * Passed to requestLocationUpdates as the minimum distance in metres (converted to Float) and
     * the minimum time in milliseconds: 1000 * 60 = 60,000 ms, one minute between updates.
     */
    val minDistanceChange = 10L
    val minTimeBetweenUpdates = 1000 * 60L
    var locationManager: LocationManager? = null
    /**
     * Request code sent with the permission request so its result can be told apart from other
     * requests.
     */
    val locationPermissionCode = 1


    var uslButton: Button? = null
    /**
     * Assigned only inside onCreate's missing-coordinates branch, so reading it when coordinates
     * were already stored throws UninitializedPropertyAccessException.
     */
    lateinit var PERMISSIONS: Array<String>

    /**
     * Created at construction with the activity as context, before onCreate; here it is used only
     * to read stateInfoTable.
     */
    val databaseHelper = AppDatabaseHelper(this, AppConfig.databaseName) // db helper

    var stateList: ArrayList<SpinnerItem>? = null

    // The onboarding form under the names its submit (UslAepsClickListener2) reads: the agent's city and pin
    // are the fields filled from AppConfig's city and pin code first, the firm's the second pair.
    val etFirstName: EditText? get() = agentNameEt
    val etMobile: EditText? get() = mobile1Et
    val etPan: EditText? get() = panEt
    val etAadhaar: EditText? get() = aadharEt
    val etFirmName: EditText? get() = shopNameEt
    val etCity: EditText? get() = latEt
    val etPin: EditText? get() = lonEt
    val etFirmCity: EditText? get() = cityEt
    val etFirmPin: EditText? get() = postalEt
    val etLastName: EditText? get() = findViewById(R.id.usl_last_name_et)
    val etEmail: EditText? get() = findViewById(R.id.usl_email_et)
    val etAddress: EditText? get() = findViewById(R.id.usl_address_et)
    val etFirmAddress: EditText? get() = findViewById(R.id.usl_firm_address_et)
    // What the submit read from the form and sends.
    var firstName = ""; var lastName = ""; var mobile = ""; var email = ""; var pan = ""; var aadhaar = ""; var address = ""
    var city = ""; var pin = ""; var firmName = ""; var firmAddress = ""; var firmCity = ""; var firmPin = ""


    /**
     * LocationManager calls this for each fix once requestLocationUpdates has registered the
     * activity; it keeps the fix's latitude, longitude and accuracy in the fields and as text in
     * AppConfig.
     */
    override  fun  onLocationChanged(location: Location) {
        longitude = location.longitude
        latitude = location.latitude
        accuracy = location.accuracy.toDouble()
        AppConfig.latitude =  latitude.toString()
        AppConfig.longitude =  longitude.toString()
        AppConfig.accuracy = accuracy.toString()
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and clears the activities
     * above it; this one then finishes so it is not left on the stack.
     */
    override fun onBackPressed() {
        val success = Intent(this, HomeActivity::class.java)
        success.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        success.putExtra("backpage", "home")
        startActivity(success)
        overridePendingTransition(com.seltafen.R.anim.pull_in_left, com.seltafen.R.anim.push_out_left)
        finish()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findViewById call, since every view below comes from this layout.
        setUpWithLayoutId(com.seltafen.R.layout.aeps_uslreg_page)
        val usl =  getString(R.string.aeps_register_title)
        showTitleWithHome(usl)
        ivSettings = findViewById<View>(R.id.ivSettings) as ImageView
        ivSettings.setOnClickListener(UslAepsClickListener2(this, 0))


        aadharEt = findViewById(R.id.aadhar_et)
        agentNameEt = findViewById(R.id.agent_name_et)
        mobile1Et = findViewById(R.id.mobile1_num_et)
        mobile2Et = findViewById(R.id.mobile2_num_et)
        shopNameEt = findViewById(R.id.shop_name_et)
        shopGstEt = findViewById(R.id.shop_gst_et)
        panEt = findViewById(R.id.usl_pan_et)
        udyamEt = findViewById(R.id.udyam_number_et)
        stateSpinner = findViewById(R.id.state_spinner)
        latEt = findViewById(R.id.usl_lat_et)
        lonEt = findViewById(R.id.usl_lon_et)
        cityEt = findViewById(R.id.usl_city_et)
        postalEt = findViewById(R.id.usl_postal_et)
        stateSpinner1 = findViewById(R.id.state_spinner1)
        americaEt = findViewById(R.id.America_et)

        uslButton = findViewById(R.id.usl_button)


        stateList = ArrayList()
        // The loaded rows replace the empty list created just above.
        stateList = getStateList(databaseHelper.stateInfoTable)

        try {

            // A single adapter serves both spinners, so both show the same rows in the same order;
            // a failure here is only printed, and the stateList!! and setSelection calls below
            // still run.
            val adapter = TextRowAdapter(this, stateList!!, 0)

            adapter.notifyDataSetChanged()
            stateSpinner!!.adapter = adapter
            stateSpinner1!!.adapter = adapter


        } catch (e: Exception) {
            e.printStackTrace()

        }


        // Picks the first row whose label equals AppConfig.stateName, or 0 when none matches; for
        // labels [A, B, C] and stateName B, both spinners start on position 1.
        var selectedPosition = 0
        for (i in stateList!!.indices) {
            if (stateList!![i].name == AppConfig.stateName) {
                selectedPosition = i
                break
            }
        }
        stateSpinner!!.setSelection(selectedPosition)
        stateSpinner1!!.setSelection(selectedPosition)


        // Each spinner gets its own listener instance, told apart by index 0 and 1.
        stateSpinner?.onItemSelectedListener = UslAepsSpinnerListener(this, 0)
        stateSpinner1?.onItemSelectedListener = UslAepsSpinnerListener(this, 1)


        aadharValue = AppConfig.aadharNo
        agentNameValue = AppConfig.agentName
        mobile1Value = AppConfig.mobileNo
        mobile2Value = AppConfig.alternateMobileNo
        shopNameValue = AppConfig.shopName
        shopGstValue = AppConfig.gstNo
        panValue = AppConfig.panNo
        udyamValue = AppConfig.udyamNo

        // latEt and lonEt are filled from AppConfig.city and AppConfig.pinCode, the same text as
        // cityEt and postalEt, and americaEt repeats udyamNo.
        latValue = AppConfig.city
        lonValue = AppConfig.pinCode
        cityValue = AppConfig.city
        postalValue = AppConfig.pinCode
        americaValue = AppConfig.udyamNo


        aadharEt!!.setText(aadharValue)
        agentNameEt!!.setText(agentNameValue)
        mobile1Et!!.setText(mobile1Value)
        mobile2Et!!.setText(mobile2Value)
        shopNameEt!!.setText(shopNameValue)
        shopGstEt!!.setText(shopGstValue)
        panEt!!.setText(panValue)
        udyamEt!!.setText(udyamValue)
        latEt!!.setText(latValue)
        lonEt!!.setText(lonValue)
        cityEt!!.setText(cityValue)
        postalEt!!.setText(postalValue)
        americaEt!!.setText(americaValue)


        // Only look up the location when it has not been stored yet
        if ((AppConfig.longitude == "") || (AppConfig.latitude == "")) {
            // Both fine and coarse location are asked for together, and hasPermissions checks the
            // same pair.
            PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

            // When permission is missing, it is only requested, and no lookup happens in this
            // onCreate.
            if (!hasPermissions(this, PERMISSIONS)) {


                PermissionHelper.requestPermissions(this, PERMISSIONS, locationPermissionCode)


            }
            else {
                try {
                    locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

                    // GPS must be on for any lookup: when it is off, the settings dialog appears
                    // and nothing is read, even if the network provider is on.
                    isGpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    val isNetworkLocationEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                    if (!isGpsEnabled) {
                        showGpsSettingsDialog()
                    } else {
                        if (isNetworkLocationEnabled) {
                            // Read latitude and longitude from network
                            locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTimeBetweenUpdates, minDistanceChange.toFloat(), this)
                            // requestLocationUpdates registers for later fixes, and
                            // getLastKnownLocation supplies one now; if that returns null, the
                            // GPS read below takes over.
                            locationManager?.let { manager ->
                                currentLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                                if (currentLocation != null) {
                                latitude = currentLocation!!.latitude
                                longitude = currentLocation!!.longitude
                                accuracy = currentLocation!!.accuracy.toDouble()

                                AppConfig.longitude = longitude.toString()
                                AppConfig.latitude = latitude.toString()
                                AppConfig.accuracy = accuracy.toString()
                                }
                            }

                        }

                        // GPS is already known to be on here, so the real gate is currentLocation:
                        // the GPS read runs when the network provider is off or gave no fix.
                        if (isGpsEnabled) {
                            // Read latitude and longitude from GPS
                            if (currentLocation == null) {
                                locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeBetweenUpdates, minDistanceChange.toFloat(), this)
                                locationManager?.let { manager ->
                                    currentLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!
                                    latitude = currentLocation!!.latitude
                                    longitude = currentLocation!!.longitude
                                    accuracy = currentLocation!!.accuracy.toDouble()

                                    AppConfig.longitude = longitude.toString()
                                    AppConfig.latitude = latitude.toString()
                                    AppConfig.accuracy = accuracy.toString()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure ends the lookup, but onCreate still goes on to the editability
                    // checks and the button listener.
                    e.printStackTrace()
                }
            }
        }
        // For each field whose value is empty, the view is made focusable, focusable in touch mode
        // and clickable so the user can type into it; fields with a value keep the settings the
        // layout gave them.
        if (aadharValue == "" || aadharValue == null ) {
            aadharEt!!.isFocusable = true
            aadharEt!!.isFocusableInTouchMode = true
            aadharEt!!.isClickable = true
        }


        if (agentNameValue == "" || agentNameValue == null) {
            agentNameEt!!.isFocusable = true
            agentNameEt!!.isFocusableInTouchMode = true
            agentNameEt!!.isClickable = true
        }

        if (mobile1Value == "" || mobile1Value == null) {
            mobile1Et!!.isFocusable = true
            mobile1Et!!.isFocusableInTouchMode = true
            mobile1Et!!.isClickable = true
        }

        if (mobile2Value == "" || mobile2Value == null) {
            mobile2Et!!.isFocusable = true
            mobile2Et!!.isFocusableInTouchMode = true
            mobile2Et!!.isClickable = true
        }

        if (shopNameValue == "" || shopNameValue == null) {
            shopNameEt!!.isFocusable = true
            shopNameEt!!.isFocusableInTouchMode = true
            shopNameEt!!.isClickable = true

        }


        if (shopGstValue == "" || shopGstValue == null) {
            shopGstEt!!.isFocusable = true
            shopGstEt!!.isFocusableInTouchMode = true
            shopGstEt!!.isClickable = true
        }

        if (panValue == "" || panValue == null) {
            panEt!!.isFocusable = true
            panEt!!.isFocusableInTouchMode = true
            panEt!!.isClickable = true

        }

        if (udyamValue == "" || udyamValue == null) {
            udyamEt!!.isFocusable = true
            udyamEt!!.isFocusableInTouchMode = true
            udyamEt!!.isClickable = true

        }


        // Since the lat and lon fields were filled from city and pin code, their editability
        // follows those two values.
        if (latValue == "" || latValue == null) {
            latEt!!.isFocusable = true
            latEt!!.isFocusableInTouchMode = true
            latEt!!.isClickable = true

        }


        if (lonValue == "" || lonValue == null) {
            lonEt!!.isFocusable = true
            lonEt!!.isFocusableInTouchMode = true
            lonEt!!.isClickable = true

        }


        if (cityValue == "" || cityValue == null) {
            cityEt!!.isFocusable = true
            cityEt!!.isFocusableInTouchMode = true
            cityEt!!.isClickable = true

        }


        if (postalValue == "" || postalValue == null) {
            postalEt!!.isFocusable = true
            postalEt!!.isFocusableInTouchMode = true
            postalEt!!.isClickable = true

        }


        if (americaValue == "" || americaValue == null) {
            americaEt!!.isFocusable = true
            americaEt!!.isFocusableInTouchMode = true
            americaEt!!.isClickable = true

        }


        // Attached last, after all fields are filled, using the same listener class as the
        // settings icon but with index 1.
        uslButton!!.setOnClickListener(UslAepsClickListener2(this, 1))

    }


    /**
     * Shown when the GPS provider is off; Settings goes to DialogActionListener with code 21 and
     * Cancel to CancelClickListener with code 16.
     */
    fun showGpsSettingsDialog() {
        val alert = AlertDialog.Builder(this)
        alert.setTitle("GPS settings")
        alert.setMessage("GPS is not enabled. Do you want to go to settings menu?")
        alert.setPositiveButton("Settings", DialogActionListener(this, 21))
        alert.setNegativeButton("Cancel", CancelClickListener(16))
        alert.show()

    }


    /**
     * The provider callbacks only defer to the LocationListener defaults.
     */
    override fun onProviderDisabled(provider: String) {

        super.onProviderDisabled(provider)

    }

    override fun onProviderEnabled(provider: String) {

        super.onProviderEnabled(provider)

    }

    /**
     * Batched fixes go to the interface default, which passes each location to the single-fix
     * onLocationChanged above.
     */
    override fun onLocationChanged(locations: MutableList<Location>) {
        super.onLocationChanged(locations)

    }

    override fun onDestroy() {
        locationManager?.removeUpdates(this)
        super.onDestroy()
    }

}
