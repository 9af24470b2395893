/*
 * Wraps a private SharedPreferences file that is opened once in init from the context passed to
 * the constructor. saveString and saveDeviceIndex store values as strings after passing them
 * through StringSanitizer.encode. savedDevice reads the device entry back through
 * StringSanitizer.decode and parses it as an Int.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import looper.AppConfig
import security.StringSanitizer

class DevicePrefsActivity(context: Context?) : AppCompatActivity() {

    val prefs: SharedPreferences

    val logKey = "PREF_KEY_CURRENT_LOG"
    private val sentTokenKey = AppConfig.appName + "_isSendToken"
    val tokenKey = AppConfig.appName + "_TokenKey"
    val customerNumberKey = AppConfig.appName + "_CustomerNumber"
    val defaultValue= "0"
    val spinnerPrefsKey = "_PREFS_DeviceSpinner"
    val deviceNameKey = "devicename"
    var editor: SharedPreferences.Editor? = null

    init {
        // The preferences file is named after sentTokenKey, which is the app name plus
        // "_isSendToken". A null context throws NullPointerException here.
        prefs = context!!.getSharedPreferences(sentTokenKey, Context.MODE_PRIVATE)
    }

    // values are stored encoded as strings, see saveDeviceIndex
    val savedDevice: Int
        get() {
            // If the decoded text is not a whole number, toInt throws NumberFormatException.
            return StringSanitizer.decode(prefs.getString(deviceNameKey, "0").toString()).toInt()
        }

    fun saveString(key: String, value: String) {
        // Each save replaces the shared editor field with a fresh editor. apply() then writes in
        // the background without reporting failure.
        editor = prefs.edit()
        editor!!.putString(key, StringSanitizer.encode(value))
        editor!!.apply()
    }

    fun saveDeviceIndex(deviceIndex: Int) {
        editor = prefs.edit()
        // The index is encoded the same way as saveString, so savedDevice can decode it.
        editor!!.putString(deviceNameKey, StringSanitizer.encode(deviceIndex.toString()))
        editor!!.apply()
    }
}
