/*
 * Routes every button click on the PSAeps screen through one listener class, whose constructor
 * action code picks the branch in onClick. Quick buttons write a preset amount or bank into the
 * screen. The other codes reset the form, get or confirm the location, launch a face or
 * fingerprint capture app, validate the form before a confirmation dialog, send a member
 * onboarding request, or validate fields before asking for a cash withdrawal OTP. All state lives
 * on the screen: pendingAmountStr, pendingPidOptions, selectedBankName and bankIin are written by
 * some branches and read by others, so the reset, capture and confirm branches depend on each
 * other's values.
 */
package app.listeners

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.core.CancelClickListener
import app.core.DialogActionListener
import app.core.RechargeActivity
import com.seltafen.PSAeps
import app.callbacks2.DialogDismissListener
import dialogs.AlertDialogBuilder as DialogBuilder
import com.seltafen.R
import looper.AppConfig
import permissions.PermissionHelper
import androidx.core.content.ContextCompat
import java.util.Random

/**
 * Holds the screen it acts on and an action code, and one instance is made for each button. A code
 * with no branch of its own falls through to setting the amount text to 1000.
 */
class AepsClickListener(
    val screen: PSAeps,
    val action: Int
) : View.OnClickListener {

    /**
     * Does all its work synchronously on the click. Validation branches stop at the first failing
     * check, show its message and, for most fields, move focus to the field at fault.
     */
    override fun onClick(v: View) {
        when (action) {
            // Amount quick buttons (500, 2000, 3000)
            0 -> screen.etAmount.setText("500")
 
            1 -> screen.etAmount.setText("2000")
 
            2 -> screen.etAmount.setText("3000")
 
            // Bank quick buttons
            3 -> {
                // Stores the name and also hands it to onBankSelected. The confirm and withdraw
                // branches need both a non-empty selectedBankName and a non-zero bankIin, so this
                // assignment alone does not pass their bank check.
                screen.selectedBankName = "State Bank of India"
                screen.onBankSelected("State Bank of India")
            }
 
            4 -> {
                screen.selectedBankName = "Bank of India"
                screen.onBankSelected("Bank of India")
            }

            5 -> {
                screen.selectedBankName = "Bank Of Baroda"
                screen.onBankSelected("Bank Of Baroda")
            }

            6 -> {
                screen.selectedBankName = "Punjab National Bank"
                screen.onBankSelected("Punjab National Bank")
            }

            7 -> {
                screen.selectedBankName = "Central Bank of India"
                screen.onBankSelected("Central Bank of India")
            }

            // Reset the form
            8 -> {
                // Returns the form to its starting state: txnType goes back to "11", the amount
                // fields, bank choice and captured data are cleared, the spinners return to their
                // first entry and the capture button is drawn as done.
                screen.txnType = "11"
                screen.etAmount.setText("")
                screen.spinner_action_list!!.setSelection(0)
                screen.binding.id_edit_rrn.setText("")
                screen.binding.id_edit_amt.setText("")
                screen.selectedBankName = ""
                // Zeroing bankIin along with emptying selectedBankName makes the bank check in the
                // confirm and withdraw branches fail until a bank is chosen again.
                screen.bankIin = 0L
                screen.pendingAmountStr = 0
                // The confirm branch reads an empty pendingPidOptions as no capture taken, so
                // after a reset the customer must be captured again.
                screen.pendingPidOptions = ""
                // Replaces the busy background that the fingerprint branch sets before it launches
                // capture.
                screen.binding.btn_capture_fingerprint.background=(ContextCompat.getDrawable(screen,R.drawable.btn_capture_done))
                screen.binding.id_select_operator.setText("")
                screen.binding.spinner_device_list.setSelection(0)

                screen.binding.llview1.visibility=View.VISIBLE
                // Focus lands on the RRN field because it is the first field that both validation
                // branches check.
                screen.binding.id_edit_rrn.requestFocus()

            }

            // Location: fetch it first, or confirm the fetched one
            9 -> {
                // Empty latitude or longitude strings in AppConfig mean no location is held yet.
                // In that case the branch asks for permission or starts the location check;
                // otherwise it asks the user to confirm the held coordinates.
                if (AppConfig.latitude.isEmpty() || AppConfig.longitude.isEmpty()) {
                    val permissions = arrayOf(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                    // Checks coarse and fine location together. If either is missing, both are
                    // requested with request code 1 and the answer is reported back to the screen;
                    // otherwise checkLocationAndStart runs at once.
                    if (!RechargeActivity.hasPermissions(
                            screen,
                            permissions
                        )
                    ) {
                        PermissionHelper.requestPermissions(
                            screen,
                            permissions,
                            1
                        )
                    }
                    else {
                        screen.checkLocationAndStart()
                    }

                   Toast.makeText(screen,"Location Not Fetched, Please try again",Toast.LENGTH_SHORT).show()
                }
                else{

                    // Shows the held coordinates as "latitude | longitude". Confirm is handled by
                    // DialogActionListener with code 19 and Cancel by CancelClickListener with
                    // code 14.
                    val builder1 = AlertDialog.Builder(screen)
                    builder1.setTitle("Confirm Location!")
                    builder1.setMessage("Are you sure you want to update your location?\n${AppConfig.latitude} | ${AppConfig.longitude}")
                    builder1.setPositiveButton("Confirm", DialogActionListener(screen, 19))
                    builder1.setNegativeButton("Cancel", CancelClickListener(14))
                    builder1.show()

                }

            }

            // Capture: check OTP, then start face or fingerprint capture
            10 -> {
                // When the screen needs an OTP, a blank or whitespace-only OTP field blocks
                // capture entirely and focus returns to that field.
                if (screen.otpRequired) {
                    if (screen.et_otp.text.toString().trim().isEmpty()) {
                        RechargeActivity.showErrorDialog(
                            screen,
                            R.drawable.ic_alert_dialog,
                            "Please Enter OTP"
                        )
                        screen.et_otp.requestFocus()
                        return
                    }
                }


                // A non-zero choice in the custom fingerprint spinner selects the face capture
                // path. Position 0 falls through to the fingerprint device path below, which needs
                // a device type chosen.
                if (screen.binding.spinner_custom_fingerprint.selectedItemPosition != 0) {
                    try {
                        val intent =
                            Intent("in.gov.uidai.rdservice.face.CAPTURE")

                        // Setting the package limits the capture intent to that one app. If the
                        // app is not installed, startActivityForResult throws
                        // ActivityNotFoundException and the catch opens its store page instead.
                        intent.`package` = "in.gov.uidai.facerd"

                        // nextInt(90000000) yields 0 to 89999999, so adding 10000000 always gives
                        // an eight-digit value from 10000000 to 99999999; for example, 1234
                        // becomes 10001234. That string is passed to buildPidOptions, and the
                        // result travels as the "request" extra.
                        val currentTimemillis = System.nanoTime()
                        val random1 = Random(currentTimemillis)

                        intent.putExtra(
                            "request",
                            (screen.buildPidOptions(
                                (random1.nextInt(90000000) + 10000000)
                                    .toString()
                            ))
                        )
                        // The result returns to the screen under requestFaceCapture, so the
                        // captured data is handled by the screen's result handling, not by this
                        // listener.
                        screen.startActivityForResult(
                            intent,
                            screen.requestFaceCapture
                        )
                    }
                    catch (e: ActivityNotFoundException) {
                        // Falls back to viewing the store page. If no app can handle that either,
                        // a toast says so.
                        try {
                            val intent =
                                Intent(Intent.ACTION_VIEW)
                            intent.data =
                                Uri.parse("https://play.google.com/store/apps/details?id=in.gov.uidai.facerd")
                            screen.startActivity(intent)

                        } catch (ex: Exception) { // play store app is not there
                            Toast.makeText(
                                screen,
                                "No App Found to Launch Activity",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                else{

                    // Position 0 of the device list counts as no device chosen.
                    if (screen.binding.spinner_device_list.selectedItemPosition ==0) {
                        RechargeActivity.showErrorDialog(
                            screen,
                            R.drawable.ic_alert_dialog,
                            "Please Select Device Type"
                        )
                        screen.binding.spinner_device_list.requestFocus()
                    }
                    else{
                        try {
                            // The button is drawn as busy before the capture app is launched; the
                            // reset branch sets it back to done.
                            screen.binding.btn_capture_fingerprint.background=(ContextCompat.getDrawable(screen,R.drawable.btn_capture_busy))
                            val intent =
                                Intent("in.gov.uidai.rdservice.fp.INFO") // Device Info
                            // Aims the device info intent at the package held in selectedCode.
                            // Wrapping it in a chooser lets the user pick the app that handles it,
                            // and the answer comes back under requestFingerDiscovery.
                            intent.`package` = screen.selectedCode
                            val pIntent: Intent = Intent.createChooser(
                                intent,
                                "Select app for fingerprint capture"
                            )
                            screen.startActivityForResult(pIntent, screen.requestFingerDiscovery)
                        }

                         catch (e: Exception) {
                            // A failure to launch is only printed, and no message is shown to the
                            // user.
                            e.printStackTrace()
                        }
                    }

                }
            }

            // "Confirm": validate input, then show the confirmation dialog
            11 -> {
                // Checks run in a fixed order: RRN, device or face choice, mobile number, action
                // spinner, amount rules for cash withdrawal, bank, captured data and OTP
                // references. The confirmation dialog is built only when all of them pass.
                if (screen.binding.id_edit_rrn.text.length == 0) {
                    val errorMsg: String = screen.resources.getString(R.string.err_enter_rrn)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.binding.id_edit_rrn.requestFocus()
                } else if (screen.binding.spinner_custom_fingerprint.selectedItemPosition ==0 && screen.binding.spinner_device_list.selectedItemPosition ==0) {
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        "Please Select Device Type"
                    )
                    screen.binding.spinner_device_list.requestFocus()
                }
                else if ((screen.binding.id_select_operator.text.length ==0) || (screen.binding.id_select_operator.text.length !=10)) {
                    val errorMsg: String = screen.resources.getString(R.string.error_mobile_number)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.binding.id_select_operator.requestFocus()
                } else if (screen.spinner_action_list!!.selectedItemPosition < 0) {
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        "Please Select Action"
                    )
                } else {
                    // Amount rules apply only when the chosen action is the cash withdrawal
                    // position; other actions go straight to the bank check.
                    if (screen.spinner_action_list!!
                            .selectedItemPosition == screen.typeCashWithdraw
                    ) {
                        var amount: String = screen.pendingAmountStr.toString()
                        if (screen.etAmount.text.toString().length == 0) {
                            val errorMsg: String = screen.resources.getString(R.string.error_amount_empty)
                            RechargeActivity.showErrorDialog(
                                screen,
                                R.drawable.ic_alert_dialog,
                                errorMsg
                            )
                            screen.etAmount.requestFocus()
                            return
                        }
                        // Parses the amount text into pendingAmountStr and keeps amount in step
                        // with it, so the later dialog shows the value checked here.
                        screen.pendingAmountStr = screen.etAmount.text.toString().toInt().also { amount = it.toString() }.toInt()
                        // Amounts of 2 or less are rejected with the capture-first message, and
                        // focus goes back to the amount field.
                        if (screen.pendingAmountStr <= 2) {
                            val errorMsg: String = screen.resources.getString(R.string.error_capture_first)
                            RechargeActivity.showErrorDialog(
                                screen,
                                R.drawable.ic_alert_dialog,
                                errorMsg
                            )
                            screen.etAmount.requestFocus()
                            return
                        } else {
                            // Requires a multiple of 100: 2500 gives remainder 0 and passes, while
                            // 2550 gives 50 and shows the toast. The add-100 step keeps a negative
                            // remainder within 0..99.
                            var remainder = amount.toInt() % 100
                            if (remainder < 0) {
                                remainder += 100
                            }
                            if (remainder >= 1 && remainder < 100) {
                                Toast.makeText(
                                    screen,
                                    "Please enter last digit only 0",
                                    Toast.LENGTH_LONG
                                ).show()
                                return
                            }
                        }

                    }

                    // A bank counts as chosen only when it has both a name and a non-zero IIN.
                    if (screen.selectedBankName != "" && screen.bankIin != 0L) {
                        // An empty pendingPidOptions means no capture result has been stored yet.
                        if (screen.pendingPidOptions == "") {
                            RechargeActivity.showErrorDialog(
                                screen,
                                R.drawable.ic_alert_dialog,
                                "Please Provide Customer Fingerprint"
                            )

                        }

                        else if (screen.otpRequired && (screen.otpRef == "" || screen.refNo == "")) {
                            // When an OTP is required, a missing otpRef is reported before a
                            // missing refNo, and both messages ask the user for a fresh OTP.
                            if (screen.otpRef == "") {
                                RechargeActivity.showErrorDialog(
                                    screen,
                                    R.drawable.ic_alert_dialog,
                                    "OTP Ref not Found, Please Resend OTP and try again with new OTP"
                                )
                            }
                            else if (screen.refNo == "") {
                                RechargeActivity.showErrorDialog(
                                    screen,
                                    R.drawable.ic_alert_dialog,
                                    "Ref no. not Found, Please Resend OTP and try again with new OTP"
                                )
                            }
                        }
                        else {
                            // Lists the type and bank, and adds the amount line only for cash
                            // withdrawal, using the pendingAmountStr set by the amount checks
                            // above.
                            var tempStr: String = ""
                            try {
                                tempStr =
                                    "Please Confirm Transaction\n                Type : ${screen.binding.id_txn_type.text}\n                Bank : ${screen.selectedBankName}\n                 "
                                if (screen.spinner_action_list!!
                                        .selectedItemPosition == screen.typeCashWithdraw
                                ) {
                                    tempStr += "Amount : ${screen.pendingAmountStr}"
                                }
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                                val errorMsg: String = screen.resources.getString(R.string.error_try_again)
                                RechargeActivity.showErrorDialog(
                                    screen,
                                    R.drawable.ic_alert_dialog,
                                    errorMsg
                                )
                            }
                            // Builds a dialog with only a positive button; confirming goes to
                            // DialogDismissListener with code 24. setCancelable(true) still lets
                            // the user dismiss it with back.
                            val alert = DialogBuilder(screen)
                            alert.setTitle(AppConfig.appTitle)
                            alert.setMessage(tempStr)
                            alert.setColor(R.color.dialog_info)
                            alert.setIcon(R.drawable.ic_confirm_dialog)
                            alert.dialog.setCancelable(true)
                            alert.setPositiveButtonText(screen.getString(R.string.dialog_ok))
                            alert.setPositiveButtonColor(R.color.dialog_info)
                            alert.hideNegativeButton()
                            alert.setOnConfirmListener(DialogDismissListener(screen, 24))
                            alert.show()
                        }
                    } else {
                        RechargeActivity.showErrorDialog(
                            screen,
                            R.drawable.ic_alert_dialog,
                            "Please Select Bank"
                        )
                    }
                }

            }

            // Member onboarding request
            12 -> {
                // Sends only the PSAMO request type, to the PSAadharpay_MemberOnboard method of
                // Otherservice.asmx; the reply is handled by PSAepsBankResponseHandler with code
                // 0.
                val request =
                    "<REQTYPE>PSAMO</REQTYPE>"

                // Call the SOAP API
                screen.sendSoapRequestWithMethod(
                    screen,
                    request,
                    "PSAadharpay_MemberOnboard",
                    "Otherservice.asmx",
                    PSAepsBankResponseHandler(screen, 0)
                )
            }

            // Cash Withdraw: field and amount checks, then request the OTP
            13 -> {
                // Updates pendingAmountStr from the text before any check runs, so the newly
                // parsed amount stays stored even if a later check fails.
                if (screen.etAmount.text.toString().isNotEmpty())
                    screen.pendingAmountStr = screen.etAmount.text.toString().toInt()


                // Checks in order: RRN, a ten-character mobile number, a non-empty amount, an
                // amount above zero, then the bank. requestCashWithdrawOtp is called only after
                // all of them pass.
                if (screen.binding.id_edit_rrn.text.length == 0) {
                    val errorMsg: String = screen.resources.getString(R.string.err_enter_rrn)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.binding.id_edit_rrn.requestFocus()
                } else if ((screen.binding.id_select_operator.text.length == 0) || (screen.binding.id_select_operator.text.length != 10)) {
                    val errorMsg: String = screen.resources.getString(R.string.error_mobile_number)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.binding.id_select_operator.requestFocus()
                } else if (screen.etAmount.text.toString().length == 0) {
                    val errorMsg: String = screen.resources.getString(R.string.error_amount_empty)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.etAmount.requestFocus()
                } else if (screen.pendingAmountStr <= 0) {
                    val errorMsg: String = screen.resources.getString(R.string.err_valid_amount)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.etAmount.requestFocus()
                } else if (screen.selectedBankName != "" && screen.bankIin != 0L) {
                    screen.requestCashWithdrawOtp()
                } else {
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        "Please Select Bank"
                    )
                }
            }

            // Runs the same assignment and the same checks, in the same order, as the branch
            // above, and ends in the same OTP request.
            14 -> {
                if (screen.etAmount.text.toString().isNotEmpty())
                    screen.pendingAmountStr = screen.etAmount.text.toString().toInt()


                if (screen.binding.id_edit_rrn.text.length == 0) {
                    val errorMsg: String = screen.resources.getString(R.string.err_enter_rrn)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.binding.id_edit_rrn.requestFocus()
                } else if ((screen.binding.id_select_operator.text.length == 0) || (screen.binding.id_select_operator.text.length != 10)) {
                    val errorMsg: String = screen.resources.getString(R.string.error_mobile_number)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.binding.id_select_operator.requestFocus()
                } else if (screen.etAmount.text.toString().length == 0) {
                    val errorMsg: String = screen.resources.getString(R.string.error_amount_empty)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.etAmount.requestFocus()
                } else if (screen.pendingAmountStr <= 0) {
                    val errorMsg: String = screen.resources.getString(R.string.err_valid_amount)
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        errorMsg
                    )
                    screen.etAmount.requestFocus()
                } else if (screen.selectedBankName != "" && screen.bankIin != 0L) {
                    screen.requestCashWithdrawOtp()
                } else {
                    RechargeActivity.showErrorDialog(
                        screen,
                        R.drawable.ic_alert_dialog,
                        "Please Select Bank"
                    )
                }
            }

            else -> screen.etAmount.setText("1000")
        }
    }
}
