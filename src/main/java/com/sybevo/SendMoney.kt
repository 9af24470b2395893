/*
 * Runs a money-transfer screen: it logs a customer in by mobile number, captures biometric eKYC
 * through an external RD service app, lists and adds beneficiaries, and verifies the customer by
 * OTP. Requests are XML fragments sent as SOAP to DMRService.asmx, and their replies go to handler
 * objects built with this activity and a numeric selector. The biometric path runs in order: an RD
 * service discovery result (requestRdService) starts a capture (requestPid or INITIAL_TYPE), whose
 * PID XML is checked by parseResponse, Base64-encoded into pidData and later sent by
 * sendCustomerEkyc. The KYC dialogs share the capture views held in fields, so whichever dialog
 * was built last owns them. AppConfig latitude, longitude and accuracy go into each request built
 * here and are filled by onCreate and checkLocation.
 */
package com.sybevo

import com.seltafen.R

import app.core.RechargeActivity

import dordalor.callbacks.SpinnerSelectionListener
import dordalor.callbacks.SpinnerSelectionListener3

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.google.android.material.bottomsheet.BottomSheetDialog

import sendmoney.BeneficiaryStore
import app.beneficiary.OtpClickListener
import app.beneficiary.OtpClickListener2
import app.beneficiary.SendMoneyClickListener
import app.beneficiary.SendMoneyHolder
import app.beneficiary.SendMoneyResponseHandler
import app.beneficiary.TransactionClickListener
import app.beneficiary.FocusAdvanceWatcher
import app.beneficiary.FocusChainWatcher

import interfaces.BeneficiaryCallback

import java.io.ByteArrayInputStream
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap

import javax.xml.parsers.DocumentBuilderFactory

import app.transfer.TransferSession

import app.response.ResponseCallback

import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

import config.AppConfig

import permissions.PermissionCallback

import permissions.PermissionRequest

import location.LocationHelper

import app.adapter.ServiceListAdapter

import databinding.SendMoneyBinding

/**
 * The activity also acts as the beneficiary callback, refreshing the list after a delete, and as
 * the permission callback that re-checks location permissions once all of them are accepted.
 */
class SendMoney : RechargeActivity(), BeneficiaryCallback, PermissionCallback {

    /**
     * Built by showMainKycDialog; reading it before that call throws, because the property is
     * lateinit.
     */
    lateinit var mainTrnKycDialog: Dialog
    /**
     * Starts null and onCreate sets it to an empty list; showBeneficiaryList dereferences it with
     * !!, so it must not be null when the list is drawn.
     */
    var beneficiaries: ArrayList<Any>? = null
    /** The transfer charge text and the OTP reference of the last charge enquiry (NPP_GetTransactionCharge). */
    var chargeText = ""
    var otpRef = ""
    var cvContainer: CardView? = null
    var llContainer: LinearLayout? = null
    /**
     * Built fresh by each showKycDialog call as a full-theme, cancelable dialog that replaces any
     * earlier one in this field.
     */
    lateinit var kycDialog: Dialog
    /**
     * Shows the customer value passed to showKycDialog.
     */
    lateinit var edtCusNo: TextView
    lateinit var binding: SendMoneyBinding
    /**
     * Set to 0 before the re-login that follows a fingerprint result, and set to 2 by
     * verifyCustomer before the OTP resend.
     */
    var currentIndex = 0
    lateinit var spinnerKycStatus: Spinner
    lateinit var spinnerFingerStatus: Spinner
    var edtKycNo: EditText? = null
    lateinit var btnSubmit: Button
    /**
     * Maps each KYC code shown in the spinner to its description, paired by index from two
     * parallel string arrays.
     */
    lateinit var detailStatus: HashMap<String, String>
    lateinit var llCaptureFingerprint: LinearLayout
    lateinit var llCaptureFace: LinearLayout
    lateinit var ivDoneFinger: ImageView
    lateinit var ivDoneFace: ImageView
    var tvKycStatus: TextView? = null
    lateinit var tvTxtService: TextView
    var retryCount = 2
    // The KYC type chosen in the KYC dialog, sent as KYCTYP.
    var kycStatus = 0
    /**
     * The capture intent is pinned to this package with setPackage, so the capture only starts if
     * this package can handle it.
     */
    var rdServicePackage = ""
    // The count of transfer amounts entered in the current charge enquiry; reset when the enquiry fails.
    var amountCount = 0
    // The KYC type picked for the transfer's KYC capture; emptied when the capture type is picked again.
    var kyctype = ""

    /**
     * Request codes that choose the branch in onActivityResult and onRequestPermissionsResult.
     * requestLocationPermission matches the literal 5000 used in requestLocationPermissions.
     */
    val requestFingerprint = 123
    val requestAddBeneficiary = 223
    val requestRdService = 7006
    val requestPid = 7000
    val requestLocationPermission = 5000
    val requestStoragePermission = 101
    val requestCamera = 102
    lateinit var detailService: HashMap<String, String>
    lateinit var permissions: Array<String>
    /**
     * A request code whose result carries the capture XML under the "response" extra; on success
     * it marks the face tick.
     */
    val INITIAL_TYPE = 100
    /**
     * Holds the raw PID XML right after a capture and the Base64 form once it is accepted. It is
     * emptied on any failed capture, on every RESULT_OK activity result and whenever showKycDialog
     * opens.
     */
    var pidData = ""
    var tempData = ""
    var tempResponse = ""


    companion object {
        val DEFAULT_VALUE = 0

        /**
         * Reads the errCode and errInfo attributes of the first Resp element in a capture reply.
         * For example, <PidData><Resp errCode="0" errInfo="Success"/></PidData> gives Pair("0",
         * "Success"). It returns null when no Resp element is found or the XML can't be parsed.
         */
        fun parseResponse(xmlData: String): Pair<String, String>? {
            try {
                // Parse the XML data
                val factory = DocumentBuilderFactory.newInstance()
                val builder = factory.newDocumentBuilder()
                val xmlBytes = xmlData.toByteArray(Charsets.UTF_8)
                val document = builder.parse(ByteArrayInputStream(xmlBytes))
                document.documentElement.normalize()

                // Find the <Resp> element
                val respList: NodeList? = document.getElementsByTagName("Resp")
                if (respList != null && respList.length > 0) {
                    val respNode: Node = respList.item(0)
                    if (respNode.nodeType == Node.ELEMENT_NODE) {
                        val respElement = respNode as Element

                        // Extract errCode and errInfo attributes
                        val errCode: String = respElement.getAttribute("errCode")
                        val errInfo: String = respElement.getAttribute("errInfo")

                        // Display the results
                        println("errCode: $errCode")
                        println("errInfo: $errInfo")
                        return Pair(errCode,errInfo)

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }


        /**
         * Builds the non-cancelable KYC dialog and stores its tick, status and capture views in
         * the activity's fields, so onActivityResult toggles the ticks of this dialog. It must be
         * shown before a capture result arrives, or the lateinit tick views are still unset.
         */
        fun showMainKycDialog(activity: SendMoney, kycStatus: String, customerNo: String, primaryId: Int, oneTimeLogin: Int) {
            try {
                activity.mainTrnKycDialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                }
                activity.mainTrnKycDialog.setContentView(R.layout.dialog_ekyc_new)

                val btnSubmit = activity.mainTrnKycDialog.findViewById<Button>(R.id.btnSubmit)
                val btnCross = activity.mainTrnKycDialog.findViewById<Button>(R.id.btnCross)
                val edtCusNo = activity.mainTrnKycDialog.findViewById<EditText>(R.id.edtKycInput)
                val tvKycStatus2 = activity.mainTrnKycDialog.findViewById<TextView>(R.id.tvKycStatusLabel)
                val tvCaptureRetry2 = activity.mainTrnKycDialog.findViewById<TextView>(R.id.tvCaptureRetry)
                activity.ivDoneFinger = activity.mainTrnKycDialog.findViewById(R.id.ivDoneFinger)
                activity.ivDoneFace = activity.mainTrnKycDialog.findViewById(R.id.ivDoneFace)
                activity.tvKycStatus = activity.mainTrnKycDialog.findViewById(R.id.tvKycStatus)
                activity.tvTxtService = activity.mainTrnKycDialog.findViewById(R.id.tvTxtService)
                activity.llCaptureFace = activity.mainTrnKycDialog.findViewById(R.id.llCaptureFace)
                activity.llCaptureFingerprint = activity.mainTrnKycDialog.findViewById(R.id.llCaptureFingerprint)
                val spinnerKycStatus = activity.mainTrnKycDialog.findViewById<Spinner>(R.id.spinnerKycStatus)
                val spinnerFingerStatus = activity.mainTrnKycDialog.findViewById<Spinner>(R.id.spinnerFingerStatus)

                // The kycStatus string parameter only fills this label; it is separate from the
                // activity's Int kycStatus field.
                tvKycStatus2.text = kycStatus

                // The description array must be at least as long as the code array, because
                // descriptions are paired with codes by index. The spinner shows the codes, and
                // the map lets the listeners look up each code's description.
                val detailStatusMap = HashMap<String, String>()
                val codesStatus = activity.resources.getStringArray(R.array.kyc_codes_raw)
                val descriptionsStatus = activity.resources.getStringArray(R.array.kyc_descriptions_raw)
                val list = ArrayList(listOf(*codesStatus))
                for (i in codesStatus.indices) {
                    detailStatusMap[codesStatus[i]] = descriptionsStatus[i]
                }
                val adapterStatus = ArrayAdapter(activity, R.layout.spinner_item, R.id.text_View, list)
                spinnerKycStatus.adapter = adapterStatus

                val detailServiceMap = HashMap<String, String>()
                val codesService = activity.resources.getStringArray(R.array.service_codes_raw)
                val descriptionsService = activity.resources.getStringArray(R.array.service_descriptions_raw)
                val listService = ArrayList(listOf(*codesService))
                for (i in codesService.indices) {
                    detailServiceMap[codesService[i]] = descriptionsService[i]
                }
                val adapterService = ArrayAdapter(activity, R.layout.spinner_item, R.id.text_View, listService)
                spinnerFingerStatus.adapter = adapterService


                spinnerKycStatus.onItemSelectedListener = SpinnerSelectionListener3(4,activity,spinnerFingerStatus)

                // Both capture rows share the customer-number field and differ only by the last
                // argument, 0 for the fingerprint row and 1 for the face row.
                activity.llCaptureFingerprint.setOnClickListener(OtpClickListener2(activity, edtCusNo, 0))
                activity.llCaptureFace.setOnClickListener(OtpClickListener2(activity, edtCusNo, 1))

                spinnerFingerStatus.onItemSelectedListener =
                    SpinnerSelectionListener(spinnerFingerStatus, activity, detailServiceMap, 1)


                // The submit listener gets the selected KYC spinner, the code-to-description map,
                // the customer number, the primary id, the input field and the oneTimeLogin flag.
                btnSubmit.setOnClickListener(TransactionClickListener(spinnerKycStatus, detailStatusMap, activity, customerNo, primaryId, edtCusNo, oneTimeLogin))
                tvCaptureRetry2.setOnClickListener(SendMoneyClickListener(activity,1))
                btnCross.visibility = View.VISIBLE

                // Back presses and outside touches don't close the dialog, so the visible cross
                // button and the submit path are the ways out.
                activity.mainTrnKycDialog.setCancelable(false)
                activity.mainTrnKycDialog.show()

            } catch (e: ClassCastException) {
                e.printStackTrace()
                val message = activity.resources.getString(R.string.error_unknown)
                showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        }


    }
    /**
     * Reports the delete, then replaces the list with the callback's list and rebuilds the adapter
     * through showBeneficiaryList.
     */
    override fun onBeneficiariesChanged(nppAddBeneficiary: ArrayList<Any>) {
        showErrorDialog(this, R.drawable.ic_success_alert,"Delete Beneficiary Successfully")
        beneficiaries = nppAddBeneficiary
        showBeneficiaryList()
    }

    /**
     * Acts only when the accepted count equals the requested count. For example, 2 requested and 1
     * accepted does nothing; 2 and 2 re-runs the check, which prompts only for permissions not yet
     * held.
     */
    override fun onPermissionsAccepted(acceptedPermissionList: java.util.ArrayList<*>) {
        if (permissions.size ==  acceptedPermissionList.size){
            requestLocationPermissions(permissions)
        }
    }

    /**
     * Sends the captured biometric data as an eKYC request. pidData must already hold the Base64
     * capture from onActivityResult. The aadhaarNumber argument goes into KYCTYP and biometricType
     * into ADRNO, as the tags below show. The reply goes to ResponseCallback with selector 8 and
     * the customer number.
     */
    fun sendCustomerEkyc(aadhaarNumber: Int, biometricType: String, customerNumber: String) {
        val mobNo = AppConfig.mobileNo.trim()
        val pin = AppConfig.smsPassword.trim().toString().trim()
        val pid = pidData
        val lat = AppConfig.latitude
        val lng = AppConfig.longitude
        val gac = AppConfig.accuracy

        // Each value is inserted into the MRREQ body as it stands, and the location fields come
        // straight from AppConfig, so checkLocation should have filled them before this runs.
        val requestBody = buildString {
            append("<MRREQ>")
            append("<REQTYPE>NCEKYC</REQTYPE>")
            append("<MOBILENO>$mobNo</MOBILENO>")
            append("<SMSPWD>$pin</SMSPWD>")
            append("<CUSTOMERNO>$customerNumber</CUSTOMERNO>")
            append("<ADRNO>$biometricType</ADRNO>")
            append("<PID>$pid</PID>")
            append("<KYCTYP>$aadhaarNumber</KYCTYP>")
            append("<LT>$lat</LT>")
            append("<LG>$lng</LG>")
            append("<GAC>$gac</GAC>")
            append("</MRREQ>")
        }
        // The MRREQ body is wrapped in a SOAP envelope for the NPP_CustomerEKYC method before it
        // is sent.
        val soapRequest = buildSoapEnvelope(requestBody, "NPP_CustomerEKYC").toString()
        val url = serviceUrl
        AndroidNetworking.post(url + "DMRService.asmx")
        // The progress indicator is shown before the request is queued.
        showProgress(this@SendMoney)
        // Posts the envelope as raw UTF-8 bytes with the SOAP 1.2 content type. The tag lets
        // AndroidNetworking identify or cancel this request by name, and HIGH priority puts it
        // ahead of normal requests in the library's queue.
        AndroidNetworking.post(url + "DMRService.asmx")
            .setContentType("application/soap+xml")
            .addByteBody(soapRequest.toByteArray())
            .setTag("NPP_CustomerEKYC")
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(ResponseCallback(8,this,customerNumber))
    }

    /**
     * Logs the customer in by the given id, which the fingerprint-result path passes as
     * TransferSession.customerMobile, together with the current location. The reply is handled by
     * SendMoneyResponseHandler with selector 0.
     */
    fun sendCustomerLogin(primaryId: String) {
        try {
            val aadhaarNumber = primaryId
            val lat = AppConfig.latitude
            val lng = AppConfig.longitude
            val gac = AppConfig.accuracy
            val requestBody = StringBuilder().apply {
                append("<REQTYPE>NCSL</REQTYPE>")
                append("<CM>")
                append(aadhaarNumber)
                append("</CM>")
                append("<LT>")
                append(lat)
                append("</LT>")
                append("<LG>")
                append(lng)
                append("</LG>")
                append("<GAC>")
                append(gac)
                append("</GAC>")
            }.toString()
            sendSoapRequestWithMethod(
                this,
                requestBody,
                "NPP_CustomerLogin",
                "DMRService.asmx",
                SendMoneyResponseHandler(this@SendMoney, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on the request code when the result is RESULT_OK. Non-OK results only produce
     * messages for the RD service and capture codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val requestRdService = requestRdService
        val requestPid = requestPid
        if (resultCode == RESULT_OK) {
            // This runs for every successful result, so returning from any activity, even the
            // add-beneficiary screen, discards a previously captured biometric.
            pidData = ""
            // After the fingerprint screen, the step index is reset and the customer is logged in
            // again with the session mobile.
            if (requestCode == requestFingerprint) {
                currentIndex = 0
                sendCustomerLogin(TransferSession.customerMobile)
            } else if (requestCode == requestAddBeneficiary) {
                val message = "Add Beneficiary Successfully"
                showErrorDialog(this, R.drawable.ic_success_alert, message)
                beneficiaries = BeneficiaryStore.beneficiaryList
                showBeneficiaryList()
            } else if (requestCode == requestRdService) {
                if (data != null) {
                    val dataBundle = data.getExtras()
                    if (dataBundle != null) {
                        Log.i("", ("\n"
                                + "     onRDServiceInfoResponse: Device Info: \n"
                                + "     Device = " + dataBundle.getString("DEVICE_INFO", "")
                                + "\n"
                                + "     RDService = " + dataBundle.getString("RD_SERVICE_INFO", "")
                                + "\n     ").trimIndent())
                        val rdInfo = dataBundle.getString("RD_SERVICE_INFO", "")
                        if (rdInfo != null && rdInfo.contains("NOTREADY")) {
                            showErrorDialog(this, R.drawable.ic_alert_dialog, "YOUR DEVICE IS NOT CONNECTED.or Other error Display")
                        } else {
                            val rdServiceInfo = dataBundle.getString("RD_SERVICE_INFO", "")
                            if (rdServiceInfo != null && rdServiceInfo.length != 0) {
                                try {
                                    // The capture intent is pinned to the same package as the
                                    // discovery step.
                                    val pidIntent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                                    pidIntent.setPackage(rdServicePackage)

                                    val piList = packageManager.queryIntentActivities(pidIntent, PackageManager.MATCH_DEFAULT_ONLY)
                                    var customOption = ""

                                    // Copies the body of <additional_info> from DEVICE_INFO into
                                    // CustOpts. For example, "<additional_info><Param
                                    // name="a"/></additional_info>" gives <Param name="a"/>. If
                                    // the start tag has no end tag, the second substring throws
                                    // and customOption keeps everything after the start tag.
                                    try {
                                        // Extract the <additional_info> section
                                        val xmlData = dataBundle.getString("DEVICE_INFO", "")
                                        if (xmlData.contains("<additional_info>")) {
                                            customOption = xmlData.substring(xmlData.indexOf("<additional_info>") + "<additional_info>".length) // Skip the start tag
                                            customOption = customOption.substring(0, customOption.indexOf("</additional_info>")) // Extract until the end tag
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // The capture options ask for fCount 1, iCount 0 and pCount 0
                                    // with pidVer 2.0 and a timeout of 10000. The wadh value is
                                    // passed as it stands, and the device's additional info goes
                                    // inside CustOpts.
                                    val pidOptStr = ("<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" "
                                            + "pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" "
                                            + "wadh=\"18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=\" posh=\"UNKNOWN\" "
                                            + "env=\"P\" /><CustOpts>" + customOption + "</CustOpts></PidOptions>")


                                    // ActivityNotFoundException means no app in the pinned package
                                    // handles the capture action, which is reported as "Device not
                                    // found".
                                    try {
                                        pidIntent.putExtra("PID_OPTIONS", pidOptStr)
                                        pidIntent.setPackage(rdServicePackage)
                                        startActivityForResult(pidIntent, requestPid)
                                    } catch (e: ActivityNotFoundException) {
                                        e.printStackTrace()
                                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Device not found")
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }


                            } else {
                                showErrorDialog(this, R.drawable.ic_alert_dialog, "Other error Display")
                            }
                        }
                    }
                }
            } else if (requestCode == requestPid) {
                if (data != null) {
                    val dataBundle = data.getExtras()
                    if (dataBundle != null) {
                        pidData = ""
                        pidData = dataBundle.getString("PID_DATA", "")
                        if (pidData.length == 0) {
                            showErrorDialog(this, R.drawable.ic_alert_dialog, "Empty data capture , please try again")
                        } else {
                            val response = parseResponse(pidData)
                            if (response != null) {
                                val errCode = response.first
                                val errInfo = response.second
                                if (errCode == "0") {
                                    // Missing coordinates are read again here so the eKYC request
                                    // that follows has location values.
                                    if (AppConfig.latitude.length == 0 || AppConfig.longitude.length == 0 || AppConfig.accuracy.length == 0) {
                                        checkLocation()
                                    }
                                    val pidBytes = try {
                                        pidData.toByteArray(Charset.forName("UTF-8"))
                                    } catch (e: UnsupportedEncodingException) {
                                        e.printStackTrace()
                                        null
                                    }
                                    // Base64.DEFAULT inserts line breaks into the encoded text,
                                    // while the face path below uses NO_WRAP, so the two captures
                                    // are encoded differently.
                                    pidData = Base64.encodeToString(pidBytes, Base64.DEFAULT)
                                    if (pidData.length > 0) {
                                        ivDoneFinger.visibility = View.VISIBLE
                                    }
                                } else {
                                    pidData = ""
                                    ivDoneFinger.visibility = View.GONE
                                    ivDoneFace.visibility = View.GONE
                                    showErrorDialog(this, R.drawable.ic_alert_dialog, errInfo)
                                }
                            } else {
                                pidData = ""
                                ivDoneFinger.visibility = View.GONE
                                ivDoneFace.visibility = View.GONE
                                showErrorDialog(this, R.drawable.ic_alert_dialog, "Failed to parse XML Data")
                            }
                        }
                    }
                }
            } else if (requestCode == INITIAL_TYPE){
                if (data != null) {
                    val dataBundle = data.extras
                    if (dataBundle != null) {
                        pidData = ""
                        pidData = dataBundle.getString("response", "")

                        if (pidData.length == 0) {
                            showErrorDialog(this, R.drawable.ic_alert_dialog, "Empty data capture , please try again")
                        } else {
                            val response = parseResponse(pidData)
                            if (response != null) {
                                val errCode = response.first
                                val errInfo = response.second
                                if (errCode == "0") {
                                    val pidBytes = try {
                                        pidData.toByteArray(Charset.forName("UTF-8"))
                                    } catch (e: UnsupportedEncodingException) {
                                        e.printStackTrace()
                                        null
                                    }
                                    pidData = Base64.encodeToString(pidBytes, Base64.NO_WRAP)
                                    ivDoneFace.visibility = View.VISIBLE
                                } else {
                                    pidData = ""
                                    showErrorDialog(this, R.drawable.ic_alert_dialog, "$errInfo")
                                }
                            } else {
                                pidData = ""
                                showErrorDialog(this, R.drawable.ic_alert_dialog, "Failed to parse XML Data")
                            }
                        }
                    }
                }
            }




        } else {
            // A cancelled discovery or fingerprint capture gets a retry message; other cancelled
            // requests pass silently.
            if (requestCode == requestRdService) {
                showErrorDialog(this, R.drawable.ic_alert_dialog, "Service Discovery Failed! , please try again")
            } else if (requestCode == requestPid) {
                showErrorDialog(this, R.drawable.ic_alert_dialog, "Fingerprint capture failed! , please try again")
            }
        }
    }


    /**
     * Goes back to the home screen by an action name built from the package name.
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing home instance, and the
     * "backpage" extra is set to "home". This activity finishes after the transition animations
     * are set.
     */
    override fun onBackPressed() {
        val homeIntent = Intent(packageName + ".HomeActivity")
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        homeIntent.putExtra("backpage", "home")
        startActivity(homeIntent)
        overridePendingTransition(2130772020, 2130772023)
        finish()
    }

    /**
     * Inflates the view binding and sets it as the screen's content, and starts beneficiaries as
     * an empty list. Location is fetched only when a coordinate is missing, asking for permission
     * first if it isn't held. The settings icon and the three buttons get SendMoneyClickListener
     * selectors 0, 2, 3 and 4.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SendMoneyBinding.inflate(layoutInflater).also {
            setUpWithView(it.root)
        }
        beneficiaries = ArrayList()
        val title = resources.getString(R.string.title_send_money)
        showTitleWithHome(title)


        permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        if (AppConfig.latitude.length == 0 || AppConfig.longitude.length == 0 || AppConfig.accuracy.length == 0) {
            if (!hasPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, requestLocationPermission)
            } else {
                checkLocation()
            }
        }
        ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        ivSettings.setOnClickListener(SendMoneyClickListener(this,0))
        llContainer = findViewById(R.id.ll_container)
        cvContainer = findViewById(R.id.cv_container)

        binding.button.setOnClickListener(SendMoneyClickListener(this,2))
        binding.button1.setOnClickListener(SendMoneyClickListener(this,3))
        binding.button2.setOnClickListener(SendMoneyClickListener(this,4))
    }


    /**
     * The storage branch opens the camera once storage is granted. On API 33 and above only the
     * first grant result is read; below that the second one is read too, so two results are needed
     * there. The location branch calls checkLocation whatever the outcome, and checkLocation does
     * nothing without both permissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestStoragePermission) {
            if (grantResults.size != 0) {
                val read = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val write = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (Build.VERSION.SDK_INT >= 33) {
                    if (write) {
                        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        val imageFile = File(storageDir, System.currentTimeMillis().toString() + ".jpg")

                        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        startActivityForResult(captureIntent, requestCamera)

                    } else {
                        Toast.makeText(this, "Please Enable Storage Permissions", Toast.LENGTH_LONG).show()
                    }
                } else {
                    val write1 = grantResults[1] == PackageManager.PERMISSION_GRANTED
                    if (write && write1 && read) {
                        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        val imageFile = File(storageDir, System.currentTimeMillis().toString() + ".jpg")

                        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        startActivityForResult(captureIntent, requestCamera)

                    } else {
                        Toast.makeText(this, "Please Enable Storage Permissions", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else if (requestCode == requestLocationPermission) {
            checkLocation()
        }
    }


    /**
     * Opens the KYC capture dialog for the given customer value. It clears pidData so an old
     * capture can't be submitted, and it rebinds the shared tick and capture fields to this
     * dialog. The face, fingerprint and submit controls use SendMoneyClickListener selectors 6, 7
     * and 8.
     */
    fun showKycDialog(value: String) {
        pidData = ""
        kycDialog = Dialog(this,R.style.AppTheme)
        kycDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        kycDialog.setContentView(R.layout.dialog_ekyc)
        kycDialog.setCancelable(true)


        edtCusNo = kycDialog.findViewById<View>(R.id.edtCusNo) as TextView
        edtKycNo = kycDialog.findViewById<View>(R.id.edtKycNo) as EditText
        llCaptureFingerprint = kycDialog.findViewById(R.id.llCaptureFingerprint)
        llCaptureFace = kycDialog.findViewById(R.id.llCaptureFace)
        ivDoneFinger = kycDialog.findViewById(R.id.ivDoneFinger)
        ivDoneFace = kycDialog.findViewById(R.id.ivDoneFace)
        tvKycStatus = kycDialog.findViewById(R.id.tvKycStatus)
        tvTxtService = kycDialog.findViewById(R.id.tvTxtService)
        btnSubmit = kycDialog.findViewById<View>(R.id.btnKycSubmit) as Button
        spinnerKycStatus = kycDialog.findViewById<View>(R.id.spinnerKycStatus) as Spinner
        spinnerFingerStatus = kycDialog.findViewById<View>(R.id.spinnerFingerStatus) as Spinner
        detailStatus = HashMap()

        edtCusNo.setText(value)

        val codesStatus = resources.getStringArray(R.array.kyc_codes_raw)
        val descriptionsStatus = resources.getStringArray(R.array.kyc_descriptions_raw)
        val list = ArrayList(listOf(*codesStatus))

        for (i in codesStatus.indices) {
            detailStatus[codesStatus[i]] = descriptionsStatus[i]
        }

        val adapterStatus = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list)
        spinnerKycStatus.setAdapter(adapterStatus)
        // Preselects the third code, so the KYC code array needs at least three entries.
        spinnerKycStatus.setSelection(2)

        spinnerKycStatus.onItemSelectedListener = SpinnerSelectionListener3(4, this, spinnerFingerStatus)

        detailService = HashMap()

        val codesService = resources.getStringArray(R.array.service_codes_raw)
        val descriptionsService = resources.getStringArray(R.array.service_descriptions_raw)
        val listService = ArrayList(listOf(*codesService))

        for (i in codesService.indices) {
            detailService[codesService[i]] = descriptionsService[i]
        }

        val adapterService = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listService)
        spinnerFingerStatus.setAdapter(adapterService)

        spinnerFingerStatus.onItemSelectedListener = SpinnerSelectionListener(spinnerFingerStatus, this, detailService, 1)

        llCaptureFace.setOnClickListener(SendMoneyClickListener(this, 6))
        llCaptureFingerprint.setOnClickListener(SendMoneyClickListener(this, 7))
        btnSubmit.setOnClickListener(SendMoneyClickListener(this, 8))

        kycDialog.show()
    }

    /**
     * Reads the last known coarse location into AppConfig as strings, but only when both location
     * permissions are held; otherwise it does nothing.
     */
    @SuppressLint("MissingPermission")
    fun checkLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_COARSE
                isCostAllowed = false
            }
            // With enabledOnly set to false, the chosen provider may be disabled. A null provider
            // makes checkNotNull throw IllegalStateException.
            val provider = checkNotNull(locationManager.getBestProvider(criteria, false))
            val location = locationManager.getLastKnownLocation(provider)
            if (location != null) {
                AppConfig.latitude = location.latitude.toString()
                AppConfig.longitude = location.longitude.toString()
                AppConfig.accuracy = location.accuracy.toString()
            } else {
                // With no last known location, the permissions field is narrowed to fine location
                // only. That changes the count onPermissionsAccepted compares against from 2 to 1.
                LocationHelper(this)
                permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                requestLocationPermissions(permissions)
            }
        }
    }

    /**
     * Shows the permission prompt only when a listed permission is missing. It uses request code
     * 5000, the same as requestLocationPermission, and this activity receives both the result and
     * the permission callbacks.
     */
    fun requestLocationPermissions(permissions: Array<String>) {
        if (!hasPermissions(this, permissions)) {
            PermissionRequest.builder().apply {
                context = this@SendMoney
                resultListener = this@SendMoney
                requestCode = 5000
                permissionListener = this@SendMoney
                addPermissionType(4)
                message = "Permissions are required for app to work properly"
            }.build().apply {
                show()
            }
        }
    }


    /**
     * Hides the empty-state layout, shows the card, and attaches a new adapter and layout manager
     * on each call. beneficiaries must be non-null.
     */
    fun showBeneficiaryList() {
        binding.linearLayout.visibility = View.GONE
        binding.cardView.visibility = View.VISIBLE
        val beneficiaryList = beneficiaries!!
        val listener = SendMoneyHolder(this)
        val adapter = ServiceListAdapter(this, beneficiaryList, listener)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())
        binding.recyclerView.setAdapter(adapter)
    }


    /**
     * Opens the add-beneficiary sheet. The account, confirm-account, IFSC and mobile fields pass
     * focus along a chain of text watchers. Apply hands all four fields and the sheet to
     * OtpClickListener with selector 1.
     */
    fun showAddBeneficiaryDialog() {
        val dialog = BottomSheetDialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_add_beneficiary)


        val nppaccountno = dialog.findViewById<View>(R.id.nppaccountno) as EditText
        val nppconfirmaccountno = dialog.findViewById<View>(R.id.nppconfirmaccountno) as EditText
        val nppIfsc = dialog.findViewById<View>(R.id.nppIfsc) as EditText
        val beneficiaryMobile =
            dialog.findViewById<View>(R.id.beneficiaryMobile) as EditText
        val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as TextView
        val btnApply = dialog.findViewById<View>(R.id.btnApply) as Button
        val btnVerify = dialog.findViewById<View>(R.id.btnVerify) as TextView

        nppaccountno.addTextChangedListener(FocusAdvanceWatcher(nppaccountno, nppconfirmaccountno,4))
        nppconfirmaccountno.addTextChangedListener(FocusChainWatcher(nppconfirmaccountno, nppIfsc, nppaccountno,4))
        nppIfsc.addTextChangedListener(FocusChainWatcher(nppIfsc, beneficiaryMobile, nppconfirmaccountno,5))
        beneficiaryMobile.addTextChangedListener(FocusAdvanceWatcher(beneficiaryMobile, nppIfsc,5))
        btnVerify.text = resources.getString(R.string.verify_account)

        btnCancel.setOnClickListener(SendMoneyClickListener(this, 5))
        btnApply.setOnClickListener(
            OtpClickListener(
                nppaccountno,
                nppconfirmaccountno,
                nppIfsc,
                beneficiaryMobile,
                this,
                dialog,
                1
            )
        )


        dialog.show()
    }

    // The customer is not verified yet: a verification OTP is sent again to the customer's mobile.
    fun verifyCustomer(mobile: String) {
        // The step index is set before the request, so it is in place whenever the reply arrives.
        currentIndex = 2
        try {
            // The mobile is trimmed and HTML-escaped before it is placed in CM; the coordinates
            // are inserted as they stand.
            val strReq = "<REQTYPE>NRCOTP</REQTYPE><CM>" + android.text.TextUtils.htmlEncode(mobile.trim()) + "</CM><LT>" + AppConfig.latitude + "</LT><LG>" + AppConfig.longitude + "</LG><GAC>" + AppConfig.accuracy + "</GAC>"
            sendSoapRequestWithMethod(this, strReq, "NPP_ResendCOTP", "DMRService.asmx", SendMoneyResponseHandler(this, 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The customer verification OTP sheet; its button submits the four digits (NPP_VerifyCustomer).
    fun showOtpDialog() {
        val dialog = BottomSheetDialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_otp)
        val etOtp1 = dialog.findViewById<View>(R.id._c_etOtp1) as EditText
        val etOtp2 = dialog.findViewById<View>(R.id._c_etOtp2) as EditText
        val etOtp3 = dialog.findViewById<View>(R.id._c_etOtp3) as EditText
        val etOtp4 = dialog.findViewById<View>(R.id._c_etOtp4) as EditText
        val tvOtpTitle = dialog.findViewById<View>(R.id._c_tvOtpTitle) as TextView
        val tvCancel = dialog.findViewById<View>(R.id._c_tvCancel) as TextView
        val btValidate = dialog.findViewById<View>(R.id._c_btvalidate) as Button
        // The four digit boxes pass focus along a chain; the middle boxes know both neighbours,
        // and the first and last know one each.
        etOtp1.addTextChangedListener(FocusAdvanceWatcher(etOtp1, etOtp2, 0))
        etOtp2.addTextChangedListener(FocusChainWatcher(etOtp2, etOtp3, etOtp1, 0))
        etOtp3.addTextChangedListener(FocusChainWatcher(etOtp3, etOtp4, etOtp2, 1))
        etOtp4.addTextChangedListener(FocusAdvanceWatcher(etOtp4, etOtp3, 1))
        tvOtpTitle.text = resources.getString(R.string.editotp)
        // Cancel only closes the sheet; no request is sent.
        tvCancel.setOnClickListener { dialog.dismiss() }
        btValidate.setOnClickListener(OtpClickListener(etOtp1, etOtp2, etOtp3, etOtp4, this, dialog, 1))
        dialog.show()
    }
}
