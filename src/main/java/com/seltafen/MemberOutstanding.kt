/*
 * Shows members' outstanding amounts. onCreate hides the report layout's filter controls, shows
 * the total passed as the TOTALOS extra and fills the recycler from the list held in MemberStore;
 * back navigation returns to HomeActivity. The list must be placed in MemberStore before this
 * screen starts, because it is read here and not fetched.
 */
package com.seltafen

import app.hotel.rooms.ReportAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.clicks.ClickHandler
import reports.ReportBinding
import app.aeps.ui.MemberStore

class MemberOutstanding : BaseActivity() {
    lateinit var binding: ReportBinding
    private var recyclerView: RecyclerView? = null

    /**
     * Clears the activities above HomeActivity, passes backpage "report", then finishes this
     * screen with a fade.
     */
    override fun onBackPressed() {
        val intent = Intent(this@MemberOutstanding, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportBinding.inflate(layoutInflater)
        setUpWithView(binding.root as CoordinatorLayout)
        showTitle(resources.getString(R.string.memberoutstanding))
        ivSettings = findViewById<View>(R.id.toolbarIMG) as ImageView
        ivSettings.setOnClickListener(ClickHandler(this, 17))
        recyclerView = findViewById<View>(R.id.recycleView) as RecyclerView
        val spTo = findViewById<View>(R.id.spTo) as AutoCompleteTextView
        // Only the total and the list are shown; the destination field, radio group, filter row
        // and search button are all hidden.
        spTo.visibility = View.GONE
        (binding.radioGroup as RadioGroup).visibility = View.GONE
        (binding.filterLayout as LinearLayout).visibility = View.GONE
        (binding.searchButton as Button).visibility = View.GONE
        setIntent(intent)
        (binding.totalLayout as LinearLayout).visibility = View.VISIBLE
        // The !! throws NullPointerException when the starting intent lacks TOTALOS.
        val obotl = intent.getStringExtra("TOTALOS")!!
        (binding.totalText as TextView).text = obotl
        val memberList = MemberStore.items
        // With an empty list the recycler gets no adapter or layout manager and keeps whatever
        // visibility the layout gives it.
        if (memberList.size > 0) {
            val outstandingAdapter = ReportAdapter(this, memberList)
            val mLayoutManager = LinearLayoutManager(this)
            recyclerView!!.visibility = View.VISIBLE
            recyclerView!!.layoutManager = mLayoutManager
            recyclerView!!.itemAnimator = DefaultItemAnimator()
            recyclerView!!.adapter = outstandingAdapter
        }
    }
}
