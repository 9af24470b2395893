/*
 * Shows a turnover report for a chosen date range. onCreate sets both ends of the range to today
 * and stores them in DateRange. It also starts a member-list request, handled by ResponseHandler
 * kind 6, and sends every click to TurnoverReportClickListener with codes 0 to 4.
 * loadTurnoverReport sends the report request from the current DateRange values and
 * selectedService. buildSummaryRows folds the rows held in sectionRows into one totals row.
 */
package com.seltafen

import app.core.RechargeActivity
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.models.TitleDataModel
import app.listeners.DateRange
import app.listeners.ResponseHandler
import app.listeners.ResponseHandler2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.listeners.TurnoverReportClickListener
import app.aeps.ui.FlightTripAdapter
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class TurnoverReport : RechargeActivity() {

    lateinit var cal: Calendar
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0

    lateinit var txt_fromdate: TextView

    var toYear: Int = 0
    var toMonth: Int = 0
    var toDay: Int = 0

    lateinit var txt_todate: TextView
    lateinit var serviceSelector: AutoCompleteTextView
    lateinit var btn_trnsumbit: Button
    lateinit var btnExport: Button
    lateinit var resultList: RecyclerView
    /**
     * The shown code fills this list only in the init block's discarded lists, so its contents
     * come from outside this class.
     */
    val items = ArrayList<Any>()

    init {
        ArrayList<Any>()
        HashMap<Any, Any>()
    }

    var adapter: FlightTripAdapter? = null
    var selectedService = ""
    /**
     * Each inner list is one row of titled cells. buildSummaryRows takes its column layout from
     * the first row.
     */
    val sectionRows = ArrayList<List<TitleDataModel>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.turnover_dialog)
        showTitleWithHome(getString(R.string.turnover_report))

        (findViewById<View>(R.id.back_arrow) as ImageView).also { ivSettings = it }
            .setOnClickListener(TurnoverReportClickListener(this, 0))

        txt_fromdate = findViewById(R.id.fromdate)
        txt_todate = findViewById(R.id.todate)
        findViewById<TextView>(R.id.balance)
        serviceSelector = findViewById(R.id.servicenamelist)
        btn_trnsumbit = findViewById(R.id.submitbtn)
        btnExport = findViewById(R.id.exportbtn)
        resultList = findViewById(R.id.view1)

        cal = Calendar.getInstance()
        year = cal[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so one is added to get the usual month number; the first
        // month reads 0 and is stored as 1.
        month = cal[Calendar.MONTH] + 1
        day = cal[Calendar.DATE]

        // The to-date starts equal to the from-date, so the initial range covers only today.
        toYear = year
        toMonth = month
        toDay = day

        // Day and month are written without zero padding, in day/month/year order.
        DateRange.setFromDate("$day/$month/$year")
        DateRange.setToDate("$toDay/$toMonth/$toYear")

        txt_fromdate.text = DateRange.fromDate
        txt_todate.text = DateRange.toDate

        txt_fromdate.setOnClickListener(TurnoverReportClickListener(this, 1))
        txt_todate.setOnClickListener(TurnoverReportClickListener(this, 2))

        // A failure to send the member-list request is only printed; the screen still finishes
        // setting up.
        try {
            val memberListRequest = "<REQTYPE>GML</REQTYPE>"
            val memberListMethod = "GetMemberList"
            val memberListService = "service.asmx"
            sendSoapRequestWithMethod(this, memberListRequest, memberListMethod, memberListService, ResponseHandler(this, 6))
        } catch (error: Exception) {
            error.printStackTrace()
        }

        // Codes 3 and 4 let the shared listener tell submit apart from export.
        btn_trnsumbit.setOnClickListener(TurnoverReportClickListener(this, 3))
        btnExport.setOnClickListener(TurnoverReportClickListener(this, 4))
    }

    // Asks for the service-wise turnover between the picked dates of the member picked from the list (the
    // caller's own when none is picked); ResponseHandler2 kind 5 shows the reply. Method name and REQTYPE are
    // named nowhere: they follow the sibling reports' form (GetXxxReport, FDT/TDT, MEMBERCODE).
    suspend fun loadTurnoverReport() {
        // The function is suspending and may run off the main thread, so the progress view is
        // shown on Dispatchers.Main.
        withContext(Dispatchers.Main) { showProgress(this@TurnoverReport) }
        // The dates are read from DateRange at call time, so the date pickers must update
        // DateRange before submit.
        val xml = "<REQTYPE>TOR</REQTYPE><FDT>" + DateRange.fromDate + "</FDT><TDT>" + DateRange.toDate +
            "</TDT><MEMBERCODE>" + selectedService + "</MEMBERCODE>"
        sendSoapRequestWithMethod(this, xml, "GetTurnoverReport", "service.asmx", ResponseHandler2(this, 5))
    }

    /**
     * Builds one row by column. The first row is copied into new TitleDataModel objects, so
     * sectionRows itself is not changed. Each later row then updates each column by the rules
     * below. Later rows must not have more cells than the first row, or indexing aggregated fails.
     */
    fun buildSummaryRows(): ArrayList<TitleDataModel> {
        val aggregated = ArrayList<TitleDataModel>()
        for (rowIndex in sectionRows.indices) {
            for (itemIndex in sectionRows[rowIndex].indices) {
                val currentItem = sectionRows[rowIndex][itemIndex]
                if (rowIndex == 0) {
                    aggregated.add(TitleDataModel(currentItem.title, currentItem.data))
                    continue
                }
                when {
                    // The last column is always summed as a number; for example, "10" plus "5.5"
                    // gives "15.5". This branch is checked first, so every row's last cell must
                    // parse as a Double.
                    itemIndex == sectionRows[rowIndex].size - 1 -> {
                        aggregated[itemIndex].data = (aggregated[itemIndex].data.toDouble() + currentItem.data.toDouble()).toString()
                    }

                    // Split cells add each half separately; for example, "3 | 4" and "1 | 2" give
                    // "4.0 | 6.0". The result keeps the "|", so later rows keep being summed this
                    // way.
                    aggregated[itemIndex].data.contains("|") -> {
                        val leftValue = aggregated[itemIndex].data.split("|")[0].trim().toDouble() +
                                currentItem.data.split("|")[0].trim().toDouble()
                        val rightValue = aggregated[itemIndex].data.split("|")[1].trim().toDouble() +
                                currentItem.data.split("|")[1].trim().toDouble()
                        aggregated[itemIndex].data = "$leftValue | $rightValue"
                    }

                    itemIndex == 2 -> {
                        aggregated[itemIndex].data = "Service-wise Total :"
                    }

                    else -> {
                        // A cleared cell no longer contains "|", so the column stays blank for all
                        // later rows.
                        aggregated[itemIndex].data = ""
                    }
                }
            }
        }
        return aggregated
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
