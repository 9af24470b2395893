/*
 * Caches the seven text views of one statement row, looked up by id once in init when the holder
 * is created. The adapter that binds rows can then set title, status, date, amount, remark,
 * reference and total text without searching the view tree again.
 */
package dordalor.callbacks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornenix.R

class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleText: TextView
    val statusText: TextView
    val dateText: TextView
    val amountText: TextView
    val remarkText: TextView
    val referenceText: TextView
    val totalText: TextView

    init {
        titleText = view.findViewById<TextView>(R.id.NPDMTStatementTitle)
        statusText = view.findViewById<TextView>(R.id.NPDMTStatementStatus)
        dateText = view.findViewById<TextView>(R.id.NPDMTStatementDate)
        amountText = view.findViewById<TextView>(R.id.NPDMTStatementAmount)
        remarkText = view.findViewById<TextView>(R.id.NPDMTStatementRemark)
        referenceText = view.findViewById<TextView>(R.id.NPDMTStatementRefID)
        totalText = view.findViewById<TextView>(R.id.NPDMTStatementTotalAmount)
    }
}
