// Sends a request to the app's SOAP web service: the envelope that RechargeActivity.buildSoapEnvelope forms,
// posted over HTTPS to the service address, the reply handed to the callback on the main thread.
package handlers

import android.app.Activity
import app.core.RechargeActivity
import app.listeners.CleartextBlockingInterceptor
import common.ServiceCallback
import looper.AppConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class WebServiceCaller(@JvmField var activity: Activity?) {

    fun sendRequest(activity: Activity, request: String, methodName: String, callback: ServiceCallback) {
        val envelope = RechargeActivity.buildSoapEnvelope(request, methodName)
        if (envelope == null) {
            callback.onError(IOException("The request could not be encoded"))
            return
        }
        val body = envelope.toRequestBody("application/soap+xml; charset=utf-8; action=\"http://tempuri.org/$methodName\"".toMediaType())
        val call = Request.Builder().url(AppConfig.serviceUrl + "service.asmx").post(body).tag(methodName).build()
        client.newCall(call).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity.runOnUiThread { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { if (it.isSuccessful) it.body!!.string() else null }
                activity.runOnUiThread {
                    if (text != null) callback.onResponse(text)
                    else callback.onError(IOException("HTTP " + response.code))
                }
            }
        })
    }

    companion object {
        // The app refuses plain HTTP here as on the networking library's client.
        @JvmStatic
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .addInterceptor(CleartextBlockingInterceptor())
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .build()
        }
    }
}
