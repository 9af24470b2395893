// The wallets the agent can pay from, and the one chosen (1 = the first).
package app.core

object WalletState {
    @JvmField
    var selectedWallet: Int = 1

    @JvmField
    var walletNames: ArrayList<String> = ArrayList()

    @JvmField
    var walletIds: ArrayList<String> = ArrayList()
}
