// The wallet-choice callback of the cash-free screen under the name it imports.
package payment

typealias PaymentCallbacks = app.callbacks.ResponseListener
