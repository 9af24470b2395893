// A menu entry of the NP screens: its title and its icon resource
package models

class IconItem {
    var title: String? = null
    var icon: Int = 0

    var name: String?
        get() = title
        set(value) { title = value }
    var label: String?
        get() = title
        set(value) { title = value }
    var iconRes: Int
        get() = icon
        set(value) { icon = value }
    var imageRes: Int
        get() = icon
        set(value) { icon = value }

    /** The icon by its drawable's name, as the fee list's rows look it up. */
    var iconName: String? = null
}
