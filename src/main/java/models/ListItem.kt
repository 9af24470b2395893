// One choice of a bill field's spinner: the text shown (DF) and the value sent (VF), which it reads as.
package models

class ListItem {
    var label: String? = null
    var value: String? = null

    /** The text shown, under the name that the spinner's rows (TextRowAdapter kind 3) read it by. */
    val code: String?
        get() = label

    override fun toString(): String = value ?: ""
}
