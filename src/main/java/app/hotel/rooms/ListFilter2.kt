/*
 * Narrows the member list of a FlightTripAdapter (its filterable mode) to the members whose firm,
 * code or mobile number contains the typed text; the matches become the adapter's shown rows.
 */
package app.hotel.rooms

import android.widget.Filter
import app.aeps.ui.FlightTripAdapter
import app.model.MemberRecord
import java.util.Locale

class ListFilter2(val adapter: FlightTripAdapter, val filterMode: Int) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        val matches = ArrayList<MemberRecord>()
        val all = adapter.items ?: ArrayList()
        val text = constraint?.toString()?.lowercase(Locale.ROOT)?.trim() ?: ""
        for (item in all) {
            val member = item as MemberRecord
            if (text.isEmpty() || member.firmName.lowercase(Locale.ROOT).contains(text) ||
                member.memberCode.lowercase(Locale.ROOT).contains(text) ||
                member.mobileNo.lowercase(Locale.ROOT).contains(text)
            ) {
                matches.add(member)
            }
        }
        results.values = matches
        results.count = matches.size
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        @Suppress("UNCHECKED_CAST")
        adapter.state = (results?.values as ArrayList<MemberRecord>?) ?: ArrayList<MemberRecord>()
        adapter.notifyDataSetChanged()
    }
}
