// One line of a ledger: date, particulars, credit, debit and balance; the report list shows its five values in order.
package entries

class LedgerEntry {
    var date: String = ""
    var particulars: String = ""
    var creditAmount: String = ""
    var debitAmount: String = ""
    var balance: String = ""

    val value1: String get() = date
    val value2: String get() = particulars
    val value3: String get() = creditAmount
    val value4: String get() = debitAmount
    val value5: String get() = balance
}
