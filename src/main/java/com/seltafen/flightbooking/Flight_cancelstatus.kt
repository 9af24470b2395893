/*
 * Builds the screen for searching cancellation status. It inflates a layout by raw id, checks that
 * the required children exist, and wraps the root, button and text input in a ResponseHandler
 * binding. The settings icon and the binding's button each get a FlightCancelStatusClickListener, with codes
 * 0 and 1.
 */
package com.seltafen.flightbooking

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.core.RechargeActivity
import app.dispatch.ResponseHandler
import app.flight.ui.FlightCancelStatusClickListener
import com.seltafen.R
import views.ViewFinder as ViewLookup

class Flight_cancelstatus : RechargeActivity() {
    lateinit var binding:ResponseHandler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.flight_cancel_status, null, false)

        // Resolves a required child of the inflated layout or fails naming the missing view
        fun requireView(id: Int): View =
            ViewLookup.findChildViewById(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val submitButton = requireView(R.id.submitButton) as Button
        // Looked up only so that a missing view fails at startup; the result is not kept.
        requireView(R.id.statusInputLayout) as LinearLayout
        val statusInput = requireView(R.id.statusInput) as EditText
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        val layout = view as RelativeLayout
        binding = ResponseHandler(layout, submitButton, statusInput)
        setUpWithView(layout)
        showTitleWithHome(resources.getString(com.seltafen.R.string.search_status))
        ivSettings = findViewById(com.seltafen.R.id.ivSettings)
        ivSettings!!.setOnClickListener(FlightCancelStatusClickListener(
            this@Flight_cancelstatus, 0))
        (binding.first as Button).setOnClickListener(FlightCancelStatusClickListener(this@Flight_cancelstatus,1))
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
