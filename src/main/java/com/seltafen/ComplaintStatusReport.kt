/*
 * Lists the complaints held in ComplaintRepository.complaints in a vertical RecyclerView. The
 * adapter is given that shared list as it is when onCreate runs, so the caller must fill the list
 * before starting this screen.
 */
package com.seltafen

import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import app.core.RechargeActivity
import app.hotel.rooms.ReportAdapter
import complaints.ComplaintRepository

class ComplaintStatusReport: RechargeActivity() {
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.complaint_status_report)
        showTitleWithHome(resources.getString(R.string.complaint_status_xml))
        ivSettings = findViewById(R.id.settings)
        // Uses ClickHandler code 14, while the search screen uses 13.
        ivSettings.setOnClickListener(ClickHandler(this, 14))

        recyclerView = findViewById(R.id.recyclerView)

        val adapter = ReportAdapter(this, ComplaintRepository.complaints)
        val layoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.itemAnimator = DefaultItemAnimator()

        recyclerView?.adapter = adapter
    }
}
