// One top-up request of the member's top-up request list (ORDERID, ORDERAMT, MEMBERCODE, TOPUPAMT, BANKNAME,
// PAYMENTMODE, DISCPER, DISCRS, ORDERDATE, WTN, WT, FILE, REFNO); hasFile is 1 when a receipt is attached.
package models

class TopupOrder {
    var orderId: String = ""
    var orderAmount: String = ""
    var memberCode: String = ""
    var topupAmount: String = ""
    var bankName: String = ""
    var paymentMode: String = ""
    var discountPercent: String = ""
    var discountAmount: String = ""
    var orderDate: String = ""
    var wtn: String = ""
    var wt: String = ""
    var hasFile: Int = 0
    var refNo: String = ""

    // The names that the top-up list's rows read (TopupDetail): the requested amount that the row's
    // withdraw action shows and sends, and the wallet (WT) that the action names.
    val title: String get() = orderAmount
    val reference: String get() = wt
}
