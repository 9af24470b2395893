// The buttons of a home banner opened large: call support (kind 0) or ask about it on WhatsApp (kind 1).
package home

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.seltafen.HomeActivity
import looper.AppConfig

class BannerClickListener(
    private val url: String,
    private val dialog: Dialog,
    private val activity: HomeActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            0 -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.customerCareNo)))
            else -> activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/91" + AppConfig.whatsappNumber + "?text=" + Uri.encode(url)))
            )
        }
    }
}
