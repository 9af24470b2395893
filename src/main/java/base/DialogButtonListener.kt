// The home screen's mandatory-update dialog button; the kind selects the call site.
package base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class DialogButtonListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            15 -> {
                // The update is mandatory: open the app's store page and close the app.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                activity.finishAffinity()
            }
            else -> dialog.dismiss()
        }
    }
}
