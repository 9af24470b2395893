/*
 * Keeps the seven text views of one active report row. Binding for view type 0 fills them and
 * writes "0" for an empty serial and "N/A" for any other empty field.
 */
package app.aeps.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

class ActiveReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
     val sNo: TextView = view.findViewById(R.id.s_no)
     val mName: TextView = view.findViewById(R.id.m_name)
     val mCode: TextView = view.findViewById(R.id.m_code)
     val mNo: TextView = view.findViewById(R.id.m_no)
     val fName: TextView = view.findViewById(R.id.f_name)
     val pCode: TextView = view.findViewById(R.id.p_code)
     val status: TextView = view.findViewById(R.id.status)
}
