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

class TaskRunnable : Runnable {

    @JvmField
    val kind: Int
    @JvmField
    var percent: Any? = null
    @JvmField
    var downloadRecord: Any? = null
    @JvmField
    var bundleName: Any? = null

    constructor() {
        kind = 0
    }

    constructor(percent: Any?, downloadRecord: Any?, bundleName: Any?, kind: Int) {
        this.kind = kind
        this.percent = percent
        this.downloadRecord = downloadRecord
        this.bundleName = bundleName
    }

    constructor(downloadRecord: Any?, bundleName: Any?, percent: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.downloadRecord = downloadRecord
        this.bundleName = bundleName
        this.percent = percent
    }

    constructor(processor: WorkProcessor, booleanParam: WorkRequest?, percent: ResponseCallback?) {
        kind = 2
        this.downloadRecord = processor
        this.bundleName = booleanParam
        this.percent = percent
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                var result: Any? = null
                try {
                    result = (downloadRecord as ResultCallable).call()
                } catch (e: Exception) {
                    // a failed call hands null to the consumer
                }
                val consumer = bundleName as ResultConsumer?
                (percent as Handler).post(DispatchRunnable(2, consumer, result))
            }

            1 -> {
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

            2 -> {
                (downloadRecord as WorkProcessor).startWork(bundleName as WorkRequest, percent as ResponseCallback?)
            }

            3 -> {
                (percent as ContentInfoWrapper).loadUrl(
                    downloadRecord as String?,
                    bundleName as Map<String, String>?
                )
            }

            4 -> {
                val scripts = percent as JsBridgeScripts?
                val printManager = (downloadRecord as Context).getSystemService("print") as PrintManager
                val job = printManager.print(
                    "Umang_ Document",
                    (bundleName as WebView).createPrintDocumentAdapter("Umang_ Document"),
                    PrintAttributes.Builder().build()
                )
                if (job.isCompleted) {
                    Toast.makeText(scripts!!.context, "Complete", Toast.LENGTH_LONG).show()
                } else if (job.isFailed) {
                    Toast.makeText(
                        scripts!!.context,
                        2131951975,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

            5 -> {
                val container = (percent as UmangWebActivity).webContainer
                if (container != null) {
                    val webView = container.binding.webView
                    loadJsCall(
                        StringBuilder("javascript:").append(downloadRecord as String?).append("("),
                        JSONObject.quote((bundleName as String?).toString()).replace("%", "\\u0025"),
                        ")",
                        webView
                    )
                }
            }

            6 -> {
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

            else -> {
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
            }
        }
    }
}
