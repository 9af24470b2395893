/*
 * Reacts to spinner selections on the NPAeps screen, with kind choosing which spinner is served.
 * Kind 0 toggles the accountType spinner and swaps the account notice between the bank and card
 * wording. Every other kind maps the selected position to a transaction mode. It sets
 * host.transactionType, the action label and which input rows show, clears both captured data
 * values and resets the notice background. The host's modeA and modeB positions decide which item
 * means balance enquiry and which means mini statement.
 */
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
                // Only the first item keeps the account type choice; every other position hides
                // it.
                if (position == 0) {
                    host.findViewById<Spinner>(R.id.accountType).visibility = View.VISIBLE
                    host.findViewById<TextView>(R.id.lblAccountNotice).text = host.resources.getString(R.string.bank_accountnotice)
                } else {
                    host.findViewById<Spinner>(R.id.accountType).visibility = View.GONE
                    host.findViewById<TextView>(R.id.lblAccountNotice).text = host.resources.getString(R.string.bank_cardnotice)
                }
            }
            else -> {
                // A position matching none of 0, modeA or modeB leaves every field as it was.
                val flags = NPAeps.DEFAULT_CODE
                // Position 0 is tested first, so if modeA or modeB is also 0, the cash withdrawal
                // setup wins; likewise modeA wins over modeB when both are equal.
                if (position == 0) {
                    host.findViewById<TextView>(R.id.tvAction).text = "Cash Withdraw"
                    host.walletAmount.visibility = View.VISIBLE
                    host.findViewById<TableRow>(R.id.amountRow).visibility = View.VISIBLE
                    host.findViewById<AutoCompleteTextView>(R.id.bankACTV).visibility = View.VISIBLE
                    // Cash withdrawal is type "2" and keeps the wallet amount visible with its
                    // current text, unlike the other two modes, which clear it.
                    host.transactionType = "2"
                    host.curDataCapture = ""
                    host.agtDataCapture = ""
                    host.findViewById<TextView>(R.id.lblAccountNotice).background = ContextCompat.getDrawable(host, R.drawable.pass_red)
                    // Only cash withdrawal shows the store and account rows.
                    host.findViewById<LinearLayout>(R.id.llStore).visibility = View.VISIBLE
                    host.findViewById<LinearLayout>(R.id.accountRow).visibility = View.VISIBLE
                    // Focus then moves to the bank field, which all three modes show.
                    host.findViewById<AutoCompleteTextView>(R.id.bankACTV).requestFocus()
                } else if (position == host.modeA) {
                    host.findViewById<TextView>(R.id.tvAction).text = "Balance Enquiry"
                    host.walletAmount.visibility = View.GONE
                    host.findViewById<TableRow>(R.id.amountRow).visibility = View.VISIBLE
                    host.findViewById<AutoCompleteTextView>(R.id.bankACTV).visibility = View.VISIBLE
                    host.transactionType = "3"
                    host.findViewById<LinearLayout>(R.id.llStore).visibility = View.GONE
                    host.findViewById<LinearLayout>(R.id.accountRow).visibility = View.GONE
                    host.curDataCapture = ""
                    host.agtDataCapture = ""
                    host.findViewById<TextView>(R.id.lblAccountNotice).background = ContextCompat.getDrawable(host, R.drawable.pass_red)
                    host.walletAmount.setText("")
                    host.findViewById<AutoCompleteTextView>(R.id.bankACTV).requestFocus()
                } else if (position == host.modeB) {
                    // Mini statement is type "4" and hides the same rows as balance enquiry.
                    host.findViewById<TextView>(R.id.tvAction).text = "Mini Statement"
                    host.walletAmount.visibility = View.GONE
                    host.findViewById<TableRow>(R.id.amountRow).visibility = View.VISIBLE
                    host.findViewById<AutoCompleteTextView>(R.id.bankACTV).visibility = View.VISIBLE
                    host.transactionType = "4"
                    host.curDataCapture = ""
                    host.agtDataCapture = ""
                    host.findViewById<TextView>(R.id.lblAccountNotice).background = ContextCompat.getDrawable(host, R.drawable.pass_red)
                    host.findViewById<LinearLayout>(R.id.llStore).visibility = View.GONE
                    host.findViewById<LinearLayout>(R.id.accountRow).visibility = View.GONE
                    host.walletAmount.setText("")
                    host.findViewById<AutoCompleteTextView>(R.id.bankACTV).requestFocus()
                } else if (position == 0) {
                    // Never reached: position 0 is already handled by the first branch
                    host.transactionType = "2"
                    host.walletAmount.setText("")
                    host.findViewById<Spinner>(R.id.statusType).setSelection(0)
                    host.findViewById<Button>(R.id.transferBtn).visibility = View.VISIBLE
                    host.findViewById<Button>(R.id.btnValidate).visibility = View.GONE
                    host.findViewById<NPCustomEditText>(R.id.inputAmount).setText("")
                    host.findViewById<NPCustomEditText>(R.id.edttranspin).setText("")
                    host.findViewById<AutoCompleteTextView>(R.id.bankACTV).setText("")
                    host.bankName = ""
                    host.amount = 0
                    host.pendingIndex = 0
                    host.curDataCapture = ""
                    host.agtDataCapture = ""
                    host.findViewById<TextView>(R.id.lblAccountNotice).background = ContextCompat.getDrawable(host, R.drawable.pass_red)
                    host.findViewById<NPCustomEditText>(R.id.edttranspin).setText("")
                    host.findViewById<Spinner>(R.id.accountType).setSelection(0)
                    host.findViewById<LinearLayout>(R.id.layOtp).visibility = View.GONE
                    host.findViewById<NPCustomEditText>(R.id.inputAmount).requestFocus()
                }
            }
        }
    }

    /**
     * No kind reacts when the selection is cleared, so the fields keep the setup of the last
     * chosen item.
     */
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
