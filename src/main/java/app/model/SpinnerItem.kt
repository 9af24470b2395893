// An id and name pair shown in a spinner (states and the like).
package app.model

class SpinnerItem {
    var id: Int = 0
    var name: String = ""

    // The id under the name that the registration form reads.
    var stateId: Int
        get() = id
        set(value) { id = value }
}
