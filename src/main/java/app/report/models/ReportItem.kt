// One payout of the payout report; the report list shows its six values.
package app.report.models

class ReportItem {
    var value1: String = ""
    var value2: String = ""
    var value3: String = ""
    var value4: String = ""
    var value5: String = ""
    var value6: String = ""

    // A voucher's values (MemberVoucherReport) in the order the list shows them.
    var voucherNo: String
        get() = value1
        set(value) { value1 = value }
    var refNo: String
        get() = value2
        set(value) { value2 = value }
    var firmName: String
        get() = value3
        set(value) { value3 = value }
    var voucherDate: String
        get() = value4
        set(value) { value4 = value }
    var amount: String
        get() = value5
        set(value) { value5 = value }
    var remarks: String
        get() = value6
        set(value) { value6 = value }
}
