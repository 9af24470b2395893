// A room of a hotel's details: its name, description, size and the addresses of its photos.
package hotelmodels

class PhotoItem() {
    constructor(roomName: String, roomDesc: String, roomSize: String, imageUrls: List<String>) : this() {
        this.roomName = roomName; this.roomDesc = roomDesc; this.roomSize = roomSize; this.imageUrls = imageUrls }
    var roomName: String = ""
    var roomDesc: String = ""
    var roomSize: String = ""
    var imageUrls: List<String> = ArrayList()
}
