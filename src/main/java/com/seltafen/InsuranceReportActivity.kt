/*
 * Sets up an insurance report screen. onCreate binds the views and sets both dates to today,
 * stored in DateRange. For non-guest users it sends a SOAP member-list request whose reply goes to
 * ResponseHandler2. It then fills the status spinner and two lookup maps keyed by status label.
 * Clicks on settings, both date fields and submit all go to InsuranceReportClickListener
 * instances, told apart by an integer, so the views must be bound before the listeners and
 * DateRange calls use them.
 */
package com.seltafen

import dordalor.callbacks.ResponseHandler2
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.FlightTripAdapter
import app.core.RechargeActivity
import app.hotel.rooms.StringFilterAdapter
import app.listeners.DateRange
import app.listeners.InsuranceReportClickListener
import looper.AppConfig
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap

class InsuranceReportActivity : RechargeActivity() {
    // region Constants
    companion object {
        const val INITIAL_INDEX = 0
    }
    // endregion

    // region Fields
    lateinit var loadingDialog: FlightTripAdapter
    /**
     * The month fields hold 1-based months (January is 1) for display, not Calendar's 0-based
     * values.
     */
    var currentYear: Int = 0
    var currentMonth: Int = 0
    var currentDay: Int = 0
    var toYear: Int = 0
    var toMonth: Int = 0
    var toDay: Int = 0
    lateinit var calendar: Calendar
    lateinit var etMember: AutoCompleteTextView
    var memberCode: String = ""
    /**
     * Despite its name, onCreate fills this with status label to status code pairs.
     */
    var memberCodeMap: HashMap<String, String>? = null
    lateinit var tvFromDate: TextView
    lateinit var tvToDate: TextView
    lateinit var btnSubmit: Button
    lateinit var reportRecycler: RecyclerView
    lateinit var searchInput: EditText
    lateinit var statusSpinner: Spinner

    val memberEntries: ArrayList<String> = ArrayList()
    val statusLabels: ArrayList<String> = ArrayList()
    var statusCode: String = ""
    /**
     * Maps each status label to its array position as a string.
     */
    val statusIndexMap: HashMap<String, String> = HashMap()

    val filteredEntries: ArrayList<String> = ArrayList()

    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.insurence_report_layout)
        showTitleWithHome(getResources().getString(R.string.insurance_report))
        val settingsView = findViewById<View?>(R.id.ivSettings) as ImageView
        ivSettings = settingsView
        // The second argument selects which click action the listener performs
        settingsView.setOnClickListener(InsuranceReportClickListener(this, 0))
        etMember = findViewById<AutoCompleteTextView>(R.id.etMember)
        tvFromDate = findViewById<TextView>(R.id.tvFromDate)
        tvToDate = findViewById<TextView>(R.id.tvToDate)
        btnSubmit = findViewById<Button>(R.id.btnSubmit)
        reportRecycler = findViewById<RecyclerView>(R.id.reportRecycler)
        statusSpinner = findViewById<Spinner>(R.id.statusSpinner)
        searchInput = findViewById<EditText>(R.id.searchInput)

        calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 2 becomes 3 here to match the usual day/month/year
        // text.
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        // The to-date starts equal to the from-date, so the default range covers only today.
        toYear = currentYear
        toMonth = currentMonth
        toDay = currentDay

        // Parts are not zero-padded: day 5 of month 3 gives "5/3/" followed by the year.
        DateRange.setFromDate(currentDay.toString() + "/" + currentMonth + "/" + currentYear)
        DateRange.setToDate(toDay.toString() + "/" + toMonth + "/" + toYear)

        // The text is read back from DateRange, so the shown dates match the stored ones.
        tvFromDate!!.setText(DateRange.getFromDate())
        tvToDate!!.setText(DateRange.getToDate())
        // Guests get no member field and no member-list request.
        if (AppConfig.userType == AppConfig.guestType) {
            etMember!!.setVisibility(View.GONE)
        } else {
            etMember!!.setVisibility(View.VISIBLE)
            try {
                sendSoapRequestWithMethod(
                    this,
                    "<REQTYPE>GML</REQTYPE>",
                    "GetMemberList",
                    "service.asmx",
                    ResponseHandler2(this, 22)
                )
            } catch (e: Exception) {
                // A failed send is only logged; the member field stays visible with no entries.
                e.printStackTrace()
            }
        }

        val statusList = getResources().getStringArray(R.array.insurance_status)
        for (i in statusList.indices) {
            // For example, the third label maps to "2".
            statusIndexMap.put(statusList[i], i.toString())
            statusLabels.add(statusList[i])
        }

        val statusData: Array<String> = getResources().getStringArray(R.array.insurance_status)
        // This array is read in parallel with the status array, so it needs at least as many
        // entries or the loop below throws an index exception.
        val memberCodeData: Array<String> = getResources().getStringArray(R.array.insurance_status_code)
        memberCodeMap = HashMap()
        val entries: ArrayList<String?> = ArrayList<String?>(Arrays.asList(*statusData))

        // Populate the map
        for (i in statusData.indices) {
            memberCodeMap!!.put(statusData[i], memberCodeData[i])
        }

        val adapter = StringFilterAdapter(this, entries, 3)
        statusSpinner!!.setAdapter(adapter)

        // Each view gets its own listener instance with a distinct action number.
        tvFromDate!!.setOnClickListener(InsuranceReportClickListener(this, 1))
        tvToDate!!.setOnClickListener(InsuranceReportClickListener(this, 2))
        btnSubmit!!.setOnClickListener(InsuranceReportClickListener(this, 3))
    }
    // endregion
}
