// One AEPS transaction of the AEPS report; the report list shows its values, value6 the Aadhaar (UID), value8 the account
// balance and value9 the status.
package app.listeners

class AepsReportEntry {
    var transactionNo: String = ""
    var transactionDate: String = ""
    var customerMobile: String = ""
    var rrn: String = ""
    var bankName: String = ""
    var udf2: String = ""
    var amount: String = ""
    var udf4: String = ""
    var statusText: String = ""
    var discount: String = ""
    var debit: String = ""

    val value1: String get() = transactionNo
    val value2: String get() = transactionDate
    val value3: String get() = customerMobile
    val value4: String get() = rrn
    val value5: String get() = bankName
    val value6: String get() = udf2
    val value7: String get() = amount
    val value8: String get() = udf4
    val value9: String get() = statusText
    val value10: String get() = discount
    val value11: String get() = debit
}
