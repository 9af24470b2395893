/*
 * Shows a settlement report screen whose search sends a date range and a status to a SOAP service.
 * onCreate inflates and binds the layout, fills both date fields with today's date and builds the
 * status name-to-code map. For users whose type differs from the default, it also enables an
 * autocomplete search box. Clicks on the settings icon, the date fields, the status label and the
 * search button go to AepsReportClickListener2 with codes 0 to 4. requestReport reads the
 * fromDate, toDate and status fields at call time, so anything that changes the filters must
 * update those fields before it runs.
 */
package com.seltafen

import views.ViewFinder
import dordalor.callbacks.ResponseHandler2
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.AutoCompleteAdapter
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.listeners.AepsReportClickListener2
import looper.AppConfig
import databinding.SettlementReportBinding
import java.util.Calendar

class Aeps_SettelmentReportActivity : RechargeActivity() {
    var settlementList: RecyclerView? = null
    private lateinit var binding: SettlementReportBinding
    val reports: ArrayList<Any> = ArrayList<Any>()
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var toYear: Int = 0
    var toMonth: Int = 0
    var toDay: Int = 0
    lateinit var calendar: Calendar
    var statusView: TextView? = null
    var suggestions: ArrayList<app.model.SimpleItem>? = null
    var searchInput: AutoCompleteTextView? = null
    var suggestionAdapter: AutoCompleteAdapter? = null
    var pageName: String = ""
    var fromDate: String = ""
    var toDate: String = ""
    /**
     * Status names in resource order, filled in the same loop as statusCodes.
     */
    val statusNames: ArrayList<String?> = ArrayList<String?>()
    /**
     * Filled in onCreate from the status_array resource, with each name mapped to its index as a
     * string: the first name maps to "0" and the third to "2". A repeated name keeps the later
     * index.
     */
    val statusCodes: HashMap<String?, String?> = HashMap<String?, String?>()
    /**
     * Sent as the ST value by requestReport, and it starts as -1 until something assigns it.
     */
    var status: String = "-1"

    val statusOptions = arrayOf<String?>("All Status", "Accepted", "Rejected", "Pending")

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind it, failing on the first missing child view
        val root = layoutInflater.inflate(R.layout.aeps_settlement_report, null, false)
        // Each lookup may return null; the when below reports the first missing ID in this order,
        // so a layout lacking several views names only the earliest one in this list.
        val searchButton: View? = ViewFinder.findChildViewById(R.id.searchButton, root)
        val searchField: View? = ViewFinder.findChildViewById(R.id.search_s, root)
        val listView: View? = ViewFinder.findChildViewById(R.id.settledAmtList, root)
        val statusField: View? = ViewFinder.findChildViewById(R.id.status, root)
        val headerView: View? = ViewFinder.findChildViewById(R.id.headerView, root)
        val fromDateView: View? = ViewFinder.findChildViewById(R.id.fromDateText, root)
        val toDateView: View? = ViewFinder.findChildViewById(R.id.toDateText, root)
        val missingId = when {
            searchButton == null -> R.id.searchButton
            searchField == null -> R.id.search_s
            listView == null -> R.id.settledAmtList
            statusField == null -> R.id.status
            headerView == null -> R.id.headerView
            fromDateView == null -> R.id.fromDateText
            toDateView == null -> R.id.toDateText
            else -> 0
        }
        // Zero means every view was found; any other ID aborts onCreate with an exception naming
        // that resource before the binding is built.
        if (missingId != 0) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        // Only the root, the search button and the two date fields go into the binding; the list,
        // search field and status views are fetched again below with findViewById.
        binding = SettlementReportBinding(
            root as LinearLayout,
            searchButton as Button,
            fromDateView as TextView,
            toDateView as TextView
        )
        // getBinding reads the lateinit binding, so this call must come after the assignment above
        // or it throws.
        setUpWithView(getBinding().root)

        val icon = findViewById<View>(R.id.ivSettings) as ImageView
        this.ivSettings = icon
        icon.setOnClickListener(AepsReportClickListener2(this, 0))

        pageName = "Aeps_SettelmentReport"
        settlementList = findViewById<View>(R.id.settledAmtList) as RecyclerView
        statusView = findViewById<TextView>(R.id.status)
        searchInput = findViewById<View>(R.id.search_s) as AutoCompleteTextView
        // Both ends of the range start at today. The month is shifted by one because Calendar
        // months are zero-based, so January becomes 1.
        calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        month = (calendar.get(Calendar.MONTH) + 1)
        day = calendar.get(Calendar.DATE)
        toYear = year
        toMonth = month
        toDay = day
        // From and to are built from identical values, so the initial range covers a single day
        // until the user picks other dates.
        fromDate = ScreenHelpers.joinDate(day, month, year, "/", "/")
        toDate = ScreenHelpers.joinDate(toDay, toMonth, toYear, "/", "/")
        getBinding().fromDateText.setText(fromDate)
        getBinding().toDateText.setText(toDate)
        getBinding().fromDateText.setOnClickListener(AepsReportClickListener2(this, 1))
        getBinding().toDateText.setOnClickListener(AepsReportClickListener2(this, 2))
        getIntent().getStringExtra("sertype")
        // The title is shown only when the pagenm extra is present.
        getIntent().getStringExtra("pagenm")?.let { showTitleWithHome(it) }
        val statusArray = getResources().getStringArray(R.array.status_array)
        for (i in statusArray.indices) {
            statusCodes.put(statusArray[i], i.toString() + "")
            statusNames.add(statusArray[i])
        }

        // Both values must parse as integers, or parseInt throws NumberFormatException and
        // onCreate fails; only a user type that differs from the default gets the search box.
        if (Integer.parseInt(AppConfig.userType) != Integer.parseInt(AppConfig.defaultUserType)) {
            suggestions = loadSmsRows(this)
            suggestionAdapter = AutoCompleteAdapter(this, suggestions!!)
            // The search box uses the rows loaded into suggestions just above, and item picks go
            // to DrawerItemClickListener with code 5.
            searchInput!!.setThreshold(3) // Show suggestions after typing 3 characters
            searchInput!!.setAdapter(suggestionAdapter)
            searchInput!!.setOnItemClickListener(DrawerItemClickListener(this, 5))
            searchInput!!.setVisibility(View.VISIBLE)
        } else {
            // Hide the View object from layout screen
            searchInput!!.setVisibility(View.GONE)
        }
        // The label is set on its own here while status stays at -1.
        statusView!!.setText("All Status")
        statusView!!.setOnClickListener(AepsReportClickListener2(this, 3))


        //search
        getBinding().searchButton.setOnClickListener(AepsReportClickListener2(this, 4))
    }

    // fetch search records
    fun requestReport() {
        try {
            // Builds the request body by plain concatenation: REQTYPE ASRR, then FDT, TDT and ST
            // from the current fields. On a fresh screen FDT and TDT are the same date and ST is
            // -1.
            val headers: String =
                "<REQTYPE>ASRR</REQTYPE><FDT>" + fromDate + "</FDT><TDT>" + toDate + "</TDT><ST>" + status + "</ST>"
            val apinm: String = "AEPSSettlementReport"
            val servicenm: String = "OtherService.asmx"
            // The reply goes to ResponseHandler2 with code 12; any exception while building or
            // sending is only printed, so the screen shows no error for it.
            sendSoapRequestWithMethod(
                this@Aeps_SettelmentReportActivity,
                headers,
                apinm,
                servicenm,
                ResponseHandler2(this@Aeps_SettelmentReportActivity,12 )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun getBinding(): SettlementReportBinding {
        return binding
    }


    /**
     * Back returns to HomeActivity with CLEAR_TOP and a backpage extra of "report", plays a slide
     * animation and then finishes this screen.
     */
    public override fun onBackPressed() {
        val i_home = Intent(this@Aeps_SettelmentReportActivity, HomeActivity::class.java)
        i_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i_home.putExtra("backpage", "report")
        startActivity(i_home)
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
        finish()
    }

    companion object Ids {
        const val DEFAULT_MODE = 0
    }
}
