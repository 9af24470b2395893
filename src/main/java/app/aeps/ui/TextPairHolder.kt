/*
 * Row holder that looks up the primaryText and secondaryText views once, so binding reuses them
 * without repeated lookups.
 */
package app.aeps.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

class TextPairHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val primaryText: TextView = itemView.findViewById(R.id.primaryText)
    val secondaryText: TextView = itemView.findViewById(R.id.secondaryText)
}
