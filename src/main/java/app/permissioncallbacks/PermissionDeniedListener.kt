// Told which of the requested permissions are still denied when the permission dialog is turned down.
package app.permissioncallbacks

interface PermissionDeniedListener {
    fun onPermissionsDenied(deniedPermissions: ArrayList<String>?)
}
