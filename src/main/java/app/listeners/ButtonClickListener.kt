/*
 * Handles button taps on the DTH recharge screen and on the OTP bottom sheet. ButtonClickListener
 * branches on action: 0 goes back, and 1 checks the entered fields in a fixed order, then opens a
 * confirmation dialog whose green button passes control to ClickActionHandler. Any other action
 * sends an XML lookup for the entered mobile through activity.callService. OtpSubmitListener joins
 * six OTP boxes into one code and, by mode, sends one of two XML requests whose reply goes to
 * ResponseHandler3 along with the boxes and the sheet. Validation and request failures are shown
 * through RechargeActivity.showErrorDialog.
 */
package app.listeners

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.transfer.MoneyTransferHelpers
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.util.ScreenHelpers
import dordalor.callbacks.ResponseHandler
import app.core.ClickActionHandler
import app.core.DialogDismissListener
import app.core.RechargeActivity
import com.seltafen.DTH
import com.seltafen.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrezo.PSSendMoney
import looper.AppConfig

/**
 * Each instance is bound to one action value, and every branch reads activity's fields and binding
 * at click time, so the values used are whatever is typed when the button is pressed.
 */
class ButtonClickListener(
    val activity: DTH,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {

                // amount stays 0 when the field is blank, so a blank entry reaches the presence
                // check below; text that is not a whole number, such as "12.5", makes toInt throw
                // here.
                var amount = 0

                if (ScreenHelpers.trimmedLength(activity.binding.etAmount) > 0) {
                    amount =
                        activity.binding
                            .etAmount.text
                            .toString()
                            .toInt()
                }

                // Checks run in this order and only the first failure is shown: operator chosen,
                // mobile present, amount present, amount above zero, then the PIN when one is
                // required.
                if (activity.serviceId == "") {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_operator)
                    )
                } else if (ScreenHelpers.trimmedLength(activity.binding.etMobile) == 0) {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_mobile)
                    )
                    // Only the mobile and PIN failures move focus to their field; the other errors
                    // leave focus where it was.
                    activity.binding.etMobile
                        .requestFocus(View.FOCUS_BACKWARD)
                } else if (ScreenHelpers.trimmedLength(activity.binding.etAmount) == 0) {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_amount)
                    )
                }  else if (amount <= 0) {
                    // Reached for entries such as "0" or "-5", which pass the presence check but
                    // parse to amount 0 or -5.
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_min_rs)
                    )
                } else if (AppConfig.pinRequired && !activity.validateSmsCode(
                        activity,
                        activity.binding.etPin.text.toString()
                    )
                ) {
                    // The PIN check runs only when AppConfig.pinRequired is true, and on failure
                    // the text shown is activity.errorMessage rather than a fixed resource string.
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.errorMessage
                    )
                    activity.binding.etPin.requestFocus()
                } else {
                    activity.planLink = "0"
                    activity.resources.getString(R.string.plan_url)
                    try {
                        // For operator X, mobile 1234567890 and amount 100, the message reads
                        // "Operator :X", "Mobile No :  1234567890" and "Amount : 100" on three
                        // lines, built from the raw field text.
                        var inputMessage = ("Operator :" + activity.serviceName
                                + " \nMobile No :  " + activity.binding.etMobile.text + "  \nAmount : "
                                + activity.binding.etAmount.text + " ")
                        val dialoge = Dialog(activity)
                        dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialoge.setContentView(R.layout.dailog_confirm)
                        dialoge.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val txtMessage = dialoge.findViewById<TextView>(R.id.txtMessage)
                        val btngreen = dialoge.findViewById<Button>(R.id.btn_green)
                        val btnred = dialoge.findViewById<Button>(R.id.btn_red)
                        txtMessage.text = inputMessage
                        // The green button passes the dialog and activity to ClickActionHandler,
                        // while the red one gives only the dialog to DialogDismissListener.
                        btngreen.setOnClickListener(
                            ClickActionHandler(
                                25,
                                dialoge,
                                activity
                            )
                        )
                        btnred.setOnClickListener(DialogDismissListener(dialoge, 6))
                        // With cancel disabled, back presses and outside taps do not close the
                        // dialog, so one of the two buttons must be used.
                        dialoge.setCancelable(false)
                        dialoge.show()
                    } catch (e: NullPointerException) {
                        // A null window, or a view id missing from the layout, raises
                        // NullPointerException at the !! or at the first use of that view, and
                        // ends here with the processing error instead of a crash.
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.error_processing)
                        )
                    }
                }
            }
            else -> if (ScreenHelpers.trimmedLength(activity.binding.etMobile) == 0) {
                // Any action other than 0 or 1 checks only that the mobile field is filled before
                // the lookup; serviceId is sent however it stands.
                RechargeActivity.showErrorDialog(
                    activity,
                    R.drawable.ic_error,
                    activity.resources.getString(R.string.error_mobile)
                )
            } else {
                try {
                    // Only the mobile text goes through htmlEncode, so characters such as & and <
                    // in it become entities and cannot break the XML; serviceId is inserted as is.
                    // The reply is routed to a ResponseHandler built with the activity.
                    activity.callService(
                        activity, ("<SERID>"
                                + activity.serviceId
                                + "</SERID><MOBILE>"
                                + TextUtils.htmlEncode(activity.binding.etMobile.text.toString())
                                + "</MOBILE>><REQTYPE>GDID</REQTYPE>"),
                            "GetDTHInfo_Dynamic", "OtherService.asmx", ResponseHandler(activity, 15))
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Any exception raised while building or sending the request is logged and
                    // shown as the generic processing error.
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_processing)
                    )
                }
            }
        }
    }
}

// The OTP (PIN) sheet's submit button: mode 0 validates the login OTP for MenuController, any other
// mode verifies the money transfer customer on PSSendMoney.
class OtpSubmitListener(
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
                // The cast throws ClassCastException when mode is 0 but host is not a
                // MenuController. After it, host is used as one, and its nullable activity is
                // unwrapped with !! where needed.
                host as MenuController
                val context = host.activity

                val text1 = otpBox1.text
                val text2 = otpBox2.text
                val text3 = otpBox3.text
                val text4 = otpBox4.text
                val text5 = otpBox5.text
                val text6 = otpBox6.text
                var editText = otpBox1
                // Empty boxes add nothing, so boxes holding 1, 2, empty, 4, 5, 6 give "12456". The
                // code is empty only when all six boxes are, and a partly filled code is still
                // sent.
                val code = text1.toString() + text2 + text3 + text4 + text5 + text6
                if (code.isEmpty()) {
                    var msg = context!!.resources.getString(R.string.error_authentication_mobile_required)
                    RechargeActivity.Companion.showErrorDialog(
                        context,
                        R.drawable.error_hippo,
                        msg
                    )
                    // editText is always otpBox1, so focus goes to the first box, and that same
                    // box is handed to ResponseHandler3 as its first argument.
                    editText.requestFocus()
                } else {
                    try {
                        var xmlData =
                            "<MRREQ><MOBILENO>" + AppConfig.mobileNumber.trim() + "</MOBILENO><SMSPWD>" + AppConfig.smsPassword.trim() + "</SMSPWD><REQTYPE>VOTP</REQTYPE><OTP>" + code.trim() + "</OTP></MRREQ>"
                        // The reply goes to ResponseHandler3 with all six boxes, the sheet, host
                        // and mode 0, so it works on the same views this listener read.
                        host.sendSoapRequest(
                            context!!, xmlData, "ValidateOTP", ResponseHandler3(
                                editText, otpBox2, otpBox3, otpBox4, otpBox5,
                                otpBox6, dialog, host, 0
                            )
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        RechargeActivity.Companion.showErrorDialog(
                            context!!,
                            R.drawable.error_hippo,
                            context!!.resources.getString(R.string.error_processing)
                        )
                    }
                }
            }

            else -> {
                // Every mode other than 0 requires host to be a PSSendMoney, and the cast throws
                // otherwise; here host itself serves as the context.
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
                        // The customer mobile is read from MoneyTransferHelpers.senderMobile at
                        // click time, so that value must already be set when the button is
                        // pressed. It and the code are trimmed but neither is escaped.
                        var xmlData =
                            "<REQTYPE>PSVC</REQTYPE><CM>" + MoneyTransferHelpers.senderMobile.trim() + "</CM><OTP>" + code.trim() + "</OTP>"
                        // Unlike mode 0, this call names both the method PS_VerifyCustomer and the
                        // service file DMRService.asmx, and ResponseHandler3 receives mode 4.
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
                        RechargeActivity.Companion.showErrorDialog(
                            context,
                            R.drawable.error_hippo,
                            context.resources.getString(R.string.error_processing)
                        )
                    }
                }
            }
        }
    }
}
