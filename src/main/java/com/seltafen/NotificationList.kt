/*
 * Shows the notification list screen. onCreate sets the layout and title, wires the settings icon
 * to ClickHandler code 19, and looks up the recycler view. It then sends a GNOTL SOAP request
 * whose reply goes to a ResponseHandler with code 27. Back navigation always returns to
 * HomeActivity rather than the previous screen.
 */
package com.seltafen

import app.hotel.rooms.ReportAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import dordalor.callbacks.ResponseHandler
import app.clicks.ClickHandler
import app.core.RechargeActivity
import java.util.ArrayList

class NotificationList : RechargeActivity() {

    var recyclerView: RecyclerView? = null
    var notificationTitle: String? = null
    lateinit var notificationAdapter: ReportAdapter
    var notificationMessage: String? = null
    val notifications = ArrayList<Any>()

    companion object { const val INITIAL_INDEX = 0 }

    /**
     * Clears the activities above HomeActivity and tags the return with backpage "home", then
     * finishes this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this@NotificationList, HomeActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.putExtra("backpage", "home")
            startActivity(it)
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_right)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.notification_list)
        val pageTitle = resources.getString(R.string.str_notification)
        showTitleWithHome(pageTitle)

        ivSettings = findViewById<View>(R.id.settings_icon) as ImageView
        ivSettings.setOnClickListener(ClickHandler(this, 18))
        recyclerView = findViewById(R.id.recycler_view_a)

        // If sending throws, the exception is only printed, and the screen stays open with no list
        // content.
        try { sendSoapRequestWithMethod(this@NotificationList, "<REQTYPE>GNOTL</REQTYPE>", "GetNotificationsList", "service.asmx", ResponseHandler(this@NotificationList, 27)) }
        catch (e: Exception) { e.printStackTrace() }
    }
}
