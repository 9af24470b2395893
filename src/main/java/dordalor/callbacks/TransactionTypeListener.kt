package dordalor.callbacks

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nornenix.NPAeps
import com.nornenix.R
import com.nornenix.customEditTextView.NPCustomEditText

class TransactionTypeListener(
    val aeps: NPAeps,
    val kind: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val host = aeps
        when (kind) {
            0 -> {
                if (position == 0) {
                    host.findViewById<Spinner>(R.id.accountType).visibility = View.VISIBLE
                    host.findViewById<TextView>(R.id.lblAccountNotice).text = host.resources.getString(R.string.bank_accountnotice)
                } else {
                    host.findViewById<Spinner>(R.id.accountType).visibility = View.GONE
                    host.findViewById<TextView>(R.id.lblAccountNotice).text = host.resources.getString(R.string.bank_cardnotice)
                }
            }
            else -> {
                val flags = NPAeps.defaultZero
                if (position == 0) {
                    host.findViewById<TextView>(R.id.actionTitle).text = "Cash Withdraw"
                    host.getAmountField().visibility = View.VISIBLE
                    host.findViewById<TableRow>(R.id.amountRow).visibility = View.VISIBLE
                    host.findViewById<AutoCompleteTextView>(R.id.inputField).visibility = View.VISIBLE
                    host.transactionType = "2"
                    host.submitText = ""
                    host.accountTypeId = ""
                    host.findViewById<TextView>(R.id.lblAccountNotice).background = ContextCompat.getDrawable(host, R.drawable.pass_red)
                    host.findViewById<LinearLayout>(R.id.layOtherAmount).visibility = View.VISIBLE
                    host.findViewById<LinearLayout>(R.id.accountRow).visibility = View.VISIBLE
                    host.findViewById<AutoCompleteTextView>(R.id.inputField).requestFocus()
                } else if (position == host.balanceEnquiryPosition) {
                    host.findViewById<TextView>(R.id.actionTitle).text = "Balance Enquiry"
                    host.getAmountField().visibility = View.GONE
                    host.findViewById<TableRow>(R.id.amountRow).visibility = View.VISIBLE
                    host.findViewById<AutoCompleteTextView>(R.id.inputField).visibility = View.VISIBLE
                    host.transactionType = "3"
                    host.findViewById<LinearLayout>(R.id.layOtherAmount).visibility = View.GONE
                    host.findViewById<LinearLayout>(R.id.accountRow).visibility = View.GONE
                    host.submitText = ""
                    host.accountTypeId = ""
                    host.findViewById<TextView>(R.id.lblAccountNotice).background = ContextCompat.getDrawable(host, R.drawable.pass_red)
                    host.getAmountField().setText("")
                    host.findViewById<AutoCompleteTextView>(R.id.inputField).requestFocus()
                } else if (position == host.miniStatementPosition) {
                    host.findViewById<TextView>(R.id.actionTitle).text = "Mini Statement"
                    host.getAmountField().visibility = View.GONE
                    host.findViewById<TableRow>(R.id.amountRow).visibility = View.VISIBLE
                    host.findViewById<AutoCompleteTextView>(R.id.inputField).visibility = View.VISIBLE
                    host.transactionType = "4"
                    host.submitText = ""
                    host.accountTypeId = ""
                    host.findViewById<TextView>(R.id.lblAccountNotice).background = ContextCompat.getDrawable(host, R.drawable.pass_red)
                    host.findViewById<LinearLayout>(R.id.layOtherAmount).visibility = View.GONE
                    host.findViewById<LinearLayout>(R.id.accountRow).visibility = View.GONE
                    host.getAmountField().setText("")
                    host.findViewById<AutoCompleteTextView>(R.id.inputField).requestFocus()
                } else if (position == 0) {
                    // Never reached: position 0 is already handled by the first branch
                    host.transactionType = "2"
                    host.getAmountField().setText("")
                    host.findViewById<Spinner>(R.id.rfspinsertrantype).setSelection(0)
                    host.findViewById<Button>(R.id.transferBtn).visibility = View.VISIBLE
                    host.findViewById<Button>(R.id.btnValidate).visibility = View.GONE
                    host.findViewById<NPCustomEditText>(R.id.inputAmount).setText("")
                    host.findViewById<NPCustomEditText>(R.id.edttranspin).setText("")
                    host.findViewById<AutoCompleteTextView>(R.id.inputField).setText("")
                    host.inputText = ""
                    host.amountValue = 0L
                    host.inputIndex = 0
                    host.submitText = ""
                    host.accountTypeId = ""
                    host.findViewById<TextView>(R.id.lblAccountNotice).background = ContextCompat.getDrawable(host, R.drawable.pass_red)
                    host.findViewById<NPCustomEditText>(R.id.edttranspin).setText("")
                    host.findViewById<Spinner>(R.id.accountType).setSelection(0)
                    host.findViewById<LinearLayout>(R.id.layOtp).visibility = View.GONE
                    host.findViewById<NPCustomEditText>(R.id.inputAmount).requestFocus()
                }
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        when (kind) {
            else -> {}
        }
    }

    private fun onFirstSelection(adapterView: AdapterView<*>?) {
    }

    private fun onSecondSelection(adapterView: AdapterView<*>?) {
    }
}
