// Whether NEFT (serviceA) and IMPS (serviceB) transfers are open, as the service last said (MoneyTransferHelpers.neftOpen, MoneyTransferHelpers.impsOpen).
package android.support.v4.media.session

import app.transfer.MoneyTransferHelpers

object PsServiceConfig {
    val serviceA: Int
        get() = MoneyTransferHelpers.neftOpen
    val serviceB: Int
        get() = MoneyTransferHelpers.impsOpen
}
