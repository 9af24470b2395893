/*
 * Lists AEPS or mATM report rows from AppState.getaepsrnrpt() in a vertical RecyclerView and
 * returns to NPAEPSReport on back.
 */
package com.nornenix

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters2.HomeItemAdapter
import state.AppState

class NPAepsrptlist : MainActivity() {
    override fun onBackPressed() {
        // The default back handling runs first, then NPAEPSReport is started with the slide-out
        // transition.
        super.onBackPressed()
        startActivity(Intent(this, NPAEPSReport::class.java))
        overridePendingTransition(R.anim.stay_in, R.anim.slide_out_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_aeps_rptlist)
        val colorCode = Color.parseColor(AppState.themeColor)
        val colorDrawable = ColorDrawable(colorCode)
        supportActionBar!!.setBackgroundDrawable(colorDrawable)
        val recyclerView = findViewById<RecyclerView>(R.id.rlaeps)
        // A page_type of matm in any letter case selects the matm mode. Any other value, or a
        // missing extra (null compares as not equal), selects aeps. Both modes receive the same
        // report list.
        val reportAdaptor: HomeItemAdapter = if (this.intent.getStringExtra("page_type")
                .equals("matm", false)
        ) {
            HomeItemAdapter(
                AppState.getaepsrnrpt(),
                this,
                "matm"
            )
        } else {
            HomeItemAdapter(
                AppState.getaepsrnrpt(),
                this,
                "aeps"
            )
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = reportAdaptor
    }
}
