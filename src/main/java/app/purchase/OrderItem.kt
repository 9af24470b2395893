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
    // The product's category and thumbnail file, as the shop's product list (ECOM_GetProductList) gives them.
    var categoryId: Int = 0
    var categoryName: String = ""
    var tfn: String = ""
    // The name, price and image file under the names that the product list answer gives them.
    var productName: String
        get() = name
        set(value) { name = value }
    var mrp: String
        get() = price
        set(value) { price = value }
    var ifn: String
        get() = imageName
        set(value) { imageName = value }

    companion object {
        // The product whose detail the agent opened last; the order form buys it.
        @JvmStatic
        var selectedItem: OrderItem? = null
    }
}
