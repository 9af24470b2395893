/*
 * Requests the UMGParameter settings when the screen opens. It first checks the network, then
 * shows progress. It posts a SOAP envelope with the escaped mobile number and SMS password to
 * OtherService.asmx, and the reply goes to ResponseCallback code 10.
 */
package com.seltafen

import app.core.RechargeActivity
import app.core.SecureLocationActivity
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import app.response.ResponseCallback
import looper.AppConfig
import state.AppState

class UmangActivity : SecureLocationActivity() {

    init {
        Activity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_mgmt)

        AppState.attach(this)
        // This plain RechargeActivity instance is never launched by intent; it is used only for
        // its progress, service URL and callback helpers.
        val recharge = RechargeActivity()

        // With no network, an error dialog is shown and no request is sent.
        if (!RechargeActivity.isNetworkConnected(this)) {
            RechargeActivity.showErrorDialog(this, R.drawable.dialog_info, resources.getString(R.string.no_internet))
            return
        }

        recharge.showProgress(this)

        var soapRequest = ""
        soapRequest += "<MRREQ>"
        soapRequest += "<REQTYPE>UMGP</REQTYPE>"
        // Both credentials are HTML-escaped so characters such as & or < cannot break the XML.
        soapRequest += "<MOBILENO>" + TextUtils.htmlEncode(AppConfig.mobileNumber) + "</MOBILENO>"
        soapRequest += "<SMSPWD>" + TextUtils.htmlEncode(AppConfig.smsPassword) + "</SMSPWD>"
        soapRequest += "</MRREQ>"

        val soapEnvelope = RechargeActivity.buildSoapEnvelope(soapRequest, "UMGParameter")

        // The request is tagged with its method name, which lets AndroidNetworking identify or
        // cancel it by that tag.
        AndroidNetworking.post(recharge.serviceUrl + "OtherService.asmx")
            .setContentType("application/soap+xml")
            .addByteBody(soapEnvelope!!.toByteArray())
            .setTag("UMGParameter")
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(ResponseCallback(10, recharge, this))
    }
}
