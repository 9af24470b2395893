package com.seltafen

import looper.AppConfig
import org.json.JSONObject
import standin.Services

/** Test helper for the report screens: a call to the stand-in with the session in AppConfig, its MRRESP answer. */
object TrepCalls {
    fun call(services: Services, method: String, fields: String): JSONObject =
        JSONObject(services.call(method, "<MOBILENO>${AppConfig.mobileNumber}</MOBILENO><SMSPWD>${AppConfig.smsCode}</SMSPWD>" +
            "<LOGINLOGID>${AppConfig.loginLogId}</LOGINLOGID>$fields", "")).getJSONObject("MRRESP")
}
