// A text value held by reference, so that the code that a holder is handed to reads the value set last.
package app.attrs

class StringHolder {
    @JvmField
    var value: String? = null
}
