// Joins its parts into one text, as string concatenation does
package text

object TextJoiner {
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")
}
