/*
 * Shows the flight cancellation screen from a LogEventState binding and wires
 * FlightCancelClickListener with codes 0 and 1. It also replaces back navigation with a return to
 * HomeActivity.
 */
package com.seltafen.flightbooking

import android.content.Intent
import android.os.Bundle
import com.seltafen.HomeActivity
import app.core.RechargeActivity
import events.LogEventState
import app.flight.ui.FlightCancelClickListener
import app.flight.ui.FlightBooking

class Flight_cancle : RechargeActivity() {

    private var cancelItems: ArrayList<String>? = null

    lateinit var binding: LogEventState

    fun requireBinding(): LogEventState = binding
    fun binding(): LogEventState = binding

    // The booking found by its id and its passengers, as the booking details reply files them.
    val bookingList = ArrayList<FlightBooking>()
    var passengerGroups: ArrayList<ArrayList<FlightBooking>>? = ArrayList()
    var passengers: ArrayList<FlightBooking>? = ArrayList()

    val selectedItems = ArrayList<String>()
    val pendingItems = ArrayList<String>()
    /**
     * Does not call super. If a HomeActivity already exists, CLEAR_TOP brings it forward and
     * removes the activities above it. The intent carries backpage=report as an extra; the
     * transition then plays and this activity finishes.
     */
    override fun onBackPressed() {
        val intent = Intent(this@Flight_cancle, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(com.seltafen.R.anim.move_left_in_activity, com.seltafen.R.anim.fade_out_activity)
        finish()
    }

    /**
     * setUpWithView receives the binding root first, and the settings icon is looked up only after
     * that; the !! throws if the icon is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LogEventState.inflate(layoutInflater)
        setUpWithView(binding.j)
        showTitleWithHome(resources.getString(com.seltafen.R.string.search_status))
        ivSettings = findViewById(com.seltafen.R.id.ivSettings)
        ivSettings!!.setOnClickListener(FlightCancelClickListener(this@Flight_cancle, 0))
        binding.k.setOnClickListener(FlightCancelClickListener(this@Flight_cancle, 1))
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
