// A voucher of the voucher report: the report list's row app.report.models.ReportItem, under the name the voucher report answer uses.
package models

typealias VoucherItem = app.report.models.ReportItem
