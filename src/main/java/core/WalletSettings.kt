// The wallet state under the name that the top-up request screen imports.
package core

typealias WalletSettings = app.core.WalletState
