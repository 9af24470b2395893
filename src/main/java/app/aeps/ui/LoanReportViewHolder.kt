/*
 * Holds the five text views of one loan report row, found once when the holder is built, so that
 * binding for view type 2 only has to set their text.
 */
package app.aeps.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

class LoanReportViewHolder( view: View) : RecyclerView.ViewHolder(view) {
     val leadId: TextView = view.findViewById(R.id.lead_id)
     val timeStamp: TextView = view.findViewById(R.id.time_stamp)
     val cName: TextView = view.findViewById(R.id.c_name)
     val cEmail: TextView = view.findViewById(R.id.c_email)
     val vendor: TextView = view.findViewById(R.id.vendor)
}
