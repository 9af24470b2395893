// One product of the shop's product list (the ECOM product rows: category, product, prices and image files); the
// product the agent opens is kept as the one being bought.
package app.purchase

import java.io.File

class OrderItem {
    var categoryId: Int = 0
    var categoryName: String? = null
    var productId: Int = 0
    var productName: String? = null
    var mrp: String? = null
    var discount: String? = null
    var shippingCharge: String? = null
    var tfn: String? = null
    var ifn: String? = null
    var description: String? = null
    var imageFile: File? = null

    companion object {
        // The product whose detail the agent opened last; the order form buys it.
        @JvmStatic
        var selectedItem: OrderItem? = null
    }
}
