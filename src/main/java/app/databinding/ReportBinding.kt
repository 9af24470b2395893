package app.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.seltafen.R

// Views of the transfer report screens: the date range, the search button, the status filter and the list.
class ReportBinding(val root: LinearLayout) {
    @JvmField val fromDateView: TextView = root.findViewById(R.id.from_date_view)
    @JvmField val toDateView: TextView = root.findViewById(R.id.to_date_view)
    @JvmField val searchButton: Button = root.findViewById(R.id.search_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReportBinding =
            ReportBinding(inflater.inflate(R.layout.ps_transaction_report, null, false) as LinearLayout)
    }
}
