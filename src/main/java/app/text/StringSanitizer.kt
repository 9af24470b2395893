// Reads back the values that the local tables keep encoded, and the emoji font configuration.
package app.text

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig

object StringSanitizer {
    /** A value read from a table, decoded as app.codec.StringSanitizer encoded it; null reads as "". */
    @JvmStatic
    fun sanitize(value: String?): String =
        if (value.isNullOrEmpty()) "" else app.codec.StringSanitizer.decode(value)

    @JvmStatic
    fun createConfig(context: Context): FontRequestEmojiCompatConfig? = DefaultEmojiCompatConfig.create(context)
}
