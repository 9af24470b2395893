/*
 * The NP Paytm UPI request screen: the customer's name and mobile number; the button
 * (ClickHandler 11) checks them and asks the service for a UPI payment link, which the answer's
 * handler shows with a share button.
 */
package com.nornenix

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.clicks.ClickHandler
import callbacks.BackPressListener
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import config.AppState

class NP_PaytmUPIActivity : MainActivity() {
    var nameInput: EditText? = null
    var upiIdInput: EditText? = null
    /** No amount is asked (the request sends none): a field that the answer's handler clears with the others, on no screen. */
    var amountInput: EditText? = null

    /** The customer name field under the name the button's listener reads. */
    val et_RUPI_IFSC_Code: EditText? get() = nameInput

    /** The customer mobile field under the name the button's listener reads. */
    val et_RUPI_Acc_no: EditText? get() = upiIdInput

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_np_paytm_upi)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppState.themeColor)))
        nameInput = findViewById(R.id.upi_customer_name)
        upiIdInput = findViewById(R.id.upi_customer_mobile)
        amountInput = EditText(this)
        findViewById<Button>(R.id.upi_submit).setOnClickListener(ClickHandler(this, 11))
    }

    fun showMessage(context: Context, iconId: Int, message: String?) = showAlert(context, iconId, message)

    /** Posts a request that already holds its WAREQ wrapper, as postSoapRequest does with its own. */
    fun sendRequest(request: String, method: String, context: Context, callback: BackPressListener) {
        showProgress(context)
        AndroidNetworking.post(AppState.baseUrl + "AppService.asmx")
            .setContentType("application/soap+xml")
            .addByteBody(buildSoapEnvelope(request, method).toByteArray())
            .setTag(method)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(app.dispatch.ResponseHandler2(this, method, callback, context, 6))
    }
}
