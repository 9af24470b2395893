// The home screen's service lists by section, as MenuController fills them from the agent's rights:
// the sections that the home screen shows are WalletState's lists; travel and the extra entries have none there.
package app.core

import models.IconItem

object MenuLists {
    val rechargeItems: ArrayList<IconItem> get() = WalletState.rechargeServices
    val bankingItems: ArrayList<IconItem> get() = WalletState.bankingServices
    val financeItems: ArrayList<IconItem> get() = WalletState.financeServices
    val eGovItems: ArrayList<IconItem> get() = WalletState.egovServices

    val travelItems: ArrayList<IconItem> = ArrayList()

    // Setting a new list puts its entries in WalletState's list in place of the old ones.
    var otherItems: ArrayList<IconItem>
        get() = WalletState.otherServices
        set(value) {
            if (value !== WalletState.otherServices) {
                WalletState.otherServices.clear()
                WalletState.otherServices.addAll(value)
            }
        }

    var extraItems: ArrayList<IconItem> = ArrayList()
}
