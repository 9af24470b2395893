package app.receipt

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Row of one bank account of a beneficiary list: holder, account number, bank, IFSC and whether it is the primary one.
class BeneficiaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var holderNameView: TextView
    lateinit var accountNumberView: TextView
    lateinit var bankNameView: TextView
    lateinit var ifscView: TextView
    lateinit var primaryView: TextView
    lateinit var container: View
}
