/*
 * Handles the server's JSON reply to one of several requests, with the branch chosen by the mode
 * given at construction. Mode 0 closes the adapter's otpDialog on success, stores DISCOUNT and
 * BALANCE in AppConfig, and broadcasts "home_bal_update" locally. Mode 1 hands the reply to
 * ServiceListAdapter.routeAfterAuth. Any other mode (routeAeps passes 2) first closes the
 * adapter's progressDialog. On success it then builds a six-digit OTP bottom sheet whose submit
 * button carries the reply's OTPRID and HASH into OtpVerifyClickListener. Everything it touches on
 * screen comes from the adapter: its activity, otpDialog and progressDialog.
 */
package app.aeps.ui

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import app.beneficiary.FocusAdvanceWatcher
import app.beneficiary.FocusChainWatcher
import app.core.RechargeActivity
import app.listeners.FieldFocusWatcher
import app.network.ResponseCallback

import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender

import com.seltafen.R
import com.google.android.material.bottomsheet.BottomSheetDialog

import looper.AppConfig

import org.json.JSONObject

class OnboardingResponseHandler(
    private val adapter: ServiceListAdapter,
    private val mode: Int
) : ResponseCallback {

    /**
     * Only mode 0 wraps its JSON reads in a try. In the other modes, a missing key or wrong type
     * makes getInt/getString/getJSONObject throw out of onResponse to whoever called it.
     */
    override fun onResponse(result: JSONObject) {
        val a = adapter.activity
        var msg2: String
        when (mode) {
            0 -> {
                try {
                    val code = result.getInt("STCODE")
                    val msg = result.getString("STMSG")
                    // An STCODE of 0 is treated as success in every branch of these handlers; any
                    // other value shows STMSG as an error.
                    if (code == 0) {
                        // otpDialog is lateinit on the adapter. If it was never assigned, this
                        // throws, and the catch below turns that into an error dialog.
                        adapter.otpDialog.dismiss()
                        RechargeActivity.showErrorDialog(a, R.drawable.ic_right2, msg)
                        // DISCOUNT is optional and only overwrites AppConfig.discount when
                        // present, while BALANCE is read unconditionally.
                        if (result.has("DISCOUNT")) {
                            AppConfig.discount = result.getString("DISCOUNT")
                        }
                        AppConfig.balance = result.getString("BALANCE")
                        // Ask the home screen to refresh the shown balance
                        val intent = Intent("home_bal_update")
                        intent.putExtra("isBal", true)
                        BroadcastSender.getInstance(a).sendBroadcast(intent)
                        return
                    }
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error, msg)
                    return
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    // If the exception has no message, toString() on the null yields the text
                    // "null", which is what the dialog shows.
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_error, e2.message.toString())
                    return
                }
            }
            1 -> {
                // routeAfterAuth compares the title it is given with R.string.str_no to pick the
                // TFAS "0" screen. Passing str_no itself means this mode opens PsAadharPayActivity
                // in that case.
                msg2 = a.resources.getString(R.string.str_no)
                ServiceListAdapter.routeAfterAuth(adapter, result, msg2)
                return
            }
            else -> {
                // The progress dialog was opened by routeAeps before the onboarding request was
                // sent. It is closed here before STCODE is examined, so it goes away on both
                // success and failure.
                val dialog = adapter.progressDialog
                var isShowing = false
                if (dialog != null && dialog.isShowing) {
                    isShowing = true
                }
                if (isShowing) {
                    dialog?.dismiss()
                }

                val code = result.getInt("STCODE")
                val msg = result.getString("STMSG")
                if (code == 0) {
                    // On success STMSG is read again, this time as a nested object holding MSG,
                    // OTPRID and HASH rather than as plain text.
                    val data = result.getJSONObject("STMSG")
                    val message = data.getString("MSG")
                    val requestId = data.getString("OTPRID")
                    val hash = data.getString("HASH")

                    val sheetDialog = BottomSheetDialog(a, R.style.AppBottomSheetDialogTheme)
                    sheetDialog.requestWindowFeature(1)
                    sheetDialog.setContentView(R.layout.dialog_otp_verify)

                    // The !! assertions make a missing id in dialog_otp_verify fail immediately
                    // with an exception instead of later.
                    val digit1 = sheetDialog.findViewById<EditText>(R.id.digit1)!!
                    val digit2 = sheetDialog.findViewById<EditText>(R.id.digit2)!!
                    val digit3 = sheetDialog.findViewById<EditText>(R.id.digit3)!!
                    val digit4 = sheetDialog.findViewById<EditText>(R.id.digit4)!!
                    val digit5 = sheetDialog.findViewById<EditText>(R.id.digit5)!!
                    val digit6 = sheetDialog.findViewById<EditText>(R.id.digit6)!!
                    val otpTitle = sheetDialog.findViewById<TextView>(R.id.otp_title)!!
                    val resendBtn = sheetDialog.findViewById<TextView>(R.id.resendOtpBtn)!!
                    val submitBtn = sheetDialog.findViewById<Button>(R.id.submitBtn)!!

                    // Each digit field gets a watcher that links it to the next field; fields two
                    // to six are also given the previous field. The last field's watcher also
                    // receives the sheet dialog.
                    digit1.addTextChangedListener(FocusAdvanceWatcher(digit1, digit2, 11))
                    digit2.addTextChangedListener(FocusChainWatcher(digit2, digit3, digit1, 14))
                    digit3.addTextChangedListener(FocusChainWatcher(digit3, digit4, digit2, 15))
                    digit4.addTextChangedListener(FocusChainWatcher(digit4, digit5, digit3, 16))
                    digit5.addTextChangedListener(FocusChainWatcher(digit5, digit6, digit4, 17))
                    digit6.addTextChangedListener(FieldFocusWatcher(digit6, sheetDialog, digit5, 1))

                    otpTitle.text = a.resources.getString(R.string.otp_title)
                    // 8 is View.GONE, so the resend control takes no space in this sheet.
                    resendBtn.visibility = 8
                    // The OTPRID and HASH from this reply travel with the listener, so the later
                    // verify request refers to the same OTP request.
                    submitBtn.setOnClickListener(
                        OtpVerifyClickListener(
                            digit1,
                            digit2,
                            digit3,
                            digit4,
                            digit5,
                            digit6,
                            adapter,
                            requestId,
                            hash,
                            sheetDialog
                        )
                    )

                    sheetDialog.show()
                    // The server's MSG is shown as a success dialog right after the sheet opens.
                    RechargeActivity.showErrorDialog(a, R.drawable.ic_right2, message)
                    return
                }
                // A non-zero STCODE shows STMSG as plain text, and no OTP sheet is built.
                RechargeActivity.showErrorDialog(a, R.drawable.ic_error, msg)
                return
            }
        }
    }
}
