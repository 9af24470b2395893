// The wallet state under the name that the top-up and cash-free screens and listeners import.
package app.core

typealias WalletSelection = WalletState
