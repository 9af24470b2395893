/*
 * Shows the credit card report list from AppState.getNpcreditcardlist() through ReportAdapter in a
 * vertical RecyclerView; back navigation returns to NP_IPCreditcardReport.
 */
package com.nornenix

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.hotel.rooms.ReportAdapter
import state.AppState

class NPCreditReportList : MainActivity() {
    override fun onBackPressed() {
        // The default back handling runs first, then the report screen opens with the slide-out
        // transition.
        super.onBackPressed()
        startActivity(Intent(this, NP_IPCreditcardReport::class.java))
        overridePendingTransition(R.anim.stay_in, R.anim.slide_out_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_creditlist)
        // parseColor throws IllegalArgumentException if themeColor cannot be parsed, and the !!
        // call needs an action bar to exist.
        val colorCode = Color.parseColor(AppState.themeColor)
        val colorDrawable = ColorDrawable(colorCode)
        supportActionBar!!.setBackgroundDrawable(colorDrawable)
        val recyclerView = findViewById<RecyclerView>(R.id.rlcardid)
        val reportAdaptor =
            ReportAdapter(this, AppState.getNpcreditcardlist())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = reportAdaptor
    }
}
