/*
 * Routes taps on the discount ledger screen by the kind fixed at construction. Kind 0 goes back.
 * Kinds 1 and 2 open a date picker that starts on the ledger's current date and is answered by
 * LedgerDateListener. Any other kind sends the GetMemberDiscLedger SOAP request. That request
 * carries ledger.fromDate as the member code and DateRange.fromDate and toDate as the period, and
 * ResponseHandler kind 17 on the same ledger handles its reply.
 */
package app.listeners

import android.app.DatePickerDialog
import android.view.View
import looper.AppConfig
import app.core.RechargeActivity
import dordalor.callbacks.ResponseHandler
import com.seltafen.DiscountLedger
import com.seltafen.R

/**
 * Click handler for [DiscountLedger]:
 *   kind=0 → back
 *   kind=1 → DatePickerDialog with LedgerDateListener(ledger, 0)
 *   kind=2 → DatePickerDialog with LedgerDateListener(ledger, 1)
 *   other kinds → validates the member input and calls GetMemberDiscLedger SOAP
 */
class DiscountLedgerClickListener(
    private val ledger: DiscountLedger,
    private val kind: Int
) : View.OnClickListener {

    /**
     * kind is a constructor value, so each listener instance takes the same branch on every click.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // kind = 0
                ledger.onBackPressed()
            }
            1 -> {
                // kind = 1
                val datePickerListener = LedgerDateListener(ledger, 0)
                val year = ledger.currentYear
                // DatePickerDialog takes a zero-based month, so 1 is taken off currentMonth; for
                // example currentMonth 3 opens the picker with month index 2.
                val month = ledger.currentMonth - 1
                val day = ledger.currentDay
                val dialog = DatePickerDialog(
                    ledger,
                    datePickerListener, year, month, day
                )
                dialog.show()
            }
            // Kind 2 differs from kind 1 only in passing index 1 instead of 0 to
            // LedgerDateListener.
            2 -> {
                // kind = 2
                val myDateListener = LedgerDateListener(ledger, 1)
                val d = ledger.currentYear
                val m = ledger.currentMonth - 1
                val day = ledger.currentDay
                val dialog = DatePickerDialog(ledger,
                    myDateListener, d, m, day
                )
                dialog.show()
            }
            else -> if (ledger.pageName == ledger.resources.getString(R.string.menu_discount_ledger_report) && ledger.binding.acMember.visibility == View.VISIBLE) {
                        // Checks run only on the discount ledger report page while the member
                        // field is visible. There, an empty fromDate or a member entry shorter
                        // than 3 characters shows the select-members error and sends nothing.
                        if (ledger.fromDate == "") {
                            val msg = ledger.resources.getString(R.string.select_members)
                            RechargeActivity.showErrorDialog(ledger, R.drawable.failure, msg)
                        } else if (ledger.binding.acMember.text.length < 3) {
                            // For example, a member text of length 2 stops here with the same
                            // message as an empty fromDate.
                            val msg = ledger.resources.getString(R.string.select_members)
                            RechargeActivity.showErrorDialog(ledger, R.drawable.failure, msg)
                        } else {
                            // call soap
                            try {
                                // The request body is one XML string built from ledger.fromDate,
                                // DateRange and AppConfig.wt at click time; an exception from the
                                // call is printed and otherwise ignored.
                                ledger.sendSoapRequestWithMethod(ledger,
                                    "<REQTYPE>DLEDGER</REQTYPE>" +
                                            "<MEMBERCODE>${ledger.fromDate}</MEMBERCODE>" +
                                            "<FDT>${DateRange.fromDate}</FDT>" +
                                            "<TDT>${DateRange.toDate}</TDT>" +
                                            "<WT>${AppConfig.wt}</WT>",
                                    "GetMemberDiscLedger", "service.asmx",
                                    ResponseHandler(ledger, 17)
                                )
                            } catch (e: Exception) { e.printStackTrace() }
                        }
                    } else {
                        // call soap
                        try {
                            // On any other page, or when the member field is hidden, the same
                            // request goes out with no checks on fromDate or the member text.
                            ledger.sendSoapRequestWithMethod(ledger,
                                "<REQTYPE>DLEDGER</REQTYPE>" +
                                        "<MEMBERCODE>${ledger.fromDate}</MEMBERCODE>" +
                                        "<FDT>${DateRange.fromDate}</FDT>" +
                                        "<TDT>${DateRange.toDate}</TDT>" +
                                        "<WT>${AppConfig.wt}</WT>",
                                "GetMemberDiscLedger", "service.asmx",
                                ResponseHandler(ledger, 17)
                            )
                        } catch (e: Exception) { e.printStackTrace() }
                    }
        }
    }
}
