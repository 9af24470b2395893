/*
 * Report of topups received in a date range, filtered by status and, for some member types, by
 * member code. onCreate sets both dates to today in the shared DateRange, maps status labels to
 * positions and to server values, and fills the status spinner. Unlike TopupList, it sends no
 * request when it opens. fetchTopupReceiveList builds the TRL request from DateRange and the
 * spinner choice and posts it to GetTopupReceiveList with ResponseHandler code 3. Taps on
 * settings, the dates and search go to TopupListClickListener2 codes 0 to 3.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.Spinner
import app.util.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.AutoCompleteAdapter
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.hotel.rooms.StringFilterAdapter
import app.listeners.ResponseHandler
import app.listeners.TopupListClickListener2
import app.listeners.DateRange
import reports.TopupListBinding
import java.util.Calendar
import java.util.HashMap

class TopupReciveList : RechargeActivity() {
    lateinit var recyclerView: RecyclerView
    var spinner: Spinner? = null
    var searchView: AutoCompleteTextView? = null
    var suggestionAdapter: AutoCompleteAdapter? = null
    var suggestions: ArrayList<app.model.SimpleItem>? = null
    val labels = ArrayList<String>()
    /**
     * Maps each status label to its position as text; for example, the third label maps to "2".
     */
    val labelToIndex = HashMap<String, String>()
    /**
     * Maps each label to its server status code, filled from the parallel status_values array.
     */
    var labelToValue: HashMap<String, String>? = null
    val list = java.util.ArrayList<Any>()

    lateinit var binding: TopupListBinding
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var toYear: Int = 0
    var toMonth: Int = 0
    var toDay: Int = 0
    lateinit var cal: Calendar
    /**
     * Fallback status sent when the spinner has no selection or its label is missing from
     * labelToValue.
     */
    val status = "-1"
    var pageTitle = ""


    
    companion object {
        const val initialValue = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TopupListBinding.inflate(layoutInflater)
        val view = binding.root
        setUpWithView(view)
        val str = resources.getString(R.string.topup_receive)
        showTitleWithHome(str)
        ivSettings = findViewById<View>(R.id.ivSettings) as ImageView
        ivSettings.setOnClickListener(TopupListClickListener2(this,0))
        pageTitle = "Topup Receive List"
        recyclerView = findViewById<View>(R.id.recycler_View) as RecyclerView
        spinner = findViewById<Spinner>(R.id.spinner_one)
        searchView = findViewById<View>(R.id.memberCode) as AutoCompleteTextView
        cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so one is added to get a month from 1 to 12.
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)
        toYear = year
        toMonth = month
        toDay = day
        // Dates are written as day/month/year
        DateRange.fromDate = ScreenHelpers.joinDate(day, month, year, "/", "/")
        // Writing to DateRange replaces any dates TopupList left there.
        DateRange.toDate = ScreenHelpers.joinDate(toDay, toMonth, toYear, "/", "/")
        binding.FromDate.setText(DateRange.fromDate)
        binding.ToDate.setText(DateRange.toDate)
        binding.FromDate.setOnClickListener(TopupListClickListener2(this,1))
        binding.ToDate.setOnClickListener(TopupListClickListener2(this,2))
        val statusValues = resources.getStringArray(R.array.status_labels)
        for (i in statusValues.indices) {
            val value = statusValues[i]
            val index = i.toString()
            labelToIndex.put(value,index)
            labels.add(value)
        }
        // Both values are parsed with toInt, so a non-numeric one throws NumberFormatException.
        // The member search is shown and fed from loadSmsRows only when the two types differ.
        if(looper.AppConfig.memberType.toInt()!=looper.AppConfig.baseUserType.toInt()) {
            suggestions = loadSmsRows(this@TopupReciveList)
            suggestionAdapter = AutoCompleteAdapter(this@TopupReciveList, suggestions!!)
            searchView!!.threshold = 3
            searchView!!.setAdapter(suggestionAdapter)
            searchView!!.setOnItemClickListener(DrawerItemClickListener(this,14))
            searchView!!.visibility = View.VISIBLE
        }
        else{
            searchView!!.visibility = View.GONE
        }
        // These locals shadow the labels field, which the loop above already filled from the same
        // array.
        val labels = resources.getStringArray(R.array.status_labels)
        val values = resources.getStringArray(R.array.status_values)
        labelToValue = HashMap()
        val labelList = ArrayList(listOf(*labels))
        for (i in labels.indices) {
            // values is read by the labels' indices, so status_values needs at least as many
            // entries as status_labels, or this throws ArrayIndexOutOfBoundsException.
            labelToValue!!.put(labels[i], values[i])
        }
        val spinnerAdapter = StringFilterAdapter(this@TopupReciveList,labelList,3)
        spinner!!.adapter = spinnerAdapter
        binding.btnSearch.setOnClickListener(TopupListClickListener2(this,3))
    }

    override fun onBackPressed() {

        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.back_nav_in, R.anim.back_nav_out)
        finish()
    }
    fun fetchTopupReceiveList(){
        try {
            // With no selection, selectedItem is null, the lookup of null finds nothing and "-1"
            // is used. A selected label maps to the status_values entry at its position.
            val selectedStatus = labelToValue?.get(spinner?.selectedItem?.toString()) ?: status
            // The MEMBERCODE element carries no value here, so the dates and the status are the
            // only filters this request fills in.
            val sendData = "<REQTYPE>TRL</REQTYPE><MEMBERCODE></MEMBERCODE><FDT>${DateRange.fromDate}</FDT><TDT>${DateRange.toDate}</TDT>" +
                    "<ST>$selectedStatus</ST>"
            sendSoapRequestWithMethod(this, sendData, "GetTopupReceiveList", "service.asmx",ResponseHandler(this,3))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
