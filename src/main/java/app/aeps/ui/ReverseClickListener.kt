/*
 * Validates the remarks typed in a transaction row and, if they pass, opens a non-cancelable
 * confirmation dialog whose confirm button hands the record and remarks to ReverseConfirmListener.
 * The dialog builder is kept in owner.trip.
 */
package app.aeps.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.core.CancelClickListener
import app.core.RechargeActivity
import app.data.TopupRecord
import strings.QueryBuilder
import com.seltafen.R

class ReverseClickListener(
    private val holder: TopupViewHolder,
    private val owner: BusyDialogHolder,
    private val position: Int,
    private val item: TopupRecord
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The field is cleared before validation, so the remarks are lost even when an error
        // dialog follows.
        val remarks = holder.input?.text.toString()
        holder.input!!.setText("")

        val transaction = owner.items[holder.adapterPosition] as TopupRecord
        val ctx = owner.extra as Context
        val Order_Id = transaction.orderId

        if (remarks.length == 0) {
            owner.getBaseActivity()
            RechargeActivity.showErrorDialog(ctx, R.drawable.ic_never, "Enter Remarks")
        } else if (Order_Id!! <= "0") {
            owner.getBaseActivity()
            RechargeActivity.showErrorDialog(ctx, R.drawable.ic_never, "Order Details Not available")
        } else {
            // Firm and amount are read from the same record that the confirm button reverses.
            var msg =
                "\n                    Are you sure you want to reverse money? " +
                        "\n                    Firm : " + item.firm +
                        "\n                    Amount : " + item.amount +
                        "\n                    Remarks : "

            // The remarks go into the message as typed, followed by a space.
            msg = msg + remarks + " "

            msg = QueryBuilder.trimIndent(msg)

            owner.trip = AlertDialog.Builder(ctx)
            (owner.trip as AlertDialog.Builder).setTitle(R.string.dialog_title)

            (owner.trip as AlertDialog.Builder).setIcon(R.drawable.ic_question)
            (owner.trip as AlertDialog.Builder).setMessage(msg)
            (owner.trip as AlertDialog.Builder).setPositiveButton(
                "CONFIRM",
                ReverseConfirmListener(owner, item, remarks)
            )

            (owner.trip as AlertDialog.Builder).setNegativeButton(
                "CANCEL",
                CancelClickListener(18)
            )

            (owner.trip as AlertDialog.Builder).setCancelable(false)
            (owner.trip as AlertDialog.Builder).show()
        }
    }
}
