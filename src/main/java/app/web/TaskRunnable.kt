/*
 * A Runnable that does one of four jobs, chosen by kind and run on whatever thread calls run. It
 * reuses three untyped fields for each job's arguments. Kind 0 runs a Callable and posts its
 * result through a Handler; kind 2 starts work on a WorkManager Processor; kind 4 prints a
 * WebView; kind 5 calls a JavaScript function in an UmangWebActivity's web view. Other kinds do
 * nothing. The constructors store their arguments in different field orders, so each caller must
 * place values where run expects them for that kind.
 */
package app.web

import android.content.Context
import android.os.Handler
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.widget.Toast

import com.normevik.umangwebview.ui.UmangWebActivity

import app.bridge.JsBridgeScripts
import app.webbridge.DispatchRunnable
import androidx.work.WorkerParameters.RuntimeExtras as ResponseCallback
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.StartStopToken as WorkRequest

import com.seltafen.R
import org.json.JSONObject

import java.util.concurrent.Callable

class TaskRunnable : Runnable {

    @JvmField
    val kind: Int
    @JvmField
    var percent: Any? = null
    @JvmField
    var downloadRecord: Any? = null
    @JvmField
    var bundleName: Any? = null

    /**
     * Kind 0 with every field null; the fields must be assigned before run casts them.
     */
    constructor() {
        kind = 0
    }

    constructor(percent: Any?, downloadRecord: Any?, bundleName: Any?, kind: Int) {
        this.kind = kind
        this.percent = percent
        this.downloadRecord = downloadRecord
        this.bundleName = bundleName
    }

    /**
     * Fills the same fields as the previous constructor, with downloadRecord given first.
     */
    constructor(downloadRecord: Any?, bundleName: Any?, percent: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.downloadRecord = downloadRecord
        this.bundleName = bundleName
        this.percent = percent
    }

    /**
     * Fixes kind 2: the processor, the start token and the runtime extras map onto the three
     * fields.
     */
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
                    result = (downloadRecord as Callable<*>).call()
                } catch (e: Exception) {
                    // a failed call hands null to the consumer
                }
                val consumer = bundleName as ValueConsumer?
                (percent as Handler).post(DispatchRunnable(2, consumer, result))
            }

            2 -> {
                (downloadRecord as WorkProcessor).startWork(bundleName as WorkRequest, percent as ResponseCallback?)
            }

            4 -> {
                val scripts = percent as JsBridgeScripts?
                val printManager = (downloadRecord as Context).getSystemService("print") as PrintManager
                val job = printManager.print(
                    "Umang_ Document",
                    (bundleName as WebView).createPrintDocumentAdapter("Umang_ Document"),
                    PrintAttributes.Builder().build()
                )
                // The job state is read once, right after print returns; if it is neither
                // completed nor failed, no toast is shown.
                if (job.isCompleted) {
                    Toast.makeText(scripts!!.context, "Complete", Toast.LENGTH_LONG).show()
                } else if (job.isFailed) {
                    Toast.makeText(
                        scripts!!.context,
                        R.string.print_failed,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

            5 -> {
                // Nothing runs when the activity has no web holder.
                val container = (percent as UmangWebActivity).webHolder
                if (container != null) {
                    val webView = container.contentHolder.webView
                    loadJsCall(
                        StringBuilder("javascript:").append(downloadRecord as String?).append("("),
                        JSONObject.quote((bundleName as String?).toString()).replace("%", "\\u0025"),
                        ")",
                        webView
                    )
                }
            }
        }
    }
}
