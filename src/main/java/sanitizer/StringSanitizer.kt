// The passenger screen's name for the position of the trip chosen on the available trips list.
package sanitizer

import selection.selectedFlightIndex

object StringSanitizer {
    fun selectedIndex(): Int = selectedFlightIndex()
}
