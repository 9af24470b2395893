/*
 * Filter screen for the AEPS report. It hides the amount field, top-up order-id row and
 * operator-list label, and fills two spinners from paired string-array resources. Both label-to-id
 * pairs are collected in statusMap. Both date views start at today's date, and their taps go to
 * AepsDateListener. The filter button passes the date views, amount and mobile fields to
 * ActionClickListener with mode 0, while the Aadhaar Pay screen uses 1. Back navigation always
 * reopens NPReportList.
 */
package com.nornenix

import app.hotel.rooms.StringFilterAdapter
import dordalor.callbacks.AepsDateListener
import dordalor.callbacks.ActionClickListener
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import common.AppState
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap

open class NPAEPSReport : MainActivity() {
    var selectedDate: String? = null
    var currentYear = 0
    var currentDay = 0
    var currentDay2 = 0
    var currentYear2 = 0
    var currentMonth2 = 0
    var currentMonth = 0
    var statusSpinner: Spinner? = null
    var statusttSpinner: Spinner? = null
    var statusMap: HashMap<String, String>? = null
    /**
     * Starts at "-1" and reportType at "0". Neither is reassigned in this class, so these stay the
     * values unless outside code changes them.
     */
    var selectedOperatorId: String? = "-1"
    var reportType: String? = "0"
    var fromDate: String? = null
    var toDate: String? = null
    val operatorList = arrayListOf<Any> ()
    var oprListText: TextView? = null
    /**
     * Calls super before starting NPReportList, so this activity finishes and the report list is
     * launched fresh with a push-down animation.
     */
    final override fun onBackPressed() {
        super.onBackPressed()
        val i = Intent(this@NPAEPSReport, NPReportList::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }
    final override fun onCreate(savedInstanceState: Bundle?) {
        val dateButton: TextView
        val dateFromButton: TextView
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reportfilter)
        // Color.parseColor throws IllegalArgumentException if AppState.themeColor is not a valid
        // colour string. The !! below throws if the theme gives no action bar.
        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        val actionBar = supportActionBar
        actionBar!!.setBackgroundDrawable(colorDrawable)
        statusMap = HashMap()
        statusSpinner = findViewById(R.id.status_spinner)
        statusttSpinner = findViewById(R.id.spinstatus)
        // The view named dateButton is btn_fromdate and dateFromButton is btn_todate. Listener
        // index 0 goes with btn_fromdate and 1 with btn_todate.
        dateButton = findViewById(R.id.btn_fromdate)
        dateFromButton = findViewById<View>(R.id.btn_todate) as TextView
        oprListText = findViewById(R.id.txt_oprlist)
        val filterButton = findViewById<Button>(R.id.filter_button)
        val et_mobnumber = findViewById<EditText>(R.id.et_mobnumber)
        val etamount = findViewById<EditText>(R.id.et_amount)
        val topupOrderLayout = findViewById<LinearLayout>(R.id.layout_topuporderid)
        topupOrderLayout.visibility = View.GONE
        etamount.visibility = View.GONE
        val statusDataArray = resources.getStringArray(R.array.np_statusOption)
        val statusKeyArray = resources.getStringArray(R.array.np_statusID)
        val statuslist = ArrayList(Arrays.asList(*statusDataArray))
        val typeDataArray = resources.getStringArray(R.array.np_statusttOption)
        val typeKeyArray = resources.getStringArray(R.array.np_statusttID)
        val typelist = ArrayList(Arrays.asList(*typeDataArray))
        oprListText!!.visibility = View.GONE


        // Each id array must be at least as long as its label array, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        for (i in statusDataArray.indices) {
            statusMap!![statusDataArray[i]] = statusKeyArray[i]
        }
        val adapter1: StringFilterAdapter = StringFilterAdapter(this@NPAEPSReport, statuslist, 2)
        statusSpinner!!.adapter = adapter1
        // Type labels go into the same map as the status labels, so a label present in both arrays
        // keeps the id from the type array.
        for (i in typeDataArray.indices) {
            statusMap!![typeDataArray[i]] = typeKeyArray[i]
        }
        val adapter3: StringFilterAdapter = StringFilterAdapter(this@NPAEPSReport, typelist, 2)
        statusttSpinner!!.adapter = adapter3




        val cal = Calendar.getInstance()
        currentYear = cal[Calendar.YEAR]
        // Calendar.MONTH is zero-based, hence the +1. Values are not zero-padded, so day 5 of
        // March shows as 5/3/ followed by the year.
        currentMonth = cal[Calendar.MONTH] + 1
        currentDay = cal[Calendar.DAY_OF_MONTH]
        currentDay2 = cal[Calendar.DAY_OF_MONTH]
        currentYear2 = currentYear
        currentMonth2 = currentMonth
        fromDate = "" + currentDay + "/" + currentMonth + "/" + currentYear
        toDate = "" + currentDay2 + "/" + currentMonth2 + "/" + currentYear2
        // All three date strings start equal, so an unchanged filter covers a single day.
        selectedDate = "" + currentDay + "/" + currentMonth + "/" + currentYear
        dateButton.text = selectedDate
        dateFromButton.text = selectedDate


        dateButton.setOnClickListener(AepsDateListener(this@NPAEPSReport, dateButton, 0))
        dateFromButton.setOnClickListener(AepsDateListener(this@NPAEPSReport, dateFromButton, 1))


        filterButton.setOnClickListener(
            ActionClickListener(
                this@NPAEPSReport, dateButton, dateFromButton, etamount, et_mobnumber, 0))

    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }




}
