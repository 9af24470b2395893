// One cancelled hotel booking of the cancellation report; the report list shows its ten values in order.
package hotel

class CancelItem {
    var cancelId: String = ""
    var bookId: String = ""
    var bookingId: String = ""
    var trnDate: String = ""
    var checkInDate: String = ""
    var hotelName: String = ""
    var totalFare: String = ""
    var paidAmount: String = ""
    var refundAmount: String = ""
    var status: String = ""

    val value1: String get() = cancelId
    val value2: String get() = bookId
    val value3: String get() = bookingId
    val value4: String get() = trnDate
    val value5: String get() = checkInDate
    val value6: String get() = hotelName
    val value7: String get() = totalFare
    val value8: String get() = paidAmount
    val value9: String get() = refundAmount
    val value10: String get() = status
}
