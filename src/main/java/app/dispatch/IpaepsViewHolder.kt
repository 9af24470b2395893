// The views of the flight search screen, in the order the screen hands them over, and the names
// that its click handlers use for them.
package app.dispatch

import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.NestedScrollView

class IpaepsViewHolder(
    @JvmField val i: NestedScrollView,
    @JvmField val j: Button,
    @JvmField val k: AutoCompleteTextView,
    @JvmField val l: TextView,
    @JvmField val m: AutoCompleteTextView,
    @JvmField val n: TextView,
    @JvmField val o: ImageView,
    @JvmField val p: ImageView,
    @JvmField val q: LinearLayout,
    @JvmField val r: LinearLayout,
    @JvmField val s: Spinner,
    @JvmField val t: Spinner,
    @JvmField val u: Spinner,
    @JvmField val v: Spinner
) {
    val departureCity: AutoCompleteTextView get() = k
    val arrivalCity: AutoCompleteTextView get() = m
    val departureDateText: TextView get() = n
    val returnDateText: TextView get() = l
    val oneWayLayout: LinearLayout get() = q
    val returnLayout: LinearLayout get() = r
    val childrenSpinner: Spinner get() = s
    val infantsSpinner: Spinner get() = t
    val adultsSpinner: Spinner get() = u
    val classSpinner: Spinner get() = v
    val originInput: AutoCompleteTextView get() = k
    val destinationInput: AutoCompleteTextView get() = m
    val departureText: TextView get() = n
    val returnText: TextView get() = l
}
