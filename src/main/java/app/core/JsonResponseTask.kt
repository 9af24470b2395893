/*
 * Runnable that handles raw server response text. It cuts the JSON object out of the text and
 * passes its MRRESP object to the callback. If that fails, it shows the raw text in an error
 * dialog, except for GetServiceLogo and GetServiceList requests. Last, it dismisses the activity's
 * progress dialog unless the request type is on an exempt list. Empty text skips parsing and goes
 * straight to that dismissal step.
 */
package app.core

import android.content.Context
import com.seltafen.R
import app.network.ResponseCallback
import org.json.JSONException
import org.json.JSONObject

class JsonResponseTask(
    private val responseText: String,
    private val callback: ResponseCallback,
    private val requestType: String,
    private val activity: RechargeActivity,
    private val context: Context
) : Runnable {

    override fun run() {
        if (responseText.isNotEmpty()) {

            // the JSON body sits between the first '{' and the last '}'
            val jsonStartIndex = responseText.indexOf("{")
            // lastIndexOf returns -1 when there is no brace, so the end becomes 0 and fails the
            // check. For example, xx{"a":1}yy gives start 2 and end 9, which slices out {"a":1}.
            val jsonEndIndex = responseText.lastIndexOf("}") + 1
            val jsonString = if (jsonStartIndex >= 0 && jsonEndIndex > jsonStartIndex)
                responseText.substring(jsonStartIndex, jsonEndIndex) else ""

            val jsonResponse = try {
                JSONObject(jsonString)
            } catch (e: JSONException) {
                // An empty or malformed slice becomes null, which leads to the error branch.
                null
            }

            if (jsonResponse != null && jsonResponse.has("MRRESP")) {
                val data = jsonResponse.getJSONObject("MRRESP")
                callback.onResponse(data)
            } else {
                if (requestType != "GetServiceLogo" &&
                    requestType != "GetServiceList") {
                    RechargeActivity.showErrorDialog(
                        context,
                        R.drawable.notsucess,
                        responseText
                    )
                }
            }
        }

        // This check runs for empty responses too. The listed request types leave the progress
        // dialog open.
        if (requestType != "GetServiceLogo" &&
            requestType != "GetStateList" &&
            requestType != "GetServiceList" &&
            requestType != "GetNewsList" &&
            requestType != "UB_GetMasterList" &&
            requestType != "GetMembershipSchemeList" &&
            requestType != "GetGroupList" &&
            requestType != "MapDeviceID" &&
            requestType != "PSAadharpay_Checkout") {
            activity.dismissDialog()
        }
    }
}
