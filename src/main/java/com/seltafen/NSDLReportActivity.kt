/*
 * Builds the NSDL report screen and turns server JSON into transaction models. onCreate inflates
 * and binds the layout before handing its root to the base activity. It seeds both report dates
 * with today's date, both in the shared AppConfig fields and on screen, and fills the period
 * spinner from resource arrays. It then hands each tappable control to a ReportClickListener with
 * its own integer code. The companion's parseTransaction is static, so callers can map each record
 * of a response without holding an instance.
 */
package com.seltafen

import app.hotel.rooms.StringFilterAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.seltafen.models.NSDLTransactionModel
import common.AppConfig
import app.core.RechargeActivity
import databinding.NsdlReportBinding
import app.listeners.ReportClickListener
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

class NSDLReportActivity : RechargeActivity() {

    /**
     * Set only in onCreate, so getBinding must not be called before onCreate has bound the layout.
     */
    private lateinit var binding: NsdlReportBinding

    /**
     * Today's date as read from the Calendar; month is stored 1-based.
     */
    var year = 0
    var month = 0
    var day = 0
    /**
     * Copies of the date fields taken in onCreate, used to build the to-date string.
     */
    var savedYear = 0
    var savedMonth = 0
    var savedDay = 0

    lateinit var cal: Calendar

    /**
     * Filled from report_period_values in the same order as periodLabels, so the same index in
     * both lists refers to one period.
     */
    val periodItems = ArrayList<Any>()
    val periodLabels = ArrayList<Any>()
    val transactions = ArrayList<Any>()

    fun getBinding(): NsdlReportBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated and bound here so that setUpWithView receives the same root whose
        // child views the binding exposes.
        val inflated = layoutInflater.inflate(R.layout.nsdl_report, null, false)
        binding = NsdlReportBinding.bind(inflated)

        setUpWithView(getBinding().root)
        val pageTitle = resources.getString(R.string.nsdl_report)
        showTitleWithHome(pageTitle)
        // The settings icon gets ReportClickListener code 0, and the date fields and submit button
        // below get codes 1 to 3, so each listener can tell which control was tapped.
        ivSettings = findViewById<View>(R.id.settings_icon) as ImageView
        ivSettings.setOnClickListener(ReportClickListener(this, 0))

        cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so an index of 2 is stored as 3.
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)
        savedYear = year
        savedMonth = month
        savedDay = day

        // Both dates start as today in unpadded day/month/year form, so day 5 of month 3 gives
        // "5/3/" followed by the year. They are written to AppConfig so that other classes see the
        // same range.
        AppConfig.fromDate = "$day/$savedMonth/$savedYear"
        AppConfig.toDate = "$savedDay/$savedMonth/$savedYear"

        val labelArray = resources.getStringArray(R.array.report_period_names)
        periodLabels.addAll(labelArray)

        val valueArray = resources.getStringArray(R.array.report_period_values)
        periodItems.addAll(valueArray)

        // Only the labels are shown; periodItems keeps the matching values by position.
        getBinding().reportSpinner.adapter = StringFilterAdapter(this, periodLabels, 3)

        getBinding().fromDateText.text = AppConfig.fromDate
        getBinding().toDateText.text = AppConfig.toDate

        getBinding().fromDateText.setOnClickListener(ReportClickListener(this, 1))
        getBinding().toDateText.setOnClickListener(ReportClickListener(this, 2))
        getBinding().submitButton.setOnClickListener(ReportClickListener(this, 3))
    }

    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun parseTransaction(json: JSONObject): NSDLTransactionModel {
            val model = NSDLTransactionModel()
            model.tid = json.optString("TID")
            model.td = json.optString("TD")
            model.mid = json.optString("MID")
            model.mc = json.optString("MC")
            model.fn = json.optString("FN")
            model.pn = json.optString("PN")
            model.refno = json.optString("REFNO")
            model.reqid = json.optString("REQID")
            model.amt = json.optString("AMT")
            model.nf = json.optString("NF")
            model.of = json.optString("OF")
            model.gst = json.optString("GST")
            model.nd = json.optString("ND")
            model.ndn = json.optString("NDN")
            model.ntds = json.optString("NTDS")
            model.status = json.optString("STATUS")
            model.stm = json.optString("STM")
            model.trtype = json.optString("TRTYPE")
            model.txnid = json.optString("TXNID")
            model.utr = json.optString("UTR")
            model.ip = json.optString("IP")
            model.rem = json.optString("REM")
            model.lat = json.optString("LAT")
            model.lon = json.optString("LON")
            model.rfamt = json.optString("RFAMT")
            model.rftid = json.optString("RFTID")
            model.rfdt = json.optString("RFDT")
            return model
        }
    }
}
