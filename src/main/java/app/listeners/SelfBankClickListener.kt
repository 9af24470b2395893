/*
 * Handles the two kinds of button on the self bank screen: code 0 goes back, and any other code
 * checks the bank form. When every field is filled, it calls submitAddMember. The checks stop at
 * the first gap, show an error dialog and focus the field to fill.
 */
package app.listeners

import android.view.View
import com.seltafen.R
import com.seltafen.SelfBank
import app.core.RechargeActivity

class SelfBankClickListener(
    private val bank: SelfBank,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> { bank.onBackPressed() }

            else -> {
                try {
                    when {
                        // A missing bank code and a missing bank id both count as no bank chosen,
                        // so either one shows the same message and focuses the bank name field.
                        bank.bankCode == "" -> RechargeActivity.showErrorDialog(
                            bank,
                            R.drawable.ic_alert_dialog,
                            "Please Select Bank"
                        ).also { bank.binding.BankName.requestFocus() }

                        bank.bankId == "" -> RechargeActivity.showErrorDialog(
                            bank,
                            R.drawable.ic_alert_dialog,
                            "Please Select Bank"
                        ).also { bank.binding.BankName.requestFocus() }

                        // Fields are compared with the empty string exactly, so text made only of
                        // spaces passes.
                        bank.binding.BranchName.text.toString()=="" -> RechargeActivity.showErrorDialog(
                            bank,
                            R.drawable.ic_alert_dialog,
                            "Please Enter Branch Name"
                        ).also { bank.binding.BranchName.requestFocus() }

                        bank.binding.Account.text.toString()=="" -> RechargeActivity.showErrorDialog(
                            bank,
                            R.drawable.ic_alert_dialog,
                            "Please Enter Account Number"
                        ).also { bank.binding.Account.requestFocus() }

                        bank.binding.BeneficiaryName.text.toString()=="" -> RechargeActivity.showErrorDialog(
                            bank,
                            R.drawable.ic_alert_dialog,
                            "Please Enter Account Holder Name"
                        ).also { bank.binding.BeneficiaryName.requestFocus() }

                        // IFSC is checked last; passing it means every field is non-empty, and
                        // submitAddMember is then called with no arguments.
                        bank.binding.IFSCCode.text.toString()=="" -> RechargeActivity.showErrorDialog(
                            bank,
                            R.drawable.ic_alert_dialog,
                            "Please Enter IFSC Code"
                        ).also { bank.binding.IFSCCode.requestFocus() }

                        else -> bank.submitAddMember()
                    }
                } catch (e: Exception) {
                    // Any exception in the checks or in the submit call is only printed, and the
                    // user sees no message.
                    e.printStackTrace()
                }
            }

        }
    }
}
