// The permission dialog under the name that the utility bill screen imports.
package permission

typealias PermissionDialogs = permissions.PermissionRequest
