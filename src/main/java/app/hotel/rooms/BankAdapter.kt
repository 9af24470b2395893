/*
 * An ArrayAdapter that shows one of several item types in a list or spinner. The integer mode
 * fixes the item type, row layout, row drawing and which ListFilter mode getFilter creates.
 * getCount, getItem and getView never read originalList; they read filteredItems, which stays
 * empty until a filter run publishes matches into it. Rows therefore appear only after
 * getFilter().filter(...) has run, and an empty constraint publishes every item.
 */
package app.hotel.rooms

import com.seltafen.R

import app.model.CountryItem
import models.BankInfo as EkoBank
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import model.BankItem2
import com.seltafen.models.AepsBank
import app.hotel.CountryInfo
import app.model.BankInfo
import models.PsBeneficiaryItem

class BankAdapter : ArrayAdapter<Any?> {
    /**
     * Shared by reference with each filter getFilter creates. Modes 0, 1, 3 and the default let
     * the filter copy it, while modes 2, 4 and 5 have the filter read it directly as originals.
     */
    val originalList: ArrayList<Any?>
    /**
     * Cleared and refilled only by ListFilter.publishResults.
     */
    val filteredItems: ArrayList<Any?> = arrayListOf()
    // The rows shown now, under the name the item click listeners use.
    val items: ArrayList<Any?> get() = filteredItems
    val mode: Int
    val itemLayoutRes: Int


    /**
     * Gives mode 0 the simple_list_item_1 layout with the base adapter on originalData, whereas
     * the next constructor gives mode 0 the spinner dropdown layout.
     */
    constructor(context: FragmentActivity, originalData: ArrayList<Any?>): this(context, originalData, 0, R.layout.simple_list_item_1, true)
    /**
     * For modes 2, 4 and 5 the base ArrayAdapter gets an empty list instead of originalData;
     * layoutResFor picks the row layout, for example layout_state_item for mode 6.
     */
    constructor(context: Context, originalData: ArrayList<Any?>, mode: Int): this(context, originalData, mode, layoutResFor(mode), mode != 2 && mode != 4 && mode != 5)

    // When loadInitial is set the ArrayAdapter works on originalData itself, otherwise on an empty list
    private constructor(
        context: Context,
        originalData: ArrayList<Any?>,
        mode: Int,
        itemLayoutRes: Int,
        loadInitial: Boolean
    ): super(context, itemLayoutRes, if (loadInitial) originalData else ArrayList<Any?>()) {
        this.originalList = originalData
        this.mode = mode
        this.itemLayoutRes = itemLayoutRes
    }

    /**
     * Every branch returns the same size, so the base adapter's own list never decides the row
     * count.
     */
    override fun getCount(): Int {
        return when (this.mode) {
            0 -> filteredItems.size
            1 -> filteredItems.size
            2 -> filteredItems.size
            3 -> filteredItems.size
            4 -> filteredItems.size
            5 -> filteredItems.size
            else -> filteredItems.size
        }
    }

    /**
     * Each cast expects the type that the paired filter mode works on: EkoBank for mode 4,
     * PsBeneficiaryItem for mode 5 and CountryItem for the default.
     */
    override fun getItem(position: Int): Any? {
        return when (this.mode) {
            0 -> filteredItems[position] as CountryInfo
            1 -> filteredItems[position] as BankItem2
            2 -> filteredItems[position] as BankInfo
            3 -> filteredItems[position] as AepsBank
            4 -> getBankAt(position)
            5 -> filteredItems[position] as PsBeneficiaryItem
            else -> filteredItems[position] as CountryItem
        }
    }

    /**
     * Modes 0, 1, 3 and the default reuse convertView and catch exceptions, returning whatever
     * view they reached. Modes 2, 4 and 5 inflate a fresh row on every call and let exceptions
     * propagate.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        when (this.mode) {
            0 -> {
                var view = convertView
                try {
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false)
                    }

                    val item = filteredItems[position] as CountryInfo
                    view!!.findViewById<TextView>(R.id.item_txt).text = item.name
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return view
            }
            1 -> {
                var view = convertView
                try {
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false)
                    }

                    val international = filteredItems[position] as BankItem2
                    view!!.findViewById<TextView>(R.id.item_txt).text = international.bankName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return view
            }

            2 -> {
                val view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false)

                val bank = filteredItems[position] as BankInfo
                val mobile = bank.bankName
                (view.findViewById<View>(R.id.item_txt) as TextView).text = mobile

                @Suppress("RedundantExplicitType")
                val v: View = view
                return v
            }

            3 -> {
                var view = convertView
                try {
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false)
                    }

                    val item = filteredItems[position] as AepsBank
                    val textView = view!!.findViewById<TextView>(R.id.item_txt)
                    textView.setSingleLine(false)
                    textView.maxLines = 5
                    // Multi-line with no ellipsis, so long bank names wrap to as many as five
                    // lines instead of being cut.
                    textView.ellipsize = null
                    textView.text = item.bankName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return view
            }

            4 -> {
                val view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false)

                val bank = getBankAt(position)
                val mobile = bank.bankName
                (view.findViewById<View>(R.id.item_txt) as TextView).text = mobile

                @Suppress("RedundantExplicitType")
                val v: View = view
                return v
            }

            5 -> {
                val view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false)

                val ps = filteredItems[position] as PsBeneficiaryItem
                val mobile = ps.bankName
                (view.findViewById<View>(R.id.item_txt) as TextView).text = mobile

                @Suppress("RedundantExplicitType")
                val v: View = view
                return v
            }
            else -> {
                var view = convertView
                try {
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false)
                    }

                    val item = filteredItems[position] as CountryItem
                    // Writes to item_name, which the chosen layout must contain. An item with name
                    // "India" and code "IN" shows "India - IN".
                    view!!.findViewById<TextView>(R.id.item_name).text = item.name + " - " + item.code
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return view
            }
        }


    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return when (mode) {
            3 -> {
                // The row comes from the base ArrayAdapter, and its item_txt then gets the same
                // five-line wrapping as getView so dropdown entries are not cut either.
                var view = super.getDropDownView(position, convertView, parent)
                view.findViewById<TextView>(R.id.item_txt).apply {
                    setSingleLine(false)
                    maxLines = 5
                    ellipsize = null
                }
                view
            }

            else -> super.getDropDownView(position, convertView, parent)
        }
    }

    /**
     * Builds a new ListFilter on every call. Modes 0, 1, 3 and the default set originalList as
     * sourceList and a copy as filteredList.
     */
    override fun getFilter(): Filter {
        return when (mode) {
            0 -> {
                val filter = ListFilter(0)
                filter.adapter = this
                filter.sourceList = originalList
                filter.filteredList = ArrayList(originalList)
                filter
            }
            1 -> {
                val filter = ListFilter(1)
                filter.adapter = this
                filter.sourceList = originalList
                filter.filteredList = ArrayList(originalList)
                filter
            }

            2 -> ListFilter(
                this,
                originalList
            )

            3 -> {
                val filter = ListFilter(3)
                filter.adapter = this
                filter.sourceList = originalList
                filter.filteredList = ArrayList(originalList)
                filter
            }

            // The literal 0 resolves to the Byte overload, so adapter mode 4 uses filter mode 5
            // and EkoBank items.
            4 -> ListFilter(
                this,
                originalList,
                dummy = 0
            )

            // The Char overload gives filter mode 6 for PsBeneficiaryItem.
            5 -> ListFilter(this, originalList, dummy = 0.toChar())

            else -> {
                // 7 has no numbered branch in ListFilter, so its default CountryItem prefix match
                // applies.
                val filter = ListFilter(7)
                filter.adapter = this
                filter.sourceList = originalList
                filter.filteredList = ArrayList(originalList)
                filter
            }
        }
    }


    companion object {
        /**
         * Modes not listed, including 0 and 1 on this path, get simple_spinner_dropdown_item.
         */
        private fun layoutResFor(mode: Int): Int {
            return when (mode) {
                2, 3, 4, 5 -> R.layout.simple_list_item_1
                6 -> R.layout.layout_state_item
                else -> R.layout.simple_spinner_dropdown_item
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position past filteredItems, and ClassCastException
     * if the item there is not an EkoBank.
     */
    fun getBankAt(i: Int): EkoBank {
        return filteredItems[i] as EkoBank
    }
}
