/*
 * Shows a result screen. The layout is checked for its done button and title view, the "html"
 * intent extra is placed in the title as text, and the done button gets a listener that holds the
 * same report.
 */
package com.seltafen

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseActivity
import base.ViewClickListener
import common.ResultBinding
import views.ViewFinder

class MainActivity : BaseActivity() {
    lateinit var binding: ResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_result, null, false)
        // Every required view must be present; the first missing one is reported
        var missingId = R.id.btnDone
        val button = ViewFinder.findChildViewById(R.id.btnDone, view) as Button?
        if (button != null) {
            missingId = R.id.tvTitle
            val textView = ViewFinder.findChildViewById(R.id.tvTitle, view) as TextView?
            if (textView != null) {
                val layout = view as LinearLayout
                binding = ResultBinding(layout, button, textView)
                setUpWithView(layout)
                // The extra is assigned as plain text; if it is absent, the title shows empty.
                val report = intent.getStringExtra("html")
                (binding.tvTitle as TextView).text = report
                (binding.btnDone as Button).setOnClickListener(ViewClickListener(28, report, this))
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
