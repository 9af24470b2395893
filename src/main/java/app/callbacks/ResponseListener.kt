// A screen that moves money from a chosen wallet: it selects the wallet the member picked, or
// hears that the choice was cancelled.
package app.callbacks

interface ResponseListener {
    fun selectWallet()

    fun onSelectionCancelled()
}
