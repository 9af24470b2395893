// The frame that holds a web page's WebView, with the views that its error page's reload buttons use.
package app.net

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout

class WebPage(context: Context) : FrameLayout(context) {
    var webView: WebView? = null
        set(value) {
            field?.let { removeView(it) }
            field = value
            value?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }
}
