// What the root check of SecureLocationActivity looks for: su binaries, root manager apps, writable
// system folders, and the system properties it reads.
package security

import android.content.Context

class RootDetector(@JvmField val context: Context) {
    companion object {
        @JvmField
        val suBinaryPaths = arrayOf(
            "/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"
        )

        @JvmField
        val rootPackages = arrayOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser",
            "com.thirdparty.superuser", "com.yellowes.su", "com.kingroot.kinguser", "com.kingo.root"
        )

        @JvmField
        val systemPaths = arrayOf("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/product/bin")

        // A system property, as android.os.SystemProperties gives it ("" when unset).
        @JvmStatic
        fun getSystemProperty(name: String): String {
            val c = Class.forName("android.os.SystemProperties")
            return c.getMethod("get", String::class.java).invoke(null, name) as String
        }
    }
}
