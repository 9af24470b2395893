/*
 * Report of topups between two dates, optionally narrowed by member code. onCreate sets both dates
 * to today in the shared DateRange, fills the date fields, builds member suggestions from
 * loadSmsRows and loads the list at once through fetchTopupList. Taps on settings, the two date
 * fields and the search button go to TopupListClickListener codes 0 to 3, and a picked suggestion
 * goes to DrawerItemClickListener code 13. fetchTopupList reads memberCode and DateRange at call
 * time, so changing them and calling it again reruns the query with the new values.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import app.network.ServiceAnswerCallback
import app.util.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.AutoCompleteAdapter
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.listeners.TopupListClickListener
import app.listeners.DateRange
import reports.TopupListBinding
import java.util.Calendar

class TopupList : RechargeActivity() {
    lateinit var recyclerView: RecyclerView
    var spinner: Spinner? = null
    var searchButton: Button? = null
    var searchView: AutoCompleteTextView? = null
    var suggestionAdapter: AutoCompleteAdapter? = null
    var names: ArrayList<app.model.SimpleItem>? = null
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var toYear: Int = 0
    var toMonth: Int = 0
    var toDay: Int = 0
    lateinit var cal: Calendar
    lateinit var binding: TopupListBinding
    val list = java.util.ArrayList<Any>()
    var tag = ""
    var memberCode = ""


    
    companion object {
        const val initialValue = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TopupListBinding.inflate(layoutInflater)
        setUpWithView(binding.root)
        val str = this@TopupList.getResources().getString(R.string.topup_list)
        showTitleWithHome(str)
        ivSettings = findViewById<View>(R.id.ivSettings) as ImageView
        ivSettings.setOnClickListener(TopupListClickListener(this,0))
        searchButton = findViewById<Button>(R.id.btnSearch)
        tag = "TopupList"
        recyclerView = findViewById<View>(R.id.recycler_View) as RecyclerView
        spinner = findViewById<Spinner>(R.id.spinner_one)
        searchView = findViewById<View>(R.id.memberCode) as AutoCompleteTextView
        // The layout is shared with TopupReciveList, which uses this status spinner, so this
        // screen hides it.
        spinner!!.visibility = View.GONE
        cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so March reads 2 and becomes 3.
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)
        // The to-date starts equal to the from-date, so the first load covers only today.
        toYear = year
        toMonth = month
        toDay = day
        // Dates are written as day/month/year
        DateRange.fromDate = ScreenHelpers.joinDate(day, month, year, "/", "/")
        // DateRange lives outside this activity, so TopupReciveList overwrites these same values
        // when it opens.
        DateRange.toDate = ScreenHelpers.joinDate(toDay, toMonth, toYear, "/", "/")
        binding.FromDate.setText(DateRange.fromDate)
        binding.ToDate.setText(DateRange.toDate)
        binding.FromDate.setOnClickListener(TopupListClickListener(this,1))
        binding.ToDate.setOnClickListener(TopupListClickListener(this,2))
        names = loadSmsRows(this@TopupList)
        suggestionAdapter = AutoCompleteAdapter(this@TopupList, names!!)
        // Suggestions appear only once three characters are typed.
        searchView!!.threshold = 3
        searchView!!.setAdapter(suggestionAdapter)
        searchView!!.setOnItemClickListener(DrawerItemClickListener(this,13))
        val str1 = this@TopupList.getResources().getString(R.string.topup_list)
        showTitle(str1)
        // Runs before the search button gets its listener, so the list loads with no user action.
        fetchTopupList()
        searchButton!!.setOnClickListener(TopupListClickListener(this,3))
    }

    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.back_nav_in, R.anim.back_nav_out)
        finish()
    }

    fun fetchTopupList(){
        try {
            // After onCreate, FDT and TDT both hold today's date in day/month/year form, and
            // memberCode is sent as it stands.
            val sendData = "<REQTYPE>GTL</REQTYPE><MEMBERCODE>$memberCode</MEMBERCODE><FDT>${DateRange.fromDate}</FDT><TDT>${DateRange.toDate}</TDT>"
            sendSoapRequestWithMethod(
                this,
                sendData,
                "GetTopupList",
                "service.asmx",ServiceAnswerCallback(this,28)
            )
        } catch (e: Exception) {
            // A send error is only printed, so nothing reaches the caller of fetchTopupList.
            e.printStackTrace()
        }
    }



}
