package app.response

import com.seltafen.R
import dordalor.callbacks.NamedItem
import dordalor.callbacks.ReceiptAdapter

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Spinner

import app.callback.ApiCallback

import app.adapters.TextRowAdapter
import app.adapters2.HomeItemAdapter
import app.attrs.StringHolder
import app.adapter.ServiceListAdapter
import sendmoney.BeneficiaryStore
import app.converter.ConverterFactory
import app.core.RechargeActivity
import app.http.HttpClient
import app.http.OkHttpClientBuilder
import app.aeps.AepsRequestWrapper as Listener
import app.net.PermissionUtils
import app.net.UrlResolver
import app.net.WebConstants
import app.tasks.DialogBinding
import app.ui.handlers.PanSoapActivity
import records.PanRecord

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.UmangActivity
import com.google.gson.GsonBuilder
import com.normevik.umangwebview.ui.UmangWebActivity
import com.sybevo.NPPRegistration
import com.sybevo.SendMoney
import com.solmera.USL_PanIncompelet

import config.SessionData

import http2.ConnectionRunnable

import java.util.Collections
import java.util.concurrent.TimeUnit

import looper.AppConfig

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.model.Beneficiary


class ResponseCallback : ApiCallback, app.network.ResponseCallback,
    StringRequestListener {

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

    constructor(activity: NBAeps, serviceType: String) {
        this.kind = 11
        this.extra = activity
        this.target = serviceType
    }

    override fun onJsonResponse(response: JSONObject) {
        when (kind) {
            9 -> onBeneficiaryResponse(response)
            4 -> {
                AppConfig.onResponse(this, response)
                val viewMapper = target as HomeItemAdapter
                val activity = viewMapper.payload as PanSoapActivity
                activity.dismissPleaseWait()
                val pair = extra as PanRecord
                val key = pair.trnId!!
                val value = pair.mobNo!!
                val context = viewMapper.context as USL_PanIncompelet?
                try {
                    if (response.getInt("STCODE") == 0) {
                        val msg = response.getString("STMSG")
                        try {
                            context!!.startAssistedEkyc(msg, key, value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            activity.showErrorDialog(context, R.drawable.ic_failed_dialog, "Response")
                        }
                    } else {
                        activity.showErrorDialog(
                            context,
                            R.drawable.ic_failed_dialog,
                            response.getString("STMSG")
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val viewHolder = target as ReceiptAdapter
                val context = viewHolder.context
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
                                val adapter = TextRowAdapter(context!!, R.layout.spinner_dropdown_row, 1)
                                adapter.layoutRes = R.layout.spinner_dropdown_row
                                adapter.items = list
                                (extra as Spinner).setAdapter(adapter)
                            }
                        }
                    } else {
                        viewHolder.mainActivity.showAlert(
                            context!!, R.drawable.ic_dialog_error, response.getString("STMSG")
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
                val TAG = activity.logTag
                activity.dismissDialog()
                if (error.getErrorCode() != 0) {
                    Log.d(TAG, "onError errorCode : " + error.getErrorCode())
                    Log.d(TAG, "onError errorBody : " + error.getErrorBody())
                    Log.d(TAG, "onError errorDetail : " + error.getErrorDetail())
                } else {
                    Log.d(TAG, "onError errorDetail : " + error.getErrorDetail())
                }
                RechargeActivity.showErrorDialog(
                    activity, R.drawable.ic_alert_dialog, activity.getResources().getString(R.string.api_fail)
                )
                activity.currentIndex = 0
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
                RechargeActivity.showErrorDialog(
                    extra as UmangActivity,
                    R.drawable.ic_alert_dialog,
                    "Error Occured, Please try again later"
                )
            }
            else -> {
                val activity = extra as NBAeps
                activity.dismissDialog()
                RechargeActivity.showErrorDialog(
                    activity, R.drawable.ic_alert_dialog, "An error occurred: " + error.getErrorDetail()
                )
            }
        }
    }

    override fun onResponse(response: String) {
        when (kind) {
            8 -> {
                var jsonString: String
                val activity = target as SendMoney
                activity.dismissDialog()
                activity.kycDialog.dismiss()
                if (response.isNotEmpty()) {
                    try {
                        jsonString = response
                            .substring(
                                response.indexOf("{"),
                                response.lastIndexOf("}") + 1
                            )
                        val json = JSONObject(jsonString)
                        Log.d(activity.logTag, "" + json)
                        val respjson = json.getJSONObject("MRRESP")
                        val responseCode = respjson.getInt("STCODE")
                        if (responseCode == 0) {
                            val view = activity.currentFocus
                            if (view != null) {
                                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                                    view.getWindowToken(), 0
                                )
                            }
                            activity.edtCusNo.setText(extra as String?)
                            val reg = Intent(
                                activity,
                                NPPRegistration::class.java
                            )
                            reg.putExtra("mobno", SessionData.mobileNumber)
                            activity.startActivityForResult(reg, activity.requestFingerprint)
                        } else {
                            val responseMsg = respjson.getString("STMSG")
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, responseMsg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(
                            activity, R.drawable.ic_alert_dialog, activity.getResources().getString(R.string.api_fail)
                        )
                        activity.currentIndex = 0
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
                        activity.dismissDialog()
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
                            RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, responseMsg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(
                            context,
                            R.drawable.ic_alert_dialog,
                            "Error Occured, Please try again later"
                        )
                    }
                }
            }
            else -> {
                val activity = extra as NBAeps
                activity.dismissDialog()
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
                                        val alertMsg = "Message : " + activity.transactionTitle.text.toString() +
                                                " " + jsonObject.getString("Success")
                                            .replace("<br/>", "\n") + "\nTrn ID :" + jsonObject.getLong("TrnID") + "\n"
                                        RechargeActivity.showMessageWithAction(
                                            activity, alertMsg, R.drawable.ic_success_alert,
                                            ConnectionRunnable(1, this, jsonObject)
                                        )
                                    } else {
                                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, successMsg)
                                    }
                                } else {
                                    RechargeActivity.showErrorDialog(
                                        activity, R.drawable.ic_alert_dialog,
                                        jsonObject.optString("Error", null)
                                    )
                                }
                            } else if (jsonObject.has("Error")) {
                                if (jsonObject.getString("Error") != "null") {
                                    val errorMsg = jsonObject.getString("Error")
                                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, errorMsg)
                                } else {
                                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Invalid Error Response")
                                }
                            } else {
                                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Invalid Response Received")
                            }
                        } else if (jsonObject.has("Success")) {
                            val successMsg = jsonObject.getString("Success").trim()
                            if (successMsg != "null") {
                                activity.submitButton.setEnabled(false)
                                activity.capturedBiometricData = ""
                                activity.pidOptions = ""
                                if (jsonObject.getLong("TrnID") > 0) {
                                    val alertMsg = "Message : " + activity.transactionTitle.text.toString() +
                                            " " + jsonObject.getString("Success")
                                        .replace("<br/>", "\n") + "\nTrn ID :" + jsonObject.getLong("TrnID") + "\n"
                                    jsonObject.getLong("TrnID")
                                    NBAeps.showResultDialog(activity, alertMsg)
                                } else {
                                    RechargeActivity.showMessageWithAction(
                                        activity, successMsg, R.drawable.ic_alert_dialog,
                                        Listener(this, 1)
                                    )
                                }
                            } else if (jsonObject.has("Error")) {
                                if (jsonObject.getString("Error") != "null") {
                                    val errorMsg = jsonObject.getString("Error")
                                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, errorMsg)
                                } else {
                                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Invalid Error Response")
                                }
                            }
                        } else if (jsonObject.has("Error")) {
                            if (jsonObject.getString("Error") != "null") {
                                val errorMsg = jsonObject.getString("Error")
                                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, errorMsg)
                            } else {
                                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Invalid Error Response")
                            }
                        } else {
                            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Invalid Response Received")
                        }
                    } else {
                        val errorMsg = nbResponse.getString("STMSG")
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, errorMsg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Error parsing response.")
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
        PermissionUtils.log(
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
        PermissionUtils.log("AbsAgentWebSettings", "UserAgentString : " + (target as WebSettings).userAgentString)
    }

    fun onBeneficiaryResponse(response: JSONObject) {
        val cache = target as ServiceListAdapter
        val activity = cache.extBaseDir as SendMoney

        try {
            val strCode = response.getInt("STCODE")
            val strMsg = response.getString("STMSG")

            if (strCode != 0) {
                cache.getBaseActivity().dismissDialog()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, strMsg)
                return
            }

            // otpREQ check
            val otpReq = response.getInt("OTPREQ")
            if (otpReq == 1) {
                val rno = extra as String?
                ServiceListAdapter.showBottomSheetDialog(cache, rno!!)
                return
            }

            // populate list
            val stMsgObj = response.get("STMSG")
            val bList = BeneficiaryStore.beneficiaryList
            bList?.clear()

            when (stMsgObj) {
                is JSONArray -> {
                    val jsonArray = response.getJSONArray("STMSG")
                    for (i in 0 until jsonArray.length()) {
                        val object1 = jsonArray.getJSONObject(i)
                        val beneficiary = Beneficiary()
                        beneficiary.setRecipientNo(object1.getString("RNO"))
                        beneficiary.setRecipientId(object1.getString("RID"))
                        beneficiary.setName(object1.getString("RNM"))
                        beneficiary.setMobile(object1.getString("RMNO"))
                        beneficiary.setBankName(object1.getString("RBNM"))
                        beneficiary.setIfsc(object1.getString("RIFSC"))
                        beneficiary.setAccountNo(object1.getString("RACNO"))
                        beneficiary.accountStatus = object1.getInt("ASTATUS")
                        beneficiary.verifyStatus = object1.getInt("VERIFY")
                        val listRef = BeneficiaryStore.beneficiaryList
                        listRef?.add(beneficiary)
                    }
                }
                is JSONObject -> {
                    val object1 = response.getJSONObject("STMSG")
                    val beneficiary = Beneficiary()
                    beneficiary.setRecipientNo(object1.getString("RNO"))
                    beneficiary.setRecipientId(object1.getString("RID"))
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

            activity.onBeneficiariesChanged(BeneficiaryStore.beneficiaryList!!)
        } catch (e: Exception) {
            e.printStackTrace()
            (target as ServiceListAdapter).getBaseActivity().dismissDialog()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }
}
