/*
 * Runs a transaction report screen that uses the shared report layout with the utility section,
 * operator label and reference field hidden. onCreate fills statusMap from two label/id resource
 * pairs but gives the spinner only the first set of labels. It puts today's date in both date
 * fields and hands date taps to PaytmUpiDateListener2 and the submit tap to ButtonClickListener in
 * mode 2. Pressing back opens NPReportList.
 */
package com.nornenix

import dordalor.callbacks.PaytmUpiDateListener2
import model.PaytmTransaction
import dordalor.callbacks.ButtonClickListener
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.hotel.rooms.StringFilterAdapter
import java.util.Calendar
import config.AppState

class NPPaytmUPIReport : MainActivity(){
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var selectedDate: String = ""
    var toYear: Int=0
    var toMonth: Int=0
    var toDay: Int=0

    var selectedId: String?="-1"

    var fromDate: String =""
    var toDate: String =""
    lateinit var txtselectopr: TextView
    var statusMap: HashMap<String, String> = HashMap()
    var statusSpinner: Spinner? = null

    val statusList = ArrayList<Any?>()
    val reportItems = ArrayList<PaytmTransaction>()


    /**
     * super ends this activity, then the report list is started again with a slide-from-left
     * animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this@NPPaytmUPIReport, NPReportList::class.java))
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_report)
        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))

        val actionBar = supportActionBar
        actionBar!!.setBackgroundDrawable(colorDrawable)



        statusMap = HashMap<String, String>()

        statusSpinner = findViewById(R.id.rep_status)
        val fromDatePicker = findViewById<TextView>(R.id.rep_fromdate)
        val toDatePicker = findViewById<TextView>(R.id.rep_todate)
        txtselectopr = findViewById<TextView>(R.id.txt_oprlist)
        val button = findViewById<Button>(R.id.rep_button)
        val referenceIdInput = findViewById<EditText>(R.id.rep_reference)

        // Hides the operator section, since this report has no operator filter.
        findViewById<LinearLayout>(R.id.rep_utilitylayout).setVisibility(View.GONE)
        referenceIdInput.setVisibility(View.GONE)

        val array = this.resources.getStringArray(R.array.np_statusOption)
        val keyArray = this.resources.getStringArray(R.array.np_statusID)
        val list: ArrayList<String> = ArrayList(array.toList())
        // This second label/id pair feeds only statusMap, not the spinner.
        val ttarray = this.resources.getStringArray(R.array.np_statusttOption)
        val ttkeyArray = this.resources.getStringArray(R.array.np_statusttID)
        val statusttList: ArrayList<String> = ArrayList(ttarray.toList())
        (txtselectopr as View).setVisibility(View.GONE)



        // Labels and ids are paired by position, so each id array needs at least as many entries
        // as its label array.
        var i = 0
        while (i < array.size) {
            statusMap.put(array[i], keyArray[i])
            i++
        }
        val statusAdapter = StringFilterAdapter(this, list, 2)
        statusSpinner!!.setAdapter(statusAdapter)


        // Runs after the first pair, so a label found in both label arrays ends up with the id
        // from the second pair.
        i = 0
        while (i < ttarray.size) {
            statusMap.put(ttarray[i], ttkeyArray[i])
            i++
        }
        val calendar = Calendar.getInstance()

        // Calendar index 1 is YEAR, 2 is MONTH (counted from zero, hence the +1) and 5 is
        // DAY_OF_MONTH.
        year = calendar[1]
        month = calendar[2] + 1
        day = calendar[5]

        toYear = year
        toMonth = month
        toDay = day

        // Dates use day/month/year with no zero padding: day 5 and month 3 give "5/3/" followed by
        // the year.
        fromDate = (day.toString() + "/" + month + "/" + year).toString()
        toDate = (toDay.toString() + "/" + toMonth + "/" + toYear).toString()
        selectedDate = "$day/$month/$year"

        fromDatePicker.setText(selectedDate)
        toDatePicker.setText(selectedDate)


        // The last argument, 0 for the from-field and 1 for the to-field, is all that tells the
        // two listeners apart.
        fromDatePicker.setOnClickListener(PaytmUpiDateListener2(this, fromDatePicker, 0))
        toDatePicker.setOnClickListener(PaytmUpiDateListener2(this, toDatePicker, 1))



        // Mode 2 is passed to the shared button listener, and the utility report passes 1.
        button.setOnClickListener(
            ButtonClickListener(
                this,
                fromDatePicker,
                toDatePicker,
                referenceIdInput,2
            )
        )

    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
