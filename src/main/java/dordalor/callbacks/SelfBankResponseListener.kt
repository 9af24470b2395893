/*
 * Handles the network replies for the self bank screen. JSON replies go to the screen's static
 * handler, and request errors close the progress and show the error detail. String replies are
 * parsed for a Success or Error message. A success under service code 7 also clears the bank entry
 * fields and requests the agent bank list again.
 */
package dordalor.callbacks

import android.widget.AutoCompleteTextView
import app.net.ResponseHandler
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.nornenix.NPSelfBank
import com.nornenix.R
import com.nornenix.customEditTextView.NPCustomEditText
import callbacks.BackPressListener
import strings.StringUtils2
import org.json.JSONObject

class SelfBankResponseListener(val bank:NPSelfBank):BackPressListener,StringRequestListener{
    override fun onJsonResponse(response: JSONObject) {
        NPSelfBank.handleBankResponse(bank,response)
    }

    override fun onError(error: ANError) {
        bank.dismissProgress()
        bank.showAlert(bank, R.drawable.error, "Anerror" + error.errorDetail)
    }

    override fun onResponse(sRresponse: String) {
        // Only a reply beginning with '{' is parsed; any other text leaves the progress showing
        // and shows nothing.
        if (StringUtils2.startsWith(sRresponse, "{", false)) {
            bank.dismissProgress()
            val r: JSONObject = JSONObject(sRresponse)
            if (r.has("Success")) {
                // A Success value whose text is "null" counts as no message and falls through to
                // the Error check.
                if (bank.serviceCode.equals("7")
                        && r.getString("Success") != "null") {
                    bank.serviceCode = "7"

                    (bank.findCachedView(R.id.other_ifsc) as NPCustomEditText).setText("")
                    (bank.findCachedView(R.id.accountNumber) as NPCustomEditText).setText("")
                    (bank.findCachedView(R.id.bankName) as AutoCompleteTextView).setText("")
                        try {
                            bank.postSoapRequest(
                                "<REQTYPE>NPWAGABL</REQTYPE>",
                                "NPWA_GetAgentBankList",
                                bank,
                                ResponseHandler(bank, 25)
                            )
                        } catch (e: java.lang.Exception) {
                            // A failed bank list request is only logged; the success alert below
                            // is still shown.
                            e.printStackTrace()
                        }
                        bank.showAlert(
                            bank,
                            R.drawable.success,
                            r.getString("Success")
                        )

                } else if (r.getString("Error") != "null") {
                    bank.showAlert(
                        bank,
                        R.drawable.error,
                        r.getString("Error")
                    )
                }
            }
        }
    }

}
