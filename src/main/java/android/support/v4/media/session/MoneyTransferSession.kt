// The money transfer screens' sender mobile number, under the name some files read it by (MoneyTransferHelpers.senderMobile).
package android.support.v4.media.session

import app.transfer.MoneyTransferHelpers

object MoneyTransferSession {
    var cmNum: String
        get() = MoneyTransferHelpers.senderMobile
        set(value) {
            MoneyTransferHelpers.senderMobile = value
        }
}
