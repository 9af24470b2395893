/*
 * Supplies rows for two unrelated lists, chosen by constructor: navigation drawer rows from
 * DrawerItem records, or number cells for a date-range picker styled from a shared DayRangeState.
 * Each constructor sets type and data as a pair, and getView casts data according to type, so the
 * two must stay matched.
 */
package app.adapters

import com.seltafen.R

import app.model.DrawerItem
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.borax12.materialdaterangepicker.date.TextViewWithCircularIndicator
import picker.DayRangeState

class ItemListAdapter : ArrayAdapter<Any> {
    // 0 = drawer rows, anything else = picker numbers
    val type: Int
    /**
     * Holds the item list when type is 0 and the DayRangeState when type is 1.
     */
    var data: Any?

    constructor(resource: Int, context: Context?, items: List<Any?>?) : super(
        context!!, resource, items
    ) {
        this.type = 0
        this.data = items
    }

    constructor(state: DayRangeState, context: Context?, items: ArrayList<Any?>?) : super(
        context!!, R.layout.numbers_date_picker, items
    ) {
        this.type = 1
        this.data = state
    }

    override fun getView(position: Int, cView: View?, parent: ViewGroup): View? {
        when (type) {
            0 -> {
                val holder: ListHolder
                var view = cView
                val records = data as ArrayList<*>
                val item = records[position] as DrawerItem
                // With no recycled view, item_info is inflated and its views are cached in a
                // ListHolder tag; context must be an Activity for the cast to succeed.
                if (cView == null) {
                    val activity = context as Activity
                    val inflater = activity.layoutInflater
                    view = inflater.inflate(R.layout.item_info, parent, false)
                    holder = ListHolder()
                    holder.icon = view.findViewById(R.id.drawer_icon)
                    holder.title = view.findViewById(R.id.drawer_itemName)
                    view.tag = holder
                } else {
                    holder = view!!.tag as ListHolder
                }
                holder.title!!.text = item.title
                holder.icon!!.setImageResource(item.iconRes)
                return view
            }
            else -> {
                // ArrayAdapter inflates numbers_date_picker and sets the item's text, and the
                // layout root must be this indicator class for the cast.
                val indicatorView = super.getView(position, cView, parent) as TextViewWithCircularIndicator?
                val state = data as DayRangeState
                indicatorView!!.setAccentColor(state.accentColor)
                indicatorView.requestLayout()
                val day = indicatorView.text
                // The cell text must parse as an integer, so a cell reading "12" gives 12 for the
                // comparison below.
                val dayNumber = day.toString().toInt()
                // mark the row holding the currently selected number
                indicatorView.l = (state.controller.selectedDay().day == dayNumber)
                // A cell that does not match never clears selectedView.
                if (indicatorView.l == true) {
                    state.selectedView = indicatorView
                }
                return indicatorView
            }
        }
    }

}
