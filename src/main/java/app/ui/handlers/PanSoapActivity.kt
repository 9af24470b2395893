/*
 * Serves as a base activity that sends SOAP requests and shows the shared wait and error dialogs.
 * A screen calls showPleaseWait and then sendSoapRequest. That method wraps the request in WAREQ,
 * turns it into an envelope with buildSoapEnvelope and posts it. The reply string goes to a
 * ClickHandler that also holds the caller's callback. pleaseWaitDialog is created only by
 * showPleaseWait, so dismissPleaseWait must not run before it.
 */
package app.ui.handlers

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import app.callback.ApiCallback
import app.config.AppConfig
import app.core.CancelClickListener
import app.dispatch.ClickHandler
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.R
import java.net.URLEncoder

open class PanSoapActivity : AppCompatActivity() {

    /**
     * This is lateinit: reading it before showPleaseWait has run throws
     * UninitializedPropertyAccessException, and each showPleaseWait call replaces it with a new
     * dialog.
     */
    lateinit var pleaseWaitDialog: ProgressDialog
    var baseText = ""

    fun sendSoapRequest(srequest: String, method: String?, context: Context, callback: ApiCallback?) {
        try {
            val envelope = buildSoapEnvelope("<WAREQ>$srequest</WAREQ>", method)
            // Posts to AppConfig.baseUrl plus AppService.asmx as application/soap+xml, with the
            // envelope as UTF-8 bytes; the method name also serves as the request tag.
            val anRequest = AndroidNetworking.post(AppConfig.baseUrl + "AppService.asmx").apply {
                setContentType("application/soap+xml")
                addByteBody(envelope.toByteArray())
            }.setTag(method).setPriority(Priority.HIGH).build()
            anRequest.getAsString(ClickHandler(this, callback, context, 12))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissPleaseWait() {
        if (pleaseWaitDialog.isShowing) {
            pleaseWaitDialog.dismiss()
        }
    }


    fun showPleaseWait(context: Context) {
        try {
            // The dialog is shown before its content is replaced with the progressdialog layout.
            // Its window background is made transparent so that only that layout is visible.
            pleaseWaitDialog = ProgressDialog(context)
            pleaseWaitDialog.show()
            if (pleaseWaitDialog.window != null) {
                pleaseWaitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            pleaseWaitDialog.setContentView(R.layout.progressdialog)
            pleaseWaitDialog.isIndeterminate = true
            // Neither back nor an outside touch closes the dialog, so only dismissPleaseWait
            // removes it.
            pleaseWaitDialog.setCancelable(false)
            pleaseWaitDialog.setCanceledOnTouchOutside(false)
        } catch (e: ClassCastException) {
            e.printStackTrace()
            showErrorDialog(context, R.mipmap.icon_inappropriate, context.resources.getString(R.string.Networkerror))
        }

    }

    // Wraps the URL-encoded request in a SOAP 1.2 envelope carrying the session header; empty on failure
    fun buildSoapEnvelope(sReqData: String, method: String?): String {
        var reqData = ""
        try {
            // URLEncoder.encode form-encodes the whole request, so <WAREQ> travels as %3CWAREQ%3E
            // and a space as a plus sign. Text already escaped by the click listeners is encoded a
            // second time, so & becomes %26amp%3B.
            reqData = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Header><NTAWLASoapHeader xmlns=\"http://tempuri.org/\"><SessionID>" + AppConfig.sessionId + "</SessionID><AccessKey>" + AppConfig.accessKey + "</AccessKey><Latitude>" + AppConfig.latitude + "</Latitude><Longitude>" + AppConfig.longitude + "</Longitude></NTAWLASoapHeader></soap:Header><soap:Body><" + method + " xmlns=\"http://tempuri.org/\"><sRequest>" + URLEncoder.encode(sReqData, "utf-8") + "</sRequest></" + method + "></soap:Body></soap:Envelope>"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return reqData

    }

    fun showErrorDialog(context: Context?, iconId: Int, msg: String?) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(msg).setTitle(AppConfig.appTitle).setIcon(iconId).setCancelable(false).setPositiveButton("Ok", CancelClickListener(4))
            builder.create()
            builder.setCancelable(false)
            builder.show()
        } catch (e: NullPointerException) {
            e.printStackTrace()
            // Null pointer and illegal state failures are logged and rethrown as new exceptions of
            // the same type without the original message; any other failure is only logged.
            throw NullPointerException()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            throw IllegalStateException()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
