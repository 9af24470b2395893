/*
 * Holds many unrelated callback implementations in one class: each instance pairs a target object
 * with an integer kind, and every interface method casts target to the type that kind implies and
 * runs the matching branch. Result callbacks turn crop results, activity results or picked images
 * into calls on the owning screen. Request callbacks gather form fields and location into JSON or
 * XML payloads and hand them to that screen's web-service call. Database callbacks run SQLite
 * transactions over an event store, send posts a gzipped JSON batch and maps the outcome to a
 * BackendResponse, and the remaining overrides forward target and their argument to library
 * helpers. The casts are unchecked, so a target that does not match its kind fails with
 * ClassCastException only when the callback fires, and any kind not listed falls into each
 * method's else branch.
 */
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

// Shared callback holder: kind selects which target and which behaviour each callback uses.
class DialogDismissListener(
    val target: Any,
    val kind: Int
) : ExecutorCallback, ActivityResultCallback<Any?>, ActionListener, OnApplyWindowInsetsListener, ComponentProvider,
    PermissionCallback, MaterialShapeDrawable.OnCornerSizeChangeListener, CanvasCompat.CanvasOperation,
    ConfigListener, Continuation<Any?, Any?>, FutureResolver, SpinnerCallback {

    /**
     * Chooses the branch by kind. Kind 6 expects a CropResult, kind 23 an ActivityResult, and
     * every other kind treats target as TopupRequest and result as a nullable Uri.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            6 -> {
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
            23 -> {
                val activity = target as HomeActivity
                val activityResult = result as ActivityResult
                // Only a result code of -1 is acted on, and any other code returns without
                // feedback. Within that case, non-null data triggers fetchMemberDetails, and null
                // data shows the error dialog with the fixed message.
                if (activityResult.resultCode == -1) {
                    if (activityResult.data != null) {
                        activity.fetchMemberDetails()
                    } else {
                        val icon = 2131230966
                        val message = "Some connectivity issue occurs, please try again "
                        RechargeActivity.showErrorDialog(activity, icon, message)
                    }
                }
            }
            else -> {
                // A null Uri skips everything below, so the screen keeps its previous receipt and
                // preview.
                val activity = target as TopupRequest
                val receiptUri = result as Uri?
                if (receiptUri != null) {
                    // Takes persistable read permission first, so access to the Uri outlasts this
                    // callback and the later Picasso load can still open it.
                    activity.contentResolver.takePersistableUriPermission(receiptUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val inputStream = activity.contentResolver.openInputStream(receiptUri)
                    // openInputStream can return null. In that case receiptBase64 is left
                    // unchanged, but the name and preview are still set below. The use block
                    // closes the stream even if decoding throws.
                    inputStream?.use { stream ->
                        val bitmap = BitmapFactory.decodeStream(stream)
                        // decodeStream returns null for data it cannot decode as an image, so a
                        // non-image file leaves receiptBase64 at its previous value.
                        if (bitmap != null) {
                            val baos = ByteArrayOutputStream()
                            // Re-encodes as JPEG at quality 40 of 100 to shrink the payload before
                            // Base64. Base64.DEFAULT wraps the output with line breaks.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)
                            val imageBytes = baos.toByteArray()
                            val base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                            activity.receiptBase64 = base64Image ?: ""
                        }
                    }
                    activity.setReceiptName(receiptUri)
                    // fit() sizes the image to the measured ImageView, and centerCrop fills it and
                    // trims the overflow. The preview is always loaded from the Uri, not from the
                    // compressed bytes.
                    Picasso.get().load(receiptUri).fit().centerCrop().into(activity.getBinding().receiptImage as ImageView)
                }
            }
        }
    }

    /**
     * Builds and sends the request for the screen that kind selects. The response is routed to a
     * handler whose numeric code tells the handler which reply it is.
     */
    override fun onAction() {
        when (kind) {
            7 -> {
                val npAeps = target as NPAeps
                val jsonObject = JSONObject()
                // An exception while filling fields shows a dialog and prints the trace, but it
                // does not stop the send. The keys already put are still encoded and posted below.
                // One such exception is a null spinner hitting !!.
                try {
                    jsonObject.put("SSNID", AppState.sessionId)
                    jsonObject.put("ASKEY", AppState.authKey)
                    jsonObject.put("Method", npAeps.method)
                    val uidEditText = npAeps.findCachedView(R.id.uidET) as NPCustomEditText
                    jsonObject.put("UID", uidEditText.getText())
                    val cnoEditText = npAeps.findCachedView(R.id.cnoET) as NPCustomEditText
                    jsonObject.put("CNO", cnoEditText.getText())
                    jsonObject.put("BIN", npAeps.bankIin)
                    jsonObject.put("BNM", npAeps.bankName)
                    jsonObject.put("AMT", npAeps.amount)
                    jsonObject.put("TMD", "31")
                    jsonObject.put("LAT", AppState.latitude)
                    jsonObject.put("LNG", AppState.longitude)
                    val type = npAeps.kycTypes
                    val spinnerIndex = npAeps.kycTypeSpinner
                    // The spinner's selected position indexes kycTypes, so the list must be in the
                    // same order as the spinner items. A position past the end throws into the
                    // catch.
                    jsonObject.put("KYCTYP", type.get(spinnerIndex!!.selectedItemPosition))
                    jsonObject.put("RDCI", npAeps.pidData.trim())
                } catch (e: Exception) {
                    npAeps.showMessageDialog(npAeps, 2131231722, "Failed to parse JSON data :" + e.message)
                    e.printStackTrace()
                }
                val jsonString = jsonObject.toString()
                // The JSON text is UTF-8 encoded, then Base64 encoded, and sent as the CData form
                // field. Method is repeated in the query string.
                val cData = Base64.encodeToString(jsonString.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                val methodParam = "&Method=" + npAeps.method
                npAeps.showProgress(npAeps)
                // The reply body arrives as a String in ResponseHandler with code 17. showProgress
                // was called just before, so that handler is where the progress ends.
                AndroidNetworking.post("https://api.service.example/NPWAPIWH/AEPS1Service.ashx?$methodParam")
                    .setPriority(Priority.MEDIUM)
                    .addBodyParameter("CData", cData)
                    .setContentType("application/text")
                    .build()
                    .getAsString(ResponseHandler(npAeps, 17))
            }
            8 -> {
                val activity = target as NPIPCreditCardActivity
                // Builds a tag sequence with no enclosing root element, in the order CCN, CCNM,
                // CMOBNO, AMT, LAT, LNG, after the REQTYPE tag. Values are appended exactly as
                // read.
                val sb = StringBuilder()
                sb.append("<REQTYPE>NPWAIPCCBP</REQTYPE>")
                sb.append("<CCN>")
                sb.append(activity.getCardNumber())
                sb.append("</CCN>")
                sb.append("<CCNM>")
                // thirdField fills CCNM, secondField CMOBNO and fourthField AMT. Each !! throws if
                // that view has not been bound yet.
                sb.append(activity.thirdField!!.getText().toString())
                sb.append("</CCNM>")
                sb.append("<CMOBNO>")
                sb.append(activity.secondField!!.getText().toString())
                sb.append("</CMOBNO>")
                sb.append("<AMT>")
                sb.append(activity.fourthField!!.getText().toString())
                sb.append("</AMT>")
                sb.append("<LAT>")
                sb.append(AppState.latitude)
                sb.append("</LAT>")
                sb.append("<LNG>")
                sb.append(AppState.longitude)
                sb.append("</LNG>")
                val xmlInput = sb.toString()
                val serviceType = "NPWA_IPCCBillPayment"
                // The reply for service NPWA_IPCCBillPayment goes to ContentInfoWrapper with code
                // 20.
                val contentInfo = ContentInfoWrapper(activity, 20)
                activity.callService(xmlInput, serviceType, activity, contentInfo)
            }
            24 -> {
                val aeps = target as PSAeps
                // The KYC type is looked up in kyctypeSTID at the spinner's selected position.
                // Location here comes from AppConfig, whereas kind 7 reads AppState.
                val kycType = aeps.kyctypeSTID[aeps.getBinding().kycTypeSpinner.selectedItemPosition]
                val method = aeps.method
                val aadharNumber = aeps.getBinding().aadharNumberEdit.text
                val bankIin = aeps.bankIin
                val bankName = aeps.bankName
                val amount = aeps.amount
                val pidData = aeps.pidData
                val latitude = AppConfig.latitude
                val longitude = AppConfig.longitude
                val mobileNumber = aeps.getBinding().mobileNumberEdit.text
                val otpReference = aeps.otpReference
                val referenceNo = aeps.referenceNo
                // Tag order is MT, UID, BIIN, BNM, AMT, RDCI, LAT, LNG, CUMOBILENO, KYCTYP,
                // OTPREF, REFNO. StringBuilder.append writes a null value as the text null.
                val sb = StringBuilder("<REQTYPE>PSACO</REQTYPE><MT>")
                sb.append(method)
                sb.append("</MT><UID>")
                sb.append(aadharNumber)
                sb.append("</UID><BIIN>")
                sb.append(bankIin)
                sb.append("</BIIN><BNM>")
                sb.append(bankName)
                sb.append("</BNM><AMT>")
                sb.append(amount)
                sb.append("</AMT><RDCI>")
                sb.append(pidData)
                sb.append("</RDCI><LAT>")
                sb.append(latitude)
                sb.append("</LAT><LNG>")
                sb.append(longitude)
                sb.append("</LNG><CUMOBILENO>")
                sb.append(mobileNumber)
                sb.append("</CUMOBILENO><KYCTYP>")
                sb.append(kycType)
                sb.append("</KYCTYP><OTPREF>")
                sb.append(otpReference)
                sb.append("</OTPREF><REFNO>")
                sb.append(referenceNo)
                sb.append("</REFNO>")
                // Calls method PSAadharpay_Checkout on Otherservice.asmx and routes the reply to
                // PSAepsResponseHandler with code 0.
                aeps.callWebService(aeps, sb.toString(), "PSAadharpay_Checkout", "Otherservice.asmx", PSAepsResponseHandler(aeps, 0))
            }
            25 -> {
                val activity = target as PsAadharPayActivity
                JSONObject()
                val aadharNumber = activity.aadharNumberEdit!!.text
                val bankIin = activity.bankIin
                val bankName = activity.bankName
                val amount = activity.amount
                val pidData = activity.pidData
                val latitude = AppConfig.latitude
                val longitude = AppConfig.longitude
                val mobileNumber = activity.mobileNumberEdit!!.text
                val otpReference = activity.otpReference
                val referenceNo = activity.referenceNo
                // Sends the same PSACO checkout as kind 24, except that MT is fixed at 4 and there
                // is no KYCTYP element.
                val sb = StringBuilder("<REQTYPE>PSACO</REQTYPE><MT>4</MT><UID>")
                sb.append(aadharNumber)
                sb.append("</UID><BIIN>")
                sb.append(bankIin)
                sb.append("</BIIN><BNM>")
                sb.append(bankName)
                sb.append("</BNM><AMT>")
                sb.append(amount)
                sb.append("</AMT><RDCI>")
                sb.append(pidData)
                sb.append("</RDCI><LAT>")
                sb.append(latitude)
                sb.append(" </LAT><LNG>")
                sb.append(longitude)
                sb.append("</LNG><CUMOBILENO>")
                sb.append(mobileNumber)
                sb.append("</CUMOBILENO><OTPREF>")
                sb.append(otpReference)
                sb.append("</OTPREF><REFNO>")
                sb.append(referenceNo)
                sb.append("</REFNO>")
                activity.callWebService(activity, sb.toString(), "PSAadharpay_Checkout", "Otherservice.asmx", PsAadharResponseHandler(activity, 0))
            }
            27 -> {
                val activity = target as USLAepsActivity
                val method = activity.method
                val aadharNumber = activity.getBinding().aadharNumberEdit.text
                val bankIin = activity.bankIin
                val bankName = activity.bankName
                val amount = activity.amount
                val pidData = activity.pidData
                val latitude = AppConfig.latitude
                val longitude = AppConfig.longitude
                val mobileNumber = activity.getBinding().mobileNumberEdit.text
                // Sends a USACO checkout with MT taken from activity.method. Unlike the PSACO
                // requests, it has no KYCTYP, OTPREF or REFNO elements.
                val sb = StringBuilder("<REQTYPE>USACO</REQTYPE><MT>")
                sb.append(method)
                sb.append("</MT><UID>")
                sb.append(aadharNumber)
                sb.append("</UID><BIIN>")
                sb.append(bankIin)
                sb.append("</BIIN><BNM>")
                sb.append(bankName)
                sb.append("</BNM><AMT>")
                sb.append(amount)
                sb.append("</AMT><RDCI>")
                sb.append(pidData)
                sb.append("</RDCI><LAT>")
                sb.append(latitude)
                sb.append(" </LAT><LNG>")
                sb.append(longitude)
                sb.append("</LNG><CUMOBILENO>")
                sb.append(mobileNumber)
                sb.append("</CUMOBILENO>")
                // Uses method USLAEPS_Checkout, and the reply goes to UslAepsResponseHandler with
                // code 2.
                activity.callWebService(activity, sb.toString(), "USLAEPS_Checkout", "Otherservice.asmx", UslAepsResponseHandler(activity, 2))
            }
            28 -> {
                val activity = target as USL_Aeps2FA
                // Sends only when twoFactorStatus equals "0". Any other value, including null,
                // does nothing.
                if (activity.twoFactorStatus == "0") {
                    val aadharNumber = (activity.getBinding().aadharNumberText as TextView).text
                    val pidData = activity.pidData
                    val latitude = AppConfig.latitude
                    val longitude = AppConfig.longitude
                    val mobileNumber = (activity.getBinding().mobileNumberText as TextView).text
                    // MT is fixed at 27. BIIN, BNM and AMT are sent as empty elements, which keeps
                    // the same tag layout as the kind 27 request.
                    val sb = StringBuilder("<REQTYPE>USACO</REQTYPE><MT>27</MT><UID>")
                    sb.append(aadharNumber)
                    sb.append("</UID><BIIN></BIIN><BNM></BNM><AMT></AMT><RDCI>")
                    sb.append(pidData)
                    sb.append("</RDCI><LAT>")
                    sb.append(latitude)
                    sb.append(" </LAT><LNG>")
                    sb.append(longitude)
                    sb.append("</LNG><CUMOBILENO>")
                    sb.append(mobileNumber)
                    sb.append("</CUMOBILENO>")
                    // Sends through the same USLAEPS_Checkout method, but the reply goes to
                    // Usl2FaResponseHandler with code 8.
                    activity.callWebService(activity, sb.toString(), "USLAEPS_Checkout", "Otherservice.asmx", Usl2FaResponseHandler(activity, 8))
                }
            }
            else -> {
                val activity = target as NBOnboardingActivity
                val request = JSONObject()
                try {
                    // If reading the device id throws, the catch below prints the error and the
                    // request goes out with only the keys put so far.
                    val deviceId = NBOnboardingActivity.getNobelInputText(activity.deviceIdEdit)
                    request.put("LAT", AppConfig.latitude)
                    request.put("LOG", AppConfig.longitude)
                    request.put("MID", AppConfig.memberId)
                    request.put("MCODE", AppConfig.memberCode)
                    // An empty device-id field is replaced by RechargeActivity.generateRandomId(),
                    // so MDID is never the empty text typed by the user.
                    val mdid = if (deviceId.isEmpty()) RechargeActivity.generateRandomId() else deviceId
                    request.put("MDID", mdid)
                    request.put("RDCI", activity.pidData.trim())
                    request.put("TMD", 31)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val requestBody = request.toString()
                // Unlike the other kinds, this passes the plain JSON string, not Base64, to
                // requestMemberAuth along with the fixed arguments 5 and "4".
                activity.requestMemberAuth(5, "4", requestBody)
            }
        }
    }

    /**
     * Ignores kind. Target must be a DeferredTask. The returned value is a fixed string.
     */
    override fun asFuture(completer: FutureCompleter): Any? {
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
    override fun runDatabaseTask(): Any? {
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
    override fun getComponents(container: ChangePasswordBinding): Any? {
        return when (kind) {
            10 -> target
            else -> CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, container)
        }
    }

    /**
     * Forwards serviceContext with target to the deferred-proxy helper that kind selects.
     */
    override fun handleRegistration(serviceContext: ServiceContext) {
        when (kind) {
            16 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, serviceContext)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, serviceContext)
        }
    }

    // Posts the gzipped JSON batch; connection failures map to 500, encoding failures to 400.
    @Throws(IOException::class)
    fun send(message: ClickHandler): BackendResponse {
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
     * Ignores kind. Pads the view by the insets of type mask 519 and adds an extra top amount when
     * the theme defines actionBarSize. It returns CONSUMED, so the insets are not dispatched
     * further.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return InsetsHandler(target, kind).onApplyWindowInsets(view, insets)
    }

    /**
     * Forwards the new size together with target to MaterialButton.b.
     */
    override fun onCornerSizeChange(size: Float) {
        MaterialButton.b(target as MaterialButton, size)
    }

    /**
     * Ignores event and returns whatever BottomSheetDragHandleView.a gives for target and view.
     */
    override fun perform(view: View, event: CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view)
    }

    /**
     * Kind 13 forwards to the MaskableFrameLayout helper. Every other kind forwards to the
     * NavigationView helper.
     */
    override fun run(canvas: Canvas) {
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
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            18 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            19 -> Utils.a(target as CountDownLatch, task)
            20 -> CrashlyticsWorker.d(target as Runnable, task)
            else -> CrashlyticsWorker.e(target as SuccessContinuation<*, *>, task)
        }
    }
}
