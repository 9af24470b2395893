/*
 * Handles the topup transfer screen. Mode 0 goes back. Any other mode parses the amount into
 * host.walletBalance and checks, in order, that the field is filled, that the amount is positive
 * and, if enabled, that the SMS code is valid. After those checks it records the checkbox as "1"
 * or "0" in host.searchText. If host.walletSelected is set, it opens a non-cancelable confirmation
 * dialog showing member code, firm name and amount; otherwise it reports an invalid transfer
 * account.
 */
package app.listeners

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.seltafen.R
import com.seltafen.TopupTransfer
import app.core.DialogDismissListener
import app.core.RechargeActivity
import app.settings.AppConfig

class TopupTransferClickListener(
    private val host: TopupTransfer,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (mode) {

            0 -> host.onBackPressed()

            else -> {
                host.balanceView!!.text.toString()

                if (host.amountInput!!.length() != 0) {
                    // Parsed only when the field is non-empty, so an empty field keeps the
                    // previous walletBalance until the empty check below. Text such as "250.5"
                    // becomes 250.5, and non-numeric text throws NumberFormatException.
                    host.walletBalance = host.amountInput!!.text.toString().toDouble()
                }

                when {

                    host.amountInput!!.length() == 0 -> {
                        host.resources.getString(R.string.validation_ammount)
                            .also { message ->
                                RechargeActivity.showErrorDialog(
                                    host,
                                    R.drawable.ic_wrong,
                                    message
                                )
                            }

                        host.amountInput!!.requestFocus()
                    }

                    // Rejects 0 as well as negative values, so "0" and "-5" both end here.
                    host.walletBalance <= 0.0 -> {
                        host.resources.getString(R.string.no_amount_entered)
                            .also { message ->
                                RechargeActivity.showErrorDialog(
                                    host,
                                    R.drawable.ic_wrong,
                                    message
                                )
                            }

                        host.amountInput!!.requestFocus()
                    }

                    // The code check runs only when verification is enabled, because && stops
                    // early when the flag is false.
                    AppConfig.verificationEnabled &&
                            !host.validateSmsCode(host, host.remarkInput!!.text.toString()) -> {

                        RechargeActivity.showErrorDialog(
                            host,
                            R.drawable.ic_wrong,
                            host.errorMessage
                        )

                        host.remarkInput!!.requestFocus()
                    }

                    else -> {
                        // Stored as a string flag: a checked box gives "1", an unchecked one "0".
                        host.searchText = if (host.checkBox!!.isChecked) "1" else "0"

                        if (host.walletSelected) {
                            try {
                                // The amount is the Double's own text, so 250 shows as 250.0.
                                val message =
                                    "Are you sure you want to transfer money?  " +
                                            "\nMCode :   ${host.memberCode}  " +
                                            "\nFirm Name :  ${host.memberFullName}" +
                                            "  \nAmount : ${host.walletBalance} "

                                Dialog(host).apply {
                                    // Requested before setContentView, as the platform requires
                                    // for window features.
                                    requestWindowFeature(1)
                                    setContentView(R.layout.succ_failure_sales)
                                    window!!.setBackgroundDrawable(ColorDrawable(0))

                                    val messageTv = findViewById<TextView>(R.id.mas_sales_txt_succ_failure)
                                    val yesBtn = findViewById<Button>(R.id.yesR)
                                    val noBtn = findViewById<Button>(R.id.noR)

                                    messageTv.text = message

                                    // Inside apply, this is the Dialog itself, so each button
                                    // listener gets the dialog it belongs to; yes uses code 5 and
                                    // no uses code 11.
                                    yesBtn.setOnClickListener(
                                        DialogConfirmListener(this, host, 5)
                                    )

                                    noBtn.setOnClickListener(
                                        DialogDismissListener(this, 11)
                                    )

                                    // The dialog cannot be closed by back or outside taps, so only
                                    // yes or no close it.
                                    setCancelable(false)
                                    show()
                                }

                            } catch (e: NullPointerException) {
                                e.printStackTrace()

                                // Only a NullPointerException during dialog setup, such as a view
                                // id missing from the layout, reaches this handler; it shows the
                                // connection error message.
                                RechargeActivity.showErrorDialog(
                                    host,
                                    R.drawable.ic_wrong,
                                    host.resources.getString(R.string.connection_error_message)
                                )
                            }

                        } else {
                            // Shown when the transfer target wallet has not been selected, after
                            // every earlier check has passed.
                            RechargeActivity.showErrorDialog(
                                host,
                                R.drawable.ic_wrong,
                                host.resources.getString(R.string.invalid_transfer_account)
                            )
                        }
                    }
                }
            }
        }
    }
}
