// One top-up request of the top-up list: its order, firm, amounts, dates, status and notes
package app.data

class TopupRecord {
    var orderId: String? = null
    var title: String? = null
    var firm: String? = null
    var amount: String? = null
    var balance: String? = null
    var dateTime: String? = null
    var createdOn: String? = null
    var status: String? = null
    var reference: String? = null
    var remark: String? = null
    var note: String? = null
}
