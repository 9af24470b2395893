/*
 * Validates the payment dialog's mode, amount and PIN. If all pass, it closes the dialog and asks
 * the server for the transaction charge. The checks run in a fixed order, and the first failure
 * shows an error and stops: no mode selected, empty amount, amount not above zero, then a PIN that
 * the base activity's validateSmsCode rejects. After that, missing location data sends the user to
 * showAddBeneficiaryDialog instead of the network call. Otherwise a SOAP request carrying the
 * mode, amount, location and session credentials is posted. Its reply goes to a
 * PermissionRequestBuilder that receives the SendMoney activity, mode, position and amount text.
 */
package app.receipt

import com.seltafen.R

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.FragmentUtil
import app.adapter.ServiceListAdapter
import app.beneficiary.SendMoneyHolder
import app.model.Beneficiary
import app.net.PermissionRequestBuilder
import app.session.SessionData
import app.core.RechargeActivity
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.sybevo.SendMoney
import kotlin.jvm.internal.Ref
import looper.AppConfig

class TransactionChargeClickListener(
        val firstModeButton: RadioButton,
        val secondModeButton: RadioButton,
        val sender: ServiceListAdapter,
        val amountField: EditText,
        val amountHolder: Ref.DoubleRef,
        val pinField: EditText,
        val position: Int,
        val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        sender.let {
            // The adapter's extBaseDir must be a SendMoney activity; it supplies every error
            // dialog's context and strings.
            val sendMoney = it.extBaseDir as SendMoney
            if (!firstModeButton.isChecked && !secondModeButton.isChecked) {
                // the helper getter is called before each error dialog
                it.baseActivity
                RechargeActivity.showErrorDialog(sendMoney, R.drawable.error_cross, "Please Select Payment Mode")
            } else {
                if (FragmentUtil.textLength(amountField) > 0) {
                    // Unparseable text becomes 0.0; for example "12a" stores 0.0 and is then
                    // rejected by the amount check below.
                    amountHolder.element = amountField.text.toString().toDoubleOrNull() ?: 0.0
                }
                if (!firstModeButton.isChecked && !secondModeButton.isChecked) {
                    it.baseActivity
                    RechargeActivity.showErrorDialog(sendMoney, R.drawable.error_cross, "Please Select Payment Mode")
                } else if (FragmentUtil.textLength(amountField) == 0) {
                    it.baseActivity
                    RechargeActivity.showErrorDialog(sendMoney, R.drawable.error_cross, sendMoney.resources.getString(R.string.please_enter_amount))
                } else if (amountHolder.element <= 0.0) {
                    it.baseActivity
                    RechargeActivity.showErrorDialog(sendMoney, R.drawable.error_cross, sendMoney.resources.getString(R.string.please_enter_valid_amount))
                } else {
                    val pin = pinField.text.toString()
                    if (!it.getBaseActivity().validateSmsCode(sendMoney, pin)) {
                        it.baseActivity
                        // The message shown is the base activity's errorMessage, read after
                        // validateSmsCode has run.
                        RechargeActivity.showErrorDialog(sendMoney, R.drawable.error_cross, it.getBaseActivity().errorMessage)
                        pinField.requestFocus()
                    } else {
                        // The first radio button maps to 1 and the second to 2;
                        // PaymentDialogClickListener passes IMPS first and NEFT second.
                        val mode = if (firstModeButton.isChecked) 1 else 2
                        // The raw amount text, not the parsed number, is what goes into the
                        // request and to the reply handler.
                        val amount = FragmentUtil.textOf(amountField)
                        val holder = it.context as SendMoneyHolder
                        holder.sendMoney.apply {
                            // The dialog is closed before the location check, so it is gone even
                            // when the flow moves to showAddBeneficiaryDialog.
                            if (this@TransactionChargeClickListener.dialog.isShowing) this@TransactionChargeClickListener.dialog.dismiss()
                            try {
                                // Latitude, longitude and accuracy must all be non-empty; if any
                                // one is empty, no request is sent.
                                if (SessionData.latitude.length == 0 || SessionData.longitude.length == 0 || SessionData.accuracy.length == 0) showAddBeneficiaryDialog() else {
                                    showProgress(this)
                                    val mobileNo = SessionData.mobileNo.trim()
                                    val password = SessionData.smsPassword.trim()
                                    val compcode = app.transfer.TransferSession.customerMobile
                                    // The beneficiary is looked up again by position in the
                                    // activity's own beneficiaries list, which must be non-null
                                    // and must hold an app.model.Beneficiary there.
                                    val beneficiary = beneficiaries!![this@TransactionChargeClickListener.position] as Beneficiary
                                    val referenceNo = beneficiary.recipientNo
                                    // Each value except the numeric mode is HTML-encoded before
                                    // being placed between its tags, so characters such as & or <
                                    // are escaped.
                                    val soapRequest = "<MRREQ><REQTYPE>NGTC</REQTYPE><MOBILENO>" + TextUtils.htmlEncode(mobileNo) +
                                            "</MOBILENO><SMSPWD>" + TextUtils.htmlEncode(password) + "</SMSPWD><CM>" + TextUtils.htmlEncode(compcode.toString()) + "</CM><RNO>" +
                                            TextUtils.htmlEncode(referenceNo.toString()) + "</RNO><AMT>" + TextUtils.htmlEncode(amount.toString()) + "</AMT><MODE>" + mode + "</MODE>" +
                                            "<LG>" + TextUtils.htmlEncode(SessionData.longitude.toString()) + "</LG><LT>" + TextUtils.htmlEncode(SessionData.latitude.toString()) + "</LT><GAC>" + TextUtils.htmlEncode(SessionData.accuracy.toString()) + "</GAC>" +
                                            "</MRREQ>"
                                    // The request body is wrapped in a SOAP envelope named for the
                                    // NPP_GetTransactionCharge method.
                                    val soapMessage = RechargeActivity.buildSoapEnvelope(soapRequest, "NPP_GetTransactionCharge").toString()
                                    // The post goes to the activity's serviceUrl with
                                    // DMRService.asmx appended, at high priority. It is tagged
                                    // with the method name, and its string reply is delivered to
                                    // the configured PermissionRequestBuilder.
                                    AndroidNetworking.post("${serviceUrl}DMRService.asmx").setContentType("application/soap+xml")
                                            .addByteBody(soapMessage.toByteArray()).setTag("NPP_GetTransactionCharge").setPriority(Priority.HIGH).build()
                                            .getAsString(PermissionRequestBuilder().apply { this.sendMoney = holder.sendMoney; this.mode = mode; this.position = this@TransactionChargeClickListener.position; this.amount = amount })
                                }
                            } catch (e: Exception) {
                                // If building or posting the request throws, the progress shown
                                // above is dismissed and the error is only printed.
                                dismissDialog()
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }
}
