/*
 * Opens a payment dialog for the beneficiary at a list position and lets the user pick IMPS or
 * NEFT before paying. Mode 0 reads the beneficiary from a ServiceListAdapter, takes availability
 * from TransferSession, and wires the pay button to TransactionChargeClickListener. Any other mode
 * reads from a BusyDialogHolder, takes availability from MoneyTransferHelpers, and wires the pay
 * button to SaveClickListener. In both flows, if neither transfer mode is open, an error is shown
 * and the dialog is never displayed. Otherwise closed modes are hidden, one open mode is
 * preselected, and the dialog is shown. The amount box created here is handed to the pay listener,
 * which parses it.
 */
package app.receipt

import com.seltafen.R

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.transfer.MoneyTransferHelpers
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ServiceListAdapter
import app.aeps.ui.BusyDialogHolder
import app.model.Beneficiary
import app.models.Beneficiary as PsBeneficiary
import app.transfer.SaveClickListener
import app.transfer.TransferSession
import app.core.RechargeActivity
import com.sybevo.SendMoney
import com.pelrezo.PSSendMoney
import kotlin.jvm.internal.Ref
import looper.AppConfig

/**
 * The position indexes the adapter's beneficiary list, and the mode decides which adapter type the
 * holder is cast to.
 */
class PaymentDialogClickListener(val holder: RecyclerView.Adapter<*>, val position: Int,val mode :Int) : View.OnClickListener
{

    override fun onClick(v: View) {
        when(mode)
        {
            0 ->{
                (holder as ServiceListAdapter).let {
                    // The entry must be an app.model.Beneficiary, and the adapter's extBaseDir
                    // must be a SendMoney activity, or the casts throw.
                    val beneficiary = it.dataset[position] as Beneficiary
                    val sendMoney = it.extBaseDir as SendMoney
                    val dialog = Dialog(sendMoney, R.style.FullWidthDialog)
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Android requires window features to be requested before content is set, so
                    // this call must stay ahead of setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_transaction_mode_selection)
                    dialog.setCancelable(true)
                    val beneficiaryNameTextView = dialog.findViewById<TextView>(R.id.beneficiaryNameTextView)
                    val beneficiaryNumberTextView = dialog.findViewById<TextView>(R.id.beneficiaryNumberTextView)
                    val amountValueEditText = dialog.findViewById<EditText>(R.id.amountValueEditText)
                    val pinValueEditText = dialog.findViewById<EditText>(R.id.pinValueEditText)
                    val payButton = dialog.findViewById<Button>(R.id.payButton)
                    val impsRadioButton = dialog.findViewById<RadioButton>(R.id.impsRadioButton)
                    val neftRadioButton = dialog.findViewById<RadioButton>(R.id.neftRadioButton)
                    // The name line reads, for example, "Paying Asha" when the beneficiary's name
                    // is Asha.
                    beneficiaryNameTextView.text = "Paying ${beneficiary.name}"
                    beneficiaryNumberTextView.text = beneficiary.mobile
                    pinValueEditText.visibility = View.VISIBLE
                    // This is a mutable box whose element starts at 0.0. The pay listener writes
                    // the parsed amount into it.
                    val amountHolder = Ref.DoubleRef()
                    pinValueEditText.visibility = View.VISIBLE
                    // With both modes reported as 0 (closed), the radio buttons stay unchecked and
                    // the dialog is built but never shown, so the user sees only the error.
                    if (TransferSession.neft == 0 && TransferSession.imps == 0) {
                        impsRadioButton.isChecked = false
                        neftRadioButton.isChecked = false
                        // the helper getter is called before the error dialog
                        it.baseActivity
                        RechargeActivity.showErrorDialog(sendMoney, R.drawable.error_cross, "Temporary Services Not Available")
                    }
                    else
                    {
                        // A mode reported as 0 is hidden; any other value counts as open.
                        if (TransferSession.imps == 0) impsRadioButton.visibility = View.GONE else impsRadioButton.visibility = View.VISIBLE
                        if (TransferSession.neft == 0) neftRadioButton.visibility = View.GONE else neftRadioButton.visibility = View.VISIBLE
                        // Preselection works like this: if only IMPS is open it is checked, if
                        // only NEFT is open it is checked, and if both are open IMPS is the
                        // default. This way the pay listener's "no mode selected" check cannot
                        // fire from these starting states.
                        if (TransferSession.neft == 0)
                        {
                            impsRadioButton.isChecked = true
                        }
                        else if (TransferSession.imps == 0)
                        {
                            neftRadioButton.isChecked = true
                        }
                        else impsRadioButton.isChecked = true
                        // The pay listener gets both radio buttons, the adapter, the amount and
                        // PIN boxes, the shared amount box, the position and this dialog, so it
                        // can read the choice and close the dialog itself.
                        payButton.setOnClickListener(TransactionChargeClickListener(impsRadioButton, neftRadioButton, it, amountValueEditText, amountHolder, pinValueEditText, position, dialog))
                        dialog.show()
                    }
                }
            }
            else->{

                (holder as BusyDialogHolder).let {

                    // In this flow the entry must be an app.models.Beneficiary, and the holder's
                    // activity must be a PSSendMoney, or the casts throw.
                    val beneficiary = it.items[position] as PsBeneficiary
                    val sendMoney = it.activity as PSSendMoney
                    val dialog = Dialog(sendMoney, R.style.FullWidthDialog)
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.ps_dialog_transaction_mode_selection)
                    dialog.setCancelable(true)
                    val beneficiaryNameTextView = dialog.findViewById<TextView>(R.id.beneficiaryNameTextView)
                    val beneficiaryNumberTextView = dialog.findViewById<TextView>(R.id.beneficiaryNumberTextView)
                    val amountValueEditText = dialog.findViewById<EditText>(R.id.amountValueEditText)
                    val pinValueEditText = dialog.findViewById<EditText>(R.id.pinValueEditText)
                    val payButton = dialog.findViewById<Button>(R.id.payButton)
                    val impsRadioButton = dialog.findViewById<RadioButton>(R.id.impsRadioButton)
                    val neftRadioButton = dialog.findViewById<RadioButton>(R.id.neftRadioButton)
                    beneficiaryNameTextView.text = "Paying ${beneficiary.recipientName}"
                    // This layout shows no number line for the beneficiary, so the text is
                    // cleared.
                    beneficiaryNumberTextView.text = ""
                    pinValueEditText.visibility = View.VISIBLE
                    val amountHolder = Ref.DoubleRef()
                    // A second mutable box, starting as an empty string, is passed only to
                    // SaveClickListener.
                    val textHolder = Ref.ObjectRef<String>().apply { element = "" }
                    pinValueEditText.visibility = View.VISIBLE
                    // Open and closed are read from MoneyTransferHelpers here instead of
                    // TransferSession. The hiding and default selection follow the same rules as
                    // the first flow.
                    if (MoneyTransferHelpers.neftOpen == 0 && MoneyTransferHelpers.impsOpen == 0) {
                        impsRadioButton.isChecked = false
                        neftRadioButton.isChecked = false
                        it.getBaseActivity()
                        RechargeActivity.showErrorDialog(sendMoney, R.drawable.error_cross, "Temporary Services Not Available")
                    }
                    else
                    {
                        if (MoneyTransferHelpers.impsOpen == 0) impsRadioButton.visibility = View.GONE else impsRadioButton.visibility = View.VISIBLE
                        if (MoneyTransferHelpers.neftOpen == 0) neftRadioButton.visibility = View.GONE else neftRadioButton.visibility = View.VISIBLE
                        if (MoneyTransferHelpers.neftOpen == 0)
                        {
                            impsRadioButton.isChecked = true
                        }
                        else if (MoneyTransferHelpers.impsOpen == 0) neftRadioButton.isChecked = true
                        else impsRadioButton.isChecked = true
                        // Unlike the first flow, the beneficiary object itself is passed rather
                        // than its position.
                        payButton.setOnClickListener(SaveClickListener(impsRadioButton, neftRadioButton, it, amountValueEditText, amountHolder, pinValueEditText, textHolder, beneficiary, dialog))
                        dialog.show()
                    }
                }
            }

        }
    }
}
