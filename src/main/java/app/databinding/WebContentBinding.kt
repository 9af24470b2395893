package app.databinding

import android.view.View
import android.webkit.WebView
import com.seltafen.R

// Views of the web page's content: the WebView.
class WebContentBinding(val root: View) {
    @JvmField val webView: WebView = root.findViewById(R.id.webView)
}
