// An id and name pair shown in a spinner (states and the like).
package app.model

class SpinnerItem {
    var id: Int = 0
    var name: String = ""

    // The id under the names that the registration and profile forms read.
    var code: String
        get() = id.toString()
        set(value) { id = value.toInt() }
    var stateId: Int
        get() = id
        set(value) { id = value }
}
