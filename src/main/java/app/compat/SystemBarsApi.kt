/*
 * API 30+ lookup of the SDK extension versions that BuildVersionCompat asks for.
 */
package app.compat

import android.os.ext.SdkExtensions

object SystemBarsApi {

    /** The version of the given SDK extension on this device; 0 where it is absent. */
    @JvmStatic
    fun loadVersion(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
}
