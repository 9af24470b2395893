// One saved bank account of a payee: the holder's name, the account number, the bank, its IFSC and whether it is the primary one.
// The same class as the remitter's account lookup rows (app.account.model.AccountInfo), which the account list hands on.
package app.payee.model

typealias PayeeItem = app.account.model.AccountInfo
