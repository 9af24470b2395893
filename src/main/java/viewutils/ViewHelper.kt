// Looks up a child view of the home screen's inflated layout, as the view bindings do, and shows a
// service section's list.
package viewutils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

object ViewHelper {
    @JvmStatic
    fun findChild(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /** Shows the list with its adapter's rows, or hides it while the section has no entries. */
    @JvmStatic
    fun attachList(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, items: List<*>) {
        if (recyclerView.adapter !== adapter) recyclerView.adapter = adapter
        recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        adapter.notifyDataSetChanged()
    }
}
