// androidx.core's and OkHttp's own insides that were merged into ResponseHandler: the content-info builder
// (ContentInfoCompat.BuilderCompat, private in the library), the connection pool and set holders, and the
// focus restorer that posts the minified androidx.core.view.C_2. No app code reaches them, and the
// served libraries do this work themselves, so these lines stay out of the build (build/excluded.txt).
package dordalor.callbacks

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import androidx.core.view.ContentInfoCompat
import app.network.response.ContentInfoWrapper
import connections.IdleConnectionPool
import content.ContentInfoHelper
import scheduling.TaskScheduler
import java.util.concurrent.ConcurrentHashMap

// ResponseHandler(kind): the holders that the library's callers made.
private fun targetOfKind(kind: Int): Any =
    when (kind) {
        5 -> IdleConnectionPool(TaskScheduler.shared)
        9 -> LinkedHashSet<Any>()
        else -> ConcurrentHashMap<Any, Any>(16)
    }

// ResponseHandler(data, i2): kind 3, a platform content-info builder.
private fun contentInfoBuilder(data: ClipData, i2: Int): Any =
    ContentInfoHelper.createBuilder(data, i2)

private fun build(handler: ResponseHandler): ContentInfoCompat =
    ContentInfoCompat(ContentInfoWrapper((handler.target as ContentInfo.Builder).build()))

private fun setLinkUri(handler: ResponseHandler, uri: Uri?) {
    ContentInfoHelper.setLinkUri(handler.target as ContentInfo.Builder, uri)
}

private fun setFlags(handler: ResponseHandler, flags: Int) {
    ContentInfoHelper.setFlags(handler.target as ContentInfo.Builder, flags)
}

private fun setExtras(handler: ResponseHandler, bundle: Bundle) {
    ContentInfoHelper.setExtras(handler.target as ContentInfo.Builder, bundle)
}

private fun refocusView(handler: ResponseHandler) {
    val viewObj = handler.target as View? ?: return
    val target = if (viewObj.isInEditMode || viewObj.onCheckIsTextEditor()) {
        viewObj.requestFocus()
        viewObj
    } else {
        viewObj.rootView.findFocus()
    } ?: viewObj.rootView.findViewById<View?>(android.R.id.content) ?: return
    if (target.hasWindowFocus()) {
        target.post(androidx.core.view.C_2(0, target))
    }
}
