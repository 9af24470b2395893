// The parts of app.web.TaskRunnable that are libraries' insides: the web downloader's task start
// (AgentWeb's download library: DownloadItem, DownloadFileHelper, DownloadExecutors...), AgentWeb's
// URL loader hand-off to the main thread, Volley's response delivery to a request's listeners and
// WorkManager's constraint-proxy update (its package-private ConstraintProxy classes). No served
// library version has those members; the libraries do that work themselves, and no app code makes
// a TaskRunnable of these kinds. Kept out of the build.
package app.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import com.normevik.umangwebview.ui.UmangWebActivity
import app.download.DownloadExecutors
import app.download.DownloadFileHelper
import app.download.DownloadItem
import app.download.DownloadManager2
import app.download.DownloadOptions
import app.download.DownloadRunnable
import app.download.OnProgress
import androidx.work.impl.utils.PackageManagerHelper as ComponentToggle
import app.listener.ResponseHandler
import app.bridge.JsBridgeScripts
import app.webbridge.DispatchRunnable
import app.logout.LogoutErrorListener
import app.logout.LogoutResponseListener
import app.api.ApiClient
import app.response.ApiResult
import app.error.ApiError
import androidx.work.WorkerParameters.RuntimeExtras as ResponseCallback
import androidx.work.Logger as LogManager
import app.network.response.ContentInfoWrapper
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.StartStopToken as WorkRequest
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor

// kind 1
private fun TaskRunnable.startDownload() {
    val action = downloadRecord as DownloadItem?
    try {
        val handler: ResponseHandler? = action!!.listener
        val responseStatus = action.osVersion
        if (handler != null) {
            try {
                val method = ResponseHandler::class.java.getDeclaredMethod(
                    "onProgress",
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType
                )
                val hasProgressListener = method.getAnnotation(OnProgress::class.java) != null
                (bundleName as DownloadOptions).hasProgressAnnotation = hasProgressListener
            } catch (e: Exception) {
                // without the method the flag keeps its value
            }
        }

        if (action.getStatus() != 1004) {
            action.downloadedBytes = 0L
            action.totalBytes = 0L
            action.lastBytes = 0L
            action.elapsedTime = 0L
        }

        action.setStatus(1001)
        val file = action.file
        if (file == null) {
            action.file = if (responseStatus) DownloadFileHelper.createUniqueFile(action, null)
            else DownloadFileHelper.createFile(action.context, action, null)
        } else if (file.isDirectory) {
            action.file = if (responseStatus) DownloadFileHelper.createUniqueFile(action, action.file)
            else DownloadFileHelper.createFile(action.context, action, action.file)
        } else if (!action.file!!.exists()) {
            try {
                action.file!!.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                action.file = null
            }
        }
        if (action.file == null) {
            throw RuntimeException("target file can't be created . ")
        }

        action.prepare()
        if (action.runsInParallel) {
            val executor = DownloadExecutors.poolExecutor()
            (executor as ThreadPoolExecutor).execute(DownloadRunnable(this, 1))
        } else {
            DownloadExecutors.defaultExecutor.execute(DownloadRunnable(this, 1))
        }
    } catch (e: Throwable) {
        DownloadManager2.handleFailure(percent as DownloadManager2?, action)
        e.printStackTrace()
        throw e
    }
}

// kind 3
private fun TaskRunnable.loadUrlKind() {
    (percent as ContentInfoWrapper).loadUrl(
        downloadRecord as String?,
        bundleName as Map<String, String>?
    )
}

// kind 6
private fun TaskRunnable.deliverVolleyResponse() {
    synchronized((downloadRecord as ApiClient).lock) {}
    val result = bundleName as ApiResult
    val error: Throwable? = result.error as ApiError?
    if (error == null) {
        val client = downloadRecord as ApiClient
        val body = result.result as String?
        val listener: LogoutResponseListener? = synchronized(client.responseLock) {
            client.responseListener
        }
        if (listener != null) {
            Log.e("LOGOUT-->", "onResponse: $body")
            ((listener.store as ContentInfoWrapper).preferences as SharedPreferences)
                .edit().clear().apply()
        }
    } else {
        val client = downloadRecord as ApiClient
        val listener: LogoutErrorListener? = synchronized(client.lock) {
            client.errorListener
        }
        if (listener != null) {
            ((listener.store as ContentInfoWrapper).preferences as SharedPreferences)
                .edit().clear().apply()
            Log.e("LOGOUT-->", "onResponse: " + error.message)
        }
    }
    if ((bundleName as ApiResult).intermediate) {
        (downloadRecord as ApiClient).addMarker("intermediate-response")
    } else {
        (downloadRecord as ApiClient).finish("done")
    }
    val next = percent as Runnable?
    if (next != null) {
        next.run()
    }
}

// kind else
private fun TaskRunnable.updateConstraintProxies() {
    val pendingResult = percent as BroadcastReceiver.PendingResult?
    val context = bundleName as Context
    val intent = downloadRecord as Intent?
    try {
        val isBatteryNotLowProxyEnabled =
            intent!!.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
        val isBatteryChargingProxyEnabled =
            intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
        val isStorageNotLowProxyEnabled =
            intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
        val isNetworkStateProxyEnabled =
            intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
        LogManager.get().debug(
            ConstraintProxyUpdateReceiver.TAG,
            ("Updating proxies: (BatteryNotLowProxy ("
                    + isBatteryNotLowProxyEnabled
                    + "), BatteryChargingProxy ("
                    + isBatteryChargingProxyEnabled
                    + "), StorageNotLowProxy ("
                    + isStorageNotLowProxyEnabled
                    + "), NetworkStateProxy ("
                    + isNetworkStateProxyEnabled
                    + "), ")
        )
        ComponentToggle.setComponentEnabled(
            context,
            BatteryNotLowProxy::class.java,
            isBatteryNotLowProxyEnabled
        )
        ComponentToggle.setComponentEnabled(
            context,
            BatteryChargingProxy::class.java,
            isBatteryChargingProxyEnabled
        )
        ComponentToggle.setComponentEnabled(
            context,
            StorageNotLowProxy::class.java,
            isStorageNotLowProxyEnabled
        )
        ComponentToggle.setComponentEnabled(
            context,
            NetworkStateProxy::class.java,
            isNetworkStateProxyEnabled
        )
    } finally {
        pendingResult!!.finish()
    }

