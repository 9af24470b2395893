/*
 * Validates the remitter registration form when the submit button is tapped. Once every check
 * passes, it sends a PS_AddCustomer XML request whose reply goes to RegistrationResponseHandler.
 * The button is disabled at the start of each tap and turned back on by every failing check, by a
 * missing network connection and by an exception. After a request is handed off it stays disabled,
 * and the response handler re-enables the BtnNext button on a failed reply. Some values come from
 * the constructor's views and others straight from activity.binding. The state code is taken from
 * activity.stateList at the spinner's position, and whether an OTP is required depends on
 * activity.stateResponse.
 */
package app.remittance

import com.seltafen.R

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import app.util.ScreenHelpers
import app.core.RechargeActivity
import app.model.SpinnerItem
import com.pelrezo.PSRegistration

/**
 * Holds the form views so onClick can read them. The PSRegistration instance also supplies
 * stateResponse, stateList, mobileNumber, binding and the request call.
 */
class RegistrationClickListener(
    val submitButton: Button,
    val mobileField: EditText,
    val activity: PSRegistration,
    val firstNameField: EditText,
    val lastNameField: EditText,
    val otpField: EditText,
    val stateSpinner: Spinner,
    val dobField: EditText,
    val addressField: EditText,
    val addressLine2Field: EditText,
    val pinCodeField: EditText,
    val cityField: EditText
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Disabled first so that a second tap cannot start another request while this one is
        // processed. Every early exit below must turn the button back on.
        submitButton.isEnabled = false
        val mobile = mobileField.text.toString()
        // An empty mobile gets its own message and focus. A non-empty value of the wrong length
        // gets the invalid-number message without moving focus.
        if (mobile.isEmpty()) {
            submitButton.isEnabled = true
            val mobileErrorMsg = activity.resources.getString(R.string.mobile_no_error)
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, mobileErrorMsg)
            mobileField.requestFocus()
        } else if (ScreenHelpers.trimmedLength(mobileField) != 10) {
            submitButton.isEnabled = true
            val mobileErrorMsg = activity.resources.getString(R.string.invalid_mobile_no_error)
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, mobileErrorMsg)
        } else if (ScreenHelpers.trimmedLength(firstNameField) == 0) {
            submitButton.isEnabled = true
            val firstNameErrorMsg = activity.resources.getString(R.string.first_name_error)
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, firstNameErrorMsg)
            firstNameField.requestFocus()
        } else if (ScreenHelpers.trimmedLength(lastNameField) == 0) {
            submitButton.isEnabled = true
            val lastNameErrorMsg = activity.resources.getString(R.string.last_name_error)
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, lastNameErrorMsg)
            lastNameField.requestFocus()
        } else if (ScreenHelpers.trimmedLength(otpField) == 0 && activity.stateResponse.isNotEmpty() && activity.stateResponse != "2") {
            otpField.visibility = View.VISIBLE
            submitButton.isEnabled = true
            val otpErrorMsg = activity.resources.getString(R.string.otp_error)
            RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, otpErrorMsg)
            otpField.requestFocus()
        } else {
            // The checks from here on read activity.binding views, while the request later reads
            // the constructor's fields (except DOB), so both are expected to refer to the same
            // views.
            if (ScreenHelpers.trimmedLength(activity.binding.remitterAddressLine1) == 0) {
                submitButton.isEnabled = true
                val pincodeErrorMsg = activity.resources.getString(R.string.add_address_error)
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, pincodeErrorMsg)
                activity.binding.remitterAddressLine1.requestFocus()
            }

            else if (ScreenHelpers.trimmedLength(activity.binding.remitterAddress) == 0
            ) {
                submitButton.isEnabled = true
                val pincodeErrorMsg = activity.resources.getString(R.string.add_address_error)
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, pincodeErrorMsg)
                activity.binding.remitterAddress.requestFocus()
            } else if (ScreenHelpers.trimmedLength(activity.binding.remitterAddress2) == 0
            ) {
                submitButton.isEnabled = true
                val pincodeErrorMsg = activity.resources.getString(R.string.add_address_error)
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, pincodeErrorMsg)
                activity.binding.remitterAddress2.requestFocus()
            } else if (ScreenHelpers.trimmedLength(activity.binding.remitterCity) == 0
            ) {
                submitButton.isEnabled = true
                val pincodeErrorMsg = activity.resources.getString(R.string.err_remitter_city)
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, pincodeErrorMsg)
                activity.binding.remitterCity.requestFocus()
            } else if (ScreenHelpers.trimmedLength(activity.binding.remitterPincode) == 0
            ) {
                submitButton.isEnabled = true
                val pincodeErrorMsg = activity.resources.getString(R.string.err_select_gender)
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, pincodeErrorMsg)
                activity.binding.remitterPincode.requestFocus()
            }
            else if (stateSpinner.selectedItemPosition < 0) {
                stateSpinner.requestFocus()
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, "Please Select State")
                submitButton.isEnabled = true

            } else if (ScreenHelpers.trimmedLength(activity.binding.remitterDOB) == 0
            ) {
                submitButton.isEnabled = true
                val pincodeErrorMsg = activity.resources.getString(R.string.err_remitter_dob)
                RechargeActivity.showErrorDialog(activity, R.drawable.ic_saf_failure, pincodeErrorMsg)
                activity.binding.remitterDOB.requestFocus()
            }

            else {
                val fName = firstNameField.getText().toString()
                val lName = lastNameField.getText().toString()
                val mobileNo = mobileField.getText().toString()
                val rDOB = dobField.getText().toString()
                val rAddr = addressField.getText().toString()
                val rAddr2 = addressLine2Field.getText().toString()
                val pincode = pinCodeField.getText().toString()
                val city = cityField.getText().toString()
                // The spinner position indexes stateList directly, so the list must exist and be
                // in the same order as the spinner's items, with a SpinnerItem at that position.
                var stateCode = ((activity.stateList!![stateSpinner.selectedItemPosition]) as SpinnerItem).id

                try {
                    // CM carries activity.mobileNumber while MOBILE carries the typed number
                    // untrimmed, and MNAME is always empty. GSTATE gets the SpinnerItem id and
                    // STATERESP the raw stateResponse. OTP gets the trimmed OTP text, which is
                    // empty when the OTP check was skipped.
                    val xmlString =
                        "<REQTYPE>ADDC</REQTYPE><CM>".plus(xmlEscape(activity.mobileNumber.trim().toString())).plus("</CM><FNAME>")
                            .plus(xmlEscape(fName.trim().toString())).plus("</FNAME><MNAME></MNAME><LNAME>")
                            .plus(xmlEscape(lName.trim().toString())).plus("</LNAME><MOBILE>").plus(xmlEscape(mobileNo.toString())).plus("</MOBILE><ADDR>")
                            .plus(xmlEscape(rDOB.trim().toString())).plus(xmlEscape(rAddr.trim().toString())).plus(xmlEscape(rAddr2.trim().toString()))
                            .plus("</ADDR><GSTATE>").plus(xmlEscape(stateCode.toString())).plus("</GSTATE><PINCODE>")
                            .plus(xmlEscape(pincode.trim().toString())).plus("</PINCODE><CITY>") .plus(xmlEscape(city.trim().toString()))
                            .plus("</CITY><STATERESP>").plus(xmlEscape(activity.stateResponse.toString())).plus("</STATERESP><OTP>")
                            .plus(xmlEscape(otpField.text.toString().trim().toString())).plus("</OTP><DOB>")
                            .plus(xmlEscape(activity.binding.remitterDOB.text.toString().trim().toString())).plus("</DOB>")


                    // With no connection the button is re-enabled here, but the request call below
                    // is still made, and how it handles the offline case is left to
                    // sendSoapRequestWithMethod.
                    if (!RechargeActivity.isNetworkConnected(activity)) submitButton.isEnabled = true
                    activity.sendSoapRequestWithMethod(
                        activity, xmlString, "PS_AddCustomer",
                        "DMRService.asmx",RegistrationResponseHandler(activity)
                    )
                } catch (e: Exception) {
                    // Re-enabled so the user can tap again after a failure while building or
                    // sending.
                    submitButton.isEnabled = true
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Same escaping as the other listeners: & is replaced before < > " and ' so that entities are
     * not double-escaped, and null becomes an empty string.
     */
    private fun xmlEscape(value: String?): String =
        (value ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")

}
