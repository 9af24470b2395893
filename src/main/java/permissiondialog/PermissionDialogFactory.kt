// The permission dialog under the name that the home screen imports.
package permissiondialog

typealias PermissionDialogFactory = permissions.PermissionRequest
