// The views of the flight report screens (bookings, cancellations): the root, the search button,
// the from and to dates, under the short names and the long ones that the screens use.
package dialogs

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

class DialogBinding(val j: LinearLayout, val k: Button, val l: TextView, val m: TextView) {
    val root: LinearLayout get() = j
    val btnSearch: Button get() = k
    val tvFromDate: TextView get() = l
    val tvToDate: TextView get() = m
    @JvmField val fromDateText: TextView = l
    @JvmField val toDateText: TextView = m
    // The list of the report's rows, under the search form.
    val reportList: RecyclerView get() = j.findViewById(R.id.reportList)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogBinding {
            val root = inflater.inflate(R.layout.flight_report, null, false) as LinearLayout
            return DialogBinding(root, root.findViewById(R.id.btnSearch), root.findViewById(R.id.tvFromDate), root.findViewById(R.id.tvToDate))
        }
    }
}
