/*
 * Sets up a screen that shows its layout, title and a settings icon, then sends one SOAP request
 * named GetLastTopupList to OtherService.asmx, handing the reply to ResponseHandler2 with code 23.
 * Pressing back returns to HomeActivity with the extra backpage set to report.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import dordalor.callbacks.ResponseHandler2
import app.clicks.ClickHandler
import app.core.RechargeActivity

class LastTopupActivity : RechargeActivity() {
    val topupList = ArrayList<Any>()
    var recyclerView: RecyclerView? = null

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeActivity in the task is brought forward and
     * the activities above it are cleared, instead of a new copy being stacked.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "report")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_last_topup)

        this.showTitleWithHome(getString(R.string.last_topup))
        val settingsIcon = findViewById<View>(R.id.iv_settings_report) as ImageView
        ivSettings = settingsIcon
        settingsIcon.setOnClickListener(ClickHandler(this, 16))

        recyclerView = findViewById(R.id.rv)

        // Any exception thrown while building or sending the request is only printed, so the
        // screen stays open without data from this call.
        try {
            val requestEnvelope = "<REQTYPE>GLT</REQTYPE>"
            sendSoapRequestWithMethod(this, requestEnvelope, "GetLastTopupList", "OtherService.asmx", ResponseHandler2(this, 23))
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }
}
