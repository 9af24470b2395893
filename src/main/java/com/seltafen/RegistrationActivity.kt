/*
 * Builds and wires a registration form screen. onCreate binds the form views and fills the city
 * spinner from the local state table. It then gives the state, district and taluka spinners a
 * single "Select" row and loads pattern and group rows from the local database. If both lists have
 * rows, the two master-data adapters are filled and a membership scheme request may be sent; if
 * either is empty, a pattern list request is sent instead. handleSchemeList turns a scheme
 * response into the scheme spinner, and loadCityTaluka sends the city/taluka/district lookup.
 */
package com.seltafen

import app.adapters.TextRowAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.network.ServiceAnswerCallback
import dordalor.callbacks.SpinnerSelectionListener2
import looper.AppConfig
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.dispatch.ResultDispatcher
import app.listeners.DialogConfirmListener as ClickAction
import app.listeners.PatternListResponseHandler
import app.listeners.RegistrationSpinnerListener
import app.listeners.RegistrationSubmitListener
import bindings.RegistrationFormBinding
import app.clicks.ClickHandler
import models.MasterItem
import models.SpinnerItem
import org.json.JSONArray
import org.json.JSONObject
import app.aeps.ui.MasterDataAdapter
import java.util.Calendar

class RegistrationActivity : RechargeActivity() {
    lateinit var binding: RegistrationFormBinding
    var formContainer: LinearLayout? = null
    /**
     * True only after handleSchemeList sees status 0 and a non-empty scheme list; set false when
     * the status is non-zero.
     */
    var hasSchemes: Boolean = false
    var selectedTalukaId: String? = null
    val pendingListA = java.util.ArrayList<SpinnerItem>()
    val pendingListB = java.util.ArrayList<SpinnerItem>()
    val pendingListC = java.util.ArrayList<SpinnerItem>()
    /**
     * Created in onCreate and appended to with !! by handleSchemeList, so a scheme response must
     * not be handled before onCreate. Entries are never cleared, so repeated responses accumulate.
     */
    var membershipSchemes: ArrayList<MasterItem>? = null
    var stateSpinner: Spinner? = null
    var districtSpinner: Spinner? = null
    /**
     * Holds the last parsed scheme: the array branch replaces it per element, while the
     * single-object branch overwrites the existing instance.
     */
    var currentScheme = MasterItem()
    var discountId: String = ""
    var groupId: String = ""
    var schemeId: String = ""
    var selectedStateId: String? = null
    var selectedDistrictId: String? = null
    /**
     * The three birth fields start at today's date with a one-based month, e.g. Calendar.MONTH 0
     * for January is stored as 1.
     */
    var birthYear: Int = 0
    var birthDay: Int = 0
    var birthMonth: Int = 0
    var stateList: ArrayList<MasterItem>? = null
    var districtList: ArrayList<MasterItem>? = null
    var schemeAdapter: TextRowAdapter? = null
    var districtAdapter: MasterDataAdapter? = null
    var stateAdapter: MasterDataAdapter? = null
    var talukaSpinner: Spinner? = null
    var cityList: ArrayList<SpinnerItem>? = null
    var cityAdapter: TextRowAdapter? = null
    var selectedDate: String = ""
    lateinit var cal: Calendar
    /**
     * Built during field initialisation with this activity as context, before onCreate runs; its
     * tables are read only from onCreate onward.
     */
    val viewModel = AppDatabaseHelper(this, AppConfig.databaseName)
    /**
     * Replaces the spinner's adapter with a one-row list (id -1, name "Select"), so the spinner
     * shows a prompt until real rows are set.
     */
    fun addSelectPlaceholder(spinner: Spinner) {

        val placeholder = java.util.ArrayList<SpinnerItem>()
        placeholder.add(SpinnerItem().apply {
            id = -1
            name = "Select"
        })

        spinner.adapter = TextRowAdapter(this, placeholder, 0)
    }

    /**
     * Does not call super; starts HomeActivity with CLEAR_TOP so any activities above an existing
     * Home instance are removed, and tags the intent with backpage=home.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.stay, R.anim.exit_home)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegistrationFormBinding.inflate(this.layoutInflater)
        setUpWithView(binding.root)
        showTitleWithHome(this.resources.getString(R.string.pat_ret_title))
        // Reset to an empty string rather than null, so later string use does not need a null
        // check.
        selectedTalukaId = ""
        ivSettings = findViewById(R.id.iv_settings)
        formContainer = findViewById(R.id.form_card)
        val onSettingClick = ClickHandler(this, 23)
        ivSettings!!.setOnClickListener(onSettingClick)

        // link views
        val fname: EditText = findViewById(R.id.fname_txt)
        val fadd: EditText = findViewById(R.id.lname_txt)
        val fmobile: EditText = findViewById(R.id.mobile_txt)
        val fadharpan: TextView = findViewById(R.id.adhar_card_txt)
        val fdob: EditText = findViewById(R.id.dob_txt)
        val fmail: EditText = findViewById(R.id.email_txt)
        val faddress: EditText = findViewById(R.id.address_txt)
        val fbusiness: EditText = findViewById(R.id.business_txt)
        val fpan: EditText = findViewById(R.id.pan_card_txt)
        val fgst: EditText = findViewById(R.id.gst_txt)
        val fotpcode: EditText = findViewById(R.id.pincode_txt)
        val pancard = findViewById<Button>(R.id.pan_add)
        val adharspinner = findViewById<Spinner>(R.id.adhar_spinner)
        val bankspinner = findViewById<Spinner>(R.id.bank_spinner)
        val accountspinner = findViewById<Spinner>(R.id.account_spinner)
        val adharopt = findViewById<TextView>(R.id.adhar_opt_data)
        val accountbtnspinner = findViewById<Spinner>(R.id.accbutton_spinner)
        stateSpinner = findViewById(R.id.state_spinner)
        districtSpinner = findViewById(R.id.district_spinner)
        talukaSpinner = findViewById(R.id.city_spinner)

        formContainer!!.visibility = View.VISIBLE

        membershipSchemes = ArrayList()
        stateList = ArrayList()
        districtList = ArrayList()
        cityList = ArrayList()

        // The list created just above is replaced by the rows read from the state table.
        cityList = getStateList(viewModel.stateInfoTable)

        // If the adapter cannot be built the error is only printed, and the spinner keeps whatever
        // adapter it had.
        try {
            cityAdapter = TextRowAdapter(this, cityList!!, 0)
            cityAdapter!!.notifyDataSetChanged()
            binding.citySpinner.adapter = cityAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addSelectPlaceholder(stateSpinner!!)
        addSelectPlaceholder(districtSpinner!!)
        addSelectPlaceholder(talukaSpinner!!)
        // stateList comes from the pattern table and districtList from the group table, both read
        // from the local database.
        stateList = loadCustomRows(this, viewModel.patternListInfoTable, viewModel.patternIdColumn, viewModel.patternNameColumn)
        districtList = loadTransactions(this, viewModel.groupListInfoTable, viewModel.groupIdColumn, viewModel.groupNameColumn)

        // Both local lists must have rows. Otherwise the pattern list is requested from the server
        // with handler code 1.
        if (stateList!!.isNotEmpty() && districtList!!.isNotEmpty()) {
            setupStateAdapter()
            setupDistrictAdapter()
            // Both config values are parsed as integers and throw if non-numeric. E.g. userLevel
            // "3" with levelCount "4" gives 3 == 4 - 1, so the scheme list is requested; any other
            // level just dismisses the dialog.
            if (Integer.parseInt(AppConfig.userLevel) == Integer.parseInt(AppConfig.levelCount) - 1) {
                // Asks for schemes with SCMFOR 3; the answer goes to ServiceAnswerCallback with
                // code 26.
                this.sendSoapRequestWithMethod(this, "<REQTYPE>GMSL</REQTYPE><SCMFOR>3</SCMFOR>", "GetMembershipSchemeList", "service.asmx",
                    ServiceAnswerCallback(this, 26))
            } else {
                dismissDialog()
            }
        } else {
            this.sendSoapRequestWithMethod(this, "<REQTYPE>GPL</REQTYPE><SDDP>0</SDDP>", "GetPatternList", "service.asmx",
                PatternListResponseHandler(this, 1))
        }

        // Calendar and DOB view
        cal = Calendar.getInstance()
        // Snapshot of the current date used as the default birth date.
        birthYear = cal.get(Calendar.YEAR)
        birthMonth = cal.get(Calendar.MONTH) + 1
        birthDay = cal.get(Calendar.DAY_OF_MONTH)

        val dateView = binding.dobView
        // Tapping the date view runs ClickAction with code 3, which is given the DOB field.
        dateView.setOnClickListener(ClickAction(3, this, fdob))

        // Spinner listener
        accountbtnspinner.onItemSelectedListener = SpinnerSelectionListener2(this, 10)
        // State & district listeners
        stateSpinner?.setOnItemSelectedListener(
            RegistrationSpinnerListener(this, accountbtnspinner, 0)
        )
        districtSpinner?.setOnItemSelectedListener(
            RegistrationSpinnerListener(this, accountbtnspinner, 1)
        )
        // Every form field and spinner is passed to one listener, which runs when the pan_add
        // button is tapped.
        val submitlisterner = RegistrationSubmitListener(fpan,this,fname,fadd,fdob,fmail,fotpcode,fadharpan,accountbtnspinner,adharspinner,bankspinner,accountspinner,fmobile,fbusiness,faddress,fgst)
        pancard.setOnClickListener(submitlisterner)

    }

    // --- Helper Methods ---

    fun setupStateAdapter() {
        // Adapter errors are printed and swallowed, leaving the spinner's previous adapter in
        // place.
        try {
            if (stateList != null) {
                stateAdapter = MasterDataAdapter(this, stateList!!, true)
                stateAdapter!!.notifyDataSetChanged()
                binding.stateSpinnerView.adapter = stateAdapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as setupStateAdapter but for the district list, with false as the adapter's flag.
     */
    fun setupDistrictAdapter() {
        try {
            if (districtList != null) {
                districtAdapter = MasterDataAdapter(this, districtList!!, false)
                districtAdapter!!.notifyDataSetChanged()
                binding.districtSpinnerView.adapter = districtAdapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the request body by plain concatenation, so values are not escaped and a null s is
     * written as "null". E.g. ("2","5","12","") yields
     * <REQTYPE>GCTDM</REQTYPE><TYPE>2</TYPE><STID>5</STID><DISID>12</DISID><TAID></TAID>. The type
     * s is also passed to ResultDispatcher with the result code 10.
     */
    fun loadCityTaluka(s: String?, stateID: String, dtId: String, talukaId: String) {
        val data = buildString {
            append("<REQTYPE>GCTDM</REQTYPE>")
            append("<TYPE>")
            append(s)
            append("</TYPE>")
            append("<STID>")
            append(stateID)
            append("</STID>")
            append("<DISID>")
            append(dtId)
            append("</DISID>")
            append("<TAID>")
            append(talukaId)
            append("</TAID>")
        }
        this.sendSoapRequestWithMethod(this, data, "GetCityTalukaDistMaster", "service.asmx",
            ResultDispatcher(10, s, this))
    }

    companion object {

        /**
         * Handles the membership scheme list response.
         */
        @JvmStatic
        fun handleSchemeList(activity: RegistrationActivity, response: JSONObject) {
            // Any missing key or wrong type aborts parsing; the error is printed and schemes
            // parsed so far stay in the list.
            try {
                val statusCode = response.getInt("STCODE")
                val statusMessage = response.get("STMSG")

                // STCODE 0 means success. STMSG may then be an array of schemes or a single scheme
                // object; any other type adds nothing.
                if (statusCode == 0) {
                    if (statusMessage is JSONArray) {
                        val jsonArray = response.getJSONArray("STMSG")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            activity.currentScheme = MasterItem()
                            activity.currentScheme.id = jsonObject.getString("SCMID")
                            activity.currentScheme.name = jsonObject.getString("SCMNAME")
                            activity.membershipSchemes!!.add(activity.currentScheme)
                        }
                    } else if (statusMessage is JSONObject) {
                        val jsonObject = response.getJSONObject("STMSG")
                        activity.currentScheme.id = jsonObject.getString("SCMID")
                        activity.currentScheme.name = jsonObject.getString("SCMNAME")
                        activity.membershipSchemes!!.add(activity.currentScheme)
                    }

                    // If status is 0 but no schemes were added, the spinner's visibility and
                    // hasSchemes are left unchanged.
                    if (activity.membershipSchemes!!.isNotEmpty()) {
                        val items = activity.membershipSchemes!!
                        // The row layout is given both to the constructor and to the layoutRes
                        // property before the items are assigned.
                        val adapter = TextRowAdapter(activity, R.layout.spinner_text_row, 5)
                        adapter.layoutRes = R.layout.spinner_text_row
                        adapter.items = items
                        activity.schemeAdapter = adapter
                        activity.binding.schemeSpinner.adapter = activity.schemeAdapter
                        activity.binding.schemeSpinner.visibility = View.VISIBLE
                        activity.binding.schemeLabel.visibility = View.VISIBLE
                        activity.hasSchemes = true
                    }
                } else {
                    // A non-zero status hides the scheme spinner and label.
                    activity.binding.schemeSpinner.visibility = View.GONE
                    activity.binding.schemeLabel.visibility = View.GONE
                    activity.hasSchemes = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
