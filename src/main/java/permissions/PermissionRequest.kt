// A dialog that explains why the app needs its permissions and reports those that are granted.
package permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import listeners.PermissionListener

class PermissionRequest private constructor(private val builder: Builder) {

    class Builder {
        var context: Context? = null
        var groupName: Activity? = null
        var title: Int = 0
        var permissionListener: PermissionListener? = null
        var message: String? = null
        var closeButton: Int = 0

        fun setCloseButton(button: Int): Builder {
            closeButton = button
            return this
        }

        fun build(): PermissionRequest = PermissionRequest(this)
    }

    fun show() {
        val context = builder.context!!
        AlertDialog.Builder(context)
            .setMessage(builder.message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                builder.permissionListener?.onAcceptedPermissions(grantedPermissions(context))
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun grantedPermissions(context: Context): java.util.ArrayList<String?> {
        val requested = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray()
        val granted = java.util.ArrayList<String?>()
        for (permission in requested) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) granted.add(permission)
        }
        return granted
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
