package app.listeners

import android.text.TextUtils
import android.view.View
import dordalor.callbacks.ResponseHandler2
import operators.OperatorItem
import app.core.RechargeActivity
import com.seltafen.DTHActivation
import com.seltafen.R
import core.SessionData

// The DTH activation screen's clicks: kind 0 is the back image, kind 1 the submit button, which checks
// the form, keeps the entered values as the screen's pending activation and sends it (DA_TransactionRequest).
class DTHActivationClickListener(
    private val host: DTHActivation,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> host.onBackPressed()
            else -> {
                val error: String? = when {
                    host.productSpinner.selectedItemPosition <= 0 || SessionData.sid.isEmpty() ->
                        host.resources.getString(R.string.please_select_operator)
                    host.cardNumberInput.length() == 0 ->
                        host.resources.getString(R.string.dth_enter_card_number).also { host.cardNumberInput.requestFocus() }
                    host.mobileInput.length() != 10 ->
                        host.resources.getString(R.string.validation_mobile).also { host.mobileInput.requestFocus() }
                    host.amountInput.length() == 0 ->
                        host.resources.getString(R.string.validation_ammount).also { host.amountInput.requestFocus() }
                    else -> null
                }
                if (error != null) {
                    RechargeActivity.showErrorDialog(host, R.drawable.ic_wrong, error)
                    return
                }
                host.pendingName = host.nameInput.text.toString()
                host.pendingNumber = host.cardNumberInput.text.toString()
                host.pendingCode = host.codeInput.text.toString()
                host.pendingAmount = host.amountInput.text.toString()
                host.pendingRegion = host.stateCodeMap[host.stateSpinner.selectedItem?.toString()]
                // The activation of the chosen box (offer) for the customer, answered to the screen's result reader
                val offer = host.cachedItems?.getOrNull(host.packageSpinner.selectedItemPosition) as? OperatorItem
                host.sendSoapRequestWithMethod(
                    host,
                    "<REQTYPE>DATR</REQTYPE><SID>" + SessionData.sid + "</SID><OID>" + (offer?.id ?: "") + "</OID><CARDNO>" +
                        TextUtils.htmlEncode(host.pendingNumber) + "</CARDNO><NAME>" + TextUtils.htmlEncode(host.pendingName) +
                        "</NAME><CUMOBILE>" + TextUtils.htmlEncode(host.mobileInput.text.toString()) + "</CUMOBILE><EMAIL>" +
                        TextUtils.htmlEncode(host.emailInput.text.toString()) + "</EMAIL><CODE>" + TextUtils.htmlEncode(host.pendingCode) +
                        "</CODE><PINCODE>" + TextUtils.htmlEncode(host.pinInput.text.toString()) + "</PINCODE><STATE>" +
                        (host.pendingRegion ?: "") + "</STATE><AMT>" + TextUtils.htmlEncode(host.pendingAmount) + "</AMT>",
                    "DA_TransactionRequest",
                    "service.asmx",
                    ResponseHandler2(host, 18)
                )
            }
        }
    }
}
