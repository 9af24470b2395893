// Told which permissions the user granted to the profile screen.
package interfaces

interface ProfileCallbacks {
    fun onPermissionsAccepted(acceptedPermissionList: ArrayList<String>)
}
