// Positive button of the login screen's exit dialog; the kind selects the call site.
package base

import android.app.Activity
import android.content.DialogInterface

class DialogClickListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            18 -> activity.finishAffinity()
            else -> dialog.dismiss()
        }
    }
}
