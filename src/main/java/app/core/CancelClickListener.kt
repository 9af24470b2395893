// A dialog button that closes its dialog; in the wallet chooser (kind 1) a choice selects the wallet.
package app.core

import android.content.DialogInterface

class CancelClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            1 -> WalletState.selectedWallet = which + 1
            3 -> dialog.cancel()
            else -> dialog.dismiss()
        }
    }
}
