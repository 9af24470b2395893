// One telecom circle of the circle list (CIRNM); the circle list adapter shows it as its label.
package app.models

class CircleEntry {
    var circleName: String? = null

    val label: String?
        get() = circleName
}
