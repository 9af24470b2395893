// The wallet state under the name that the drawer's listener uses.
package app.core

typealias WalletPrefs = WalletState
