/*
 * Thin static wrappers over platform members that only exist from API 33. Callers must check the
 * version first, since each method calls the platform directly.
 */
package app.compat

import android.app.Activity
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/**
 * API 33+ helpers: back-invoked dispatching, typed parcelable lookup and
 * accessibility node queries.
 */
object BackInvokedCompat {

    @JvmStatic
    fun getBackInvokedDispatcher(activity: Activity): OnBackInvokedDispatcher {
        return activity.onBackInvokedDispatcher
    }

    @JvmStatic
    fun getParcelableResult(bundle: Bundle, key: String): Any? {
        // This typed lookup returns null when the key is missing or its value is not of the
        // requested class.
        return bundle.getParcelable(key, e.a_2::class.java)
    }

    @JvmStatic
    fun getUniqueId(info: AccessibilityNodeInfo): String? {
        // May be null when no unique id was assigned to the node.
        return info.uniqueId
    }

    @JvmStatic
    fun isTextSelectable(info: AccessibilityNodeInfo): Boolean {
        return info.isTextSelectable
    }

    /** Registers [callback] on [dispatcher] with the default priority. */
    @JvmStatic
    fun registerBackCallback(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            callback as OnBackInvokedCallback
        )
    }

    /** Removes [callback] from [dispatcher]. */
    @JvmStatic
    fun unregisterBackCallback(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
    }
}
