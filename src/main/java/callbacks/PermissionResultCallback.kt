// The granted-permissions callback under the name that the utility bill screen imports.
package callbacks

typealias PermissionResultCallback = permissions.PermissionCallback
