// The parts of app.otp.web.PasswordValidationResult that are libraries' insides: the RxJava call
// adapter's body observer (forwardEvent, onNext, onComplete, onError of a Throwable, on the
// observer.ResponseObserver interface), androidx.core's first-strong text direction scan
// (isLeftToRightPrefix with its bidi.AgentDelegate constructor) and AgentWeb's one-time WebView
// set-up (prepareWebView, with its downloader, chrome and web view clients). No served library
// version has those members (AgentWeb and the RxJava adapter are not served; androidx.core holds
// its own scan); no app code calls them. Kept out of the build.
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

/**
 * Delegates to the single-target constructor first, then applies the flag.
 */
private fun newPasswordValidationResult(agent: AgentDelegate, failed: Boolean): PasswordValidationResult {
    val result = PasswordValidationResult(agent)
    result.failed = failed
    return result
}

/** Scans the first [count] characters for the first strong direction: true for
 *  right-to-left, false for left-to-right, otherwise the [failed] flag. */
private fun PasswordValidationResult.isLeftToRightPrefix(count: Int, sequence: CharSequence?): Boolean {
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
private fun PasswordValidationResult.forwardEvent(errorInfo: ErrorInfo) {
    (target as ResponseObserver).forwardEvent(errorInfo)
}

/**
 * A successful response is unwrapped to its body before forwarding; the wrapper itself never
 * reaches the observer.
 */
private fun PasswordValidationResult.onNext(obj: Any?) {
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
            app.transfer.MoneyTransferHelpers.throwIfFatal(inner)
            ErrorReporter.report(CompositeError(apiError, inner))
        }
    }
}

/** Installs the download listener, chrome client and web view client on the holder's WebView once. */
private fun PasswordValidationResult.prepareWebView() {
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
private fun PasswordValidationResult.onComplete() {
    if (!failed) {
        (target as ResponseObserver).onComplete()
    }
}

/**
 * After a failure, a late error is not forwarded. It is reported as an AssertionError with the
 * original as its cause.
 */
private fun PasswordValidationResult.onError(e: Throwable) {
    if (!failed) {
        (target as ResponseObserver).onError(e)
        return
    }
    val error: Throwable = AssertionError("This should never happen! Report as a bug with the full stacktrace.")
    error.initCause(e)
    ErrorReporter.report(error)
}

