package handlers

import android.content.Intent
import android.view.View
import android.widget.Spinner
import app.core.RechargeActivity
import com.seltafen.R
import com.seltafen.USL_Aeps2FA

/**
 * Clicks of the USL AEPS two-factor screen: 0 goes back; 1 and 2 ask the chosen fingerprint
 * device's RD service for its state. The first answer only marks the device as found; a later one
 * starts the fingerprint capture.
 */
class Aeps2FAClickListener(private val activity: USL_Aeps2FA, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            else -> {
                val deviceSpinner = activity.binding.spinner as Spinner
                if (deviceSpinner.selectedItemPosition == 0) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.dialog_info, "Please Select Device Type")
                    deviceSpinner.requestFocus()
                    return
                }
                try {
                    val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                    intent.setPackage(activity.rdServicePackage)
                    activity.startActivityForResult(
                        Intent.createChooser(intent, "Select app for fingerprint capture"),
                        activity.serviceInfoRequestCode
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
