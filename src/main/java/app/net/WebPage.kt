// The frame that holds a web page's WebView, and the view that asks the user about the page's permissions.
package app.net

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout

class WebPage(context: Context) : FrameLayout(context) {
    var controller: LocationView? = null

    var webView: WebView? = null
        set(value) {
            field?.let { removeView(it) }
            field = value
            value?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }
}
