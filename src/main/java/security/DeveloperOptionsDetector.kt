// What the developer-mode check of SecureLocationActivity looks for: the hook frameworks' apps.
package security

import android.content.Context

class DeveloperOptionsDetector(@JvmField val context: Context) {
    companion object {
        @JvmField
        val hookPackages = arrayOf(
            "de.robv.android.xposed.installer", "org.lsposed.manager", "io.github.lsposed.manager",
            "com.saurik.substrate", "io.va.exposed", "me.weishu.exp"
        )
    }
}
