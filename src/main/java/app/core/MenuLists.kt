// The home screen's service lists by section, as MenuController fills them from the agent's rights:
// the sections that the home screen shows are WalletState's lists (travel the one that the home lays out as its
// SECTION_UTILITY, the one section that no other category fills); the extra entries have none there.
package app.core

import models.IconItem

object MenuLists {
    val rechargeItems: ArrayList<IconItem> get() = WalletState.rechargeServices
    val bankingItems: ArrayList<IconItem> get() = WalletState.bankingServices
    val financeItems: ArrayList<IconItem> get() = WalletState.financeServices
    val eGovItems: ArrayList<IconItem> get() = WalletState.egovServices

    val travelItems: ArrayList<IconItem> get() = WalletState.utilityServices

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
