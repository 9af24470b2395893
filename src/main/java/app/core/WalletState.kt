// The wallets the agent can pay from and the one chosen (1 = the first), with the home screen's
// cached service sections and whether its data must be loaded again.
package app.core

import models.IconItem

object WalletState {
    @JvmField
    var selectedWallet: Int = 1

    // The chosen wallet under the names that the payment screens read and set.
    var walletType: Int
        get() = selectedWallet
        set(value) {
            selectedWallet = value
        }

    var wallet: Int
        get() = selectedWallet
        set(value) {
            selectedWallet = value
        }

    @JvmField
    var walletNames: ArrayList<String> = ArrayList()

    @JvmField
    var walletIds: ArrayList<String> = ArrayList()

    // The request code of the partner app that the home screen opens for a result.
    const val novityRequestCode: Int = 1001

    @JvmField
    var reloadHomeData: Boolean = true

    @JvmField
    var reloadMemberData: Boolean = true

    @JvmField
    val rechargeServices: ArrayList<IconItem> = ArrayList()

    @JvmField
    val utilityServices: ArrayList<IconItem> = ArrayList()

    @JvmField
    val financeServices: ArrayList<IconItem> = ArrayList()

    @JvmField
    val bankingServices: ArrayList<IconItem> = ArrayList()

    @JvmField
    val otherServices: ArrayList<IconItem> = ArrayList()

    @JvmField
    val egovServices: ArrayList<IconItem> = ArrayList()
}
