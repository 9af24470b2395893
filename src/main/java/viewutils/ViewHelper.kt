// Looks up a child view of the home screen's inflated layout, as the view bindings do.
package viewutils

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewHelper {
    @JvmStatic
    fun findChild(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
