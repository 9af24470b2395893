/*
 * Handles taps on the postpaid screen, with caseIndex choosing the action. Index 0 goes back.
 * Index 1 validates the recharge form and opens a confirmation dialog. Any other value validates
 * the mobile number and sends a SOAP bill-info request. The confirm path sends nothing itself: its
 * Yes button gets DialogConfirmListener with code 1 and its No button gets DialogDismissListener
 * with code 8. The bill reply is routed to ServiceAnswerCallback with code 25. Checks run in a
 * fixed order, and only the first failure is shown through RechargeActivity.showErrorDialog.
 */
package app.listeners

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.network.ServiceAnswerCallback
import app.config.AppConfig
import app.core.DialogDismissListener
import app.core.RechargeActivity
import com.seltafen.Postpaid
import com.seltafen.R

/**
 * Click listener for Postpaid; caseIndex selects back, confirm-recharge or bill-fetch.
 */
class PostpaidClickListener(
    val postpaidActivity: Postpaid,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                postpaidActivity.onBackPressed()
            }
            1 -> {
                // The amount is parsed before any check runs; an empty field counts as 0. So "250"
                // gives 250, and an empty field gives 0, which the amount-empty check reports.
                val amt = if (postpaidActivity.binding.etAmount.length() > 0) Integer.parseInt(
                    postpaidActivity.binding.etAmount.text.toString()
                ) else 0
                // The order is: operator chosen, mobile present, mobile exactly 10 characters,
                // amount present, amount above zero, then the PIN. For example, mobile "98765"
                // stops at the length check and the amount is never examined.
                if (postpaidActivity.serviceId == "") {
                    val alert = postpaidActivity.resources
                        .getString(R.string.alert_custom_id_empty)
                    RechargeActivity.Companion.showErrorDialog(
                        postpaidActivity,
                        R.drawable.error_icon,
                        alert
                    )
                } else if (postpaidActivity.binding.etMobile.length() == 0) {
                    val alert = postpaidActivity.resources.getString(R.string.alert_10_dig_number)
                    RechargeActivity.Companion.showErrorDialog(
                        postpaidActivity,
                        R.drawable.error_icon,
                        alert
                    )
                    // Focus returns to the mobile field so the user can type the missing number.
                    postpaidActivity.binding.etMobile.requestFocus(0)
                } else if (postpaidActivity.binding.etMobile.length() != 10) {
                    val alert = postpaidActivity.resources.getString(R.string.min_10_digits)
                    RechargeActivity.Companion.showErrorDialog(
                        postpaidActivity,
                        R.drawable.error_icon,
                        alert
                    )
                } else if (postpaidActivity.binding.etAmount.length() == 0) {
                    val tst_message = postpaidActivity.resources
                        .getString(R.string.alert_amt_empty)
                    RechargeActivity.Companion.showErrorDialog(
                        postpaidActivity,
                        R.drawable.error_icon,
                        tst_message
                    )
                } else if (amt <= 0) {
                    val tst_msg = postpaidActivity.resources
                        .getString(R.string.alert_amount);
                    RechargeActivity.Companion.showErrorDialog(
                        postpaidActivity,
                        R.drawable.error_icon,
                        tst_msg
                    )
                } else if (AppConfig.mobileValidationEnabled && !postpaidActivity.validateSmsCode(
                        postpaidActivity,
                        postpaidActivity.binding.etPin.text.toString())
                ) {
                    RechargeActivity.Companion.showErrorDialog(
                        postpaidActivity,
                        R.drawable.error_icon,
                        postpaidActivity.errorMessage
                    )
                    postpaidActivity.binding.etPin.requestFocus()
                } else {
                    // extraMessage is reset to "0" each time the dialog opens.
                    postpaidActivity.extraMessage = "0"
                    val cfMsg = postpaidActivity.resources
                        .getString(R.string.confirmation);
                    try {
                        val operatorname = postpaidActivity.serviceName
                        val mobile_text = postpaidActivity.binding.etMobile.text
                        val amt_text = postpaidActivity.binding.etAmount.text
                        // The confirmation lists the operator name, mobile and amount exactly as
                        // typed, each on its own line.
                        val finalMessage = ("Operator :$operatorname \nMobile No :  $mobile_text  \nAmount : $amt_text ")
                        val dialog: Dialog = Dialog(postpaidActivity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.dialog_confirmation)
                        // The window background is made transparent so only the
                        // dialog_confirmation layout is drawn.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val dialog_body = dialog
                            .findViewById<View>(R.id.dialog_body) as TextView
                        val btnOk = dialog
                            .findViewById<View>(R.id.btnYes) as Button
                        val btnNo = dialog
                            .findViewById<View>(R.id.btnNo) as Button
                        dialog_body.text = finalMessage
                        // The recharge continues only through DialogConfirmListener with code 1;
                        // this method does not send it.
                        btnOk.setOnClickListener(
                            DialogConfirmListener(
                                dialog,
                                postpaidActivity, 1
                            )
                        )
                        btnNo.setOnClickListener(
                            DialogDismissListener(
                                dialog,
                                8
                            )
                        )
                        // The dialog is not cancelable, so it closes only through one of its two
                        // buttons.
                        dialog.setCancelable(false)
                        dialog.show()
                    } catch (e: NullPointerException) {
                        // Only a NullPointerException is handled here, and it is shown as the
                        // generic kyc_err_msg text.
                        e.printStackTrace()
                        val err_msg = postpaidActivity.resources.getString(R.string.kyc_err_msg)
                        RechargeActivity.Companion.showErrorDialog(
                            postpaidActivity,
                            R.drawable.error_icon,
                            err_msg
                        )
                    }
                }
            }
            else -> {
                val context = postpaidActivity
                // The bill fetch needs only the mobile checks; it does not check the amount or the
                // PIN.
                if (context.binding.etMobile.length() == 0) {
                    val alert = context.resources.getString(R.string.alert_10_dig_number)
                    RechargeActivity.Companion.showErrorDialog(
                        context,
                        R.drawable.error_icon,
                        alert
                    )
                } else if (context.binding.etMobile.length() != 10) {
                    val alert = context.resources.getString(R.string.min_10_digits)
                    RechargeActivity.Companion.showErrorDialog(
                        context,
                        R.drawable.error_icon,
                        alert
                    )
                } else {
                    try {
                        var methodname: String
                        var url: String
                        var InputParam: String

                        methodname = "GetPostpaidBillInfo"
                        url = "OtherService.asmx"
                        // The request body is three XML elements. For example, serviceId "12" and
                        // mobile "9876543210" give
                        // "<SERID>12</SERID><MOBILE>9876543210</MOBILE><REQTYPE>GPBI</REQTYPE>".
                        InputParam = "<SERID>" + context.serviceId + "</SERID>" +
                                "<MOBILE>" + context.binding.etMobile.text + "</MOBILE>" +
                                "<REQTYPE>" + "GPBI" + "</REQTYPE>"
                        // The request goes to GetPostpaidBillInfo on OtherService.asmx, and the
                        // reply is handled by ServiceAnswerCallback with code 25.
                        context.sendSoapRequestWithMethod(
                            context, InputParam, methodname, url,
                            ServiceAnswerCallback(context, 25)
                        )
                    } catch (e: java.lang.Exception) {
                        try {
                            e.printStackTrace()
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                        // Any exception while building or sending the request shows the
                        // general_exception_ text.
                        val err_msg = context.resources.getString(R.string.general_exception_)
                        RechargeActivity.Companion.showErrorDialog(
                            context,
                            R.drawable.error_icon,
                            err_msg
                        )
                    }
                }
            }
        }
    }
}
