/*
 * Runs the Aadhaar Pay member onboarding screen over SOAP calls. onCreate starts the flow with a
 * PSAMO request whose reply goes to ResponseHandler2 code 29. When an activity started with
 * request code 999 returns RESULT_OK, onActivityResult sends its status, response code and message
 * to the server through sendOnboardingUpdate. That update echoes refNo and requestXml back, so
 * those fields must hold the current onboarding values before the result arrives. Results that are
 * not OK only show a warning chosen by their request code.
 */
package com.seltafen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import dordalor.callbacks.ResponseHandler
import dordalor.callbacks.ResponseHandler2
import app.clicks.ClickHandler
import app.core.RechargeActivity
import permissions.PermissionCallback
import permissions.PermissionHelper
import location.LocationHelper
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import java.util.ArrayList

class PS_AepsM : RechargeActivity(), PermissionCallback {

    /**
     * Both start empty, and sendOnboardingUpdate inserts them unchanged into the REQUEST and REFNO
     * elements.
     */
    var requestXml = ""
    var refNo = ""

    /**
     * These codes only select which warning appears when a result is not RESULT_OK.
     */
    val fingerprintRequestCode = 7000
    val discoveryRequestCode = 7006

    companion object { const val INITIAL_INDEX = 0 }

    // The location permissions that the onboarding asks for when no position is known.
    val PERMISSIONS: Array<String> = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /**
     * When either location permission is missing, it requests both with code 1 and shows the
     * prompt dialog at once, without waiting for the user's answer. Otherwise it creates a
     * LocationHelper for this activity.
     */
    fun requestLocationPermission() {
        if (!hasPermissions(this@PS_AepsM, PERMISSIONS)) {
            PermissionHelper.requestPermissions(this, PERMISSIONS, 1)
            showErrorDialog(this@PS_AepsM, R.drawable.ic_fp_on, "Please allow location permission")
        } else {
            LocationHelper(this)
        }
    }

    override fun onPermissionsAccepted(acceptedPermissions: ArrayList<*>) {
    }

    /**
     * Builds the request by string concatenation. For example, status true, code 0 and message OK
     * give <STATUS>true</STATUS><RC>0</RC><MSG>OK</MSG>, followed by the REFNO and REQUEST
     * elements.
     */
    fun sendOnboardingUpdate(responseCode: Int, message: String, status: Boolean) {
        val refNo = refNo
        val requestXml = requestXml
        val togorequest = "<REQTYPE>PSAMOU</REQTYPE>" + "<STATUS>" + status + "</STATUS><RC>" + responseCode + "</RC><MSG>" + message + "</MSG><REFNO>" + refNo + "</REFNO><REQUEST>" + requestXml + "</REQUEST>"
        sendSoapRequestWithMethod(this@PS_AepsM, togorequest, "PSAadharpay_MemberOnboardUpdate", "Otherservice.asmx", ResponseHandler(this@PS_AepsM, 28))
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999) {
                if (data != null) {
                    val status: Boolean = data.getBooleanExtra("status", false)
                    val response: Int = data.getIntExtra("response", 0)
                    // The elvis fallback makes a missing message an empty string, so the later !!
                    // cannot fail.
                    val message: String? = data.getStringExtra("message") ?: ""
                    // The success dialog appears only when status is true, but the update is sent
                    // in both cases.
                    if (status) showErrorDialog(this, R.drawable.success, message!!)
                    sendOnboardingUpdate(response, message!!, status)
                } else {
                    // A successful result with no data is still reported, as response 1 with
                    // status false.
                    sendOnboardingUpdate(1, "Empty Data", false)
                }
            }
        } else if (requestCode == fingerprintRequestCode) {
            showErrorDialog(this, R.drawable.warning, "Fingerprint capture failed! , please try again")
        } else if (requestCode == discoveryRequestCode) {
            showErrorDialog(this, R.drawable.warning, "Service Discovery Failed! , please try again")
        } else {
            showErrorDialog(this, R.drawable.warning, "Something went wrong! , please try again")
        }
    }

    override fun onBackPressed() {
        val intent = Intent(this@PS_AepsM, HomeActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.putExtra("backpage", "home")
            startActivity(it)
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_right)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_main)
        val pageTitle = resources.getString(R.string.str_adhar_pay_onboarding)
        showTitleWithHome(pageTitle)
        ivSettings = findViewById<View>(R.id.settings_icon) as ImageView
        ivSettings.setOnClickListener(ClickHandler(this, 21))

        // Starts onboarding as soon as the screen opens. Location permission is not requested
        // here.
        sendSoapRequestWithMethod(this@PS_AepsM, "<REQTYPE>PSAMO</REQTYPE>", "PSAadharpay_MemberOnboard", "Otherservice.asmx", ResponseHandler2(this@PS_AepsM, 29))
    }
}
