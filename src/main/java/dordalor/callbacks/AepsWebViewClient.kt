/*
 * Once a page finishes loading, hands the loaded view to NPAeps.getPrintWebView whatever the kind,
 * and returns false from shouldOverrideUrlLoading so the WebView loads every URL itself.
 */
package dordalor.callbacks

import android.webkit.WebView
import android.webkit.WebViewClient
import com.nornenix.NPAeps

class AepsWebViewClient(
    val aeps: NPAeps,
    val kind: Int
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        when (kind) {
            0 -> NPAeps.getPrintWebView(aeps, view)
            else -> NPAeps.getPrintWebView(aeps, view)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (kind) {
            else -> false
        }
    }
}
