// Reads back (and encodes) the values that the preferences and local tables keep encoded, escapes typed text for a query, and gives the emoji font configuration.
package app.text

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig

object StringSanitizer {
    /** A value read from a table, decoded as app.codec.StringSanitizer encoded it; null reads as "". */
    @JvmStatic
    fun sanitize(value: String?): String =
        if (value.isNullOrEmpty()) "" else app.codec.StringSanitizer.decode(value)

    /** The same reading of a table value, under the name some readers give it. */
    @JvmStatic
    fun nullToEmpty(value: String?): String = sanitize(value)

    /** A value encoded as the preferences and tables keep it; null is kept as "". */
    @JvmStatic
    fun encode(value: String?): String = app.codec.StringSanitizer.encode(value ?: "")

    /** Typed text put inside a quoted SQL literal: each quote doubled. */
    @JvmStatic
    fun sanitizeForQuery(value: String): String = value.replace("'", "''")

    @JvmStatic
    fun createConfig(context: Context): FontRequestEmojiCompatConfig? = DefaultEmojiCompatConfig.create(context)
}
