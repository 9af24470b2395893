/*
 * Handles clicks on the Prepaid screen, chosen by the action number. Action 0 goes back, action 1
 * requests the circle list, and any other number except 2 requests offers for the entered mobile,
 * whose reply PrepaidResponseCallback action 0 turns into a plan list. Action 2 validates the
 * recharge form and sets extraMessage to the recharge type. It then opens a non-cancelable
 * confirmation whose confirm button goes to DialogConfirmListener action 2. Every SOAP request
 * passes a body fragment, a method name and a service page to sendSoapRequestWithMethod.
 */
package app.listeners

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import app.util.ScreenHelpers

import com.seltafen.Prepaid
import com.seltafen.R

import looper.AppConfig
import app.core.DialogDismissListener
import app.core.RechargeActivity

import java.util.Objects

class PrepaidClickListener(val prepaid: Prepaid, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> prepaid.onBackPressed()
            1 -> {
                try {
                    // The circle-list reply is handled by PrepaidResponseListener action 0.
                    prepaid.sendSoapRequestWithMethod(prepaid, "<REQTYPE>GCRL</REQTYPE>", "GetMplanCircleList", "OtherService.asmx", PrepaidResponseListener(prepaid, 0))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return
            }

            2 -> {
                // The amount is parsed before the checks so it can be tested. Empty text gives 0,
                // but the empty-amount check catches that case before amount <= 0 does.
                val amount = if (ScreenHelpers.trimmedLength(prepaid.binding.amountEditText) > 0) prepaid.binding.amountEditText.text.toString().toInt() else 0
                with(prepaid) {
                    // Checks stop at the first failure, in this order: operator, mobile present,
                    // mobile exactly 10 characters, amount present, amount positive, then the PIN.
                    when {
                        serviceId == "" -> RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.please_select_operator))
                        ScreenHelpers.trimmedLength(binding.mobileEditText) == 0 -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.invalid_mobile_no))
                            binding.mobileEditText.requestFocus(0)
                        }
                        ScreenHelpers.trimmedLength(binding.mobileEditText) != 10 -> RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.invalid_mobile_no_please_enter_10_digit))
                        ScreenHelpers.trimmedLength(binding.amountEditText) == 0 -> RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.please_enter_amount))
                        amount <= 0 -> RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.invalid_amount))
                        // The PIN is checked only when AppConfig.isPinRequired is set. On failure,
                        // the dialog shows the screen's errorMessage.
                        AppConfig.isPinRequired && !validateSmsCode(prepaid, binding.pinEditText.text.toString()) -> {
                            RechargeActivity.showErrorDialog(this, R.drawable.error_outline, errorMessage)
                            binding.pinEditText.requestFocus()
                        }
                        else -> {
                            var rechargeType: String? = null
                            // A special series forces prepaid, with extraMessage "0", and ignores
                            // the radio buttons.
                            if (isSpecialSeries) {
                                extraMessage = "0"
                                rechargeType = resources.getString(R.string.prepaid)
                            } else {
                                // Prepaid sets extraMessage to "0" and postpaid sets it to "1". If
                                // neither radio is checked, rechargeType stays null and
                                // extraMessage keeps its previous value.
                                if (binding.prepaidRadioButton.isChecked) {
                                    extraMessage = "0"
                                    rechargeType = resources.getString(R.string.prepaid)
                                }
                                if (binding.postpaidRadioButton.isChecked) {
                                    extraMessage = "1"
                                    rechargeType = resources.getString(R.string.postpaid)
                                }
                            }
                            try {
                                val operatorName = serviceName
                                val mobile = binding.mobileEditText.text
                                // This amount is the raw text and shadows the parsed Int, so the
                                // dialog shows the number exactly as typed.
                                val amount = binding.amountEditText.text
                                val currentInvoice = "Operator :$operatorName " +
                                        "\nType :   $rechargeType  " +
                                        "\nMobile No :  $mobile " +
                                        " \nAmount : $amount "
                                val dialog = Dialog(this)
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setContentView(R.layout.confirmation_popup)
                                // A transparent window background lets the confirmation_popup
                                // layout's own shape show. A null window throws
                                // NullPointerException, which is caught below.
                                Objects.requireNonNull(dialog.window).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                val dialogText = dialog.findViewById<TextView>(R.id.tvAmount)
                                val dialogYesButton = dialog.findViewById<View>(R.id.btnConfirm) as Button
                                val dialogNoButton = dialog.findViewById<View>(R.id.btnDenied) as Button
                                dialogText.text = currentInvoice
                                // Confirm hands the dialog to DialogConfirmListener action 2, and
                                // deny hands it to DialogDismissListener action 9.
                                dialogYesButton.setOnClickListener(DialogConfirmListener(dialog, prepaid, 2))
                                dialogNoButton.setOnClickListener(DialogDismissListener(dialog, 9))
                                // Because the dialog is not cancelable, only its two buttons can
                                // close it.
                                dialog.setCancelable(false)
                                dialog.show()
                            } catch (ex: NullPointerException) {
                                ex.printStackTrace()
                                RechargeActivity.showErrorDialog(this, R.drawable.error_outline, this.resources.getString(R.string.something_went_wrong))
                            }
                        }
                    }
                }
                return
            }

            else -> {
                with(prepaid) {
                    when {
                        // The offers request checks only the mobile number: it must be present and
                        // exactly 10 characters.
                        ScreenHelpers.trimmedLength(binding.mobileEditText) == 0 -> RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.invalid_mobile_no))
                        ScreenHelpers.trimmedLength(binding.mobileEditText) != 10 -> RechargeActivity.showErrorDialog(this, R.drawable.error_outline, resources.getString(R.string.invalid_mobile_no_please_enter_10_digit))
                        else -> {
                            try {
                                // The body carries the operator id in SERID, the mobile in MOBILE,
                                // and the request type GPROD. The reply goes to
                                // PrepaidResponseCallback action 0.
                                prepaid.sendSoapRequestWithMethod(prepaid, "<SERID>" + serviceId + "</SERID>" + "<MOBILE>" + binding.mobileEditText.text + "</MOBILE><REQTYPE>GPROD</REQTYPE>", "GetPrepaidROffer_Dynamic", "OtherService.asmx", PrepaidResponseCallback(prepaid, 0))
                            } catch (ex: Exception) {
                                try {
                                    ex.printStackTrace()
                                } catch (ex1: Exception) {
                                    ex1.printStackTrace()
                                }
                            }
                        }
                    }
                }
                return
            }
        }
    }
}
