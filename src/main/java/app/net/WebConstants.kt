// Settings shared by the in-app web pages: the log label, whether set-up ran, debug output and the cache folder.
package app.net

object WebConstants {
    const val label = "AgentWeb"

    /** Appended to the app's cache folder for the pages' databases, locations and cache. */
    const val cacheDirSuffix = "/web-cache"

    @JvmField
    var initialized = false

    @JvmField
    var debug = false
}
