package refund

// One transfer row of the refund and transaction reports (the STMSG rows of the server's answer).
class RefundItem {
    var transactionId: String = ""
    var transactionDate: String = ""
    var customerName: String = ""
    var customerMobile: String = ""
    var recipientName: String = ""
    var recipientMobile: String = ""
    var bankName: String = ""
    var accountNo: String = ""
    var amount: String = ""
    var utr: String = ""
    var fee: String = ""
    var charge: String = ""
    var status: String = ""
    var batchNo: Int = 0
    var batchAmount: String = ""
    var batchTransactionId: String = ""
    var batchUtr: String = ""
    var serviceFee: String = ""
    var retailerDebit: String = ""
    var total: String = ""
    var mode: String = ""
    var remark: String = ""
    var reason: String = ""
    var ifsc: String = ""
    var refundCount: Int = 0
    var refundAmount: String = ""
    var refundBeneName: String = ""
    var refundMode: String = ""
}
