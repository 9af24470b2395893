/*
 * Shows the transaction report for a date range and a chosen status. onCreate sets both dates to
 * today in AppConfig and fills statusCodes and statusList from a string array resource. It routes
 * the settings icon, the two date views, the status label and the search button to
 * ReportClickListener with indices 0 to 4. fetchReport builds the PS_TransactionReport request
 * from the AppConfig dates and statusFilter, and sends the reply to ApiResponseHandler with 18.
 */
package com.pelrezo

import com.seltafen.R

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.core.RechargeActivity
import app.databinding.ReportBinding
import app.listeners.ApiResponseHandler
import app.remittance.ReportClickListener
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class PSTrnReport : RechargeActivity() {

    lateinit var cal : Calendar
    private var day = 0
    private var month: Int = 0
    private var year: Int = 0
    private var endYear = 0
    private var endMonth = 0
    private var endDay = 0
    /**
     * Sent as-is inside ST; -1 is the value before any status is picked.
     */
    var statusFilter: String = "-1"
    private val statusNames = arrayOf(
        "All Status",
        "Success",
        "Provider Fail",
        "System Fail",
        "Hold",
        "Refund",
        "Under Queue"
    )
    /**
     * Maps each status name to its index as a string, e.g. the third name maps to "2".
     */
    val statusCodes = HashMap<Any, Any>()
    /**
     * Status names in resource order, kept parallel to the map keys.
     */
    val statusList = ArrayList<Any>()
    val items = ArrayList<Any>()
    lateinit var binding: ReportBinding
    var statusView: TextView? = null
    lateinit var recyclerView: RecyclerView
    private lateinit var titleView: TextView

    fun fetchReport() {
        try {
            val reqData =
                "<REQTYPE>PSTRP</REQTYPE>" +
                        "<SMN></SMN>" +
                        "<RMN></RMN>" +
                        "<FDT>${AppConfig.fromDate}</FDT>" +
                        "<TDT>${AppConfig.toDate}</TDT>" +
                        "<ST>$statusFilter</ST>" +
                        "<TRNID></TRNID>"
            // Any exception while building or sending is only printed, so no report arrives.
            sendSoapRequestWithMethod(
                this, reqData,
                "PS_TransactionReport", "DMRService.asmx",
                ApiResponseHandler(this, 18)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.setClassName(
            this@PSTrnReport.packageName, this@PSTrnReport.packageName + ".HomeActivity"
        )
        intent.putExtra("backpage", "report")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(2130772020, 2130772023)
        finish()
    }


    companion object {
        const val requestCode = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportBinding.inflate(layoutInflater)
        setUpWithView(binding.root as LinearLayout)
        showTitleWithHome(resources.getString(R.string.trn_report))
        ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        titleView = findViewById<View>(R.id.titleView) as TextView
        ivSettings!!.setOnClickListener(ReportClickListener(this, 0))
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        // The hiddenLabel view serves as the status picker; unlike the refund screen, this one
        // does not hide it.
        statusView = findViewById(R.id.hiddenLabel)
        cal = Calendar.getInstance()
        year = cal[Calendar.YEAR]
        // Calendar.MONTH is zero-based; adding one gives the calendar month number.
        month = cal[Calendar.MONTH] + 1
        day = cal[Calendar.DAY_OF_MONTH]
        endYear = year
        endMonth = month
        endDay = day

        // Both ends start at today; fetchReport reads these AppConfig values, not the local
        // fields.
        AppConfig.fromDate = ScreenHelpers.joinDate(day, month, year, "/", "/")
        AppConfig.toDate = ScreenHelpers.joinDate(endDay, endMonth, endYear, "/", "/")
        binding.fromDateView.setText(AppConfig.fromDate)
        binding.toDateView.setText(AppConfig.toDate)
        binding.fromDateView.setOnClickListener(ReportClickListener(this, 1))
        binding.toDateView.setOnClickListener(ReportClickListener(this, 2))

        // Status names come from a string array resource; each maps to its index as the status code
        val stringArray = resources.getStringArray(R.array.ps_trn_status_types)
        for (i in stringArray.indices) {
            // A duplicate name keeps only its later index in the map but appears twice in the
            // list.
            statusCodes[stringArray[i]] = i.toString()
            statusList.add(stringArray[i])
        }
        // The label text is set literally here rather than taken from the resource array.
        statusView!!.text = "All Status"
        statusView!!.setOnClickListener(ReportClickListener(this, 3))
        // Index 4 routes the search button to ReportClickListener.
        binding.searchButton.setOnClickListener(ReportClickListener(this, 4))
    }

}
