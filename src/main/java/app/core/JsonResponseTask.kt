package app.core

import android.content.Context
import com.seltafen.R
import app.network.ResponseCallback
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
            val jsonEndIndex = responseText.lastIndexOf("}") + 1
            val jsonString = responseText.substring(jsonStartIndex, jsonEndIndex)

            val jsonResponse = JSONObject(jsonString)

            if (jsonResponse.has("MRRESP")) {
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
