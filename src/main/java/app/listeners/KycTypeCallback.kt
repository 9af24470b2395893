/*
 * Spinner callback for PS_Aeps2FA that sends a KYC request using the optionValues entry at
 * kycSpinner's selected position; every action does the same. optionValues must line up with the
 * spinner's entries.
 */
package app.listeners

import android.widget.Spinner
import com.seltafen.PS_Aeps2FA
import app.callbacks.SpinnerCallback

class KycTypeCallback(private val activity: PS_Aeps2FA, private val action: Int) :
    SpinnerCallback {
    override fun onCallback() {
        when (action) {
            0, 1 -> activity.sendKycRequest(activity.optionValues[(activity.binding.kycSpinner as Spinner).getSelectedItemPosition()])
            else -> activity.sendKycRequest(activity.optionValues[(activity.binding.kycSpinner as Spinner).getSelectedItemPosition()])
        }
    }
}
