/*
 * Lists the other-utility transaction report held in AppState; back returns to the other-utility
 * report filter.
 */
package com.nornenix

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hotel.rooms.MultiTypeAdapter
import state.AppState

class NPOtherSerreport : MainActivity() {
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, NPOtherUtilitytransactionReport::class.java))
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_serreport)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppState.themeColor)))
        findViewById<RecyclerView>(R.id.txtAdapter).apply {
            adapter = MultiTypeAdapter(AppState.reportList, this@NPOtherSerreport)
            layoutManager = LinearLayoutManager(this@NPOtherSerreport)
            itemAnimator = DefaultItemAnimator()
        }
    }
}
