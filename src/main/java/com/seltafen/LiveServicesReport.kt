/*
 * Builds a report filter screen with three parts: a from and to date that both start at today, a
 * report-type spinner built from paired label and value string arrays, and an operator spinner
 * read from the local operator table. The dates are stored in SharedStrings as unpadded
 * day/month/year text. The settings icon, both date fields and the submit button each get a
 * ReportClickListener2 with its own code (0, 1, 2 and 3). labelIndex and codeMap are filled in
 * onCreate, so they are only complete once it has run.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import app.adapter.BankSpinnerAdapter
import looper.AppConfig
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import data.CursorReader
import databinding.DataStoreOwner
import app.listeners.ReportClickListener2
import app.listeners.SharedStrings
import model.DTHRegion
import app.text.StringSanitizer
import app.hotel.rooms.StringFilterAdapter
import java.util.Arrays
import java.util.Calendar

class LiveServicesReport : RechargeActivity() {
    lateinit var codeMap: HashMap<String, String>
    var currentFilter = ""
    var dayOfMonth = 0
    lateinit var binding: DataStoreOwner
    lateinit var cal: Calendar
    lateinit var inputField: EditText
    val items = ArrayList<Any>()
    val labelIndex = HashMap<String, String>()
    var month = 0
    var toDay = 0
    var toMonth = 0
    var toYear = 0
    lateinit var typeSpinner: Spinner
    val typeLabels = ArrayList<String>()
    var year = 0
    lateinit var reportItems: ArrayList<DTHRegion>


    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = DataStoreOwner.inflate(layoutInflater)
        binding = viewBinding
        setUpWithView(binding.root)
        this.showTitleWithHome(getString(R.string.live_services_report))
        val settingsIcon = findViewById<View>(R.id.iv_settings_report) as ImageView
        ivSettings = settingsIcon
        settingsIcon.setOnClickListener(ReportClickListener2(this, 0))

        typeSpinner = findViewById(R.id.spinner_title)
        inputField = findViewById(R.id.tv_txnno)
        val calendarInstance = Calendar.getInstance()
        cal = calendarInstance
        year = calendarInstance.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so one is added. Day 5 of the third month gives text that
        // starts with "5/3/", with no zero padding.
        month = cal.get(Calendar.MONTH) + 1
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        toYear = year
        toMonth = month
        toDay = dayOfMonth
        // SharedStrings holds shared static text, so these assignments replace whatever an earlier
        // screen left there. The to-date copies the from-date, so the initial range covers one
        // day.
        SharedStrings.defaultText = "$dayOfMonth/$month/$year"
        SharedStrings.defaultValue = "$toDay/$toMonth/$toYear"
        binding.txtFromdate.setText(SharedStrings.defaultText)
        binding.txtTodate.setText(SharedStrings.defaultValue)
        binding.txtFromdate.setOnClickListener(ReportClickListener2(this, 1))
        binding.txtTodate.setOnClickListener(ReportClickListener2(this, 2))

        // labelIndex maps each label to its position as text; the third label maps to "2". If a
        // label appears twice, the later position wins. typeLabels keeps the labels in array
        // order.
        val labels = resources.getStringArray(R.array.LiveServicesReports_LableArray)
        val index = labels.size
        for (i in 0 until index) {
            labelIndex[labels[i]] = i.toString()
            typeLabels.add(labels[i])
        }
        val labels2 = resources.getStringArray(R.array.LiveServicesReports_LableArray)
        val values = resources.getStringArray(R.array.LiveServicesReports_ValueArray)
        codeMap = HashMap()
        // labelsList is a growable list copy of the labels, and it backs the type spinner's
        // adapter.
        var labelsCopy = Arrays.copyOf(labels2, labels2.size)
        val labelsList = ArrayList(Arrays.asList(*labelsCopy))
        val end = labels2.size
        // codeMap pairs each label with the value at the same index. The value array must be at
        // least as long as the label array, or values[i] throws ArrayIndexOutOfBoundsException.
        for (i in 0 until end) {
            codeMap[labels2[i]] = values[i]
        }
        val typeAdapter = StringFilterAdapter(this, labelsList, 3)
        typeSpinner.adapter = typeAdapter

        val dbHelper = AppDatabaseHelper(this, AppConfig.databaseName)
        val names = ArrayList<DTHRegion>()
        // The two !! assertions throw NullPointerException if the helper has no table name or the
        // query returns no cursor.
        val cursor = dbHelper.queryAll(dbHelper.operatorListTable!!)!!
        // moveToFirst returns false on an empty table, which leaves the operator spinner with no
        // entries.
        if (cursor.moveToFirst()) {
            do {
                // The SMS code is read as an int, turned into text, sanitized and parsed back. If
                // the sanitized text is not a valid integer, toInt throws NumberFormatException
                // and onCreate fails.
                val code = StringSanitizer.sanitize(cursor.getInt(cursor.getColumnIndex(dbHelper.smsCodeColumn)).toString()).toInt()
                val serviceName = StringSanitizer.sanitize(CursorReader.getString(cursor, dbHelper.serviceNameColumn))
                val region = DTHRegion()
                region.code = code.toString()
                region.name = serviceName
                names.add(region)
            } while (cursor.moveToNext())
        }
        // The cursor and helper are closed after the loop because the DTHRegion objects already
        // hold their values as strings.
        cursor.close()
        dbHelper.close()
        reportItems = names
        val operatorAdapter = BankSpinnerAdapter(this, reportItems)
        binding.spinnerOperator.adapter = operatorAdapter
        binding.btnSubmit.setOnClickListener(ReportClickListener2(this, 3))
    }
}
