package app.aeps.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import strings.StringUtils

class HttpsOnlyWebViewClient : WebViewClient() {
    /**
     * Returning true cancels the load, so a URL that fails this prefix check is dropped.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return !StringUtils.startsWithOption(url.toString(), "https://", false)
    }


    override fun onPageFinished(view: WebView, url: String) {
    }
}
