/*
 * Handles the change SMS pin screen. Mode 0 goes back; any other mode checks the three pin fields
 * in order and sends a CHPIN SOAP request handled by ResponseHandler with code 13. The first check
 * that fails shows one error dialog and stops. The value in newPinField must match the stored
 * AppConfig.smsPin. The value in oldPinField must equal confirmPinField and differ from
 * newPinField, and it is the value sent as NEWPWD.
 */
package app.listeners

import dordalor.callbacks.ResponseHandler
import android.text.TextUtils
import android.view.View
import app.util.ScreenHelpers
import app.core.RechargeActivity
import com.seltafen.ChangeSMSPin
import com.seltafen.R
import looper.AppConfig

internal class SmsPinChangeListener(
    private val pin: ChangeSMSPin,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                pin.onBackPressed()
            }

            else -> {
                // All three values are trimmed, so a pin made only of spaces counts as empty.
                val newPin = ScreenHelpers.trimmedText(pin.newPinField)
                val oldPin = ScreenHelpers.trimmedText(pin.oldPinField)
                val confirmPin = ScreenHelpers.trimmedText(pin.confirmPinField)
                if (newPin.isEmpty()) {
                    RechargeActivity.showErrorDialog(pin, R.drawable.mu, pin.resources.getString(R.string.err_enter_new_mpin))
                    pin.newPinField!!.requestFocus()
                } else if (oldPin.isEmpty()) {
                    RechargeActivity.showErrorDialog(pin, R.drawable.mu, pin.resources.getString(R.string.err_enter_new_mpin))
                    pin.oldPinField!!.requestFocus()
                } else if (confirmPin.isEmpty()) {
                    RechargeActivity.showErrorDialog(pin, R.drawable.mu, "Please Enter Correct SMS Pin")
                    pin.confirmPinField!!.requestFocus()
                } else if (oldPin != confirmPin) {
                    // For example, oldPinField "1234" with confirmPinField "1243" stops here, and
                    // focus is not moved.
                    RechargeActivity.showErrorDialog(pin, R.drawable.mu, "New SMS Pin must not same as Re enter SMS Pin")
                } else if (oldPin == newPin) {
                    RechargeActivity.showErrorDialog(pin, R.drawable.mu, "New SMS Pin must not same as SMS Pin")
                    pin.oldPinField!!.requestFocus()
                } else if (newPin != AppConfig.smsPin) {
                    RechargeActivity.showErrorDialog(pin, R.drawable.mu, "Please Enter Correct Old SMS Pin")
                    pin.newPinField!!.requestFocus()
                } else {
                    try {
                        // The request reads oldPinField again and trims it, so the value sent is
                        // the one checked above; htmlEncode keeps it from breaking the tag.
                        pin.sendSoapRequestWithMethod(
                            pin,
                            "<REQTYPE>CHPIN</REQTYPE><NEWPWD>" +
                                    TextUtils.htmlEncode(pin.oldPinField!!.text.trim().toString()) +
                                    "</NEWPWD>",
                            "ChangeSMSPin",
                            "Service.asmx",
                            ResponseHandler(pin, 13)
                        )
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }

}
