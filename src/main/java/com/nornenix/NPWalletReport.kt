/*
 * Sets up the filter screen for a wallet report on the shared report layout. It offers a status
 * spinner, from and to dates that both start at today, and an apply button handled by
 * ButtonClickListener in mode 4. Status labels and IDs come from the same resource arrays as the
 * utility report and are paired by index in statusMap. The date fields open WalletDateListener,
 * and back navigation returns to NPReportList.
 */
package com.nornenix

import app.hotel.rooms.StringFilterAdapter
import dordalor.callbacks.ButtonClickListener
import dordalor.callbacks.WalletDateListener
import state.AppState

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

open class NPWalletReport : MainActivity() {

    var currentYear:Int = 0
    var currentMonth:Int = 0
    var currentDay:Int = 0
    var startYear:Int = 0
    var startMonth:Int = 0
    var startDay:Int = 0
    lateinit var displayDate:String
    /**
     * Starts null.
     */
    var pickedDate: String? = null
    lateinit var toDate:String
    lateinit var startDate:String
    val itemList = ArrayList<Any>()

    lateinit var statusSpinner: Spinner
    /**
     * Maps each status label shown in the spinner to the ID at the same index.
     */
    lateinit var statusMap: HashMap<String, String>

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onBackPressed() {
        // The base call finishes this screen; the report list is then started as a new activity.
        super.onBackPressed()
        val intent = Intent(this@NPWalletReport, NPReportList::class.java)
        startActivity(intent)
        overridePendingTransition(2130772020, 2130772023)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        val colorCode = Color.parseColor(AppState.themeColor)
        val actionBar = supportActionBar
        val backgroundDrawable: Drawable = ColorDrawable(colorCode)
        actionBar!!.setBackgroundDrawable(backgroundDrawable)
        val items = ArrayList<String>()
        statusMap = HashMap()
        // Initialize views
        statusSpinner = findViewById(R.id.spinner3)
        val startDateText = findViewById<TextView>(R.id.fromdate)
        val toDateText = findViewById<TextView>(R.id.todate)
        val apply = findViewById<Button>(R.id.button)
        // Unlike the utility report, this screen leaves the number entry box visible and passes it
        // to the apply handler.
        val reqEt = findViewById<EditText>(R.id.editTextNumber)

        // Set up status spinner
        val statusArray = resources.getStringArray(R.array.np_statusOption)
        val statusID = resources.getStringArray(R.array.np_statusID)
        val itemAdapter = ArrayList(statusArray.toList())
        for (i in statusArray.indices) {
            // np_statusID needs at least as many entries as np_statusOption, or this loop throws;
            // a repeated label keeps only the last ID.
            statusMap[statusArray[i]] = statusID[i]
        }
        val adapter = StringFilterAdapter(this, itemAdapter, 2)
        statusSpinner.adapter = adapter

        // Set up date pickers
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, so 1 is added before the parts are joined as day/month/year
        // without zero padding.
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        startYear = currentYear
        startMonth = currentMonth
        startDay = currentDay
        toDate = "$currentDay/$currentMonth/$currentYear"
        startDate = "$startDay/$startMonth/$startYear"
        displayDate = "$currentDay/$currentMonth/$currentYear"
        startDateText.text = displayDate
        toDateText.text = displayDate

        // Set up date picker listeners
        startDateText.setOnClickListener(WalletDateListener(this, startDateText,0))
        toDateText.setOnClickListener(WalletDateListener(this, toDateText,1))

        // Set up apply button
        apply.setOnClickListener(ButtonClickListener(this, startDateText, toDateText, reqEt,4))
    }
}
