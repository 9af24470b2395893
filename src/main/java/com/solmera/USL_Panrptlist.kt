/*
 * Shows report rows in a RecyclerView. It reads them from AppConfig.getpanrpt and renders them
 * through ReportAdapter. Pressing back finishes the screen and then opens USL_PancardReport with
 * the reverse transition.
 */
package com.solmera

import com.seltafen.R

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.ui.handlers.PanSoapActivity
import records.PanRecord
import app.hotel.rooms.ReportAdapter

class USL_Panrptlist : PanSoapActivity() {
    public override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, USL_PancardReport::class.java))
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_pancardrpt)
        val parseColor = Color.parseColor(AppConfig.themeColor)
        val colorDrawable = ColorDrawable(parseColor)
        val supportActionBar = supportActionBar!!
        supportActionBar.setBackgroundDrawable(colorDrawable)
        val findViewById = findViewById<RecyclerView>(R.id.panrptlist)
        // The result is cast to ArrayList<Any> for ReportAdapter; any other list type throws
        // ClassCastException here.
        val recordList = AppConfig.getpanrpt<Any>()
        val reportAdapter = ReportAdapter(this, recordList as ArrayList<Any>)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById.setLayoutManager(linearLayoutManager)
        findViewById.setItemAnimator(DefaultItemAnimator())
        findViewById.setAdapter(reportAdapter)
    }
}
