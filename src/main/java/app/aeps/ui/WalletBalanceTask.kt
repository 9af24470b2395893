/*
 * The top-up requests grouped under their dates, as an expandable list. A tap on a request asks for
 * its receipt; a tap on its reference opens the reverse dialog.
 */
package app.aeps.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import app.core.RechargeActivity
import kotlin.jvm.internal.Ref
import models.TopupDetail

class WalletBalanceTask(
    val activity: RechargeActivity,
    val context: Context,
    val groups: ArrayList<String>,
    val details: HashMap<String, ArrayList<TopupDetail>>
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int = details[groups[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): TopupDetail =
        details[groups[groupPosition]]!![childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        (view.findViewById<View>(android.R.id.text1) as TextView).text = groups[groupPosition]
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        val detail = getChild(groupPosition, childPosition)
        val title = view.findViewById<View>(android.R.id.text1) as TextView
        val reference = view.findViewById<View>(android.R.id.text2) as TextView
        title.text = detail.title
        reference.text = detail.reference
        val clicked = Ref.ObjectRef<TopupDetail>()
        title.setOnClickListener(OrderClickListener(this, groupPosition, childPosition, clicked, 0))
        reference.setOnClickListener(OrderClickListener(this, groupPosition, childPosition, clicked, 1))
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
