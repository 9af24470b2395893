/*
 * Reacts to a bill-amount checkbox changing by adding or removing the row's value in the
 * BillAmountAdapter's selectedItems list. Kind 0 then also passes that list to the
 * NPUtilityDetails screen's updateTotals.
 */
package app.adapter

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import models.DataStoreOwner
import com.seltafen.UtilityDetails
import com.nornenix.NPUtilityDetails

class CheckedChangeListener(
    @JvmField val adapter: RecyclerView.Adapter<*>,
    @JvmField val item: Any,
    @JvmField val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    @Override
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                (adapter as BillAmountAdapter).let {
                    val activity = it.activity as NPUtilityDetails
                    val list = it.selectedItems
                    val item = item as DataStoreOwner
                    if (isChecked) {
                        // A null value fails here when checked, while unchecking a row with a null
                        // value removes nothing.
                        val item = item.value!!
                        list.add(item)
                        activity.updateTotals(list)
                    } else {
                        val item = item.value
                        // Removes only the first equal string: if two checked rows are both worth
                        // "100", unchecking one leaves one "100" in the list.
                        list.remove(item)
                        activity.updateTotals(list)
                    }
                }
            }
            else -> {
                (adapter as BillAmountAdapter).let {
                    val activity = it.activity as UtilityDetails
                    val list = it.selectedItems
                    val item = item as DataStoreOwner
                    // This kind only edits the list; nothing on UtilityDetails is called.
                    if (isChecked) {
                        val item = item.value!!
                        list.add(item)
                    } else {
                        val item = item.value
                        list.remove(item)
                    }
                }
            }
        }
    }
}
