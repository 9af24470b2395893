/*
 * Screen that collects the inputs a utility biller needs, checks them and shows the fetched bill
 * before payment. onCreate reads the service extras, binds the layout, asks for storage and
 * location permissions, loads the service logo from disk or requests it, and sends a
 * UB_GetFieldList SOAP request whose reply goes to a UtilityFieldsCallback. The add-field methods
 * put views into binding.fieldContainer, tagged "FIELD" plus the field code or "spinner" plus the
 * field code. The build, clear and summary methods walk fieldList and find those views again by
 * the same tags, so fieldList and its views must exist before any of them runs. A successful build
 * leaves fieldData as code|value pairs joined by "$", and showBillDialog and handleResponse
 * present the bill and the server's result.
 */
package com.seltafen

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TextRowAdapter
import callbacks.PermissionResultCallback
import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso
import compat.ActivityPermissions
import looper.AppConfig
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import gps.LocationRequester
import app.listeners.ResponseHandler2
import app.listeners.UtilityDetailsClickListener
import app.listeners.UtilityFieldsCallback
import app.listeners.UtilityPaymentHandler
import models.BillField
import models.DataStoreOwner
import models.ListItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionDialogs
import app.adapter.BillAmountAdapter
import androidx.core.content.ContextCompat as ContextPermissions
import app.tasks.DialogBinding
import views.ViewFinder
import app.booking.ModeTextWatcher
import java.io.File
import java.util.ArrayList

class UtilityDetails : RechargeActivity(), PermissionResultCallback {

    var titleView: TextView? = null
    lateinit var binding: DialogBinding
    /**
     * Read with !! by the build, clear and summary methods, so it must be set before any of them
     * is called; each entry is expected to have a matching tagged view in the field container.
     */
    var fieldList: ArrayList<BillField>? = null
    var pendingValue = ""
    var pendingLabel = ""

    /**
     * Replaced on every addSpinnerField call; its target list becomes that spinner's item list.
     */
    var masterDataHolder: ResponseHandler2? = null
    /**
     * Created anew by each showBillDialog call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billAvenueDialog: Dialog
    /**
     * Holds only the adapter of the most recently added spinner, because every addSpinnerField
     * call overwrites it.
     */
    lateinit var spinnerAdapter: TextRowAdapter

    /**
     * Assigned only when buildRequiredFieldData or buildFieldData returns true, so read it only
     * after one of them has succeeded.
     */
    lateinit var fieldData: String
    val extraList = ArrayList<Any>()

    /**
     * These four default to empty strings and are filled from intent extras in onCreate; pageName,
     * serviceType and prefix are passed back to OperatorListPage on back navigation.
     */
    var pageName = ""
    var serviceId = ""
    var serviceType = ""
    var prefix = ""

    lateinit var alertBuilder: AlertDialog.Builder
    /**
     * Rebuilt as a fresh list on each showBillDialog call and handed to the BillAmountAdapter.
     */
    var amountOptions: ArrayList<DataStoreOwner>? = null
    lateinit var totalAmountView: TextView
    lateinit var amountAfterCcfView: TextView

    lateinit var ccfAmountEditText: EditText
    /**
     * Starts as the four storage and location permissions set in onCreate, but updateLocation can
     * narrow it to fine location alone, which changes what onResume, onRequestPermissionsResult
     * and onPermissionResult check against.
     */
    lateinit var permissions: Array<String>

    init {
        // Only the constructor's side effects are needed; the instance is not kept
        AppDatabaseHelper(this, AppConfig.folderName)
    }

    var remarks = ""
    var serviceName = ""
    var logoView: ImageView? = null

    /**
     * Builds and shows a bill dialog from the bill JSON. The runtime type of amountField only
     * decides whether transData's "AMTOPT" is read as an array or as a single object; the amounts
     * themselves always come from transData. Any missing key throws JSONException, which shows an
     * error dialog and returns before show, so a half-filled dialog never appears.
     */
    fun showBillDialog(bill: JSONObject, amountField: Any?, transData: JSONObject) {
        billAvenueDialog = Dialog(this, R.style.BillDialogTheme)
        billAvenueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        billAvenueDialog.setContentView(R.layout.account_details)
        billAvenueDialog.setCancelable(true)
        val txtBillerName = billAvenueDialog.findViewById<TextView>(R.id.txtBillerName)
        val txtCustomerName = billAvenueDialog.findViewById<TextView>(R.id.txtCustomerName)
        val txtBillDate = billAvenueDialog.findViewById<TextView>(R.id.txtBillDate)
        val txtBillPeriod = billAvenueDialog.findViewById<TextView>(R.id.txtBillPeriod)
        val txtBillNumber = billAvenueDialog.findViewById<TextView>(R.id.txtBillNumber)
        val txtDueDate = billAvenueDialog.findViewById<TextView>(R.id.txtDueDate)
        totalAmountView = billAvenueDialog.findViewById(R.id.txtTotalAmount)
        val recyclerView = billAvenueDialog.findViewById<RecyclerView>(R.id.amount_recycler_view)
        amountAfterCcfView = billAvenueDialog.findViewById(R.id.txtAmountAfterCCF)
        ccfAmountEditText = billAvenueDialog.findViewById(R.id.txtCCFAmount)
        val payButton = billAvenueDialog.findViewById<Button>(R.id.buttonpayed)

        try {
            txtBillerName.text = bill.getString("Biller-Name")
            txtCustomerName.text = bill.getString("Customer-Name")
            txtBillDate.text = bill.getString("Bill-Date")
            txtBillPeriod.text = bill.getString("Bill-Period")
            txtBillNumber.text = bill.getString("Bill-Number")
            txtDueDate.text = bill.getString("DueDate")
            totalAmountView.text = bill.getString("BAMT")
            bill.getString("BAMT")
            amountOptions = ArrayList()
            // Array case: each AMTOPT object becomes one row, so two objects give two amount rows.
            // An empty array leaves the recycler view without an adapter.
            if (amountField is JSONArray) {
                var amountArray = JSONArray()
                amountArray = transData.getJSONArray("AMTOPT")
                if (amountArray.length() > 0) {
                    for (i in 0 until amountArray.length()) {
                        val item = amountArray.getJSONObject(i)
                        val amountItem = DataStoreOwner()
                        amountItem.name = item.getString("AMTNM")
                        amountItem.value = item.getString("AMTVAL")
                        amountOptions!!.add(amountItem)
                    }
                    val adapter = BillAmountAdapter(this, amountOptions!!)
                    recyclerView.layoutManager = LinearLayoutManager(this)
                    recyclerView.itemAnimator = DefaultItemAnimator()
                    recyclerView.adapter = adapter
                }
            } else if (amountField is JSONObject) {
                var amountObj = JSONObject()
                amountObj = transData.getJSONObject("AMTOPT")
                val amountItem = DataStoreOwner()
                amountItem.name = amountObj.getString("AMTNM")
                amountItem.value = amountObj.getString("AMTVAL")
                amountOptions!!.add(amountItem)
                val adapter = BillAmountAdapter(this, amountOptions!!)
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.itemAnimator = DefaultItemAnimator()
                recyclerView.adapter = adapter
            }
            ccfAmountEditText.addTextChangedListener(ModeTextWatcher(this, 8))
            // The amount after CCF starts equal to the bill total. BigDecimal keeps the scale, so
            // a BAMT of "250.50" is shown as "250.50".
            val totalAmount = totalAmountView.text.toString().toBigDecimal()
            amountAfterCcfView.text = totalAmount.toString()
            payButton.setOnClickListener(UtilityDetailsClickListener(this, 3))
        } catch (e: JSONException) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(this, R.drawable.failure, "Data Parsing Error")
            return
        }
        // Reached only when every JSON read above succeeded.
        billAvenueDialog.show()
    }

    /**
     * Shows the prompt only if at least one of the given permissions is still missing, so calling
     * it when all are granted does nothing. The result comes back through onPermissionResult,
     * because this activity is set as the listener.
     */
    fun showPermissionRequest(cameraPermission: Array<String>) {
        if (!RechargeActivity.hasPermissions(this, cameraPermission)) {
            val request = PermissionDialogs.builder()
            request.activity = this
            request.listener = this
            request.timeoutMillis = 5000
            request.context = this
            request.setMode(4)
            request.message = "Permissions are required for app to work properly"
            request.build().show()
        }
    }

    /**
     * Asks again when the returned list holds as many entries as the current permissions array. A
     * null list throws here because of the !!.
     */
    override fun onPermissionResult(permission: ArrayList<*>?) {
        if (permissions.size == permission!!.size) {
            showPermissionRequest(permissions)
        }
    }

    /**
     * Adds one single-line text input, wrapped in its own LinearLayout with top padding, to the
     * field container. The tag is how the build methods find it later: code "12" becomes
     * "FIELD12", while code "FIELDPIN" is kept as it is. The LengthFilter caps typed input at
     * maxLength characters. Exceptions are only printed, so a failed field is simply missing from
     * the screen.
     */
    fun addEditField(label: String, code: String, inputType: Int, maxLength: Int) {
        try {
            val space = resources.getDimensionPixelOffset(R.dimen.margin_small)
            val subLayout = LinearLayout(this)
            val linearLayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val editText = TextInputEditText(this)
            val str = if (code == "FIELDPIN") code else "FIELD$code"
            editText.tag = str
            editText.setInputType(inputType)
            editText.setTextSize(16.0f)
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            editText.setHint(label)
            editText.setMaxLines(1)
            editText.setPadding(space, space, space, space)
            editText.setLayoutParams(linearLayout)
            editText.background = resources.getDrawable(R.drawable.field_bg, null)
            editText.setPadding(space, space, space, space)
            editText.setLayoutParams(linearLayout)
            subLayout.setPadding(0, space, 0, 0)
            subLayout.addView(editText)
            (binding.fieldContainer as LinearLayout).addView(subLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a label and a spinner tagged "spinner" plus the code. The spinner's items come from a
     * fresh ResponseHandler2 target list, and a UB_GetMasterList request for this field code is
     * sent with its reply going to a UtilityPaymentHandler.
     */
    fun addSpinnerField(label: String, code: String) {
        try {
            masterDataHolder = ResponseHandler2(8)
            val txtLabel = TextView(this)
            txtLabel.text = label
            val linearLayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            txtLabel.layoutParams = linearLayout
            (binding.fieldContainer as LinearLayout).addView(txtLabel, linearLayout)
            val spinner = Spinner(this)
            spinner.tag = "spinner$code"
            val itemList = masterDataHolder!!.target as ArrayList<DataStoreOwner>
            spinnerAdapter = TextRowAdapter(this, R.layout.user_role_list_row, 3)
            spinnerAdapter.layoutRes = R.layout.user_role_list_row
            spinnerAdapter.items = itemList
            spinner.adapter = spinnerAdapter
            spinner.background = resources.getDrawable(R.drawable.field_bg, null)
            // Unit 1 of applyDimension is COMPLEX_UNIT_DIP, so the height is 35 dp; on a density
            // of 2.0 that is 70 px.
            spinner.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(1, 35.0f, resources.displayMetrics)
                    .toInt()
            )
            (binding.fieldContainer as LinearLayout).addView(spinner)
            // The request has its own try block, so a failed send still leaves the label and
            // spinner on screen.
            try {
                sendSoapRequestWithMethod(
                    this,
                    "<REQTYPE>UBGML</REQTYPE><FID>$code</FID>",
                    "UB_GetMasterList",
                    "service.asmx",
                    UtilityPaymentHandler(this, 0)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns to OperatorListPage instead of popping the back stack. The prefix read from the
     * "pre" extra is sent under the "prefix" key, and finish removes this screen from the stack.
     */
    override fun onBackPressed() {
        val intent = Intent(this, OperatorListPage::class.java)
        intent.putExtra("pagenm", pageName)
        intent.putExtra("sertype", serviceType)
        intent.putExtra("prefix", prefix)
        startActivity(intent)
        overridePendingTransition(R.anim.left_animation_2, R.anim.right_animation_2)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout by hand, failing on the first missing child view
        val rootView = layoutInflater.inflate(R.layout.activity_utility_details, null, false)
        val fieldContainer = ViewFinder.findChildViewById(R.id.fieldContainer, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.fieldContainer))
        // Logo and title are only checked for presence here; they are looked up again with
        // findViewById below.
        if (ViewFinder.findChildViewById(R.id.imgLogo, rootView) as ImageView? == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.imgLogo))
        }
        if (ViewFinder.findChildViewById(R.id.txtTitle, rootView) as TextView? == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.txtTitle))
        }
        val firstButton = ViewFinder.findChildViewById(R.id.firstButton, rootView) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.firstButton))
        val remarksView = ViewFinder.findChildViewById(R.id.remarksView, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.remarksView))
        val secondButton = ViewFinder.findChildViewById(R.id.secondButton, rootView) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.secondButton))
        binding = DialogBinding(rootView as ScrollView, fieldContainer, firstButton, remarksView, secondButton, 9)
        setUpWithView(binding.root as ScrollView)
        showTitleWithHome(resources.getString(R.string.fetch_bill))

        ivSettings = findViewById<View>(R.id.iSettings) as ImageView
        ivSettings.setOnClickListener(UtilityDetailsClickListener(this, 0))
        logoView = findViewById<ImageView>(R.id.imgLogo)
        titleView = findViewById<TextView>(R.id.txtTitle)

        // serid, remarks and serName use !!, so an extra that is present but null throws. The
        // others use toString, which turns a null extra into the text "null".
        intent.apply {
            if (this.hasExtra("serid")) {
                serviceId = this.getStringExtra("serid")!!
            }
            if (this.hasExtra("pagenm")) {
                pageName = this.getStringExtra("pagenm").toString()
            }
            if (this.hasExtra("sertype")) {
                serviceType = this.getStringExtra("sertype").toString()
            }
            if (this.hasExtra("pre")) {
                prefix = this.getStringExtra("pre").toString()
            }
            if (this.hasExtra("remarks")) {
                remarks = this.getStringExtra("remarks")!!
            }
            if (this.hasExtra("serName")) {
                serviceName = this.getStringExtra("serName")!!
            }
        }
        titleView!!.text = serviceName
        showTitle(pageName)
        permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Request code 1 is used for the system prompt; its answer arrives in
        // onRequestPermissionsResult. If every permission is already granted, the location is read
        // right away.
        if (!RechargeActivity.hasPermissions(this, permissions)) {
            val requestCode = 1
            ActivityPermissions.requestPermissions(this, permissions, requestCode)
        } else {
            updateLocation()
        }

        // The remarks line is shown only for a non-empty remarks extra.
        if (remarks != "") {
            (binding.remarksView as TextView).visibility = View.VISIBLE
            (binding.remarksView as TextView).text = "Remarks :  $remarks"
        }

        // The logo is cached as "<serviceId>.jpg" in a folder named by AppConfig.folderName, under
        // DCIM when external storage is mounted and under the data directory otherwise; serviceId
        // "45" gives ".../45.jpg".
        val file = File(
            (if (isExternalStorageMounted) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) else Environment.getDataDirectory()).absoluteFile.toString() + "/" + AppConfig.folderName + "/" + serviceId + ".jpg"
        )
        if (file.exists()) {
            Picasso.get().load(file).fit().placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(logoView)
        } else {
            // With no cached file, the default logo is shown first and a GetServiceLogo request is
            // sent, with the reply going to a UtilityFieldsCallback built with code 1.
            try {
                Picasso.get().load(R.drawable.default_logo).fit().placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(logoView)
                sendSoapRequestWithMethod(
                    this,
                    "<REQTYPE>GSLOGO</REQTYPE><SID>$serviceId</SID>",
                    "GetServiceLogo",
                    "service.asmx",
                    UtilityFieldsCallback(this, 1)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // The field-list request is sent every time onCreate runs, whether or not the logo was
            // cached.
            sendSoapRequestWithMethod(
                this,
                "<REQTYPE>UBGFL</REQTYPE><SID>$serviceId</SID>",
                "UB_GetFieldList",
                "service.asmx",
                UtilityFieldsCallback(this, 0)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (binding.secondButton as Button).setOnClickListener(UtilityDetailsClickListener(this, 1))
        (binding.firstButton as Button).setOnClickListener(UtilityDetailsClickListener(this, 2))
    }

    /**
     * Checks the class field this.permissions, not the parameter of the same name, so the result
     * depends on whatever array updateLocation last left there.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, deviceId: Int) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        if (RechargeActivity.hasPermissions(this, this.permissions)) {
            updateLocation()
        }
    }

    /**
     * Reads the location again each time the screen comes back, once the permissions are granted.
     */
    public override fun onResume() {
        if (RechargeActivity.hasPermissions(this, permissions)) {
            updateLocation()
        }
        super.onResume()
    }

    /**
     * Checks only fields flagged required and serialises every field. Master and choice types are
     * spinners, where position 0 counts as no selection, and the selected ListItem is added
     * through its toString. Text fields in fieldList "A" = "123" and "B" = "x" give "A|123$B|x",
     * because the trailing "$" is cut off. The first failing field gets focus, an error dialog is
     * shown and false is returned.
     */
    fun buildRequiredFieldData(): Boolean {
        val sb = StringBuilder()
        try {
            val subLayout = binding.fieldContainer as LinearLayout
            for (field in fieldList!!) {
                val isSpinner = field.type.equals("master", ignoreCase = true) || field.type.equals("choice", ignoreCase = true)
                if (isSpinner) {
                    val spinner = subLayout.findViewWithTag<Spinner>("spinner" + field.code)
                    if (field.required && spinner.selectedItemPosition == 0) {
                        RechargeActivity.showErrorDialog(this, R.drawable.failure, "Please Select " + field.label)
                        spinner.requestFocus()
                        return false
                    }
                    val item = spinner.selectedItem as ListItem
                    sb.append(field.code).append("|").append(item).append("$")
                } else {
                    val editText = subLayout.findViewWithTag<EditText>("FIELD" + field.code)
                    if (field.required) {
                        if (editText.text.toString().length == 0) {
                            RechargeActivity.showErrorDialog(this, R.drawable.failure, "Enter " + field.label)
                            editText.requestFocus()
                            return false
                        }
                    }
                    sb.append(field.code).append("|").append(editText.text.toString()).append("$")
                }
            }
            // With an empty fieldList the builder is empty, so substring(0, -1) throws; the catch
            // below then shows the error dialog and returns false.
            fieldData = sb.substring(0, sb.length - 1)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(this, R.drawable.failure, "Error Occured - Get Field Data")
            return false
        }
    }

    /**
     * Like buildRequiredFieldData, except that text fields are checked against the mandatory flag
     * instead of required, and a field whose constant is 1 sends the value "1" whatever was typed.
     * The EditText lookup returns nothing for spinner fields, but it is only dereferenced on the
     * text-field path.
     */
    fun buildFieldData(): Boolean {
        val sb = StringBuilder()
        try {
            val subLayout = binding.fieldContainer as LinearLayout
            for (field in fieldList!!) {
                val editText = subLayout.findViewWithTag<EditText>("FIELD" + field.code)
                val isSpinner = field.type.equals("master", ignoreCase = true) || field.type.equals("choice", ignoreCase = true)
                if (isSpinner) {
                    val spinner = subLayout.findViewWithTag<Spinner>("spinner" + field.code)
                    if (field.required && spinner.selectedItemPosition == 0) {
                        RechargeActivity.showErrorDialog(this, R.drawable.failure, "Please Select " + field.label)
                        spinner.requestFocus()
                        return false
                    }
                }
                if (field.mandatory) {
                    if (!isSpinner) {
                        if (editText.text.toString().length == 0) {
                            RechargeActivity.showErrorDialog(this, R.drawable.failure, "Enter " + field.label)
                            editText.requestFocus()
                            return false
                        }
                    }
                }
                if (field.type.equals("master", ignoreCase = true) || field.type.equals("choice", ignoreCase = true)) {
                    val spinner = subLayout.findViewWithTag<Spinner>("spinner" + field.code)
                    val item = spinner.selectedItem as ListItem
                    sb.append(field.code).append("|").append(item).append("$")
                } else {
                    if (field.constant == 1) {
                        sb.append(field.code).append("|").append("1").append("$")
                    } else {
                        sb.append(field.code).append("|").append(editText.text.toString()).append("$")
                    }
                }
            }
            fieldData = sb.substring(0, sb.length - 1)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(this, R.drawable.failure, "Error Occured - Get Field Data")
            return false
        }
    }

    /**
     * Empties each text field and moves each spinner back to position 0, which the build methods
     * treat as no selection. handleResponse calls it after a success code.
     */
    fun clearFields() {
        val subLayout = findViewById<View>(R.id.fieldContainer) as ViewGroup
        for (field in fieldList!!) {
            if (!field.type.equals("master", ignoreCase = true) && !field.type.equals("choice", ignoreCase = true)) {
                val editText = subLayout.findViewWithTag<View>("FIELD" + field.code) as EditText
                editText.setText("")
            } else {
                val spinner = subLayout.findViewWithTag<View>("spinner" + field.code) as Spinner
                spinner.setSelection(0)
            }
            // When SMS PIN is enabled, a view tagged "txtFieldSMSPin" plus the code is also
            // cleared for every field.
            if (AppConfig.smsPinEnabled) {
                val editText = subLayout.findViewWithTag<View>("txtFieldSMSPin" + field.code) as EditText
                editText.setText("")
            }
        }
    }

    /**
     * Runs only when both fine and coarse location are granted. It picks the best provider for
     * coarse, cost-free accuracy among all providers, enabled or not, and stores the last known
     * fix as strings in AppConfig. With no fix, a LocationRequester is started and fine location
     * is requested again. That request replaces the permissions field, so later checks look at
     * that single permission.
     */
    fun updateLocation() {
        if (ContextPermissions.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextPermissions.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_COARSE
            criteria.isCostAllowed = false
            val bestProvider = locationManager.getBestProvider(criteria, false)
            val location = locationManager.getLastKnownLocation(bestProvider!!)
            if (location != null) {
                AppConfig.latitude = "" + location.latitude
                AppConfig.longitude = "" + location.longitude
                AppConfig.accuracy = "" + location.accuracy
            } else {
                LocationRequester(this)
                permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                showPermissionRequest(permissions)
            }
        }
    }

    /**
     * Builds a readable list of the required fields only, one "Label: value" per line, with
     * spinners showing the selected item's label; for example "Consumer No: 123\nCircle: East".
     * The last newline is trimmed, and an empty result returns "".
     */
    fun buildSummary(): String {
        val sb = StringBuilder()
        val subLayout = findViewById<View>(R.id.fieldContainer) as ViewGroup
        for (field in fieldList!!) {
            if (!field.type.equals("master", ignoreCase = true) && !field.type.equals("choice", ignoreCase = true)) {
                val editText = subLayout.findViewWithTag<View>("FIELD" + field.code) as EditText
                if (field.required) {
                    sb.append(field.label).append(": ").append(editText.text.toString()).append("\n")
                }
            } else {
                val spinner = subLayout.findViewWithTag<View>("spinner" + field.code) as Spinner
                if (field.required) {
                    val item = spinner.selectedItem as ListItem
                    sb.append(field.label).append(": ").append(item.label).append("\n")
                }
            }
        }
        return if (sb.isEmpty()) "" else sb.substring(0, sb.length - 1)
    }

    companion object {
        const val DEFAULT_CODE2 = 0

        @JvmStatic
        fun handleResponse(activity: UtilityDetails, msg: JSONObject) {
            try {
                if (msg.getInt("STCODE") == 0) {
                    activity.clearFields()
                    val message = msg.getString("STMSG")
                    RechargeActivity.showErrorDialog(activity, R.drawable.success, message)
                } else {
                    val message = msg.getString("STMSG")
                    RechargeActivity.showErrorDialog(activity, R.drawable.failure, message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                RechargeActivity.showErrorDialog(activity, R.drawable.failure, "Data Parsing Error")
            }
        }
    }
}
