package app.receipt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Row of one live service transaction with its print icon.
class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var titleText: TextView
    lateinit var numberText: TextView
    lateinit var beneficiaryText: TextView
    lateinit var dateText: TextView
    lateinit var chargeText: TextView
    lateinit var refIdText: TextView
    lateinit var descriptionText: TextView
    lateinit var statusText: TextView
    lateinit var sentAmountText: TextView
    lateinit var totalText: TextView
    lateinit var rateText: TextView
    lateinit var actionIcon: ImageView
}
