/*
 * Runs the fund settlement screen. onCreate asks for the agent bank list through postSoapRequest
 * with FundSettlementHandler, loads the payment modes into their spinner with a name-to-id map,
 * and attaches the settlement spinner listener and the submit click handler. callService posts a
 * settlement body behind a progress dialog and passes the reply to ResponseHandler3.
 */
package com.nornenix

import model.BankItem

import dordalor.callbacks.FundSettlementHandler
import dordalor.callbacks.SpinnerSelectionListener2
import app.adapter.BankSpinnerAdapter
import app.clicks.ClickHandler
import app.dispatch.ResponseHandler3
import app.hotel.rooms.StringFilterAdapter
import state.AppState

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Spinner

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority

import java.util.Arrays

class NPAepsFundsettlemnt : MainActivity() {
    private val viewCache = mutableMapOf<Int, View>()
    var selectedBankName: String? = null
    // The name of the bank picked for the settlement, shown in its confirmation.
    var bankName: String? = null
    var settlementAdapter: BankSpinnerAdapter? = null
    var selectedAccount: String? = null
    var selectedMode: String? = null
    /**
     * Payment mode name to id, filled in onCreate by index from np_paymentmode and np_paymentid.
     */
    var paymentModeIds: HashMap<String, String>? = null
    var agentBankList: ArrayList<BankItem>? = null
    var selectedPosition = 0
    /**
     * Yields selectedMode, or an empty string while it is null.
     */
    val amount: String get() = selectedMode ?: ""
    var paymentModeId = "8"

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, NPHomePage::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.stay_in, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_aeps_fundsettlemnt)
        val colorCode = Color.parseColor(AppState.themeColor)
        val colorDrawable = ColorDrawable(colorCode)
        supportActionBar!!.setBackgroundDrawable(colorDrawable)
        paymentModeIds = HashMap()
        val nppaymentmode = resources.getStringArray(R.array.np_paymentmode)
        val nppaymentID = resources.getStringArray(R.array.np_paymentid)
        val npPyamentModes: ArrayList<String> = ArrayList(Arrays.asList(*nppaymentmode))
        // An exception thrown while sending the bank-list request is logged and setup continues,
        // so the spinners and button are still wired.
        try {
            postSoapRequest(
                "<REQTYPE>NPWAGABL</REQTYPE>",
                "NPWA_GetAgentBankList",
                context = this@NPAepsFundsettlemnt,
                FundSettlementHandler(this@NPAepsFundsettlemnt)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Mode name i maps to id i, so np_paymentid needs at least as many entries as
        // np_paymentmode.
        for (i in nppaymentmode.indices) {
            paymentModeIds!![nppaymentmode[i]] = nppaymentID[i]
        }
        // These casts throw if an id is absent, because findCachedView then returns null and null
        // cannot be cast to Spinner or Button.
        val selectionAdapter = findCachedView(R.id.sp_payment_mode) as Spinner
        val sptype =
            StringFilterAdapter(this, npPyamentModes, 2)
        selectionAdapter.adapter = sptype
        // Only a listener is attached to the settlement spinner here; this method gives it no
        // adapter.
        val onItemSelectedListener =
            findCachedView(R.id.sp_np_settlement) as Spinner
        onItemSelectedListener.onItemSelectedListener =
            SpinnerSelectionListener2(this, 2)
        val btnsettelment: Button = findCachedView(R.id.btnsettelment) as Button
        btnsettelment.setOnClickListener(ClickHandler(this,5))
    }

    /**
     * Caches each found view by id; a missing view is not cached and is searched for again on the
     * next call.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]

        if (v == null) {
            v = findViewById(id)

            if (v != null) {
                viewCache[id] = v
            }
        }

        return v
    }

    /**
     * data goes out as the raw request body rather than a form field. The reply is handled by
     * ResponseHandler3 with code 20, and the progress dialog is not closed here.
     */
    fun callService(path: String, data: String) {
        showProgress(this)
        val queryPath = AppState.onServiceHost("https://api.rechargehub.example/NPWAPI/AEPS1Service.ashx?$path")
        AndroidNetworking.post(queryPath)
            .setPriority(Priority.MEDIUM)
            .setContentType("application/text")
            .addStringBody(data)
            .build()
            .getAsString(
                ResponseHandler3(
                    this@NPAepsFundsettlemnt,
                    20
                )
            )
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
