/*
 * Lists the UPI report data held in AppState, and on back returns to the UPI report screen.
 */
package com.nornenix

import app.hotel.rooms.ReportAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import state.AppState

class NPUPIPaytm_rptlist : MainActivity(){

    /**
     * Starts NPPaytmUPIReport after the inherited back handling, with a slide-from-left
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this,NPPaytmUPIReport::class.java))
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paytm_upi_rptlist)

        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        supportActionBar!!.setBackgroundDrawable(colorDrawable)
        // The rows come from AppState.getPaytmrptlist(), read once when the screen is created.
        findViewById<RecyclerView>(R.id.paytm_list).apply {
            val intent = intent
            adapter = ReportAdapter(
                AppState.getPaytmrptlist(),
                this@NPUPIPaytm_rptlist
            )
            layoutManager = LinearLayoutManager(this@NPUPIPaytm_rptlist)
            itemAnimator = DefaultItemAnimator()
        }
    }
}
