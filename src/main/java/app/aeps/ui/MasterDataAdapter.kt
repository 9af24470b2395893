package app.aeps.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import model.MasterItem

class MasterDataAdapter(context: Context, private val masterData: ArrayList<*>, private val showDescription: Boolean) : ArrayAdapter<Any?>(context, 2131558691) {
    public  val layoutRes: Int = 2131558691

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
        val findViewById: TextView = inflate.findViewById<View>(2131362247) as TextView
        val masterItem: MasterItem = masterData.get(position) as MasterItem
        if (this.showDescription) {
            findViewById.setText(masterItem.description)
        } else {
            findViewById.setText(masterItem.name)
        }
        return inflate
    }
}
