// The permission request helper under the name that SecureLocationActivity imports.
package permission

typealias PermissionHelper = permissions.PermissionHelper
