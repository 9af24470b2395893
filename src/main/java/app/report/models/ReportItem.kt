// One payout of the payout report; the report list shows its six values.
package app.report.models

class ReportItem {
    var value1: String = ""
    var value2: String = ""
    var value3: String = ""
    var value4: String = ""
    var value5: String = ""
    var value6: String = ""
}
