/*
 * Sets up the flight booking report search. The from and to dates start at today and are stored in
 * the shared DateRange holder for the click handlers to read and update. Airline names and codes
 * come from two resource arrays that are paired by position, and the names fill a filterable
 * spinner. ReportClickListener receives codes 0 to 3 to tell apart the settings icon, the from
 * date, the to date and the search button.
 */
package com.seltafen.flightbooking

import dialogs.DialogBinding
import app.core.RechargeActivity
import app.hotel.rooms.StringFilterAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Spinner
import com.seltafen.HomeActivity
import com.seltafen.R
import app.listeners.DateRange
import app.flight.ui.ReportClickListener
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class Flight_Bookreport : RechargeActivity() {

    lateinit var binding: DialogBinding
    @JvmField var currentYear: Int = 0
    @JvmField var currentMonth: Int = 0
    @JvmField var currentDay: Int = 0
    @JvmField var selectedYear: Int = 0
    @JvmField var selectedMonth: Int = 0
    @JvmField var selectedDay: Int = 0

    private lateinit var cal: Calendar

    private val items = ArrayList<String>()
    private val filteredItems = ArrayList<String>()
    var searchText = ""

    var spinner: Spinner? = null
    lateinit var list: ArrayList<String>
    var nameToCode: HashMap<String, String>? = null
    val names = ArrayList<String>()
    val nameToIndex = HashMap<String, String>()

    /**
     * Back clears the stack down to HomeActivity and passes "backpage"="report" so that screen
     * knows where the user came from.
     */
    override fun onBackPressed() {
        val intent =  Intent(this@Flight_Bookreport, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.stay, R.anim.activity_out_to_right)
        finish()
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBinding.inflate(layoutInflater)
        val baseView = binding.root
        setUpWithView(baseView)
        showTitleWithHome(resources.getString(R.string.flight_booking_report))

        ivSettings = findViewById(R.id.iv)
        ivSettings!!.setOnClickListener(ReportClickListener(this, 0))
        spinner = findViewById(R.id.airlies)

        cal = Calendar.getInstance()
        currentYear = cal[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so March reads as 2 and is stored as 3.
        currentMonth = cal[Calendar.MONTH] + 1
        currentDay = cal[Calendar.DAY_OF_MONTH]

        selectedYear = currentYear
        selectedMonth = currentMonth
        selectedDay = currentDay

        // The dates are built without zero padding, so day 5 of month 3 gives "5/3/<year>". From
        // and to both start as today.
        DateRange.setFromDate(
            selectedDay.toString() + "/" + selectedMonth + "/" + selectedYear)
        DateRange.setToDate(selectedDay.toString() + "/" + selectedMonth + "/" + selectedYear)
        binding.tvFromDate.text = DateRange.getFromDate()
        binding.tvToDate.text = DateRange.getToDate()

        binding.tvFromDate.setOnClickListener(ReportClickListener(this, 1))
        binding.tvToDate.setOnClickListener(ReportClickListener(this, 2))

        val airlice=resources.getStringArray(R.array.airlineName)
        for (i in airlice.indices) {
            val airlcNumber=airlice[i]
            // Maps each name to its position as a string. A duplicated name keeps only its last
            // index, while names keeps every copy.
            nameToIndex[airlcNumber] = i.toString()
            names.add(airlice[i])
        }

        var array:Array<String> = resources.getStringArray(R.array.airlineName)
        val airlicenumber:Array<String> = resources.getStringArray(R.array.airlineNumber)
        nameToCode = HashMap()
        val list = ArrayList(array.toList())

        // Names and codes are paired by index, so airlineNumber must be at least as long as
        // airlineName or this loop throws.
        for (i in array.indices) {
            nameToCode!![array[i]] = airlicenumber[i]
        }
        // The spinner gets a new local copy of the names, which is separate from the list field.
        val adapter = StringFilterAdapter(this,  list, 3)
        spinner!!.adapter = adapter


        binding.btnSearch.setOnClickListener(ReportClickListener(this,3))
    }

    companion object {
        val defaultPosition = 0
    }

}
