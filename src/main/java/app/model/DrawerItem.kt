// A row of the side drawer's menu: its title and icon.
package app.model

class DrawerItem {
    var title: String = ""
    var iconRes: Int = 0
}
