package app.flight.ui

/**
 * Tax breakup entry
 */
class TaxBreakupEntry {
    var key: String = ""
    var value: String = ""
}
