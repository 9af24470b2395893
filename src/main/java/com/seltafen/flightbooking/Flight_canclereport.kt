/*
 * Sets up the flight cancellation report screen. Both date fields start at today and are shared
 * through DateRange, and a spinner is filled from the report_data array. CancelReportClickListener
 * instances get this activity with codes 0 to 3, for the settings icon, the two date views and
 * binding.k. indexMap stores each label's position, and labelMap stores the paired value for each
 * label from reportravel_value_data.
 */
package com.seltafen.flightbooking

import app.hotel.rooms.StringFilterAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.Spinner
import com.seltafen.HomeActivity
import app.core.RechargeActivity
import app.listeners.DateRange
import dialogs.DialogBinding
import app.flight.ui.CancelReportClickListener
import java.util.Arrays
import java.util.Calendar

class Flight_canclereport : RechargeActivity() {
    private lateinit var spinner: Spinner

    private lateinit var cal: Calendar
    @JvmField var year: Int = 0
    @JvmField var month: Int = 0
    @JvmField var day: Int = 0
    @JvmField var cYear: Int = 0
    @JvmField var cMonth: Int = 0
    @JvmField var cDay: Int = 0
    private lateinit var labelMap: HashMap<String, String>

    lateinit var binding: DialogBinding
    val reportItems = ArrayList<String>()
    val cancellations = ArrayList<Any>()

    var selectedLabel: String = ""
    private val itemList = ArrayList<String>()
    private val indexMap = HashMap<String, String>()

    // The names that the report's click handler uses for the status filter.
    val statusSpinner: Spinner get() = spinner
    val statusMap: HashMap<String, String> get() = labelMap
    var statusId: String get() = selectedLabel; set(value) { selectedLabel = value }

    /**
     * Skips super and returns to HomeActivity with CLEAR_TOP and backpage=report before finishing,
     * the same as Flight_cancle.
     */
    override fun onBackPressed(){
        val intent = Intent(this@Flight_canclereport, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(com.seltafen.R.anim.move_left_in_activity, com.seltafen.R.anim.fade_out_activity)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBinding.inflate(layoutInflater)
        setUpWithView(binding.j)
        showTitleWithHome(resources.getString(com.seltafen.R.string.cancel_report))
        ivSettings = findViewById(com.seltafen.R.id.ivSettings)
        ivSettings!!.setOnClickListener(CancelReportClickListener(this@Flight_canclereport, 0))
        spinner = findViewById(com.seltafen.R.id.spinner)

        cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added. cYear, cMonth and cDay then copy these
        // values.
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)

        cYear = year
        cMonth = month
        cDay = day

        val fromDate = DateRange.fromDate
        // Both DateRange fields are overwritten with today on every onCreate. They are written as
        // day/month/year with no zero padding, so day 5 of month 3 begins "5/3/".
        DateRange.fromDate = "$cDay/$cMonth/$cYear"
        DateRange.toDate = "$cDay/$cMonth/$cYear"

        binding.l.text = DateRange.fromDate
        binding.m.text = DateRange.toDate

        binding.l.setOnClickListener(CancelReportClickListener(this@Flight_canclereport, 1))
        binding.m.setOnClickListener(CancelReportClickListener(this@Flight_canclereport, 2))

        val labelResponse = resources.getStringArray(com.seltafen.R.array.report_data)

        // indexMap stores each label's position as a string, and itemList keeps the labels in the
        // same order. A repeated label keeps its last position.
        var index = 0
        val noOfLabel = labelResponse.size
        while (index < noOfLabel) {
            indexMap[labelResponse[index]] = index.toString()
            itemList.add(labelResponse[index])
            index++
        }

        val labelResponseCode = resources.getStringArray(com.seltafen.R.array.report_data)
        val labelResponseValue = resources.getStringArray(com.seltafen.R.array.reportravel_value_data)
        labelMap = HashMap()
        val labelData = ArrayList(Arrays.asList(*labelResponseCode))

        index = 0
        val labelResponseLength = labelResponseCode.size
        // The value array is indexed using the label array's length, so reportravel_value_data
        // needs at least as many entries, or an ArrayIndexOutOfBoundsException is thrown.
        while (index < labelResponseLength) {
            labelMap[labelResponseCode[index]] = labelResponseValue[index]
            index++
        }

        // labelData follows the order of report_data, so spinner positions match the positions
        // stored in indexMap.
        val adapter = StringFilterAdapter(this@Flight_canclereport, labelData, 3)

        spinner.setAdapter(adapter)

        binding.k.setOnClickListener(CancelReportClickListener(this@Flight_canclereport, 3))
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
