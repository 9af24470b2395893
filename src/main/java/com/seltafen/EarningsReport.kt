/*
 * Shows an earnings report for a date range, fetched from a SOAP service. onCreate sets both ends
 * of the range to today, stores them in AppConfig and loads the report right away. onDateRangeSet
 * later replaces the range, updates the label and reloads. loadReport reads the range only from
 * AppConfig, so every caller must update AppConfig.fromDate and toDate before calling it. The
 * response is passed to ResponseHandler2, not back through this class.
 */
package com.seltafen

import config.AppConfig
import dordalor.callbacks.ResponseHandler2
import androidx.recyclerview.widget.RecyclerView
import databinding.EarningsBinding
import app.core.RechargeActivity
import app.listeners.ReportDateClickListener
import datepicker.DateRangeListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.Calendar

class EarningsReport : RechargeActivity(), DateRangeListener {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var reportBinding: EarningsBinding
    private var rangeLabel: TextView? = null
    lateinit var reportList: RecyclerView

    val items = ArrayList<Any>()

    lateinit var cal: Calendar
    /**
     * Both ends of the range are kept with one-based months, as shown to the user, and start out
     * equal.
     */
    private var toYear = 0
    private var toMonth = 0
    private var toDay = 0
    private var fromYear = 0
    private var fromMonth = 0
    private var fromDay = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = EarningsBinding.inflate(layoutInflater)
        reportBinding = binding
        setUpWithView(binding.root)

        val title = resources.getString(R.string.title_guide_earnings01)
        showTitleWithHome(title)
        ivSettings = findViewById<View>(R.id.advanceMenu) as ImageView
        ivSettings.setOnClickListener(ReportDateClickListener(this, DEFAULT_FLAG))

        rangeLabel = findViewById<View>(R.id.date) as TextView
        reportList = findViewById<View>(R.id.list) as RecyclerView

        cal = Calendar.getInstance()
        fromYear = cal.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so one is added: month index 4 is stored as 5.
        fromMonth = cal.get(Calendar.MONTH) + 1
        fromDay = cal.get(Calendar.DAY_OF_MONTH)

        toYear = fromYear
        toMonth = fromMonth
        toDay = fromDay


        // Dates are written day/month/year without zero padding, so day 7 of month 3 becomes 7/3/
        // followed by the year.
        AppConfig.fromDate = "$fromDay/$fromMonth/$fromYear"
        AppConfig.toDate = "$toDay/$toMonth/$toYear"

        rangeLabel!!.setOnClickListener(ReportDateClickListener(this, 1))

        loadReport()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back opens HomeActivity with CLEAR_TOP and a backpage extra of report, then finishes
        // this screen, instead of the default back step.
        val intent: Intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.anim_enter_left, R.anim.anim_exit_right)
        finish()
    }

    override fun onDateRangeSet(
        fromYear: Int,
        fromMonth: Int,
        fromDay: Int,
        toYear: Int,
        toMonth: Int,
        toDay: Int
    ) {
        this.fromDay = fromDay
        // Incoming months are shifted by one, like Calendar.MONTH above, so index 11 becomes 12 in
        // both AppConfig and the label.
        this.fromMonth = fromMonth + 1
        this.fromYear = fromYear

        this.toDay = toDay
        this.toMonth = toMonth + 1
        this.toYear = toYear

        AppConfig.fromDate = "${this.fromDay}/${this.fromMonth}/${this.fromYear}"
        AppConfig.toDate = "${this.toDay}/${this.toMonth}/${this.toYear}"
        rangeLabel!!.text = "${this.fromDay}/${this.fromMonth}/${this.fromYear}--${this.toDay}/${this.toMonth}/${this.toYear}"

        loadReport()
    }

    private fun loadReport() {
        // Any exception from building or sending the request is only printed and is not rethrown.
        try {
            val sb = "<REQTYPE>GER</REQTYPE><MEMBERCODE></MEMBERCODE>" +
                    "<FD>" + AppConfig.fromDate + "</FD>" +
                    "<TD>" + AppConfig.toDate + "</TD>"
            sendSoapRequestWithMethod(this, sb, "GetEarningReport", "OtherService.asmx", ResponseHandler2(this, 20))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
