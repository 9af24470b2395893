// The window insets listener of the NP screens: pads the content view by the system bars and the
// action bar's extra, and consumes the insets. DialogDismissListener hands its insets on to it.
package insets

import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsHandler(val target: Any, val kind: Int) : OnApplyWindowInsetsListener {

    /**
     * Ignores kind. Pads the view by the insets of type mask 519 and adds an extra top amount when
     * the theme defines actionBarSize. It returns CONSUMED, so the insets are not dispatched
     * further.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as AppCompatActivity
        val bars = insets.getInsets(519)
        val tv = TypedValue()
        // resolveAttribute returns false when the theme lacks actionBarSize, which makes the extra
        // top amount 0.
        val hasActionBarSize = activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
        val actionBarSize = if (hasActionBarSize) {
            val size = TypedValue.applyDimension(1, 1.0f, activity.resources.displayMetrics)
            // Rounded to whole pixels because padding takes Int values.
            Math.round(size)
        } else {
            0
        }
        // Example: a top inset of 24 and an extra 3 give top padding 27. Left, right and bottom
        // use the bar insets unchanged.
        val topPadding = bars.top + actionBarSize
        view.setPaddingRelative(bars.left, topPadding, bars.right, bars.bottom)
        return WindowInsetsCompat.CONSUMED
    }
}
