/*
 * Shows the wallet report rows held in AppState.walletrpt in a vertical RecyclerView through
 * ReportAdapter. That shared state must be filled before this screen opens, because the adapter is
 * built from it once in onCreate. Back navigation finishes this screen and reopens the
 * NPWalletReport filter screen.
 */
package com.nornenix

import app.hotel.rooms.ReportAdapter
import state.AppState

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NPWalletrptlist : MainActivity() {
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this@NPWalletrptlist, NPWalletReport::class.java)
        startActivity(intent)
        overridePendingTransition(2130772020, 2130772023)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wlttxnlist_page)
        val colorCode = Color.parseColor(AppState.themeColor)
        val actionBar = supportActionBar
        val backgroundDrawable: Drawable = ColorDrawable(colorCode)
        actionBar!!.setBackgroundDrawable(backgroundDrawable)
        val rv = findViewById<RecyclerView>(R.id.txtFundRecycler)
        // This is the report data itself, not the AppState object; later changes to
        // AppState.walletrpt are not passed on to the adapter by this screen.
        val appState = AppState.walletrpt
        val walletAdapt = ReportAdapter(this, appState)
        rv.layoutManager = LinearLayoutManager(this)
        rv.itemAnimator = DefaultItemAnimator()
        rv.adapter = walletAdapt
    }

}
