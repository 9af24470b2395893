package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.core.RechargeActivity
import com.seltafen.PS_Aeps2FA
import com.seltafen.R
import java.util.Random

/**
 * Clicks of the PS AEPS two-factor screen: 0 goes back, 1 starts the face capture app, 2 asks the
 * chosen fingerprint device's RD service for its state, whose answer leads on to the capture.
 */
class ActionClickListener(private val activity: PS_Aeps2FA, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                try {
                    val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                    intent.setPackage("in.gov.uidai.facerd")
                    val random = Random(System.nanoTime())
                    intent.putExtra("request", activity.buildPidOptions((random.nextInt(90000000) + 10000000).toString()))
                    activity.startActivityForResult(intent, activity.responseRequestCode)
                } catch (e: ActivityNotFoundException) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_fp_on, "No App Found to Launch Activity")
                }
            }
            else -> {
                if (activity.binding.spinnerDevice.selectedItemPosition == 0) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_fp_on, "Please Select Device Type")
                    activity.binding.spinnerDevice.requestFocus()
                    return
                }
                try {
                    val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                    intent.setPackage(activity.devicePackage)
                    activity.startActivityForResult(
                        Intent.createChooser(intent, "Select app for fingerprint capture"),
                        activity.infoRequestCode
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
