/*
 * Shows the history of topup requests in an expandable list. onCreate inflates a CoordinatorLayout
 * root, requires the expandable list inside it and wraps both in an ApiResponseHandler binding,
 * then sets the title and asks the GetTopupRequestList SOAP method for the data, with the reply
 * handed to ResponseHandler2. Back navigation returns to HomeActivity.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.clicks.ClickHandler
import app.core.RechargeActivity
import app.listeners.ApiResponseHandler
import app.listeners.ResponseHandler2
import views.ViewFinder

class TopupRequestList : RechargeActivity(){

    var topupRequests: ArrayList<Any?> = arrayListOf()
    val groupItems: ArrayList<Any?> = arrayListOf()

    lateinit var listBinding: ApiResponseHandler

    companion object {
        const val NO_SELECTION = 0
    }

    /**
     * The back target is always home; unlike TopupRequest, the launching intent is not checked.
     */
    override fun onBackPressed() {
        val backpage = "home"
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", backpage)
        startActivity(intent)
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_topup_request_list,  null, false)
        // The root must be a CoordinatorLayout; any other type throws ClassCastException here.
        val layout = view as CoordinatorLayout
        val listView = ViewFinder.findChildViewById(R.id.expandable_list_view, view) as ExpandableListView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.expandable_list_view)
            )
        listBinding = ApiResponseHandler(
            layout,
            listView
        )
        setUpWithView(layout)
        val title = resources.getString(R.string.fundrequest_history)
        showTitleWithHome(title)
        ivSettings = findViewById<View>(R.id.title_settings_img) as ImageView
        ivSettings.setOnClickListener(ClickHandler(this, 26))
        // A failure while sending is printed and swallowed, so onCreate still completes and the
        // screen stays open.
        try {
            sendSoapRequestWithMethod(
                this,
                "<REQTYPE>GTRL</REQTYPE>",
                "GetTopupRequestList",
                "service.asmx",
                ResponseHandler2(this, 3)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
