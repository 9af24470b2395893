/*
 * Feeds a spinner from a list of MasterItem objects. getCount reports that list's size, and both
 * the closed view and every drop-down row come from bindView. bindView inflates a spinner_text_row
 * layout and fills its text with each item's description or its name, a choice fixed for the whole
 * adapter by showDescription.
 */
package app.aeps.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.seltafen.R
import model.MasterItem

/**
 * Every element of masterData must be a MasterItem, because bindView casts it; the base
 * ArrayAdapter is given no list of its own, so the row count comes only from the getCount
 * override.
 */
class MasterDataAdapter(context: Context, private val masterData: ArrayList<*>, private val showDescription: Boolean) : ArrayAdapter<Any?>(context, R.layout.spinner_text_row) {
    public  val layoutRes: Int = R.layout.spinner_text_row

    override fun getCount(): Int {
        return masterData.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(parent, position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return bindView(parent, position)
    }

    fun bindView(parent: ViewGroup?, position: Int): View {
        val inflate: View = (context.getSystemService("layout_inflater") as LayoutInflater).inflate(this.layoutRes, parent, false)
        val findViewById: TextView = inflate.findViewById<View>(R.id.spinner_row_text) as TextView
        val masterItem: MasterItem = masterData.get(position) as MasterItem
        if (this.showDescription) {
            findViewById.setText(masterItem.description)
        } else {
            findViewById.setText(masterItem.name)
        }
        return inflate
    }
}
