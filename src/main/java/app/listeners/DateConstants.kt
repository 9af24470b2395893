/*
 * Holds two process-wide, mutable date strings, both empty until assigned.
 */
package app.listeners

class DateConstants {
    companion object {
        var fromDate: String = ""
        var toDate: String = ""
    }
}
