// One wallet (EPPW) transaction of the NP wallet report: a row of the report list, its values kept in the row's own slots in order.
package wallet

import model.WalletEntry

class WalletReportEntry : WalletEntry() {
    var transactionId: String by this::settlementId
    var transactionDate: String by this::trnDate
    var customerMobile: String by this::accountNo
    var bankReference: String by this::bankName
    var statusMessage: String by this::statusMsg
}
