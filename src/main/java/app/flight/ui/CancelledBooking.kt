package app.flight.ui

/**
 * A cancelled flight booking of the cancellation report; the report rows read its fields in
 * order as value1 to value11.
 */
class CancelledBooking {
    var cancelId: String = ""
    var bookId: String = ""
    var pnrNo: String = ""
    var transactionDate: String = ""
    var journeyDate: String = ""
    var cancelledAt: String = ""
    var origin: String = ""
    var destination: String = ""
    var totalFare: Int = 0
    var status: String = ""
    var refundAmount: Int = 0

    val value1: String get() = cancelId
    val value2: String get() = bookId
    val value3: String get() = pnrNo
    val value4: String get() = transactionDate
    val value5: String get() = journeyDate
    val value6: String get() = cancelledAt
    val value7: String get() = origin
    val value8: String get() = destination
    val value9: Int get() = totalFare
    val value10: String get() = status
    val value11: Int get() = refundAmount
}
