/*
 * Receives the string answer of a request posted to the service, takes the JSON result out of it and
 * hands it to the caller's callback. kind tells the sender: 8 is RechargeActivity.sendSoapRequest
 * (callback, activity, context), 12 is PanSoapActivity.sendSoapRequest (activity, callback, context).
 */
package app.dispatch

import android.content.Context
import android.util.Log
import app.core.RechargeActivity
import app.ui.handlers.PanSoapActivity
import callbacks.BackPressListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.R
import org.json.JSONObject

class ClickHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : StringRequestListener {

    override fun onResponse(response: String) {
        val context = third as Context
        // RechargeActivity's request shows its progress itself; the PAN screens' callbacks close theirs.
        if (kind == 8) (second as RechargeActivity).dismissDialog()
        val callback = (if (kind == 8) first else second) as BackPressListener?
        Log.d("SOAP", response)
        val result: JSONObject
        try {
            result = ResponseHandler2.parseResult(response)
        } catch (e: Exception) {
            e.printStackTrace()
            showError(context, context.getString(R.string.error_try_again))
            return
        }
        callback?.onResult(result)
    }

    override fun onError(error: ANError) {
        val context = third as Context
        when (kind) {
            8 -> (second as RechargeActivity).dismissDialog()
            else -> (first as PanSoapActivity).dismissPleaseWait()
        }
        error.printStackTrace()
        showError(context, context.getString(R.string.server_connection))
    }

    private fun showError(context: Context, message: String) {
        when (kind) {
            8 -> RechargeActivity.showErrorDialog(context, R.drawable.ic_error, message)
            else -> (first as PanSoapActivity).showErrorDialog(context, R.drawable.ic_error, message)
        }
    }
}
