/*
 * Handles a dialog button click by branching on the integer kind to one of five actions: sharing a
 * UPI request as text, opening a four-digit or six-digit OTP bottom sheet, deleting a beneficiary
 * over SOAP, or sending a member debit request over SOAP. The untyped fields first and second
 * carry whatever each branch needs and are only cast inside onClick, so a kind paired with the
 * wrong argument types fails there with a ClassCastException. The OTP branches link their digit
 * fields with focus watchers and pass the fields, the adapter and a reference id to separate
 * resend and submit listeners.
 */
package dordalor.callbacks

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.adapter.ServiceListAdapter
import app.beneficiary.FocusAdvanceWatcher
import app.beneficiary.FocusChainWatcher
import app.core.AppConfig
import app.core.ClickActionHandler
import app.core.RechargeActivity
import app.listeners.ClickHandler
import app.listeners.FieldFocusWatcher
import app.receipt.OtpSubmitClickListener
import app.receipt.ReceiptAdapter
import app.model.Beneficiary
import app.response.ResponseCallback
import app.transfer.SaveClickListener
import refund.RefundItem as Payee
import app.session.SessionData
import com.seltafen.Memberdebit
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornenix.NP_PaytmUPIActivity
import com.seltafen.R
import com.sybevo.SendMoney
import kotlin.jvm.internal.Ref

/**
 * Which objects first and second must hold depends on kind: 0 needs an ObjectRef and an
 * NP_PaytmUPIActivity, 1 an ObjectRef and a ReceiptAdapter, 2 a ServiceListAdapter and a String, 3
 * a Memberdebit and a String, and any other value a ReceiptAdapter and a RefundItem.
 */
class PaymentDialogClickListener constructor(
    // Selects which dialog action this listener performs.
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : DialogInterface.OnClickListener {

    /**
     * Builds a kind 1 listener; the arguments are stored in swapped order, so the link goes into
     * first and the adapter into second, which is the order the kind 1 branch reads them back in.
     */
    constructor(
        receiptAdapter: ReceiptAdapter,
        link: Ref.ObjectRef<*>
    ) : this(1, link, receiptAdapter)

    /**
     * The which argument is ignored, so every button this listener is attached to performs the
     * same action.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val link = first as Ref.ObjectRef<*>
                val activity = second as NP_PaytmUPIActivity
                di.dismiss()
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // The ObjectRef is read when the click happens rather than when the listener is
                // built, so a link assigned to it after construction still ends up in the shared
                // text; a null element is written as the text "null".
                intent.putExtra(Intent.EXTRA_TEXT, "UPI request created successfully \n${link.element as String?}")
                intent.type = "text/plain"
                activity.startActivity(Intent.createChooser(intent, null))
            }
            // Opens a four-digit OTP sheet tied to the reference id held in the ObjectRef.
            1 -> {
                val receiptAdapter = second as ReceiptAdapter
                val link = first as Ref.ObjectRef<*>
                val dialog = di as AlertDialog
                // Index -1 is AlertDialog.BUTTON_POSITIVE; it is made unclickable before the
                // dialog is dismissed, as the branches for kind 2 and the six-digit sheet also do.
                dialog.getButton(-1).isClickable = false
                dialog.dismiss()
                // Unlike kind 0, this cast to a non-null String throws if the ref still holds
                // null.
                val referenceId = link.element as String
                val context = receiptAdapter.context
                val sheet = BottomSheetDialog(context, R.style.AepsBottomSheetTheme)
                // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
                // setContentView.
                sheet.requestWindowFeature(1)
                sheet.setContentView(R.layout.otp_four_digit_sheet)
                val field1 = sheet.findViewById<EditText>(R.id.edit_otp_one)!!
                val field2 = sheet.findViewById<EditText>(R.id.edit_otp_two)!!
                val field3 = sheet.findViewById<EditText>(R.id.edit_otp_three)!!
                val field4 = sheet.findViewById<EditText>(R.id.edit_otp_four)!!
                val title = sheet.findViewById<TextView>(R.id.otp_sheet_title)!!
                val resend = sheet.findViewById<TextView>(R.id.txt_otp_resend)!!
                val confirm = sheet.findViewById<Button>(R.id.btn_otp_submit)!!
                // field4's watcher points back at field3 rather than at a next field, since it is
                // the last digit.
                field1.addTextChangedListener(FocusAdvanceWatcher(field1, field2, 6))
                field2.addTextChangedListener(FocusChainWatcher(field2, field3, field1, 6))
                field3.addTextChangedListener(FocusChainWatcher(field3, field4, field2, 7))
                field4.addTextChangedListener(FocusAdvanceWatcher(field4, field3, 7))
                title.text = context.resources.getString(R.string.otp_sheet_heading)
                resend.setOnClickListener(ClickActionHandler(19, receiptAdapter, referenceId))
                // The submit listener receives all four fields and the sheet, which lets it read
                // the digits and close the sheet.
                confirm.setOnClickListener(OtpSubmitClickListener(field1, field2, field3, field4, receiptAdapter, referenceId, sheet, 0))
                sheet.show()
            }
            // Deletes the beneficiary stored in the adapter's tempFile, sending the current
            // session cmCode and the recipient number.
            2 -> {
                val adapter = first as ServiceListAdapter
                val reference = second as String
                val dialog = di as AlertDialog
                dialog.getButton(-1).isClickable = false
                dialog.dismiss()
                try {
                    val activity: RechargeActivity = adapter.getBaseActivity()
                    val sendMoney = adapter.extBaseDir as SendMoney
                    val cmCode = SessionData.cmCode
                    // A null beneficiary makes the !! below throw, and the catch underneath
                    // absorbs that along with any failed cast.
                    val beneficiary = adapter.tempFile as Beneficiary?
                    activity.sendSoapRequestWithMethod(
                        sendMoney,
                        "<REQTYPE>NDB</REQTYPE><CM>$cmCode</CM><RNO>${beneficiary!!.recipientNo}</RNO>",
                        "NPP_DeleteBeneficiary",
                        "DMRService.asmx",
                        ResponseCallback(9, adapter, reference)
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Kind 3 neither dismisses the dialog nor disables its button here.
            3 -> {
                val memberDebit = first as Memberdebit
                val reason = second as String
                // Only the reason text passes through htmlEncode, which escapes XML-sensitive
                // characters before it goes into the REASON element.
                memberDebit.sendSoapRequestWithMethod(
                    memberDebit,
                    "<REQTYPE>DEB</REQTYPE><MEMBERCODE>${memberDebit.requestType}</MEMBERCODE><AMOUNT>${memberDebit.balance}</AMOUNT><REASON>${android.text.TextUtils.htmlEncode(reason)}</REASON><WT>${AppConfig.walletType}</WT>",
                    "MemberDebit",
                    "service.asmx",
                    app.network.ServiceAnswerCallback(memberDebit, 22),
                )
            }
            else -> {
                // Any kind other than 0 to 3 lands here and builds a six-digit OTP sheet for the
                // payee's transaction id.
                val receiptAdapter = first as ReceiptAdapter
                val payee = second as Payee
                val dialog = di as AlertDialog
                dialog.getButton(-1).isClickable = false
                dialog.dismiss()
                val payeeId = payee.transactionId
                val context = receiptAdapter.context
                val sheet = BottomSheetDialog(context, R.style.AepsBottomSheetTheme)
                sheet.requestWindowFeature(1)
                sheet.setContentView(R.layout.otp_six_digit_sheet)
                val field1 = sheet.findViewById<EditText>(R.id.edit_otp_one)!!
                val field2 = sheet.findViewById<EditText>(R.id.edit_otp_two)!!
                val field3 = sheet.findViewById<EditText>(R.id.edit_otp_three)!!
                val field4 = sheet.findViewById<EditText>(R.id.edit_otp_four)!!
                val field5 = sheet.findViewById<EditText>(R.id.edit_otp_five)!!
                val field6 = sheet.findViewById<EditText>(R.id.edit_otp_six)!!
                val title = sheet.findViewById<TextView>(R.id.otp_sheet_title)!!
                val resend = sheet.findViewById<TextView>(R.id.txt_otp_resend)!!
                val confirm = sheet.findViewById<Button>(R.id.btn_otp_submit)!!
                field1.addTextChangedListener(FocusAdvanceWatcher(field1, field2, 13))
                field2.addTextChangedListener(FocusChainWatcher(field2, field3, field1, 22))
                field3.addTextChangedListener(FocusChainWatcher(field3, field4, field2, 23))
                field4.addTextChangedListener(FocusChainWatcher(field4, field5, field3, 24))
                field5.addTextChangedListener(FocusChainWatcher(field5, field6, field4, 25))
                // The last field uses FieldFocusWatcher, which also gets the sheet, in place of a
                // chain watcher.
                field6.addTextChangedListener(FieldFocusWatcher(field6, sheet, field5, 3))
                title.text = context.resources.getString(R.string.otp_sheet_heading)
                // Resend goes through ClickHandler here, while the four-digit sheet uses
                // ClickActionHandler.
                resend.setOnClickListener(ClickHandler(21, receiptAdapter, payeeId))
                confirm.setOnClickListener(
                    SaveClickListener(
                        field1, field2, field3, field4, field5, field6,
                        receiptAdapter, payeeId, sheet
                    )
                )
                sheet.show()
            }
        }
    }
}
