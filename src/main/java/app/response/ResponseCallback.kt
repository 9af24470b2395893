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

class ResponseCallback : ServiceSupplier, ApiCallback, BackPressListener,
    StringRequestListener, JsonListener,
    OnApplyWindowInsetsListener, Listener2 {

    companion object {
        @JvmField
        var sInstance: ResponseCallback? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ResponseCallback? {
            if (sInstance == null) {
                sInstance = ResponseCallback(0)
            }
            return sInstance
        }
    }

    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null

    constructor(kind: Int, v1: Any?, v2: Any?) {
        this.kind = kind
        this.target = v1
        this.extra = v2
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.extra = value
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                this.target = Collections.EMPTY_LIST
                this.extra = this.target
            }
            else -> {
                val gson = GsonBuilder().setLenient().create()
                val okHttpClient = OkHttpClientBuilder()
                with(okHttpClient) {
                    connectTimeout(1200L, TimeUnit.SECONDS)
                    readTimeout(1200L, TimeUnit.SECONDS)
                }
                val client = HttpClient(okHttpClient)
                val paysprintapi = DialogBinding(13)
                paysprintapi.setBaseUrl("https://api.paysprint.in/")
                paysprintapi.key = client
                paysprintapi.addFactory(ConverterFactory.create(gson))
                this.target = paysprintapi.build()
                val api = DialogBinding(13)
                api.setBaseUrl("https://api.paysprint.in/api/v1/service/onboard/sdk/Onboardmobileapi/")
                api.key = client
                api.addFactory(ConverterFactory.create(gson))
                this.extra = api.build()
            }
        }
    }

    constructor(processor: WorkProcessor, workTaskExecutor: TaskRunner) {
        this.kind = 16
        this.target = processor
        this.extra = workTaskExecutor
    }

    constructor(context: Context) {
        this.kind = 2
        this.extra = null
        this.target = context
    }

    constructor(viewPager: ViewPager) {
        this.kind = 14
        this.extra = viewPager
        this.target = Rect()
    }

    constructor(activity: NBAeps, serviceType: String) {
        this.kind = 11
        this.extra = activity
        this.target = serviceType
    }

    override fun get(): Any {
        val first = (target as ObjectProvider).get() as ApiResult
        val second = (extra as ValueSupplier).get() as ApiResult
        return ResultPair(first, second)
    }

    fun stopWork(workSpecId: WorkToken, reason: Int) {
        (extra as TaskRunner).execute(StopWorkTask(target as WorkProcessor, workSpecId, false, reason))
    }

    fun getBackendFactory(name: String): CctBackendFactory? {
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

    fun clearIndexes() {
        val intArr = target as? IntArray
        if (intArr != null) {
            Arrays.fill(intArr, -1)
        }
        extra = null
    }

    fun insertGap(pos: Int, count: Int) {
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

    fun removeGap(pos: Int, count: Int) {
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
    fun ensureCapacity(targetSize: Int) {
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

    override fun wrapWithExecutor(call: ServiceHolder): Any {
        val executor = extra as Executor? ?: return call
        return ExecutorCallAdapter(executor, call)
    }

    override fun getType(): Type? = target as Type?

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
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

    override fun onJsonResponse(response: JSONObject) {
        when (kind) {
            4 -> {
                AppConfig.handleResponse(this, response)
                val viewMapper = target as HomeItemAdapter
                val activity = viewMapper.dialogHelper as PanSoapActivity
                activity.dismissPleaseWait()
                val pair = extra as PanRecord
                val key = pair.key!!
                val value = pair.value!!
                val context = viewMapper.activity as USL_PanIncompelet?
                try {
                    if (response.getInt("STCODE") == 0) {
                        val msg = response.getString("STMSG")
                        try {
                            context!!.startAssistedEkyc(msg, key, value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            activity.showErrorDialog(context, 2131231844, "Response")
                        }
                    } else {
                        activity.showErrorDialog(
                            context,
                            2131231844,
                            response.getString("STMSG")
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val viewHolder = target as ReceiptAdapter
                val context = viewHolder.activity
                try {
                    if (response.getInt("STCODE") == 0) {
                        viewHolder.items = ArrayList()
                        val arr = response.getJSONArray("STMSG")
                        for (i in 0 until arr.length()) {
                            val json = arr.getJSONObject(i)
                            val pair = NamedItem()
                            pair.first = ""
                            pair.second = ""
                            pair.first = json.getString("NM")
                            pair.second = json.getString("ID")
                            viewHolder.items!!.add(pair)
                            if (viewHolder.items != null) {
                                val list = viewHolder.items!!
                                val adapter = TextRowAdapter(context!!, 2131558779, 1)
                                adapter.layoutResource = 2131558779
                                adapter.items = list
                                (extra as Spinner).setAdapter(adapter)
                            }
                        }
                    } else {
                        viewHolder.mainActivity.showAlert(
                            context!!, 2131231722, response.getString("STMSG")
                        )
                    }
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            }
        }
    }

    override fun onError(error: ANError) {
        when (kind) {
            8 -> {
                val activity = target as SendMoney
                val TAG = activity.TAG
                activity.hideProgress()
                if (error.getErrorCode() != 0) {
                    Log.d(TAG, "onError errorCode : " + error.getErrorCode())
                    Log.d(TAG, "onError errorBody : " + error.getErrorBody())
                    Log.d(TAG, "onError errorDetail : " + error.getErrorDetail())
                } else {
                    Log.d(TAG, "onError errorDetail : " + error.getErrorDetail())
                }
                RechargeActivity.showMessage(
                    activity, 2131230966, activity.getResources().getString(2131951833)
                )
                activity.requestStatus = 0
            }
            10 -> {
                val TAG = "Varshil"
                if (error.getErrorCode() != 0) {
                    Log.d(TAG, "onError errorCode : " + error.getErrorCode())
                    Log.d(TAG, "onError errorBody : " + error.getErrorBody())
                    Log.d(TAG, "onError errorDetail : " + error.getErrorDetail())
                } else {
                    Log.d(TAG, "onError errorDetail : " + error.getErrorDetail())
                }
                RechargeActivity.showMessage(
                    extra as UmangActivity,
                    2131230966,
                    "Error Occured, Please try again later"
                )
            }
            else -> {
                val activity = extra as NBAeps
                activity.hideProgress()
                RechargeActivity.showMessage(
                    activity, 2131230966, "An error occurred: " + error.getErrorDetail()
                )
            }
        }
    }

    override fun onResponse(response: String) {
        when (kind) {
            8 -> {
                var jsonString: String
                val activity = target as SendMoney
                activity.hideProgress()
                activity.dialog_kyc.dismiss()
                if (response.isNotEmpty()) {
                    try {
                        jsonString = response
                            .substring(
                                response.indexOf("{"),
                                response.lastIndexOf("}") + 1
                            )
                        val json = JSONObject(jsonString)
                        Log.d(activity.TAG, "" + json)
                        val respjson = json.getJSONObject("MRRESP")
                        val responseCode = respjson.getInt("STCODE")
                        if (responseCode == 0) {
                            val view = activity.currentFocus
                            if (view != null) {
                                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                                    view.getWindowToken(), 0
                                )
                            }
                            activity.edtcusno.setText(extra as String?)
                            val reg = Intent(
                                activity,
                                NPPRegistration::class.java
                            )
                            reg.putExtra("mobno", SessionData.mobileNumber)
                            activity.startActivityForResult(reg, activity.registrationRequestCode)
                        } else {
                            val responseMsg = respjson.getString("STMSG")
                            RechargeActivity.showMessage(activity, 2131230966, responseMsg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        RechargeActivity.showMessage(
                            activity, 2131230966, activity.getResources().getString(2131951833)
                        )
                        activity.requestStatus = 0
                    }
                }
            }
            10 -> {
                val activity = target as RechargeActivity
                val context = extra as UmangActivity
                if (response.isNotEmpty()) {
                    try {
                        val resp = response
                            .substring(
                                response.indexOf("{"),
                                response.lastIndexOf("}") + 1
                            )
                        val json = JSONObject(resp)
                        val respjson = json.getJSONObject("MRRESP")
                        val responseCode = respjson.getInt("STCODE")
                        activity.hideProgress()
                        if (responseCode == 0) {
                            val strURL = respjson.getString("STMSG")
                            val response = strURL.replace("$\$", "&")
                            val fp = StringHolder()
                            fp.value = response
                            val url = UrlResolver(fp).url as String?
                            try {
                                val wintent = Intent(
                                    context,
                                    UmangWebActivity::class.java
                                )
                                if (url != null && url.trim { it <= ' ' }.length > 0) {
                                    wintent.putExtra("url", url)
                                    context.startActivity(wintent)
                                } else {
                                    Log.e("Dept Url Error", "Department url not set")
                                }
                            } catch (ignored: Exception) {
                            }
                            context.finish()
                        } else {
                            val responseMsg = respjson.getString("STMSG")
                            RechargeActivity.showMessage(context, 2131230966, responseMsg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        RechargeActivity.showMessage(
                            context,
                            2131230966,
                            "Error Occured, Please try again later"
                        )
                    }
                }
            }
            else -> {
                val activity = extra as NBAeps
                activity.hideProgress()
                try {
                    val jsonString = response
                    val newJsonString = jsonString
                        .substring(jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1)
                    val nbResponse = JSONObject(newJsonString).getJSONObject("MRRESP")
                    if (nbResponse.getInt("STCODE") == 0) {
                        val msg = nbResponse.getString("STMSG")
                        val jsonObject = JSONObject(msg)
                        if (target as String == "7") {
                            if (jsonObject.has("Success")) {
                                val successMsg = jsonObject.getString("Success").trim()
                                if (successMsg != "null") {
                                    activity.submitButton.setEnabled(false)
                                    if (jsonObject.optLong("TrnID") > 0) {
                                        val alertMsg = "Message : " + activity.titleView.text.toString() +
                                                " " + jsonObject.getString("Success")
                                            .replace("<br/>", "\n") + "\nTrn ID :" + jsonObject.getLong("TrnID") + "\n"
                                        RechargeActivity.showMessageWithAction(
                                            activity, alertMsg, 2131231808,
                                            ConnectionRunnable(1, this, jsonObject)
                                        )
                                    } else {
                                        RechargeActivity.showMessage(activity, 2131230966, successMsg)
                                    }
                                } else {
                                    RechargeActivity.showMessage(
                                        activity, 2131230966,
                                        jsonObject.optString("Error", null)
                                    )
                                }
                            } else if (jsonObject.has("Error")) {
                                if (jsonObject.getString("Error") != "null") {
                                    val errorMsg = jsonObject.getString("Error")
                                    RechargeActivity.showMessage(activity, 2131230966, errorMsg)
                                } else {
                                    RechargeActivity.showMessage(activity, 2131230966, "Invalid Error Response")
                                }
                            } else {
                                RechargeActivity.showMessage(activity, 2131230966, "Invalid Response Received")
                            }
                        } else if (jsonObject.has("Success")) {
                            val successMsg = jsonObject.getString("Success").trim()
                            if (successMsg != "null") {
                                activity.submitButton.setEnabled(false)
                                activity.pidData = ""
                                activity.pidOptions = ""
                                if (jsonObject.getLong("TrnID") > 0) {
                                    val alertMsg = "Message : " + activity.titleView.text.toString() +
                                            " " + jsonObject.getString("Success")
                                        .replace("<br/>", "\n") + "\nTrn ID :" + jsonObject.getLong("TrnID") + "\n"
                                    jsonObject.getLong("TrnID")
                                    NBAeps.showTransactionResult(activity, alertMsg)
                                } else {
                                    RechargeActivity.showMessageWithAction(
                                        activity, successMsg, 2131230966,
                                        Listener(this, 1)
                                    )
                                }
                            } else if (jsonObject.has("Error")) {
                                if (jsonObject.getString("Error") != "null") {
                                    val errorMsg = jsonObject.getString("Error")
                                    RechargeActivity.showMessage(activity, 2131230966, errorMsg)
                                } else {
                                    RechargeActivity.showMessage(activity, 2131230966, "Invalid Error Response")
                                }
                            }
                        } else if (jsonObject.has("Error")) {
                            if (jsonObject.getString("Error") != "null") {
                                val errorMsg = jsonObject.getString("Error")
                                RechargeActivity.showMessage(activity, 2131230966, errorMsg)
                            } else {
                                RechargeActivity.showMessage(activity, 2131230966, "Invalid Error Response")
                            }
                        } else {
                            RechargeActivity.showMessage(activity, 2131230966, "Invalid Response Received")
                        }
                    } else {
                        val errorMsg = nbResponse.getString("STMSG")
                        RechargeActivity.showMessage(activity, 2131230966, errorMsg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showMessage(activity, 2131230966, "Error parsing response.")
                }
            }
        }
    }

    fun configureWebView(webView: WebView) {
        target = webView.getSettings()
        (target as WebSettings).setJavaScriptEnabled(true)
        (target as WebSettings).setSupportZoom(true)
        (target as WebSettings).setBuiltInZoomControls(false)
        (target as WebSettings).setSavePassword(false)
        val connectivityManager = webView.getContext().getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = connectivityManager?.getActiveNetworkInfo()
        if (connectivityManager != null && networkInfo != null && networkInfo.isConnected()) {
            (target as WebSettings).setCacheMode(WebSettings.LOAD_DEFAULT)
        } else {
            (target as WebSettings).setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        }
        (target as WebSettings).setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE) // 以兼容模式加载http和https混合的页面
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        (target as WebSettings).setTextZoom(100)
        (target as WebSettings).setDatabaseEnabled(true)
        (target as WebSettings).setAppCacheEnabled(true)
        (target as WebSettings).setLoadsImagesAutomatically(true)
        (target as WebSettings).setSupportMultipleWindows(
            false
        ) // 不支持多窗口
        (target as WebSettings).setBlockNetworkImage(
            false
        )
        (target as WebSettings).setAllowFileAccess(true)
        (target as WebSettings).setAllowFileAccessFromFileURLs(
            false
        )
        (target as WebSettings).setAllowUniversalAccessFromFileURLs(
            false
        )
        (target as WebSettings).setJavaScriptCanOpenWindowsAutomatically(
            true
        ) // 支持通过JS打开新窗口
        (target as WebSettings).setLayoutAlgorithm(
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        ) // 支持自动调整布局
        (target as WebSettings).setLoadWithOverviewMode(false)
        (target as WebSettings).setUseWideViewPort(false)
        (target as WebSettings).setDomStorageEnabled(true)
        (target as WebSettings).setNeedInitialFocus(true) //当webview调用requestFocus时为webview设置节点
        (target as WebSettings).setDefaultTextEncodingName("utf-8") //设置编码格式
        (target as WebSettings).setDefaultFontSize(
            16
        )
        (target as WebSettings).setMinimumFontSize(
            12
        ) //设置 WebView 支持的最小字体大小
        (target as WebSettings).setGeolocationEnabled(true)
        val dir =
            (webView.getContext().getCacheDir().absolutePath + WebConstants.cacheDirSuffix)
        ResponseHandler.logInfo(
            "AbsAgentWebSettings",
            "dir:$dir   appcache:" + (webView.getContext().getCacheDir().absolutePath + WebConstants.cacheDirSuffix)
        )
        (target as WebSettings).setGeolocationDatabasePath(dir)
        (target as WebSettings).setDatabasePath(dir)
        (target as WebSettings).setAppCachePath(dir)
        (target as WebSettings).setAppCacheMaxSize(Long.MAX_VALUE)
        val ua =
            ((target as WebSettings).userAgentString + " AgentWeb/5.0.0 " + " UCBrowser/11.6.4.950 ")

        (target as WebSettings).setUserAgentString(ua)
        ResponseHandler.logInfo("AbsAgentWebSettings", "UserAgentString : " + (target as WebSettings).userAgentString)
    }

    override fun toString(): String {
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

    override fun onBeneficiaryResponse(response: JSONObject) {
        val cache = target as BeneficiaryCache
        val activity = cache.activity as SendMoney

        try {
            val strCode = response.getInt("STCODE")
            val strMsg = response.getString("STMSG")

            if (strCode != 0) {
                cache.dismissProgress()
                RechargeActivity.showMessage(activity, 2131230966, strMsg)
                return
            }

            // otpREQ check
            val otpReq = response.getInt("OTPREQ")
            if (otpReq == 1) {
                val rno = extra as String?
                BeneficiaryCache.requestOtp(cache, rno)
                return
            }

            // populate list
            val stMsgObj = response.get("STMSG")
            val bList = BeneficiaryStore.list
            bList?.clear()

            when (stMsgObj) {
                is JSONArray -> {
                    val jsonArray = response.getJSONArray("STMSG")
                    for (i in 0 until jsonArray.length()) {
                        val object1 = jsonArray.getJSONObject(i)
                        val beneficiary = Beneficiary()
                        beneficiary.setRecipientNo(object1.getString("RNO"))
                        Beneficiary.setRecipientId(object1.getString("RID"))
                        beneficiary.setName(object1.getString("RNM"))
                        beneficiary.setMobile(object1.getString("RMNO"))
                        beneficiary.setBankName(object1.getString("RBNM"))
                        beneficiary.setIfsc(object1.getString("RIFSC"))
                        beneficiary.setAccountNo(object1.getString("RACNO"))
                        beneficiary.accountStatus = object1.getInt("ASTATUS")
                        beneficiary.verifyStatus = object1.getInt("VERIFY")
                        val listRef = BeneficiaryStore.list
                        listRef?.add(beneficiary)
                    }
                }
                is JSONObject -> {
                    val object1 = response.getJSONObject("STMSG")
                    val beneficiary = Beneficiary()
                    beneficiary.setRecipientNo(object1.getString("RNO"))
                    Beneficiary.setRecipientId(object1.getString("RID"))
                    beneficiary.setName(object1.getString("RNM"))
                    beneficiary.setMobile(object1.getString("RMNO"))
                    beneficiary.setBankName(object1.getString("RBNM"))
                    beneficiary.setIfsc(object1.getString("RIFSC"))
                    beneficiary.setAccountNo(object1.getString("RACNO"))
                    beneficiary.accountStatus = object1.getInt("ASTATUS")
                    beneficiary.verifyStatus = object1.getInt("VERIFY")
                    bList?.add(beneficiary)
                }
            }

            activity.updateList(BeneficiaryStore.list!!)
        } catch (e: Exception) {
            e.printStackTrace()
            (target as BeneficiaryCache).dismissProgress()
            RechargeActivity.showMessage(activity, 2131230966, e.message.toString())
        }
    }
}
