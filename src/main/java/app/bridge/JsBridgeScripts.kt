// The in-app web page's script side: the names of the page's JavaScript functions that the web screen answers, and the screen it runs in.
package app.bridge

import android.content.Context

class JsBridgeScripts(@JvmField val context: Context) {
    companion object {
        /** The page's functions for a file, picked images, a capture, the biometric device's details and status, and the location. */
        @JvmField var callbackName = ""
        @JvmField var imagesCallback = ""
        @JvmField var captureCallback = ""
        @JvmField var deviceInfoCallback = ""
        @JvmField var deviceStatusCallback = ""
        @JvmField var locationCallback = ""
    }
}
