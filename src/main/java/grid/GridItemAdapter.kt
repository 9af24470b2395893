// The wallet-choice callback of the voucher screen under the name it imports.
package grid

typealias GridItemAdapter = app.callbacks.ResponseListener
