/*
 * Handles the back and submit buttons of the payment screen. Submit first sets host.mode to 1,
 * then requires a non-empty mobile number and a non-empty amount. Each failed check shows an error
 * dialog and focuses that field. When AppConfig.walletMode is 2, the user is asked to choose a
 * wallet. Otherwise wallet type 1 is stored in the shared WalletState and a SOAP request is sent,
 * with its reply routed to ResponseHandler2 code 13.
 */
package app.listeners

import android.text.Editable
import android.view.View
import com.seltafen.CashFreeActivity
import com.seltafen.R
import dordalor.callbacks.ResponseHandler2
import app.core.RechargeActivity
import app.core.WalletState as WalletSelection
import app.settings.AppConfig

class CashFreeClickListener(
    private val host: CashFreeActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (mode) {

            0 -> host.onBackPressed()

            else -> {
                // Set before validation, so host.mode is 1 even when a check below fails. The
                // request later sends this value in its CHG tag.
                host.mode = 1

                when {

                    // The mobile check comes first, so with both fields empty only the
                    // phone-number message is shown.
                    host.mobileInput!!.length() == 0 -> {
                        host.mobileInput!!.requestFocus()
                        RechargeActivity.showErrorDialog(
                            host,
                            R.drawable.ic_wrong,
                            host.resources.getString(R.string.validation_phone_number)
                        )
                    }

                    host.amountInput!!.length() == 0 -> {
                        host.amountInput!!.requestFocus()
                        RechargeActivity.showErrorDialog(
                            host,
                            R.drawable.ic_wrong,
                            host.resources.getString(R.string.validation_ammount)
                        )
                    }

                    else -> {
                        val amountText: Editable = host.amountInput!!.text
                        if (amountText.toString().isNotEmpty()) {
                            host.amountInput!!.text.toString().toDoubleOrNull()
                        }

                        try {
                            if (AppConfig.walletMode == 2) {
                                val options = arrayOf<CharSequence>("Regular Wallet", "AEPS Wallet")
                                host.dialogBuilder!!
                                RechargeActivity.showWalletChooser(
                                    host,
                                    options
                                )

                            } else {
                                // WalletState.walletType is shared across the app; the topup
                                // request listener also writes 1 to it on the same path.
                                WalletSelection.walletType = 1

                                // Because mode was set to 1 at the start of this branch, the
                                // mobile number is copied to host.mobileNo before sending.
                                if (host.mode.toInt() == 1) {
                                    host.mobileNo = host.mobileInput!!.text.toString()
                                }

                                // The body is built by concatenating the raw field text into tags,
                                // for example amount 100 with wallet 1 gives
                                // <AMT>100</AMT><WT>1</WT>. The text is not escaped or trimmed.
                                host.sendSoapRequestWithMethod(
                                    host,
                                    "<REQTYPE>CFPGTRN</REQTYPE>" +
                                            "<AMT>${host.amountInput!!.text}</AMT>" +
                                            "<WT>${WalletSelection.walletType}</WT>" +
                                            "<CUMOBILE>${host.mobileInput!!.text}</CUMOBILE>" +
                                            "<MODE>${host.paymentMode}</MODE>" +
                                            "<CHG>${host.mode}</CHG>",
                                    "CFPG_Transaction",
                                    "Otherservice.asmx",
                                    ResponseHandler2(
                                        host,
                                        13
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // A failure here is only printed; no error dialog is shown to the
                            // user.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
