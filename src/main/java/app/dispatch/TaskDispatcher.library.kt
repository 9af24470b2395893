/*
 * Branches of TaskDispatcher that belong to libraries' insides, not to the app: the DataStore and
 * bridge providers (get, of its ValueProvider type), Volley's network request loop
 * (performRequest), WorkManager's dependency reader (with the WorkDatabase_Impl constructor), the
 * mp4 movie's track list (addTrack, toString, kind 2 of the int constructor) and the frame
 * callback's choreographer (kind 7), emoji2's edit text helper (the EditText constructor), the
 * m2 and t3 constructors and the pager's window insets (OnApplyWindowInsetsListener). They name
 * minified library members that no served version has, and no app code reaches them: the
 * libraries do this work themselves. This file stays out of the build (build/excluded.txt).
 */
package app.dispatch

import actions.ActionCallback
import permission.BridgeSupplier
import permission.DialogClickListener
import app.net.LocationView
import app.net.PermissionRequest
import permission.PermissionResultListener
import app.net.PermissionUtils
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.biometric.BiometricFragment
import androidx.biometric.BiometricViewModel
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.FragmentActivity
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import auth.AuthCallback
import auth.AuthResultCallback
import billing.ConfirmCallback
import com.seltafen.Loginactivity
import com.seltafen.R
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.nornenix.NPUtilityDetails
import com.paysprint.onboardinglib.activities.AadhaarVerification
import com.pelrezo.Interface.Updatebeneficiary
import com.pelrezo.PSSendMoney
import common.DeviceInjector
import common.UtilityCallback
import config.AppConfig
import app.core.TaskRunner as CallbackRunnable
import dialogs.DialogListener
import dialogs.UiHelper
import factory.ContextBundle
import holder.ContextHolder
import model.DTHRegion
import network.JsonListener
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import org.json.JSONException
import org.json.JSONObject
import provider.ValueProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import security.AuthPolicy
import ui.OperatorHolder
import ui.ResponseHandler2

constructor(j: WorkDatabase_Impl) : this(0, j, null) {
    payload = DependencyAdapter(j, 0)
}

constructor(kind: Int) : this(kind, null, null) {
    when (kind) {
        7 -> {
            target = Choreographer.getInstance()
            payload = Looper.myLooper()
        }
        else -> {
            target = L2.d_2.j
            payload = LinkedList<Any?>()
        }
    }
}

constructor(j: EditText) : this(5, j, null) {
    payload = S.k_2(j)
    j.addTextChangedListener(payload as TextWatcher)
    // Creates the shared editable factory once, guarded by its lock
    if (S.b_2.b == null) {
        val lock = S.b_2.a
        synchronized(lock) {
            if (S.b_2.b == null) {
                val factory = S.b_2()
                try {
                    S.b_2.c = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false,
                        S.b_2::class.java.classLoader)
                } catch (e: Throwable) {
                }
                S.b_2.b = factory
            }
        }
    }
    j.setEditableFactory(S.b_2.b)
}

private fun TaskDispatcher.get(): Any? {
    return when (kind) {
        3 -> {
            val context = (target as ContextHolder).context as Context
            val supplier = payload as BridgeSupplier
            val bridge = supplier.get()
            ContextBundle(context, bridge as CompatBridge)
        }
        else -> {
            val appContext = (target as w2.c_2).j as Context
            val blockingDispatcher = (payload as javax.inject.Provider<Any?>).get() as kotlin.coroutines.CoroutineContext
            val corruptionHandler = w2.c_2(F4.i(11), 6)
            val scope = I4.x_2.a(blockingDispatcher)
            val produceFile = z2.o_2(appContext, 0)
            z2.p_2.b(C2.l_2.a, corruptionHandler, scope, produceFile)
        }
    }
}

private fun TaskDispatcher.performRequest(request: d1.a_2): d5.c_2 {
    val url = request.k
    val elapsedRealtime = SystemClock.elapsedRealtime()
    while (true) {
        var httpResponse: g1.a_2? = null
        var content: ByteArray? = null
        val error: IOException = try {
            val cacheEntry = request.t
            val headers: Map<String, String> = if (cacheEntry == null) {
                Collections.emptyMap()
            } else {
                val mutableMap = HashMap<String, String>()
                val etag = cacheEntry.b
                if (etag != null) mutableMap["If-None-Match"] = etag
                val lastModified = cacheEntry.d
                if (lastModified > 0L) {
                    val locale = Locale.US
                    val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale)
                    dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                    mutableMap["If-Modified-Since"] = dateFormat.format(Date(lastModified))
                }
                mutableMap
            }
            httpResponse = (target as m2.e_2).i(request, headers)
            val status = httpResponse.a
            val list = Collections.unmodifiableList(httpResponse.b)
            if (status == 304) {
                SystemClock.elapsedRealtime()
                return w0.w_2.x(request, list)
            }
            val inputStream = httpResponse.d as InputStream?
            content = if (inputStream != null) {
                w0.w_2.z(inputStream, httpResponse.c, payload as g1.a_2)
            } else {
                ByteArray(0)
            }
            val lifetime = SystemClock.elapsedRealtime() - elapsedRealtime
            // Logs slow requests, or every request in debug mode
            if (f1.n_2.a || lifetime > 3000L) {
                val size: Any = if (content != null) content.size else "null"
                f1.n_2.b("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                    request, lifetime, size, status, request.s.b)
            }
            if (status < 200 || status > 299) {
                throw IOException()
            }
            SystemClock.elapsedRealtime()
            return d5.c_2(content, false, list)
        } catch (e: IOException) {
            e
        }

        val reason: TaggedError
        if (error is SocketTimeoutException) {
            reason = TaggedError(9, "socket", f1.a_2())
        } else {
            if (error is MalformedURLException) {
                throw RuntimeException("Bad URL $url", error)
            }
            if (httpResponse == null) {
                throw f1.h_2(error)
            }
            val status = httpResponse.a
            f1.n_2.c("Unexpected response code %d for %s", status, url)
            if (content != null) {
                val headerList = Collections.unmodifiableList(httpResponse.b)
                SystemClock.elapsedRealtime()
                if (headerList != null) {
                    if (headerList.isEmpty()) {
                        Collections.emptyMap<String, String>()
                    } else {
                        val map = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
                        for (header in headerList as List<f1.f_2>) {
                            map[header.a] = header.b
                        }
                    }
                }
                if (headerList != null) {
                    Collections.unmodifiableList(headerList)
                }
                if (status != 401 && status != 403) {
                    if (status in 400..499) {
                        throw f1.d_2()
                    }
                    throw f1.a_2()
                }
                reason = TaggedError(9, "auth", f1.a_2())
            } else {
                reason = TaggedError(9, "network", f1.a_2())
            }
        }

        // Retries while the retry policy allows it, otherwise gives up with the error
        val tag = reason.tag as String
        val retryPolicy = request.s
        val timeout = retryPolicy.a
        try {
            val volleyError = reason.error as f1.k_2
            val retryCount = ++retryPolicy.b
            retryPolicy.a = (timeout * 1.0f).toInt() + timeout
            if (retryCount > 1) {
                throw volleyError
            }
        } catch (giveUp: f1.k_2) {
            request.a("$tag-timeout-giveup [timeout=$timeout]")
            throw giveUp
        }
        request.a("$tag-retry [timeout=$timeout]")
    }
}

private fun TaskDispatcher.getDependentWorkSpecIds(prerequisiteId: String?): ArrayList<String?> {
    val database: WorkDatabase = target as WorkDatabase_Impl
    val query = RoomSQLiteQuery.g(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
    if (prerequisiteId == null) {
        query.A(1)
    } else {
        query.f(1, prerequisiteId)
    }
    database.b()
    val cursor = database.m(query)
    try {
        val arrayList = ArrayList<String?>(cursor.count)
        while (cursor.moveToNext()) {
            arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
        }
        return arrayList
    } finally {
        cursor.close()
        query.release()
    }
}

private fun TaskDispatcher.addTrack(track: F2.a_2) {
    val trackId = track.L().p
    val tracks = payload as LinkedList<F2.a_2>
    var existing: F2.a_2? = null
    for (candidate in tracks) {
        if (candidate.L().p == trackId) {
            existing = candidate
            break
        }
    }
    // A clashing track id is replaced by one past the highest id in use
    if (existing != null) {
        val metaData = track.L()
        var maxId = 0L
        for (other in tracks) {
            if (maxId < other.L().p) {
                maxId = other.L().p
            }
        }
        metaData.p = maxId + 1L
    }
    tracks.add(track)
}

private fun TaskDispatcher.toString(): String {
    return when (kind) {
        2 -> {
            var description = "Movie{ "
            val iterator = (payload as LinkedList<F2.a_2>).iterator()
            while (iterator.hasNext()) {
                val track = iterator.next()
                description = StringBuilder(description).append("track_").append(track.L().p).append(" (").append(track.g()).append(") ").toString()
            }
            StringBuilder(description).append("}").toString()
        }
        else -> super.toString()
    }
}

private fun TaskDispatcher.onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val pager: ViewGroup = payload as t3.l_2
    val applied = ViewCompat.j(view, insets)
    if (applied.a.m()) return applied
    val rect = target as Rect
    rect.left = applied.b()
    rect.top = applied.d()
    rect.right = applied.c()
    rect.bottom = applied.a()
    for (i in 0 until pager.childCount) {
        val childInsets = ViewCompat.b(pager.getChildAt(i), applied)
        rect.left = Math.min(childInsets.b(), rect.left)
        rect.top = Math.min(childInsets.d(), rect.top)
        rect.right = Math.min(childInsets.c(), rect.right)
        rect.bottom = Math.min(childInsets.a(), rect.bottom)
    }
    return applied.f(rect.left, rect.top, rect.right, rect.bottom)
}

// constructor(j: m2.e_2) : this(9, j, g1.a_2())
// constructor(pager: t3.l_2) : this(15, Rect(), pager)

// The insides of androidx.biometric's BiometricPrompt.authenticate (its fragment, view model and prompt
// info under minified names), which authenticate in TaskDispatcher now hands on to.
private fun TaskDispatcher.authenticate(
    fragmentActivity: FragmentActivity,
    title: String,
    subtitle: String?,
    description: String?,
    useDeviceCredential: Boolean,
    cancellationSignal: AuthResultCallback
) {
    val status = checkBiometricStatus()
    if (status != 0) {
        val biometricErrorMessage = biometricErrorMessage(status)
        cancellationSignal.onError(status, biometricErrorMessage)
        return
    }

    val executor = fragmentActivity.mainExecutor
    val callback = AuthCallback(cancellationSignal, this, useDeviceCredential)
    if (executor == null) throw IllegalArgumentException("Executor must not be null.")
    val fragmentManager = fragmentActivity.supportFragmentManager
    val viewModel = CompatBridge(fragmentActivity).getModel(BiometricViewModel::class.java) as BiometricViewModel
    viewModel.d = executor
    viewModel.e = callback
    if (title.isEmpty()) throw IllegalArgumentException("Title must be set and non-empty.")
    val allowDeviceCredential = AuthPolicy.isDeviceCredentialAllowed(15)
    if (TextUtils.isEmpty("Cancel") && !allowDeviceCredential) throw IllegalArgumentException("Negative text must be set and non-empty.")
    if (!TextUtils.isEmpty("Cancel") && allowDeviceCredential) throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
    val promptInfo = CompatBridge(title, subtitle, description, 17)
    if (fragmentManager == null) {
        Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
        return
    }
    if (fragmentManager.L()) {
        Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
        return
    }
    var frag = fragmentManager.B("androidx.biometric.BiometricFragment") as BiometricFragment?
    if (frag == null) {
        frag = BiometricFragment()
        val transaction = BackStackRecord(fragmentManager)
        transaction.c(0, frag, "androidx.biometric.BiometricFragment", 1)
        transaction.f(true)
        fragmentManager.x(true)
        fragmentManager.C()
    }
    val activity = frag.activity
    if (activity == null) {
        Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
        return
    }
    frag.j.f = promptInfo
    if (Build.VERSION.SDK_INT < 30) {
        frag.j.g = AppConfig.createCryptoObject()
    } else {
        frag.j.g = null
    }
    if (frag.h()) {
        frag.j.k = frag.getString(R.string.confirm_device_credential_password)
    } else {
        frag.j.k = null
    }
    if (frag.h() && CompatBridge(DeviceInjector(activity)).checkStatus(255) != 0) {
        frag.j.n = true
        frag.j()
    } else if (frag.j.p) {
        frag.i_2.postDelayed(androidx.biometric.m_2(frag), 600L)
    } else {
        frag.o()
    }
}

// The other kinds of onResponse and onFailure: retrofit's executor-bound call handing the answer to
// its callback on the callback executor (z5.k_2 is retrofit's ExecutorCallbackCall).
private fun TaskDispatcher.onResponseOnExecutor(call: Call<Any?>, response: Response<Any?>) {
    when (kind) {
            else -> {
                val exec = (payload as z5.k_2).i
                val callback = target as Callback<Any?>
                exec.execute(CallbackRunnable(this, callback, response, 5))
                return
            }
    }
}

private fun TaskDispatcher.onFailureOnExecutor(call: Call<Any?>, t: Throwable) {
    when (kind) {
            else -> {
                val exec = (payload as z5.k_2).i
                val callback = target as Callback<Any?>
                exec.execute(CallbackRunnable(this, callback, t, 6))
            }
    }
}

// The web view's download permission answer (AgentWeb's download permission callback, kind 4), of its
// PermissionResultListener type.
private fun TaskDispatcher.onPermissionResult(ss: Array<out String>, bundle: Bundle?) {
    val request = payload as PermissionRequest
    val viewRef = request.viewRef
    val list = request.deniedPermissions()
    if (list.isEmpty()) {
        request.onGranted(target as String)
    } else {
        if (viewRef.get() != null) {
            (viewRef.get() as LocationView).showPermissionDialog("Storage", request.deniedPermissions().toTypedArray(), "Download")
        }
        val handler = PermissionRequest.handler
        PermissionUtils.log("r", "储存权限获取失败~")
    }
}

