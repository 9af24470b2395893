/*
 * Handles taps on the add-beneficiary screen, and the action code fixed at construction decides
 * what a tap does. Code 0 goes back and 1 sends a DSB search request. Codes 2 and 3 validate the
 * bank, account, mobile and IFSC fields and then send a BCVRY or ADDBC request. Any other code
 * reloads the bank list. Each request is an XML fragment with every variable value passed through
 * xmlEscape, handed to the screen's sendSoapRequestWithMethod on DMRService.asmx together with the
 * callback that will process the reply. The sender mobile is read from the shared
 * MoneyTransferHelpers.senderMobile, so it must already be set when actions 1 to 3 run.
 */
package app.remittance

import com.seltafen.R

import app.transfer.MoneyTransferHelpers
import android.view.View
import app.core.RechargeActivity
import app.listeners.ActivityResponseHandler
import app.listeners.ApiResponseHandler
import com.pelrezo.PSAddBeneficiary

/**
 * One instance serves one button. The same PSAddBeneficiary supplies the field values, acts as the
 * context for dialogs and requests, and is passed on to the response callbacks.
 */
class AddBeneficiaryClickListener(
    val beneficiary: PSAddBeneficiary,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch is independent. Only the branch matching the constructor's action code runs,
        // and codes outside 0 to 3 fall through to the bank list reload.
        when (action) {
            0 -> {
                beneficiary.onBackPressed()
            }
            1 -> {
                try {
                    // The AN element is always sent empty, so the CM value is the only part of
                    // this request that changes between calls.
                    val oXmlStringh = "<REQTYPE>DSB</REQTYPE><CM>".plus(
                        xmlEscape(MoneyTransferHelpers.senderMobile)
                    ).plus("</CM><AN></AN><CTN>PS_DMTBeneficiary</CTN>")

                    // The reply is handed to ActivityResponseHandler with code 17, and what
                    // happens next is decided there.
                    beneficiary.sendSoapRequestWithMethod(
                        beneficiary,
                        oXmlStringh,
                        "DMR_SearchBeneficiary",
                        "DMRService.asmx",
                        ActivityResponseHandler(beneficiary, 17)
                    )

                } catch (e: Exception) {
                    // A failure while building or sending the request is only logged. The user
                    // gets no dialog and stays on the screen.
                    e.printStackTrace()
                }
            }
            2 -> {
                // Field text is read without trimming, so a field holding only spaces passes the
                // isEmpty checks below.
                val aNo = beneficiary.accno.text.toString()
                val rIFSC = beneficiary.recepient_ifsc.text.toString()
                val rName = beneficiary.recipientName.text.toString()
                val rMNo = beneficiary.recepient_mobile.text.toString()

                // Checks run in a fixed order and stop at the first failure. That failure shows a
                // dialog and moves focus to the offending field, and no request is sent.
                if (beneficiary.select_bank.text.toString().isEmpty()) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        beneficiary.resources.getString(R.string.select_bank_error)
                    )
                    beneficiary.select_bank.requestFocus()

                } else if (beneficiary.selectedBankId == "0") {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        beneficiary.resources.getString(R.string.select_bank_error)
                    )
                    beneficiary.select_bank.requestFocus()

                } else if (aNo.isEmpty()) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        "Please Enter Account No"
                    )
                    beneficiary.accno.requestFocus()

                } else if (rMNo.length != 10) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        "Please Enter Recepient Mobile No"
                    )
                    beneficiary.recepient_mobile.requestFocus()

                } else if (rIFSC.isEmpty()) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        "Please Enter IFSC Code"
                    )
                    beneficiary.recepient_ifsc.requestFocus()

                } else {
                    try {
                        // Tags go in the fixed order CM, RNM, PSBID, ACCNO, IFSC, BMN. The
                        // recipient name may be empty in this action because only action 3
                        // requires it.
                        val oXmlStringh = "<REQTYPE>BCVRY</REQTYPE><CM>".plus(
                            xmlEscape(MoneyTransferHelpers.senderMobile)
                        ).plus("</CM><RNM>").plus(xmlEscape(rName)).plus("</RNM><PSBID>")
                            .plus(xmlEscape(beneficiary.selectedBankId)).plus("</PSBID><ACCNO>")
                            .plus(xmlEscape(aNo)).plus("</ACCNO><IFSC>").plus(xmlEscape(rIFSC))
                            .plus("</IFSC><BMN>").plus(xmlEscape(rMNo)).plus("</BMN>")
                        // The verification reply goes to ApiResponseHandler with code 16, not to
                        // the add-beneficiary handler.
                        beneficiary.sendSoapRequestWithMethod(
                            beneficiary,
                            oXmlStringh,
                            "PS_BenenameVerify",
                            "DMRService.asmx",
                            ApiResponseHandler(beneficiary, 16)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Same validation as action 2, plus a required recipient name, followed by an ADDBC
            // request instead of a verification.
            3 -> {
                val aNo = beneficiary.accno.text.toString()
                val rIFSC = beneficiary.recepient_ifsc.text.toString()
                val rName = beneficiary.recipientName.text.toString()
                val rMNo = beneficiary.recepient_mobile.text.toString()

                if (beneficiary.select_bank.text.toString().isEmpty()) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        beneficiary.resources.getString(R.string.select_bank_error)
                    )
                    beneficiary.select_bank.requestFocus()

                } else if (beneficiary.selectedBankId == "0") {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        beneficiary.resources.getString(R.string.select_bank_error)
                    )
                    beneficiary.select_bank.requestFocus()

                } else if (aNo.isEmpty()) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        "Please Enter Account No"
                    )
                    beneficiary.accno.requestFocus()
                } else if (rMNo.length != 10) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        "Please Enter Recepient Mobile No"
                    )
                    beneficiary.recepient_mobile.requestFocus()

                } else if (rIFSC.isEmpty()) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        "Please Enter IFSC Code"
                    )
                    beneficiary.recepient_ifsc.requestFocus()

                } else if (rName.isEmpty()) {
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        "Please Enter Recepient Name"
                    )
                    beneficiary.recipientName.requestFocus()

                } else {
                    try {
                        // Unlike action 2, the bank id goes in BID and the mobile in RMNO, and
                        // VERIFIED carries selectedBankCode converted to text.
                        val oXmlStringh = "<REQTYPE>ADDBC</REQTYPE><CM>".plus(
                            xmlEscape(MoneyTransferHelpers.senderMobile)
                        ).plus("</CM><RNM>").plus(xmlEscape(rName)).plus("</RNM><BID>")
                            .plus(xmlEscape(beneficiary.selectedBankId)).plus("</BID><ACCNO>")
                            .plus(xmlEscape(aNo)).plus("</ACCNO><IFSC>").plus(xmlEscape(rIFSC))
                            .plus("</IFSC><RMNO>").plus(xmlEscape(rMNo)).plus("</RMNO><VERIFIED>")
                            .plus(xmlEscape(beneficiary.selectedBankCode.toString())).plus("</VERIFIED>")

                        // Action 1 makes AddBeneficiaryResponseHandler take its non-bank-list
                        // path. That path refills BeneficiaryCache.beneficiaryList and finishes
                        // this screen with a result code.
                        beneficiary.sendSoapRequestWithMethod(
                            beneficiary,
                            oXmlStringh,
                            "PS_AddBeneficiary",
                            "DMRService.asmx",
                            AddBeneficiaryResponseHandler(beneficiary, 1)
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // Any action code other than 0 to 3 asks the screen to load its bank list again.
                beneficiary.loadBankList()
            }
        }
    }

    /**
     * The & is replaced first so that the entities added by the later replacements are not escaped
     * a second time. For example, "A&B<C" becomes "A&amp;B&lt;C". A null value yields an empty
     * string, which produces an empty element.
     */
    private fun xmlEscape(value: String?): String =
        (value ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
}
