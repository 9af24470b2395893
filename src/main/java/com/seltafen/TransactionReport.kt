/*
 * Runs a transaction report filter screen where the user sets a date range, a status and an
 * operator before submitting. Both dates start at today and are written to the shared DateRange as
 * day/month/year text. The two date fields, the submit button and the back image all use
 * ReportClickListener3, with codes 1, 2, 3 and 0. Status values come from a string array and are
 * indexed in md and paired with titles in codeToLabel. Operators are read from the local database
 * for a fixed set of service types, behind a placeholder row.
 */
package com.seltafen

import app.adapter.BankSpinnerAdapter
import app.config.AppConfig
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.web.getCursorString
import app.hotel.rooms.StringFilterAdapter
import app.listeners.DateRange
import app.listeners.ReportClickListener3
import app.databinding.TransactionReportBinding
import model.DTHRegion
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import java.util.Arrays
import java.util.Calendar

class TransactionReport : RechargeActivity() {
    lateinit var binding: TransactionReportBinding
    var periodSpinner: Spinner? = null

    var calYear = 0
    var calMonth = 0
    var calDay = 0
    var toYear = 0
    var toMonth = 0
    var toDay = 0
    lateinit var cal: Calendar
    var codeToLabel: HashMap<String, String>? = null
    val filterList: ArrayList<Any> = ArrayList()
    var filterText: String = ""
    var reportRows: ArrayList<DTHRegion>? = null
    val arrNames: ArrayList<String> = ArrayList()
    val md = HashMap<String, String>()

    override fun onBackPressed() {
        val goHome2 = Intent(this, HomeActivity::class.java)
        goHome2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        goHome2.putExtra("backpage", "report")
        startActivity(goHome2)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TransactionReportBinding.inflate(layoutInflater).apply {
            binding = this
        }
        setUpWithView(binding.root)
        showTitleWithHome(resources.getString(R.string.txnReportTitle))
        ivSettings = findViewById<View>(R.id.backImg) as ImageView
        ivSettings.setOnClickListener(ReportClickListener3(this, defaultState))
        periodSpinner = findViewById(R.id.periodSpinner)
        cal = Calendar.getInstance()
        calYear = cal.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so the stored month is shifted by one; day 5 with month
        // index 2 becomes "5/3/" followed by the year, with no zero padding.
        calMonth = cal.get(Calendar.MONTH) + 1
        calDay = cal.get(Calendar.DAY_OF_MONTH)
        // The to-date starts equal to the from-date, so the default range covers one day.
        toYear = calYear
        toMonth = calMonth
        toDay = calDay
        DateRange.setFromDate("" + calDay + "/" + calMonth + "/" + calYear)
        DateRange.setToDate("" + toDay + "/" + toMonth + "/" + toYear)
        binding.fromDateText.text = DateRange.fromDate
        binding.toDateText.text = DateRange.toDate
        binding.fromDateText.setOnClickListener(ReportClickListener3(this, 1))
        binding.toDateText.setOnClickListener(ReportClickListener3(this, 2))
        val statuses = resources.getStringArray(R.array.transactionStatusesValue)
        // md maps each status value to its position as text, for example the third value to "2",
        // and arrNames keeps the values in the same order.
        for (i in statuses.indices) {
            md[statuses[i]] = i.toString()
            arrNames.add(statuses[i])
        }
        val regTypeValues = resources.getStringArray(R.array.transactionStatusesValue)
        val regTypeTitles = resources.getStringArray(R.array.transactionStatuses)
        codeToLabel = HashMap()
        val regTypeList2 = ArrayList(Arrays.asList(*regTypeValues))
        // Titles are paired by index, so transactionStatuses must have at least as many entries as
        // transactionStatusesValue or this loop throws.
        for (i in regTypeValues.indices) {
            codeToLabel!![regTypeValues[i]] = regTypeTitles[i]
        }
        // The spinner is given the value list, not the titles.
        val stringf = StringFilterAdapter(this, regTypeList2, 3)
        periodSpinner!!.adapter = stringf
        reportRows = ArrayList()
        dbHelper = AppDatabaseHelper(this, AppConfig.databaseName)
        val cursor =
            dbHelper!!.queryByServiceTypes(dbHelper!!.operatorListTable, "10,11,12,15,50,20,14,19,18,16")!!
        val opList: ArrayList<DTHRegion> = ArrayList()
        // With no matching rows the operator list stays empty, without even the placeholder.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            var i = 0
            while (true) {
                // The first entry is a placeholder row shown before the operators
                if (i == 0) {
                    val row = DTHRegion()
                    row.name = resources.getString(R.string.products_string)
                    row.id = ""
                    row.serviceId = ""
                    opList.add(row)
                }
                val id = getCursorString(cursor, dbHelper!!.operatorIdColumn)
                val name = getCursorString(cursor, dbHelper!!.serviceNameColumn)
                val smsCode = getCursorString(cursor, dbHelper!!.smsCodeColumn)
                val serviceId = getCursorString(cursor, dbHelper!!.serviceIdColumn)
                val row = DTHRegion()
                row.name = name
                row.smsCode = smsCode
                row.id = id
                row.serviceId = serviceId
                opList.add(row)
                i++
                if (!cursor.moveToNext()) {
                    break
                }
            }
        }
        // The cursor is closed only after every row has been copied into DTHRegion objects.
        cursor.close()
        reportRows = opList
        val customAdapter = BankSpinnerAdapter(this, reportRows)
        binding.operatorSpinner.adapter = customAdapter
        binding.submitButton.setOnClickListener(ReportClickListener3(this, 3))
    }

    companion object {
        const val defaultState = 0
    }
}
