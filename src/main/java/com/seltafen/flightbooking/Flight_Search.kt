/*
 * Opens the flight search screen from a layout resource with a home title. Clicks on the settings
 * icon go to a MultiActionClickListener with code 7.
 */
package com.seltafen.flightbooking

import app.aeps.ui.MultiActionClickListener
import android.os.Bundle
import app.core.RechargeActivity

class Flight_Search : RechargeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(com.seltafen.R.layout.activity_flight_search)
        showTitleWithHome(resources.getString(com.seltafen.R.string.search))
        ivSettings = findViewById(com.seltafen.R.id.ivSettings)
        ivSettings!!.setOnClickListener(
            MultiActionClickListener(
                this@Flight_Search, 7
            )
        )
    }

    companion object {
        /**
         * Set to zero, the same value as the REQUEST_CODE constants in the sibling flight
         * activities.
         */
        const val FLIGHT_SEARCH_CODE = 0
    }
}
