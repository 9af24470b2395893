/*
 * Shows the member list screen. onCreate checks for the export button, search field and recycler,
 * sets the toolbar title and settings listener, then asks the GetMemberList web service for
 * members with a ResponseCallback. The search field's text watcher and the export button listener
 * are wired after the request, whether or not the request threw.
 */
package com.seltafen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import base.DatabaseHelper
import dordalor.callbacks.ResponseHandler as ResponseCallback
import looper.AppConfig
import app.listeners.MemberListExportListener as MemberListClickListener
import java.util.ArrayList
import layouts.ListBinding
import views.ViewFinder
import app.booking.ModeTextWatcher as InputTextWatcher

class MemberList : BaseActivity() {
    lateinit var binding: ListBinding
    var searchField: EditText? = null
    var memberItems = ArrayList<Any?>()
    lateinit var btnExport: Button

    init {
        DatabaseHelper(this, AppConfig.dbName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.member_list, null, false)
        // Every required view must be present; the first missing one is reported
        var missingId = R.id.btnExport
        var inflated: ListBinding? = null
        // btnExport and edtSearch are only checked; the binding keeps just the root and the
        // recycler.
        if ((ViewFinder.findChildViewById(R.id.btnExport, view) as Button?) != null) {
            missingId = R.id.edtSearch
            if ((ViewFinder.findChildViewById(R.id.edtSearch, view) as EditText?) != null) {
                missingId = R.id.memberRecycler
                val recyclerView = ViewFinder.findChildViewById(R.id.memberRecycler, view) as RecyclerView?
                if (recyclerView != null) {
                    inflated = ListBinding(13, view as LinearLayout, recyclerView)
                }
            }
        }
        if (inflated == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = inflated
        setUpWithView(binding.root as LinearLayout)
        showTitle(resources.getString(R.string.mmbrlst))
        // ivSettings comes from BaseActivity. The settings icon and the export button share one
        // listener class, with index 0 for the icon and 1 for the button.
        ivSettings = findViewById<View>(R.id.toolbarIMG) as ImageView
        ivSettings.setOnClickListener(MemberListClickListener(this, 0))
        searchField = findViewById(R.id.edtSearch)
        btnExport = findViewById(R.id.btnExport)
        // Any exception thrown by the call itself is printed and onCreate continues, so the search
        // and export listeners are still set.
        try {
            callWebService(this, "<REQTYPE>GML</REQTYPE>", "GetMemberList", "service.asmx", ResponseCallback(this, 25))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // searchField is non-null here because edtSearch was found during the binding check.
        searchField!!.addTextChangedListener(InputTextWatcher(this, 5))
        btnExport.setOnClickListener(MemberListClickListener(this, 1))
    }
}
