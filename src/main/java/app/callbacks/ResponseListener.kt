// A screen that moves money from a chosen wallet: it selects the wallet the member picked, or
// hears that the choice was cancelled. The screens name the two methods several ways (the wallet
// chooser's OK calls clear): each screen overrides the one it uses, and the others hand on around
// the ring to it.
package app.callbacks

interface ResponseListener {
    fun selectWallet() {
        onRefreshRequested()
    }

    fun onRefreshRequested() {
        onPaymentConfirmed()
    }

    fun onPaymentConfirmed() {
        showConfirmDialog()
    }

    fun showConfirmDialog() {
        clear()
    }

    fun clear() {
        selectWallet()
    }

    fun onSelectionCancelled() {
        onCancelRequested()
    }

    fun onCancelRequested() {
        onPaymentCancelled()
    }

    fun onPaymentCancelled() {
        onCancelled()
    }

    fun onCancelled() {
        onSelectionCancelled()
    }
}
