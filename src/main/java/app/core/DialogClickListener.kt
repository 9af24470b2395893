/*
 * Handles clicks for two kinds of dialog. Action 0 dismisses the dialog and calls clear() on the
 * context, which must implement clearControl. Every other action opens the system location
 * settings without dismissing the dialog.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.norvalia.Interface.clearControl

class DialogClickListener(
    val context: Context,
    val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                dialogInterface.dismiss()
                val callback = context as clearControl
                callback.clear()
            }
            else -> {
                // Open location settings
                context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
        }
    }
}
