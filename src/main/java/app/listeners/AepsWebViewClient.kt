/*
 * After each page finishes loading in the PSAeps web view, passes the view to PSAeps.printView and
 * then calls onPageLoaded; both action branches do the same. Returning false from
 * shouldOverrideUrlLoading lets the WebView load every link itself.
 */
package app.listeners

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seltafen.PSAeps

class AepsWebViewClient(private val aeps: PSAeps, private val context: Context, private val action: Int) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        when(action) {
            0 -> {
                PSAeps.printView(aeps, context, view)
                aeps.onPageLoaded()
            }
            else -> {
                PSAeps.printView(aeps, context, view)
                aeps.onPageLoaded()
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return false

    }

}
