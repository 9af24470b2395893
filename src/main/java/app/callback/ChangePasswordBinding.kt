// The answers of the money-transfer OTP and charge requests, one class picked by kind: 1 the NPP customer
// verification OTP, 2 the NPP refund OTP, 3 the NPP delete-beneficiary OTP, 7 the PS transfer charge.
package app.callback

import android.app.AlertDialog
import android.app.Dialog
import android.widget.EditText
import app.adapter.ServiceListAdapter
import app.aeps.ui.BusyDialogHolder
import app.core.RechargeActivity
import app.models.Beneficiary
import app.network.ResponseCallback
import app.receipt.ReceiptAdapter
import app.transfer.ConfirmDialogListener
import app.transfer.TransferSession
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrezo.PSSendMoney
import com.seltafen.R
import com.sybevo.NPPTrnRefund
import com.sybevo.SendMoney
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ChangePasswordBinding(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int
) : ResponseCallback {

    override fun onResponse(response: JSONObject) {
        when (kind) {
            1 -> onVerifyCustomer(response)
            2 -> onRefund(response)
            3 -> onDeleteBeneficiary(response)
            else -> onPsCharge(response)
        }
    }

    // (the four OTP fields, the OTP sheet, SendMoney): a verified customer is fetched again
    private fun onVerifyCustomer(response: JSONObject) {
        val fields = listOf(first, second, third, fourth).map { it as EditText }
        val dialog = fifth as BottomSheetDialog
        val activity = sixth as SendMoney
        activity.dismissDialog()
        try {
            val message = response.getString("STMSG")
            fields.forEach { it.setText("") }
            if (response.getInt("STCODE") == 0) {
                dialog.dismiss()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                activity.beneficiaries?.clear()
                activity.sendCustomerLogin(TransferSession.customerMobile)
            } else {
                fields[0].requestFocus()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    // (the receipt adapter, the four OTP fields, the OTP sheet): a refunded transaction reloads the refund list
    private fun onRefund(response: JSONObject) {
        val adapter = first as ReceiptAdapter
        val fields = listOf(second, third, fourth, fifth).map { it as EditText }
        val dialog = sixth as BottomSheetDialog
        adapter.baseActivity.dismissDialog()
        try {
            val message = response.getString("STMSG")
            fields.forEach { it.setText("") }
            if (response.getInt("STCODE") == 0) {
                dialog.dismiss()
                RechargeActivity.showErrorDialog(adapter.context, R.drawable.ic_success_alert, message)
                (adapter.context as? NPPTrnRefund)?.loadRefunds()
            } else {
                fields[0].requestFocus()
                RechargeActivity.showErrorDialog(adapter.context, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(adapter.context, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    // (the beneficiary list adapter, the four OTP fields, the OTP sheet): a deleted beneficiary reloads the customer's list
    private fun onDeleteBeneficiary(response: JSONObject) {
        val adapter = first as ServiceListAdapter
        val fields = listOf(second, third, fourth, fifth).map { it as EditText }
        val dialog = sixth as BottomSheetDialog
        val activity = (adapter.extBaseDir ?: adapter.context) as SendMoney
        activity.dismissDialog()
        try {
            val message = response.getString("STMSG")
            fields.forEach { it.setText("") }
            if (response.getInt("STCODE") == 0) {
                dialog.dismiss()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_success_alert, message)
                activity.beneficiaries?.clear()
                activity.sendCustomerLogin(TransferSession.customerMobile)
            } else {
                fields[0].requestFocus()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }

    // (the mode, the beneficiary, the amount field, the list holder, the transfer sheet, the recipient number):
    // the charge is shown for confirmation, and the confirmation sends the transfer
    private fun onPsCharge(response: JSONObject) {
        val mode = first as Ref.IntRef
        val beneficiary = second as Beneficiary
        val amountInput = third as EditText
        val holder = fourth as BusyDialogHolder
        val dialog = fifth as Dialog
        val numberRef = sixth as Ref.ObjectRef<*>
        val activity = holder.activity as PSSendMoney
        activity.dismissDialog()
        try {
            val message = response.getString("STMSG")
            if (response.getInt("STCODE") == 0) {
                val trn = if (mode.element == 2) "IMPS" else "NEFT"
                AlertDialog.Builder(activity)
                    .setTitle("Confirm Transfer")
                    .setMessage(
                        "Recpient Name : ${beneficiary.recipientName}\nBank Name : ${beneficiary.bankName}\n" +
                            "A/c no : ${beneficiary.accountNo}\nAmount : ${amountInput.text}\nTrnMode : $trn\nCharge : $message"
                    )
                    .setCancelable(false)
                    .setPositiveButton("Confirm", ConfirmDialogListener(holder, dialog, numberRef, amountInput, mode))
                    .setNegativeButton("Cancel", null)
                    .show()
            } else {
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, e.message.toString())
        }
    }
}
