package app.listeners

import android.view.View
import app.core.RechargeActivity
import com.seltafen.DTHActivation
import com.seltafen.R
import core.SessionData

// The DTH activation screen's clicks: kind 0 is the back image, kind 1 the submit button, which checks
// the form and keeps the entered values as the screen's pending activation.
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
            }
        }
    }
}
