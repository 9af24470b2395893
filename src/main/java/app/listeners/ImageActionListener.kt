/*
 * Handles the buttons of an image dialog on HomeActivity. Action 0 shares the image and any other
 * action downloads it. Each path closes the dialog and starts DownloadImage with its mode string
 * and the URL. An empty URL does nothing, and the dialog stays open.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import android.view.View.OnClickListener
import com.seltafen.HomeActivity
import com.seltafen.utils.DownloadImage

class ImageActionListener(private val url: String, private val dialog: Dialog, private val activity: HomeActivity, private val action: Int) :
    OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> try {
                if (url != "") {
                    dialog.dismiss()
                    DownloadImage("share", activity).execute(url)
                }
            } catch (e: Exception) {
                // Any exception is only printed, and if it happens after dismiss the dialog stays
                // closed with no feedback.
                e.printStackTrace()
            }

            else -> try {
                if (url != "") {
                    dialog.dismiss()
                    DownloadImage("download", activity).execute(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
