/*
 * Handles the submit tap of two four-box OTP dialogs, chosen by action. Action 0 sends the
 * add-beneficiary OTP for NPPAddBeneficiary, with a reference string in extra. Any other value
 * verifies the customer for SendMoney, with its BottomSheetDialog in extra. Both join the four
 * boxes into one OTP, reject it only when all are empty, and post a SOAP request to
 * DMRService.asmx. The reply goes to a binding that also receives the four fields.
 */
package app.beneficiary

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seltafen.R
import com.sybevo.NPPAddBeneficiary
import com.sybevo.SendMoney
import app.core.RechargeActivity
import app.tasks.DialogBinding
import looper.AppConfig
import app.callback.ChangePasswordBinding
import session.SessionData

class OtpClickListener(@JvmField val editText: EditText, @JvmField val editTextISC: EditText, @JvmField val editText1: EditText, @JvmField val editText2: EditText, @JvmField val owner: RechargeActivity, @JvmField val extra: Any?, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // owner and extra must match the types this action expects. A mismatch throws
                // ClassCastException here, outside the try.
                val self = owner as NPPAddBeneficiary
                val RRN = extra as String
                // The boxes join in constructor order with no length check, so "1", "2", "" and
                // "4" give "124", which is sent.
                var otp = (editText.text.toString() + editTextISC.text.toString() + editText1.text.toString() + editText2.text.toString())
                if(otp.length == 0){
                    var msg = self.resources.getString(R.string.error_invalid_otp)
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, msg)
                    editText.requestFocus()
                }else{

                    try {

                        val body= "<REQTYPE>NSABOTP</REQTYPE><CM>${AppConfig.customerMobile.trim()}</CM><RNO>${RRN.trim()}</RNO><OTP>${TextUtils.htmlEncode(otp.trim())}</OTP>"
                        self.sendSoapRequestWithMethod(self,body,"NPP_SubmitABOTP","DMRService.asmx",DialogBinding(self,editText,editTextISC,editText1,editText2,5))
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                }
            }
            else -> {
                val self = owner as SendMoney
                val customerDialog = extra as BottomSheetDialog

                var otp = (editText.text.toString() + editTextISC.text.toString() + editText1.text.toString() + editText2.text.toString())
                if(otp.length == 0){
                    var msg = self.resources.getString(R.string.error_invalid_otp)
                    RechargeActivity.showErrorDialog(self, R.drawable.ic_alert_dialog, msg)
                    editText.requestFocus()
                }else{
                    try {
                        // Unlike action 0, this request adds location from SessionData and has no
                        // reference number. ChangePasswordBinding with code 1 also receives the
                        // dialog.
                        val body= "<REQTYPE>NVC</REQTYPE><CM>${AppConfig.customerMobile.trim()}</CM><OTP>${TextUtils.htmlEncode(otp.trim())}</OTP><LT>${SessionData.latitude}</LT><LG>${SessionData.longitude}</LG><GAC>${SessionData.accuracy}</GAC>"
                        self.sendSoapRequestWithMethod(self,body,"NPP_VerifyCustomer","DMRService.asmx",ChangePasswordBinding(editText,editTextISC,editText1,editText2,customerDialog,self,1))
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
