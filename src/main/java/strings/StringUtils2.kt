// More text helpers that the screens call by this name; each hands on to Kotlin's own string function
package strings

object StringUtils2 {
    @JvmStatic
    fun replace(text: String?, oldValue: String, newValue: String): String = text!!.replace(oldValue, newValue)

    @JvmStatic
    fun startsWith(text: String?, prefix: String, ignoreCase: Boolean): Boolean = text!!.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean = text!!.contains(other, ignoreCase)

    @JvmStatic
    fun containsIgnoreCase(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean = text!!.contains(other, ignoreCase)

    @JvmStatic
    fun containsValue(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean = text!!.contains(other, ignoreCase)

    @JvmStatic
    fun equalsIgnoreCase(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    @JvmStatic
    fun matches(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    @JvmStatic
    fun matchesText(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    @JvmStatic
    fun matchText(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)
}
