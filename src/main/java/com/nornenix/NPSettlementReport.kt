/*
 * Settlement report filter screen. It offers a status spinner and from and to date fields that
 * both start at today's date, and hides the number field. onCreate maps each status name to its
 * id, binds the names to the spinner, and formats today as day/month/year without zero padding.
 * Each date field opens SettlementDateListener2 with index 0 or 1, and submit passes both fields
 * to ActionClickListener with code 2. Back returns to the report list.
 */
package com.nornenix

import dordalor.callbacks.SettlementDateListener2
import app.hotel.rooms.StringFilterAdapter
import app.ui.handlers.ActionClickListener
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import java.util.Calendar
import state.AppState

open class NPSettlementReport : MainActivity() {
    var year: Int = 0
    /**
     * Calendar month plus one, so 1 to 12.
     */
    var month: Int = 0
    var dayOfMonth: Int = 0
    lateinit var todayText: String
    lateinit var dateText: String
    /**
     * Never assigned in onCreate, so reading it before something else sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingText: String
    lateinit var savedDateText: String
    var savedYear: Int = 0
    var savedMonth: Int = 0
    var savedDay: Int = 0

    var statusSpinner: Spinner? = null
    /**
     * Maps each spinner label to the id at the same index in np_statusID.
     */
    var statusIdByName: HashMap<String, String>? = null

    val statusList = ArrayList<model.WalletEntry>()

    companion object {
        const val initialValue = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, NPReportList::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlementreport)

        // Set ActionBar background color
        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        supportActionBar!!.setBackgroundDrawable(colorDrawable)


        statusIdByName = HashMap()


        statusSpinner = findViewById(R.id.statusrptSpinner)
        val fromDateTextView = findViewById<TextView>(R.id.fromDatePicker)
        val toDateTextView = findViewById<TextView>(R.id.toDatePicker)
        val buttonSubmit = findViewById<android.widget.Button>(R.id.submit)
        val riskmtidvalue = findViewById<EditText>(R.id.numberEditText)
        // Show the status spinner and hide the number field

        statusSpinner?.visibility=View.VISIBLE

        // This screen filters only by status and date, so the number field stays hidden.
        riskmtidvalue.visibility=View.GONE



        // Populate the status options and statusIdByName
        val statusNames = resources.getStringArray(R.array.np_statusOption)
        val statusIds = resources.getStringArray(R.array.np_statusID)
        val statusOptions = arrayListOf<String?>(*statusNames)
        // The two arrays are paired by index: the name at index 2 maps to the id at index 2.
        // np_statusID must be at least as long as np_statusOption, or the loop throws.
        for (i in statusNames.indices) {
            statusIdByName!![statusNames[i]] = statusIds[i]
        }

        // Initialize Spinner adapter
        val adapter =
            StringFilterAdapter(this, statusOptions, 2)
        statusSpinner!!.setAdapter(adapter)

        // Calendar instance for current date
        val c = Calendar.getInstance()
        year = c[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so a raw value of 2 is stored as 3.
        month = c[Calendar.MONTH] + 1
        dayOfMonth = c[Calendar.DAY_OF_MONTH]
        val saveDay = dayOfMonth
        val saveYear = year
        val saveMonth = month

        savedDay= saveDay
        savedYear =saveYear
        savedMonth = saveMonth

        // Parts are not zero-padded, so day 5 of month 3 gives "5/3/" followed by the year.
        val formattedCurrentDate = "$saveDay/$saveMonth/$saveYear"
        todayText = formattedCurrentDate

        savedDateText = "$savedDay/$savedMonth/$savedYear"



        dateText =formattedCurrentDate

        // Both fields start at today, so an untouched submit covers a single day.
        fromDateTextView.text = dateText
        toDateTextView.text = dateText

        // Set click listeners for date picker
        fromDateTextView.setOnClickListener(
            SettlementDateListener2(this, fromDateTextView, 0)
        )
        toDateTextView.setOnClickListener(
            SettlementDateListener2(this, toDateTextView, 1)
        )

        // Submit button listener
        buttonSubmit.setOnClickListener(
            ActionClickListener(this, fromDateTextView, toDateTextView, 2)
        )
    }
}
