// The agent's rights as the login gave them (AppConfig.Rights), which the home menus are built from.
package models

import looper.AppConfig

class RightsStore {
    val rights: List<String>
        get() = AppConfig.Rights.toList()
}
