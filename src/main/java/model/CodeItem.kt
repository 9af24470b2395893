// One coded choice of a spinner, shown by its code.
package model

class CodeItem {
    var code: String? = null
}
