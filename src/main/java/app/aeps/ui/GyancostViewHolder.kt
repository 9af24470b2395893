package app.aeps.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Row of one named link.
class GyancostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var nameText: TextView
    lateinit var linkText: TextView
}
