// Permission checks and log output of the in-app web pages.
package app.net

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.webkit.WebView
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** The permissions that a page's location request needs. */
    @JvmField
    val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** The view that asks the user about a page's permissions: the one that the page's frame holds. */
    @JvmStatic
    fun getInteractionHandler(webView: WebView): LocationView? = (webView.parent as? WebPage)?.controller

    /** Debug output, written only while WebConstants.debug is set. */
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        if (WebConstants.debug) Log.d(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        if (WebConstants.debug) Log.i(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }
}
