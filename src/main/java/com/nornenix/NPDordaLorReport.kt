/*
 * Filter screen for the Aadhaar Pay report, mirroring the AEPS filter. The second spinner is
 * hidden and the amount, top-up order-id and operator-list views are removed. The status and type
 * label-to-id pairs fill the shared statusMap. Both date views default to today through
 * DordaLorDateListener. The filter button sends the date views, amount and mobile fields to
 * ActionClickListener with mode 1. Back navigation always returns to NPReportList.
 */
package com.nornenix

import app.hotel.rooms.StringFilterAdapter
import app.model.AdharTransaction
import dordalor.callbacks.ActionClickListener
import dordalor.callbacks.DordaLorDateListener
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

open class NPDordaLorReport : MainActivity() {
   var selectedDate: String? = null
    var currentYear = 0
    var currentDay = 0
    var currentDay2 = 0
    var currentYear2 = 0
    var currentMonth2 = 0
    var currentMonth = 0
    var statusSpinner: Spinner? = null
    var operatorSpinner: Spinner? = null
    var statusMap: HashMap<String, String>? = null
    var fromDate: String? = null
    /**
     * Starts at "-1" and is never reassigned in this class.
     */
    var selectedStatusId: String? = "-1"
    var toDate: String? = null
    val operatorList = arrayListOf<Any>()
    val reportItems = ArrayList<AdharTransaction>()
    var oprListText: TextView? = null
    /**
     * Finishes through super first, then starts NPReportList with the push-down transition.
     */
    final override fun onBackPressed() {
        super.onBackPressed()
        val i = Intent(this@NPDordaLorReport, NPReportList::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        val fromDateButton: TextView
        val toDateButton: TextView
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reportfilter)
        // parseColor throws on a malformed AppState.themeColor, and the !! throws when the theme
        // has no action bar.
        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        val actionBar = supportActionBar
        actionBar!!.setBackgroundDrawable(colorDrawable)
        statusMap = HashMap()
        statusSpinner = findViewById(R.id.status_spinner)
        operatorSpinner = findViewById(R.id.spinstatus)
        // The type spinner is hidden but still receives its adapter below, so its entries exist
        // even though the user cannot change them.
        operatorSpinner!!.visibility = View.GONE
        // toDateButton is bound to btn_fromdate and fromDateButton to btn_todate. Listener index 0
        // goes with btn_fromdate and 1 with btn_todate.
        toDateButton = findViewById(R.id.btn_fromdate)
        fromDateButton = findViewById<View>(R.id.btn_todate) as TextView
        oprListText = findViewById(R.id.txt_oprlist)
        val btnFilter = findViewById<Button>(R.id.filter_button)
        val statusDataArray = resources.getStringArray(R.array.np_statusOption)
        val statusKeyArray = resources.getStringArray(R.array.np_statusID)
        val statuslist = ArrayList(Arrays.asList(*statusDataArray))
        val typeDataArray = resources.getStringArray(R.array.np_statusttOption)
        val typeKeyArray = resources.getStringArray(R.array.np_statusttID)
        val typelist = ArrayList(Arrays.asList(*typeDataArray))
        oprListText!!.visibility = View.GONE
        val etmobilenumber = findViewById<EditText>(R.id.et_mobnumber)
        val etamount = findViewById<EditText>(R.id.et_amount)
        val topupOrderLayout = findViewById<LinearLayout>(R.id.layout_topuporderid)
        topupOrderLayout.visibility = View.GONE
        etamount.visibility = View.GONE
        // Each id array must be at least as long as its label array, or indexing throws
        // ArrayIndexOutOfBoundsException.
        val l = statusDataArray.size
        for (i in 0 until l) {
            statusMap!![statusDataArray[i]] = statusKeyArray[i]
        }
        val oprstatusadapter: StringFilterAdapter = StringFilterAdapter(this@NPDordaLorReport, statuslist, 2)
        statusSpinner!!.adapter = oprstatusadapter
        val j = typeDataArray.size
        // Shares statusMap with the status pairs, so a label repeated in the type array overwrites
        // the earlier status id.
        for (i in 0 until j) {
            statusMap!![typeDataArray[i]] = typeKeyArray[i]
        }
        val adapter2: StringFilterAdapter = StringFilterAdapter(this@NPDordaLorReport, typelist, 2)
        operatorSpinner!!.adapter = adapter2

        val cal = Calendar.getInstance()
        currentYear = cal[Calendar.YEAR]
        // Calendar.MONTH counts from zero, hence +1. Parts are unpadded, so day 7 of January reads
        // 7/1/ followed by the year.
        currentMonth = cal[Calendar.MONTH] + 1
        currentDay = cal[Calendar.DAY_OF_MONTH]
        currentDay2 = cal[Calendar.DAY_OF_MONTH]
        currentYear2 = currentYear
        currentMonth2 = currentMonth
        fromDate = "" + currentDay + "/" + currentMonth + "/" + currentYear
        toDate = "" + currentDay2 + "/" + currentMonth2 + "/" + currentYear2
        // fromDate, toDate and the shown date start identical, making the default range a single
        // day.
        selectedDate = "" + currentDay + "/" + currentMonth + "/" + currentYear
        toDateButton.text = selectedDate
        fromDateButton.text = selectedDate

        toDateButton.setOnClickListener(DordaLorDateListener(this@NPDordaLorReport, toDateButton, 0))
        fromDateButton.setOnClickListener(DordaLorDateListener(this@NPDordaLorReport, fromDateButton, 1))



        // Mode 1 distinguishes this screen from the AEPS filter, which passes 0 to the same
        // listener.
        btnFilter.setOnClickListener(
            ActionClickListener(
                this@NPDordaLorReport,
                toDateButton,
                fromDateButton,
                etamount,
                etmobilenumber,
                1
            )
        )

    }



    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
