/*
 * Click listener that closes one dialog, choosing by action code whether to dismiss it, cancel it,
 * or both. Code 11 also sets WalletState.selectedWallet to 1 before closing.
 */
package app.core

import android.app.Dialog
import android.view.View

// Closes the given dialog; the action code selects the screen-specific variant.
class DialogDismissListener(private val dialog: Dialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> dialog.dismiss()
            // Codes 1 and 2 act only while the dialog is showing, and then both dismiss and cancel
            // it.
            1 -> if (dialog.isShowing) { dialog.dismiss(); dialog.cancel() }
            2 -> if (dialog.isShowing) {dialog.dismiss(); dialog.cancel()}
            // Code 3 calls cancel, which also fires any cancel listener set on the dialog.
            3 -> dialog.cancel()
            4 -> dialog.dismiss()
            5 -> { dialog.dismiss()}
            6 -> { dialog.dismiss() }
            7 -> { dialog.dismiss() }
            8 ->  { dialog.dismiss() }
            9 -> { dialog.dismiss() }
            10 ->{ dialog.dismiss() }
            11 -> { WalletState.selectedWallet = 1; dialog.dismiss() }
            12 ->{ dialog.dismiss() }
            13 -> { dialog.dismiss() }
            else -> { dialog.dismiss() }
        }
    }
}
