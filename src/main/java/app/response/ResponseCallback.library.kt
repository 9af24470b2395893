// The parts of app.response.ResponseCallback that are libraries' insides: WorkManager's stop-work
// runner, datatransport's backend registry, ViewPager's window-insets listener, the staggered grid's
// span lookup (minified x0_2), Retrofit's executor call adapter and type holder, a provider pair and
// the constraint solver's variable printout. No served library version has those members; the
// libraries do that work themselves, and no app code makes a ResponseCallback of these kinds.
// Kept out of the build.
package app.response

import dordalor.callbacks.NamedItem
import dordalor.callbacks.ReceiptAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.BaseBundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Spinner
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.x0_2
import androidx.viewpager.widget.ViewPager
import app.callback.ApiCallback
import app.adapters.TextRowAdapter
import app.adapters2.HomeItemAdapter
import app.attrs.StringHolder
import app.beneficiary.BeneficiaryCache
import app.beneficiary.store.BeneficiaryStore
import app.converter.ConverterFactory
import app.core.RechargeActivity
import app.http.HttpClient
import app.http.OkHttpClientBuilder
import app.json.Listener
import app.net.ResponseHandler
import app.net.UrlResolver
import app.net.WebConstants
import app.tasks.ApiResult
import app.tasks.DialogBinding
import app.tasks.ResultPair
import app.ui.handlers.PanSoapActivity
import app.ui.records.PanRecord
import callbacks.JsonListener
import calls.ExecutorCallAdapter
import calls.Listener2
import calls.ServiceHolder
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.UmangActivity
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.gson.GsonBuilder
import com.normevik.umangwebview.ui.UmangWebActivity
import com.sybevo.NPPRegistration
import com.sybevo.SendMoney
import com.solmera.USL_PanIncompelet
import config.SessionData
import executor.TaskRunner
import http2.ConnectionRunnable
import inject.ObjectProvider
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import callbacks.BackPressListener
import looper.AppConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import runnables.StopWorkTask
import settings.Beneficiary
import solver.GoalVariable
import supply.ServiceSupplier
import supply.ValueSupplier
import work.WorkProcessor
import work.WorkToken

private fun ResponseCallback.constructWorkProcessorTaskRunner(processor: WorkProcessor, workTaskExecutor: TaskRunner) {
    this.kind = 16
    this.target = processor
    this.extra = workTaskExecutor
}

private fun ResponseCallback.constructContext(context: Context) {
    this.kind = 2
    this.extra = null
    this.target = context
}

private fun ResponseCallback.constructViewPager(viewPager: ViewPager) {
    this.kind = 14
    this.extra = viewPager
    this.target = Rect()
}

private fun ResponseCallback.get(): Any {
    val first = (target as ObjectProvider).get() as ApiResult
    val second = (extra as ValueSupplier).get() as ApiResult
    return ResultPair(first, second)
}

private fun ResponseCallback.stopWork(workSpecId: WorkToken, reason: Int) {
    (extra as TaskRunner).execute(StopWorkTask(target as WorkProcessor, workSpecId, false, reason))
}

private fun ResponseCallback.getBackendFactory(name: String): CctBackendFactory? {
    if (extra == null) {
        val c = target as Context
        var info: BaseBundle? = null
        try {
            val pm: PackageManager? = c.getPackageManager()
            if (pm == null) {
                Log.w("BackendRegistry", "Context has no PackageManager.")
            } else {
                val sInfo =
                    pm.getServiceInfo(ComponentName(c, TransportBackendDiscovery::class.java), 128)
                if (sInfo == null) {
                    Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                } else {
                    info = sInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("BackendRegistry", "Application info not found.")
            info = null
        }
        if (info == null) {
            Log.w(
                "BackendRegistry",
                "Could not retrieve metadata, returning empty list of transport backends."
            )
            extra = emptyMap<String, String>()
        } else {
            // Metadata entries "backend:<class>" list the names that class serves
            val map = mutableMapOf<String, String>()
            for (key in info.keySet()) {
                val value = info.get(key)
                if (value is String && key.startsWith("backend:")) {
                    for (split in value.split(",")) {
                        val trim = split.trim()
                        if (!trim.isEmpty()) {
                            map.put(trim, key.substring(8))
                        }
                    }
                }
            }
            extra = map
        }
    }
    val str = (extra as Map<String, String>)[name] ?: return null
    return try {
        (Class.forName(str).asSubclass(CctBackendFactory::class.java))
            .getDeclaredConstructor().newInstance()
    } catch (e: ClassNotFoundException) {
        Log.w("BackendRegistry", "Class ${str} is not found.", e)
        null
    } catch (e: IllegalAccessException) {
        Log.w("BackendRegistry", "Could not instantiate $str.", e)
        null
    } catch (e: InstantiationException) {
        Log.w("BackendRegistry", "Could not instantiate $str.", e)
        null
    } catch (e: NoSuchMethodException) {
        Log.w("BackendRegistry", "Could not instantiate $str", e)
        null
    } catch (e: InvocationTargetException) {
        Log.w("BackendRegistry", "Could not instantiate $str", e)
        null
    }
}

private fun ResponseCallback.clearIndexes() {
    val intArr = target as? IntArray
    if (intArr != null) {
        Arrays.fill(intArr, -1)
    }
    extra = null
}

private fun ResponseCallback.insertGap(pos: Int, count: Int) {
    val arr = target as? IntArray ?: return
    if (pos < arr.size) {
        ensureCapacity(pos + count)
        val current = target as IntArray
        current.copyInto(current, pos + count, pos, current.size - count)
        Arrays.fill(target as IntArray, pos, pos + count, -1)
        val objArr = extra as ArrayList<x0_2>?
        if (objArr != null) {
            for (i in objArr.indices.reversed()) {
                val item = objArr[i]
                if (item.i >= pos) {
                    item.i = item.i + count
                }
            }
        }
    }
}

private fun ResponseCallback.removeGap(pos: Int, count: Int) {
    val arr = target as? IntArray ?: return
    if (pos < arr.size) {
        ensureCapacity(pos + count)
        val current = target as IntArray
        current.copyInto(current, pos, pos + count, current.size)
        Arrays.fill(target as IntArray, current.size - count, current.size, -1)
        val objArr = extra as ArrayList<x0_2>?
        if (objArr != null) {
            for (i in objArr.indices.reversed()) {
                val item = objArr[i]
                if (item.i >= pos) {
                    if (item.i < pos + count) {
                        objArr.removeAt(i)
                    } else {
                        item.i = item.i - count
                    }
                }
            }
        }
    }
}

// Grows the index array by doubling; new slots are set to -1
private fun ResponseCallback.ensureCapacity(targetSize: Int) {
    val arr = target as? IntArray
    if (arr == null) {
        target = IntArray(maxOf(targetSize, 10) + 1)
        Arrays.fill(target as IntArray, -1)
        return
    }
    if (targetSize >= arr.size) {
        var newSize = arr.size
        while (newSize <= targetSize) {
            newSize *= 2
        }
        val newArr = IntArray(newSize)
        arr.copyInto(newArr, 0, 0, arr.size)
        target = newArr
        Arrays.fill(target as IntArray, arr.size, newArr.size, -1)
    }
}

private fun ResponseCallback.wrapWithExecutor(call: ServiceHolder): Any {
    val executor = extra as Executor? ?: return call
    return ExecutorCallAdapter(executor, call)
}

private fun ResponseCallback.getType(): Type? = target as Type?

private fun ResponseCallback.onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val scrollingView = extra as ViewGroup
    val result = ViewCompat.onApplyWindowInsets(view, insets)
    if (result.isConsumed()) {
        return result
    } else {
        val rect = target as Rect
        rect.left = result.systemWindowInsetLeft
        rect.top = result.systemWindowInsetTop
        rect.right = result.systemWindowInsetRight
        rect.bottom = result.systemWindowInsetBottom
        val count = scrollingView.childCount
        for (i in 0 until count) {
            val tmpResult = ViewCompat.dispatchApplyWindowInsets(
                scrollingView.getChildAt(i),
                result
            )
            rect.left = Math.min(tmpResult.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(tmpResult.systemWindowInsetTop, rect.top)
            rect.right = Math.min(tmpResult.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(tmpResult.systemWindowInsetBottom, rect.bottom)
        }
        return result.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }
}

private fun ResponseCallback.toString(): String {
    if (kind != 12) {
        return super.toString()
    }
    val variable = target as GoalVariable?
    var s = "[ "
    if (variable != null) {
        for (i in 0 until 9) {
            s = s + variable.strengths[i] + " "
        }
    }
    return s + "] " + variable
}
