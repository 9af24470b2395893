package app.remittance

import com.seltafen.R

import android.content.Intent
import android.support.v4.media.session.a_2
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
                    if (text.length != 10) {
                        val string = sendMoney.resources.getString(R.string.invalid_mobile_no)
                        RechargeActivity.showErrorDialog(
                            sendMoney,
                            R.drawable.ic_saf_failure,
                            string
                        )
                    } else {
                        a_2.d = text
                        if (sendMoney.selectedIndex == 0) {
                            sendMoney.fetchCustomer(a_2.d)
                        }
                    }
                }
            }
            2 -> {
                val intent = Intent(sendMoney, PSAddBeneficiary::class.java)
                intent.putExtra("mobno", a_2.d)
                sendMoney.startActivityForResult(intent, sendMoney.addBeneficiaryRequestCode)
            }
            3 -> {
                val intent = Intent(sendMoney, PSAddBeneficiary::class.java)
                intent.putExtra("mobno", a_2.d)
                sendMoney.startActivityForResult(intent, sendMoney.addBeneficiaryRequestCode)

            }
            else -> {
                try {
                    val str4 = "<REQTYPE>PSRCOTP</REQTYPE><CM>".plus(
                        xmlEscape(a_2.d.trim().toString())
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
