/*
 * The NP credit card (IP) bill payment report filter: from and to dates, a status and the customer's
 * mobile number; the button asks the service for the matching transactions.
 */
package com.nornenix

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
import app.hotel.rooms.StringFilterAdapter
import config.AppState
import dordalor.callbacks.ButtonClickListener
import dordalor.callbacks.DatePickerClickListener
import java.util.Calendar

class NP_IPCreditcardReport : MainActivity() {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var toYear: Int = 0
    var toMonth: Int = 0
    var toDay: Int = 0
    var fromDate: String = ""
    var toDate: String = ""
    var pendingDate: String? = ""
    var statusSpinner: Spinner? = null
    var statusIdMap: HashMap<String, String>? = null

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, NPReportList::class.java))
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_report)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppState.themeColor)))

        statusSpinner = findViewById(R.id.rep_status)
        val fromDatePicker = findViewById<TextView>(R.id.rep_fromdate)
        val toDatePicker = findViewById<TextView>(R.id.rep_todate)
        val button = findViewById<Button>(R.id.rep_button)
        val mobileInput = findViewById<EditText>(R.id.rep_reference)
        mobileInput.hint = getString(R.string.enter_valid_mobile_number)
        findViewById<LinearLayout>(R.id.rep_utilitylayout).visibility = View.GONE
        findViewById<TextView>(R.id.txt_oprlist).visibility = View.GONE

        val names = resources.getStringArray(R.array.np_statusOption)
        val ids = resources.getStringArray(R.array.np_statusID)
        statusIdMap = HashMap()
        for (i in names.indices) statusIdMap!![names[i]] = ids[i]
        statusSpinner!!.adapter = StringFilterAdapter(this, ArrayList(names.toList()), 2)

        val calendar = Calendar.getInstance()
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH] + 1
        day = calendar[Calendar.DAY_OF_MONTH]
        toYear = year
        toMonth = month
        toDay = day
        fromDate = "$day/$month/$year"
        toDate = fromDate
        fromDatePicker.text = fromDate
        toDatePicker.text = toDate

        fromDatePicker.setOnClickListener(DatePickerClickListener(this, fromDatePicker, 0))
        toDatePicker.setOnClickListener(DatePickerClickListener(this, toDatePicker, 1))
        button.setOnClickListener(ButtonClickListener(this, fromDatePicker, toDatePicker, mobileInput, 5))
    }

    companion object {
        const val defaultValue = 0
    }
}
