/*
 * Runs a transaction search screen on the dth_data layout, with a text field, a date field and a
 * result list. The search button passes both fields and this activity to ActionClickListener with
 * code 5, and the back image uses ClickHandler with code 27. The back key returns to HomeActivity
 * with backpage "report" and finishes this screen.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import app.core.RechargeActivity
import app.ui.handlers.ActionClickListener

class Transactionstatus : RechargeActivity() {
    val transactions: ArrayList<Any> = ArrayList()
    lateinit var transactionList: RecyclerView
    override fun onBackPressed() {
        val goHome = Intent(this, HomeActivity::class.java)
        goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        goHome.putExtra("backpage", "report")
        startActivity(goHome)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.dth_data)
        showTitleWithHome(resources.getString(R.string.searchTransaction))
        ivSettings = findViewById<View>(R.id.backImg) as ImageView
        ivSettings.setOnClickListener(ClickHandler(this, 27))
        val searchField = findViewById<View>(R.id.input) as EditText
        val dateField = findViewById<View>(R.id.dateInput) as EditText
        val searchButton = findViewById<View>(R.id.search) as Button
        transactionList = findViewById(R.id.reportlist)
        // The listener receives the EditText views themselves, not their current text.
        searchButton.setOnClickListener(ActionClickListener(searchField, dateField, this,  5))
    }

    companion object {
        const val defaultState = 0
    }
}
