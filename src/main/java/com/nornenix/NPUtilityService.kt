/*
 * Shows the utility services of one service type in a searchable list, taking the type and page
 * name from the launching Intent. onCreate first reads matching services from the local operator
 * database through loadServices. If any are found it draws them with showServices; if none are, it
 * asks the server for the service list, with response code 28. Back navigation either closes an
 * active server session or returns to NPUtilityCategory with the same extras. finishWithResult
 * returns latitudeText and the session service type to the caller.
 */
package com.nornenix

import app.dispatch.ResponseHandler3
import app.net.ResponseHandler
import dordalor.callbacks.OperatorDbHelper
import model.ServiceItem
import app.adapter.ServiceListAdapter
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import state.AppState

import android.Manifest
import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NPUtilityService : MainActivity(){

    /**
     * Set only in onCreate, and only when the database already holds services of this type;
     * onCreateOptionsMenu uses it to decide whether to add search.
     */
    var serviceList: ArrayList<ServiceItem>? = null
    /**
     * Assigned only by showServices for a non-empty list, so reading it earlier throws; the search
     * listener is registered only after that assignment has happened.
     */
    lateinit var OthermAdapter: ServiceListAdapter
    /**
     * Holds views found by findCachedView, keyed by view id; it is never cleared.
     */
    val viewCache = mutableMapOf<Int, View>()
    var serviceType : String = ""
    var pageName : String = ""
    /**
     * Built during construction, before onCreate, using the shared schema version and a file name
     * made by prefixing "NP" to AppState.dbName.
     */
    val database = OperatorDbHelper(AppState.dbVersion, this, "NP${AppState.dbName}")

    companion object {
        @JvmStatic
        fun finishWithResult(service: NPUtilityService) {
            // The caller receives "msg" with latitudeText and "Sertype" with the current session
            // service type.
            val resultIntent = Intent().apply {
                putExtra("msg", service.latitudeText )
                putExtra("Sertype", AppState.sessionServiceType )
            }
            service.setResult(Activity.RESULT_OK, resultIntent)
            // Goes through the base back handling on purpose, so the session-close branch of this
            // class's onBackPressed is not run again.
            service.superOnBackPressed()
        }
    }

    private fun superOnBackPressed() {
        super.onBackPressed()
    }


    override fun onBackPressed() {
        // A session counts as open only when the flag is set and a non-empty service type is
        // recorded; only then is the close request sent instead of navigating.
        if (AppState.sessionActive && AppState.sessionServiceType != ""){
            val sbpHeader = "<REQTYPE>NPWASC</REQTYPE>"
            // This branch neither navigates nor finishes here; what happens next is left to the
            // response handler created with code 27.
            postSoapRequest(sbpHeader, "NPWA_SessionClose", this, ResponseHandler3(this, 27))
        }else{
            val intent = Intent(this@NPUtilityService, NPUtilityCategory::class.java)
            // Passes the same type and page name back so the category screen can rebuild its
            // previous state.
            intent.putExtra("sertype",serviceType)
            intent.putExtra("pagenm",pageName)
            startActivity(intent)
            overridePendingTransition(2130772020, 2130772023)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_utility)
        val colorCode = Color.parseColor(AppState.themeColor)
        val actionBar = supportActionBar
        val backgroundDrawable: Drawable = ColorDrawable(colorCode)
        actionBar!!.setBackgroundDrawable(backgroundDrawable)
        val intent = intent
        // A missing extra makes getStringExtra return null, and null.toString() yields the text
        // "null", which is then used as the query value.
        serviceType = intent.getStringExtra("sertype").toString()
        pageName = intent.getStringExtra("pagenm").toString()
        // Check for Permission
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionsGranted = permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        if (!permissionsGranted) {
            // Request code 1; the service list keeps loading at once without waiting for the
            // user's answer.
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
        val progressBar = findViewById<View>(R.id.progressBar) as ImageView
        progressBar.visibility = View.VISIBLE
        // Both this test and the assignment below run a separate database query.
        if (loadServices(serviceType).isNotEmpty()) {
            serviceList = loadServices(serviceType)
            showServices(serviceList!!)
        } else {
            // OU is always 0 on this screen, whatever the service type.
            val sbpHeader = "<REQTYPE>NPWAGSL</REQTYPE><OU>0</OU>"
            postSoapRequest(sbpHeader, "NPWA_GetServiceList", this,  ResponseHandler(this, 28))
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The search menu is added only when serviceList is non-null and non-empty; otherwise only
        // the superclass result is returned.
        serviceList?.let { serviceList ->
            if (serviceList.size > 0) {
                menuInflater.inflate(R.menu.app_search_menu, menu)
                val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
                val searchView = menu?.findItem(R.id.bus_search)?.actionView as SearchView
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(s: String): Boolean {
                        return false
                    }
                    override fun onQueryTextChange(s: String): Boolean {
                        // Filters the adapter on every keystroke; returning false leaves the
                        // SearchView's default handling in place.
                        OthermAdapter.filter?.filter(s)
                        return false
                    }
                })
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    fun findCachedView(viewId: Int): View? {
        // A found view is cached on first lookup, and later calls skip findViewById; a null result
        // is not cached, so a missing id is searched again on each call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    fun loadServices(servicetype: String): ArrayList<ServiceItem> {
        // Selects rows whose service-type column equals the given value; a null cursor leads to an
        // empty list.
        val cursor: Cursor? = database.queryByColumn(database.operatorTableName, database.serviceTypeColumn, servicetype)
        val list = ArrayList<ServiceItem>()
        // use closes the cursor even if reading a column throws.
        cursor?.use {
            if (it.count > 0) {
                it.moveToFirst()
                do {
                    val operatorId = it.getString(it.getColumnIndex(database.serviceIdColumn))
                    val operatorName = it.getString(it.getColumnIndex(database.serviceNameColumn))
                    val serviceCode = it.getString(it.getColumnIndex(database.smsCodeColumn))
                    val service = ServiceItem().apply {
                        serviceId = operatorId
                        serviceName = operatorName
                        smsCode = serviceCode
                        serviceMode = it.getString(it.getColumnIndex(database.serviceModeColumn))
                        ubServices = it.getInt(it.getColumnIndex(database.ubServicesColumn))
                    }
                    // Only rows with ubServices equal to 1 are kept; for example, rows flagged 1,
                    // 0, 1 give a list of two items.
                    if (service.ubServices == 1) list.add(service)
                } while (it.moveToNext())
            }
        }
        return list
    }

    fun showServices(list: ArrayList<ServiceItem>) {
        // An empty list shows the textView69 view in place of the RecyclerView; a non-empty one
        // hides it and attaches a new adapter built with pageName.
        if (list.size> 0) {
            (findCachedView(R.id.textView69) as TextView).visibility = View.GONE
            OthermAdapter = ServiceListAdapter(this, list, pageName)
            (findCachedView(R.id.operator_recycler) as RecyclerView).layoutManager = LinearLayoutManager(this)
            (findCachedView(R.id.operator_recycler) as RecyclerView).itemAnimator = DefaultItemAnimator()
            (findCachedView(R.id.operator_recycler) as RecyclerView).adapter = OthermAdapter
        } else {
            (findCachedView(R.id.textView69) as TextView).visibility = View.VISIBLE
        }
    }

}
