/*
 * Receives the string answer of a posted SOAP request, takes the JSON result out of the envelope and
 * hands its inner object to the caller's callback. kind tells the sender: 6 is com.nornenix.MainActivity
 * (target, method name, callback), 3 is RechargeActivity (target, callback, method name).
 */
package app.dispatch

import android.content.Context
import android.util.Log
import app.core.RechargeActivity
import callbacks.BackPressListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.nornenix.MainActivity
import com.seltafen.R
import org.json.JSONObject

class ResponseHandler2(
    val target: Any,
    val first: Any?,
    val second: Any?,
    val context: Context,
    val kind: Int
) : StringRequestListener {

    override fun onResponse(response: String) {
        dismiss()
        val methodName = (if (kind == 6) first else second) as String?
        val callback = (if (kind == 6) second else first) as BackPressListener?
        Log.d("SOAP $methodName", response)
        val result: JSONObject
        try {
            result = parseResult(response)
        } catch (e: Exception) {
            e.printStackTrace()
            showError(context.getString(R.string.error_try_again))
            return
        }
        callback?.onResult(result)
    }

    override fun onError(error: ANError) {
        dismiss()
        error.printStackTrace()
        showError(context.getString(R.string.server_connection))
    }

    private fun dismiss() {
        when (kind) {
            6 -> (target as MainActivity).dismissProgress()
            else -> (target as RechargeActivity).dismissDialog()
        }
    }

    private fun showError(message: String) {
        when (kind) {
            6 -> (target as MainActivity).showAlert(context, R.drawable.ic_error, message)
            else -> RechargeActivity.showErrorDialog(context, R.drawable.ic_error, message)
        }
    }

    companion object {
        /**
         * The service answers with its JSON result inside the SOAP body, for example
         * {"WARESP":{"STCODE":0,...}}: the object between the first "{" and the last "}" is parsed and
         * its one wrapping object handed on.
         */
        @JvmStatic
        fun parseResult(response: String): JSONObject {
            val json = JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1))
            val keys = json.keys()
            if (json.length() == 1) {
                val only = json.opt(keys.next())
                if (only is JSONObject) return only
            }
            return json
        }
    }
}
