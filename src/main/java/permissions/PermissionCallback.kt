// Told which of the asked permissions the user granted. The screens name the one method two ways:
// each overrides the one it uses, and the other hands on to it.
package permissions

interface PermissionCallback {
    fun onPermissionsAccepted(acceptedPermissionList: java.util.ArrayList<*>) {
        onPermissionResult(acceptedPermissionList)
    }

    fun onPermissionResult(permission: java.util.ArrayList<*>?) {
        onPermissionsAccepted(permission ?: java.util.ArrayList<Any>())
    }
}
