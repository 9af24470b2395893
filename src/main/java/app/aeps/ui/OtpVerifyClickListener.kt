/*
 * Runs when the OTP sheet's submit button is pressed. It joins the six digit fields into one
 * string and refuses to send unless that string is exactly six characters. Otherwise it builds a
 * tagged request of type IPAOV with the OTP request id, hash, OTP and the AppConfig location. It
 * sends that through the adapter's apiHelper to InstantPayAeps_OnboardingVerify on
 * OtherService.asmx. ResponseHandler3 receives the reply, together with the digit fields, the
 * sheet and the adapter.
 */
package app.aeps.ui

import android.view.View
import android.widget.EditText

import app.core.RechargeActivity
import app.listeners.ResponseHandler3

import com.seltafen.R
import com.google.android.material.bottomsheet.BottomSheetDialog

import looper.AppConfig

class OtpVerifyClickListener(
    private val digit1: EditText,
    private val digit2: EditText,
    private val digit3: EditText,
    private val digit4: EditText,
    private val digit5: EditText,
    private val digit6: EditText,
    private val adapter: ServiceListAdapter,
    private val otpRequestId: String,
    private val requestHash: String,
    private val sheetDialog: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        val a = adapter.activity

        val firstDigit: EditText = digit1
        val otp = StringBuilder()
            .append(firstDigit.text)
            .append(digit2.text)
            .append(digit3.text)
            .append(digit4.text)
            .append(digit5.text)
            .append(digit6.text)
            .toString()

        // The length is taken over the joined text. For example, one empty field with the other
        // five filled gives 5 characters, which shows R.string.str_wrong and moves focus back to
        // the first digit.
        if (otp.length != 6) {
            val error = a.resources.getString(R.string.str_wrong)
            RechargeActivity.showErrorDialog(a, R.drawable.ic_error, error)
            digit1.requestFocus()
            return
        }

        try {
            val api = adapter.apiHelper
            val request = (
                "<REQTYPE>IPAOV</REQTYPE>" +
                "<OTPRID>$otpRequestId</OTPRID>" +
                "<HASH>$requestHash</HASH>" +
                "<OTP>$otp</OTP>" +
                "<LAT>${AppConfig.latitude}</LAT>" +
                "<LOG>${AppConfig.longitude}</LOG>"
            )
            // The handler is given the fields and the sheet so it can act on them once the verify
            // reply arrives.
            val handler = ResponseHandler3(
                digit1,
                digit2,
                digit3,
                digit4,
                digit5,
                digit6,
                sheetDialog,
                adapter,
                1
            )
            // The same sender and service file are used as for the onboarding request in
            // routeAeps; only the method name and REQTYPE differ.
            api.sendSoapRequestWithMethod(
                a,
                request,
                "InstantPayAeps_OnboardingVerify",
                "OtherService.asmx",
                handler
            )
        } catch (e2: Exception) {
            // A failure while building or sending is only logged. The sheet stays open and no
            // dialog tells the user anything.
            e2.printStackTrace()
        }
    }
}
