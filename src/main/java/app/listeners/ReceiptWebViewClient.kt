/*
 * Prints a WebView's page for IPAeps once loading finishes, then dismisses the progress dialog.
 * Both modes behave the same way. Returning false from shouldOverrideUrlLoading lets the WebView
 * itself handle any navigation.
 */
package app.listeners

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seltafen.IPAeps

class ReceiptWebViewClient : WebViewClient {
     val mode: Int
     val aeps: IPAeps
     val context: Context;

    constructor(aeps: IPAeps, context: Context, mode: Int){
        this.aeps = aeps
        this.context = context
        this.mode = mode
    }

    /**
     * This runs after loadDataWithBaseURL has finished, so printWebView receives fully loaded
     * receipt content.
     */
    override fun onPageFinished(view: WebView, url: String) {
        when(mode){
            0 -> {
                aeps.run {
                    IPAeps.printWebView(aeps, context, view)
                    dismissDialog()
                }
            }else->{
                aeps.run {
                    IPAeps.printWebView(aeps, context, view)
                    dismissDialog()
                }
            }
        }

    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return false
    }
}
