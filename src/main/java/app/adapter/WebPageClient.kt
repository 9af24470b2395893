/*
 * Passes each finished page load to HomeItemAdapter.printWebView with the stored adapter, whatever
 * kind is set.
 */
package app.adapter

import android.webkit.WebView
import android.webkit.WebViewClient
import app.adapters2.HomeItemAdapter

class WebPageClient(@JvmField val handler: HomeItemAdapter, @JvmField val kind: Int) : WebViewClient() {

    @Override
    override fun onPageFinished(view: WebView, url: String) {
        when (kind) {
            0 -> HomeItemAdapter.printWebView(handler, view)
            else -> HomeItemAdapter.printWebView(handler, view)
        }
    }

    /**
     * Returning false lets the WebView load every link itself, for both kinds.
     */
    @Override
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (kind) {
            0 -> false
            else -> false
        }
    }

}
