package app.receipt

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Row of one money-transfer beneficiary; the adapter sets each view after inflating the row.
class ReceiptHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var nameView: TextView
    lateinit var numberView: TextView
    lateinit var mobileView: TextView
    lateinit var detailView: TextView
    lateinit var separatorView: TextView
    lateinit var amountView: TextView
    lateinit var actionView: TextView
}
