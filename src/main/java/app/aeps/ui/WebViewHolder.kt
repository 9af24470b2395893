/*
 * Row holder that finds its WebView by id once, when it is constructed.
 */
package app.aeps.ui

import com.seltafen.R
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView

class WebViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val webView: WebView = itemView.findViewById(R.id.webView)
}
