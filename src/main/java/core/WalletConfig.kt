// The wallet state under the name that the cash-free screen imports.
package core

typealias WalletConfig = app.core.WalletState
