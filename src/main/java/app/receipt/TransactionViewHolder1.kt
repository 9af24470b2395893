package app.receipt

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Row of one money-transfer transaction with its receipt button.
class TransactionViewHolder1(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var trnIdText: TextView
    lateinit var statusText: TextView
    lateinit var amountText: TextView
    lateinit var totalText: TextView
    lateinit var chargeText: TextView
    lateinit var dateText: TextView
    lateinit var bankRefText: TextView
    lateinit var senderMobileText: TextView
    lateinit var modeText: TextView
    lateinit var accountText: TextView
    lateinit var senderText: TextView
    lateinit var nameText: TextView
    lateinit var actionButton: Button
}
