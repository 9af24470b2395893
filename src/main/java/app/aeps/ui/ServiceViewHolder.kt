/*
 * Row holder that looks up eleven TextViews and one Button by id once, when the holder is created.
 * Each property is non-null, so if the inflated layout lacks any of these ids, construction throws
 * instead of failing later during binding.
 */
package app.aeps.ui

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.R

class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleText: TextView = view.findViewById(R.id.title_txt_service)
    val amountText: TextView = view.findViewById(R.id.txtAmount)
    val dateText: TextView = view.findViewById(R.id.txtDate)
    val statusText: TextView = view.findViewById(R.id.txtStatus)
    val referenceText: TextView = view.findViewById(R.id.txtRef)
    val remarksText: TextView = view.findViewById(R.id.txtRemarks)
    val actionButton: Button = view.findViewById(R.id.btnAction)
    val feeText: TextView = view.findViewById(R.id.txtFee)
    val totalText: TextView = view.findViewById(R.id.txtTotal)
    val codeText: TextView = view.findViewById(R.id.txtUserRef)
    val timeText: TextView = view.findViewById(R.id.txttime)
    val modeText: TextView = view.findViewById(R.id.txtMode)
}
