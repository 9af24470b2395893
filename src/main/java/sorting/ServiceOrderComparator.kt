// Orders the services of a home screen section by their titles; kind is the section (4 recharge,
// 5 utility, 6 finance, 7 banking, 8 others, 9 e-governance), which all order the same way.
package sorting

import models.IconItem

class ServiceOrderComparator(val kind: Int) : Comparator<IconItem> {
    override fun compare(first: IconItem, second: IconItem): Int =
        (first.title ?: "").compareTo(second.title ?: "", ignoreCase = true)
}
