/*
 * Shows the member's saved self bank accounts. onCreate loads the list layout and wires the
 * settings icon to ClickHandler code 25. It then sends a GSBL request to GetMemberSelfBank on
 * OtherService.asmx, with ResponseHandler2 code 1 as the reply handler.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.MultiTypeAdapter
import app.clicks.ClickHandler
import app.core.RechargeActivity
import app.listeners.ResponseHandler2

class SelfBanklist : RechargeActivity() {
    lateinit var recyclerView: RecyclerView
    /**
     * Neither adapter nor list is assigned in this class; reading adapter before something else
     * sets it throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MultiTypeAdapter
    var list: ArrayList<Any>? = null
    
    companion object {
        const val initialValue = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.selfbank_list_item)
        val str = resources.getString(R.string.self_bank_list)
        showTitleWithHome(str)
        ivSettings = findViewById<View>(R.id.ivSettings) as ImageView
        ivSettings.setOnClickListener(ClickHandler(this,25))
        recyclerView = findViewById<RecyclerView>(R.id.BankRecyclerView)

        // An error while sending is only printed, and the screen stays open.
        try {
            val sendData = "<REQTYPE>GSBL</REQTYPE>"
            sendSoapRequestWithMethod(this, sendData, "GetMemberSelfBank", "OtherService.asmx",ResponseHandler2(this,1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.back_nav_in, R.anim.back_nav_out)
        finish()
    }

}
