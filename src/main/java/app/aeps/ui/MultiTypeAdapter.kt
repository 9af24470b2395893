/*
 * Binds one of four row kinds into a RecyclerView, chosen once by the constructor's viewType
 * rather than per position: 0 shows charges, 1 member reports, 2 detail lines, and any other value
 * a numbered row holding a nested grid. onCreateViewHolder and onBindViewHolder branch on the same
 * value, so the holder made in one always matches the cast in the other. Each element of data must
 * be of the matching type: ChargeItem, MemberRecord, DetailItem or a List. Clicks on report and
 * detail rows go to ClickHandler together with this adapter and the row's item.
 */
package app.aeps.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.util.ScreenHelpers
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.Adapter.TurnOverGridLayoutManager
import app.core.RechargeActivity
import app.listeners.ClickHandler
import app.listeners.DetailItem
import com.seltafen.R
import model.ChargeItem
import model.MemberRecord
import text.TextJoiner
import strings.StringUtils
import strings.StringUtils2
import java.util.Locale

class MultiTypeAdapter(val context: Context, private val data: ArrayList<Any?>, private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The i argument is ignored and the holder kind comes from this.viewType, so one adapter never
     * mixes row kinds.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (this.viewType == 0) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.charge_item, viewGroup, false)
            val chargeHolder = ChargeHolder(view)
            chargeHolder.title = view.findViewById<View>(R.id.charge_title) as TextView
            chargeHolder.amount = view.findViewById<View>(R.id.charge_amount) as TextView
            chargeHolder.detail = view.findViewById<View>(R.id.charge_detail) as TextView
            return chargeHolder
        } else if (this.viewType == 1) {
            val view2: View = ScreenHelpers.inflate(viewGroup, "parent", R.layout.member_report_item, viewGroup, false)
            val reportHolder = ReportHolder(view2)
            reportHolder.name = view2.findViewById<View>(R.id.report_name) as TextView
            reportHolder.code = view2.findViewById<View>(R.id.report_code) as TextView
            reportHolder.phone = view2.findViewById<View>(R.id.report_phone) as TextView
            reportHolder.email = view2.findViewById<View>(R.id.report_email) as TextView
            reportHolder.status = view2.findViewById<View>(R.id.report_status) as TextView
            reportHolder.address = view2.findViewById<View>(R.id.report_address) as TextView
            reportHolder.range = view2.findViewById<View>(R.id.report_range) as TextView
            reportHolder.detailButton = view2.findViewById<View>(R.id.report_detail_button) as Button
            return reportHolder
        } else if (this.viewType != 2) {
            return GridHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, viewGroup, false)!!)
        } else {
            val view9: View = ScreenHelpers.inflate(viewGroup, "parent", R.layout.detail_lines_item, viewGroup, false)
            val detailHolder = DetailHolder(view9)
            detailHolder.title = view9.findViewById<View>(R.id.detail_title) as TextView
            detailHolder.line1 = view9.findViewById<View>(R.id.detail_line1) as TextView
            detailHolder.line2 = view9.findViewById<View>(R.id.detail_line2) as TextView
            detailHolder.line3 = view9.findViewById<View>(R.id.detail_line3) as TextView
            detailHolder.line4 = view9.findViewById<View>(R.id.detail_line4) as TextView
            detailHolder.line5 = view9.findViewById<View>(R.id.detail_line5) as TextView
            detailHolder.action = view9.findViewById<View>(R.id.detail_action) as TextView
            view9.findViewById<View>(R.id.detail_extra) as TextView
            return detailHolder
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (this.viewType == 0) {
            val chargeHolder: ChargeHolder = viewHolder as ChargeHolder
            val textView: TextView = chargeHolder.detail
            val textView2: TextView = chargeHolder.amount
            val chargeItem: ChargeItem = data.get(i) as ChargeItem
            RechargeActivity()
            chargeHolder.title.setText(chargeItem.name)
            // The checks run in order: a name containing 2FA wins over any type, and a type
            // containing percentage wins over fixed; each branch returns after filling both texts.
            // For name "SMS 2FA", amount "5" and currency "INR", the amount shows "5 INR." and the
            // detail shows "Charges: 5 INR.".
            if (StringUtils.contains(chargeItem.name!!, "2FA", false)) {
                textView2.setText(chargeItem.amount + " " + chargeItem.currency + ".")
                textView.setText(TextJoiner.join("Charges: ", chargeItem.amount, " ", chargeItem.currency, "."))
                return
            } else if (StringUtils.contains(chargeItem.type!!.lowercase(Locale.ROOT), "percentage", false)) {
                val typeLabel: String = if (StringUtils.contains(chargeItem.type!!, "Percentage", false)) StringUtils2.replace(chargeItem.type!!, "Percentage - ", "") else chargeItem.type!!
                textView2.setText(chargeItem.value + "%")
                textView.setText(typeLabel + " : " + chargeItem.value + "% ")
                return
            } else if (StringUtils.contains(chargeItem.type!!.lowercase(Locale.ROOT), "fixed", false)) {
                // For fixed types the amount text loses a " - Commission" or " - Charges" suffix
                // and the detail loses a "Fixed - " prefix: type "Fixed - Commission" with value
                // "10" gives "10 Fixed" and "Commission : Rs.10".
                val typeLabel: String = if (StringUtils.contains(chargeItem.type!!.lowercase(Locale.ROOT), "commission", false)) StringUtils2.replace(chargeItem.type!!, " - Commission", "") else if (StringUtils.contains(chargeItem.type!!.lowercase(Locale.ROOT), "charges", false)) StringUtils2.replace(chargeItem.type!!, " - Charges", "") else chargeItem.type!!
                textView2.setText(chargeItem.value + " " + typeLabel)
                textView.setText(StringUtils2.replace(chargeItem.type!!, "Fixed - ", "") + " : Rs." + chargeItem.value)
                return
            } else {
                // Types matching none of the checks above are shown as a flat rupee commission.
                textView2.setText(chargeItem.value + " Rs.")
                textView.setText("Commission: " + chargeItem.value + " Rs.")
                return
            }
        } else if (this.viewType == 1) {
            val reportHolder: ReportHolder = viewHolder as ReportHolder
            val memberRecord: MemberRecord = data.get(i) as MemberRecord
            reportHolder.name.setText(memberRecord.name)
            reportHolder.code.setText(memberRecord.code)
            reportHolder.phone.setText(memberRecord.mobileNo)
            reportHolder.email.setText(memberRecord.email)
            reportHolder.status.setText(memberRecord.kycStatus)
            val textView3: TextView = reportHolder.range
            val str2: String = "N/A"
            // An empty date shows as N/A on its side of the range, e.g. an empty fromDate and
            // toDate "X" give "N/A-X"; a null date throws at the !! instead.
            textView3.setText((if (memberRecord.fromDate!!.isEmpty()) str2 else memberRecord.fromDate!!) + "-" + if (memberRecord.toDate!!.isEmpty()) str2 else memberRecord.toDate!!)
            reportHolder.address.setText(memberRecord.firmAddress)
            // The listener is rebuilt on every bind, so a recycled row reports the record it shows
            // now, not the one it held before.
            reportHolder.detailButton.setOnClickListener(ClickHandler(8, this, memberRecord))
            return
        } else if (this.viewType != 2) {
            val gridHolder: GridHolder = viewHolder as GridHolder
            val objectList: List<*> = data.get(i) as List<*>
            // The label is the 1-based position, so the first grid row reads "1".
            gridHolder.indexText.setText((i + 1).toString())
            // A new layout manager and GridItemAdapter are set on every bind, replacing whatever
            // the recycled row showed, with this element's list as the nested items.
            val turnOverGridLayoutManager = TurnOverGridLayoutManager(2)
            val recyclerView: RecyclerView = gridHolder.recyclerView
            recyclerView.setHasFixedSize(false)
            recyclerView.setLayoutManager(turnOverGridLayoutManager)
            val gridItemAdapter = GridItemAdapter(objectList)
            recyclerView.setAdapter(gridItemAdapter)
        } else {
            val detailHolder: DetailHolder = viewHolder as DetailHolder
            val textView4: TextView = detailHolder.title
            val detailItem: DetailItem = data.get(i) as DetailItem
            // Titles containing "select" get all five lines blanked explicitly, because a recycled
            // holder would otherwise keep the previous item's lines.
            if (StringUtils2.contains(detailItem.title, "select", false)) {
                textView4.setText(detailItem.title)
                detailHolder.line1.setText("")
                detailHolder.line2.setText("")
                detailHolder.line3.setText("")
                detailHolder.line4.setText("")
                detailHolder.line5.setText("")
            } else {
                textView4.setText(detailItem.title)
                detailHolder.line1.setText(detailItem.line1)
                detailHolder.line2.setText(detailItem.line2)
                detailHolder.line5.setText(detailItem.line5)
                detailHolder.line3.setText(detailItem.line3)
                detailHolder.line4.setText(detailItem.line4)
            }
            // As with the report button, this listener is rebuilt per bind so it carries the
            // current DetailItem.
            detailHolder.action.setOnClickListener(ClickHandler(16, this, detailItem))
        }
    }
}
