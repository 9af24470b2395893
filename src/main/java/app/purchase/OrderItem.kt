// One product row of the shop's order list: its texts, its image's name and the cached image file once loaded.
package app.purchase

import java.io.File

class OrderItem {
    var productId: Int = 0
    var name: String = ""
    var description: String = ""
    var price: String = ""
    var unit: String = ""
    var code: String = ""
    var imageName: String = ""
    var imageFile: File? = null
}
