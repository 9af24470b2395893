package app.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.seltafen.R

// Views of the in-app web screen: the page's content and the frame that shows a page's full-screen view.
class WebActivityBinding(val root: FrameLayout) {
    @JvmField val content: WebContentBinding = WebContentBinding(root.findViewById(R.id.content))
    @JvmField val contentFrame: FrameLayout = root.findViewById(R.id.contentFrame)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WebActivityBinding =
            WebActivityBinding(inflater.inflate(R.layout.web_activity, null, false) as FrameLayout)
    }
}
