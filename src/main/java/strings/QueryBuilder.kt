// Text layout helper that the dialogs call by this name; it hands on to Kotlin's trimIndent
package strings

object QueryBuilder {
    @JvmStatic
    fun trimIndent(text: String): String = text.trimIndent()
}
