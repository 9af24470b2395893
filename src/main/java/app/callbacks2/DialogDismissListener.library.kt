// The branches of app.callbacks2.DialogDismissListener that work on libraries' insides (the image
// cropper's result delivery, datatransport's event store and backend, Crashlytics' registrar and
// workers, Material's button, drag handle, maskable layout and navigation view, a coroutine
// future). No served library version has those members; the libraries do that work themselves,
// and no app code makes a DialogDismissListener of these kinds. Kept out of the build.
package app.callbacks2

import action.ActionListener

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import appstate.AppState

import backend.BackendResponse
import backend.TransportBackend

import app.core.RechargeActivity

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.HomeActivity
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.seltafen.PSAeps
import com.seltafen.PsAadharPayActivity
import com.seltafen.TopupRequest
import com.seltafen.USLAepsActivity
import com.seltafen.USL_Aeps2FA
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.normevik.umangwebview.ui.UmangWebActivity
import com.nornenix.NPAeps
import com.nornenix.NPIPCreditCardActivity
import com.nornenix.R
import com.nornenix.customEditTextView.NPCustomEditText
import com.squareup.picasso.Picasso

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments
import androidx.core.view.accessibility.AccessibilityViewCommand as PermissionCallback

import components.ChangePasswordBinding
import components.ComponentProvider

import config.AppConfig

import context.TransportInfo

import continuation.DeferredContinuation

import crop.CropResult

import deferred.DeferredCallback
import deferred.DeferredTask

import encoding.EncodingException

import futures.FutureCompleter
import futures.FutureResolver

import insets.InsetsHandler

import app.listeners.PSAepsResponseHandler
import app.listeners.PsAadharResponseHandler
import handlers.Usl2FaResponseHandler
import app.listeners.ApiResponseHandler as UslAepsResponseHandler

import app.dispatch.ClickHandler

import app.json.EncoderRegistry
import app.json.JsonValueWriter

import app.net.ResponseHandler

import metrics.ClientMetrics
import metrics.DropReason

import priority.PriorityMapping

import providers.ConfigListener
import providers.ServiceContext

import app.network.response.ContentInfoWrapper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import app.callbacks.SpinnerCallback

import state.LogEventState

import store.SqliteEventStore

import sync.ExecutorCallback

import transport.LogEventBatch
import transport.LogResponse
import transport.LogStoreHolder

import upload.CursorFunction

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.json.JSONObject

// Kind 6 of onActivityResult.
private fun onCropActivityResult(target: Any, kind: Int, result: Any?) {
        val activity = target as UmangWebActivity
        val cropResult = result as CropResult
        // The outcome is reduced to a code for deliverResult: a CropResult with a null
        // error is passed with -1, and one with any error is passed with 1.
        if (cropResult.error == null) {
            activity.deliverResult(cropResult, -1)
        } else {
            activity.deliverResult(cropResult, 1)
        }
}

/**
 * Ignores kind. Target must be a DeferredTask. The returned value is a fixed string.
 */
private fun asFuture(target: Any, kind: Int, completer: FutureCompleter): Any? {
    val deferredTask = target as DeferredTask
    // Wraps the completer and the task in DeferredContinuation and registers it through a
    // DeferredCallback. Completion of the task is therefore what drives the completer.
    val callback = DeferredCallback(DeferredContinuation(2, completer, deferredTask), 1)
    deferredTask.addCompletionHandler(true, callback)
    return "Deferred.asListenableFuture"
}

/**
 * Each branch opens its own transaction and ends it in finally. setTransactionSuccessful is
 * called only after all work succeeds, so any exception rolls the branch back.
 */
private fun runDatabaseTask(target: Any, kind: Int): Any? {
    when (kind) {
        // Deletes all dropped-event counts and stamps last_metrics_upload_ms with the current
        // clock time. Both run in one transaction, so either both take effect or neither does.
        2 -> {
            val logStore = target as LogStoreHolder
            val eventStore = logStore.metricsStore as SqliteEventStore
            val db = eventStore.getDatabase()
            db.beginTransaction()
            try {
                db.compileStatement("DELETE FROM log_event_dropped").execute()
                db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${eventStore.clock.getTime()}").execute()
                db.setTransactionSuccessful()
                // The return runs inside try, so finally still calls endTransaction, and the
                // transaction commits because it was marked successful one line earlier.
                return null
            } finally {
                db.endTransaction()
            }
        }
        // Reads every dropped-event row into a ClientMetrics result. metricsState and
        // metricsBySource start empty and are handed to CursorFunction, which fills them row
        // by row.
        3 -> {
            val logStore = target as SqliteEventStore
            val metricsState = LogEventState(3)
            metricsState.first = null
            metricsState.second = ArrayList<Any>()
            metricsState.third = null
            metricsState.label = ""
            val metricsBySource = HashMap<Any, Any>()
            val db = logStore.getDatabase()
            db.beginTransaction()
            return try {
                val query = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
                val cursor = db.rawQuery(query, emptyArray<String>())
                val mapper = CursorFunction(logStore, metricsBySource, metricsState, 3)
                val result = SqliteEventStore.tryWithCursor(cursor, mapper) as ClientMetrics
                // Marked successful only after tryWithCursor returns. A mapping failure
                // propagates, and the read transaction ends without success.
                db.setTransactionSuccessful()
                result
            } finally {
                db.endTransaction()
            }
        }
        // Deletes events older than storeConfig.cleanUpAge, first recording them per transport
        // as MESSAGE_TOO_OLD drops. For example, a clock of 100000 and a cleanUpAge of 60000
        // give threshold 40000, so rows below 40000 are counted and then deleted.
        4 -> {
            val logStore = target as SqliteEventStore
            val threshold = logStore.clock.getTime() - logStore.storeConfig.cleanUpAge
            val db = logStore.getDatabase()
            db.beginTransaction()
            return try {
                // The count query and the delete share selectionArgs and one transaction. The
                // drops recorded per transport_name therefore match the rows removed.
                val selectQuery = "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
                val selectionArgs = arrayOf(threshold.toString())
                val cursor = db.rawQuery(selectQuery, selectionArgs)
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        logStore.recordDropped(
                            count,
                            DropReason.MESSAGE_TOO_OLD,
                            transportName
                        )
                    }
                } finally {
                    // The cursor is closed before the delete runs. The finally makes sure it
                    // is closed even if recordDropped throws.
                    cursor.close()
                }
                val deleteQuery = "timestamp_ms < ?"
                // The number of deleted rows becomes the method's return value for this kind.
                val deletedRows = db.delete("events", deleteQuery, selectionArgs)
                db.setTransactionSuccessful()
                deletedRows
            } finally {
                db.endTransaction()
            }
        }
        else -> {
            // Finds each distinct transport context that still has at least one event and
            // rebuilds a TransportInfo for it. It then asks the ClickHandler in
            // eventState.second to schedule each one with 1 and false.
            val eventState = target as LogEventState
            val logStore = eventState.first as SqliteEventStore
            val db = logStore.getDatabase()
            db.beginTransaction()
            val transports = try {
                val transportSearchQuery = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
                val transportSearchArgs = emptyArray<String>()
                val cursor = db.rawQuery(transportSearchQuery, transportSearchArgs)
                val found = try {
                    val list = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = TransportInfo.builder()
                        builder.setBackendName(cursor.getString(1))
                        val priority = cursor.getInt(2)
                        // The stored integer priority is mapped back through
                        // PriorityMapping.fromValue.
                        builder.option = PriorityMapping.fromValue(priority)
                        val extras = cursor.getString(3)
                        // A null extras column gives a null payload. Otherwise the stored text
                        // is Base64-decoded back to bytes.
                        val extrasBytes = if (extras == null) null else Base64.decode(extras, 0)
                        builder.payload = extrasBytes
                        list.add(builder.build())
                    }
                    list
                } finally {
                    cursor.close()
                }
                db.setTransactionSuccessful()
                found
            } finally {
                db.endTransaction()
            }
            // Scheduling starts only after endTransaction, so the database transaction is no
            // longer open while the scheduler runs.
            val size = transports.size
            var i = 0
            while (i < size) {
                val transport = transports[i] as TransportInfo
                i += 1
                (eventState.second as ClickHandler).schedule(transport, 1, false)
            }
        }
    }
    return null
}

/**
 * Kind 10 returns target itself and ignores container. Any other kind forwards both to
 * CrashlyticsRegistrar.a.
 */
private fun getComponents(target: Any, kind: Int, container: ChangePasswordBinding): Any? {
    return when (kind) {
        10 -> target
        else -> CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, container)
    }
}

/**
 * Forwards serviceContext with target to the deferred-proxy helper that kind selects.
 */
private fun handleRegistration(target: Any, kind: Int, serviceContext: ServiceContext) {
    when (kind) {
        16 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, serviceContext)
        else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, serviceContext)
    }
}

// Posts the gzipped JSON batch; connection failures map to 500, encoding failures to 400.
@Throws(IOException::class)
private fun send(target: Any, kind: Int, message: ClickHandler): BackendResponse {
    val backend = target as TransportBackend
    val url = message.url as URL
    val tag = "TRuntime." + "CctTransportBackend"
    if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(tag, String.format("Making request to: %s", url))
    }
    val connection = url.openConnection() as HttpURLConnection
    // The connect timeout is fixed at 30000 ms. The read timeout comes from the backend.
    connection.setConnectTimeout(30000)
    connection.setReadTimeout(backend.readTimeout)
    connection.setDoOutput(true)
    // Redirects are not followed. The 301, 302 and 307 codes come back below with their
    // Location instead.
    connection.setInstanceFollowRedirects(false)
    connection.setRequestMethod("POST")
    connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
    // The request body is gzipped. Accept-Encoding gzip allows a gzipped reply, which the
    // Content-Encoding check at the end handles.
    connection.setRequestProperty("Content-Encoding", "gzip")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("Accept-Encoding", "gzip")
    // The api-key header is added only when the message carries a non-null key.
    val apiKey = message.option as String?
    if (apiKey != null) {
        connection.setRequestProperty("X-Goog-Api-Key", apiKey)
    }
    try {
        // The writer is flushed inside both use blocks. The gzip stream then closes and writes
        // its trailer before the connection stream closes. Without the flush, buffered JSON
        // would be lost.
        connection.getOutputStream().use { outputStream ->
            GZIPOutputStream(outputStream).use { gzipOutputStream ->
                val dataEncoder = backend.dataEncoder
                val logEventBatch = message.payload as LogEventBatch
                val bufferedWriter = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                val encoderRegistry = dataEncoder.delegate as EncoderRegistry
                val jsonValueWriter = JsonValueWriter(bufferedWriter, encoderRegistry.objectEncoders, encoderRegistry.valueEncoders, encoderRegistry.fallbackEncoder, encoderRegistry.ignoreNullValues)
                jsonValueWriter.write(logEventBatch)
                jsonValueWriter.finish()
                jsonValueWriter.writer.flush()
            }
        }
    } catch (e: Exception) {
        // ConnectException and UnknownHostException are IOExceptions, so they must be tested
        // before the IOException branch. Otherwise a host that cannot be reached would be
        // reported as 400 instead of 500.
        when (e) {
            is ConnectException, is UnknownHostException -> {
                AppState.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return BackendResponse(500, null, 0)
            }
            is EncodingException, is IOException -> {
                AppState.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return BackendResponse(400, null, 0)
            }
            else -> throw e
        }
    }
    // getResponseCode completes the exchange. Redirects, non-200 codes and success are told
    // apart below.
    val responseCode = connection.getResponseCode()
    val statusCode = responseCode
    val statusTag = "TRuntime." + "CctTransportBackend"
    if (Log.isLoggable(statusTag, Log.INFO)) {
        Log.i(statusTag, String.format("Status Code: %d", statusCode))
    }
    AppState.logDebug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
    AppState.logDebug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
    // Example: a 307 with Location set returns code 307 and that URL, with 0 as the wait
    // value.
    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
        val location = connection.getHeaderField("Location")
        return BackendResponse(statusCode, URL(location), 0)
    }
    // Any other non-200 code, 500 for example, returns without reading the body.
    if (responseCode != 200) {
        return BackendResponse(statusCode, null, 0)
    }
    // The body is unwrapped with GZIPInputStream only when the reply declares gzip.
    // nextRequestMillis from the parsed LogResponse goes into the result.
    return connection.getInputStream().use { inputStream ->
        (if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream).use { gzipInputStream ->
            val reader = BufferedReader(InputStreamReader(gzipInputStream))
            val response = LogResponse.parse(reader)
            BackendResponse(statusCode, null, response.nextRequestMillis)
        }
    }
}


/**
 * Forwards the new size together with target to MaterialButton.b.
 */
private fun onCornerSizeChange(target: Any, kind: Int, size: Float) {
    MaterialButton.b(target as MaterialButton, size)
}

/**
 * Ignores event and returns whatever BottomSheetDragHandleView.a gives for target and view.
 */
private fun perform(target: Any, kind: Int, view: View, event: CommandArguments?): Boolean {
    return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view)
}

/**
 * Kind 13 forwards to the MaskableFrameLayout helper. Every other kind forwards to the
 * NavigationView helper.
 */
private fun run(target: Any, kind: Int, canvas: Canvas) {
    when (kind) {
        13 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
        else -> NavigationView.a(target as NavigationView, canvas)
    }
}

/**
 * Kinds 18, 19 and 20 each cast target to a different type. Every other kind expects a
 * SuccessContinuation. A target/kind mismatch throws ClassCastException when the task
 * completes.
 */
private fun then(target: Any, kind: Int, task: Task<Any?>): Any? {
    return when (kind) {
        18 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
        19 -> Utils.a(target as CountDownLatch, task)
        20 -> CrashlyticsWorker.d(target as Runnable, task)
        else -> CrashlyticsWorker.e(target as SuccessContinuation<*, *>, task)
    }
}
