/*
 * Handles the two rows of the popup built by MenuClickListener, and each row first dismisses the
 * shared popup. Row 0 requests the account balance through the activity's SOAP sender with
 * ResponseHandler3 code 6, printing any exception. Every other row opens the notification list by
 * explicit class name, hides the activity's header, then applies a transition.
 */
package app.core

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import app.dispatch.ResponseHandler3

class MenuItemClickListener(
    val popup: PopupWindow,
    val activity: RechargeActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                popup.dismiss()
                try {
                    // The activity is both the sender and the context, and ResponseHandler3
                    // receives code 6 for this balance reply.
                    activity.sendSoapRequestWithMethod(
                        activity,
                        "<REQTYPE>BAL</REQTYPE>",
                        "GetBalance",
                        "service.asmx",
                        ResponseHandler3(activity, 6)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Notifications
                popup.dismiss()
                val intent = Intent()
                // setClassName builds an explicit intent from the package plus
                // ".NotificationList", so that class must exist in the app's own package.
                intent.setClassName(activity.packageName, activity.packageName + ".NotificationList")
                activity.startActivity(intent)
                // The header is hidden after the new activity is started. The !! throws if
                // tvHeader is not bound.
                activity.tvHeader!!.visibility = View.GONE
                DevicePrefsActivity(activity)
                activity.overridePendingTransition(2130772021, 2130772022)
            }
        }
    }
}
