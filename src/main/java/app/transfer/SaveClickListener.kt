/*
 * Handles two button kinds chosen by constructor. Kind 0 joins six OTP inputs and sends a PSROTP
 * refund claim, and kind 1 validates payment mode, amount and an SMS code before sending a PSTC
 * request for the transaction charge. Both constructors pack their differently typed arguments
 * into the same eight generic fields plus dialog, and onClick casts them back by kind, so each
 * constructor's mapping must match those casts. Replies go to ResponseHandler3 for kind 0 and to
 * ChangePasswordBinding with code 7 for kind 1, and send exceptions are only logged.
 */
package app.transfer

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.util.ScreenHelpers
import app.core.RechargeActivity
import app.receipt.ReceiptAdapter
import app.aeps.ui.BusyDialogHolder
import app.models.Beneficiary
import app.util.TextUtil
import com.seltafen.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrezo.PSSendMoney
import app.listeners.ResponseHandler3
import looper.AppConfig
import kotlin.jvm.internal.Ref
import app.callback.ChangePasswordBinding

// kind 0 submits the refund OTP; kind 1 requests the transaction charge.
class SaveClickListener : View.OnClickListener {
    /**
     * first and second are EditTexts in both kinds: OTP boxes one and two for kind 0, and the
     * amount and SMS code inputs for kind 1.
     */
    val first: EditText
    val second: EditText
    /**
     * third and fourth are typed as TextView so they can hold OTP boxes three and four in kind 0
     * and the two payment-mode radio buttons in kind 1.
     */
    val third: TextView
    val fourth: TextView
    /**
     * In kind 0 these hold OTP boxes five and six, the receipt adapter and the transaction id; in
     * kind 1 they hold the busy-dialog holder, the amount ref, the number ref and the beneficiary.
     */
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val eighth: Any?
    val dialog: Dialog
    val kind: Int

    constructor(
        firstInput: EditText,
        secondInput: EditText,
        thirdInput: EditText,
        fourthInput: EditText,
        fifthInput: EditText,
        sixthInput: EditText,
        receiptAdapter: ReceiptAdapter,
        transactionId: String?,
        bottomSheetDialog: BottomSheetDialog
    ) {
        kind = 0
        first = firstInput
        second = secondInput
        third = thirdInput
        fourth = fourthInput
        fifth = fifthInput
        sixth = sixthInput
        seventh = receiptAdapter
        dialog = bottomSheetDialog
        eighth = transactionId
    }

    constructor(
        firstOption: RadioButton,
        secondOption: RadioButton,
        busyDialogHolder: BusyDialogHolder,
        amountInput: EditText,
        amountRef: Ref.DoubleRef,
        codeInput: EditText,
        numberRef: Ref.ObjectRef<*>,
        beneficiary: Beneficiary,
        dialog: Dialog
    ) {
        // Fields here do not follow argument order: the radio buttons go to third and fourth, the
        // amount input to first and the code input to second.
        kind = 1
        third = firstOption
        fourth = secondOption
        fifth = busyDialogHolder
        first = amountInput
        sixth = amountRef
        second = codeInput
        seventh = numberRef
        eighth = beneficiary
        this.dialog = dialog
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val thirdInput = third as EditText
                val fourthInput = fourth as EditText
                val fifthInput = fifth as EditText
                val sixthInput = sixth as EditText
                val adapter = seventh as ReceiptAdapter
                val transactionId = eighth as String?
                val sheetDialog = dialog as BottomSheetDialog
                // The OTP is the plain concatenation of the six inputs, so the check below is on
                // total length, not per box; for example, "123" and "456" in two boxes with four
                // empty ones give "123456", which passes.
                val s = "${first.text}${second.text}${thirdInput.text}${fourthInput.text}${fifthInput.text}${sixthInput.text}"
                when {
                    s.length < 6 -> {
                        adapter.baseActivity
                        RechargeActivity.showErrorDialog(
                            adapter.context,
                            R.drawable.err,
                            adapter.context.resources.getString(R.string.validotp)
                        )
                        first.requestFocus()
                    }
                    else -> {
                        try {
                            adapter.baseActivity.sendSoapRequestWithMethod(
                                adapter.context,
                                "<REQTYPE>PSROTP</REQTYPE><TID>${transactionId}</TID><OTP>${TextUtils.htmlEncode(TextUtil.trim(s).toString())}</OTP>",
                                "PS_ClaimTransactionRefund",
                                "DMRService.asmx",
                                ResponseHandler3(
                                    adapter,
                                    first,
                                    second,
                                    thirdInput,
                                    fourthInput,
                                    fifthInput,
                                    sixthInput,
                                    sheetDialog
                                )
                            )
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                val firstOption = third as RadioButton
                val secondOption = fourth as RadioButton
                val holder = fifth as BusyDialogHolder
                val activity = holder.activity as PSSendMoney
                val amountRef = sixth as Ref.DoubleRef
                @Suppress("UNCHECKED_CAST")
                val numberRef = seventh as Ref.ObjectRef<Any?>
                val beneficiary = eighth as Beneficiary
                when {
                    (!firstOption.isChecked && !secondOption.isChecked) -> {
                        holder.getBaseActivity()
                        RechargeActivity.showErrorDialog(activity, R.drawable.err,
                            "Please Select Payment Mode")
                    }
                    else -> {
                        // amountRef is updated only for non-blank input; text that does not parse,
                        // such as "12a", stores 0.0 and is then rejected by the amount check
                        // below.
                        if (ScreenHelpers.trimmedLength(first) > 0) {
                            amountRef.element = first.getText().toString().toDoubleOrNull() ?: 0.0
                        }
                        when {
                            (!firstOption.isChecked && !secondOption.isChecked) -> {
                                holder.getBaseActivity()
                                RechargeActivity.showErrorDialog(activity, R.drawable.err,
                                    "Please Select Payment Mode")
                            }
                            // Blank input leaves amountRef untouched, so this branch must come
                            // before the amount check, which would otherwise test an older value.
                            ScreenHelpers.trimmedLength(first) == 0 -> {
                                holder.getBaseActivity()
                                RechargeActivity.showErrorDialog(activity, R.drawable.err,
                                    activity.resources.getString(R.string.enter_amount))
                            }
                            amountRef.element <= 0.0 -> {
                                holder.getBaseActivity()
                                RechargeActivity.showErrorDialog(activity, R.drawable.err,
                                    activity.resources.getString(R.string.validamnt))
                            }
                            // validateSmsCode checks the second input's text, and when it returns
                            // false the message shown is the base activity's errorMessage.
                            second.text.toString().let {
                                !holder.getBaseActivity()
                                    .validateSmsCode(activity, it)
                            } -> {
                                holder.getBaseActivity()
                                RechargeActivity.showErrorDialog(activity, R.drawable.err,
                                    holder.getBaseActivity().errorMessage)
                                second.requestFocus()
                            }
                            else -> {
                                // firstOption maps to mode 2 and anything else to 1; since one
                                // option is known to be checked here, 1 means secondOption.
                                val modeRef = Ref.IntRef()
                                modeRef.element = 1
                                if (firstOption.isChecked) {
                                    modeRef.element = 2
                                } else {
                                    modeRef.element = 1
                                }
                                // numberRef is the reference passed in, so the recipient number
                                // written here stays visible through it and also reaches the reply
                                // handler.
                                numberRef.element = beneficiary.recipientNo
                                try {
                                    // AMT carries the raw text of the amount input, not the parsed
                                    // amountRef value; for example, " 100" is sent with its
                                    // leading space.
                                    holder.getBaseActivity().sendSoapRequestWithMethod(
                                        holder.activity as PSSendMoney,
                                        "<REQTYPE>PSTC</REQTYPE><CM>${MoneyTransferHelpers.senderMobile}</CM><RNO>${numberRef.element}</RNO><AMT>${first.text}</AMT><MODE>${modeRef.element}</MODE><LG>${AppConfig.longitude}</LG><LT>${AppConfig.latitude}</LT><GAC>${AppConfig.accuracy}</GAC>",
                                        "PS_GetTransactionCharge",
                                        "DMRService.asmx",
                                        ChangePasswordBinding(modeRef,
                                            beneficiary,
                                            first,
                                            holder,
                                            dialog,
                                            numberRef,
                                            7)
                                    )
                                } catch (e4: Exception) {
                                    e4.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
