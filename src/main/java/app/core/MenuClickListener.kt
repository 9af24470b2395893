/*
 * Handles taps on the toolbar and menu of a RechargeActivity, choosing behaviour by the action
 * code given at construction. Code 0 builds a dropdown popup under ivMenu whose two rows get
 * MenuItemClickListener instances sharing that popup. Code 1 opens the navigation drawer, code 2
 * opens a WhatsApp link built from AppConfig.whatsappNumber, and every other code opens the
 * profile screen.
 */
package app.core

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.view.GravityCompat
import com.seltafen.R
import looper.AppConfig

class MenuClickListener(
    val activity: RechargeActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // More options menu
                val anchor = activity.ivMenu
                // Inflating with a null root means layout parameters on the XML root are ignored.
                // The popup's size comes from the WRAP_CONTENT values passed here.
                val popupView = LayoutInflater.from(activity).inflate(R.layout.popup_menu, null)
                val popup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popup.isOutsideTouchable = true
                // A transparent background drawable goes together with isOutsideTouchable so that
                // taps outside close the popup.
                popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val llBalance = popupView.findViewById<LinearLayout>(R.id.llPopupBalance)
                val llNotification = popupView.findViewById<LinearLayout>(R.id.llPopupNotification)
                // Both rows receive the popup itself so that either one can dismiss it before
                // acting.
                llBalance.setOnClickListener(MenuItemClickListener(popup, activity, 0))
                llNotification.setOnClickListener(MenuItemClickListener(popup, activity, 1))
                popup.showAsDropDown(anchor, 0, 0)
            }
            1 -> {
                // Open navigation drawer
                activity.drawerLayout?.openDrawer(GravityCompat.START)
            }
            2 -> {
                // The number is read from AppConfig at tap time and opened with ACTION_VIEW.
                val url = "https://wa.me/+91" + " " + AppConfig.whatsappNumber
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            }
            else -> {
                // Open EditProfile
                val className = activity.packageName + ".EditProfile"
                activity.startActivity(Intent(className))
                activity.overridePendingTransition(2130772021, 2130772022)
            }
        }
    }
}
