package app.listeners

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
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
                DatePickerDialog(
                    entry, PanDateSetListener(entry,3), entry.selectedYear, entry.selectedMonth - 1, entry.selectedDay
                ).show()
            }

            // Submit button: validate all fields and call API
            else -> {
                entry.amountText = entry.etAmount!!.text.toString().trim()
                if (entry.amountText!!.isNotEmpty()) entry.amount = entry.amountText!!.toInt()
                entry.voucherDate = entry.tvDate?.text.toString()
                entry.refNo = entry.etRefNo!!.text.toString().trim()
                entry.remarks = entry.etRemarks!!.text.toString().trim()
                if (entry.etMemberId!!.text.toString().isEmpty()) {
                    val errorMsg: String = entry.resources.getString(2131952469)
                    RechargeActivity.showErrorDialog(
                        entry,
                        2131230966,
                        errorMsg
                    )
                    entry.etMemberId!!.requestFocus()
                } else if (entry.refNo!!.isEmpty()) {
                    RechargeActivity.showErrorDialog(entry, 2131230966, "Please Enter Ref No")
                    entry.etRefNo!!.requestFocus()
                } else if (entry.amountText!!.isEmpty()) {
                    val errorMsg: String = entry.resources.getString(2131952451)
                    RechargeActivity.showErrorDialog(
                        entry,
                        2131230966,
                        errorMsg
                    )
                    entry.etAmount!!.requestFocus()
                } else if (entry.voucherDate!!.isEmpty()) {
                    val errorMsg: String = entry.resources.getString(2131952460)
                    RechargeActivity.showErrorDialog(
                        entry,
                        2131230966,
                        errorMsg
                    )
                } else if (entry.remarks!!.isEmpty()) {
                    RechargeActivity.showErrorDialog(entry, 2131230966, "Please Enter Remarks")
                    entry.etRemarks!!.requestFocus()
                } else if (entry.amount <= 0) {
                    val errorMsg: String = entry.resources.getString(2131952458)
                    RechargeActivity.showErrorDialog(
                        entry,
                        2131230966,
                        errorMsg
                    )
                    entry.etAmount!!.requestFocus()
                } else if (entry.memberCode!!.isEmpty() || entry.memberCode == null) {
                    RechargeActivity.showErrorDialog(entry, 2131230966, "Firm name is not Valid")
                    entry.etMemberId!!.requestFocus()
                } else {
                    try {
                        // Submit only when allowed and connected
                        if (entry.canSubmit) {
                            if (RechargeActivity.isNetworkConnected(entry)) {
                                if (!entry.validateDateRange(
                                        entry.selectedMonth, entry.selectedYear, entry.selectedDay,
                                        entry.currentMonth, entry.currentYear, entry.currentDay
                                    )
                                ) return
                                try {
                                    val request =
                                        ("<REQTYPE>MVE</REQTYPE>" +
                                                "<MEMBERCODE>" + entry.memberCode + "</MEMBERCODE>" +
                                                "<REFNO>" + entry.refNo + "</REFNO>" +
                                                "<AMOUNT>" + entry.amountText + "</AMOUNT>" +
                                                "<VDATE>" + entry.voucherDate + "</VDATE>" +
                                                "<REMARKS>" + entry.remarks + "</REMARKS>" +
                                                "<WT>" + AppConfig.wt + "</WT>")

                                    entry.sendSoapRequestWithMethod(
                                        entry,
                                        request,
                                        "MemberVoucherEntry",
                                        "Service.asmx",
                                        ApiResponseHandler(entry, 5)
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {

                                val errorMsg2: String = entry.resources.getString(2131951817)
                                RechargeActivity.showErrorDialog(
                                    entry,
                                    2131230966,
                                    errorMsg2
                                )
                            }
                        } else {
                            val errorMsg: String = entry.resources.getString(2131952597)
                            RechargeActivity.showErrorDialog(
                                entry,
                                2131230966,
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
