package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

// Views of the PS send-money screen: the remitter's mobile number and search, the message, and the recipients' list.
class ChargeHolder(val root: LinearLayout) {
    val mobileNumberInput: EditText = root.findViewById(R.id.ps_mobile_number)
    val actionCard: View = root.findViewById(R.id.ps_search_card)
    val displayText: TextView = root.findViewById(R.id.ps_display_text)
    val emptyView: View = root.findViewById(R.id.ps_empty_view)
    val primaryButton: Button = root.findViewById(R.id.ps_add_first_beneficiary)
    val listCard: View = root.findViewById(R.id.ps_list_card)
    val secondaryButton: Button = root.findViewById(R.id.ps_add_beneficiary)
    val beneficiaryRecyclerView: RecyclerView = root.findViewById(R.id.ps_beneficiary_list)
    val searchLayout: View = root.findViewById(R.id.ps_search_layout)
    val customerCard: View = root.findViewById(R.id.ps_customer_card)
    val customerName: TextView = root.findViewById(R.id.ps_customer_name)
    val customerMobile: TextView = root.findViewById(R.id.ps_customer_mobile)
    val limitText: TextView = root.findViewById(R.id.ps_limit_text)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChargeHolder =
            ChargeHolder(inflater.inflate(R.layout.ps_send_money, null, false) as LinearLayout)
    }
}
