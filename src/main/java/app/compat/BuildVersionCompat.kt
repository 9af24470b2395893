/*
 * Answers platform version questions. Its init runs SystemBarsApi.loadVersion on API 30 and up,
 * and isAtLeastCodename ranks pre-release codenames with BAKLAVA above all others.
 */
package app.compat

import android.os.Build
import java.util.Locale

/**
 * Platform version checks, including codename comparison for pre-release builds.
 */
object BuildVersionCompat {

    /**
     * Assigned 0 in init and not changed afterwards.
     */
    @JvmField
    val VERSION_BASE: Int

    init {
        VERSION_BASE = 0
        val sdkInt = Build.VERSION.SDK_INT
        // All four calls share the same guard, so on API 30 or higher all run in this order; below
        // 30 none run.
        if (sdkInt >= 30) {
            SystemBarsApi.loadVersion(30)
        }
        if (sdkInt >= 30) {
            SystemBarsApi.loadVersion(31)
        }
        if (sdkInt >= 30) {
            SystemBarsApi.loadVersion(33)
        }
        if (sdkInt >= 30) {
            SystemBarsApi.loadVersion(1_000_000)
        }
    }

    /**
     * Returns true iff the running OS is a pre-release (not "REL") whose codename is at
     * least [codename]. "BAKLAVA" is ranked above every other codename; other codenames
     * are compared alphabetically, ignoring case.
     */
    @JvmStatic
    fun isAtLeastCodename(codename: String): Boolean {
        val buildCodename = Build.VERSION.CODENAME
        if ("REL" == buildCodename) return false

        // Device BAKLAVA with "tiramisu" requested returns true. Device TIRAMISU with "baklava"
        // requested returns false. Device TIRAMISU with "upsidedowncake" requested compares T
        // before U and returns false.
        val deviceBand = if (buildCodename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
        val requestedBand = if (codename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null

        if (deviceBand != null && requestedBand != null) {
            if (deviceBand < requestedBand) return false
        } else if (deviceBand == null && requestedBand == null) {
            if (buildCodename.uppercase(Locale.ROOT).compareTo(codename.uppercase(Locale.ROOT)) < 0) return false
        } else if (deviceBand == null) {
            return false
        }
        return true
    }
}
