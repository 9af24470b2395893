// Tidies multi-line message text for dialogs: drops the common indent and the blank first and
// last lines, as Kotlin's trimIndent does.
package text

object QueryBuilder {
    @JvmStatic
    fun trimIndent(text: String): String = text.trimIndent()
}
