/*
 * Runs the agent two-factor authentication screen. onCreate shows the Aadhaar and mobile numbers
 * passed in the intent, fills the device and KYC-type spinners, and installs the listeners and
 * click handler that start the next steps. Results come back through onActivityResult under three
 * request codes. A discovery result launches a fingerprint capture. A fingerprint or face result
 * is stored in NPFARDCI, HTML-encoded and confirmed in a dialog whose positive button is an
 * FaAuthActionHandler. callService posts data to the service host behind a progress dialog and
 * hands the reply to ResponseHandler3.
 */
package com.nornenix

import util.AppConfigHolder

import dordalor.callbacks.FaAuthActionHandler
import dordalor.callbacks.SpinnerSelectionListener2
import dordalor.callbacks.SpinnerSelectionListener3
import app.clicks.ClickHandler
import app.dispatch.ResponseHandler3
import app.hotel.rooms.StringFilterAdapter
import app.net.ResponseHandler
import dialogs.AlertDialogBuilder
import model.ParseResult
import looper.AppConfig
import state.AppState

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class NPAepsFAAuthentication : MainActivity() {
    /**
     * Request code whose result is read from the "response" extra and parsed as a face
     * authentication reply; a non-OK result under this code shows the face capture failure alert.
     */
    val responseRequestCode = 100
    /**
     * onActivityResult restricts the capture intent to this package, so it must hold the chosen
     * capture app before a discovery result arrives.
     */
    var rdServicePackage: String = ""
    /**
     * Request code of the service discovery step; its result decides whether a fingerprint capture
     * is launched.
     */
    val pidRequestCode = 7006
    var txnId: String = ""
    /**
     * Request code given to the capture chooser launched after discovery, so the captured PID data
     * comes back to the fingerprint branch of onActivityResult.
     */
    private val fingerprintRequestCode = 7000
    /**
     * Holds the last captured PID data or face reply. It is set from the result extras,
     * HTML-encoded before the confirmation dialog, and reset to empty when a face reply fails or
     * cannot be parsed.
     */
    var NPFARDCI: String = ""
    /**
     * aadhaarNo and mobileNo are copied from intent extras in onCreate and shown both on screen
     * and in the confirmation message.
     */
    var aadhaarNo: String = ""
    var mobileNo: String = ""
    /**
     * Copied from the "Method" extra; the values "10" and "11" each raise a pending notice when
     * the screen opens.
     */
    var method: String = ""
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Created anew on each showProgress call, so dismissProgress only closes the most recent
     * dialog; reading it before the first showProgress throws
     * UninitializedPropertyAccessException.
     */
    lateinit var NPpleaseWaitDialog: ProgressDialog
    var serviceTypeList = ArrayList<String>()
    var spNPServiceType: Spinner? = null
    lateinit var spNPKYCType: Spinner
    /**
     * Ids from the npkyctypeid array, kept at the same indexes as the KYC option names shown in
     * spNPKYCType.
     */
    var kycTypeIds = ArrayList<String>()
    /**
     * Dispatches on request code only when resultCode is RESULT_OK; any other result shows a
     * failure alert chosen by request code. Each OK branch returns, so no later branch runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            // if it was a fingerprint capture

            if (requestCode == fingerprintRequestCode) {
                // A missing intent or extras bundle is ignored silently here, leaving NPFARDCI
                // unchanged.
                if (data != null) {
                    val b = data.extras
                    if (b != null) {
                        NPFARDCI = b.getString("PID_DATA", "")
                        // A missing PID_DATA key yields the "" default, so an absent capture and
                        // an empty one give the same alert.
                        if ((NPFARDCI == "") || NPFARDCI.isEmpty()) {
                            showAlert(
                                this,
                                R.drawable.ic_failed,
                                "Empty data capture , please try again"
                            )
                        } else {
                            var message = ""
                            try {

                                // The confirmation text lists the numbers read in onCreate; if an
                                // extra was absent, they show as the text null.
                                message =
                                    "Please Confirm Authentication \n " +
                                            "               AadhaarNo : " + aadhaarNo +
                                            "\n                MobileNo : " + mobileNo + "\n                 "
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                                showAlert(
                                    this,
                                    R.drawable.ic_failed,
                                    resources.getString(R.string.error_occured)
                                )
                            }

                            // Escapes markup characters before the dialog is shown, so from here
                            // on the field holds, for example, &lt;PidData&gt; instead of
                            // <PidData>.
                            NPFARDCI = TextUtils.htmlEncode(NPFARDCI)
                            val successDialog = AlertDialogBuilder(this)
                            successDialog.setTitleColor(AppState.titleColor)
                            successDialog.message = message
                            successDialog.setPrimaryColor(R.color.tiny_light_blue)
                            successDialog.setIcon(R.drawable.ic_check_circle)
                            successDialog.dialog.setCancelable(true)
                            successDialog.setPositiveButtonText(getString(R.string.ok))
                            successDialog.setPositiveButtonColor(R.color.tiny_light_blue)
                            successDialog.prepare()
                            // The listener is attached after prepare(); its second argument is 1
                            // on this fingerprint path and 0 on the face path below.
                            successDialog.setPositiveListener(FaAuthActionHandler(this, 1))
                            successDialog.show()
                        }
                    }
                }
                return
            }

            // if it was a service discovery capture
            if (requestCode == pidRequestCode) {
                if (data != null) {
                    val b = data.extras
                    if (b != null) {
                        // A reply with NOTREADY anywhere in RD_SERVICE_INFO stops here with the nd
                        // string alert; a missing key gives "" and reaches the empty check below,
                        // which shows the nms alert.
                        val rdRow = b.getString("RD_SERVICE_INFO", "")
                        if (rdRow != null) {
                            if (rdRow.contains("NOTREADY")) {
                                showAlert(this, R.drawable.ic_failed, getString(R.string.nd))
                            } else {
                                val rdServiceInfo = b.getString("RD_SERVICE_INFO", "")
                                if ((rdServiceInfo != null) && (rdServiceInfo != "") && rdServiceInfo.isNotEmpty()) {
                                    try {
                                        val intent1 =
                                            Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                                        intent1.setPackage(rdServicePackage)
                                        var extractedAdditionalInfo = ""
                                        try {
                                            val additionalInfo: String = b.getString("DEVICE_INFO", "")
                                            // Takes the text between <additional_info> and
                                            // </additional_info> in DEVICE_INFO: for
                                            // ...<additional_info>X</additional_info>... the
                                            // result is X, placed inside CustOpts. Without the
                                            // opening tag, CustOpts stays empty. Any exception
                                            // while cutting is logged and the capture still goes
                                            // ahead.
                                            if (additionalInfo.contains("<additional_info>")) {
                                                // The additional info exists in the text, extract it.
                                                extractedAdditionalInfo = additionalInfo.substring(
                                                    additionalInfo.indexOf("<additional_info>") + "<additional_info>"
                                                        .length
                                                )
                                                extractedAdditionalInfo = extractedAdditionalInfo.substring(
                                                    0,
                                                    extractedAdditionalInfo.indexOf("</additional_info>")
                                                )
                                            }
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                        // Fixed capture options (fCount 1, iCount and pCount 0,
                                        // pidVer 2.0, timeout 50000), followed by the extracted
                                        // device info.
                                        intent1.putExtra(
                                            "PID_OPTIONS",
                                            "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"50000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/>" +
                                                                    "<CustOpts>" + extractedAdditionalInfo + "</CustOpts></PidOptions>"
                                        )
                                        // The chooser lets the user pick the capture app; its
                                        // result returns under fingerprintRequestCode to the first
                                        // branch above.
                                        startActivityForResult(
                                            Intent.createChooser(
                                                intent1,
                                                "Select app for fingerprint capture"
                                            ), fingerprintRequestCode)
                                    } catch (ex: java.lang.Exception) {
                                        ex.printStackTrace()
                                    }
                                } else {
                                    showAlert(
                                        this,
                                        R.drawable.ic_failed,
                                        getString(R.string.nms)
                                    )
                                }
                            }
                        }
                    } else {
                        // Only this branch reports a null extras bundle, and it does so as a toast
                        // rather than an alert.
                        Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
                    }
                }

                return
            }
            if (requestCode == responseRequestCode) {
                if (data != null) {
                    val b = data.extras
                    if (b != null) {
                        NPFARDCI = ""
                        NPFARDCI = b.getString("response", "")
                        if (NPFARDCI.isEmpty()) {
                            showAlert(
                                this,
                                R.drawable.ic_failed,
                                "Empty data capture , please try again"
                            )
                        } else {
                            // The face reply goes to parseRespFaceauth. Code "0" counts as
                            // success, any other code shows the returned message, and a null
                            // result shows the parse failure alert. Both failures clear NPFARDCI.
                            val result: ParseResult<String, String>? = AppConfigHolder.parseRespFaceauth(NPFARDCI)
                            if (result != null) {
                                val message = result.message
                                val errCode = result.code
                                if (errCode != "0") {
                                    NPFARDCI = ""
                                    showAlert(this, R.drawable.ic_failed, message)
                                } else {
                                    var message2 = ""
                                    try {
                                        message2 =
                                            "Please Confirm Authentication \n " +
                                                    "               AadhaarNo : " + aadhaarNo +
                                                    "\n                MobileNo : " + mobileNo + "\n                 "
                                    } catch (e: NullPointerException) {
                                        e.printStackTrace()
                                        showAlert(
                                            this,
                                            R.drawable.ic_failed,
                                            resources.getString(R.string.error_occured)
                                        )
                                    }
                                    // Same encoding and dialog as the fingerprint path, but the
                                    // action handler gets argument 0.
                                    NPFARDCI = TextUtils.htmlEncode(NPFARDCI)
                                    val successDialog2 =
                                        AlertDialogBuilder(this)
                                    successDialog2.setTitleColor(AppState.titleColor)
                                    successDialog2.message = message2
                                    successDialog2.setPrimaryColor(R.color.tiny_light_blue)
                                    successDialog2.setIcon(R.drawable.ic_check_circle)
                                    successDialog2.dialog.setCancelable(true)
                                    successDialog2.setPositiveButtonText(getString(R.string.ok))
                                    successDialog2.setPositiveButtonColor(R.color.tiny_light_blue)
                                    successDialog2.prepare()
                                    successDialog2.setPositiveListener(
                                            FaAuthActionHandler(this, 0)
                                    )
                                    successDialog2.show()
                                }
                            } else {
                                NPFARDCI = ""
                                showAlert(this, R.drawable.ic_failed, "Failed to parse XML Data")
                            }
                        }
                    }
                }

                return
            }
        } else {
            // Non-OK results map to one alert per known request code; any other code gets a
            // generic alert.
            if (requestCode == fingerprintRequestCode) {
                showAlert(
                    this,
                    R.drawable.ic_failed,
                    "Fingerprint capture failed! , please try again"
                )
            } else if (requestCode == pidRequestCode) {
                showAlert(
                    this,
                    R.drawable.ic_failed,
                    "Service Discovery Failed! , please try again"
                )
            } else if (requestCode == responseRequestCode) {
                showAlert(this, R.drawable.ic_failed, "Face capture failed! , please try again")
            } else {
                showAlert(
                    this,
                    R.drawable.ic_failed,
                    "Something went wrong! , please try again"
                )
            }
        }
    }

    /**
     * With a session open (logged in and a non-empty token), it only posts the NPWASC
     * session-close request with ResponseHandler(this, 18) and starts no screen here. Otherwise it
     * opens NPHomePage with a slide-out transition and finishes. super is never called, so the
     * default back action does not run.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (AppState.isLoggedIn && AppState.sessionToken != ""){
            Log.e("TAG", "onBackPressed: Service Call")
            postSoapRequest(
                "<REQTYPE>NPWASC</REQTYPE>",
                "NPWA_SessionClose",
                context = this@NPAepsFAAuthentication,
                ResponseHandler(this, 18)
            )

        }else{
            Log.e("TAG", "onBackPressed: Service Failed")
        val intent = Intent(this, NPHomePage::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.stay_in, R.anim.slide_out_right)
        finish()}

    }

    /**
     * Must follow showProgress, because NPpleaseWaitDialog is lateinit and first assigned there; a
     * dialog that is already closed is left alone.
     */
    override fun dismissProgress() {
        if (NPpleaseWaitDialog.isShowing) {
            NPpleaseWaitDialog.dismiss()
        }
    }
    /**
     * Builds a new non-cancelable dialog with a transparent background on c each time. show()
     * comes before setContentView because the dialog installs its own layout when first shown,
     * which would otherwise replace progress_dialog. A ClassCastException during setup is logged
     * and reported with an alert.
     */
    override fun showProgress(c: Context) {
        try {
            NPpleaseWaitDialog = ProgressDialog(c)
            NPpleaseWaitDialog.show()
            if (NPpleaseWaitDialog.window != null) {
                NPpleaseWaitDialog.window!!
                    .setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
            }
            NPpleaseWaitDialog.setContentView(R.layout.progress_dialog)
            NPpleaseWaitDialog.isIndeterminate = true
            NPpleaseWaitDialog.setCancelable(false)
            NPpleaseWaitDialog.setCanceledOnTouchOutside(false)
        } catch (e: ClassCastException) {
            e.printStackTrace()
            showAlert(
                c, R.drawable.ic_failed,
                c.resources.getString(R.string.error_occured)
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_aeps_fa_authentication)
        // Color.parseColor throws IllegalArgumentException for a theme color it cannot parse, and
        // the !! below needs a theme that provides an action bar.
        val colorCode = Color.parseColor(AppState.themeColor)
        val colorDrawable = ColorDrawable(colorCode)
        supportActionBar!!.setBackgroundDrawable(colorDrawable)
        val tvMobileNo: TextView = findViewById<TextView>(R.id.tvFAMobileNo)
        val tvAadhaar: TextView = findViewById<TextView>(R.id.tvFAAadhaarNo)
        val btnFaSubmit: Button = findViewById<Button>(R.id.btnFaSubmit)
        spNPServiceType = findViewById<Spinner>(R.id.sp_np_serviceType)
        spNPKYCType = findViewById(R.id.sp_np_kyc_type)

        spNPKYCType.visibility = View.VISIBLE
        val intent = intent
        // getStringExtra gives null for a missing extra, and toString turns that into the text
        // "null", so these fields are never null but may hold that word.
        aadhaarNo = intent.getStringExtra("AANO").toString()
        mobileNo = intent.getStringExtra("Mob").toString()
        method = intent.getStringExtra("Method").toString()
        if (method == "10") {
            showAlert(this,R.drawable.ic_check_circle,"Agent 2FA Registration is pending")
        }
        if (method == "11") {
            showAlert(this,R.drawable.ic_check_circle,"Agent 2FA Authentication is pending")
        }
        tvAadhaar.text = aadhaarNo
        tvMobileNo.text = mobileNo
        // Maps each service type name to the package value at the same index: names [A, B] and
        // values [p1, p2] give {A=p1, B=p2}. A values array shorter than the names array makes the
        // loop throw ArrayIndexOutOfBoundsException. The map is passed to
        // SpinnerSelectionListener3.
        val mspackage = HashMap<String, String>()
        val serviceType =
            resources.getStringArray(R.array.NPRDserviceType)
        val serviceTypeValue = resources.getStringArray(R.array.NPRDservicePackage)
        val serviceList = ArrayList(listOf(*resources.getStringArray(R.array.npkyctypeoption)))
        kycTypeIds = ArrayList(listOf(*resources.getStringArray(R.array.npkyctypeid)))
        serviceTypeList = ArrayList(listOf(*serviceType))
        for (x in serviceType.indices) {
            mspackage[serviceType[x]] = serviceTypeValue[x]
        }
        val sptype = StringFilterAdapter(this, serviceTypeList, 2)
        spNPServiceType!!.setAdapter(sptype)
        // Preselects the service type whose package equals SelectedDeviceType in this activity's
        // private preferences. With several matches the last one wins; with none, the spinner
        // keeps its first item.
        for (i in serviceTypeValue.indices) {
            if (getPreferences(MODE_PRIVATE).getString(getString(R.string.SelectedDeviceType), "").equals(
                    serviceTypeValue[i].toString()
                )
            ) {
                spNPServiceType!!.setSelection(i)
            }
        }
        val sptypeFA = StringFilterAdapter(this, serviceList, 2)
        spNPKYCType.setAdapter(sptypeFA)
        spNPKYCType.onItemSelectedListener = SpinnerSelectionListener2(this, 1)
        spNPServiceType!!.onItemSelectedListener =
            SpinnerSelectionListener3(2, this, mspackage)
        btnFaSubmit.setOnClickListener(ClickHandler(this, 4))
    }
    /**
     * Returns the cached view for id, or else looks it up and caches it; a null lookup is not
     * cached, so an absent id is searched for again on every call.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]

        if (v == null) {
            v = findViewById(id)

            if (v != null) {
                viewCache[id] = v
            }
        }

        return v
    }
    /**
     * Shows the progress dialog, then posts data as the CData form field to the address built by
     * AppState.onServiceHost, with path appended as the query string. The reply goes to
     * ResponseHandler3(this, 19); this method does not dismiss the dialog.
     */
    fun callService(path: String, data: String) {
        showProgress(this)
        val queryPath = AppState.onServiceHost("https://api.rechargehub.example/NPWAPIWH/AEPS1Service.ashx?$path")
        AndroidNetworking.post(queryPath)
            .addBodyParameter("CData", data)
            .setPriority(Priority.MEDIUM)
            .setContentType("application/text")
            .build()
            .getAsString(
                ResponseHandler3(
                    this,
                    19
                )
            )
    }
    // Builds the captureOptions string
    fun buildCaptureOptions(txnId: String): String {
        // Returns a PidOptions document with env P, empty option attributes and three CustOpts
        // params. txnId is inserted unescaped, so txnId T1 yields <Param name="txnId"
        // value="T1"/>. A NoSuchAlgorithmException from the digest lookup is rethrown as a
        // RuntimeException.
        try {
            // Generate SHA-256 hash for the XMLData string
            val xmlData = "1000PYNNN"
            val digest = MessageDigest.getInstance("SHA256")
            val hash = digest.digest(xmlData.toByteArray())
            val hashBase64 = Base64.encodeToString(hash, Base64.NO_WRAP)

            // Format the captureOptions string
            return "<PidOptions ver=\"1.0\" env=\"P\">" +
                    "<Opts fCount=\"\" fType=\"2\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\" />" +
                    "<CustOpts>" +
                    "<Param name=\"txnId\" value=\"" + txnId + "\"/>" +
                    "<Param name=\"purpose\" value=\"auth\"/>" +
                    "<Param name=\"language\" value=\"en\"/>" +
                    "</CustOpts>" +
                    "</PidOptions>"
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    // Helper function to encode to Base64
    fun encodeBase64(input: String): String {
        // Base64.DEFAULT wraps long output and ends it with a newline, unlike the NO_WRAP used
        // above: "abc" becomes YWJj followed by a newline.
        return Base64.encodeToString(input.toByteArray(), Base64.DEFAULT)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
