// One firm's heading in the top-up request list: its name, the order amount and its top-up requests.
package models

class TopupGroup {
    var firmName: String = ""
    var orderAmount: String = ""
    var orders: ArrayList<Any?> = ArrayList()
}
