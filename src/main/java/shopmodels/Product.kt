// A product of the shop's product list: the order row app.purchase.OrderItem, under the name the product list answer uses.
package shopmodels

typealias Product = app.purchase.OrderItem
