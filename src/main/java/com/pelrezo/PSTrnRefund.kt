/*
 * Shows the refund transaction report for a date range, with both ends defaulting to today.
 * onCreate writes AppConfig.fromDate and toDate, displays them and wires the settings icon, both
 * date views and the search button to FlightFilterPredicate with indices 0 to 3. fetchReport sends
 * a PS_TransactionReport SOAP request with the status fixed at -2, reading the dates from
 * AppConfig. Those dates must therefore be set before it runs. The reply goes to ResponseHandler2
 * with 19, and onDataLoaded triggers fetchReport again.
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
import app.callbacks.Item
import app.config.AppConfig
import app.core.RechargeActivity
import app.databinding.ReportBinding
import app.listeners.ResponseHandler2
import app.remittance.FlightFilterPredicate
import java.util.ArrayList
import java.util.Calendar

class PSTrnRefund : RechargeActivity(), Item {

    val items = ArrayList<Any>()
    lateinit var binding: ReportBinding
    var hiddenLabel: TextView? = null
    lateinit var recyclerView: RecyclerView
    private lateinit var titleView: TextView
    lateinit var cal: Calendar
    /**
     * Start date parts; month is stored one-based.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    /**
     * End date parts, copied from the start date in onCreate.
     */
    private var endYear = 0
    private var endMonth = 0
    private var endDay = 0

    /**
     * Messages from handlers are ignored on this screen.
     */
    override fun onMessage(text: String?) {

    }

    override fun onDataLoaded(nppAddBeneficiary: ArrayList<Any>) {
        // Any loaded-data callback answers with a fresh report request for the current AppConfig
        // dates.
        fetchReport()

    }

    fun fetchReport() {
        try {
            // Sender number, receiver number and transaction id are sent empty. ST is fixed at -2,
            // whereas the transaction report screen sends its chosen status.
            val reqData =
                "<REQTYPE>PSTRP</REQTYPE>" +
                        "<SMN></SMN>" +
                        "<RMN></RMN>" +
                        "<FDT>${AppConfig.fromDate}</FDT>" +
                        "<TDT>${AppConfig.toDate}</TDT>" +
                        "<ST>-2</ST>" +
                        "<TRNID></TRNID>"
            sendSoapRequestWithMethod(
                this, reqData,
                "PS_TransactionReport", "DMRService.asmx",
                ResponseHandler2(this, 19)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Targets HomeActivity by explicit class name in this package and passes backpage=report.
        intent.setClassName(
            this@PSTrnRefund.packageName, this@PSTrnRefund.packageName + ".HomeActivity"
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
        showTitleWithHome(resources.getString(R.string.txt_refund_trn))
        ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        ivSettings.setOnClickListener(FlightFilterPredicate(this, 0))
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        hiddenLabel = findViewById(R.id.hiddenLabel)
        cal = Calendar.getInstance()
        year = cal[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
        month = cal[Calendar.MONTH] + 1
        day = cal[Calendar.DAY_OF_MONTH]
        endYear = year
        endMonth = month
        endDay = day
        titleView = findViewById<View>(R.id.titleView) as TextView


        // Both ends start at today, built by joinDate from day, month and year with slash
        // separators.
        AppConfig.fromDate = ScreenHelpers.joinDate(day, month, year, "/", "/")
        AppConfig.toDate = ScreenHelpers.joinDate(endDay, endMonth, endYear, "/", "/")
        binding.fromDateView.setText(AppConfig.fromDate)
        binding.toDateView.setText(AppConfig.toDate)
        binding.fromDateView.setOnClickListener(FlightFilterPredicate(this, 1))
        binding.toDateView.setOnClickListener(FlightFilterPredicate(this, 2))
        // The status label is hidden here because this screen always sends a fixed status.
        hiddenLabel!!.visibility = View.GONE

        binding.searchButton.setOnClickListener(FlightFilterPredicate(this, 3))
    }
}
