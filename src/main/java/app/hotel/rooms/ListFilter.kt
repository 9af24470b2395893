/*
 * Narrows an adapter's item list to the entries whose text matches typed text, using Android's
 * Filter machinery. The single integer filterMode chooses the item type, the field compared and
 * the matching rule. performFiltering builds a result list from one of the two shared lists and
 * returns it as FilterResults. publishResults then copies that list into the adapter's own
 * filtered collection and refreshes it. Which of sourceList and filteredList holds the full data
 * depends on the mode, so the constructor used and any lists assigned before filtering must agree
 * with it.
 */
package app.hotel.rooms

import app.model.CountryItem
import models.BankInfo as EkoBank
import app.model.SimpleItem
import android.widget.ArrayAdapter
import android.widget.Filter
import app.aeps.ui.AutoCompleteAdapter
import model.BankItem2
import com.seltafen.models.AepsBank
import app.hotel.CountryInfo
import app.model.BankInfo
import models.PsBeneficiaryItem
import java.util.Locale

class ListFilter : Filter {

    /**
     * Fixed for the object's life: 0 is CountryInfo by name substring, 1 BankItem2 by name prefix,
     * 2 BankInfo, 3 AepsBank by substring, 4 SimpleItem autocomplete, 5 EkoBank, 6
     * PsBeneficiaryItem, and any other value CountryItem by name prefix.
     */
    val filterMode: Int

    /**
     * Must be an AutoCompleteAdapter in mode 4 and a BankAdapter in every other mode, because
     * publishResults casts it without checking; a null adapter makes that cast throw.
     */
    var adapter: ArrayAdapter<*>? = null
    /**
     * Holds the complete data in modes 0, 1, 3, 4 and the default mode; in modes 2, 5 and 6 it is
     * cleared and refilled with each run's matches.
     */
    var sourceList: ArrayList<Any?> = arrayListOf()
    /**
     * Takes the opposite role to sourceList: the rebuilt result in modes 0, 1, 3, 4 and the
     * default, the untouched originals in modes 2, 5 and 6.
     */
    var filteredList: ArrayList<Any?> = arrayListOf()

    constructor(filterMode: Int) {
        this.filterMode = filterMode
    }


    /**
     * Selects mode 2. The given list is kept by reference as the originals, not copied, and a
     * fresh sourceList collects the matches.
     */
    constructor(adapter: BankAdapter, originalList: ArrayList<Any?>): this(2) {
        this.adapter = adapter
        this.sourceList = ArrayList()
        this.filteredList = originalList
    }

    /**
     * The Byte parameter only tells this overload apart and selects mode 5; passing dummy = 0
     * resolves here.
     */
    constructor(adapter: BankAdapter, originalList: ArrayList<Any?>, dummy: Byte): this(5) {
        this.adapter = adapter
        this.sourceList = ArrayList()
        this.filteredList = originalList
    }

    /**
     * The Char parameter likewise only picks this overload, which selects mode 6.
     */
    constructor(adapter: BankAdapter, originalList: ArrayList<Any?>, dummy: Char): this(6) {
        this.adapter = adapter
        this.sourceList = ArrayList()
        this.filteredList = originalList
    }


    // In modes 2, 5 and 6 filteredList holds the original items and sourceList receives the matches
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        // Every branch hands back a copy of its list in FilterResults, so the next run's clear cannot
        // change the rows that publishResults is still copying.
        when (this.filterMode) {
            0 -> {
                this.filteredList.clear()

                val finterResults: FilterResults = FilterResults()
                // A null or empty constraint restores every source item, in source order.
                if (constraint == null || constraint.isEmpty()) {
                    this.filteredList.addAll(this.sourceList)
                } else {
                    // The pattern is upper-cased with the default locale and stripped of leading
                    // and trailing spaces and control characters, so " ind " becomes "IND" and
                    // matches both "India" and "Indonesia".
                    val filterPattern = constraint.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
                    for (item in this.sourceList) {
                        // The unchecked cast throws ClassCastException if the source holds any
                        // other type.
                        val item2 = item as CountryInfo
                        if (item2.name.uppercase(Locale.getDefault()).contains(filterPattern)) {
                            this.filteredList.add(item2)
                        }
                    }
                }

                finterResults.values = ArrayList(this.filteredList)
                finterResults.count = this.filteredList.size

                return finterResults
            }

            1 -> {
                this.filteredList.clear()

                val finterResults: FilterResults = FilterResults()
                if (constraint == null || constraint.isEmpty()) {
                    this.filteredList.addAll(this.sourceList)
                } else {
                    val filterPattern = constraint.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
                    for (item in this.sourceList) {
                        val item2 = item as BankItem2
                        // Prefix rather than substring: with pattern "AX", "Axis Bank" is kept but
                        // "Bank Axis" is not.
                        if (item2.bankName.uppercase(Locale.getDefault()).startsWith(filterPattern)) {
                            this.filteredList.add(item2)
                        }
                    }
                }

                finterResults.values = ArrayList(this.filteredList)
                finterResults.count = this.filteredList.size

                return finterResults
            }


            2 -> {
                // Originals are read from filteredList and matches are written into sourceList, so
                // clearing the output never touches the list BankAdapter passed in.
                val originalData = this.filteredList
                val filteredData = this.sourceList
                filteredData.clear()

                val finterResults: FilterResults = FilterResults()

                if (constraint == null || constraint.isEmpty()) {
                    filteredData.addAll(originalData)
                } else {
                    val filterPattern = constraint.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
                    val dataIterator: MutableIterator<*> =
                        originalData.iterator() as MutableIterator<*>
                    while (dataIterator.hasNext()) {
                        val item = dataIterator.next() as BankInfo
                        // Compares the bank's name, the same text BankAdapter mode 2
                        // shows.
                        if ((item.bankName ?: "").uppercase(Locale.getDefault()).startsWith(filterPattern, false)) {
                            filteredData.add(item)
                        }
                    }
                }

                finterResults.values = ArrayList(filteredData)
                finterResults.count = filteredData.size

                return finterResults
            }

            3 -> {
                this.filteredList.clear()

                val finterResults: FilterResults = FilterResults()
                if (constraint == null || constraint.isEmpty()) {
                    this.filteredList.addAll(this.sourceList)
                } else {
                    val filterPattern = constraint.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
                    for (item in this.sourceList) {
                        val item2 = item as AepsBank
                        if (item2.bankName.uppercase(Locale.getDefault()).contains(filterPattern)) {
                            this.filteredList.add(item2)
                        }
                    }
                }

                finterResults.values = ArrayList(this.filteredList)
                finterResults.count = this.filteredList.size

                return finterResults
            }


            //Autocomplete
            4 -> {
                // The raw constraint is lower-cased with Locale.ROOT and not trimmed, which keeps
                // locale-specific case rules out of the comparison.
                val originalData = this.sourceList
                this.filteredList.clear()

                val finterResults: FilterResults = FilterResults()
                if (constraint != null && constraint.isNotEmpty()) {
                    val newFilteredData = arrayListOf<Any?>()

                    for (item in originalData) {
                        val item2 = item as SimpleItem
                        // Keeps an item when title, code or detail passes, tested in that order
                        // with short-circuiting. title must be non-null. code and detail are only
                        // read, and then must be non-null, when the earlier fields did not match,
                        // since !! throws otherwise.
                        if (item2.firmName.lowercase(Locale.ROOT).contains(
                                constraint.toString().lowercase(Locale.ROOT),
                                false
                            ) || item2.memberCode.lowercase(Locale.ROOT).contains(
                                constraint.toString().lowercase(Locale.ROOT),
                                false
                            ) || item2.mobileNo.lowercase(Locale.ROOT).contains(
                                constraint.toString().lowercase(Locale.ROOT),
                                false
                            )
                        ) {
                            newFilteredData.add(item)
                        }
                    }
                    // The matches go through toCollection together with a fresh list, and filteredList
                    // is replaced by that list rather than refilled in place.
                    val l: ArrayList<Any?> = ArrayList()
                    newFilteredData.toCollection(l)
                    this.filteredList = l
                } else {
                    // Empty or null input offers every source item.
                    filteredList.addAll(originalData)
                }

                finterResults.values = ArrayList(this.filteredList)
                finterResults.count = this.filteredList.size

                return finterResults
            }

            5 -> {
                // Same scheme as mode 2, comparing EkoBank bankName; BankAdapter mode 4 reaches
                // it.
                val originalData = this.filteredList
                val filteredData = this.sourceList
                filteredData.clear()

                val finterResults: FilterResults = FilterResults()

                if (constraint == null || constraint.isEmpty()) {
                    filteredData.addAll(originalData)
                } else {
                    val filterPattern = constraint.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
                    val dataIterator: MutableIterator<*> =
                        originalData.iterator() as MutableIterator<*>
                    while (dataIterator.hasNext()) {
                        val item = dataIterator.next() as EkoBank
                        if (item.bankName.uppercase(Locale.getDefault()).startsWith(filterPattern, false)) {
                            filteredData.add(item)
                        }
                    }
                }

                finterResults.values = ArrayList(filteredData)
                finterResults.count = filteredData.size

                return finterResults
            }

            6 -> {
                // Same scheme for PsBeneficiaryItem bankName, reached from BankAdapter mode 5.
                val originalData = this.filteredList
                val filteredData = this.sourceList
                filteredData.clear()

                val finterResults: FilterResults = FilterResults()

                if (constraint == null || constraint.isEmpty()) {
                    filteredData.addAll(originalData)
                } else {
                    val filterPattern = constraint.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
                    val dataIterator: MutableIterator<*> =
                        originalData.iterator() as MutableIterator<*>
                    while (dataIterator.hasNext()) {
                        val item = dataIterator.next() as PsBeneficiaryItem
                        if ((item.bankName ?: "").uppercase(Locale.getDefault()).startsWith(filterPattern, false)) {
                            filteredData.add(item)
                        }
                    }
                }

                finterResults.values = ArrayList(filteredData)
                finterResults.count = filteredData.size

                return finterResults
            }

            else -> {
                // BankAdapter passes 7 to get here. Any mode outside 0 to 6 expects CountryItem
                // entries matched by name prefix.
                this.filteredList.clear()

                val finterResults: FilterResults = FilterResults()
                if (constraint == null || constraint.isEmpty()) {
                    this.filteredList.addAll(this.sourceList)
                } else {
                    val filterPattern = constraint.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
                    for (item in this.sourceList) {
                        val item2 = item as CountryItem
                        if (item2.name.uppercase(Locale.getDefault()).startsWith(filterPattern)) {
                            this.filteredList.add(item2)
                        }
                    }
                }

                finterResults.values = ArrayList(this.filteredList)
                finterResults.count = this.filteredList.size

                return finterResults
            }
        }
    }

    /**
     * Copies the results into the adapter's own list rather than keeping the reference, so later
     * runs that clear the filter's lists leave the rows already shown unchanged.
     */
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        when (this.filterMode) {
            4 -> {
                val d = this.adapter as AutoCompleteAdapter
                d.filteredData.clear()

                // Null or empty results leave the list cleared.
                if (results != null && results.count > 0) {
                    val filterData: ArrayList<SimpleItem> = (results.values as ArrayList<SimpleItem>)
                    d.filteredData.addAll(filterData)
                }
                d.notifyDataSetChanged()
            }
            else -> {
                // Fills BankAdapter.filteredItems, the list that the adapter's getCount, getItem
                // and getView read.
                val d = this.adapter as BankAdapter
                (d as BankAdapter).filteredItems.clear()

                if (results != null && results.count > 0) {
                    val filterData: ArrayList<Any> = (results.values as ArrayList<Any>)
                    (d as BankAdapter).filteredItems.addAll(filterData)
                }
                d.notifyDataSetChanged()
            }
        }
    }
}
