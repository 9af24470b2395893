/*
 * Handles clicks on the VoucherEntry screen, with the action code given to each instance choosing
 * between back, opening the voucher reports screen, picking the voucher date and submitting.
 * Submit copies the form into the entry's fields and checks them in a fixed order. It then sends a
 * MemberVoucherEntry request, but only when the beneficiary is loaded, the network is up and
 * validateDateRange agrees.
 */
package app.listeners

import android.app.DatePickerDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.seltafen.R
import looper.AppConfig
import app.core.RechargeActivity
import app.ui.handlers.PanDateSetListener
import com.seltafen.VoucherEntry
import com.seltafen.VoucherReportsInput

class VoucherClickListener(
    val entry: VoucherEntry,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            // Back button
            0 -> entry.onBackPressed()

            // Voucher Report button — open VoucherReportsInput
            1 -> entry.startActivity(Intent(entry, VoucherReportsInput::class.java))

            // Date picker
            2 -> {
                // DatePicker months start at 0, so the stored 1-based selectedMonth is lowered by
                // one. The chosen date is delivered to PanDateSetListener with code 3.
                DatePickerDialog(
                    entry, PanDateSetListener(entry,3), entry.selectedYear, entry.selectedMonth - 1, entry.selectedDay
                ).show()
            }

            // Submit button: validate all fields and call API
            else -> {
                // Copies the form values onto entry before any check runs, so they stay stored
                // even when validation then fails.
                entry.amountValue = entry.amountEt!!.text.toString().trim()
                // toIntOrNull turns text that is not a whole number into 0; for example, "12.5"
                // gives 0, which the amount-above-zero check below then rejects.
                if (entry.amountValue!!.isNotEmpty()) entry.amount = entry.amountValue!!.toIntOrNull() ?: 0
                entry.issueDateValue = entry.issueOnTv?.text.toString()
                entry.refNo = entry.bankRefEt!!.text.toString().trim()
                entry.remarks = entry.storeCodeEt!!.text.toString().trim()
                // Checks run in order: mobile field, ref no, amount text, issue date, remarks,
                // numeric amount above zero, then memberCode. Each stops at the first failure.
                if (entry.mobileEt!!.text.toString().isEmpty()) {
                    val errorMsg: String = entry.resources.getString(R.string.err_enter_member_id)
                    RechargeActivity.showErrorDialog(
                        entry,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    entry.mobileEt!!.requestFocus()
                } else if (entry.refNo!!.isEmpty()) {
                    RechargeActivity.showErrorDialog(entry, R.drawable.ic_alert_dialog, "Please Enter Ref No")
                    entry.bankRefEt!!.requestFocus()
                } else if (entry.amountValue!!.isEmpty()) {
                    val errorMsg: String = entry.resources.getString(R.string.error_amount_empty)
                    RechargeActivity.showErrorDialog(
                        entry,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    entry.amountEt!!.requestFocus()
                } else if (entry.issueDateValue!!.isEmpty()) {
                    val errorMsg: String = entry.resources.getString(R.string.err_select_date)
                    RechargeActivity.showErrorDialog(
                        entry,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                } else if (entry.remarks!!.isEmpty()) {
                    RechargeActivity.showErrorDialog(entry, R.drawable.ic_alert_dialog, "Please Enter Remarks")
                    entry.storeCodeEt!!.requestFocus()
                } else if (entry.amount <= 0) {
                    val errorMsg: String = entry.resources.getString(R.string.error_capture_first)
                    RechargeActivity.showErrorDialog(
                        entry,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    entry.amountEt!!.requestFocus()
                } else if (entry.memberCode.isNullOrEmpty()) {
                    // memberCode is not read from any field here, so it must already be set on
                    // entry. Its absence is reported as an invalid firm name, with focus on the
                    // mobile field.
                    RechargeActivity.showErrorDialog(entry, R.drawable.ic_alert_dialog, "Firm name is not Valid")
                    entry.mobileEt!!.requestFocus()
                } else {
                    try {
                        // Submit only when allowed and connected
                        if (entry.isBeneficiaryLoaded) {
                            // If isBeneficiaryLoaded is false, err_voucher_failed is shown; if
                            // there is no network, err_no_service is shown.
                            if (RechargeActivity.isNetworkConnected(entry)) {
                                // Compares the selected date against entry's month, year and day.
                                // When validateDateRange returns false, the submit ends here with
                                // no message from this listener.
                                if (!entry.validateDateRange(
                                        entry.selectedMonth, entry.selectedYear, entry.selectedDay,
                                        entry.month, entry.year, entry.day
                                    )
                                ) return
                                try {
                                    // Ref no and remarks pass through htmlEncode, so "A&B" is sent
                                    // as "A&amp;B" and cannot break the request markup. Member
                                    // code, amount and date are inserted as they are.
                                    val request =
                                        ("<REQTYPE>MVE</REQTYPE>" +
                                                "<MEMBERCODE>" + entry.memberCode + "</MEMBERCODE>" +
                                                "<REFNO>" + TextUtils.htmlEncode(entry.refNo) + "</REFNO>" +
                                                "<AMOUNT>" + entry.amountValue + "</AMOUNT>" +
                                                "<VDATE>" + entry.issueDateValue + "</VDATE>" +
                                                "<REMARKS>" + TextUtils.htmlEncode(entry.remarks) + "</REMARKS>" +
                                                "<WT>" + AppConfig.wt + "</WT>")

                                    // Sends the request to the MemberVoucherEntry method of
                                    // Service.asmx; the reply is handled by ApiResponseHandler
                                    // with code 5.
                                    entry.sendSoapRequestWithMethod(
                                        entry,
                                        request,
                                        "MemberVoucherEntry",
                                        "Service.asmx",
                                        ApiResponseHandler(entry, 5)
                                    )
                                } catch (e: Exception) {
                                    // A failure while building or sending the request is only
                                    // printed, and no dialog is shown.
                                    e.printStackTrace()
                                }
                            } else {

                                val errorMsg2: String = entry.resources.getString(R.string.err_no_service)
                                RechargeActivity.showErrorDialog(
                                    entry,
                                    R.drawable.ic_alert_dialog,
                                    errorMsg2
                                )
                            }
                        } else {
                            val errorMsg: String = entry.resources.getString(R.string.err_voucher_failed)
                            RechargeActivity.showErrorDialog(
                                entry,
                                R.drawable.ic_alert_dialog,
                                errorMsg
                            )
                        }
                    } catch (exp: Exception) {
                        exp.printStackTrace()
                    }
                }
            }
        }
    }
}
