/*
 * Sets up the report filter screen: a status spinner, start and end date fields that both begin at
 * today, and a report button. onCreate fills statusMap by pairing np_statusOption labels with
 * np_statusID values by index. The two date TextViews get DatePickerClickListener with indexes 0
 * and 1, and the button gets ActionClickListener holding both TextViews.
 */
package com.solmera

import com.seltafen.R

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import config.AppConfig
import app.ui.handlers.ActionClickListener
import app.ui.handlers.DatePickerClickListener
import app.ui.handlers.PanSoapActivity
import records.PanRecord
import app.hotel.rooms.StringFilterAdapter
import java.util.Arrays
import java.util.Calendar

open class USL_PancardReport : PanSoapActivity() {
    var day: Int = 0
    var endMonth: Int = 0
    var endYear: Int = 0
    var endDate: String? = null
    var month: Int = 0
    var year: Int = 0

    /**
     * Holds today's date as d/m/y, the same string shown in both date fields at start.
     */
    var selectedDate: String? = null
    var startDay: Int = 0
    var statusMap: HashMap<String, String>? = null
    var startDateText: String? = null
    var statusSpinner: Spinner? = null

    var startDate: String? = null

    public override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this@USL_PancardReport, USL_HomePage::class.java))
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_pancardreport)
        val parseColor = Color.parseColor(AppConfig.themeColor)
        val colorDrawable = ColorDrawable(parseColor)
        val supportActionBar = supportActionBar!!
        supportActionBar.setBackgroundDrawable(colorDrawable)
        arrayListOf<PanRecord>()
        // Label-to-ID map for the status spinner, filled below by array index.
        this@USL_PancardReport.statusMap = HashMap()
        this@USL_PancardReport.statusSpinner = findViewById<Spinner>(R.id.Status)
        val findViewById = findViewById<TextView>(R.id.Startdate)
        val findViewById2 = findViewById<TextView>(R.id.Enddate)
        val findViewById3 = findViewById<Button>(R.id.report)
        this@USL_PancardReport.statusSpinner?.visibility = View.VISIBLE
        val statusArray = this@USL_PancardReport.resources.getStringArray(R.array.np_statusOption)
        val statusID = this@USL_PancardReport.resources.getStringArray(R.array.np_statusID)
        val arrayList = ArrayList(
            listOf(
                *Arrays.copyOf(
                    statusArray,
                    statusArray.size
                )
            )
        )
        // np_statusID must have at least as many entries as np_statusOption, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (i in statusArray.indices) {
            this@USL_PancardReport.statusMap!![statusArray[i]] = statusID[i]
        }
        this@USL_PancardReport.statusSpinner!!.adapter = StringFilterAdapter(
            this@USL_PancardReport,
            arrayList
        )
        val instance = Calendar.getInstance()
        this@USL_PancardReport.year = instance[Calendar.YEAR]
        // Zero-based Calendar.MONTH plus one gives the usual 1 to 12.
        this@USL_PancardReport.month = instance[Calendar.MONTH] + 1
        this@USL_PancardReport.day = instance[Calendar.DATE]
        // The end values copy today's, and startDay holds today's day, so endDate equals startDate
        // at creation; day 7 and month 2 give "7/2/" plus the year for both.
        this@USL_PancardReport.endYear = this@USL_PancardReport.year
        this@USL_PancardReport.endMonth = this@USL_PancardReport.month
        this@USL_PancardReport.startDay = this@USL_PancardReport.day
        this@USL_PancardReport.startDate = this@USL_PancardReport.day.toString() + "/" + this@USL_PancardReport.month + "/" + this@USL_PancardReport.year
        this@USL_PancardReport.endDate = this@USL_PancardReport.startDay.toString() + "/" + this@USL_PancardReport.endMonth + "/" + this@USL_PancardReport.endYear
        val str = this@USL_PancardReport.day.toString() + "/" + this@USL_PancardReport.month + "/" + this@USL_PancardReport.year
        this@USL_PancardReport.selectedDate = str
        findViewById.text = str
        findViewById2.text = this@USL_PancardReport.selectedDate
        // Indexes 0 and 1 let the shared listener class tell the start field from the end field.
        findViewById.setOnClickListener(DatePickerClickListener(this@USL_PancardReport, findViewById, 0))
        findViewById2.setOnClickListener(DatePickerClickListener(this@USL_PancardReport, findViewById2, 1))
        findViewById3.setOnClickListener(
            ActionClickListener(this, findViewById, findViewById2, 0)
        )
    }

    /**
     * Although declared after onCreate, this initializer runs during construction, so the list
     * exists before onCreate.
     */
    val reportRows = ArrayList<Any>()

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
