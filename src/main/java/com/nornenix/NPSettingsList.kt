/*
 * Settings screen that shows a one-column grid with a single refresh entry. Leaving it either
 * sends a session-close SOAP request or goes straight to the home page, depending on login state
 * and service type. finishWithResult sets an OK result that carries "msg" and "Sertype" and then
 * runs the inherited back handling through callSuperBackPressed.
 */
package com.nornenix

import app.dispatch.ResponseHandler3
import models.IconItem
import app.hotel.rooms.MultiTypeAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import state.AppState

class NPSettingsList : MainActivity() {


    var menuItems: ArrayList<IconItem>? = null
    override fun onBackPressed() {
        // When the user is logged in with a non-empty service type, back sends the session-close
        // request handled by ResponseHandler3 code 26 and does not leave the screen here.
        if(AppState.isLoggedIn && !AppState.serType.equals(""))
        {
            postSoapRequest("<REQTYPE>NPWASC</REQTYPE>", "NPWA_SessionClose", this, ResponseHandler3(this, 26))
        }
        else
        {
        // Otherwise the home page is started before the inherited back handling runs.
        val intent = Intent(this, NPHomePage::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            super.onBackPressed()
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_list)

        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        supportActionBar!!.setBackgroundDrawable(colorDrawable)


        // The list holds only the refresh entry, built from the nprefresh string and refresh_icon.
        menuItems = ArrayList()
        serviceConfig = IconItem()
        serviceConfig!!.title = getString(R.string.nprefresh)
        serviceConfig!!.icon= R.drawable.refresh_icon
        menuItems!!.add(serviceConfig!!)

        // A span count of 1 makes the grid a single column.
        val adapter = menuItems?.let { MultiTypeAdapter(this, it) }
        (findCachedView(R.id.handlers) as RecyclerView).layoutManager = GridLayoutManager(this@NPSettingsList, 1)
        (findCachedView(R.id.handlers) as RecyclerView).itemAnimator = DefaultItemAnimator()
        (findCachedView(R.id.handlers) as RecyclerView).adapter = adapter
    }

    // Runs the inherited back handling without repeating the session-close request
    private fun callSuperBackPressed() {
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun finishWithResult(list: NPSettingsList) {
            // The result is set before the inherited back handling runs, so the caller receives
            // RESULT_OK with "msg" from latitudeText and "Sertype" from AppState.
            Intent().apply {
                putExtra("msg", list.latitudeText)
                putExtra("Sertype", AppState.serType)
                list.setResult(Activity.RESULT_OK, this)
                list.callSuperBackPressed()
            }
        }
    }
}
