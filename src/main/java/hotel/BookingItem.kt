// A hotel booking of the booking status reply, or one of its guests (PSGDTL); the guest list shows a guest's first six
// values in order.
package hotel

class BookingItem {
    // a guest
    var title: String = ""
    var name: String = ""
    var mobile: String = ""
    var email: String = ""
    var age: String = ""
    var roomNo: String = ""
    var roomType: String = ""

    // a booking
    var bookId: String = ""
    var cancelPolicy: String = ""
    var bookingId: String = ""
    var bookRefNo: String = ""
    var confirmationNo: String = ""
    var trnDate: String = ""
    var checkInDate: String = ""
    var checkOutDate: String = ""
    var hotelCity: String = ""
    var hotelName: String = ""
    var totalFare: String = ""
    var status: String = ""
    var hotelAddress: String = ""
    val passengers: ArrayList<BookingItem> = ArrayList()

    val value1: String get() = title
    val value2: String get() = name
    val value3: String get() = mobile
    val value4: String get() = email
    val value5: String get() = age
    val value6: String get() = roomNo
}
