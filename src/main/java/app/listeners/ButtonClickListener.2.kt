package app.listeners

import android.support.v4.media.session.MoneyTransferSession
import android.view.View
import android.widget.EditText
import app.core.RechargeActivity
import com.seltafen.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrezo.PSSendMoney
import looper.AppConfig

class ButtonClickListener(
    private val otpBox1: EditText,
    private val otpBox2: EditText,
    private val otpBox3: EditText,
    private val otpBox4: EditText,
    private val otpBox5: EditText,
    private val otpBox6: EditText,
    private val host: RechargeActivity,
    private val dialog: BottomSheetDialog,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                host as SendMoneyPage
                val context = host.activity

                val text1 = otpBox1.text
                val text2 = otpBox2.text
                val text3 = otpBox3.text
                val text4 = otpBox4.text
                val text5 = otpBox5.text
                val text6 = otpBox6.text
                var editText = otpBox1
                val code = text1.toString() + text2 + text3 + text4 + text5 + text6
                if (code.isEmpty()) {
                    var msg = context!!.resources.getString(R.string.error_authentication_mobile_required)
                    RechargeActivity.Companion.showErrorDialog(
                        context,
                        R.drawable.error_hippo,
                        msg
                    )
                    editText.requestFocus()
                } else {
                    try {
                        var xmlData =
                            "<MRREQ><MOBILENO>" + AppConfig.mobileNumber.trim() + " </MOBILENO><SMSPWD>" + AppConfig.smsPassword.trim() + "</SMSPWD><REQTYPE>VOTP</REQTYPE><OTP>" + code.trim() + "</OTP></MRREQ>"
                        host.sendSoapRequest(
                            context!!, xmlData, "ValidateOTP", ResponseHandler3(
                                editText, otpBox2, otpBox3, otpBox4, otpBox5,
                                otpBox6, dialog, host, 0
                            )
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            else -> {
                host as PSSendMoney
                val context = host

                val text1 = otpBox1.text
                val text2 = otpBox2.text
                val text3 = otpBox3.text
                val text4 = otpBox4.text
                val text5 = otpBox5.text
                val text6 = otpBox6.text
                var editText = otpBox1
                val code = text1.toString() + text2 + text3 + text4 + text5 + text6
                if (code.isEmpty()) {
                    var msg = context.resources.getString(R.string.error_otp)
                    RechargeActivity.Companion.showErrorDialog(
                        context,
                        R.drawable.error_hippo,
                        msg
                    )
                    editText.requestFocus()
                } else {
                    try {
                        var xmlData =
                            "<REQTYPE>PSVC</REQTYPE><CM>" + MoneyTransferSession.cmNum.trim() + "</CM><OTP>" + code.trim() + "</OTP>"
                        context.sendSoapRequestWithMethod(
                            context, xmlData, "PS_VerifyCustomer", "DMRService.asmx",
                            ResponseHandler3(
                                editText,
                                otpBox2,
                                otpBox3,
                                otpBox4,
                                otpBox5,
                                otpBox6,
                                dialog,
                                host,
                                4
                            )
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }
}
