// AndroidX's permission request under the name that the utility bill screen imports.
package compat

typealias ActivityPermissions = androidx.core.app.ActivityCompat
