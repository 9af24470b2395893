/*
 * Handles taps on the send-money screen, and the constructor's action code decides what a tap
 * does. Code 0 goes back and 1 validates and stores the sender mobile. Codes 2 and 3 both open
 * PSAddBeneficiary for a result, and any other code sends a PS_ResendCOTP request. The number is
 * kept in the shared MoneyTransferHelpers.senderMobile, which actions 2, 3 and the resend read, so
 * they use whatever number action 1 last stored.
 */
package app.remittance

import com.seltafen.R

import android.content.Intent
import app.transfer.MoneyTransferHelpers
import android.view.View
import app.core.RechargeActivity
import app.listeners.ResponseHandler
import com.pelrezo.PSAddBeneficiary
import com.pelrezo.PSSendMoney

class SendMoneyClickListener(
    val sendMoney: PSSendMoney,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                sendMoney.onBackPressed()
            }
            1 -> {
                run {
                    val text = sendMoney.binding.mobileNumberInput.text.toString()
                    // The typed number must be exactly 10 characters, untrimmed. Any other length
                    // shows the error and leaves senderMobile unchanged.
                    if (text.length != 10) {
                        val string = sendMoney.resources.getString(R.string.invalid_mobile_no)
                        RechargeActivity.showErrorDialog(
                            sendMoney,
                            R.drawable.ic_saf_failure,
                            string
                        )
                    } else {
                        MoneyTransferHelpers.senderMobile = text
                        // The number is stored whatever selectedIndex is, but the customer lookup
                        // runs only when selectedIndex is 0.
                        if (sendMoney.selectedIndex == 0) {
                            sendMoney.fetchCustomer(MoneyTransferHelpers.senderMobile)
                        }
                    }
                }
            }
            2 -> {
                val intent = Intent(sendMoney, PSAddBeneficiary::class.java)
                intent.putExtra("mobno", MoneyTransferHelpers.senderMobile)
                // The outcome comes back under addBeneficiaryRequestCode.
                // AddBeneficiaryResponseHandler sets RESULT_OK only when the cached beneficiary
                // list is non-empty.
                sendMoney.startActivityForResult(intent, sendMoney.addBeneficiaryRequestCode)
            }
            3 -> {
                val intent = Intent(sendMoney, PSAddBeneficiary::class.java)
                intent.putExtra("mobno", MoneyTransferHelpers.senderMobile)
                sendMoney.startActivityForResult(intent, sendMoney.addBeneficiaryRequestCode)

            }
            else -> {
                try {
                    // The stored number is trimmed and escaped before it goes into CM. The reply
                    // goes to ResponseHandler with code 16, and exceptions are only logged.
                    val str4 = "<REQTYPE>PSRCOTP</REQTYPE><CM>".plus(
                        xmlEscape(MoneyTransferHelpers.senderMobile.trim().toString())
                    ).plus("</CM>")
                    sendMoney.sendSoapRequestWithMethod(
                        sendMoney,
                        str4,
                        "PS_ResendCOTP",
                        "DMRService.asmx",
                        ResponseHandler(sendMoney, 16)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun xmlEscape(value: String?): String =
        (value ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
}
