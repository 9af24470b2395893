/*
 * Shows the flight status screen from a LogEventState binding. FlightStatusClickListener instances
 * are attached with code 0 for the settings icon and code 1 for binding.k.
 */
package com.seltafen.flightbooking

import android.os.Bundle
import app.core.RechargeActivity
import events.LogEventState
import app.flight.ui.FlightStatusClickListener

class Flight_Status : RechargeActivity() {
    lateinit var binding: LogEventState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LogEventState.inflate(layoutInflater)
        setUpWithView(binding.j)
        showTitleWithHome(resources.getString(com.seltafen.R.string.status))
        // The icon is looked up after setUpWithView, and the !! throws if no ivSettings view is
        // found.
        ivSettings = findViewById(com.seltafen.R.id.ivSettings)
        ivSettings!!.setOnClickListener(FlightStatusClickListener(this@Flight_Status, 0))
        binding.k.setOnClickListener(FlightStatusClickListener(this@Flight_Status, 1))
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
