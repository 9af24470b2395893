// The report list's name for a bank account row of the bank details screen.
package app.report.models

typealias StatementItem = models.BankDetail
