/*
 * Reacts when a page in the AEPS WebView finishes loading: in both modes it prints the page
 * through printWebView and then dismisses the activity's dialog.
 */
package app.listeners

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seltafen.USLAepsActivity

internal class USLAepsWebViewClient(
    private val activity: USLAepsActivity,
    private val context: Context,
    private val mode: Int
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        when (mode) {
            0 -> {
                USLAepsActivity.printWebView(activity, context, view)
                activity.dismissDialog()
            }

            else -> {
                USLAepsActivity.printWebView(activity, context, view)
                activity.dismissDialog()
            }
        }
    }

    /**
     * Returning false lets the WebView load every link itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

}
