/*
 * The member search dropdown of the report screens (my ledger, voucher report, IP AEPS report):
 * the members below the agent, narrowed to those whose name, firm, code or mobile number holds
 * the typed text. items holds the rows shown now; getItem reads them.
 */
package app.aeps.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.model.MemberRecord
import com.seltafen.R
import java.util.Locale

class MemberSearchAdapter(context: Context, val members: List<MemberRecord?>) :
    ArrayAdapter<MemberRecord>(context, R.layout.activity_listview) {

    val items: ArrayList<MemberRecord> = ArrayList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): MemberRecord = items[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.activity_listview, parent, false)
        val member = items[position]
        row.findViewById<TextView>(R.id.title).text = member.name.ifEmpty { member.firmName }
        row.findViewById<TextView>(R.id.subTitle).text = member.code
        row.findViewById<TextView>(R.id.value).text = member.mobileNo
        return row
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString()?.trim()?.lowercase(Locale.ROOT) ?: ""
            val matches = ArrayList<MemberRecord>()
            for (member in members) {
                if (member == null) continue
                if (text.isEmpty() ||
                    member.name.lowercase(Locale.ROOT).contains(text) ||
                    member.firmName.lowercase(Locale.ROOT).contains(text) ||
                    member.code.lowercase(Locale.ROOT).contains(text) ||
                    member.mobileNo.contains(text)
                ) {
                    matches.add(member)
                }
            }
            val results = FilterResults()
            results.values = matches
            results.count = matches.size
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            items.clear()
            (results?.values as? ArrayList<MemberRecord>)?.let { items.addAll(it) }
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {
            val member = resultValue as? MemberRecord ?: return ""
            return member.name.ifEmpty { member.firmName }
        }
    }
}
