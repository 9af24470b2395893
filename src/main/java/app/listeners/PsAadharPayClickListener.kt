/*
 * Handles clicks on the Aadhaar Pay screen, with one listener per kind. Kind 0 goes back; 1 checks
 * mobile and Aadhaar and opens the amount section; 2 checks the whole form and starts a
 * fingerprint capture; 3 sends a member onboarding request; any other kind asks the server for a
 * transaction OTP. Each branch reads its input from the activity's fields and stops at the first
 * failed check, showing an error dialog and focusing that field. Requests go through
 * activity.sendSoapRequestWithMethod. PsAadharResponseHandler parses the OTP reply into
 * responseMessage and errorMessage2, and kind 2 requires both when OTP is on.
 */
package app.listeners

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.util.ScreenHelpers
import com.seltafen.PsAadharPayActivity
import com.seltafen.R
import looper.AppConfig
import app.core.RechargeActivity

/**
 * The kind is fixed at construction, so each clickable view gets its own instance and the when
 * below runs one branch per click.
 */
class PsAadharPayClickListener(
    val activity: PsAadharPayActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val kind = this.kind
        val activity = this.activity
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                // The checks run in this order: mobile, Aadhaar present, Aadhaar length. Only the
                // first failure is shown, so a 9-digit mobile hides any Aadhaar error.
                if (ScreenHelpers.trimmedLength(activity.mobileEditText) != 10) {
                    val string = activity.getResources().getString(R.string.error_mobile_number)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val mobileEditText = activity.mobileEditText
                    mobileEditText!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.aadhaarEditText) == 0) {
                    val string = activity.getResources().getString(R.string.err_enter_rrn)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val aadhaarEditText = activity.aadhaarEditText
                    aadhaarEditText!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.aadhaarEditText) != 12) {
                    val string = activity.getResources().getString(R.string.err_enter_rrn)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val aadhaarEditText = activity.aadhaarEditText
                    aadhaarEditText!!.requestFocus()
                } else {
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE. Once the section is
                    // visible, later clicks pass every check and do nothing.
                    val amountContainer = activity.llAmountContainer
                    // Load the bank list only the first time the amount section is opened
                    if (amountContainer!!.getVisibility() == 8) {
                        // The bank list reply goes to AadharPayResponseHandler with tag 1. The
                        // onboarding request in kind 3 uses tag 0 of the same class.
                        activity.sendSoapRequestWithMethod(
                            activity,
                            "<REQTYPE>PSAGBL</REQTYPE>",
                            "PSAadharpay_GetBankList",
                            "Otherservice.asmx",
                            AadharPayResponseHandler(activity, 1)
                        )
                        val container = activity.llAmountContainer
                        container!!.setVisibility(0)
                        val referenceEditText = activity.referenceEditText
                        referenceEditText!!.setVisibility(0)
                        val submitButton = activity.submitButton
                        submitButton!!.setVisibility(8)
                    }
                }
            }
            2 -> {
                // The amount is copied before validation. If the field is empty, activity.amount
                // keeps its earlier value, and error_capture_first catches the empty field further
                // down.
                if (ScreenHelpers.trimmedLength(activity.referenceEditText) != 0) {
                    val referenceEditText = activity.referenceEditText
                    activity.amount = Integer.parseInt(referenceEditText!!.getText().toString())
                }
                // Unlike kind 1, this branch only checks that the Aadhaar field is not empty, not
                // that it has 12 characters.
                if (ScreenHelpers.trimmedLength(activity.mobileEditText) != 10) {
                    val string = activity.getResources().getString(R.string.error_mobile_number)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val mobileEditText = activity.mobileEditText
                    mobileEditText!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.aadhaarEditText) == 0) {
                    val string = activity.getResources().getString(R.string.err_enter_rrn)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val aadhaarEditText = activity.aadhaarEditText
                    aadhaarEditText!!.requestFocus()
                } else {
                    val bankSpinner = activity.bankSpinner
                    // Position 0 of bankSpinner counts as no selection, so a real choice must be
                    // at index 1 or later.
                    if (bankSpinner!!.getSelectedItemPosition() == 0) {
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please Select Device Type")
                        val spinner = activity.bankSpinner
                        spinner!!.requestFocus()
                    } else {
                        // Capture needs a non-empty selectedBank and a lastTimestamp that is null
                        // or non-zero. PsAadharResponseHandler sets lastTimestamp to 0 after a
                        // successful transaction, which blocks this path until the value changes.
                        if (activity.selectedBank != "") {
                            val l = activity.lastTimestamp
                            if (l == null || l != 0L) {
                                // Each check below returns at once, so only the first problem is
                                // shown and nothing after it, such as the capture intent, runs.
                                if (ScreenHelpers.trimmedLength(activity.referenceEditText) == 0) {
                                    val string = activity.getResources().getString(R.string.error_capture_first)
                                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                                    val referenceEditText = activity.referenceEditText
                                    referenceEditText!!.requestFocus()
                                    return
                                }
                                if (activity.amount <= 0) {
                                    val string = activity.getResources().getString(R.string.error_capture_first)
                                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                                    val referenceEditText = activity.referenceEditText
                                    referenceEditText!!.requestFocus()
                                    return
                                }
                                val referenceEditText = activity.referenceEditText
                                // The amount has to be a multiple of 100
                                var remainder = Integer.parseInt(referenceEditText!!.getText().toString()) % 100
                                // Kotlin's % keeps the sign of the dividend, and adding 100 brings
                                // a negative remainder into 0 to 99. For 2550 the remainder is 50
                                // and the toast appears; 2500 gives 0 and passes.
                                if (remainder < 0) {
                                    remainder += 100
                                }
                                if (1 <= remainder && remainder < 100) {
                                    Toast.makeText(
                                        activity, "Please enter last digit only 0", Toast.LENGTH_LONG
                                    )
                                        .show()
                                    return
                                }
                                // If either coordinate is empty and hasPermissions returns true,
                                // checkLocationPermission runs and the click ends. If
                                // hasPermissions returns false, the flow goes on with the empty
                                // coordinates.
                                if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                                    val permissions = activity.PERMISSIONS
                                    if (RechargeActivity.hasPermissions(activity, permissions)) {
                                        activity.checkLocationPermission()
                                        return
                                    }
                                }
                                if (activity.otpEnabled && activity.etOtp.getText().toString().trim().length == 0) {
                                    RechargeActivity.showErrorDialog(
                                        activity, R.drawable.ic_alert_dialog, "Please Enter OTP"
                                    )
                                    activity.etOtp.requestFocus()
                                    return
                                }
                                // responseMessage and errorMessage2 hold the second and third
                                // ##-separated parts of the OTP reply. The first empty one chooses
                                // the message, and either one empty ends the click.
                                if (activity.otpEnabled) {
                                    if (activity.responseMessage == "") {
                                        RechargeActivity.showErrorDialog(
                                            activity, R.drawable.ic_alert_dialog, "OTP Ref not Found, Please Resend OTP and try again with new OTP"
                                        )
                                    }
                                    else if (activity.errorMessage2 == "") {
                                        RechargeActivity.showErrorDialog(
                                            activity, R.drawable.ic_alert_dialog, "Ref No. not Found, Please Resend OTP and try again with new OTP"
                                        )
                                    }
                                    if (activity.responseMessage == "" || activity.errorMessage2 == "") return
                                }
                                try {
                                    // The fingerprint info intent is limited to
                                    // activity.rdServicePackage and wrapped in a chooser. Its
                                    // result returns to the activity under rdServiceRequestCode.
                                    val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                                    intent.setPackage(activity.rdServicePackage)
                                    val intent2 =
                                        Intent.createChooser(intent, "Select Device...")
                                    activity.startActivityForResult(intent2, activity.rdServiceRequestCode)
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    return
                                }
                            }
                        }
                        // Reached only when the selectedBank or lastTimestamp test above fails,
                        // since every path inside those tests returns.
                        RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, "Please Select Bank")
                        val bankAutoComplete = activity.bankAutoComplete
                        bankAutoComplete!!.requestFocus()
                    }
                }
            }
            3 -> {
                activity.sendSoapRequestWithMethod(
                    activity,
                    "<REQTYPE>PSAMO</REQTYPE>",
                    "PSAadharpay_MemberOnboard",
                    "Otherservice.asmx",
                    AadharPayResponseHandler(activity, 0)
                )
            }
            else -> {
                // This branch validates in a different order from kind 2: Aadhaar, mobile, amount
                // present, amount positive.
                if (ScreenHelpers.trimmedLength(activity.referenceEditText) > 0) {
                    val referenceEditText = activity.referenceEditText
                    activity.amount = Integer.parseInt(referenceEditText!!.getText().toString())
                }
                if (ScreenHelpers.trimmedLength(activity.aadhaarEditText) == 0) {
                    val string = activity.getResources().getString(R.string.err_enter_rrn)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val aadhaarEditText = activity.aadhaarEditText
                    aadhaarEditText!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.mobileEditText) == 0 || ScreenHelpers.trimmedLength(activity.mobileEditText) != 10) {
                    val string = activity.getResources().getString(R.string.error_mobile_number)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val mobileEditText = activity.mobileEditText
                    mobileEditText!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.referenceEditText) == 0) {
                    val string = activity.getResources().getString(R.string.error_amount_empty)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val referenceEditText = activity.referenceEditText
                    referenceEditText!!.requestFocus()
                } else if (activity.amount <= 0) {
                    val string = activity.getResources().getString(R.string.err_valid_amount)
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string)
                    val referenceEditText = activity.referenceEditText
                    referenceEditText!!.requestFocus()
                } else {
                    val string2 = "Please Select Bank"
                    // The same selectedBank and lastTimestamp gate as in kind 2 applies; if it
                    // fails, control drops to the Please Select Bank dialog.
                    if (activity.selectedBank != "") {
                        val l = activity.lastTimestamp
                        if (l == null || l != 0L) {
                            activity.showOtpView(false)
                            // lastTimestamp is sent as the bank IIN, so the field that gates this
                            // branch also supplies BNKIIN.
                            val bankIin = activity.lastTimestamp
                            val aadhaarEditText = activity.aadhaarEditText
                            val uid = aadhaarEditText!!.getText().toString().trim()
                            val referenceEditText = activity.referenceEditText
                            val amountText = referenceEditText!!.getText().toString().trim()
                            val mobileEditText = activity.mobileEditText
                            val mobile = mobileEditText!!.getText().toString().trim()
                            val latitude = AppConfig.latitude
                            val longitude = AppConfig.longitude
                            // Values go in trimmed, in the order bank IIN, UID, amount, mobile,
                            // latitude, longitude. The LAT element keeps a space before its
                            // closing tag.
                            val soap = "<REQTYPE>PSCWSO</REQTYPE>" +
                                    "<BNKIIN>" +
                                    bankIin +
                                    "</BNKIIN>" +
                                    "<UID>" +
                                    uid +
                                    "</UID>" +
                                    "<AMT>" +
                                    amountText +
                                    "</AMT>" +
                                    "<MOBNO>" +
                                    mobile +
                                    "</MOBNO>" +
                                    "<LAT>" +
                                    latitude +
                                    " </LAT>" +
                                    "<LOT>" +
                                    longitude +
                                    "</LOT>"
                            // PsAadharResponseHandler with tag 1 parses the OTP reply and stores
                            // the references that kind 2 checks before capture.
                            activity.sendSoapRequestWithMethod(
                                activity,
                                soap,
                                "PS_CWSendTrnOtp",
                                "OtherService.asmx",
                                PsAadharResponseHandler(activity, 1)
                            )
                            return
                        }
                    }
                    RechargeActivity.showErrorDialog(activity, R.drawable.ic_alert_dialog, string2)
                }
            }
        }
    }
}
