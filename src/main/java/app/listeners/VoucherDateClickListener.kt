/*
 * Handles clicks on the voucher report screen, with the mode choosing the action. Mode 0 goes
 * back. Modes 1 and 2 open a DatePickerDialog seeded from the screen's year, month and day, and
 * report the chosen date through VoucherDateListener in mode 0 or 1. Any other mode checks both
 * date views and then requests the report.
 */
package app.listeners

import android.app.DatePickerDialog
import android.view.View
import looper.AppConfig
import app.core.RechargeActivity
import com.seltafen.R
import com.seltafen.VoucherReportsInput

class VoucherDateClickListener(
    val input: VoucherReportsInput,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                VoucherReportsInput.INIT_VALUE
                input.onBackPressed()
            }

            1 -> {
                VoucherReportsInput.INIT_VALUE
                // DatePickerDialog expects a zero-based month, while input.month is held
                // one-based. So a stored month of 3 opens the picker on index 2.
                DatePickerDialog(
                    input,
                    VoucherDateListener(input, 0),
                    input.year,
                    input.month - 1,
                    input.day
                )
                    .show()
            }

            2 -> {
                VoucherReportsInput.INIT_VALUE
                DatePickerDialog(
                    input,
                    VoucherDateListener(input, 1),
                    input.year,
                    input.month - 1,
                    input.day
                )
                    .show()
            }

            else -> {
                VoucherReportsInput.INIT_VALUE
                when {
                    // The two date views are checked in turn. The first one whose check returns 0
                    // shows the shared error string, and no request is sent.
                    app.util.ScreenHelpers.trimmedLength(input.binding.fromDateView) == 0 -> {
                        val msg = input.resources.getString(R.string.err_select_date)
                        RechargeActivity.showErrorDialog(
                            input,
                            R.drawable.ic_error,
                            msg
                        )
                    }

                    app.util.ScreenHelpers.trimmedLength(input.binding.toDateView) == 0 -> {
                        val msg = input.resources.getString(R.string.err_select_date)
                        RechargeActivity.showErrorDialog(
                            input,
                            R.drawable.ic_error,
                            msg
                        )
                    }

                    else -> {
                        // Both dates are copied from the views just before the call, so
                        // requestVoucherReport sees the dates currently displayed.
                        input.fromDate = input.binding.fromDateView.text.toString()
                        input.toDate = input.binding.toDateView.text.toString()
                        input.requestVoucherReport(AppConfig.wt)
                    }
                }
            }
        }
    }
}
