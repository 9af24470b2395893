/*
 * Transaction report screen that requests NPP transactions for a date range and a status code from
 * the DMRService SOAP endpoint. On creation it sets both ends of the range to today and stores
 * them in the shared MoneyTransferHelpers report dates. It builds a label-to-code map from a
 * status resource array, then loads the report with status "-1". Picking a range in the date
 * picker overwrites those shared dates, updates the range label and reloads the report. Back
 * navigation returns to the home activity instead of the previous screen.
 */
package com.sybevo

import com.seltafen.R

import android.content.Intent
import android.os.Bundle
import app.transfer.MoneyTransferHelpers
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView
import app.beneficiary.ReportFilterClickListener
import app.core.RechargeActivity
import dordalor.callbacks.ResponseHandler
import app.aeps.HtmlUtils
import datepicker.DateRangeListener
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class NPPTrnReport : RechargeActivity(), DateRangeListener {

    val filterItems = ArrayList<Any>()
    /**
     * Status labels in resource-array order, filled in onCreate alongside statusCodeMap.
     */
    val statusNames = ArrayList<String>()
    val statusCodeMap = HashMap<String, String>()
    val statusLabels = arrayOf("All Status","Success","Provider Fail","System Fail","Hold","Refund","Under Queue")
    /**
     * Starts at "-1" and is sent as-is on the first load, while the codes in statusCodeMap start
     * at "0".
     */
    var statusCode = "-1"
    /**
     * These hold the range with months counted from 1, not from zero as Calendar and the picker
     * count them.
     */
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var toYear: Int=0
    var toMonth: Int=0
    var toDay: Int =0

    lateinit var cal: Calendar

    companion object {
        const val initialValue = 0
    }
    var dateRangeText: TextView? = null
    var reportList: RecyclerView? = null
    // Shown until the report finds transactions
    var emptyView: TextView? = null
    var statusText: TextView? = null
    var titleText: TextView? = null

    /**
     * Months arrive zero-based and are stored with + 1: firstMonth 0 with firstDay 7 gives day 7,
     * month 1.
     */
    override fun onDateRangeSet(firstYear: Int,firstMonth: Int,firstDay: Int, secondYear: Int,secondMonth: Int,secondDay: Int) {
        this.day = firstDay
        this.month = firstMonth + 1
        this.year = firstYear
        this.toDay = secondDay
        this.toMonth = secondMonth + 1
        this.toYear = secondYear
        // The range is written to the shared MoneyTransferHelpers fields, and loadReport reads it
        // from there rather than from this object's fields.
        MoneyTransferHelpers.reportFromDate = ScreenHelpers.joinDate(day,month,year,"/","/")
        MoneyTransferHelpers.reportToDate = ScreenHelpers.joinDate(toDay,toMonth,toYear,"/","/")
        // The label shows the numbers unpadded, as day/month/year--day/month/year, so day 7 of
        // month 1 appears as 7/1/ followed by the year.
        dateRangeText!!.setText(day.toString() +
                "/" + month + "/"+year+"--"+toDay+"/"+toMonth+"/"+toYear)
        this.loadReport()
    }

    /**
     * Builds the request body with empty SMN, RMN and TRNID values, the shared from and to dates,
     * and the current statusCode, then sends it to NPP_TransactionReport with reply handler code
     * 7. Any exception is only printed.
     */
    fun loadReport() {
        try {
            val builder = StringBuilder()
            builder.append("<REQTYPE>")
            builder.append("NTRP")
            builder.append("</REQTYPE><SMN>")
            builder.append("")
            builder.append("</SMN><RMN></RMN><FDT>")
            builder.append(MoneyTransferHelpers.reportFromDate)
            builder.append("</FDT><TDT>")
            builder.append(MoneyTransferHelpers.reportToDate)
            builder.append("</TDT><ST>")
            builder.append(statusCode)
            builder.append("</ST><TRNID></TRNID>")
            this.sendSoapRequestWithMethod(this, builder.toString(), "NPP_TransactionReport", "DMRService.asmx", ResponseHandler(this, 7))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The intent action is the package name plus ".HomeActivity", so it resolves to that
        // activity within this app.
        val intent = Intent(HtmlUtils.concatTwo(this.getPackageName(), ".HomeActivity"))
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing home activity is brought forward and
        // the screens above it are removed.
        intent.addFlags(67108864)
        intent.putExtra("backpage", "report")
        this.startActivity(intent)
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        // super.onBackPressed is not called, so this navigation replaces the default back
        // behaviour.
        this.finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setUpWithLayoutId(R.layout.activity_report_filter)
        val report:String = this.getResources().getString(R.string.report)
        this.showTitleWithHome(report)
        this.ivSettings= findViewById<View>(R.id.iv_settings) as ImageView
        this.titleText= findViewById<View>(R.id.tv_header) as TextView
        this.ivSettings!!.setOnClickListener(ReportFilterClickListener(this, 0))
        this.dateRangeText= findViewById<View>(R.id.AepsFilterFromDate) as TextView
        this.reportList= findViewById<View>(R.id.ReportDetailList) as RecyclerView
        this.emptyView = findViewById(R.id.ReportEmptyView)
        this.statusText= findViewById<TextView>(R.id.AepsFilterStatus)
        this.cal= Calendar.getInstance()
        year=cal.get(Calendar.YEAR)
        // Calendar months are zero-based, so + 1 keeps the same convention as onDateRangeSet.
        month=cal.get(Calendar.MONTH)+1
        day=cal.get(Calendar.DAY_OF_MONTH)
        toYear=year
        toMonth=month
        toDay=day
        // Both ends are today's date, so the first load covers only today.
        MoneyTransferHelpers.reportFromDate = ScreenHelpers.joinDate(day,month,year,"/","/")
        MoneyTransferHelpers.reportToDate = ScreenHelpers.joinDate(toDay,toMonth,toYear,"/","/")
        this.dateRangeText!!.setOnClickListener(ReportFilterClickListener(this, 1))
        val stringArray = this.resources.getStringArray(R.array.TRN_REPORT_STATUS_TYPES)
        // each status label maps to its position as the request code
        var i: Int = 0
        while (i<stringArray.size) {
            this.statusCodeMap[stringArray[i]] = i.toString()
            // For an array of "A" and "B", the map becomes "A" to "0" and "B" to "1", and
            // statusNames lists "A" then "B".
            this.statusNames.add(stringArray[i])
            i++
        }
        // The label reads "All Status" while statusCode keeps its initial "-1".
        this.statusText!!.text= "All Status"
        this.statusText!!.setOnClickListener(ReportFilterClickListener(this, 2))
        // Loads the report once at creation, using today's range and status "-1".
        this.loadReport()
    }

}
