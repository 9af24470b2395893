package app.aeps.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

// Shows each value of one grid row as a cell of text
class GridItemAdapter(private val items: List<*>) : RecyclerView.Adapter<SingleTextHolder>() {
    // A trip's flights, listed for the screen that shows them
    constructor(context: android.content.Context, items: List<*>) : this(items)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleTextHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.grid_cell_item, parent, false)
        val holder = SingleTextHolder(view)
        holder.textView = view as TextView
        return holder
    }

    override fun onBindViewHolder(holder: SingleTextHolder, position: Int) {
        holder.textView.text = items[position]?.toString() ?: ""
    }
}
