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
    // The product's discount and shipping charge, shown in its detail dialog.
    var discount: String = ""
    var shippingCharge: String = ""

    companion object {
        // The product whose detail the agent opened last; the order form buys it.
        @JvmStatic
        var selectedItem: OrderItem? = null
    }
}
