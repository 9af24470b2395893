/*
 * The top-up requests grouped under their dates, as an expandable list. A tap on a request asks for
 * its receipt; a tap on its reference opens the reverse dialog.
 */
package app.aeps.ui

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ImageView
import com.seltafen.R
import com.seltafen.TopupRequestList
import com.squareup.picasso.Picasso
import models.TopupGroup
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

    // The top-up request list's reply: one group a firm (TopupGroup), its requests (TopupOrder) as rows.
    constructor(activity: TopupRequestList, groupList: ArrayList<Any?>) :
        this(activity, activity, ArrayList(), HashMap()) {
        for (group in groupList) {
            group as TopupGroup
            groups.add(group.firmName)
            @Suppress("UNCHECKED_CAST")
            details[group.firmName] = group.orders as ArrayList<TopupDetail>
        }
    }

    // Shows a request's image receipt, fetched from the site by the file id that the receipt reply gives.
    fun showImage(fileId: String) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val image = ImageView(context)
        image.adjustViewBounds = true
        dialog.setContentView(image)
        dialog.setCancelable(true)
        Picasso.get().load(activity.siteUrl + fileId).error(R.drawable.ic_no_image_found).into(image)
        dialog.show()
    }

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
        // The request's number and amount; its date and state (pending until the company tops the wallet up)
        title.text = detail.orderId + "  Rs " + detail.orderAmount
        reference.text = detail.orderDate + "  " + if ((detail.topupAmount.toDoubleOrNull() ?: 0.0) > 0) "Topped up" else "Pending"
        val clicked = Ref.ObjectRef<TopupDetail>()
        title.setOnClickListener(OrderClickListener(this, groupPosition, childPosition, clicked, 0))
        reference.setOnClickListener(OrderClickListener(this, groupPosition, childPosition, clicked, 1))
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
