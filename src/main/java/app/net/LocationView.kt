// Tells the user that a page's request needs a permission that was refused, and offers the app's settings.
package app.net

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings

open class LocationView(val activity: Activity) {
    /** [permissions] of kind [name] were refused, so [action] can't go on. */
    open fun showPermissionDialog(name: String, permissions: Array<String>, action: String) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(name)
            .setMessage("$action needs the $name permission. Allow it in the app's settings.")
            .setPositiveButton("Settings") { dialog, _ ->
                dialog.dismiss()
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    open fun onPermissionDenied(name: String, permissions: Array<String>, action: String) =
        showPermissionDialog(name, permissions, action)
}
