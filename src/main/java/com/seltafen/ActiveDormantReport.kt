/*
 * Sets up a report screen: it inflates the layout, fills the location spinner from the
 * merchantStatus array and wires the settings icon, submit button and export button to shared
 * handlers. The submit handler is given a different array, active_dormant_status. Member
 * suggestions are requested at startup with a GetMemberList SOAP call, and its answer is handed to
 * ServiceAnswerCallback with code 6.
 */
package com.seltafen

import android.os.Bundle
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.Spinner
import app.network.ServiceAnswerCallback
import androidx.recyclerview.widget.RecyclerView
import app.core.ClickActionHandler
import app.core.RechargeActivity
import app.hotel.rooms.StringFilterAdapter
import app.listeners.ReportExportListener

class ActiveDormantReport : RechargeActivity() {

    var spinner : Spinner? = null
    var recyclerView : RecyclerView? = null
    lateinit var btn_trnsumbit : Button
    lateinit var btnExport : Button
    lateinit var autoCompleteText : AutoCompleteTextView
    var filterText: String = ""
    var items = ArrayList<String>()
    val selectedItems = ArrayList<com.seltafen.models.ActiveReports>()

    companion object{
        // This is passed to the settings-icon listener, while the export button uses mode 1 with
        // the same listener class.
        const val defaultMode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate layout
        setUpWithLayoutId(R.layout.activity_active_dormant_report)
        val title = resources.getString(R.string.ad_report)
        showTitleWithHome(title)

        ivSettings = findViewById(R.id.ivSettingsId)
        ivSettings.setOnClickListener(ReportExportListener(this, defaultMode))

        // Initialize views
        autoCompleteText = findViewById(R.id.etAutocomplete)
        spinner = findViewById(R.id.etLocation)
        btn_trnsumbit = findViewById(R.id.btnSubmit)
        recyclerView = findViewById(R.id.rvMemberList)
        btnExport = findViewById(R.id.btnPrint)

        // Load string arrays
        val status = resources.getStringArray(R.array.merchantStatus)
        val custStatus = resources.getStringArray(R.array.active_dormant_status)
        // The resource array is copied into an ArrayList because StringFilterAdapter takes one.
        val modifiedItem = status.toList()
        val inputList: ArrayList<String> = ArrayList(modifiedItem)
        val spinnerAdapter = StringFilterAdapter(this, inputList, 3)
        spinner!!.adapter = spinnerAdapter

        // Set button actions
        btn_trnsumbit.setOnClickListener(ClickActionHandler(24, custStatus, this))
        btnExport.setOnClickListener(ReportExportListener(this, 1))
        try {
            // Load member suggestions
            sendSoapRequestWithMethod(this,"<REQTYPE>SGML</REQTYPE>","GetMemberList","Service.asmx",ServiceAnswerCallback(this, 6))
        }catch (ex: Exception){
            // A failure thrown while sending is only printed, and the screen stays usable without
            // suggestions.
            ex.printStackTrace()
        }
    }
}
