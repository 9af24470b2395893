/*
 * Handles the topup request form. Mode 0 goes back, and mode 1 opens the receipt picker limited to
 * image MIME types. Any other mode validates the form in a fixed order; the first failure shows an
 * error, usually focuses the field and stops. It then copies the chosen bank and transaction mode
 * onto the host. Last, it shows a wallet chooser or, with a single wallet, stores wallet type 1
 * and opens the host's confirmation dialog.
 */
package app.listeners

import android.view.View
import com.seltafen.R
import com.seltafen.TopupRequest
import app.core.RechargeActivity
import app.core.WalletState as WalletSelection
import app.settings.AppConfig

class TopupRequestClickListener(
    private val host: TopupRequest,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (mode) {

            0 -> host.onBackPressed()

            1 -> host.receiptPickerLauncher.launch(arrayOf("image/*" ))

            else -> {
                val binding = host.binding
                // The amount is parsed before any check. toInt throws NumberFormatException for
                // text such as 12.5 or 3000000000, which exceeds Int.
                val amount = if (binding.amountEdit.length() > 0) {
                    binding.amountEdit.text.toString().toInt()
                } else {
                    0
                }

                // Position 0 is treated as the unselected placeholder, so a real mode must be at
                // index 1 or later.
                if (binding.modeSpinner.selectedItemPosition <= 0) {
                    RechargeActivity.showErrorDialog(
                        host,
                        R.drawable.ic_wrong,
                        host.resources.getString(R.string._please_select_transaction_mode)
                    )
                    binding.modeSpinner.requestFocus()
                    return
                }

                // An empty field parsed to 0 above, but this check comes first, so empty input
                // shows the amount message. A typed 0 passes here and fails the next check.
                if (binding.amountEdit.length() == 0) {
                    RechargeActivity.showErrorDialog(
                        host,
                        R.drawable.ic_wrong,
                        host.resources.getString(R.string.validation_ammount)
                    )
                    binding.amountEdit.requestFocus()
                    return
                }

                if (amount <= 0) {
                    RechargeActivity.showErrorDialog(
                        host,
                        R.drawable.ic_wrong,
                        host.resources.getString(R.string.no_amount_entered)
                    )
                    binding.amountEdit.requestFocus()
                    return
                }

                if (binding.transactionDateEdit.length() == 0) {
                    RechargeActivity.showErrorDialog(
                        host,
                        R.drawable.ic_wrong,
                        host.resources.getString(R.string.select_date)
                    )
                    binding.transactionDateEdit.requestFocus()
                    return
                }

                // At least one of the two wallet radios must be checked; this error moves focus
                // nowhere.
                if (!binding.regularWalletRadio.isChecked && !binding.refundWalletRadio.isChecked) {
                    RechargeActivity.showErrorDialog(
                        host,
                        R.drawable.ic_wrong,
                        "Please Select Request Person"
                    )
                    return
                }

                // validateSmsCode runs only when verification is enabled. On failure the message
                // shown is whatever host.errorMessage holds.
                if (
                    AppConfig.verificationEnabled &&
                    !host.validateSmsCode(host, binding.remarksEdit.text.toString())
                ) {
                    RechargeActivity.showErrorDialog(
                        host,
                        R.drawable.ic_wrong,
                        host.errorMessage
                    )
                    binding.remarksEdit.requestFocus()
                    return
                }

                // The bank is validated and used only while its spinner is visible. A hidden
                // spinner leaves pendingCount and remarks unchanged.
                if (binding.bankSpinner.visibility == View.VISIBLE) {
                    if (binding.bankSpinner.selectedItemPosition <= 0) {
                        RechargeActivity.showErrorDialog(
                            host,
                            R.drawable.ic_wrong,
                            "Please Select Bank"
                        )
                        binding.bankSpinner.requestFocus()
                        return
                    }

                    // bankList is indexed by spinner position, so it must line up with the spinner
                    // items, placeholder at index 0 included.
                    val bank =
                        host.bankList!![binding.bankSpinner.selectedItemPosition]

                    // The bank id text is parsed to Int; a null id or non-numeric text throws
                    // here.
                    host.pendingCount = bank.id!!.toInt()
                    host.remarks = bank.name!!
                }

                val selectedMode =
                    binding.modeSpinner.selectedItem.toString()

                // The mode label must be a key of bankIdMap; a missing key throws
                // NullPointerException outside the try below.
                host.selectedMode =
                    host.bankIdMap!![selectedMode]!!

                // Only the wallet step is guarded; exceptions from the checks above are not caught
                // here.
                try {
                    if (AppConfig.walletMode == 2) {
                        RechargeActivity.showWalletChooser(
                            host,
                            arrayOf<CharSequence>("Regular Wallet", "DMR Wallet")
                        )
                    } else {
                        // WalletState.walletType is the same shared value the payment listener
                        // sets.
                        WalletSelection.walletType = 1
                        host.showConfirmDialog()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
