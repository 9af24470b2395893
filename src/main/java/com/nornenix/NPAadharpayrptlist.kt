/*
 * Lists the AEPS-style report rows held in AppState.getaepsrnrpt() in a vertical RecyclerView
 * through HomeItemAdapter. The adapter runs in "matm" or "aeps" mode depending on the page_type
 * extra. Back navigation reopens the NPDordaLorReport filter screen with a push-down animation.
 */
package com.nornenix

import app.adapters2.HomeItemAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.AppState

class NPAadharpayrptlist : MainActivity() {
    override fun onBackPressed() {
        super.onBackPressed();
        val i = Intent(this@NPAadharpayrptlist, NPDordaLorReport::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adharpayrpt)
        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        var actionBar = supportActionBar
        actionBar!!.setBackgroundDrawable(colorDrawable)


        val mRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // The comparison is case-sensitive, so only an exact "matm" selects matm mode. A missing
        // extra yields null, which compares false and falls back to "aeps".
        val adapter: HomeItemAdapter = if (getIntent().getStringExtra("page_type").equals("matm", ignoreCase = false)) {
            HomeItemAdapter(AppState.getaepsrnrpt(), this@NPAadharpayrptlist, "matm")
        } else {
            HomeItemAdapter(AppState.getaepsrnrpt(), this@NPAadharpayrptlist, "aeps")
        }
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))

        mRecyclerView.setItemAnimator(DefaultItemAnimator());
        mRecyclerView.adapter = adapter
    }

}
