// Encodes the values that the app sends to its web service and keeps in its tables (Base64 of the UTF-8 text).
package app.codec

import android.util.Base64

object StringSanitizer {
    @JvmStatic
    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    // A value that was never encoded (a default such as "0") is read as it is.
    @JvmStatic
    fun decode(value: String): String = try {
        String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        value
    }
}
