// An id and name pair shown in a spinner (states and the like).
package app.model

class SpinnerItem {
    var id: String = ""
    var name: String = ""

    // The id under the name that the registration form reads.
    var stateId: String
        get() = id
        set(value) { id = value }
}
