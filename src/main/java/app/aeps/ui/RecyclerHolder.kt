/*
 * Row holder that looks up a nested RecyclerView and a title TextView once per inflated row, for
 * reuse on every bind.
 */
package app.aeps.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler)
    val titleText: TextView = itemView.findViewById(R.id.titleText)
}
