// The wallet state under the name that the home screen imports.
package base

typealias WalletPrefs = app.core.WalletState
