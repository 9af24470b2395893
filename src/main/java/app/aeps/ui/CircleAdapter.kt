/*
 * Shows CircleEntry values as single-text rows. Each row's SingleTextViews holder is kept in the
 * view's tag, so a recycled row skips the lookup of its text view.
 */
package app.aeps.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.models.CircleEntry
import com.seltafen.R

class CircleAdapter(val activity: Activity, val items:java.util.ArrayList<CircleEntry> ) :
    ArrayAdapter<CircleEntry>(activity,R.layout.spinner_text_row, items) {
    /**
     * Overwritten on every getView call, so it holds the entry of the row bound most recently.
     */
    lateinit var selectedItem:CircleEntry
    lateinit var viewHolder: SingleTextViews
    val layoutResId:Int=R.layout.spinner_text_row
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var  rowView: View? = convertView
        // A null convertView means no row is free to reuse, so a new one is inflated and gets a
        // holder in its tag.
        if (rowView == null) {
            val inflater = activity.layoutInflater
            rowView = inflater.inflate(layoutResId, parent, false)
            // configure view holder
            viewHolder = SingleTextViews()
            viewHolder.textView = (rowView.findViewById(R.id.spinner_row_text))
            rowView.tag = viewHolder
        } else {
            // reuse the holder stored in the tag
            viewHolder = rowView.tag as SingleTextViews
        }
        // The label is set on every call, whether the row is new or reused, so a recycled row
        // never keeps the text of its old entry.
        selectedItem = items[position]
        //Set text
        viewHolder.textView?.setText(selectedItem.label)
        return rowView
    }
}
