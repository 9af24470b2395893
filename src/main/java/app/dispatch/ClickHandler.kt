/*
 * Receives the string answer of a request posted to the service, takes the JSON result out of it and
 * hands it to the caller's callback. kind tells the sender: 8 is RechargeActivity.sendSoapRequest
 * (callback, activity, context), 12 is PanSoapActivity.sendSoapRequest (activity, callback, context).
 * 28 takes the answer itself: a shop product's picture (ECOM_GetProductImage) for its row in
 * BusyDialogHolder (adapter, item, row holder).
 */
package app.dispatch

import android.content.Context
import android.util.Log
import app.aeps.ui.BusyDialogHolder
import app.core.RechargeActivity
import app.network.ResponseCallback
import app.purchase.OrderItem
import app.ui.handlers.PanSoapActivity
import callbacks.BackPressListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.R
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject
import purchase.OrderItemViewHolder

class ClickHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : StringRequestListener, ResponseCallback {

    // 28: the picture, Base64 in the answer's IMG, is kept under the product's image name in the folder where
    // the row looks for it first, and shown in the row.
    override fun onResult(response: JSONObject) {
        val adapter = first as BusyDialogHolder
        val item = second as OrderItem
        val holder = third as OrderItemViewHolder
        try {
            if (response.getInt("STCODE") != 0) {
                Log.d("ECOM_GetProductImage", response.getString("STMSG"))
                return
            }
            val extension = if (item.imageName.endsWith(".png", true)) ".png" else ".jpg"
            val file = adapter.getBaseActivity()
                .saveBase64Image(response.getJSONObject("STMSG").getString("IMG"), item.imageName, extension) ?: return
            item.imageFile = file
            Picasso.get().load(file).resize(150, 150).placeholder(R.drawable.image_load).error(R.drawable.image_load)
                .into(holder.imageView)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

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
