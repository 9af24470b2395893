/*
 * Lists operators for one service type that the calling intent selects. onCreate reads the prefix,
 * service type and page name extras. It first tries the local operator table through
 * getServicesByType. If that finds no rows, it asks the server with a GSL request, whose reply
 * goes to ResponseHandler2 code 27. showServices puts a list into a one-column grid or shows the
 * no-record text. The services field is shared by the options menu, which adds a search view only
 * when that list is not empty at menu creation.
 */
package com.seltafen

import android.Manifest
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import bindings.OperatorListBinding
import dordalor.callbacks.ResponseHandler2
import app.clicks.ClickHandler
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.text.StringSanitizer
import app.listeners.OperatorSearchListener
import model.DTHRegion
import permissions.PermissionHelper
import app.config.AppConfig
import app.aeps.ui.OperatorAdapter
import app.booking.ModeTextWatcher
import java.util.ArrayList

class OperatorListPage : RechargeActivity() {

    var searchField: EditText? = null
    @get:JvmName("viewHolder") @set:JvmName("viewHolder")
    lateinit var binding: OperatorListBinding
    var tableName: String = ""
    /**
     * Created during field initialisation with this activity as context, before onCreate has run.
     */
    val dbHelper3 = AppDatabaseHelper(this, AppConfig.dbName)
    var prefix: String = ""
    var pageName: String = ""
    var services: ArrayList<DTHRegion> = ArrayList()
    lateinit var OthermAdapter: OperatorAdapter
    var serviceType: String = ""

    companion object { const val INITIAL_INDEX = 0 }

    fun getBinding(): OperatorListBinding = binding

    /**
     * Reads every row of the table named by tableName whose service type column equals
     * servicetype. It passes each text column through StringSanitizer and copies them into a
     * DTHRegion, reading ubServices as an int. tableName must be set first, as onCreate does, or
     * the query runs against an empty table name.
     */
    fun getServicesByType(servicetype: String): ArrayList<DTHRegion> {
        val tableName = tableName
        val db = dbHelper3
        val cursor: Cursor? = db.queryByColumn(tableName, db.serviceTypeColumn, servicetype)
        val services = ArrayList<DTHRegion>()

        // An empty or null cursor skips the loop, so the method returns an empty list and
        // this.services keeps its previous value.
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val serviceId = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.serviceIdColumn)))
                val serviceName = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.serviceNameColumn)))
                val smsCode = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.smsCodeColumn)))
                val serviceType = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.serviceTypeColumn)))
                val operatorId = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.operatorIdColumn)))
                val serviceMode = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.serviceModeColumn)))
                val remarks = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.opeRemarksColumn)))
                val plansLink = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.plansLinkColumn)))
                val opeCuCare = StringSanitizer.sanitize(cursor.getString(cursor.getColumnIndex(db.opeCuCareColumn)))
                val region = DTHRegion()
                region.serviceId = serviceId
                region.serviceName = serviceName
                region.smsCode = smsCode
                region.serviceMode = serviceMode
                region.ubServices = cursor.getInt(cursor.getColumnIndex(db.ubServicesColumn))
                region.serviceType = serviceType
                region.operatorId = operatorId
                region.remarks = remarks
                region.plansLink = plansLink
                region.opeCuCare = opeCuCare
                services.add(region)
            } while (cursor.moveToNext())
            // The field is replaced only when rows were found, while the return value is always
            // the freshly built list.
            this.services = services
        }
        // The cursor is closed on both paths, after the rows have been copied out.
        cursor?.close()

        return services
    }

    override fun onBackPressed() {
        val intent = Intent(this@OperatorListPage, HomeActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.putExtra("backpage", "home")
            startActivity(it)
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_right)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = layoutInflater.inflate(R.layout.operator_list, null, false)
        binding = OperatorListBinding.bind(inflated)

        setUpWithView(getBinding().root)
        val pageTitle = resources.getString(R.string.str_operators)
        showTitleWithHome(pageTitle)
        ivSettings = findViewById<View>(R.id.settings_icon) as ImageView
        ivSettings.setOnClickListener(ClickHandler(this, 20))

        val intent = intent
        // toString on a missing extra gives the text "null", so a missing prefix hides no search
        // field and a missing page name is shown as "null".
        prefix = intent.getStringExtra("prefix").toString()
        serviceType = intent.getStringExtra("sertype").toString()
        pageName = intent.getStringExtra("pagenm").toString()
        showTitle(pageName)

        searchField = findViewById(R.id.search_app)
        val window = window
        // Keeps the soft keyboard hidden when the screen opens, even though a search field may be
        // visible.
        val softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        window!!.setSoftInputMode(softInputMode)

        // Asks for both storage permissions with request code 1 if either is missing. This screen
        // does not handle the result.
        val dd: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (!RechargeActivity.hasPermissions(this, dd)) {
            PermissionHelper.requestPermissions(this, dd, 1)
        }
        // The prefixes "pr", "d" and "po" hide the inline search field; any other prefix leaves it
        // visible.
        if (prefix == "pr") searchField!!.visibility = View.GONE
        if (prefix == "d") searchField!!.visibility = View.GONE
        if (prefix == "po") searchField!!.visibility = View.GONE

        // Must run before getServicesByType below, which reads this field.
        tableName = dbHelper3.operatorListTable

        // When local rows exist, the table is queried a second time and that second list is shown.
        // Otherwise the list is fetched from the server.
        if (getServicesByType(serviceType).size > 0) {
            services = getServicesByType(serviceType)
            showServices(services)
        } else {
            sendSoapRequestWithMethod(this@OperatorListPage, "<REQTYPE>GSL</REQTYPE>", "GetServiceList", "service.asmx", ResponseHandler2(this@OperatorListPage, 27))
        }

        // The inline field is watched by ModeTextWatcher with code 6. The action-bar search view
        // uses OperatorSearchListener instead.
        searchField?.addTextChangedListener(ModeTextWatcher(this, 6))
    }

    /**
     * The search item is inflated only when services already holds entries at the moment the menu
     * is built.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (services.size > 0) {
            val inflater: MenuInflater = menuInflater
            inflater.inflate(R.menu.action_bar_layout, menu)
            val searchItem = menu?.findItem(R.id.menu_search)
            val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val searchView = searchItem?.actionView as SearchView
            // Reaches the EditText inside the AppCompat SearchView so that its hint and colours
            // can be set.
            val txtSearch: EditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text)
            txtSearch.hint = "Search Service"
            txtSearch.setTextColor(resources.getColor(R.color.Black))
            txtSearch.setHintTextColor(resources.getColor(R.color.Black))
            val queryListener = OperatorSearchListener(this)
            searchView.setOnQueryTextListener(queryListener)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A null argument throws on the !! check. An empty list shows the no-record text and leaves
     * any earlier adapter in place.
     */
    fun showServices(listServices: ArrayList<DTHRegion>?) {
        if (listServices!!.isNotEmpty()) {
            getBinding().noRecordText.visibility = View.GONE
            OthermAdapter = OperatorAdapter(this@OperatorListPage, listServices, pageName, prefix)
            getBinding().operatorRecycler.layoutManager = GridLayoutManager(this@OperatorListPage, 1)
            getBinding().operatorRecycler.itemAnimator = DefaultItemAnimator()
            getBinding().operatorRecycler.adapter = OthermAdapter
        } else {
            getBinding().noRecordText.visibility = View.VISIBLE
        }
    }
}
