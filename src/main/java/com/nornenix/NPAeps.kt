/*
 * Runs the Aadhaar-enabled payment screen. It sets up the spinners, the bank field and the
 * buttons, asks the server for its start-up data, and gathers the biometric captures that the rest
 * of the screen relies on. Each listener is built with this activity and a number that tells
 * controls apart; for example, 1 to 5 mark the quick-amount labels. Fingerprint capture takes two
 * activity round trips: a discovery result goes to handleRdServiceResult, which starts a capture
 * app under a second request code, and onActivityResult stores the returned PID data. printReceipt
 * renders a receipt into an off-screen WebView, and the companion's getPrintWebView sends a
 * WebView to the system print service.
 */
package com.nornenix

import util.AppConfigHolder

import dordalor.callbacks.AepsResultHandler
import dordalor.callbacks.AeepsClickListener
import dordalor.callbacks.AepsWebViewClient
import dordalor.callbacks.SpinnerSelectionListener3
import dordalor.callbacks.TransactionTypeListener
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.core.DrawerItemClickListener
import app.dispatch.ResponseHandler3
import app.hotel.rooms.BankAdapter
import app.hotel.rooms.StringFilterAdapter
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import looper.AppConfig
import state.AppState
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class NPAeps : MainActivity() {
    /**
     * Views found through findCachedView, keyed by resource id and kept for the life of the
     * activity.
     */
    private val viewCache = HashMap<Int, View>()

    fun findCachedView(viewId: Int): View? {
        // Returns the cached view, or looks the view up and stores it; a lookup that finds nothing
        // returns null and is not cached, so it is tried again on the next call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    /**
     * Assigned in onCreate; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var walletAmount: EditText
    var bankAdapter: BankAdapter? = null
    // The bank list, the chosen bank, amount and transaction type that the listeners fill and read
    val bankList: ArrayList<Any?> = ArrayList()
    var bankName = ""
    var bankCode = 0L
    var amount = 0
    var transactionType = "2"

    /**
     * Set by showProgress; dismissProgress reads it, so showProgress has to run first.
     */
    lateinit var npPleaseWaitDialog: ProgressDialog

    /**
     * Copied from the "isBack" intent extra in onCreate, and false when the extra is absent.
     */
    var isBack = false
    var kycTypeSpinner: Spinner? = null
    /**
     * Package that the capture intent is limited to in handleRdServiceResult.
     */
    var fingerprintPackage = ""
    /**
     * Request codes come in pairs: a discovery result under 7001 starts capture under 7000, and
     * 7002 leads to 7003; onActivityResult routes on these values.
     */
    val rdDiscoveryRequest = 7001
    val rdCaptureRequest = 7000
    val agtDiscoveryRequest = 7002
    val agtCaptureRequest = 7003
    /**
     * Holds the last successful capture under rdCaptureRequest or faceCaptureRequest, so a face
     * capture replaces a fingerprint capture and the other way round; agtDataCapture holds the
     * capture under agtCaptureRequest. Both are stored HTML-escaped.
     */
    var curDataCapture = ""
    var agtDataCapture = ""

    var serviceTypes: ArrayList<String> = ArrayList<String>()

    /**
     * Face capture request code, handled in its own branch of onActivityResult.
     */
    val faceCaptureRequest = 100
    /**
     * Filled in onCreate from npkyctypeid, index-aligned with the npkyctypeoption labels shown in
     * kycTypeSpinner.
     */
    var kycTypeIds: ArrayList<String> = ArrayList<String>()

    var pendingMessage = ""
    var pendingResult = ""
    var pendingIndex = 0

    var requestCounter = 608112L
    val modeA = 1
    val modeB = 2
    val itemList: ArrayList<String> = ArrayList<String>()

    /**
     * Replaces the default back handling; it never calls super, so back only leaves through the
     * branches below.
     */
    public override fun onBackPressed() {
        // Close the open session on the server before leaving
        if (AppState.isLoggedIn && AppState.sessionId != "") {
            Log.e("TAG", "onBackPressed: Service Call")
            val reqData = "<REQTYPE>NPWASC</REQTYPE>"
            // The close request is sent through postSoapRequest with an AepsResultHandler in mode
            // 1, and nothing in this branch finishes the activity or navigates.
            postSoapRequest(reqData, "NPWA_SessionClose", this, AepsResultHandler(this,1))
        } else {
            Log.e("TAG", "onBackPressed: Service Failed")
            // With no live session, the activity goes straight to the home page;
            // overridePendingTransition has to follow startActivity to apply the slide animations.
            startActivity(Intent(this, NPHomePage::class.java))
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps)
        val colorCode = AppState.themeColor
        // Color.parseColor throws IllegalArgumentException if themeColor is not a colour string it
        // recognises, and the !! throws if the theme gives no action bar.
        val parsedColor = Color.parseColor(colorCode)
        val colorDrawable = ColorDrawable(parsedColor)
        supportActionBar!!.setBackgroundDrawable(colorDrawable)

        var accountNo = findViewById<EditText>(R.id.accountNo)
        walletAmount = findViewById<EditText>(R.id.npet_walletamount)
        kycTypeSpinner = findViewById<Spinner>(R.id.serviceTypeSpinner)

        val kycArray = this.resources.getStringArray(R.array.npkyctypeoption)
        val kycDAta : ArrayList<String> = ArrayList<String>(kycArray.toList())
        val kycArray2 = this.resources.getStringArray(R.array.npkyctypeid)
        // The option labels and the ids come from two resource arrays that are matched by
        // position.
        kycTypeIds = ArrayList<String>(kycArray2.toList())

        isBack = intent.getBooleanExtra("isBack", false)

        // Maps each RD service display name to its app package and is handed to the colarSpinner
        // listener.
        val statusTypes: HashMap<String?, String?> = HashMap<String?, String?>()

        // RD service display names and their app packages
        val serviceTypesDisplayNames: Array<String> =
            this.resources.getStringArray(R.array.NPRDserviceType)
        val serviceTypesNames = this.resources.getStringArray(R.array.NPRDservicePackage)

        serviceTypes = ArrayList<String>(serviceTypesDisplayNames.toList())
        val statusTypesValue: Array<String> = this.resources.getStringArray(R.array.np_statusttOption)
        val statusTypesPairs: ArrayList<String> = ArrayList<String>(statusTypesValue.toList())
        // Removes only the first "All Type" entry and leaves the list unchanged if there is none.
        statusTypesPairs.remove("All Type")

        // The names and packages are paired by index. For example, names [A, B] with packages
        // [p.a, p.b] give {A=p.a, B=p.b}. A shorter package array throws
        // ArrayIndexOutOfBoundsException, and extra packages are ignored.
        for (i in serviceTypesDisplayNames.indices) {
            statusTypes[serviceTypesDisplayNames[i]] = serviceTypesNames[i]
        }
        val serviceTypesAdapter: StringFilterAdapter =
            StringFilterAdapter(this, serviceTypes, 2)
        val ivs = findViewById<Spinner>(R.id.colarSpinner)
        ivs.adapter = serviceTypesAdapter

        val statusTypeAdapter: StringFilterAdapter =
            StringFilterAdapter(this, statusTypesPairs, 2)

        val statusTypeSpinner = findViewById<Spinner>(R.id.statusType)
        statusTypeSpinner.adapter = statusTypeAdapter

        // The saved device type is a package name, so it is compared with the packages rather than
        // the display names. For example, a saved "p.b" selects index 1. With no match the spinner
        // keeps its first item, and if packages repeat the last match wins.
        for (i in serviceTypesNames.indices) {
            val preSelectedState = getPreferences(Context.MODE_PRIVATE).getString(getString(R.string.SelectedDeviceType), "")
            if (preSelectedState.equals(serviceTypesNames[i].toString())) {
                ivs.setSelection(i)
            }
        }


        val kycAdapter: StringFilterAdapter = StringFilterAdapter(this, kycDAta, 2)
        kycTypeSpinner!!.adapter = kycAdapter
        // KYC type changes go to TransactionTypeListener mode 0, and status type changes go to
        // mode 1 further down.
        kycTypeSpinner!!.onItemSelectedListener = TransactionTypeListener(this, 0)

        // The two capture checkboxes share AeepsClickListener with modes 0 and 7.
        findViewById<AppCompatCheckBox>(R.id.cbCapture).setOnClickListener(AeepsClickListener(this, 0))
        findViewById<AppCompatCheckBox>(R.id.cbFCapture).setOnClickListener(AeepsClickListener(this, 7))

        var bankACTV = findViewById<AutoCompleteTextView>(R.id.bankACTV)
        // Picks from the bank autocomplete list go to DrawerItemClickListener mode 2.
        bankACTV.setOnItemClickListener(DrawerItemClickListener(this, 2))

        // Gets the display-name-to-package map so that a device selection can be turned into a
        // package.
        ivs.onItemSelectedListener = SpinnerSelectionListener3(1, this, statusTypes)
        statusTypeSpinner.onItemSelectedListener = TransactionTypeListener(this, 1)
        // Face capture, get data, transfer and face reset use AeepsClickListener modes 8, 9, 10
        // and 11.
        findViewById<TextView>(R.id.wa_faceCaptureBtn).setOnClickListener(
            AeepsClickListener(
                this,
                8
            )
        )
        findViewById<Button>(R.id.bt_get_data).setOnClickListener(
            AeepsClickListener(
                this,
                9
            )
        )
        findViewById<Button>(R.id.bt_wa_transfer).setOnClickListener(
            AeepsClickListener(
                this,
                10
            )
        )
        findViewById<TextView>(R.id.wa_face_reset).setOnClickListener(
            AeepsClickListener(
                this,
                11
            )
        )
        // The five quick-amount labels use modes 1 to 5.
        findViewById<TextView>(R.id.quick_amount1).setOnClickListener(AeepsClickListener(this, 1))
        findViewById<TextView>(R.id.quick_amount2).setOnClickListener(AeepsClickListener(this, 2))
        findViewById<TextView>(R.id.quick_amount3).setOnClickListener(AeepsClickListener(this, 3))
        findViewById<TextView>(R.id.quick_amount4).setOnClickListener(AeepsClickListener(this, 4))
        findViewById<TextView>(R.id.quick_amount5).setOnClickListener(AeepsClickListener(this, 5))

        // showProgress runs before the start-up request, which also initialises the dialog field.
        // The request posts an empty body at medium priority to a host adjusted by
        // AppState.onServiceHost, and its reply goes to ResponseHandler3 mode 18 asynchronously.
        showProgress(this)
        AndroidNetworking.post(AppState.onServiceHost("https://api.payments.example/NPWAPI/AEPS1Service.ashx?Method=1")).setPriority(
            Priority.MEDIUM
        )
            .addStringBody("").build().getAsString(ResponseHandler3(this, 18)
            )


        // The start button uses AeepsClickListener mode 6.
        findViewById<Button>(R.id.startButton).setOnClickListener(
            AeepsClickListener(
                this,
                6
            )
        )
    }

    /**
     * Throws if showProgress never ran, and it only reaches the dialog stored most recently.
     */
    public override fun dismissProgress() {
        if (npPleaseWaitDialog.isShowing) {
            npPleaseWaitDialog.dismiss()
        }
    }

    /**
     * Each call builds a new dialog and overwrites the field, so an earlier dialog that is still
     * showing can no longer be dismissed through dismissProgress. A ClassCastException while
     * setting it up is reported with a loading alert.
     */
    public override fun showProgress(c: Context) {
        try {
            npPleaseWaitDialog = ProgressDialog(c)
            npPleaseWaitDialog.show()

            // A transparent window background leaves only the custom layout visible.
            if (npPleaseWaitDialog.getWindow() != null) {
                npPleaseWaitDialog.getWindow()!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // The layout is set after show(), because show() builds the default progress layout,
            // which would replace a layout set earlier.
            npPleaseWaitDialog.setContentView(R.layout.item_progresbar)
            npPleaseWaitDialog.isIndeterminate = true
            // The dialog is not cancelable, so neither back nor an outside touch closes it; only
            // dismissProgress does.
            npPleaseWaitDialog.setCancelable(false)
            npPleaseWaitDialog.setCanceledOnTouchOutside(false)
        } catch (e: ClassCastException) {
            e.printStackTrace()
            this.showAlert(
                c,
                R.drawable.icon_alert,
                c.resources.getString(R.string.alert_detail_loading)
            )
        }
    }

    /**
     * Reads an RD service discovery result and, when the device is ready, starts the fingerprint
     * capture app. requestCode is the code the capture returns under: rdCaptureRequest when called
     * from the rdDiscoveryRequest branch, and agtCaptureRequest when called from the
     * agtDiscoveryRequest branch.
     */
    fun handleRdServiceResult(requestCode: Int, data: Intent) {
        // Stays empty when DEVICE_INFO has no additional_info, which leaves the CustOpts element
        // empty.
        var piddata = ""
        val extras = data.extras
        if (extras != null) {
            var rdServiceInfo =
                extras.getString("RD_SERVICE_INFO", "")
            if (rdServiceInfo == null) {
                return
            }
            // "NOTREADY" anywhere in RD_SERVICE_INFO stops here with the device alert.
            if (rdServiceInfo.contains("NOTREADY")) {
                showAlert(
                    this,
                    R.drawable.icon_alert,
                    getString(R.string.capture_device)
                )
                return
            }
            rdServiceInfo =
                extras.getString("RD_SERVICE_INFO", "")
            // Empty service info stops with the service alert before any capture is started.
            if (rdServiceInfo == null || rdServiceInfo == "" || rdServiceInfo.length == 0) {
                showAlert(
                    this,
                    R.drawable.icon_alert,
                    getString(R.string.capture_service)
                )
                return
            }
            try {
                // This is the fingerprint capture action of the Aadhaar RD service interface.
                val intent1 = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                intent1.setPackage(fingerprintPackage)
                // Pass the device's additional_info on as custom PID options
                try {
                    val devData =
                        extras.getString("DEVICE_INFO",  "")
                    try {
                        val additional_info = "<additional_info>"
                        // 17 is the length of "<additional_info>", so pos + 17 starts just after
                        // the opening tag. For example,
                        // "<d><additional_info>abc</additional_info></d>" gives addinfo
                        // "abc</additional_info></d>", and cutting at the closing tag gives "abc".
                        if (devData.contains(additional_info)) {
                            val pos = devData.indexOf("<additional_info>")
                            var addinfo = devData.substring(pos + 17)
                            try {
                                val elast = "</additional_info>"
                                val pos2 = addinfo.indexOf(elast)
                                // A missing closing tag makes indexOf return -1, and substring
                                // then throws; the catch keeps the unterminated tail as piddata.
                                addinfo = addinfo.substring(0, pos2)
                                piddata = addinfo
                            } catch (e: Exception) {
                                piddata = addinfo
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        // If the extraction fails in any other way, the whole DEVICE_INFO text
                        // becomes the custom options.
                        piddata = devData
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The options are fixed except for CustOpts: a count of one finger, no iris or
                // face, pidVer 2.0 and a 50000 ms timeout, with the extracted device info placed
                // inside CustOpts.
                val pidOptions = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"50000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><CustOpts>$piddata</CustOpts></PidOptions>"
                intent1.putExtra("PID_OPTIONS", pidOptions)
                // The chooser lets the user pick among the apps that handle the action, and the
                // result comes back to onActivityResult under requestCode.
                startActivityForResult(
                    Intent.createChooser(
                        intent1,
                        "Select app for fingerprint capture"
                    ), requestCode
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A discovery result without extras only shows a toast, and no capture starts.
            Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Routes on resultCode. -1 (Activity.RESULT_OK) is handled for each request code. Any other
     * result shows a failure alert for that code, or a generic one for unknown codes, and leaves
     * the stored captures as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val faceCaptureRequest = faceCaptureRequest
        val agtCaptureRequest = agtCaptureRequest
        val agtDiscoveryRequest = agtDiscoveryRequest
        val rdDiscovery = rdDiscoveryRequest
        val rdCapture = rdCaptureRequest
        if (resultCode == -1) {
            if (requestCode == rdCapture) {
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        // An empty PID_DATA shows an alert and leaves curDataCapture empty.
                        curDataCapture = extras.getString("PID_DATA", "")
                        if (curDataCapture.equals("") || curDataCapture.length == 0) {
                            this.showAlert(
                                this,
                                R.drawable.icon_alert,
                                "Empty data capture , please try again"
                            )
                            return
                        }

                        // htmlEncode escapes <, >, & and quotes, so the stored PID block is
                        // entity-encoded text; the face capture button then gets the success
                        // background.
                        this.curDataCapture = TextUtils.htmlEncode(curDataCapture)
                        val captureButton = this.findViewById<View?>(R.id.wa_faceCaptureBtn) as TextView
                        captureButton.background = ContextCompat.getDrawable(this, R.drawable.curved_success)
                        this.showAlert(
                            this,
                            R.drawable.icon_done,
                            "Customer Finger Print Data Access Successfully."
                        )
                        return
                    }
                }
            } else if (requestCode == rdDiscovery) {

                if (data != null) {
                    // A discovery result starts the capture, which returns under rdCaptureRequest
                    // and is handled by the branch above.
                    this.handleRdServiceResult(rdCapture, data)
                    return
                }
            } else if (requestCode == agtCaptureRequest) {
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        // The same steps as the rdCaptureRequest branch, except that the result
                        // goes to agtDataCapture and no button is restyled.
                        agtDataCapture = extras.getString("PID_DATA", "")
                        if (agtDataCapture.equals("") || agtDataCapture.length == 0) {
                            this.showAlert(
                                this,
                                R.drawable.icon_alert,
                                "Empty data capture , please try again"
                            )
                            return
                        }

                        agtDataCapture = TextUtils.htmlEncode(agtDataCapture)
                        this.showAlert(
                            this,
                            R.drawable.icon_done,
                            "Customer Finger Print Data Access Successfully."
                        )
                        return
                    }
                }
            } else if (requestCode == agtDiscoveryRequest) {
                if (data != null) {
                    // Starts the capture that returns under agtCaptureRequest.
                    this.handleRdServiceResult(agtCaptureRequest, data)
                    return
                }
            } else if (requestCode == faceCaptureRequest && data != null) {
                val extras = data.extras
                if (extras != null) {
                    // Cleared first, so that an empty or failed face response leaves no earlier
                    // capture behind.
                    curDataCapture = ""
                    this.curDataCapture = extras.getString("response", "")
                    if (this.curDataCapture.length == 0) {
                        this.showAlert(
                            this,
                            R.drawable.icon_alert,
                            "Empty data capture , please try again"
                        )
                        return
                    }

                    // Returns a pair or null: the first item is the result code and the second is
                    // the message. The casts throw ClassCastException if either item is not a
                    // String.
                    val parsedResponse = AppConfigHolder.parseRespFaceauth(this.curDataCapture)
                    if (parsedResponse != null) {
                        val code = parsedResponse.first as String
                        val message = parsedResponse.second as String
                        // Code "0" is the only success: the raw response is stored encoded and the
                        // button is marked as a success.
                        if ("0" == code) {

                            this.curDataCapture = TextUtils.htmlEncode(curDataCapture)
                            val captureButton = this.findViewById<View?>(R.id.wa_faceCaptureBtn) as TextView
                            captureButton.background = ContextCompat.getDrawable(this, R.drawable.curved_success)
                            this.showAlert(
                                this,
                                R.drawable.icon_done,
                                "Customer Face Data Access Successfully."
                            )
                            return
                        }

                        // Any other code clears the capture and shows the message from the
                        // response.
                        this.curDataCapture = ""
                        this.showAlert(this, R.drawable.icon_alert, message)
                        return
                    }

                    // A null parse result also clears the capture.
                    this.curDataCapture = ""
                    this.showAlert(
                        this,
                        R.drawable.icon_alert,
                        "Failed to parse XML Data"
                    )
                    return
                }
            }

            // A RESULT_OK with no data or extras, or with an unhandled request code, ends here
            // with no alert.
            return
        } else if (requestCode == rdCapture) {
            this.showAlert(
                this,
                R.drawable.icon_alert,
                "Fingerprint capture failed! , please try again"
            )
            return
        } else if (requestCode == rdDiscovery) {
            this.showAlert(
                this,
                R.drawable.icon_alert,
                "Service Discovery Failed! , please try again"
            )
            return
        } else if (requestCode == agtCaptureRequest) {
            this.showAlert(
                this,
                R.drawable.icon_alert,
                "Fingerprint capture failed! , please try again"
            )
            return
        } else if (requestCode == agtDiscoveryRequest) {
            this.showAlert(
                this,
                R.drawable.icon_alert,
                "Service Discovery Failed! , please try again"
            )
            return
        } else if (requestCode == faceCaptureRequest) {
            this.showAlert(this, R.drawable.icon_alert, "Face capture failed! , please try again")
            return
        } else {
            this.showAlert(
                this,
                R.drawable.icon_alert,
                "Something went wrong! , please try again"
            )
        }
    }

    /**
     * Shows msg in a title-less dialog styled NPDropDownDialog. No dismiss handling is set, so the
     * dialog closes the default way, for example with back.
     */
    fun showMessageDialog(msg: String) {
        val dialogSD = Dialog(this,R.style.NPDropDownDialog)
        dialogSD.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSD.setContentView(R.layout.gosd_dialog_message)
        val textMessage = dialogSD.findViewById<TextView>(R.id.gst_popup_transaction_text)
        textMessage.text = msg
        dialogSD.show()
    }

    fun printReceipt(
        member: String,
        txnId: String,
        txnType: String,
        txnDate: String,
        bankName: String,
        customerNo: String,
        aadhaarNo: String,
        bankRefNo: String,
        status: String,
        amount: String,
        convFee: String,
        totalAmount: String,
        balance: String
    ) {
        // The WebView is created here and never attached to the layout; its client,
        // AepsWebViewClient mode 1, is set before loading so that it sees the page events.
        val myWebView = WebView(this)
        val buff = StringBuilder()
        myWebView.webViewClient = AepsWebViewClient(this,1)
        // Each argument goes into its own table row exactly as given, unescaped, so any markup in
        // a value is rendered as HTML. The logo is an image from the app's assets.
        val htmlContent = "<!DOCTYPE html>" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                "<head>" +
                "<title>AEPS</title>" +
                "<style type=\"text/css\">" +
                "body {" +
                "font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif;" +
                "}" +
                ".auto-style2 {" +
                "text-align: justify;" +
                "}" +
                ".auto-style4 {" +
                "text-align: right;" +
                "height: 2px;" +
                "margin-top: 0px;" +
                "}" +
                "tr {" +
                "border-bottom: 1px solid black;" +
                "border-collapse: collapse;" +
                "}" +
                "\u200b.newStyle1 {" +
                "font-family: Georgia, \"Times New Roman\", Times, serif;" +
                "}" +
                ".newStyle2 {" +
                "border-collapse: collapse;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body ><table style=\"width: 500px; margin: 0px auto auto auto; border: none; height: 100px;\">" +
                "<tr><td style=\"border-bottom: none\"><table >" +
                "<tr><td class=\"auto-style2\">&nbsp;</td><td class=\"auto-style2\" id=\"baLogo\" style=\"text-align:center;\"><img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/aeps_logo.png\" style=\"height:70px;width:auto;\" /></td></tr>" +
                "</table></td></tr><tr><td><table style=\"width: 100%; padding: 3px 3px 3px 3px; border-top: none;margin-bottom: auto; border-radius: 10px 10px; height: 100px; align:center;\">" +
                "<tr><td colspan=\"4\">" +
                "<hr style=\"height:-12px\"/></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">" +
                "Member</td><td class=\"auto-style2\">:</td><td id=\"txtMember\" colspan=\"1\">" +
                "$member</td></tr>" +
                "<tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Transaction ID</td><td " +
                "class=\"auto-style2\">:</td><td id=\"txtTrnID\" colspan=\"1\">" +
                "$txnId</td></tr>" +
                "<tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">" +
                "Transaction Type</td><td class=\"auto-style2\">:</td><td id=\"txtTrnType\">" +
                "$txnType</td>" +
                "</tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">" +
                "Transaction Date</td><td class=\"auto-style2\">:</td><td id=\"txtTrnDate\">" +
                "$txnDate</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">" +
                "Bank Name</td><td class=\"auto-style2\">:</td><td id=\"txtBankName\" colspan=\"1\">" +
                "$bankName</td>" +
                "</tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">" +
                "Customer No</td><td class=\"auto-style2\">:</td ><td id=\"txtMobileNo\" colspan=\"1\">" +
                "$customerNo" +
                "</td>" +
                "</tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">" +
                "Aadhaar No</td><td class=\"auto-style2\">:</td><td id=\"txtAadhaarNo\" colspan=\"1\">" +
                "$aadhaarNo" +
                "</td>" +
                "</tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">" +
                "Bank Ref No</td><td class=\"auto-style2\">:</td><td id=\"txtBankRefNo\" colspan=\"1\">" +
                "$bankRefNo" +
                "</td>" +
                "</tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">" +
                "Available Balance</td><td class=\"auto-style2\">:</td><td id=\"txtBankRefNo\" colspan=\"1\">" +
                "$balance" +
                "</td>" +
                "</tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Status</td><td " +
                "class=\"auto-style2\">:</td><td id=\"txtStatus\">" +
                "$status" +
                "</td></tr>" +
                "<tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Amount</td>" +
                "<td class=\"auto-style2\">:</td><td id=\"txtAmount\">" +
                "$amount" +
                "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Customer Convenience Fees" +
                "</td><td class=\"auto-style2\">:</td><td id=\"txtSCharge\">" +
                "$convFee" +
                "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "<tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Total amount" +
                "</td><td class=\"auto-style2\">:</td><td id=\"txtTotalAmount\">" +
                "$totalAmount" +
                "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr>" +
                "</table></td></tr>" +
                "<tr><td style=\"text-align: center\" id=\"txtFooter\"><font name=\"Times new Roman\"> <span class=\"newStyle1\">Thanks for your " +
                "Business !</span> </font></td></tr></table></body></html>"
        buff.append(htmlContent)
        // A null base URL and the declared UTF-8 encoding are used; nothing here starts printing.
        myWebView.loadDataWithBaseURL(null, buff.toString(), "text/HTML", "UTF-8", null)
    }

    /**
     * Returns PidOptions XML for environment "P", with txnId, purpose auth and language en as
     * CustOpts parameters and every other Opts attribute left empty. A missing SHA256 provider is
     * rethrown as RuntimeException.
     */
    fun buildPidOptions(txnId: String): String {
        return try {
            val digest = MessageDigest.getInstance("SHA256")
            val hash = digest.digest("1000PYNNN".toByteArray(Charsets.UTF_8))
            Base64.encodeToString(hash, Base64.NO_WRAP)
            "<PidOptions ver=\"1.0\" env=\"P\">" +
                    "<Opts fCount=\"\" fType=\"2\" iCount=\"\" iType=\"\" pCount=\"\" " +
                    "pType=\"\" format=\"\" pidVer=\"2.0\" " +
                    "timeout=\"\" otp=\"\" wadh=\"\" " +
                    "posh=\"\" />" +
                    "<CustOpts>" +
                    "<Param name=\"txnId\" value=\"$txnId\"/>" +
                    "<Param name=\"purpose\" value=\"auth\"/>" +
                    "<Param name=\"language\" value=\"en\"/>" +
                    "</CustOpts>" +
                    "</PidOptions>"
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        /**
         * Builds the print adapter from the WebView's current content and submits a job named
         * "Document" with default attributes; the WebView should have finished loading before this
         * is called.
         */
        fun getPrintWebView(AEPActivity: NPAeps, webView: WebView) {
            val printManager = AEPActivity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val printAdapter: PrintDocumentAdapter = webView.createPrintDocumentAdapter("Document")
            printManager.print("Document", printAdapter, PrintAttributes.Builder().build())
        }
    }
}
