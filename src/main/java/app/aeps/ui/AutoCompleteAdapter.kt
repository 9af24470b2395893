/*
 * Supplies dropdown rows of SimpleItem, each showing a title, subtitle and value. Counts and items
 * come from filteredData, not from masterData or from ArrayAdapter's own list. Each getFilter call
 * builds a new ListFilter over masterData.
 */
package app.aeps.ui

import com.seltafen.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.core.RechargeActivity
import app.hotel.rooms.ListFilter
import app.model.SimpleItem

class AutoCompleteAdapter(con: Context, val masterData: ArrayList<SimpleItem>) :
    ArrayAdapter<SimpleItem>(con, R.layout.activity_listview) {

    private val context: Context = con
    /**
     * Starts empty, so getCount is 0 and nothing shows until this list holds items.
     */
    val filteredData: ArrayList<SimpleItem> = ArrayList()

    override fun getItem(position: Int): SimpleItem? {
        return filteredData[position]
    }

    override fun getCount(): Int {
        return filteredData.size
    }


    override fun getFilter(): Filter {
        val listFilter = ListFilter(4)
        RechargeActivity()
        listFilter.adapter = this
        listFilter.sourceList = ArrayList<Any?>(masterData)
        // The filter gets its own copy of masterData, so changes to its filteredList leave
        // masterData unchanged.
        listFilter.filteredList = ArrayList(listFilter.sourceList)
        return listFilter
    }


    /**
     * convertView is ignored. position must be below filteredData.size, or the lookup throws
     * IndexOutOfBoundsException.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated for every position
        val inflater = LayoutInflater.from(context)
        val listview = inflater.inflate(R.layout.activity_listview, parent, false)
        var holder: EarningsBinding? = null
        if (listview != null) {
            holder = EarningsBinding()
        }

        if (listview != null) {
            holder!!.titleView = listview.findViewById(R.id.title) as TextView
            holder!!.subtitleView = listview.findViewById(R.id.subTitle) as TextView
            holder!!.valueView = listview.findViewById(R.id.value) as TextView
            // The binding is stored on the row as its tag.
            listview.setTag(holder)
        }
        val sList = filteredData[position]
        holder!!.titleView.text = sList.firmName
        holder.subtitleView.text = sList.memberCode
        holder.valueView.text = sList.mobileNo
        return listview!!
    }

}
