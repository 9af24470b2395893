// One top-up request under a date of the top-up request list: its title, order id and reference.
package models

class TopupDetail {
    var title: String = ""
    var orderId: String = ""
    var reference: String = ""
}
