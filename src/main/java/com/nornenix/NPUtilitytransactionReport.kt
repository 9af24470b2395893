/*
 * Sets up the filter screen for a utility transaction report: a status spinner, a from date and a
 * to date that both start at today, an operator picker and an apply button. Operators are read
 * from the local table; if none qualify, an alert is shown and the service list is requested from
 * the server with response code 28. The OU value in that request comes from pageMode, which is
 * derived from the page name extra. Picking an operator in the dialog calls onOperatorSelected,
 * which stores the chosen code. showReport later fills recyclerView with a list it is given.
 */
package com.nornenix

import app.dispatch.ResponseHandler3
import app.clicks.ClickHandler
import dordalor.callbacks.ButtonClickListener
import dordalor.callbacks.UtilityTransactionDateListener
import dordalor.callbacks.OperatorDbHelper
import adapter.OperatorSelectListener
import app.adapter.ServiceListAdapter
import app.hotel.rooms.StringFilterAdapter
import model.ServiceItem
import state.AppState

import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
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

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

open class NPUtilitytransactionReport : MainActivity(), OperatorSelectListener {
    /**
     * The current and start parts are stored with a 1-based month, matching the text built in
     * onCreate.
     */
    var currentYear:Int = 0
    var currentMonth:Int = 0
    var currentDay:Int = 0
    var startYear:Int = 0
    var startMonth:Int = 0
    var startDay:Int = 0
    lateinit var displayDate:String
    lateinit var todayText:String
    lateinit var startText:String
    /**
     * 0 when the page name equals the mobile recharge string and 1 for any other name; it stays 0
     * when no page name extra is present.
     */
    var pageMode:Int = 0
    val pendingItems = ArrayList<Any>()
    /**
     * Empty until an operator is picked in the dialog.
     */
    var selectedCode = ""
    lateinit var statusSpinner: Spinner
    /**
     * Maps each status label shown in the spinner to the ID at the same index.
     */
    lateinit var statusMap: HashMap<String, String>
    lateinit var txtselectopr: TextView
    /**
     * Must be non-null when onOperatorSelected runs, because that callback dismisses it with !!.
     */
    var operatorDialog: Dialog? = null
    lateinit var OthermAdapter: ServiceListAdapter
    /**
     * Starts empty in onCreate and is replaced only by a non-empty result from loadOperators.
     */
    lateinit var operatorList :ArrayList<ServiceItem>
    var defaultOperatorCode: String? = "-1"
    var recyclerView: RecyclerView? = null
    var pageName : String = ""
    val database = OperatorDbHelper(AppState.dbVersion, this, "NP${AppState.dbName}")


    override fun onOperatorSelected(sercode: String, sernm: String) {
        // Dismissing first closes the picker before the label is updated.
        operatorDialog!!.dismiss()
        selectedCode = sercode
        txtselectopr.text = sernm
    }

    override fun onBackPressed() {
        // The base call finishes this screen; the report list is then started as a new activity.
        super.onBackPressed()
        val intent = Intent(this@NPUtilitytransactionReport, NPReportList::class.java)
        startActivity(intent)
        overridePendingTransition(2130772020, 2130772023)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        val colorCode = Color.parseColor(AppState.themeColor)
        val actionBar = supportActionBar
        val backgroundDrawable: Drawable = ColorDrawable(colorCode)
        actionBar!!.setBackgroundDrawable(backgroundDrawable)
        val items = ArrayList<String>()
        statusMap = hashMapOf()
        operatorList = ArrayList()

        // Get the page mode
        val intent = intent
        if (intent.hasExtra("pagenm")) {
            pageName = intent.getStringExtra("pagenm")!!
            // The comparison is exact, so any other page name gives mode 1.
            pageMode = if (pageName == resources.getString(R.string.mobilerecharge)) 0 else 1
        }

        // Initialize views
        statusSpinner = findViewById(R.id.spinner3)
        val startDateText = findViewById<TextView>(R.id.fromdate)
        val toDateText = findViewById<TextView>(R.id.todate)
        txtselectopr = findViewById(R.id.txt_oprlist)
        val apply = findViewById<Button>(R.id.button)
        val editText = findViewById<EditText>(R.id.editTextNumber)
        val l1 = findViewById<LinearLayout>(R.id.layoutNo)
        // The number entry box is hidden on this screen while its layoutNo container is made
        // visible.
        l1.visibility = View.VISIBLE
        editText.visibility = View.GONE

        // Set up status spinner
        val statusArray = resources.getStringArray(R.array.np_statusOption)
        val statusID = resources.getStringArray(R.array.np_statusID)
        val statuses = ArrayList(statusArray.toList())
        txtselectopr.setOnClickListener(ClickHandler(this, 9))
        for (i in statusArray.indices) {
            // Labels and IDs are paired by index, so np_statusID needs at least as many entries as
            // np_statusOption; a repeated label keeps only the last ID.
            statusMap[statusArray[i]] = statusID[i]
        }
        val adapter = StringFilterAdapter(this, statuses, 2)
        statusSpinner.adapter = adapter

        // Set up date pickers
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, so 1 is added; for example, a MONTH value of 2 is stored as
        // 3.
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        startYear = currentYear
        startMonth = currentMonth
        startDay = currentDay
        // Day and month are not zero-padded, so day 5 of month 3 gives "5/3/" followed by the
        // year.
        todayText = "$currentDay/$currentMonth/$currentYear"
        startText = "$startDay/$startMonth/$startYear"
        displayDate = "$currentDay/$currentMonth/$currentYear"
        startDateText.text = displayDate
        toDateText.text = displayDate

        // The last argument tells the shared date listener which field it is editing: 0 for the
        // from date and 1 for the to date.
        startDateText.setOnClickListener(UtilityTransactionDateListener(this, startDateText,0))
        toDateText.setOnClickListener(UtilityTransactionDateListener(this, toDateText,1))

            try {
                val list = loadOperators()
                // Reaching this branch means no stored operator has ubServices equal to 1.
                if (list.size <= 0) {
                    showAlert(this, R.drawable.ic_dialog_error, "Operator Not Found,Please try after sometime or Invalid Operator Character")
                    postSoapRequest("<REQTYPE>NPWAGSL</REQTYPE><OU>$pageMode</OU>", "NPWA_GetServiceList", this, ResponseHandler3(this, 28))

                }
            } catch (e: Exception) {
                // Any failure during the operator check is only logged, and onCreate goes on to
                // wire the apply button.
                e.printStackTrace()
            }
        // Set up apply button
        apply.setOnClickListener(ButtonClickListener(this, startDateText, toDateText, editText, 3))
    }

    fun loadOperators(): ArrayList<ServiceItem> {
        var cursor: Cursor? = null
        try {
            // Reads every operator row of any service type; only the ubServices flag filters them
            // below.
            cursor = database.runQuery("Select * From ${database.operatorTableName}")
            val list = ArrayList<ServiceItem>()
            cursor?.let {
                if (it.count > 0) {
                    it.moveToFirst()
                    do {
                        val operatorId = it.getString(it.getColumnIndex(database.serviceIdColumn))
                        val operatorName =it.getString(it.getColumnIndex(database.serviceNameColumn))
                        val serviceCode = it.getString(it.getColumnIndex(database.smsCodeColumn))
                        val operator = ServiceItem().apply {
                            serviceId = operatorId
                            serviceName = operatorName
                            smsCode = serviceCode
                            serviceMode = it.getString(it.getColumnIndex(database.serviceModeColumn))
                            ubServices = it.getInt(it.getColumnIndex(database.ubServicesColumn))
                        }
                        if (operator.ubServices == 1) list.add(operator)
                    } while (it.moveToNext())
                    if (list.size >0){
                        // An empty result leaves operatorList unchanged, so the method returns
                        // whatever list was held before.
                        operatorList = list
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
            // The cursor and the database helper are closed after every call, whether or not the
            // read succeeded.
            database.close()
        }
        return operatorList
    }

    companion object {
        const val DEFAULT_STATUS = 0

        @JvmStatic
        fun  showReport(report: NPUtilitytransactionReport, list: ArrayList<ServiceItem>) {
            // An empty list changes nothing, so any adapter already attached stays in place; for a
            // non-empty list, recyclerView must already be set because it is dereferenced with !!.
            if (list.size > 0) {
                report.OthermAdapter = ServiceListAdapter(report, list, "Report")
                report.recyclerView!!.layoutManager = LinearLayoutManager(report)
                report.recyclerView!!.itemAnimator = DefaultItemAnimator()
                report.recyclerView!!.adapter = report.OthermAdapter
            }
        }
    }
}
