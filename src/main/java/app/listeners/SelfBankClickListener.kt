package app.listeners

import android.view.View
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
                        bank.bankCode == "" -> RechargeActivity.showErrorDialog(
                            bank,
                            2131230966,
                            "Please Select Bank"
                        ).also { bank.binding.bankInput.requestFocus() }

                        bank.bankId == "" -> RechargeActivity.showErrorDialog(
                            bank,
                            2131230966,
                            "Please Select Bank"
                        ).also { bank.binding.bankInput.requestFocus() }

                        bank.binding.branchInput.text.toString()=="" -> RechargeActivity.showErrorDialog(
                            bank,
                            2131230966,
                            "Please Enter Branch Name"
                        ).also { bank.binding.branchInput.requestFocus() }

                        bank.binding.accountInput.text.toString()=="" -> RechargeActivity.showErrorDialog(
                            bank,
                            2131230966,
                            "Please Enter Account Number"
                        ).also { bank.binding.accountInput.requestFocus() }

                        bank.binding.holderInput.text.toString()=="" -> RechargeActivity.showErrorDialog(
                            bank,
                            2131230966,
                            "Please Enter Account Holder Name"
                        ).also { bank.binding.holderInput.requestFocus() }

                        bank.binding.ifscInput.text.toString()=="" -> RechargeActivity.showErrorDialog(
                            bank,
                            2131230966,
                            "Please Enter IFSC Code"
                        ).also { bank.binding.ifscInput.requestFocus() }

                        else -> bank.submitAddMember()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }
}
