/*
 * On the positive answer of a confirmation dialog, dismisses that dialog and sends a PSTR SOAP
 * request. The request is built from the sender mobile, the recipient number held in numberRef,
 * the escaped amount, the charge mode and the AppConfig location values. TaskDispatcher with code
 * 14 receives the reply along with the holder and ownerDialog.
 */
package app.transfer

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import com.pelrezo.PSSendMoney
import app.aeps.ui.BusyDialogHolder
import looper.AppConfig
import app.dispatch.TaskDispatcher
import kotlin.jvm.internal.Ref

class ConfirmDialogListener(val holder: BusyDialogHolder, val ownerDialog: Dialog, val numberRef: Ref.ObjectRef<*>, val amountInput: EditText, val charge: Ref.IntRef) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, i: Int) {
        val alertDialog = dialog as AlertDialog
        // -1 is DialogInterface.BUTTON_POSITIVE, and that button is made unclickable before the
        // dialog closes.
        alertDialog.getButton(-1).isClickable = false
        alertDialog.dismiss()
        val idNo = numberRef.element as String?
        val amount = TextUtils.htmlEncode(amountInput.text.toString())
        val mode = charge.element

        try {
            holder.getBaseActivity().sendSoapRequestWithMethod(holder.activity as PSSendMoney
                , "<REQTYPE>PSTR</REQTYPE><CM>${MoneyTransferHelpers.senderMobile}</CM><RNO>$idNo</RNO><AMT>$amount</AMT><MODE>$mode</MODE><LG>${AppConfig.longitude}</LG><LT>${AppConfig.latitude}</LT><GAC>${AppConfig.accuracy}</GAC>", "PS_TransactionRequest", "DMRService.asmx", TaskDispatcher(14, holder, ownerDialog))
        } catch (e: Exception) {
            // A failed send is only logged, and nothing is shown to the user.
            e.printStackTrace()
        }
    }
}
