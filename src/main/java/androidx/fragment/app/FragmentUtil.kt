// View helpers that the adapters and dialogs call: inflating a row into its parent and reading an input.
package androidx.fragment.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

object FragmentUtil {

    // Inflates layoutId with the parent's context; name is the parameter's name, told when the parent is missing.
    @JvmStatic
    fun inflate(parent: ViewGroup?, name: String, layoutId: Int, root: ViewGroup?, attach: Boolean): View {
        if (parent == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        return LayoutInflater.from(parent.context).inflate(layoutId, root, attach)
    }

    @JvmStatic
    fun textOf(field: EditText): String = field.text.toString()

    @JvmStatic
    fun textLength(field: EditText): Int = field.text.toString().trim().length
}
