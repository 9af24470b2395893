/*
 * Handles clicks on the forgot-password screen. Action 0 goes back. Any other action checks the
 * mobile number and sends a FORPAS XML request through a new RechargeActivity helper stored on the
 * screen. The reply goes to ResponseHandler2 with code 21.
 */
package app.listeners

import android.view.View
import android.view.View.OnClickListener
import app.core.RechargeActivity
import dordalor.callbacks.ResponseHandler2
import com.seltafen.ForgetPwd
import com.seltafen.R

class ForgetPwdClickListener(private val screen: ForgetPwd, private val action: Int) :
    OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> screen.onBackPressed()
            else -> {
                // The mobile number must be exactly 10 characters. An empty field and a wrong
                // length show different messages, and both return focus to the field.
                if (screen.mobileInput!!.length() == 0) {
                    RechargeActivity.showErrorDialog(
                        screen, R.drawable.ic_error,
                        screen.resources.getString(R.string.mobile_error)
                    )
                    screen.mobileInput!!.requestFocus()
                } else if (screen.mobileInput!!.length() != 10) {
                    RechargeActivity.showErrorDialog(
                        screen, R.drawable.ic_error,
                        screen.resources.getString(R.string.invalid_mobile)
                    )
                    screen.mobileInput!!.requestFocus()
                } else {
                    // Each valid submit creates a new RechargeActivity instance and stores it in
                    // screen.rechargeHelper, and its sendSoapRequest sends the request.
                    screen.rechargeHelper = RechargeActivity()
                    try {
                        if (RechargeActivity.isNetworkConnected(screen)) {
                            // Values are inserted as typed, with no encoding. The text of
                            // emailInput goes into SMSPWD, and the EMAIL element is always empty.
                            val RequestXml =
                                ("<MRREQ><MOBILENO>" + screen.mobileInput!!.text + "</MOBILENO>" +
                                        "<REQTYPE>FORPAS</REQTYPE>" + "<EMAIL>" + "</EMAIL>" + "<SMSPWD>" + screen.emailInput!!.text + "</SMSPWD>" + "</MRREQ>")
                            screen.rechargeHelper!!.sendSoapRequest(
                                screen,
                                RequestXml, "ForgotPassword",
                                ResponseHandler2(screen, 21)
                            )
                        } else {
                            RechargeActivity.showErrorDialog(
                                screen, R.drawable.ic_error,
                                screen.resources.getString(R.string.err_network_connectivity)
                            )
                        }
                    } catch (e: Exception) {
                        // Exceptions are only printed, and the user sees no message.
                        try {
                            e.printStackTrace()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
