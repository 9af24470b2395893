/*
 * Handles replies for the home screen. A raw string reply has its MRRESP block passed to
 * HomeActivity.handleTfasResponse. A network error is logged, and JSON replies are dispatched by
 * caseIndex to the news strip, to RechargeActivity.handleMemberResponse, or to
 * handleSessionResponse with tag "111" for case 3 and "99" otherwise. Both string callbacks
 * dismiss the progress dialog first, and every failure they report uses the generic kyc_err_msg
 * text.
 */
package app.listeners

import android.util.Log
import android.view.View
import android.widget.TextView
import app.core.RechargeActivity
import app.network.ResponseCallback
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.HomeActivity
import com.seltafen.R
import org.json.JSONObject

/**
 * Handles string requests and JSON responses for HomeActivity; caseIndex selects which
 * response is expected.
 */
class HomeResponseListener(
    val homeActivity: HomeActivity,
    val caseIndex: Int,
) : StringRequestListener, ResponseCallback {
    override fun onResponse(response: String) {
        homeActivity.dismissDialog()
        // An empty body shows the dialog and returns early, so the parsing below never sees an
        // empty string.
        if (response.isEmpty()) {
            RechargeActivity.showErrorDialog(
                homeActivity,
                R.drawable.error_icon,
                homeActivity.resources.getString(R.string.kyc_err_msg)
            )
            return
        }
        try {
            // The JSON is cut from the first "{" through the last "}". A body without braces
            // throws in substring, and a missing MRRESP throws in getJSONObject; both are caught
            // below.
            val indexStart: Int = response.indexOf("{")
            val indexStop: Int = response.lastIndexOf("}") + 1
            val jsonString: String = response.substring(indexStart, indexStop)
            val jsonMain: JSONObject = JSONObject(jsonString)
            val mrrespjsonObj: JSONObject = jsonMain.getJSONObject("MRRESP")
            HomeActivity.handleTfasResponse(homeActivity, mrrespjsonObj)
        } catch (e: Exception) {
            e.printStackTrace()
            val errMsg: String = homeActivity.resources.getString(R.string.kyc_err_msg)
            RechargeActivity.showErrorDialog(
                homeActivity,
                R.drawable.error_icon,
                errMsg
            )
        }
    }

    /**
     * A non-zero errorCode means the server answered, so the code and body are logged along with
     * the detail; otherwise only the detail is logged.
     */
    override fun onError(anError: ANError) {
        val TAG = homeActivity.logTag
        if (anError.errorCode != 0) {
            // received error from server
            Log.d(TAG,
                "" + anError.errorCode + "-" + anError.errorBody + "-" + anError.errorDetail)
        } else {
            Log.d(TAG, anError.errorDetail)
        }


        homeActivity.dismissDialog()

        val errMsg: String = homeActivity.getString(R.string.kyc_err_msg)
        RechargeActivity.Companion.showErrorDialog(
            homeActivity,
            R.drawable.error_icon,
            errMsg
        )
    }

    override fun onResponse(json: JSONObject) {
        when (caseIndex) {
            1 -> {
                // The news strip is hidden when the parsed text is empty and shown otherwise.
                val str_news = homeActivity.parseNewsResponse(json)
                (homeActivity.binding.tvNews as TextView).setText(str_news)
                if (str_news.isEmpty()) {
                    homeActivity.ll_news.visibility = View.GONE
                } else {
                    homeActivity.ll_news.visibility = View.VISIBLE
                }
            }
            2 -> {
                RechargeActivity.Companion.handleMemberResponse(homeActivity, json)
            }
            3 -> {
                HomeActivity.Companion.handleSessionResponse(homeActivity, json, "111")
            }
            else -> HomeActivity.Companion.handleSessionResponse(
                homeActivity,
                json,
                "99"
            )
        }
    }
}
