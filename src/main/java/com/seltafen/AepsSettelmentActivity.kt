/*
 * Builds a settlement form from a manually inflated layout. Each required child view is checked
 * first, and the first missing one, in the listed order, aborts with its resource name. The root
 * and bank spinner are wrapped in ResponseHandler. The customer and mobile fields are prefilled
 * from the login detail, and the listeners are attached. The account list is requested with an
 * EFSGA SOAP call answered through ServiceAnswerCallback code 8. Submitting goes through
 * SettlementClickListener code 2, and back navigation returns home with "home".
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import app.network.ServiceAnswerCallback
import app.core.RechargeActivity
import app.hotel.rooms.StringFilterAdapter
import app.listeners.ResponseHandler
import app.listeners.SettlementClickListener
import dordalor.callbacks.SpinnerSelectionListener2
import views.ViewFinder
import looper.ContextHolder
import app.aeps.HtmlUtils

class AepsSettelmentActivity : RechargeActivity() {

    var customerIdField: EditText? = null
    var mobileField: EditText? = null
    var  serviceSpinner : Spinner? = null
    var amountField: EditText? = null
    var remarkField: EditText? = null
    var enableRadio: RadioButton? = null
    var bankSpinner: Spinner? = null
    var layoutContainer: LinearLayout? = null
    var submitButton: Button? = null
    var actionView: TextView? = null
    var pendingType = 0
    var fetchType = 0
    var selectedAccount: String = ""

    /**
     * Starts empty in onCreate and must not be read before that.
     */
    lateinit var selectedRows: ArrayList<model.BankInfo>
    /**
     * Holds the root ScrollView and the bank spinner found during the view check.
     */
    lateinit var binding: ResponseHandler

    companion object{
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_aepssettelment,null,false)

        // Every view of the layout must be present; the first missing one is reported
        val spinner = ViewFinder.findChildViewById<Spinner>(R.id.etBank, view)
        val missingId = when {
            ViewFinder.findChildViewById<EditText>(R.id.etAmount, view) == null -> R.id.etAmount
            ViewFinder.findChildViewById<EditText>(R.id.etUniqueCode, view) == null -> R.id.etUniqueCode
            ViewFinder.findChildViewById<LinearLayout>(R.id.lnrBank, view) == null -> R.id.lnrBank
            spinner == null -> R.id.etBank
            ViewFinder.findChildViewById<Button>(R.id.btnSettle, view) == null -> R.id.btnSettle
            ViewFinder.findChildViewById<LinearLayout>(R.id.lnrType, view) == null -> R.id.lnrType
            ViewFinder.findChildViewById<RadioGroup>(R.id.radioGroup, view) == null -> R.id.radioGroup
            ViewFinder.findChildViewById<RadioButton>(R.id.radDisable, view) == null -> R.id.radDisable
            ViewFinder.findChildViewById<RadioButton>(R.id.radEnable, view) == null -> R.id.radEnable
            ViewFinder.findChildViewById<EditText>(R.id.etRemark, view) == null -> R.id.etRemark
            ViewFinder.findChildViewById<EditText>(R.id.etMobile, view) == null -> R.id.etMobile
            ViewFinder.findChildViewById<TextView>(R.id.tvAction, view) == null -> R.id.tvAction
            ViewFinder.findChildViewById<Spinner>(R.id.batchCode, view) == null -> R.id.batchCode
            else -> 0
        }
        if (missingId != 0) {
            // getResourceName gives the package:type/entry form, so the message names the exact
            // view.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The cast requires the layout's root to be a ScrollView.
        val rootView = view as ScrollView
        // A null spinner would already have thrown above, so it is non-null here.
        binding = ResponseHandler(rootView, spinner!!)

        setUpWithView(rootView)
        val title = resources.getString(R.string.aepspyt)
        showTitleWithHome(title)
        ivSettings = findViewById(R.id.ivSettingsId)
        ivSettings.setOnClickListener(SettlementClickListener(this, defaultIndex))
        customerIdField = findViewById(R.id.etUniqueCode)
        mobileField = findViewById(R.id.etMobile)
        remarkField = findViewById(R.id.etRemark)
        amountField = findViewById(R.id.etAmount)
        enableRadio = findViewById(R.id.radEnable)
        bankSpinner = findViewById(R.id.etBank)
        layoutContainer = findViewById(R.id.lnrBank)
        submitButton = findViewById(R.id.btnSettle)
        actionView = findViewById(R.id.tvAction)
        serviceSpinner = findViewById(R.id.batchCode)

        selectedRows = ArrayList()

        val modifiedItem = resources.getStringArray(R.array.service_spinner_name).toList()
        val inputList: ArrayList<String> = ArrayList(modifiedItem)
        val spinnerAdapter = StringFilterAdapter(this, inputList, 3)
        serviceSpinner!!.adapter = spinnerAdapter

        // Takes the text after the first "|": "abc|98765" gives "98765", and with no "|" indexOf
        // returns -1, so the whole string is used.
        customerIdField!!.setText(ContextHolder.loginDetail.substring(ContextHolder.loginDetail.indexOf("|") + 1))
        // Disabled so the prefilled value cannot be edited; the mobile field gets the same text
        // but stays editable.
        customerIdField!!.isEnabled = false
        mobileField!!.setText(ContextHolder.loginDetail.substring(ContextHolder.loginDetail.indexOf("|") + 1))
        enableRadio!!.setOnCheckedChangeListener(
            ChoiceCheckedListener(this, 1)
        )

        // Bank selections go to the shared listener with code 5, this activity supplying the
        // context.
        bankSpinner!!.setOnItemSelectedListener(
            SpinnerSelectionListener2(this, 5))

        actionView!!.setOnClickListener(SettlementClickListener(this, 1))

        try {
            // A failure thrown while sending is printed, and onCreate goes on to wire the submit
            // button anyway.
            sendSoapRequestWithMethod(this,"<REQTYPE>EFSGA</REQTYPE>","EKO_FSGetAccountList","Service.asmx",ServiceAnswerCallback(this, 8))
        }catch (e: Exception){
            e.printStackTrace()
        }

        submitButton!!.setOnClickListener(SettlementClickListener(this, 2))
    }

    override fun onBackPressed() {
        // The intent is built from an action string made by HtmlUtils.concatTwo from packageName
        // and ".HomeActivity", not from a class reference.
        var intent = Intent(HtmlUtils.concatTwo(packageName,".HomeActivity"))
        // CLEAR_TOP returns to an existing home screen and removes the activities above it, and
        // finish() closes this form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)
        finish()
    }
}
