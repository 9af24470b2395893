// The wallet-choice callback of the top-up request screen under the name it imports.
package callbacks

typealias TopupActions = app.callbacks.ResponseListener
