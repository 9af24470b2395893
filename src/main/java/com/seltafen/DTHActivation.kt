/*
 * Builds the DTH activation form, filling a product spinner with operator rows read from the local
 * database, plus a placeholder entry placed first. It also fills a state spinner and wires every
 * spinner and button to listener objects that are told apart by an integer index. Session ids live
 * in the shared SessionData object: onCreate sets its mode to "1", and resetForm blanks all of its
 * fields. That reset runs on back navigation and when a result for request code 89 returns OK. The
 * companion's fetchOfferList sends whatever session ids are current to the DA_GetOfferList SOAP
 * method.
 */
package com.seltafen

import app.core.RechargeActivity
import app.text.StringSanitizer
import core.SessionData
import app.core.AppDatabaseHelper
import app.adapters.TextRowAdapter
import model.DTHRegion
import app.aeps.ui.ServiceLogoAdapter as OfferAdapter
import app.listeners.DTHActivationClickListener
import app.listeners.DTHActivationSpinnerListener
import app.listeners.FormFields
import app.model.OperatorItem
import dordalor.callbacks.ResponseHandler
import looper.AppConfig
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

class DTHActivation : RechargeActivity() {
    /**
     * Resets the form first, so the SessionData ids are already blank when HomeActivity receives
     * the "backpage" value "home". CLEAR_TOP reuses an existing home instance, and finish removes
     * this screen.
     */
    override fun onBackPressed() {
        resetForm()
        val intent = Intent(this, HomeActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.putExtra("backpage", "home")
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()

    }
    /**
     * onActivityResult compares against this value, so only a result for code 89 with RESULT_OK
     * clears the form.
     */
    val requestCode = 89
    /**
     * These four lists start empty, but resetForm sets them to null rather than emptying them, so
     * any reader must null-check them after a reset.
     */
    var cachedItems: ArrayList<Any>? = arrayListOf()
    var selectedItems: ArrayList<Any>? = arrayListOf()
    var pendingOptions: ArrayList<Any>? = arrayListOf()
    var pendingItems: ArrayList<Any>? = arrayListOf()
    /**
     * Stays null until onCreate assigns the database rows. The same list then backs offerAdapter.
     */
    var offerItems: ArrayList<DTHRegion>? = null
    lateinit var operatorSpinner: Spinner
    lateinit var packageSpinner: Spinner
    lateinit var durationSpinner: Spinner
    lateinit var regionSpinner: Spinner
    lateinit var detailsPanel: LinearLayout
    lateinit var headerLabel: TextView
    lateinit var footerLabel: TextView
    lateinit var headerTitle: String
    lateinit var cardNumberInput: EditText
    lateinit var mobileInput: EditText
    lateinit var emailInput: EditText
    lateinit var amountInput: EditText
    lateinit var submitButton: Button
    lateinit var offerAdapter: OfferAdapter
    var bindingHelper: FormFields = FormFields()
    var sessionState: OperatorItem ?= OperatorItem()
    var offerRequest: FormFields ?= null
    var offerResponse: FormFields ?= null
    var offerCache: FormFields ?= null
    var selectedValue: String ?= null
    var cardRowA : TextRowAdapter ?= null
    var cardRowB : TextRowAdapter ?= null
    var cardRowC : TextRowAdapter ?= null
    var cardRowD : TextRowAdapter ?= null
    var selectedRegion: String ?= null
    var pageTitle: String ?= null
    var pendingName: String? = null
    var pendingNumber: String? = null
    var pendingCode: String? = null
    var pendingAmount: String? = null
    var pendingRegion: String? = null

    lateinit var nameInput: EditText
    lateinit var codeInput: EditText
    lateinit var pinInput: EditText
    lateinit var stateSpinner: Spinner
    lateinit var stateNames: Array<String>
    lateinit var stateCodes: Array<String>
    /**
     * Filled only when the name and code arrays have equal length, pairing them by index.
     */
    lateinit var stateCodeMap: HashMap<String, String>
    lateinit var prefsHelper: OperatorItem
    lateinit var stateAdapter: ArrayAdapter<String>
    lateinit var statusText: TextView
    lateinit var productSpinner: Spinner

    /**
     * Resets the product selection and clears the adapters of the dependent spinners.
     */
    fun clearSpinnerAdapters() {
            // Position 0 is the "select operator" placeholder whenever the database returned rows.
            // Setting the other adapters to null leaves those spinners with nothing to show.
            productSpinner.setSelection(0)
            operatorSpinner.adapter = null
            packageSpinner.adapter = null
            regionSpinner.adapter = null
            durationSpinner.adapter = null
    }

    /**
     * Clears the cached lists and the session fields in [SessionData],
     * then hides the details panel.
     */
    fun resetForm() {
        // These lists end up null, not empty; see the field comment above.
        cachedItems = null
        selectedItems = null
        pendingOptions = null
        pendingItems = null

        val sessionData = SessionData

        sessionData.apply {
            // Once these are blank, a later fetchOfferList sends empty SID, BTID and CTID
            // elements.
            sid = ""
            btid = ""
            ctid = ""
            sessionToken = ""
            deviceId = ""
            mode = ""
        }

        // detailsPanel is lateinit, so this call needs onCreate to have assigned it first or it
        // throws.
        detailsPanel.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            resetForm()
            // Spinner resets follow the data reset, and they need the spinners that onCreate
            // assigns.
            clearSpinnerAdapters()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setUpWithLayoutId(R.layout.dth_activation)

        val title = resources.getString(R.string.title_dth_activation)
        showTitleWithHome(title)

        // Initialize views — ivSettings is declared in RechargeActivity, not here
        ivSettings = findViewById<ImageView>(R.id.profile_image)
        ivSettings.setOnClickListener(DTHActivationClickListener(this@DTHActivation, 0))

        // Spinners
        operatorSpinner = findViewById<Spinner>(R.id.sp_actname)
        packageSpinner = findViewById<Spinner>(R.id.sr_number)
        durationSpinner = findViewById<Spinner>(R.id.sp_duration)
        regionSpinner = findViewById<Spinner>(R.id.sp_recharge_plan_type)
        submitButton = findViewById<Button>(R.id.btn_submit)
        detailsPanel = findViewById<LinearLayout>(R.id.ll_proceed)
        headerLabel = findViewById<TextView>(R.id.tv_footer_remark)
        footerLabel = findViewById<TextView>(R.id.tv_footer_label)
        val footerLabel2 = findViewById<TextView>(R.id.tv_footer_text)

        // Inputs
        cardNumberInput = findViewById<EditText>(R.id.et_consumer_number)
        mobileInput = findViewById<EditText>(R.id.et_mobile_number)
        emailInput = findViewById<EditText>(R.id.et_mobile_email)
        amountInput = findViewById<EditText>(R.id.et_amount)
        nameInput = findViewById(R.id.et_email)
        codeInput = findViewById(R.id.et_code)
        pinInput = findViewById(R.id.et_pinCode)

        stateSpinner = findViewById(R.id.sp_state)
        stateNames = this.resources.getStringArray(R.array.state_names)
        stateCodes = this.resources.getStringArray(R.array.state_codes)

        statusText = findViewById(R.id.statusText)
        stateCodeMap = hashMapOf<String, String>()
        productSpinner = findViewById(R.id.sp_msgTetx)

        RechargeActivity()
        detailsPanel.visibility = View.GONE
        // This title string is the filter argument passed to queryRows below, so it decides which
        // operator rows load.
        headerTitle = resources.getString(R.string.dth_operator)
        // resetForm blanks this mode again later.
        SessionData.mode = "1"

        // Clear any previously loaded operators
        val itemsToClear = offerItems
        if (itemsToClear != null && itemsToClear.isNotEmpty()) {
            itemsToClear.clear()
        }

        // Load the operators of this type from the local database
        val helper = AppDatabaseHelper(this@DTHActivation, AppConfig.dbName)
        // The helper is also kept in the inherited dbHelper field, so other code can reuse it.
        dbHelper = helper
        val cursor: Cursor? = helper.queryRows(helper.operatorTable, headerTitle)

        val result = ArrayList<DTHRegion>()
        // A null or empty cursor leaves result empty with no placeholder, so the product spinner
        // shows no entries at all.
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            var idx = 0
            do {
                // The placeholder is added only before the first row. For example, three database
                // rows give four entries, and entry 0 has blank code, value and key.
                if(idx == 0){
                    result.add(
                        DTHRegion().apply {
                            name = resources.getString(R.string.select_operator)
                            code = ""
                            value = ""
                            key = ""
                        }
                    )
                }
                // Each column value passes through StringSanitizer.sanitize before it is stored.
                val amount = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(helper.amountColumn)))
                val operatorName = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(helper.nameColumn)))
                val smsCode = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(helper.smsCodeColumn)))
                val reasonCode = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(helper.reasonCodeColumn)))
                result.add(
                    DTHRegion().apply {
                        name = operatorName
                        // The SMS code goes into operatorCode, the amount into value and the
                        // reason code into key. The placeholder sets code but never operatorCode.
                        operatorCode = smsCode
                        value = amount
                        key = reasonCode
                        group = ""
                    }
                )
                idx++
            } while (cursor.moveToNext())
        }
        // The safe call closes the cursor whether or not any rows were read, and does nothing when
        // it is null.
        cursor?.close()

        // Configure Product Spinner

        offerItems = result
        // The !! holds because offerItems was assigned just above.
        offerAdapter = OfferAdapter(this@DTHActivation, offerItems!!)
        productSpinner.setAdapter(offerAdapter)
        // Index 0 marks the product spinner in DTHActivationSpinnerListener. The other spinners
        // use indices 1 to 4 below.
        productSpinner.setOnItemSelectedListener(DTHActivationSpinnerListener(this@DTHActivation, 0))


        // Example: three names and three codes map name i to code i. If the counts differ, the map
        // stays empty and an error dialog appears, yet the spinner below still lists every name.
        if (stateNames.size == stateCodes.size) {
            for (i in stateNames.indices) {
                stateCodeMap.put(stateNames.get(i), stateCodes.get(i))
            }
        } else {
            showErrorDialog(
                this@DTHActivation,
                R.drawable.ic_error,
                "Error in State List"
            )
        }


        // The adapter shows names only. Codes must be looked up through stateCodeMap.
        stateAdapter = ArrayAdapter(
            this@DTHActivation,
            android.R.layout.simple_list_item_1,
            stateNames
        )
        stateSpinner.setAdapter(stateAdapter)


        operatorSpinner.setOnItemSelectedListener(DTHActivationSpinnerListener(this@DTHActivation, 1))
        packageSpinner.setOnItemSelectedListener(DTHActivationSpinnerListener(this@DTHActivation, 2))
        regionSpinner.setOnItemSelectedListener(DTHActivationSpinnerListener(this@DTHActivation, 3))
        durationSpinner.setOnItemSelectedListener(
            DTHActivationSpinnerListener(this@DTHActivation, 4)
        )
        // The submit button uses click index 1, and the settings icon uses index 0.
        submitButton.setOnClickListener(DTHActivationClickListener(this@DTHActivation, 1))
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the dialog whenever the screen pauses, so none stays attached to a paused
        // activity.
        dismissDialog()
    }

    companion object {

        /**
         * Requests the DTH offer list from the SOAP endpoint using the current session ids.
         *
         * SOAP Method: `DA_GetOfferList`
         * Request params : `REQTYPE=DAGOL`, `SID`, `BTID`, `CTID`
         *
         * @param activity The [DTHActivation] instance to use as context.
         */
        fun fetchOfferList(activity: DTHActivation) {
            // The ids are read at call time, so after resetForm they are empty strings.
            val sid = SessionData.sid
            val btid = SessionData.btid
            val ctid = SessionData.ctid

            // The reply is routed to ResponseHandler with id 16.
            activity.sendSoapRequestWithMethod(
                activity,
                "<REQTYPE>DAGOL</REQTYPE><SID>$sid</SID><BTID>$btid</BTID><CTID>$ctid</CTID>",
                "DA_GetOfferList",
                "service.asmx",
                ResponseHandler(activity, 16)
            )
        }


        const val defaultPosition: Int = 0

    }

}
