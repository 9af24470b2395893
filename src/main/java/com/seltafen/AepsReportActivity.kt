/*
 * Shows a transaction report filtered by date range, status and service type. onCreate sets both
 * dates to today, fills the status lookup from resources and attaches AepsReportClickListener with
 * codes 1 to 4 to the from-date, to-date, status and search views. The member search box is shown
 * only to users whose type differs from the base type. fetchTransactionReport sends the current
 * filter values as a CTR SOAP request answered through ServiceAnswerCallback code 7. Back
 * navigation returns to HomeActivity marked with "report".
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import app.network.ServiceAnswerCallback
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.AutoCompleteAdapter
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.listeners.AepsReportClickListener
import looper.ContextHolder
import java.util.Calendar
import bindings.ReportBinding
import app.model.SimpleItem

class AepsReportActivity : RechargeActivity() {

    lateinit var binding: ReportBinding
    val records = ArrayList<app.listeners.AepsReportEntry>()
    var statusView: TextView? = null
    val statusNames = ArrayList<String>()
    /**
     * Maps each status label to its position as a string, filled in onCreate alongside
     * statusNames.
     */
    val statusIndex = HashMap<String, String>()
    val statusOptions = arrayOf("All Status", "Accepted", "Rejected", "Pending")
    var searchField: AutoCompleteTextView? = null
    var adapter: AutoCompleteAdapter? = null
    var autoCompleteItems: ArrayList<SimpleItem>? = null

    var serviceType: String? = ""

    companion object{
        const val defaultIndex = 0
    }

    /**
     * Sent as STATUS in the report request until something changes it.
     */
    var statusFilter = "-1"
    lateinit var recyclerView: RecyclerView
    var pageTitle: String = ""

    lateinit var cal: Calendar

    var fromDate: String = ""
    var toDate: String = ""

    var year:Int=0
    /**
     * The month fields hold 1-based values, so they can go straight into the date strings.
     */
    var   month:Int=0
    var dayOfMonth:Int=0
    var toYear: Int = 0
    var toMonth: Int = 0
    var toDay: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ReportBinding.inflate(layoutInflater)

        val view = binding.rootLayout

        setUpWithView(view)

        ivSettings = findViewById(R.id.ivSettingsId)
        ivSettings.setOnClickListener(AepsReportClickListener(this, defaultIndex))
         pageTitle = "AepsReport"

        recyclerView = findViewById(R.id.recyclerView)
        statusView = findViewById(R.id.etLocation)
        searchField= findViewById(R.id.etMemberSearch)


        cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH) + 1 // months are 0-based in Calendar
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        // The range starts as a single day, with the end equal to the start.
        toYear = year
          toMonth = month
          toDay = dayOfMonth
        // Parts are joined without zero padding: day 5 and Calendar month 2 give "5/3/" followed
        // by the year.
        fromDate = "$dayOfMonth/$month/$year"
        toDate = "$toDay/$toMonth/$toYear"

        binding.tvFromDate.text = fromDate
        binding.tvToDate.text = toDate

       binding.tvFromDate.setOnClickListener(AepsReportClickListener(this,1))
       binding.tvToDate.setOnClickListener(AepsReportClickListener(this,2))

        serviceType = intent.getStringExtra("sertype")

        val backScreen: String? = intent.getStringExtra("pagenm")
        // The title is shown only when the caller passed "pagenm".
        backScreen?.let { showTitleWithHome(it) }

        val statuses = resources.getStringArray(R.array.tran_report_status)

        // Labels ["A", "B"] give statusIndex {"A" to "0", "B" to "1"}, and statusNames keeps the
        // same order.
        for (i in statuses.indices) {
            statusIndex[statuses[i]] = i.toString()
            statusNames.add(statuses[i])
        }


        // Both user types are compared as numbers, so each must parse with toInt.
        if (ContextHolder.userType.toInt() != ContextHolder.baseUserType.toInt())
        {
            autoCompleteItems = loadSmsRows(this)
            adapter = AutoCompleteAdapter(this,autoCompleteItems!!)
            // Suggestions appear only after three characters are typed.
            searchField!!.setThreshold(3)
            searchField!!.setAdapter(adapter)
            searchField!!.onItemClickListener = DrawerItemClickListener(this, 4)
            searchField!!.visibility = View.VISIBLE

        }
        else {
            searchField!!.visibility = View.GONE
        }



        statusView!!.text = statusOptions[0]

        statusView!!.setOnClickListener(AepsReportClickListener(this,3))

        binding.btnSearch.setOnClickListener(AepsReportClickListener(this,4))

    }


    // fetch transactions
    fun fetchTransactionReport() {
        try {
            // fromDate and toDate are sent in the same d/m/yyyy form shown on screen; SPID and CN
            // are sent empty.
            sendSoapRequestWithMethod(
                this,
                "<REQTYPE>CTR</REQTYPE>" +
                        "<SPID></SPID>" +
                        "<FDT>$fromDate</FDT>" +
                        "<TDT>$toDate</TDT>" +
                        "<STATUS>$statusFilter</STATUS>" +
                        "<CN></CN>" +
                        "<SERTYP>$serviceType</SERTYP>",
                "CommonTrnReport",
                "OtherService.asmx",
                ServiceAnswerCallback(this, 7)
            )
        } catch (ex: Exception) {
            // Exceptions thrown while sending are printed, and no request is made.
            ex.printStackTrace()
        }
    }

    override fun onBackPressed() {
        var intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP brings an existing HomeActivity forward and closes the activities above it;
        // finish() also ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)
        finish()
    }





}
