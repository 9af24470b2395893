/*
 * Renders spinner rows in which each entry shows one text field taken from a model object, with
 * the field chosen by the integer viewType fixed at construction. Every row, closed or dropped
 * down, is freshly inflated from layoutRes, and its desc TextView is filled by casting the item at
 * that position to the class tied to viewType. For most types the count comes from the adapter's
 * own items list, so items must hold objects of the matching class before the spinner draws.
 */
package app.adapters

import com.seltafen.R

import dordalor.callbacks.NamedItem
import dordalor.callbacks.TitledItem
import app.core.RechargeActivity
import app.listeners.FormFields
import model.BankInfo
import model.CodeItem
import model.CountryItem
import model.MasterItem
import app.model.SpinnerItem
import operators.OperatorItem
import catalog.CategoryItem
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class TextRowAdapter : ArrayAdapter<Any> {
    val viewType // 0 = spinnerItem, 1=namedItem
            : Int
    /**
     * The layout inflated for every row; two of the constructors always set spinner_row_item.
     */
    var layoutRes: Int
    /**
     * Kept separately from ArrayAdapter's own storage, and newRowView reads only this list.
     */
    var items: ArrayList<*>?

    constructor(context: Context?, resource: Int, type: Int) : super(context!!, resource) {
        viewType = type
        layoutRes = resource
        this.items = null
    }

    constructor(context: Context?, items: ArrayList<*>?, type: Int) : super(
        context!!, R.layout.spinner_row_item, items as ArrayList<Any>
    ) {
        layoutRes = R.layout.spinner_row_item
        this.items = items
        viewType = type
    }

    /**
     * Fixes viewType at 11, which newRowView handles in its fallback branch as CountryItem and
     * which getCount sizes from items.
     */
    constructor(activity: RechargeActivity, items: ArrayList<*>?) : super(activity, R.layout.spinner_row_item) {
        viewType = 11
        layoutRes = R.layout.spinner_row_item
        this.items = items
    }

    /**
     * Ignores any recycled view and inflates a new row on each call, then picks the text field by
     * viewType.
     */
    private fun newRowView(parent: ViewGroup, position: Int): View? {
        var convertView: View? = null
        val inflator = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val tv: TextView

        when (viewType) {
            0 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as SpinnerItem).name
            }
            1 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as NamedItem).first
            }
            2 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as TitledItem).title
            }
            3 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as CodeItem).code
            }
            4 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                val bInfo = items!![position] as BankInfo
                // A bank named "select" shows its name alone, and any other shows name and code,
                // so name "Alpha" with code "12" reads "Alpha - 12".
                tv.text = if (bInfo.name == "select") bInfo.name else bInfo.name + " - " + bInfo.code
            }
            5 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as MasterItem).name
            }
            6 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as FormFields).second
            }
            7 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as FormFields).fourth
            }
            8 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as FormFields).sixth
            }
            9 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as OperatorItem).name
            }
            10 -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as CategoryItem).name
            }
            else -> {
                convertView = inflator.inflate(layoutRes, parent, false)
                tv = convertView.findViewById(R.id.desc)
                tv.text = (items!![position] as CountryItem).name
            }
        }
        return convertView
    }

    /**
     * Both this and getDropDownView build rows through newRowView, so the closed and open spinner
     * show identical text.
     */
    override fun getView(position: Int, cView: View?, parent: ViewGroup): View? {
        return newRowView(parent, position)
    }

    override fun getCount(): Int {
        var count = 0
        when (viewType) {
            // Types 2 and 3 and any other unlisted type take ArrayAdapter's own count, which
            // equals the size of items only when items came through the list constructor; the
            // listed types read items directly.
            10, 11, 1, 0, 9, 8, 7, 6, 5, 4 -> count = items!!.size
            else -> count = super.getCount()
        }
        return count
    }

    override fun getDropDownView(position: Int, cView: View?, parent: ViewGroup): View? {
        return newRowView(parent, position)
    }
}
