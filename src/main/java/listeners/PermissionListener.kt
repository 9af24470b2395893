// Told which of the asked permissions the user has granted.
package listeners

interface PermissionListener {
    fun onAcceptedPermissions(acceptedPermissionList: java.util.ArrayList<String?>)
}
