package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.R

// Views of the NPP send-money screen: the remitter search, the remitter found, and the recipients' list or its empty state.
class SendMoneyBinding(val root: LinearLayout) {
    val edtMobile: EditText = root.findViewById(R.id.npp_remitter_mobile)
    val button: Button = root.findViewById(R.id.npp_search_remitter)
    val tvCustomerName: TextView = root.findViewById(R.id.npp_customer_name)
    val tvCustomerMobile: TextView = root.findViewById(R.id.npp_customer_mobile)
    val tvLimit: TextView = root.findViewById(R.id.npp_customer_limit)
    val layoutNoBeneficiary: LinearLayout = root.findViewById(R.id.npp_no_beneficiary)
    val button1: Button = root.findViewById(R.id.npp_add_first_beneficiary)
    val cardBeneficiary: CardView = root.findViewById(R.id.npp_beneficiary_card)
    // t29: the screen hides the empty state and shows the card under these names too (SendMoney.showBeneficiaryList)
    val linearLayout: LinearLayout = root.findViewById(R.id.npp_no_beneficiary)
    val button2: Button = root.findViewById(R.id.npp_add_beneficiary)
    val cardView: CardView = root.findViewById(R.id.npp_beneficiary_card)
    val recyclerView: RecyclerView = root.findViewById(R.id.npp_beneficiary_list)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SendMoneyBinding =
            SendMoneyBinding(inflater.inflate(R.layout.npp_send_money, null, false) as LinearLayout)
    }
}
