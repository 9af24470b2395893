/*
 * Handles the member debit screen. Mode 0 goes back; any other mode checks the form and, when
 * allowed, opens a confirmation dialog whose CONFIRM button hands the work to
 * PaymentDialogClickListener. The amount is read from remarksField into memberdebit.balance before
 * the checks run, and the SMS code is checked against amountField. Each failed check shows one
 * error dialog and moves focus. No request is sent from here; the debit only goes ahead after the
 * user confirms.
 */
package app.listeners

import dordalor.callbacks.PaymentDialogClickListener
import android.view.View
import app.util.ScreenHelpers
import app.core.CancelClickListener
import app.core.RechargeActivity
import com.seltafen.Memberdebit
import com.seltafen.R
import looper.AppConfig

internal class MemberDebitClickListener(
    private val memberdebit: Memberdebit,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                memberdebit.onBackPressed()
            }

            else -> {
                // balance is overwritten only when remarksField has text; if the field is empty,
                // the earlier value stays, but the remarks check below stops the flow anyway.
                if (ScreenHelpers.trimmedLength(memberdebit.remarksField) > 0) {
                    memberdebit.balance = memberdebit.remarksField!!.text.toString().toDouble()
                }
                when {
                    memberdebit.memberAutoComplete!!.text.toString().isEmpty() -> {
                        RechargeActivity.showErrorDialog(memberdebit, R.drawable.mu, memberdebit.resources.getString(R.string.err_enter_firm_name))
                        memberdebit.memberAutoComplete!!.requestFocus()
                    }

                    ScreenHelpers.trimmedLength(memberdebit.remarksField) == 0 -> {
                        RechargeActivity.showErrorDialog(memberdebit, R.drawable.mu, memberdebit.resources.getString(R.string.err_enter_remarks))
                        memberdebit.remarksField!!.requestFocus()
                    }

                    ScreenHelpers.trimmedLength(memberdebit.referenceField) == 0 -> {
                        RechargeActivity.showErrorDialog(memberdebit, R.drawable.mu, memberdebit.resources.getString(R.string.err_enter_reference_id))
                        memberdebit.referenceField!!.requestFocus()
                    }

                    // Zero and negative amounts fail here, for example "0" or "-5".
                    memberdebit.balance <= 0.0 -> {
                        RechargeActivity.showErrorDialog(memberdebit, R.drawable.mu, memberdebit.resources.getString(R.string.err_enter_valid_amount))
                        memberdebit.remarksField!!.requestFocus()
                    }

                    else -> {
                        // A null or empty requestType stops the flow with a firm-name error before
                        // the SMS code is checked.
                        if (memberdebit.requestType == null || memberdebit.requestType!!.length == 0) {
                            RechargeActivity.showErrorDialog(memberdebit, R.drawable.mu, "Firm name is not Valid")
                            memberdebit.memberAutoComplete!!.requestFocus()
                            return
                        } else if (AppConfig.isSmsPinEnabled && !memberdebit.validateSmsCode(memberdebit, memberdebit.amountField!!.getText().toString())) {
                            RechargeActivity.showErrorDialog(memberdebit, R.drawable.mu, memberdebit.errorMessage)
                            memberdebit.amountField!!.requestFocus()
                            return
                        }
                        // The trimmed referenceField text is the value the CONFIRM button passes
                        // on.
                        val textSmsPin = ScreenHelpers.trimmedText(memberdebit.referenceField)
                        // isLoading must be true for the confirmation to appear; otherwise a
                        // transfer-unavailable message is shown.
                        if (memberdebit.isLoading) {
                            // balance is a Double, so an amount of 250 appears in the message as
                            // "Amount : 250.0".
                            val str = "Are you sure you want transfer money? \nMCode : " + memberdebit.requestType + "\nFirm : " + memberdebit.memberAutoComplete!!
                                .getText() + "\nAmount : " + memberdebit.balance + "\n" + memberdebit.serviceUrl2 + " : " + memberdebit.amountLabel!!.getText()
                            memberdebit.successDialogBuilder!!.setTitle(R.string.alert_title_confirmation)
                            memberdebit.successDialogBuilder!!.setIcon(R.drawable.lo)
                            memberdebit.successDialogBuilder!!.setMessage(str)
                            // The same shared builder is set up again on every tap; CONFIRM passes
                            // code 3 with the reference text, and CANCEL uses CancelClickListener
                            // with code 13.
                            memberdebit.successDialogBuilder!!.setPositiveButton("CONFIRM", PaymentDialogClickListener(3, memberdebit, textSmsPin))
                            memberdebit.successDialogBuilder!!.setNegativeButton("CANCEL", CancelClickListener(13))
                            memberdebit.successDialogBuilder!!.show()
                        } else {
                            RechargeActivity.showErrorDialog(memberdebit, R.drawable.mu, memberdebit.resources.getString(R.string.msg_transfer_unavailable))
                        }
                    }
                }
            }
        }
    }

}
