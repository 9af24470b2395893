// One order of the order report; the report list shows its values, value9 the status and value11 the order number.
package app.orders

class OrderItem {
    var value1: String = ""
    var value2: String = ""
    var value3: String = ""
    var value4: String = ""
    var value5: String = ""
    var value6: String = ""
    var value7: String = ""
    var value8: String = ""
    var value9: String = ""
    var value10: String = ""
    var value11: Int = 0
}
