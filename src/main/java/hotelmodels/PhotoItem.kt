// A room of a hotel's details: its name, description, size and the addresses of its photos.
package hotelmodels

class PhotoItem {
    var roomName: String = ""
    var roomDesc: String = ""
    var roomSize: String = ""
    var imageUrls: List<String> = ArrayList()
}
