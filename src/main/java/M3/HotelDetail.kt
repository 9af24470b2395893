// A hotel of the hotel info answer (its name, address and contacts), or one facility or attraction of it.
package M3

class HotelDetail {
    var name: String? = null
    var address: String? = null
    var email: String? = null
    var fax: String? = null
    var contactNo: String? = null
    var website: String? = null
    var facility: String? = null
    var attraction: String? = null
}
