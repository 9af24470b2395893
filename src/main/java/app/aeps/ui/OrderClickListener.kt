/*
 * Handles clicks on a child row of a topup detail list. It takes the child from WalletBalanceTask
 * by group and child position and stores it in a shared Ref.ObjectRef, so code holding that
 * reference sees the clicked detail. Mode 0 requests that order's receipt over SOAP. Any other
 * mode opens a reverse dialog whose submit button hands the row's data to ButtonClickListener.
 */
package app.aeps.ui

import com.seltafen.R
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.core.DialogDismissListener
import dordalor.callbacks.ButtonClickListener
import app.listeners.ResponseHandler2
import kotlin.jvm.internal.Ref
import models.TopupDetail

class OrderClickListener(
    val adapter: WalletBalanceTask,
    val groupPosition: Int,
    val childPosition: Int,
    val childHolder: Ref.ObjectRef<TopupDetail>,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val adapterObj = adapter
                val groupPos = groupPosition
                val childPos = childPosition
                val holder = childHolder
                try {
                    // getChild runs inside the try, so a failing lookup or a failing request is
                    // only printed.
                    val topupDetail = adapterObj.getChild(groupPos, childPos)
                    holder.element = topupDetail
                    // The request body carries the child's order id; the reply is routed to
                    // ResponseHandler2 with code 11.
                    val xmlData = "<REQTYPE>GTRR</REQTYPE><ORDID>" + topupDetail.orderId + "</ORDID>"
                    adapterObj.activity.sendSoapRequestWithMethod(
                        adapterObj.context,
                        xmlData,
                        "GetTopupRequestReceipt",
                        "service.asmx",
                        ResponseHandler2(adapterObj, 11)
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            else -> {
                val topupDetail = adapter.getChild(groupPosition, childPosition)
                childHolder.element = topupDetail
                // header holds the title, date holds the order id and remark holds the reference;
                // all three reach the dialog and its submit listener.
                val header = topupDetail.title
                val date = topupDetail.orderId
                val remark = topupDetail.reference
                val context = adapter.context
                val dialog = Dialog(context)
                dialog.requestWindowFeature(1)
                dialog.setContentView(R.layout.layout_action_reverse)
                dialog.setTitle(context.resources.getString(R.string.lbl_reverse))
                dialog.setCancelable(true)

                val ownerText = dialog.findViewById<View>(R.id.owner_txt) as TextView
                val headerText = dialog.findViewById<View>(R.id.header_txt) as TextView
                val inputField = dialog.findViewById<View>(R.id.balance_txt) as EditText
                val submitBtn = dialog.findViewById<View>(R.id.submit_btn) as Button
                val cancelBtn = dialog.findViewById<View>(R.id.cancel_btn) as Button

                headerText.text = header
                ownerText.text = date

                // Submit receives the EditText itself, so the listener can read the typed value at
                // click time rather than now.
                submitBtn.setOnClickListener(ButtonClickListener(adapter, header, date, inputField, remark))
                cancelBtn.setOnClickListener(DialogDismissListener(dialog, 8))
                dialog.show()
            }
        }
    }
}
