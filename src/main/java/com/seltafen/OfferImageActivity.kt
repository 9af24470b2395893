/*
 * Shows the offer banner screen. After setting the layout, the title and ClickHandler code 19 on
 * the settings icon, onCreate sends a GOB request to OtherService.asmx. The reply goes to a
 * ServiceAnswerCallback with code 24. Back navigation returns to HomeActivity tagged as "report".
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.network.ServiceAnswerCallback
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import app.core.RechargeActivity
import java.util.ArrayList

class OfferImageActivity : RechargeActivity() {

    var recyclerView: RecyclerView? = null
    var offerImages: ArrayList<Any>? = null

    companion object { const val INITIAL_INDEX = 0 }

    /**
     * Clears the activities above HomeActivity and marks the return with backpage "report" before
     * finishing.
     */
    override fun onBackPressed() {
        val intent = Intent(this@OfferImageActivity, HomeActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.putExtra("backpage", "report")
            startActivity(it)
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_right)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.special_image)
        val pageTitle = resources.getString(R.string.str_offers)
        showTitleWithHome(pageTitle)
        ivSettings = findViewById<View>(R.id.settings_icon) as ImageView
        ivSettings.setOnClickListener(ClickHandler(this, 19))
        recyclerView = findViewById(R.id.recycler_view)

        // A failure to send is only logged, so the screen stays visible without offers.
        try { sendSoapRequestWithMethod(this@OfferImageActivity, "<REQTYPE>GOB</REQTYPE>", "GetOfferBanner", "OtherService.asmx", ServiceAnswerCallback(this@OfferImageActivity, 24)) }
        catch (e: Exception) { e.printStackTrace() }
    }
}
