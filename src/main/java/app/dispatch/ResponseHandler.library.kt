/*
 * Branches of ResponseHandler that belong to libraries' insides, not to the app: emoji2's span
 * builder (EmojiProcessCallback), the onboarding SDK's own stage callback (retrofit2 Callback), jsoup's
 * outer-HTML visitor (NodeVisitor), the transport runtime's scheduler provider (Factory), OkHttp's
 * form field encoder, retrofit's raw-response hand-off, WorkManager's preference table and operation
 * state (Operation, with the WorkDatabase constructor and kind 16 of the int constructor), and the
 * font request's typeface hand-off. They name minified library members that no served version has,
 * and no app code reaches them: the libraries do this work themselves. This file stays out of the
 * build (build/excluded.txt).
 */
package app.dispatch

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.EmojiProcessor
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.TypefaceEmojiSpan
import androidx.emoji2.text.UnprecomputeTextOnModificationSpannable
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.WorkDatabase
import app.adapter.RechargeFragment
import b5.RawResponse
import b5.UrlEncoder
import B.HandlerExecutor
import B2.JsonResponseListener
import C.CallbackRunnable
import C.TypefaceResult
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.PS_Aeps2FA
import com.nornenix.MainActivity
import com.paysprint.onboardinglib.activities.HostActivity
import com.ixmefen.Activity.BookHotelActivity
import com.ixmefen.Activity.HotelBookNowActivity
import com.ixmefen.Activity.HotelDetailsActivity
import e3.Factory
import E1.CodedRuntimeException
import H0.SettableFuture
import app.listeners.AepsCallback
import app.listeners.FontCallback
import i0.SqlQuery
import app.aeps.ui.TransactionStatusAdapter
import k3.OnboardingDialogListener
import k4.InstanceProvider
import K0.AppUtils
import K3.BookRoomAdapter
import K3.HotelInfoAdapter
import K3.HotelSliderAdapter
import K3.RoomAdapter
import M0.ServiceEntry
import M2.NoOpValueCallback
import M3.HotelDetail
import M3.PhotoItem
import M3.RoomInfo
import M3.RoomOption
import app.network.ResponseCallback
import N2.OperationState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import looper.LocationData
import u5.Node
import u5.OutputSettings
import W1.DispatchRunnable
import w0.Operation
import w0.OperationFailure
import w0.OperationSuccess
import app.network.response.CallbackHolder
import w5.NodeVisitor
import z2.EventStore
import z2.WorkScheduler
import retrofit2.Call
import z5.ErrorUtils
import retrofit2.Response
import retrofit2.Callback
import Z2.ServiceItem
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException

private fun ResponseHandler.getResult(): UnprecomputeTextOnModificationSpannable? {
    return first as UnprecomputeTextOnModificationSpannable?
}

private fun ResponseHandler.handleEmoji(
    sequence: CharSequence,
    start: Int,
    end: Int,
    rasterizer: TypefaceEmojiRasterizer
): Boolean {
    if (rasterizer.isPreferredSystemRender()) {
        return true
    }
    if (first == null) {
        first = UnprecomputeTextOnModificationSpannable(
            if (sequence is Spannable) sequence else SpannableString(sequence)
        )
    }
    val span = TypefaceEmojiSpan(rasterizer)
    (first as UnprecomputeTextOnModificationSpannable).setSpan(span, start, end, 33)
    return true
}

private fun ResponseHandler.onResponse(call: Call<Any?>, response: Response<Any?>) {
    val activity = second as HostActivity
    if (response.rawResponse.isSuccessful()) {
        try {
            val json = JSONObject((response.body as Any?).toString())
            val response_status = json.getInt("response")
            val objectstatus = json.getBoolean("status")
            val data_value = json.getString("message")
            if (response_status == 1 && objectstatus) {
                (first as ProgressDialog).dismiss()
                val i_stage = json.getString("stage")
                if (i_stage == "6") {
                    json.getString("is_pipe")
                    activity.showModal = json.getString("showmodal")
                    activity.isFinish = json.getString("is_finish")
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(activity.showModal)
                    builder.setCancelable(false)
                    if (activity.isFinish == "0") {
                        builder.setNegativeButton(
                            "Onboarding Completed",
                            OnboardingDialogListener(json, activity, i_stage, data_value, 0)
                        )
                    } else {
                        builder.setNegativeButton(
                            "OK",
                            OnboardingDialogListener(json, activity, i_stage, data_value, 1)
                        )
                    }
                    builder.create().show()
                    return
                }
                HostActivity.openStage(activity, i_stage, data_value, "")
                return
            }
            val intent = Intent()
            intent.putExtra("status", objectstatus)
            intent.putExtra("response", response_status)
            intent.putExtra("message", data_value)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            return
        } catch (e1: JSONException) {
            e1.printStackTrace()
            return
        }
    }
    val intent = Intent()
    intent.putExtra("status", false)
    intent.putExtra("response", 0)
    intent.putExtra("message", (response.errorBody as Any?).toString())
    activity.setResult(Activity.RESULT_OK, intent)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    activity.finish()
}

private fun ResponseHandler.onFailure(call: Call<Any?>, throwable: Throwable) {
    val intent = Intent()
    intent.putExtra("status", false)
    intent.putExtra("response", 0)
    intent.putExtra("message", throwable.message)
    val activity: Activity = second as HostActivity
    activity.setResult(Activity.RESULT_OK, intent)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    activity.finish()
}

private fun ResponseHandler.head(node: Node, depth: Int) {
    try {
        node.outerHtmlHead(first as Appendable, depth, second as OutputSettings)
        return
    } catch (e1: IOException) {
        throw CodedRuntimeException(9, e1)
    }
}

private fun ResponseHandler.tail(node: Node, depth: Int) {
    if (node.nodeName() != "#text") {
        try {
            node.outerHtmlTail(first as Appendable, depth, second as OutputSettings)
            return
        } catch (e1: IOException) {
            throw CodedRuntimeException(9, e1)
        }
    }
}

private fun ResponseHandler.get(): Any {
    val context = (first as CallbackHolder).target as Context
    val eventStore = (second as InstanceProvider).get() as EventStore
    return WorkScheduler(context, eventStore)
}

@Suppress("UNCHECKED_CAST")
private fun ResponseHandler.addEncodedField(name: String, value: String) {
    (first as ArrayList<String>).add(UrlEncoder.canonicalize(0, 0, 91, name, " \"':;<=>@[]^`{}|/\\?#&!$(),~"))
    (second as ArrayList<String>).add(UrlEncoder.canonicalize(0, 0, 91, value, " \"':;<=>@[]^`{}|/\\?#&!$(),~"))
}

@Suppress("UNCHECKED_CAST")
private fun ResponseHandler.addField(name: String, value: String) {
    (first as ArrayList<String>).add(UrlEncoder.canonicalize(0, 0, 83, name, " \"':;<=>@[]^`{}|/\\?#&!$(),~"))
    (second as ArrayList<String>).add(UrlEncoder.canonicalize(0, 0, 83, value, " \"':;<=>@[]^`{}|/\\?#&!$(),~"))
}

private fun ResponseHandler.handleFailure(e1: Throwable) {
    try {
        (first as Callback<Any?>).onFailure(second as Call<Any?>, e1)
        return
    } catch (e2: Throwable) {
        ErrorUtils.throwIfFatal(e2)
        e2.printStackTrace()
        return
    }
}

private fun ResponseHandler.handleRawResponse(rawResponse: RawResponse) {
    val call = second as Call<Any?>
    val response = try {
        call.parseResponse(rawResponse)
    } catch (e1: Throwable) {
        ErrorUtils.throwIfFatal(e1)
        handleFailure(e1)
        return
    }
    try {
        (first as Callback<Any?>).onResponse(call, response)
        return
    } catch (e1: Throwable) {
        ErrorUtils.throwIfFatal(e1)
        e1.printStackTrace()
        return
    }
}

private fun ResponseHandler.getLongPreference(key: String): Long? {
    val db = first as WorkDatabase
    val query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
    query.bindString(1, key)
    db.assertNotSuspendingTransaction()
    val cursor: Cursor = db.query(query)
    try {
        return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
    } finally {
        cursor.close()
        query.release()
    }
}

private fun ResponseHandler.insertPreference(preference: Preference) {
    val db = first as WorkDatabase
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
        (second as PreferenceInsertionAdapter).insert(preference)
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}

@Suppress("UNCHECKED_CAST")
private fun ResponseHandler.setState(state: OperationState) {
    val future = second as SettableFuture
    (first as MutableLiveData<OperationState>).postValue(state)
    if (state is OperationSuccess) {
        future.set(state)
        return
    }
    if (state is OperationFailure) {
        future.setException(state.throwable)
    }
}

private fun ResponseHandler.deliverTypefaceResult(result: TypefaceResult) {
    val executor = second as HandlerExecutor
    val callback = first as FontCallback
    val code = result.result
    if (code == 0) {
        val typeface: Typeface = result.typeface
        executor.execute(DispatchRunnable(1, callback, typeface))
        return
    }
    executor.execute(CallbackRunnable(code, 0, callback))
}

constructor(db: WorkDatabase) {
    kind = 0
    first = db
    second = PreferenceInsertionAdapter(db)
}

constructor(kind: Int) {
    this.kind = kind
    when (kind) {
        16 -> {
            first = MutableLiveData<OperationState>()
            second = SettableFuture()
            setState(Operation.IN_PROGRESS)
        }
        else -> {
            first = ArrayList<String>()
            second = ArrayList<String>()
        }
    }
}

