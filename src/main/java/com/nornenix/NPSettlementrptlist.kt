/*
 * Lists the settlement report data held in AppState, and on back returns to the settlement report
 * filter screen.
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

class NPSettlementrptlist : MainActivity(){

    /**
     * Starts NPSettlementReport after the inherited back handling, with a slide-from-left
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, NPSettlementReport::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlementrptlist)

        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        supportActionBar!!.setBackgroundDrawable(colorDrawable)
        // The rows come from AppState.getwalletrpt(), read once when the screen is created.
        findViewById<RecyclerView>(R.id.settlement_list).apply {
            adapter = ReportAdapter(
                this@NPSettlementrptlist,
                AppState.getwalletrpt()
            )
            layoutManager = LinearLayoutManager(this@NPSettlementrptlist)
            itemAnimator = DefaultItemAnimator()
        }
    }
}
