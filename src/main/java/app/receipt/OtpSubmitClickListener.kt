/*
 * Handles the submit tap on a four-box OTP entry by joining the boxes into one code, rejecting it
 * if any box is empty, and otherwise sending it as a SOAP request through the adapter's base
 * activity. Mode 0 treats the adapter as a ReceiptAdapter and submits a transaction refund. Any
 * other mode treats it as a ServiceListAdapter and submits a beneficiary OTP. The reply goes to a
 * ChangePasswordBinding built from the same boxes and bottom sheet, tagged 2 or 3.
 */
package app.receipt

import com.seltafen.R

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ServiceListAdapter
import app.callback.ChangePasswordBinding
import app.core.RechargeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sybevo.SendMoney
import looper.AppConfig

class OtpSubmitClickListener(
        val firstOtpField: EditText,
        val secondOtpField: EditText,
        val thirdOtpField: EditText,
        val fourthOtpField: EditText,
        val holder: RecyclerView.Adapter<*>,
        val referenceId: String,
        val dialog: BottomSheetDialog, val mode : Int) : View.OnClickListener
{
    override fun onClick(v: View) {
        when(mode)
        {
            // The cast sits outside the try, so mode 0 needs a ReceiptAdapter and any other mode a
            // ServiceListAdapter, or the tap throws ClassCastException.
            0->{
                (holder as ReceiptAdapter).let {
                    // Boxes holding 1, 2, 3 and 4 give the code 1234; a box with several
                    // characters adds all of them.
                    val otp = "${firstOtpField.text}${secondOtpField.text}${thirdOtpField.text}${fourthOtpField.text}"
                    if (firstOtpField.text.isEmpty() || secondOtpField.text.isEmpty() || thirdOtpField.text.isEmpty() || fourthOtpField.text.isEmpty()) {
                        // the helper getter is called before each error dialog
                        it.baseActivity
                        RechargeActivity.showErrorDialog(it.context, R.drawable.error_cross, it.context.resources.getString(R.string.please_enter_otp))
                        // Focus returns to the first box, whichever box was empty.
                        firstOtpField.requestFocus()
                    } else {
                        try {
                            // Only the OTP is HTML-encoded, so characters such as < or & are
                            // escaped before entering the XML; the reference id goes in as given.
                            val s = "<REQTYPE>NTREFS</REQTYPE><TID>$referenceId</TID><OTP>${TextUtils.htmlEncode(otp.trim())}</OTP>"
                            it.baseActivity.sendSoapRequestWithMethod(it.context, s, "NPP_TransactionRefundSubmit", "DMRService.asmx", ChangePasswordBinding(it,firstOtpField, secondOtpField,thirdOtpField, fourthOtpField, dialog, 2))
                        } catch (e: Exception) {
                            // A send failure is only printed; nothing here dismisses the sheet or
                            // shows an error.
                            e.printStackTrace()
                        }
                    }
                }
            }
            else->{
                (holder as ServiceListAdapter).let {
                    val otp = "${firstOtpField.text}${secondOtpField.text}${thirdOtpField.text}${fourthOtpField.text}"
                    if (firstOtpField.text.isEmpty() || secondOtpField.text.isEmpty() || thirdOtpField.text.isEmpty() || fourthOtpField.text.isEmpty()) {
                        it.baseActivity
                        // In this branch the adapter's context must be a SendMoney activity, which
                        // supplies the error dialog's context and its string.
                        val sendMoney = it.context as SendMoney
                        RechargeActivity.showErrorDialog(sendMoney, R.drawable.error_cross, sendMoney.resources.getString(R.string.please_enter_otp))
                        firstOtpField.requestFocus()
                    } else {
                        try {
                            // Company code and reference number are trimmed of surrounding spaces
                            // but, unlike the OTP, not encoded.
                            val s = "<REQTYPE>NSDBOTP</REQTYPE><CM>${AppConfig.companyCode.trim()}</CM><RNO>${referenceId.trim()}</RNO><OTP>${TextUtils.htmlEncode(otp.trim())}</OTP>"
                            it.getBaseActivity().sendSoapRequestWithMethod(it.context as SendMoney, s, "NPP_SubmitDBOTP", "DMRService.asmx", ChangePasswordBinding(it,firstOtpField, secondOtpField,thirdOtpField, fourthOtpField, dialog, 3))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    }
}
