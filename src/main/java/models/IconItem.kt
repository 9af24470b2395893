// One entry of a menu or home tab: its title and its icon's drawable id.
package models

class IconItem {
    var title: String? = null
    var icon: Int = 0
}
