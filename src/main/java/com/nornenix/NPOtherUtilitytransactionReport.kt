/*
 * Runs the utility transaction report screen. onCreate themes the action bar, sets reportType from
 * the "pagenm" extra and fills the status spinner and statusMap. It also puts today's date in both
 * date fields and wires the date fields, the operator label and the submit button to outside
 * listeners. The service list is read from a local table through loadReportsFromDb, and the
 * NPWA_GetServiceList SOAP request is posted only when that read yields nothing. showReports binds
 * a service list to reportRecycler. onOperatorSelected stores the chosen code, shows its name and
 * dismisses operatorDialog, so that dialog must already be set when the callback arrives.
 */
package com.nornenix

import model.ServiceItem
import dordalor.callbacks.ButtonClickListener
import dordalor.callbacks.OtherUtilityDateListener
import dordalor.callbacks.OperatorDbHelper
import adapter.OperatorSelectListener
import app.adapter.ServiceListAdapter
import app.clicks.ClickHandler
import app.hotel.rooms.StringFilterAdapter
import app.net.ResponseHandler
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import config.AppState

class NPOtherUtilitytransactionReport : MainActivity(), OperatorSelectListener {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var selectedDate: String = ""
    /**
     * Holds DEFAULT_MODE (0) when no "pagenm" extra is passed, 0 when it equals the utilityreport
     * string and 1 for any other value. It is sent as the OU element of the service-list request.
     */
    var reportType: Int=DEFAULT_MODE
    var toYear: Int=0
    var toMonth: Int=0
    var toDay: Int=0

    var selectedId: String?="-1"
    var selectedOperatorCode: String =""
    var fromDate: String =""
    var toDate: String =""
    lateinit var txtselectopr: TextView
    /**
     * Maps each status label shown in the spinner to the id at the same position in the parallel
     * id array.
     */
    var statusMap: HashMap<String, String> = HashMap()
    var statusSpinner: Spinner? = null
    var reportRecycler: RecyclerView? = null
    lateinit var OthermAdapter: ServiceListAdapter
    val emptyText: String = ""
    var operatorDialog: Dialog? = null
    var reports: ArrayList<ServiceItem> = ArrayList()
    val pendingList = ArrayList<Any?>()

    val dbHelper: OperatorDbHelper =
        OperatorDbHelper(AppState.portNumber, this, "NP" + AppState.serverName)
    /**
     * Reads every row of the other-service table and builds a ServiceItem from each row, keeping
     * only rows whose ubServices column is 1. If at least one row is kept, reports is replaced and
     * returned. On an empty table, no matching rows or an exception, the previous reports list is
     * returned unchanged, and onCreate then asks the server instead.
     */
    fun loadReportsFromDb(): ArrayList<ServiceItem> {
        var cursor: Cursor? = null
        try {
            cursor = dbHelper.runQuery("Select * From ${dbHelper.otherServiceListTableName}")
            val loadedReports = ArrayList<ServiceItem>()

            // The count check stops the do-while from reading an empty cursor, and moveToFirst is
            // needed because a new cursor sits before the first row.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {

                    val serviceId = cursor.getString(cursor.getColumnIndex(dbHelper.serviceIdColumn))
                    val serviceName = cursor.getString(cursor.getColumnIndex(dbHelper.serviceNameColumn))
                    val smsCode = cursor.getString(cursor.getColumnIndex(dbHelper.smsCodeColumn))
                    val service= ServiceItem().apply {
                        this.serviceId = serviceId
                        this.serviceName = serviceName
                        this.smsCode = smsCode
                        // getColumnIndex gives -1 for a missing column, and the read that follows
                        // fails into the catch, which keeps the old list.
                        this.serviceMode = cursor.getString(cursor.getColumnIndex(dbHelper.serviceModeColumn))
                        this.ubServices = cursor.getInt(cursor.getColumnIndex(dbHelper.ubServicesColumn))
                    }
                    if(service.ubServices==1){
                        loadedReports.add(service)
                    }

                } while (cursor.moveToNext())
                if (loadedReports.size > 0) {
                    reports = loadedReports
                    return reports
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()

            // The helper is closed after every load, including failed ones.
            dbHelper.close()
        }
        return reports
    }

    /**
     * super ends this activity, then a new NPReportList is started with a slide-from-left
     * animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this@NPOtherUtilitytransactionReport, NPReportList::class.java))
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_utility_report)
        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))

        val actionBar = supportActionBar
        actionBar!!.setBackgroundDrawable(colorDrawable)
        reports = ArrayList<ServiceItem>()
        statusMap = HashMap<String, String>()
        reports = ArrayList<ServiceItem>()
        val startIntent = intent
        // With no "pagenm" extra the default of 0 stays, the same value as the utility report
        // case.
        if (startIntent.hasExtra("pagenm")) {
            if (startIntent.getStringExtra("pagenm")!! == this.resources.getString(R.string.utilityreport)) {
                reportType = 0
            } else {
                reportType = 1
            }
        }

        statusSpinner = findViewById(R.id.rep_status)
        val fromDatePicker = findViewById<TextView>(R.id.rep_fromdate)
        val toDatePicker = findViewById<TextView>(R.id.rep_todate)
        txtselectopr = findViewById<TextView>(R.id.txt_oprlist)
        val button = findViewById<Button>(R.id.rep_button)
        val referenceIdInput = findViewById<EditText>(R.id.rep_reference)
        // Shows the utility section and hides the reference field, so this screen's filters are
        // operator, status and dates.
        findViewById<LinearLayout>(R.id.rep_utilitylayout).setVisibility(View.VISIBLE)
        referenceIdInput.setVisibility(View.GONE)

        val array = this.resources.getStringArray(R.array.np_statusOption)
        val keyArray = this.resources.getStringArray(R.array.np_statusID)
        val list: ArrayList<String> = ArrayList(array.toList())
        (txtselectopr as View).setOnClickListener(ClickHandler(this,7))
        var i = 0
        // Labels and ids are paired by position, so np_statusID needs at least as many entries as
        // np_statusOption or the loop throws. A repeated label keeps the id of its last
        // occurrence.
        while (i < array.size) {
            statusMap.put(array[i], keyArray[i])
            i++
        }
        val statusAdapter = StringFilterAdapter(this, list, 2)
        statusSpinner!!.setAdapter(statusAdapter)
        val calendar = Calendar.getInstance()

        // Calendar index 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. MONTH counts from zero, so a
        // raw value of 2 becomes month 3.
        year = calendar[1]
        month = calendar[2] + 1
        day = calendar[5]

        toYear = year
        toMonth = month
        toDay = day

        // Dates use day/month/year with no zero padding: day 5 and month 3 give "5/3/" followed by
        // the year.
        fromDate = (day.toString() + "/" + month + "/" + year).toString()
        toDate = (toDay.toString() + "/" + toMonth + "/" + toYear).toString()
        selectedDate = "$day/$month/$year"

        fromDatePicker.setText(selectedDate)
        toDatePicker.setText(selectedDate)


        // The last argument, 0 for the from-field and 1 for the to-field, is all that tells the
        // two listeners apart.
        fromDatePicker.setOnClickListener(OtherUtilityDateListener(this, fromDatePicker, 0))
        toDatePicker.setOnClickListener(OtherUtilityDateListener(this, toDatePicker, 1))

        try {

            // The cached service list is used first. A server request is posted only when the
            // local read returns an empty list, and its reply goes to ResponseHandler, not back
            // into this method.
            val operatoList = loadReportsFromDb()
            if (operatoList.size <= 0) {
                val str4 = "<REQTYPE>NPWAGSL</REQTYPE>" +
                        "<OU>" + reportType + "</OU>"
                val method="NPWA_GetServiceList"
                postSoapRequest(str4, method, this, ResponseHandler(this,23))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Mode 1 is passed here, while NPPaytmUPIReport passes 2 to the same listener class.
        button.setOnClickListener(
            ButtonClickListener(
                this,
                fromDatePicker,
                toDatePicker,
                referenceIdInput,1
            )
        )

    }

    companion object {

        const val DEFAULT_MODE = 0

        // Shows the given services in the report's list
        @JvmStatic
        fun showReports(npOtherUtilitytransactionReport: NPOtherUtilitytransactionReport, reports: ArrayList<ServiceItem>?) {
            // A null list throws through the !!, and an empty list leaves the recycler and adapter
            // as they were. reportRecycler must be set before a non-empty call, and each such call
            // replaces the adapter and the layout manager.
            if (reports!!.size > 0) {
                npOtherUtilitytransactionReport.OthermAdapter = ServiceListAdapter(
                    npOtherUtilitytransactionReport, reports, "Report"
                )
                npOtherUtilitytransactionReport.reportRecycler!!.setLayoutManager(LinearLayoutManager(npOtherUtilitytransactionReport))
                npOtherUtilitytransactionReport.reportRecycler!!.setItemAnimator( DefaultItemAnimator())
                npOtherUtilitytransactionReport.reportRecycler!!.setAdapter(npOtherUtilitytransactionReport.OthermAdapter)

            }
        }
    }

    override fun onOperatorSelected(sercode: String, sernm: String) {
        // operatorDialog must be non-null here, or the !! throws before the code is stored.
        operatorDialog!!.dismiss()
        selectedOperatorCode = sercode
        txtselectopr.setText(sernm)
    }
}
