/*
 * Shows bill amounts as checkboxes for one of two screens, chosen by the constructor used. Each
 * row's checked state is kept by position in checkedPositions, so recycled rows show the right
 * state. CheckedChangeListener collects the checked values in selectedItems. NPUtilityDetails is
 * told to update totals after each change; UtilityDetails only gets its list updated.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R
import models.DataStoreOwner
import com.seltafen.UtilityDetails
import com.nornenix.NPUtilityDetails
import java.util.ArrayList

class BillAmountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @JvmField
    val layoutId: Int
    @JvmField
    val viewType: Int
    @JvmField
    val activity: AppCompatActivity
    /**
     * Holds the value string of each checked row in check order; it starts empty and only
     * CheckedChangeListener fills or empties it.
     */
    @JvmField
    val selectedItems: ArrayList<String>
    @JvmField
    val items: ArrayList<out Any?>
    /**
     * Keyed by row position rather than value, so two rows with equal values stay distinct here.
     */
    private val checkedPositions = HashSet<Int>()

    constructor(activity: UtilityDetails, billAvenuearray: ArrayList<out Any?>) {
        viewType = 1
        this.activity = activity
        layoutId = R.layout.bill_amount_option_row
        selectedItems = ArrayList()
        items = billAvenuearray
    }

    constructor(activity: NPUtilityDetails, billAvenuearray: ArrayList<out Any?>) {
        viewType = 0
        this.activity = activity
        layoutId = R.layout.np_bill_amount_option_row
        selectedItems = ArrayList()
        items = billAvenuearray
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter-wide viewType, not the parameter; both branches inflate the
        // layoutId chosen by the constructor into a holder with the amount checkbox.
        return when (this.viewType) {
            1 -> {
                val itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false) as View
                val holder = CheckBoxViewHolder(itemView)
                holder.checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.amount_check)
                holder
            }
            else -> {
                val itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false) as View
                val holder = CheckBoxViewHolder(itemView)
                holder.checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.amount_check)
                holder
            }
        }
    }

    /** The box shows the row's own checked state, whichever row its recycled holder showed before. */
    private fun bindCheck(cb: AppCompatCheckBox, position: Int, listener: CheckedChangeListener) {
        // Clearing the old listener first stops the next line from firing the callback left from
        // this holder's previous row, which would change that row's entries in checkedPositions
        // and selectedItems.
        cb.setOnCheckedChangeListener(null)
        cb.isChecked = checkedPositions.contains(position)
        cb.setOnCheckedChangeListener { b, isChecked ->
            if (isChecked) checkedPositions.add(position) else checkedPositions.remove(position)
            listener.onCheckedChanged(b, isChecked)
        }
    }

    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val holder = holder as CheckBoxViewHolder
                val obj = items.get(position) as DataStoreOwner
                val cb = holder.checkBox
                // For name "Water" and value "250", the box reads "Water" and then " Rs250" on a
                // second line.
                cb.setText("${obj.name}\n Rs${obj.value}")
                // Kind 0 sends changes to NPUtilityDetails, which then updates its totals; the
                // other branch passes kind 1.
                bindCheck(cb, position, CheckedChangeListener(this, obj, 0))
                return
            }
            else -> {
                val holder = holder as CheckBoxViewHolder
                val obj = items.get(position) as DataStoreOwner
                val cb = holder.checkBox
                cb.setText("${obj.name}\n Rs${obj.value}")
                bindCheck(cb, position, CheckedChangeListener(this, obj, 1))
                return
            }
        }
    }

    @Override
    override fun getItemCount(): Int {
        return when (viewType) {
            1 -> items.size
            else -> items.size
        }
    }
}
