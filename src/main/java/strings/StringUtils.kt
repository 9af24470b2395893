// Text helpers that the screens call by this name; each hands on to Kotlin's own string function
package strings

object StringUtils {
    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean = text!!.contains(other, ignoreCase)

    @JvmStatic
    fun equalsCaseOption(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    @JvmStatic
    fun startsWithOption(text: String?, prefix: String, ignoreCase: Boolean): Boolean = text!!.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun trim(text: CharSequence?): CharSequence = text!!.trim()

    @JvmStatic
    fun trimText(text: String?): String = text!!.trim()

    @JvmStatic
    fun split(text: CharSequence?, delimiter: String): List<String> = text!!.split(delimiter)

    @JvmStatic
    fun split(text: CharSequence?, delimiters: Array<String>): List<String> = text!!.split(*delimiters)
}
