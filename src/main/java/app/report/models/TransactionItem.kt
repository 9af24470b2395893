// One service of the earnings report under the name its reply handler gives it: the report list's row model.TransactionItem.
package app.report.models

typealias TransactionItem = model.TransactionItem
