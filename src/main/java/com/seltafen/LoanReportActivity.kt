/*
 * Sets up a loan report filter screen whose from and to dates both start at today. The dates are
 * stored in DateRange as unpadded day/month/year text and shown in two text views. The settings
 * icon, both date fields and the submit button each get a LoanReportClickListener with its own
 * code (0, 1, 2 and 3).
 */
package com.seltafen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.RechargeActivity
import app.listeners.DateRange
import app.listeners.LoanReportClickListener
import java.util.Calendar

class LoanReportActivity : RechargeActivity() {
    var currentDay = 0
    var currentMonth = 0
    var currentYear = 0
    val entries = ArrayList<Any>()
    lateinit var cal: Calendar
    lateinit var txt_fromdate: TextView
    lateinit var reportList: RecyclerView
    lateinit var btn_trnsumbit: Button
    lateinit var txt_todate: TextView
    var toDay = 0
    var toMonth = 0
    var toYear = 0

    companion object {
        const val initialValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_loan_report)

        val title = getString(R.string.loan_report)
        this.showTitleWithHome(title)

        val settingsIcon = findViewById<View>(R.id.iv_settings_report) as ImageView
        ivSettings = settingsIcon
        settingsIcon.setOnClickListener(LoanReportClickListener(this, 0))

        // These lookups must run before the lines below, because the lateinit fields are read when
        // text and listeners are set, and reading them earlier would throw.
        txt_fromdate = findViewById(R.id.txt_fromdate)
        txt_todate = findViewById(R.id.txt_todate)
        btn_trnsumbit = findViewById(R.id.btn_submit)
        reportList = findViewById(R.id.rv_loan_report)

        val currentCalendar = Calendar.getInstance()
        cal = currentCalendar
        val year = currentCalendar.get(Calendar.YEAR)
        currentYear = year
        // Calendar.MONTH is zero-based, so one is added to show the usual month number.
        val monthOfYear = cal.get(Calendar.MONTH) + 1
        currentMonth = monthOfYear
        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        currentDay = dayOfMonth
        // The to-date copies the from-date, so the initial range is a single day.
        toYear = year
        toMonth = monthOfYear
        toDay = dayOfMonth

        DateRange.setFromDate("$dayOfMonth/$monthOfYear/$year")
        DateRange.setToDate("$toDay/$toMonth/$toYear")

        // The text views read back from DateRange rather than using the local strings, so they
        // show exactly what DateRange holds.
        txt_fromdate.text = DateRange.fromDate
        txt_todate.text = DateRange.toDate

        txt_fromdate.setOnClickListener(LoanReportClickListener(this, 1))
        txt_todate.setOnClickListener(LoanReportClickListener(this, 2))
        btn_trnsumbit.setOnClickListener(LoanReportClickListener(this, 3))
    }
}
