/*
 * An Android screen that builds a bill-payment form at runtime from a field list requested over
 * SOAP, and turns what the user enters into one delimited string. onCreate sends the field-list
 * request. addTextField and addSpinnerField append inputs to detail_container, tagged so that the
 * three collect methods can find them again by field id while walking fieldArray. showBillDialog
 * fills a dialog from bill JSON and sets billAmount and the amount and fee views. updateTotals
 * reads that state, so it must run only after a dialog has been built.
 */
package com.nornenix

import app.booking.ModeTextWatcher

import app.core.ClickActionHandler

import app.adapters.TextRowAdapter

import dordalor.callbacks.UtilityFieldsCallback
import dordalor.callbacks.IpaepsResponseCallback
import callbacks.MasterData
import dordalor.callbacks.OperatorDbHelper
import dordalor.callbacks.UtilityDetailsClickListener
import dordalor.callbacks.TitledItem

import models.DataStoreOwner
import model.FieldDefinition

import app.adapter.BillAmountAdapter

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import config.AppState

/**
 * One activity instance holds all the form state below, so every field and dialog value belongs to
 * the current service screen.
 */
class NPUtilityDetails : MainActivity() {
    /**
     * Maps a view id to the view found for it the first time. Nothing clears it, so entries live
     * as long as the activity.
     */
    private val viewCache = HashMap<Int, View>()

    fun findCachedView(viewId: Int): View? {
        // Returns a cached view if one is present. Otherwise it calls findViewById and caches only
        // a non-null result, so an id that is missing from the layout is looked up again on every
        // call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    var headerText = ""
    var subtitle = ""
    var billAmount = ""
    /**
     * Reassigned on each showBillDialog call. Only the most recent dialog is reachable through
     * this field.
     */
    lateinit var billDialog: Dialog
    /**
     * Replaced by a new list on each showBillDialog call, so options from an earlier bill never
     * carry over.
     */
    var amountOptions: ArrayList<DataStoreOwner>? = null
    /**
     * These four lateinit views are assigned only inside showBillDialog. Reading them in
     * updateTotals before a dialog exists throws UninitializedPropertyAccessException.
     */
    lateinit var totalAmountField: EditText
    lateinit var afterCcfView: TextView
    lateinit var ccfField: EditText
    lateinit var amountField: EditText

    /**
     * Holds the same list object that was last passed to updateTotals, not a copy.
     */
    var selectedItems = ArrayList<String>()

    /**
     * Field definitions that drive all three collect methods. If it is still null when one of them
     * runs, the !! throws, and that method's catch shows the error alert.
     */
    var fieldArray: ArrayList<FieldDefinition>? = null
    /**
     * Serialized form output built as id|value pairs joined by "$". For example, field 5 with text
     * "abc" and field 7 with value "X" give "5|abc$7|X".
     */
    var fieldData: String? = null
    var serviceId = ""
    var masterData: MasterData? = null
    var fieldTag = ""

    /** The payment part of the form, shown when the bill is paid without a verification first. */
    fun footer(): View = findCachedView(R.id.footer_layout)!!
    /**
     * Overwritten by each addSpinnerField call, so it refers only to the adapter of the spinner
     * added last.
     */
    var spinnerAdapter: TextRowAdapter? = null
    var serviceName = ""
    var pageName = ""

    /**
     * Runs during construction, before onCreate. The helper gets a key made of "NP" followed by
     * the configured database name, and the created object is not kept in a field.
     */
    init {
        val key = "NP" + AppState.databaseName
        OperatorDbHelper(AppState.databaseVersion, this, key)
    }

    /**
     * Fills and shows the bill dialog. value is only tested for its type, which decides whether
     * detail's AMTOPT is read as an array or as a single object. If that type does not match the
     * actual JSON, getJSONArray or getJSONObject throws and the catch reports a parsing error. A
     * value of any other type shows no amount options.
     */
    fun showBillDialog(billData: JSONObject, value: Any, method: String, detail: JSONObject) {
        billDialog = Dialog(this, R.style.MyDialogTheme)
        billDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        billDialog.setContentView(R.layout.dialog_bill_details)
        billDialog.setCancelable(true)

        // Any missing key throws JSONException. The catch then shows an alert and returns before
        // show(), although views assigned earlier in the block stay set.
        try {
            val biller_name = billDialog.findViewById<TextView>(R.id.billername)
            val customer_name = billDialog.findViewById<TextView>(R.id.customername)
            val bill_date = billDialog.findViewById<TextView>(R.id.billdate)
            val bill_period = billDialog.findViewById<TextView>(R.id.billperiod)
            val bill_number = billDialog.findViewById<TextView>(R.id.billnumber)
            val due_date = billDialog.findViewById<TextView>(R.id.duedate)
            totalAmountField = billDialog.findViewById<EditText>(R.id.tvtotalamount)

            val recyclerView = billDialog.findViewById<RecyclerView>(R.id.rvchekbox)
            afterCcfView = billDialog.findViewById<TextView>(R.id.tvamountafterccf)
            ccfField = billDialog.findViewById<EditText>(R.id.etamountccf)

            val close_btn = billDialog.findViewById<Button>(R.id.button4)

            // Set TextView values from billData
            biller_name.text = billData.getString("Biller-Name")
            customer_name.text = billData.getString("Customer-Name")
            bill_date.text = billData.getString("Bill-Date")
            bill_period.text = billData.getString("Bill-Period")
            bill_number.text = billData.getString("Bill-Number")
            due_date.text = billData.getString("DueDate")
            // BAMT is both displayed and kept in billAmount, which is the base that updateTotals
            // restarts from.
            totalAmountField.setText(billData.getString("BAMT"))
            billAmount = billData.getString("BAMT")

            amountOptions = ArrayList()
            if (detail.has("AMTOPT")) {
                when (value) {
                    is JSONArray -> {
                        val contacts = JSONArray()
                        val billAmtArray = detail.getJSONArray("AMTOPT")
                        // An empty AMTOPT array leaves the recycler without an adapter, so no
                        // options appear.
                        if (billAmtArray.length() > 0) {
                            for (i in 0 until billAmtArray.length()) {
                                val amountObj = billAmtArray.getJSONObject(i)
                                val amountOptionStruct = DataStoreOwner()
                                amountOptionStruct.name = amountObj.getString("AMTNM")
                                amountOptionStruct.value = amountObj.getString("AMTVAL")
                                amountOptions?.add(amountOptionStruct)
                            }
                            // The adapter shares the amountOptions list itself.
                            val adapter = BillAmountAdapter(this@NPUtilityDetails, amountOptions!!)
                            recyclerView.layoutManager = LinearLayoutManager(this@NPUtilityDetails)
                            recyclerView.itemAnimator = DefaultItemAnimator()
                            recyclerView.adapter = adapter
                        }
                    }
                    is JSONObject -> {
                        val billAmtObject = detail.getJSONObject("AMTOPT")
                        val amountOptionStruct = DataStoreOwner()
                        amountOptionStruct.name = billAmtObject.getString("AMTNM")
                        amountOptionStruct.value = billAmtObject.getString("AMTVAL")
                        amountOptions?.add(amountOptionStruct)
                        val adapter = BillAmountAdapter(this@NPUtilityDetails, amountOptions!!)
                        recyclerView.layoutManager = LinearLayoutManager(this@NPUtilityDetails)
                        recyclerView.itemAnimator = DefaultItemAnimator()
                        recyclerView.adapter = adapter
                    }
                }
            }

            ccfField.addTextChangedListener(ModeTextWatcher(this, 1))

            // The after-fee text starts as the bill amount parsed as a Double, so "120" is shown
            // as "120.0".
            val ccfValue = totalAmountField.text.toString().toDouble()
            afterCcfView.text = ccfValue.toString()

            // The close button's handler gets action code 9 and the method argument passed to this
            // function.
            close_btn.setOnClickListener(ClickActionHandler(9, this, method))
        } catch (e: JSONException) {
            e.printStackTrace()
            showAlert(this, R.drawable.ic_dialog_scam, "Data Parsing Error")
            return
        }
        billDialog.show()
    }

    /**
     * Acts on the activity passed in as result, not on this. STCODE 0 shows STMSG with a check
     * icon and clears the required inputs through collectFieldDataAndReset. Any other code shows
     * STMSG with the error icon. A missing STCODE or STMSG shows "Data Parsing Error" instead.
     */
    fun handleDetailsResponse(result: NPUtilityDetails, obj: JSONObject) {
        try {
            if (obj.getInt("STCODE") == 0) {
                result.showAlert(result, R.drawable.ic_check_circle, obj.getString("STMSG"))
                result.collectFieldDataAndReset()
            } else {
                result.showAlert(result, R.drawable.ic_dialog_scam, obj.getString("STMSG"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.showAlert(result, R.drawable.ic_dialog_scam, "Data Parsing Error")
        }
    }

    /**
     * Writes each selected amount into the total field in turn, so after the loop the field holds
     * the last entry, and the after-fee text is that entry plus the fee. An empty fee counts as 0.
     * For example, billAmount "100", selection ["50","75"] and fee "10" end with total 75.0 and
     * after-fee 85.0. With an empty selection, they end with 100.0 and 110.0.
     */
    fun updateTotals(selectedStrings: ArrayList<String>) {
        var amountVal: Double
        var ccfValue: Double
        var totalValue = 0.0

        // The total is reset to the bill amount first, so deselecting every option restores it.
        amountVal = billAmount.toDouble()
        totalAmountField.setText(amountVal.toString())
        if (selectedStrings.size > 0) {
            for (listItem in selectedStrings) {
                amountVal = listItem.toDouble()
                totalAmountField.setText(amountVal.toString())

                if (ccfField.text.toString().isNotEmpty()) {
                    ccfValue = ccfField.text.toString().toDouble()
                    totalValue = ccfValue + totalAmountField.text.toString().toDouble()
                    afterCcfView.text = totalValue.toString()
                } else if (ccfField.text.toString().isEmpty()) {
                    ccfValue = 0.toDouble()
                    totalValue = ccfValue + totalAmountField.text.toString().toDouble()
                    afterCcfView.text = totalValue.toString()
                }
            }
        } else {
            if (ccfField.text.toString().isEmpty()) {
                ccfValue = 0.toDouble()
                totalValue = ccfValue + totalAmountField.text.toString().toDouble()
                afterCcfView.text = totalValue.toString()
            } else {
                ccfValue = ccfField.text.toString().toDouble()
                totalValue = ccfValue + totalAmountField.text.toString().toDouble()
                afterCcfView.text = totalValue.toString()
            }
        }
        // Stored after the totals are shown, so it tracks the latest selection.
        this.selectedItems = selectedStrings
    }

    /**
     * After the default back handling, it opens the category screen and hands pageName back under
     * the same "pagenm" key it arrived with.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, NPUtilityCategory::class.java)
        intent.putExtra("pagenm", pageName)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ub_activitiy_utility_details)

        // parseColor throws IllegalArgumentException if the configured theme colour string is not
        // a valid colour.
        val color = Color.parseColor(AppState.themeColor)
        val colorDrawable = ColorDrawable(color)
        // The !! requires the activity theme to provide an action bar.
        val actionBar = supportActionBar!!
        actionBar.setBackgroundDrawable(colorDrawable)
        val intent = intent
        if (intent.hasExtra("serid")) {
            // serid and sernm use !!, so an extra that is present but null throws. pagenm uses
            // toString instead, so a null value becomes the text "null".
            serviceId = intent.getStringExtra("serid")!!
        }
        if (intent.hasExtra("pagenm")) {
            pageName = intent.getStringExtra("pagenm").toString()
        }
        if (intent.hasExtra("sernm")) {
            serviceName = intent.getStringExtra("sernm")!!
        }
        try {
            // Requests the field list for serviceId, and the callback receives the reply. An
            // exception while sending is only logged, which leaves the form empty.
            postSoapRequest(
                srequest = "<REQTYPE>NPWAUGFL</REQTYPE><SID>$serviceId</SID>",
                sDataSetName = "NPWA_UBGetFieldList",
                context = this,
                callback = UtilityFieldsCallback(this, 0)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // serviceName stays "" when the sernm extra is absent, which gives an empty title.
        actionBar.title = serviceName
        // Hide the info button when opened from this page
        if (pageName == resources.getString(R.string.title_offers)) {
            val infoButton = findViewById<ImageView>(R.id.info_button)
            infoButton.visibility = View.GONE
        }
        val backButton = findViewById<Button>(R.id.back_button)
        // Back and Continue share one listener class and are told apart only by the second
        // constructor argument, 0 or 1.
        backButton.setOnClickListener(UtilityDetailsClickListener(this, 0))

        val continueButton = findViewById<Button>(R.id.continue_button)
        continueButton.setOnClickListener(UtilityDetailsClickListener(this, 1))
    }

    /**
     * Appends one single-line input, wrapped in its own LinearLayout, to detail_container, so
     * fields appear in the order they are added. type becomes the inputType flags, and lenth caps
     * the character count through a LengthFilter.
     */
    fun addTextField(label: String?, xml: String, type: Int, lenth: Int) {
        try {
            val screenSize = resources.getDimensionPixelOffset(R.dimen.smallPadding)
            val linearLayout = LinearLayout(this)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val textEditText = TextInputEditText(this)

            // The tag is how the collect methods find this input. For example, xml "12" gets the
            // tag "FIELD12", matching their "FIELD" + id lookup, while "FIELDPIN" is kept
            // unchanged.
            textEditText.tag = if (xml == "FIELDPIN") xml else "FIELD$xml"
            textEditText.inputType = type
            textEditText.textSize = 14f
            textEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lenth))
            textEditText.hint = label
            textEditText.setHintTextColor(resources.getColor(R.color.textColorHintDark))
            textEditText.maxLines = 1
            textEditText.setPadding(screenSize, screenSize, screenSize, screenSize)
            textEditText.layoutParams = layoutParams
            textEditText.background =
                resources.getDrawable(R.drawable.edittextborder, null)
            val smallPadding = resources.getDimensionPixelOffset(R.dimen.smallPadding)
            textEditText.setPadding(
                smallPadding,
                smallPadding,
                smallPadding,
                smallPadding
            )
            textEditText.layoutParams = layoutParams
            // Top padding on the wrapper puts a gap between consecutive fields.
            linearLayout.setPadding(0, smallPadding, 0, 0)
            linearLayout.addView(textEditText)
            val list = findViewById<LinearLayout>(R.id.detail_container)
            list.addView(linearLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a label followed by a spinner tagged "spinner" plus xml, then requests that field's
     * master list. Each call replaces masterData and spinnerAdapter, and the new adapter is given
     * masterData's item list.
     */
    fun addSpinnerField(label: String?, xml: String) {
        try {
            masterData = MasterData(0)
            val textView = TextView(this)
            textView.text = label
            var layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textView.layoutParams = layoutParams
            val listF = findViewById<LinearLayout>(R.id.detail_container)
            listF.addView(textView, layoutParams)
            val spinner = Spinner(this)
            spinner.tag = "spinner$xml"
            spinnerAdapter = TextRowAdapter(this, R.layout.spinner_item_holo_dark, 2)
            spinnerAdapter!!.layoutRes = R.layout.spinner_item_holo_dark
            spinnerAdapter!!.items = masterData!!.items
            spinner.adapter = spinnerAdapter
            spinner.background =
                resources.getDrawable(R.drawable.spinnerborder, null)
            // Converts 35dp to pixels for the spinner height. At a density of 2.0 this gives 70px.
            val spinnerHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                35f,
                resources.displayMetrics
            ).toInt()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                spinnerHeight
            )
            spinner.layoutParams = layoutParams
            val list = findViewById<LinearLayout>(R.id.detail_container)
            list.addView(spinner)
            try {
                postSoapRequest(
                    srequest = "<REQTYPE>NPWAUGML</REQTYPE><FID>$xml</FID>",
                    sDataSetName = "NPWA_UBGetMasterList",
                    context = this,
                    callback = IpaepsResponseCallback(this, 0)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks fieldArray in order. A "master" or "choice" type, in any case, is read from its
     * spinner, and every other type from its text input. It stops at the first required field that
     * is still empty, marks it, focuses it and returns false, leaving this.fieldData unchanged.
     */
    fun collectFieldData(): Boolean {
        val fieldData = StringBuilder()
        try {
            val layoutList = findViewById<LinearLayout>(R.id.detail_container)
            for (resultField in fieldArray!!) {
                if (resultField.type.equals(
                        "master",
                        ignoreCase = true
                    ) || resultField.type.equals("choice", ignoreCase = true)
                ) {
                    val spinner =
                        layoutList.findViewWithTag<Spinner>("spinner" + resultField.id)
                    if (resultField.required) {
                        // Position 0 is treated as "nothing chosen", so a required spinner must be
                        // moved off the first row.
                        if (spinner.selectedItemPosition == 0) {
                            // The spinner's child 0 is taken to be the TextView of the selected
                            // row, so the error mark appears there.
                            val view = spinner.getChildAt(0) as TextView
                            view.error = "Message"
                            spinner.requestFocus()
                            return false
                        }
                    }
                    // The item's value is serialized, not its displayed text.
                    fieldData.append(resultField.id).append("|")
                        .append((spinner.selectedItem as TitledItem).value)
                        .append("$")
                } else {
                    val input =
                        layoutList.findViewWithTag<EditText>("FIELD" + resultField.id)
                    if (resultField.required) {
                        if (input.text.toString().isEmpty()) {
                            input.error = "Enter " + resultField.label
                            input.requestFocus()
                            return false
                        }
                    }
                    fieldData.append(resultField.id).append("|")
                        .append(input.text.toString()).append("$")
                }
            }
            // Drops the trailing "$". With an empty fieldArray the builder is empty, substring(0,
            // -1) throws, and the catch shows the alert.
            this.fieldData = fieldData.substring(0, fieldData.length - 1)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            showAlert(this, R.drawable.ic_dialog_scam, "Error Occured - Get Field Data")
        }
        // Reached only when the try block threw.
        return false
    }

    /**
     * Clears only required fields: spinners go back to position 0 and text inputs to "". Optional
     * fields keep their values. It then serializes the form after the clearing, so required
     * entries carry placeholder or empty values. There is no validation and no result.
     */
    fun collectFieldDataAndReset() {
        val fieldData = StringBuilder()
        try {
            val layoutList = findViewById<LinearLayout>(R.id.detail_container)
            for (resultField in fieldArray!!) {
                if (resultField.type.equals(
                        "master",
                        ignoreCase = true
                    ) || resultField.type.equals("choice", ignoreCase = true)
                ) {
                    val spinner = layoutList.findViewWithTag<Spinner>("spinner" + resultField.id)
                    if (resultField.required) {
                        if (spinner.selectedItemPosition > 0) {
                            spinner.setSelection(0)
                        }
                    }
                    fieldData.append(resultField.id).append("|")
                        .append((spinner.selectedItem as TitledItem).value).append("$")
                } else {
                    val input = layoutList.findViewWithTag<EditText>("FIELD" + resultField.id)
                    if (resultField.required) {
                        if (input.text.toString().isNotEmpty()) {
                            input.setText("")
                        }
                    }
                    fieldData.append(resultField.id).append("|").append(input.text.toString())
                        .append("$")
                }
            }
            this.fieldData = fieldData.substring(0, fieldData.length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
            showAlert(this, R.drawable.ic_dialog_scam, "Error Occured - Get Field Data")
        }
    }

    /**
     * Validates each field and then appends it. This differs from collectFieldData in three ways:
     * text inputs are required only when validationType is 1, the spinner error names the field
     * label, and text fields with boolFlag 1 are sent as "1". It returns false at the first
     * failure with this.fieldData unchanged.
     */
    fun validateAndCollectFieldData(): Boolean {
        val fieldData = StringBuilder()
        try {
            val layoutList = findViewById<LinearLayout>(R.id.detail_container)
            for (resultField in fieldArray!!) {
                // Looked up for every field, but read only in the text branches below.
                val input = layoutList.findViewWithTag<EditText>("FIELD" + resultField.id)
                if (resultField.type.equals(
                        "master",
                        ignoreCase = true
                    ) || resultField.type.equals("choice", ignoreCase = true)
                ) {
                    val spinner = layoutList.findViewWithTag<Spinner>("spinner" + resultField.id)
                    if (resultField.required) {
                        if (spinner.selectedItemPosition == 0) {
                            val view = spinner.getChildAt(0) as TextView
                            view.error = "Please Select ${resultField.label}"
                            spinner.requestFocus()
                            return false
                        }
                    }
                } else {
                    if (resultField.validationType == 1) {
                        if (input.text.toString().isEmpty()) {
                            input.error = "Enter ${resultField.label}"
                            input.requestFocus()
                            return false
                        }
                    }
                }
                // A second type check per field, so serialization runs only after that field has
                // passed validation.
                if (resultField.type.equals(
                        "master",
                        ignoreCase = true
                    ) || resultField.type.equals("choice", ignoreCase = true)
                ) {
                    val spinner =
                        layoutList.findViewWithTag<Spinner>("spinner" + resultField.id)
                    fieldData.append(resultField.id).append("|")
                        .append((spinner.selectedItem as TitledItem).value).append("$")
                } else {
                    // Flagged fields send "1" instead of the typed text
                    if (resultField.boolFlag == 1) {
                        // For example, a flagged field 9 becomes "9|1" whatever the user typed.
                        fieldData.append(resultField.id).append("|").append("1").append("$")
                    } else {
                        fieldData.append(resultField.id).append("|")
                            .append(input.text.toString()).append("$")
                    }
                }
            }
            // Removes the final "$" separator, as in the other collect methods.
            this.fieldData = fieldData.substring(0, fieldData.length - 1)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            showAlert(this, R.drawable.ic_dialog_scam, "Error Occurred - Get Field Data")
        }
        // Reached only after the catch has shown its alert, so false here means an exception
        // rather than a failed field check.
        return false
    }

    companion object {
        const val DEFAULT_STATUS = 0
    }
}
