// Told which of the asked permissions the user granted.
package permissions

interface PermissionCallback {
    fun onPermissionsAccepted(acceptedPermissionList: java.util.ArrayList<*>)
}
