/*
 * Shows the reports list screen. onCreate sets the layout, title and settings icon, which uses
 * ClickHandler code 24. It then hands ReportsLoad to CrashReporter.launch on a scope built from
 * DatePickerListener's dispatcher, which fills the list.
 */
package com.seltafen

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import concurrency.CrashReporter
import concurrency.DatePickerListener
import app.core.RechargeActivity
import app.clicks.ClickHandler
import loaders.ReportsLoad
import models.IconItem as MenuItem2

class ReportsActivity : RechargeActivity() {

    lateinit var reportsList: RecyclerView
    var reportsAdapter: MenuItem2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_reports_list)
        showTitleWithHome(resources.getString(R.string.reports))
        reportsList = findViewById(R.id.reportsList)
        ivSettings = findViewById(R.id.iv_settings)
        val onSettingClick = ClickHandler(this, 24)
        ivSettings!!.setOnClickListener(onSettingClick)
        CrashReporter.launch(
            CrashReporter.scopeOf(DatePickerListener.dispatcher),
            null,
            ReportsLoad(this, 2),
            3
        )
    }

    /**
     * Converts the array to a list and checks equality per element; because the array holds no
     * nulls, a null s always returns false.
     */
    fun containsString(s: String?, arr: Array<String>): Boolean {
        return arr.toList().contains(s)
    }
}
