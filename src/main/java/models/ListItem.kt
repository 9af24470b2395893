// One choice of a bill field's spinner: the text shown (DF) and the value sent (VF), which it reads as.
package models

class ListItem {
    var label: String? = null
    var value: String? = null

    override fun toString(): String = value ?: ""
}
