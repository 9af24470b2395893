package app.util

// Text helpers of the transfer dialogs.
object TextUtil {
    // The text without the blanks around it.
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
