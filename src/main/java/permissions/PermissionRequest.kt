// A dialog that explains why the app needs its permissions and reports those that are granted. The login
// and home screens fill its builder under their own names for the same settings.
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
        // A listeners.PermissionListener or a permissions.PermissionCallback.
        var permissionListener: Any? = null
        var message: String? = null
        var closeButton: Int = 0

        var activity: Context?
            get() = context
            set(value) { context = value }
        var resultListener: Activity?
            get() = groupName
            set(value) { groupName = value }
        var requestCode: Int
            get() = title
            set(value) { title = value }
        var timeoutMillis: Int
            get() = title
            set(value) { title = value }
        var listener: Any?
            get() = permissionListener
            set(value) { permissionListener = value }

        fun setCloseButton(button: Int): Builder {
            closeButton = button
            return this
        }

        fun addPermissionType(type: Int): Builder = setCloseButton(type)

        fun setMode(mode: Int): Builder = setCloseButton(mode)

        fun build(): PermissionRequest = PermissionRequest(this)
    }

    fun show() {
        val context = builder.context!!
        AlertDialog.Builder(context)
            .setMessage(builder.message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                val granted = grantedPermissions(context)
                when (val listener = builder.permissionListener) {
                    is PermissionListener -> listener.onAcceptedPermissions(granted)
                    is PermissionCallback -> listener.onPermissionsAccepted(granted)
                }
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

        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
