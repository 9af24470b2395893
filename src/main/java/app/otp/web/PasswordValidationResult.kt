/*
 * Wraps one untyped target and recasts it per method: a direction source for the character scan, a
 * response observer for forwarded results, a char buffer for appends, a web holder for one-time
 * WebView setup, or the beneficiary screen for OTP replies. The shared failed flag ties these
 * paths together. A failed HTTP result sets it, and it then blocks onComplete and onError from
 * reaching the observer. A finished prepareWebView also sets it, so setup runs once. It keeps
 * onOtpSent from firing. Only reset clears it.
 */
package app.otp.web

import android.util.Log
import android.widget.Toast
import app.R
import app.dispatch.ResponseHandler3
import app.logging.CompositeError
import app.net.BaseWebChromeClient
import app.net.BaseWebViewClient
import app.net.LocationPresenter
import app.net.PermissionRequest
import app.net.PermissionUtils
import app.net.SecureWebClientConfig
import app.net.WebConstants
import app.net.WebDownloadHandler
import app.net.WebHolder
import app.net.WebJsBridgeConfig
import app.net.WebPermissionHandler
import app.response.ResponseCallback
import app.web.ResponseListener
import app.web.TextHelper
import bidi.AgentDelegate
import bidi.BidiCharacterTable
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.sybevo.NPPAddBeneficiary
import downloader.ImagePickerHost
import events.ErrorInfo
import http.HttpResponse
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import observer.ResponseObserver
import org.json.JSONObject
import reporting.ErrorReporter
import ui.NDPI_FAIL_TS

open class PasswordValidationResult : ResponseObserver, StringRequestListener {

    /**
     * Set by the list and agent constructors, by an unsuccessful onNext and at the end of
     * prepareWebView; reset is the only way back to false.
     */
    @JvmField
    var failed: Boolean = false

    /**
     * Each method casts this to the one type it needs, so a target of another type fails with
     * ClassCastException in that method.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Sets failed directly, so a list target built with true starts out blocking onComplete and
     * onError.
     */
    constructor(list: ArrayList<*>, failed: Boolean) {
        this.failed = failed
        this.target = list
    }

    /**
     * Delegates to the single-target constructor first, then applies the flag.
     */
    constructor(agent: AgentDelegate, failed: Boolean) : this(agent) {
        this.failed = failed
    }

    /**
     * Leaves target null; casting null to a non-null type throws in every method except the
     * direction scan, which handles null.
     */
    constructor()

    fun isFailed(): Boolean = failed

    /** Scans the first [count] characters for the first strong direction: true for
     *  right-to-left, false for left-to-right, otherwise the [failed] flag. */
    fun isLeftToRightPrefix(count: Int, sequence: CharSequence?): Boolean {
        // count 0 is allowed: the loop never runs, verdict stays 2 and the result is the failed
        // flag.
        if (sequence == null || count < 0 || sequence.length - count < 0) {
            throw IllegalArgumentException()
        }
        // A null target skips the scan entirely and answers with the flag.
        val agent = target as AgentDelegate?
        if (agent == null) {
            return isFailed()
        }

        // 2 means no strong character seen yet; the loop ends at the first 0 or 1. For "1ab" with
        // count 3, '1' is a number and keeps 2, 'a' gives 1, so the result is false.
        var verdict = 2
        var index = 0
        while (index < count && verdict == 2) {
            val directionality = Character.getDirectionality(sequence[index])
            BidiCharacterTable.sharedInstance
            when (directionality.toInt()) {
                // left-to-right, embedding and override
                0, 14, 15 -> verdict = 1
                // right-to-left, Arabic, embedding and override
                1, 2, 16, 17 -> verdict = 0
                else -> verdict = 2
            }
            index++
        }

        return when (verdict) {
            0 -> true
            1 -> false
            else -> isFailed()
        }
    }

    /**
     * Passes events through whatever the flag says.
     */
    override fun forwardEvent(errorInfo: ErrorInfo) {
        (target as ResponseObserver).forwardEvent(errorInfo)
    }

    /**
     * A successful response is unwrapped to its body before forwarding; the wrapper itself never
     * reaches the observer.
     */
    override fun onNext(obj: Any?) {
        val response = obj as HttpResponse
        val observer = target as ResponseObserver

        if (response.rawResponse.isSuccessful()) {
            observer.onNext(response.body)
        } else {
            // Set before calling onError, so a later onComplete or onError for the same stream is
            // held back.
            failed = true
            val apiError = ApiErrorWrapper(response)
            // If the observer's own onError throws, both errors are reported together in one
            // CompositeError instead of escaping.
            try {
                observer.onError(apiError)
            } catch (inner: Throwable) {
                android.support.v4.media.session.a_2.J(inner)
                ErrorReporter.report(CompositeError(apiError, inner))
            }
        }
    }

    /**
     * Lets prepareWebView run again and lets onComplete and onError through again.
     */
    fun reset() {
        failed = false
    }

    fun onAttach() {}

    fun onDetach() {}

    /** Appends a single char to the target's growable char buffer. */
    fun appendChar(c: Char) {
        // Capacity is ensured for one more slot at the current position before the write, then
        // position moves forward by one; payload must be a CharArray.
        val e = target as ResponseListener
        e.ensureCapacity(e.position, 1)
        (e.payload as CharArray)[e.position++] = c
    }

    /** Installs the download listener, chrome client and web view client on the holder's WebView once. */
    fun prepareWebView() {
        if (!failed) {
            val target = target as WebHolder
            target.activity.applicationContext
            WebConstants.label
            // The class lock makes concurrent callers see initialized switch from false to true
            // only once.
            synchronized(WebConstants::class.java) {
                if (!WebConstants.initialized) {
                    WebConstants.initialized = true
                }
            }

            var cb = target.responseCallback
            if (cb == null) {
                cb = ResponseCallback(3, false)
                target.responseCallback = cb
            }
            cb.extra = target
            if (target.activeCallback == null) {
                target.activeCallback = cb
            }
            cb.configureWebView(target.webCreator.webView)

            // The JS bridge config is built lazily from the holder's creator and mode. Java
            // objects are added only when the list is non-empty.
            if (target.jsInterfaceHolder == null) {
                val webConfig = target.webCreator
                val params = target.jsBridgeMode
                val holder = WebJsBridgeConfig(0, 0.toByte())
                holder.mode = params
                holder.webCreator = webConfig
                holder.webView = webConfig.webView
                target.jsInterfaceHolder = holder
            }

            PermissionUtils.logDebug("AgentWeb", "mJavaObjects:" + target.javaObjects.size())
            val javaObjects = target.javaObjects
            if (javaObjects != null && !javaObjects.isEmpty()) {
                target.jsInterfaceHolder.addJavaObjects(target.javaObjects)
            }

            val handler = target.activeCallback
            if (handler != null) {
                val wv = target.webCreator.webView
                val hostActivity = (handler.extra as WebHolder).activity

                // download listener
                val downloadListener = PermissionRequest()
                downloadListener.tasks = ConcurrentHashMap()
                downloadListener.contextRef = null
                val context = hostActivity.applicationContext
                downloadListener.appContext = context
                downloadListener.contextRef = WeakReference(hostActivity)
                downloadListener.interactionRef = WeakReference(PermissionUtils.getInteractionHandler(wv))
                // A failed downloader start is not fatal. The listener is marked unavailable, and
                // the stack trace prints only in debug mode.
                try {
                    ImagePickerHost.initialize(context)
                    downloadListener.downloaderAvailable = true
                } catch (error: Throwable) {
                    PermissionUtils.logError("r", "implementation 'com.download.library:Downloader:x.x.x'")
                    if (WebConstants.debug) {
                        error.printStackTrace()
                    }
                    downloadListener.downloaderAvailable = false
                }
                wv.setDownloadListener(downloadListener)

                // chrome client
                val webConfig = target.webCreator
                val chromeWebView = webConfig.webView
                val middleware = target.chromeMiddleware
                // The download and permission handlers are taken from the holder or created, then
                // stored back, so a later setup and the chrome client share the same instances.
                var handlerDelegate = target.webDownloadHandler
                if (handlerDelegate == null) {
                    handlerDelegate = WebDownloadHandler(9)
                    handlerDelegate.indicator = webConfig.indicator
                }
                val activity = target.activity
                target.webDownloadHandler = handlerDelegate

                var permissionHandler = target.permissionHandler
                if (permissionHandler == null) {
                    val permissionWebView = webConfig.webView
                    permissionHandler = WebPermissionHandler(0)
                    permissionHandler.pendingPermissions = null
                    permissionHandler.callback = null
                    permissionHandler.request = null
                    permissionHandler.activity = activity
                    permissionHandler.webView = permissionWebView
                    permissionHandler.pendingPermissions = HashSet()
                }
                target.permissionHandler = permissionHandler

                val presenterWebView = webConfig.webView
                val e = LocationPresenter(0)
                // The location presenter is the base chrome client; its response handler is given
                // the presenter itself.
                var chromeFinal: BaseWebChromeClient = e
                e.activityRef = null
                e.tag = LocationPresenter::class.java.simpleName
                e.pendingCallback = null
                e.pendingOrigin = null
                e.interactionRef = null
                e.responseHandler = ResponseHandler3(chromeFinal, 9)
                e.downloadHandler = handlerDelegate
                e.enabled = false
                e.activityRef = WeakReference(activity)
                e.permissionHandler = permissionHandler
                e.webView = presenterWebView
                e.interactionRef = WeakReference(PermissionUtils.getInteractionHandler(presenterWebView))

                PermissionUtils.logDebug("AgentWeb", "WebChromeClient:" + middleware)
                // The middleware's delegate is cleared and then set to the presenter, and the
                // middleware becomes the installed client, so its calls run before the
                // presenter's.
                if (middleware != null) {
                    middleware.delegate = null
                    PermissionUtils.logDebug("AgentWeb", "MiddlewareWebClientBase middleware count:" + 1)
                    middleware.delegate = chromeFinal
                    chromeFinal = middleware
                }
                chromeWebView.setWebChromeClient(chromeFinal)

                // web view client
                val clientWebView = target.webCreator.webView
                PermissionUtils.logDebug("AgentWeb", "getDelegate:null")
                SecureWebClientConfig.supported
                val clientActivity = target.activity
                val helperEnabled = target.helperEnabled
                val urlWebView = target.webCreator.webView
                val interceptUnknownUrl = target.interceptUnknownUrl
                val urlHandleMode = target.urlHandleMode

                // Defaults are assigned and then overwritten with the holder's values.
                val sgot = SecureWebClientConfig()
                var baseClient: BaseWebViewClient = sgot
                sgot.activityRef = null
                sgot.helperEnabled = true
                sgot.urlHandleMode = 250
                sgot.interceptUnknownUrl = true
                sgot.interactionRef = null
                sgot.pendingUrl = null
                sgot.waitingUrls = HashSet()
                sgot.redirectUrls = HashSet()
                sgot.webView = urlWebView
                sgot.activityRef = WeakReference(clientActivity)
                sgot.helperEnabled = helperEnabled
                sgot.interactionRef = WeakReference(PermissionUtils.getInteractionHandler(urlWebView))
                sgot.interceptUnknownUrl = interceptUnknownUrl
                // A non-positive mode falls back to 250: 0 becomes 250, while 400 stays 400.
                if (urlHandleMode <= 0) {
                    sgot.urlHandleMode = 250
                } else {
                    sgot.urlHandleMode = urlHandleMode
                }

                // Same chaining as the chrome client: a client middleware, if present, wraps the
                // secure client and is what gets installed.
                var clientMiddleware: BaseWebViewClient? = null
                val cj = target.clientMiddleware
                if (cj != null) {
                    cj.delegate = null
                    clientMiddleware = cj
                }
                if (clientMiddleware != null) {
                    PermissionUtils.logDebug("AgentWeb", "MiddlewareWebClientBase middleware count:" + 1)
                    clientMiddleware.delegate = baseClient
                    baseClient = clientMiddleware
                }
                clientWebView.setWebViewClient(baseClient)
            }

            // Set even when no active callback was found, so a second call does nothing either
            // way.
            failed = true
        }
    }

    /**
     * Completion is dropped once a failure was recorded.
     */
    override fun onComplete() {
        if (!failed) {
            (target as ResponseObserver).onComplete()
        }
    }

    /**
     * After a failure, a late error is not forwarded. It is reported as an AssertionError with the
     * original as its cause.
     */
    override fun onError(e: Throwable) {
        if (!failed) {
            (target as ResponseObserver).onError(e)
            return
        }
        val error: Throwable = AssertionError("This should never happen! Report as a bug with the full stacktrace.")
        error.initCause(e)
        ErrorReporter.report(error)
    }

    override fun onResponse(string: String) {
        val payActivity = target as NPPAddBeneficiary

        Log.d(payActivity.logTag, string)
        // An empty reply returns at once and leaves the loader showing.
        if (string.length == 0) {
            return
        }
        try {
            payActivity.hideLoader()
            // Keeps the text from the first '{' to the last '}', so text around the JSON is
            // ignored; for "ok{...}x" only "{...}" is parsed. Without braces, substring throws and
            // the catch below handles it.
            val substring2 = string.substring(string.indexOf("{"), string.lastIndexOf("}") + 1)
            val jSONObject = JSONObject(substring2).getJSONObject("MRRESP")
            val stCode = jSONObject.getInt("STCODE")
            // STCODE 0 stores OTPREF and shows the toast. The onOtpSent step is skipped while
            // failed is set. Any other code shows STMSG.
            if (stCode == 0) {
                val otpRef = jSONObject.getString("OTPREF")
                payActivity.otpRef = otpRef
                if (!failed) {
                    payActivity.onOtpSent()
                }
                Toast.makeText(payActivity, "OTP Send Successfully", Toast.LENGTH_SHORT).show()
                return
            }

            NDPI_FAIL_TS(payActivity, R.drawable.fail_wrong, jSONObject.getString("STMSG"))

        } catch (ex: Exception) {
            ex.printStackTrace()
            val failMsg = payActivity.getResources().getString(R.string.api_fail)
            NDPI_FAIL_TS(payActivity, R.drawable.fail_wrong, failMsg)
        }
    }

    override fun onError(anError: ANError) {
        val payActivity = target as NPPAddBeneficiary
        val tag = payActivity.logTag
        // A nonzero code also logs the code and body; both branches log the detail, hide the
        // loader and show api_fail.
        if (anError.getErrorCode() != 0) {
            Log.d(tag, "onError errorCode : " + anError.getErrorCode())
            Log.d(tag, "onError errorBody : " + anError.getErrorBody())
            TextHelper.logDebug("onError errorDetail : ", anError.getErrorDetail(), tag)
        } else {
            TextHelper.logDebug("onError errorDetail : ", anError.getErrorDetail(), tag)
        }

        payActivity.hideLoader()
        val failMsg = payActivity.getResources().getString(R.string.api_fail)
        NDPI_FAIL_TS(payActivity, R.drawable.fail_wrong, failMsg)
    }
}
