package app.flight.ui

/**
 * Tax breakup entry
 */
class TaxBreakupEntry {
    @JvmField var key: String = ""
    @JvmField var value: String = ""
}
