/*
 * Shows the report menu, limited to the entries the user's rights allow. onCreate builds an
 * IconItem for each of eight fixed keys, taking its title from menuTitles and its icon from the
 * local icons array at the same position. It keeps only the keys found in AppState.getNPRights,
 * moves those to the front in their original order and shows them in a one-column grid through
 * MultiTypeAdapter. menuKeys, menuTitles and icons are parallel arrays, so they must stay the same
 * length and order. Pressing back either closes the session over SOAP or returns to NPHomePage.
 */
package com.nornenix

import models.IconItem
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hotel.rooms.MultiTypeAdapter
import app.net.ResponseHandler
import config.AppState

class NPReportList : MainActivity(){
   var menuItems = ArrayList<IconItem>()
    var utilityReportTitle: String = ""
    var otherUtilityReportTitle: String = ""
    var walletReportTitle: String = ""
    var creditIpPayReportTitle: String = ""
    var aepsReportTitle: String = ""
    var settlementReportTitle: String = ""
    var aadharPayReportTitle: String = ""
    var menuMap: HashMap<String, IconItem?> = HashMap<String, IconItem?>()
    var currentItem: IconItem? = null
    lateinit var drawableFetch: IntArray
    /**
     * When logged in with a non-empty session id, this only posts NPWA_SessionClose with handler
     * code 24 and neither navigates nor finishes. Otherwise it opens NPHomePage and finishes.
     */
    override fun onBackPressed() {

        if (AppState.isLoggedIn && AppState.sessionId!="") {
            Log.e("TAG", "onBackPressed: LOGOUT")
            val str16 = "<REQTYPE>NPWASC</REQTYPE>"
            val method = "NPWA_SessionClose"
            postSoapRequest(str16,method,this, ResponseHandler(this,24))


        } else {

                startActivity(Intent(this@NPReportList, NPHomePage::class.java))
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                finish()

        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_reportlist)
        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))

        val actionBar = supportActionBar
        actionBar!!.setBackgroundDrawable(colorDrawable)
        menuMap = HashMap<String, IconItem?>()
        val titles = menuTitles

        // The fixed bound 7 covers the eight entries of each parallel array, so adding a menu
        // entry means extending all three arrays and every loop bound.
        for (i in 0..7) {
            val item = IconItem()
            currentItem = item
            item.title = titles[i]
            val icons = intArrayOf(
                R.drawable.ic_doth,
                R.drawable.ic_ask,
                R.drawable.ic_usage,
                R.drawable.ic_askme,
                R.drawable.ic_role,
                R.drawable.ic_ap_chanage,
                R.drawable.ic_role_change,
                R.drawable.ic_askme_group,
            )

            item.iconRes = icons[i]
            val keys = menuKeys
            val key = keys[i]
            menuMap.put(key, item)
        }

        // The getter builds a new array on each access, so writing allowed titles into the front
        // of titles1 leaves titles untouched.
        val titles1 = menuTitles
        // A new IntArray is filled with zeros, so any slot after the last allowed entry stays 0
        // and marks the end of the list.
        drawableFetch = IntArray(8)
        Log.e("SET_FUNCTION_MENU-->", "setFunctions: " + AppState.getNPRights())
        var index = 0

        // Only menu entries whose key is among the user's rights are shown
        for (i in 0..7) {
            val rights = listOf(*AppState.getNPRights())
            val keys2 = menuKeys
            if (rights.contains(keys2[i])) {
                val item2 = menuMap[menuKeys[i]]
                titles1[index] = item2!!.title!!
                drawableFetch[index] = item2.iconRes
                // Compacts the allowed entries to the front. For example, if only the keys at
                // positions 1 and 4 are in the rights, slots 0 and 1 get those titles and icons
                // and index ends at 2.
                ++index
            }
        }
        menuItems = ArrayList<IconItem>()

        for (i in 0..7) {
            // This relies on drawable resource ids never being 0. Slots past the allowed entries
            // still hold the old titles in titles1, but their zero icon skips them.
            if (drawableFetch[i] != 0) {
                val item3: IconItem? = IconItem()
                serviceConfig = item3
                item3!!.title =titles1[i]
                item3.iconRes = drawableFetch[i]
                menuItems.add(item3)
            }
        }

        for (item2 in menuItems) {
            Log.e("MENU_LIST-->", item2.title + " ")
        }
        Log.e("MENU_LIST-->", menuItems!!.size.toString() + " ")
        val adapter = MultiTypeAdapter(this, menuItems)

        // A span count of 1 lays the grid out as a single column.
        findViewById<RecyclerView>(R.id.rep_reclyvw).setLayoutManager(GridLayoutManager(this, 1))
        findViewById<RecyclerView>(R.id.rep_reclyvw).setItemAnimator(DefaultItemAnimator())
        findViewById<RecyclerView>(R.id.rep_reclyvw).setAdapter(adapter!!)

    }


    /**
     * Returns a new array on each access. Position i pairs with menuTitles[i] and icons[i], and
     * these strings are compared against the entries of AppState.getNPRights.
     */
    val menuKeys: Array<String>
        get() {
            val array911="911"
            val key911: String=array911
            val array917="917"
            val key917: String=array917
            val array912="912"
            val key912: String=array912
            val array920="920"
            val key920: String=array920

            val array913="913"
            val key913: String=array913
            val array918="918"
            val key918: String=array918
            val array919="919"
            val key919: String=array919
            val array921="921"
            val key921: String=array921
            return arrayOf<String>(key911,key917,key912,key920,key913,key918,key919,key921)
        }

    /**
     * Each access reloads every title from resources and also stores the first seven in the title
     * fields, then returns all eight in key order.
     */
    val menuTitles: Array<String>
        get() {

            utilityReportTitle = this.resources.getString(R.string.utilityreport)
            otherUtilityReportTitle = this.resources.getString(R.string.otherutilityreport)
            walletReportTitle = this.resources.getString(R.string.walletreport)
            creditIpPayReportTitle = this.resources.getString(R.string.np_creditippayrpt)
            aepsReportTitle = this.resources.getString(R.string.aepsreport)
            settlementReportTitle = this.resources.getString(R.string.np_settlemntrpt)
            aadharPayReportTitle = this.resources.getString(R.string.np_aadharpayrpt)
            val paytmUpiReportTitle = this.resources.getString(R.string.np_paytmupirpt)

            return arrayOf<String>(
                utilityReportTitle,
                otherUtilityReportTitle,
                walletReportTitle,
                creditIpPayReportTitle,
                aepsReportTitle,
                settlementReportTitle,
                aadharPayReportTitle,
                paytmUpiReportTitle
            )
        }
}
