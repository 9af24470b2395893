// The in-app web page's script side: the names of the page's JavaScript functions that the web screen answers, and the screen it runs in.
package app.bridge

import android.content.Context

class JsBridgeScripts(@JvmField val context: Context) {
    companion object {
        /** The page's functions for a file, picked images, a capture, and the biometric device's details and status. */
        @JvmField var callbackName = ""
        @JvmField var imagesCallback = ""
        @JvmField var captureCallback = ""
        @JvmField var deviceInfoCallback = ""
        @JvmField var deviceStatusCallback = ""
    }
}
