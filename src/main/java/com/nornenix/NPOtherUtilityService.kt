// The services of one type from the other-services list (the balance inquiries): the list kept in the database, its
// search (ResponseHandler3 as the search box's listener), and back to the utility categories.
package com.nornenix

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ServiceListAdapter
import app.dispatch.ResponseHandler3
import callbacks.BackPressListener
import dordalor.callbacks.OperatorDbHelper
import model.ServiceItem
import org.json.JSONArray
import org.json.JSONObject
import state.AppState

class NPOtherUtilityService : MainActivity() {
    val dbHelper = OperatorDbHelper(AppState.dbVersion, this, "NP${AppState.dbName}")
    var serviceType: String = ""
    // The page name that the service rows are made for
    var listener: String = ""
    var serviceList: ArrayList<ServiceItem> = ArrayList()
    var serviceAdapter: ServiceListAdapter? = null
    private val viewCache = mutableMapOf<Int, View>()

    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_other_utility_service)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppState.themeColor)))
        serviceType = intent.getStringExtra("sertype").toString()
        listener = intent.getStringExtra("pagenm").toString()
        serviceList = loadServices()
        showServiceList(serviceList)
        // an empty table is filled as the other utility report fills it: the other services' list (OU 1)
        if (serviceList.isEmpty()) postSoapRequest("<REQTYPE>NPWAGSL</REQTYPE><OU>1</OU>", "NPWA_GetServiceList", this, object : BackPressListener {
            override fun onResponse(response: JSONObject) {
                val rows = if (response.optInt("STCODE", 1) == 0) response.optJSONArray("STMSG") ?: JSONArray() else JSONArray()
                val items = ArrayList<ServiceItem>()
                for (i in 0 until rows.length()) items.add(ServiceItem().apply {
                    val row = rows.getJSONObject(i)
                    serId = row.getString("SERID"); oprId = row.getString("OPRID"); serMode = row.getString("SERMODE"); serName = row.getString("SERNAME")
                    serType = row.getString("SERTYPE"); serCode = row.getString("SERCODE"); remark = row.getString("REM"); ub = row.getInt("UB")
                })
                try {
                    if (items.isNotEmpty()) dbHelper.insertServices(dbHelper.otherServiceListTableName, items)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                serviceList = loadServices()
                showServiceList(serviceList)
                invalidateOptionsMenu()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (serviceList.size > 0) {
            menuInflater.inflate(R.menu.app_search_menu, menu)
            val searchView = menu?.findItem(R.id.bus_search)?.actionView as SearchView?
            searchView?.setOnQueryTextListener(ResponseHandler3(this, 0))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        val intent = Intent(this, NPUtilityCategory::class.java)
        intent.putExtra("sertype", serviceType)
        intent.putExtra("pagenm", listener)
        startActivity(intent)
        overridePendingTransition(2130772020, 2130772023)
        super.onBackPressed()
    }

    // The other services of this screen's type, as the services list answer stored them
    fun loadServices(): ArrayList<ServiceItem> {
        val list = ArrayList<ServiceItem>()
        val cursor = dbHelper.readableDatabase.rawQuery(
            "Select * From " + dbHelper.otherServiceListTableName + " Where " + dbHelper.serviceTypeColumn + "=?",
            arrayOf(serviceType)
        )
        try {
            if (cursor.moveToFirst()) {
                do {
                    val item = ServiceItem()
                    item.serviceId = cursor.getString(cursor.getColumnIndex(dbHelper.serviceIdColumn))
                    item.serviceName = cursor.getString(cursor.getColumnIndex(dbHelper.serviceNameColumn))
                    item.serviceCode = cursor.getString(cursor.getColumnIndex(dbHelper.smsCodeColumn))
                    item.serviceMode = cursor.getString(cursor.getColumnIndex(dbHelper.serviceModeColumn))
                    item.ubService = cursor.getInt(cursor.getColumnIndex(dbHelper.ubServicesColumn))
                    list.add(item)
                } while (cursor.moveToNext())
            }
        } finally {
            cursor.close()
            dbHelper.close()
        }
        return list
    }

    fun showServiceList(list: ArrayList<ServiceItem>) {
        val noResult = findCachedViewById(R.id.noresultlbl) as TextView
        if (list.size > 0) {
            noResult.visibility = View.GONE
            serviceAdapter = ServiceListAdapter(this, list, listener)
            val recycler = findCachedViewById(R.id.operator_list) as RecyclerView
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.itemAnimator = DefaultItemAnimator()
            recycler.adapter = serviceAdapter
        } else {
            noResult.visibility = View.VISIBLE
        }
    }
}
