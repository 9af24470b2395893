/*
 * Shows a list of service types, read from a local SQLite table when it has rows and otherwise
 * requested from the server with a SOAP call. onCreate uses the "pagenm" and "otherpagenm" extras
 * to pick the table and the response handler, then either loads rows through
 * loadServiceTypesFromDb or posts the request. Both the cached path and parseServiceTypeResponse
 * end in showServiceTypes, which either forwards to NPUtilityService with a fixed "sertype" chosen
 * by AppState.userType or fills the recycler view. parseServiceTypeResponse also rewrites the
 * table named by tableName, so tableName must be set before a reply is handled.
 */
package com.nornenix

import app.adapters2.HomeItemAdapter
import app.net.ResponseHandler
import dordalor.callbacks.ApiCallbackClose
import dordalor.callbacks.OperatorDbHelper
import dordalor.callbacks.UtilityCategorySearchListener
import model.ServiceItem
import config.AppState

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class NPUtilityCategory : MainActivity() {
    /**
     * Untyped shortcut to findCachedViewById, so it shares the same cache and returns null for ids
     * that are not in the layout.
     */
    fun findCachedView(viewId: Int): View? = findCachedViewById<View>(viewId)

    /**
     * Assigned only in the list branch of showServiceTypes; reading it before that branch runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var OthermAdapter: HomeItemAdapter
    /**
     * Maps a view id to the view found for it, so each id is looked up with findViewById at most
     * once after it is found.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Replaced either by the rows read from the table or by the list parsed from the server reply.
     */
    var serviceTypes = ArrayList<ServiceItem>()
    var pageName: String = ""
    var otherPageName: String = ""
    /**
     * Empty until onCreate chooses a table; loadServiceTypesFromDb reads from it and
     * parseServiceTypeResponse clears and refills it.
     */
    var tableName: String = ""
    /**
     * Taken from the "isFinish" extra and true when that extra is absent.
     */
    var finishOnExit = true;

    /**
     * Built when the activity object is created, before onCreate, with the activity as context;
     * the database name is "NP" followed by AppState.dbNameSuffix.
     */
    val dbHelper =
        OperatorDbHelper(
            AppState.dbVersion,
            this@NPUtilityCategory,
            "NP" + AppState.dbNameSuffix
        )

    /**
     * Has two exits: a logged-in user with a user type set triggers a session-close request
     * handled by ApiCallbackClose with 0, and any other user goes back to NPHomePage.
     */
    override fun onBackPressed() {
        if (AppState.isLoggedIn && AppState.userType != "") {
            Log.e("TAG", "onBackPressed: LOGOUT")
            // Close the server session before leaving
            postSoapRequest(
                "<REQTYPE>NPWASC</REQTYPE>",
                "NPWA_SessionClose",
                this@NPUtilityCategory,
                ApiCallbackClose(this@NPUtilityCategory,0)
            )
        } else {
            // Finishing after starting NPHomePage removes this screen from the back stack, so back
            // from the home page does not return here.
            val intent = Intent(this@NPUtilityCategory, NPHomePage::class.java)
            startActivity(intent)
            overridePendingTransition(2130772020, R.anim.slide_down)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_type)
        val drawable: Drawable =
            ColorDrawable(Color.parseColor(AppState.headerColor))  /// Set the color
        supportActionBar!!.setBackgroundDrawable(drawable)

        var bundle: Intent = getIntent()
        // The "pagenm" extra is required; the !! throws a NullPointerException if the starting
        // intent lacks it.
        pageName = bundle.getStringExtra("pagenm")!!
        finishOnExit = bundle.getBooleanExtra("isFinish", true)
        if (bundle.hasExtra("otherpagenm"))
            // Optional; when the extra is absent, otherPageName stays empty and cannot match the
            // title checks below.
            otherPageName = bundle.getStringExtra("otherpagenm")!!
        // Use the cached service types if present, otherwise fetch them
        if (pageName == resources.getString(R.string.bbps_screen_title)) {
            // A pageName equal to the bbps screen title selects the other service type table, and
            // a server reply on this path goes to UtilityCategorySearchListener.
            tableName = dbHelper.otherServiceTypeTableName
            if(loadServiceTypesFromDb().size>0){
                serviceTypes = loadServiceTypesFromDb()
                showServiceTypes(serviceTypes)
            } else {
                postSoapRequest("<REQTYPE>NPWAGSTL</REQTYPE><OU>1</OU>",
                    "NPWA_GetServiceTypeList", this@NPUtilityCategory,
                    UtilityCategorySearchListener(
                            this@NPUtilityCategory
                    ))
            }
        }
        // The same table is chosen when the title arrives as the other page name, but here the
        // reply goes to ResponseHandler with 27.
        if (otherPageName == resources.getString(R.string.bbps_screen_title)) {
            tableName = dbHelper.otherServiceTypeTableName
            if(loadServiceTypesFromDb().size>0){
                serviceTypes = loadServiceTypesFromDb()
                showServiceTypes(serviceTypes)
            } else {
                postSoapRequest(
                    "<REQTYPE>NPWAGSTL</REQTYPE><OU>1</OU>",
                    "NPWA_GetServiceTypeList",
                    this@NPUtilityCategory,
                    ResponseHandler(this@NPUtilityCategory, 27)
                )
            }
        }

        // When neither name matches the title, the default service type table is used and the
        // request omits the <OU>1</OU> element.
        if (pageName != resources.getString(R.string.bbps_screen_title) && otherPageName != resources.getString(R.string.bbps_screen_title)) {
            if (tableName == "") {
                tableName = dbHelper.serviceTypeTableName
            }
            if (loadServiceTypesFromDb().size > 0) {
                serviceTypes = loadServiceTypesFromDb()
                showServiceTypes(serviceTypes)
            } else {
                // The reply on this path goes to ApiCallbackClose with 1, unlike the 0 passed when
                // the session is closed on back press.
                postSoapRequest(
                    "<REQTYPE>NPWAGSTL</REQTYPE>",
                    "NPWA_GetServiceTypeList",
                    this@NPUtilityCategory,
                    ApiCallbackClose(this@NPUtilityCategory,1)
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.custom_actionbar_menu, menu)
        val searchItemmanage = menu?.findItem(R.id.custom_searchview_menu)
        // The cast throws if the menu has no custom_searchview_menu item or if its action view is
        // not a SearchView.
        val searchViewyyy = searchItemmanage?.actionView as SearchView

        // Query text typed in the action bar search box is passed to a
        // UtilityCategorySearchListener bound to this activity.
        searchViewyyy.setOnQueryTextListener(
            UtilityCategorySearchListener(
                this@NPUtilityCategory
            )
        )
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The return inside getOrPut leaves the whole function when findViewById gives null, so
     * missing ids are never cached and are looked up again on the next call. A cached view is cast
     * to T without a check, so asking for the wrong type fails only where the result is used.
     */
    fun <T : View> findCachedViewById(id: Int): T? {
        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as T
    }

/**
 * Range is suppressed because getColumnIndex may return -1 when the column is missing.
 */
@SuppressLint("Range")
fun loadServiceTypesFromDb(): ArrayList<ServiceItem> {
    // Runs "select * from <table>" and maps the id and name columns named by dbHelper into
    // ServiceItem objects. An SQLiteException leaves the cursor null, so the result is an empty
    // list, which onCreate treats as "fetch from the server".
    var tablename = tableName
    var data: Cursor? = null
    try {
        var db = dbHelper.readableDatabase
        // Shares the opened readable database with the helper through its db field.
        dbHelper.db = db
        data = db.rawQuery("select * from " + tablename + " ", null)
    } catch (eee: SQLiteException) {
        eee.printStackTrace()
    }
    var serviceList = ArrayList<ServiceItem>()
    // The count check keeps moveToFirst and the do-while from reading an empty cursor; for
    // example, a table with 3 rows yields a 3-item list in row order.
    if (data != null && data.getCount() > 0) {
        data.moveToFirst()
        do {
             var serviceId = data.getString(data.getColumnIndex(dbHelper.serviceTypeIdColumn))
             var serviceName = data.getString(data.getColumnIndex(dbHelper.serviceTypeNameColumn))

            val item = ServiceItem()
            item.serviceTypeId = serviceId
            item.serviceTypeName = serviceName
            serviceList.add(item)
        } while (data.moveToNext())
    }
    // The cursor is closed whether or not any rows were read.
    data?.close()
    return serviceList
}

    /**
     * Does nothing for an empty list. Otherwise it hides the reward points text, then either
     * forwards to NPUtilityService or shows the list. For example, a userType equal to the dth
     * text string starts NPUtilityService with sertype "13".
     */
    fun showServiceTypes(serviceTypes: ArrayList<ServiceItem>) {
        if (serviceTypes.isNotEmpty()) {
            // The !! requires txvRewPoints to exist in activity_service_type.
            findCachedViewById<TextView>(
                R.id.txvRewPoints
            )!!.visibility = View.GONE

            // Some user types go straight to a fixed service type
            if (AppState.userType == resources.getString(R.string.utility_json_bill_payment_text)) {
                // Every forwarding branch passes its fixed sertype and the current pageName, then
                // finishes so back from NPUtilityService does not reopen this screen.
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "15")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            } else if (AppState.userType == resources.getString(R.string.utility_json_bill_collection_text)) {
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "16")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            } else if (AppState.userType == resources.getString(R.string.utility_json_dth_text)) {
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "13")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            } else if (AppState.userType == resources.getString(R.string.utility_json_dth_active_text)) {
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "19")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            } else if (AppState.userType == resources.getString(R.string.utility_json_utility_text)) {
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "18")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            } else if (AppState.userType == resources.getString(R.string.utility_json_lic_collection_text)) {
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "49")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            } else if (AppState.userType == resources.getString(R.string.utility_json_recharge_text)) {
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "12")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            } else if (AppState.userType == resources.getString(R.string.utility_json_bbps_text)) {
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "37")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            } else if (AppState.userType == resources.getString(R.string.utility_json_gas_insurance_text)) {
                var intent = Intent(this@NPUtilityCategory, NPUtilityService::class.java)
                intent.putExtra("sertype", "39")
                intent.putExtra("pagenm", pageName)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up2)
                finish()
                return
            }
            else {
                // Only user types that match none of the strings above reach the list; the cache
                // returns the same RecyclerView instance for all three setup calls.
                OthermAdapter = HomeItemAdapter(this@NPUtilityCategory, serviceTypes, pageName)
                findCachedViewById<RecyclerView>(
                    R.id.u_category_recycler_view
                )!!.setLayoutManager(LinearLayoutManager(this@NPUtilityCategory))
                findCachedViewById<RecyclerView>(
                    R.id.u_category_recycler_view
                )!!.setItemAnimator(DefaultItemAnimator())
                findCachedViewById<RecyclerView>(
                    R.id.u_category_recycler_view
                )!!.setAdapter(OthermAdapter)
                return
            }
        }
    }

    companion object {
        /**
         * An STCODE of 0 means STMSG holds service types; any other code shows STMSG as an error
         * alert and leaves the list and the table unchanged.
         */
        fun parseServiceTypeResponse(
            obj: NPUtilityCategory,
            jObj: JSONObject
        ) {
            var arrayListServiceType: ArrayList<ServiceItem> = ArrayList<ServiceItem>()
            try {
                if (jObj.getInt("STCODE") == 0) {
                    // STMSG is either a list of service types or a single one
                    if (jObj.get("STMSG") is JSONArray) {
                        val NPWAGSTLRArray: JSONArray = jObj.getJSONArray("STMSG")
                        val len = NPWAGSTLRArray.length()
                        for (i in 0 until len) {
                            val NPWAGSTLRobj: JSONObject = NPWAGSTLRArray.getJSONObject(i)
                            val item = ServiceItem()
                            // getString throws JSONException when SERTYPEID or SERTYPENAME is
                            // missing, and the catch below then drops the whole reply, so nothing
                            // is shown or stored.
                            item.serviceTypeId = NPWAGSTLRobj.getString("SERTYPEID")
                            item.serviceTypeName = NPWAGSTLRobj.getString("SERTYPENAME")
                            arrayListServiceType.add(item)
                        }
                    } else {
                        // A single object such as {"SERTYPEID":..., "SERTYPENAME":...} yields a
                        // one-item list.
                        val NPWAGSTLRobj: JSONObject = jObj.getJSONObject("STMSG")
                        val item = ServiceItem()
                        item.serviceTypeId = NPWAGSTLRobj.getString("SERTYPEID")
                        item.serviceTypeName = NPWAGSTLRobj.getString("SERTYPENAME")
                        arrayListServiceType.add(item)
                    }

                    // The list is shown before it is stored, so a forwarding user type still
                    // leaves the table refreshed for the next visit.
                    if (arrayListServiceType.size > 0) {
                        obj.serviceTypes = arrayListServiceType
                        obj.showServiceTypes(arrayListServiceType)

                        // Replace the cached table contents with the fetched list
                        val helper = obj.dbHelper
                        // Clearing before the insert keeps rows from an earlier fetch from being
                        // doubled with the new ones.
                        var clearTable = helper.clearTable(obj.tableName)
                        var insertServiceTypeStatus = helper.insertServiceTypes(obj.tableName,arrayListServiceType)
                    }
                } else obj.showAlert(obj, R.drawable.ic_dialog_error, jObj.getString("STMSG"))
            } catch (e: java.lang.Exception) {
                // Any exception, JSON or database, is only printed, so the user gets no message.
                e.printStackTrace()
            }
        }
    }
}
