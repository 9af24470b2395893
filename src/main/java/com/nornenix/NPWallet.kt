/*
 * Collects a mobile number and an amount and sends them to the server to start a one-time-password
 * step. The send button is wired to an ActionClickListener with mode 3, and sendOtp reads both
 * fields, stores them in mobileNumber and amount, and posts the request with response code 29.
 * Back navigation finishes this screen and opens NPHomePage.
 */
package com.nornenix

import app.dispatch.ResponseHandler3
import app.ui.handlers.ActionClickListener
import com.nornenix.customEditTextView.NPCustomEditText
import state.AppState

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText

class NPWallet : MainActivity() {
    /**
     * Holds views found by findCachedView, keyed by view id; sendOtp's field lookups go through it
     * after the first call.
     */
    val viewCache = mutableMapOf<Int, View>()
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var otpdialog: Dialog
    /**
     * Both fields keep the values from the latest sendOtp call.
     */
    var mobileNumber:String  = ""
    var amount:String  = ""
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this@NPWallet, NPHomePage::class.java)
        startActivity(intent)
        overridePendingTransition(2130772020, 2130772023)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallet_page)
        val colorCode = Color.parseColor(AppState.themeColor)
        val actionBar = supportActionBar
        val backgroundDrawable: Drawable = ColorDrawable(colorCode)
        actionBar!!.setBackgroundDrawable(backgroundDrawable)
        val mobileNo = findViewById<EditText>(R.id.mobileNoWT)
        val amount = findViewById<EditText>(R.id.EppAmountWT)
        val send = findCachedView(R.id.btnSend) as Button
        send.setOnClickListener(ActionClickListener(mobileNo,this,amount, 3))
    }
    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    fun sendOtp() {
        // The cast needs both input views in the layout to be NPCustomEditText; any other type
        // throws here, outside the try block.
        mobileNumber = (findCachedView(R.id.mobileNoWT) as NPCustomEditText).text.toString()
        amount = (findCachedView(R.id.EppAmountWT) as NPCustomEditText).text.toString()
        try {
            // htmlEncode escapes markup characters, so "a<b" is sent as "a&lt;b" and cannot break
            // the request's XML tags.
            val sbpHeader = "<REQTYPE>NPWAEPPWSO</REQTYPE>" +
                    "<CMOBNO>${TextUtils.htmlEncode(mobileNumber)}</CMOBNO><AMT>${TextUtils.htmlEncode(amount)}</AMT>"

            postSoapRequest(sbpHeader, "NPWA_EPPWSendOTP", this, ResponseHandler3(this, 29))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
