/*
 * Validates the NPPRegistration enrolment form when its submit button is tapped. If every check
 * passes, it sends an NCENR request to the NPP_CustomerEnroll method of DMRService.asmx, with
 * EnrollResponseHandler handling the reply. The button is disabled at the start of each tap, so
 * further taps are ignored while it stays disabled. Each failed check re-enables it, shows an
 * error dialog and in most cases moves focus to the field concerned. Checks run in a fixed order
 * and stop at the first failure, so only one message appears per tap.
 */
package app.beneficiary

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import app.util.ScreenHelpers
import app.core.RechargeActivity
import com.seltafen.R
import com.sybevo.NPPRegistration
import looper.AppConfig

class RegistrationSubmitListener(
    val submitButton: Button,
    val mobileField: EditText,
    val registration: NPPRegistration,
    val firstNameField: EditText,
    val lastNameField: EditText,
    val stateSpinner: Spinner,
    val address1Field: EditText,
    val address2Field: EditText,
    val address3Field: EditText,
    val pincodeField: EditText,
    val cityField: EditText
) : View.OnClickListener {
    /**
     * On a successful send the button stays disabled; EnrollResponseHandler re-enables it only
     * when the server returns a non-zero status.
     */
    override fun onClick(v: View) {
        val loadKey = NPPRegistration.defaultValue
        submitButton.isEnabled = false
        // The empty test uses the raw text length, while the next test needs
        // ScreenHelpers.trimmedLength to be exactly 10. For example, a 9-digit number passes the
        // first test and fails the second.
        if (mobileField.text.toString().length == 0) {
            submitButton.isEnabled = true
            val mobileEmptyMessage = registration.resources.getString(R.string.validation_mobile)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, mobileEmptyMessage)
            mobileField.requestFocus()
        } else if (ScreenHelpers.trimmedLength(mobileField) != 10) {
            submitButton.isEnabled = true
            val mobileLengthMessage = registration.resources.getString(R.string.validation_mobile_invalidlength)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, mobileLengthMessage)
        } else if (ScreenHelpers.trimmedLength(firstNameField) == 0) {
            submitButton.isEnabled = true
            val firstNameMessage = registration.resources.getString(R.string.enter_first_name)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, firstNameMessage)
            firstNameField.requestFocus()
        } else if (ScreenHelpers.trimmedLength(lastNameField) == 0) {
            submitButton.isEnabled = true
            val lastNameMessage = registration.resources.getString(R.string.enter_last_name)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, lastNameMessage)
            lastNameField.requestFocus()
        } else if (ScreenHelpers.trimmedLength(registration.binding.addressLine1 as EditText) == 0) {
            submitButton.isEnabled = true
            val address1Message = registration.resources.getString(R.string.enter_address1)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, address1Message)
            (registration.binding.addressLine1 as EditText).requestFocus()
        } else if (ScreenHelpers.trimmedLength(registration.binding.addressLine2 as EditText) == 0) {
            submitButton.isEnabled = true
            val address1Message = registration.resources.getString(R.string.enter_address1)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, address1Message)
            (registration.binding.addressLine2 as EditText).requestFocus()
        } else if (ScreenHelpers.trimmedLength(registration.binding.addressLine3 as EditText) == 0) {
            submitButton.isEnabled = true
            val address1Message = registration.resources.getString(R.string.enter_address1)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, address1Message)
            (registration.binding.addressLine3 as EditText).requestFocus()
        } else if (ScreenHelpers.trimmedLength(registration.binding.cityInput as EditText) == 0) {
            submitButton.isEnabled = true
            val cityMessage = registration.resources.getString(R.string.validation_city)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, cityMessage)
            (registration.binding.cityInput as EditText).requestFocus()
        } else if (ScreenHelpers.trimmedLength(registration.binding.pinCodeInput as EditText) == 0) {
            submitButton.isEnabled = true
            val pinMessage = registration.resources.getString(R.string.validation_pin)
            RechargeActivity.showErrorDialog(registration, R.drawable.error, pinMessage)
            (registration.binding.pinCodeInput as EditText).requestFocus()
        } else if (stateSpinner.selectedItemPosition < 0) {
            stateSpinner.requestFocus()
            RechargeActivity.showErrorDialog(registration, R.drawable.error, "Please Select State")
            submitButton.isEnabled = true
        } else {
            val lastName = lastNameField.text.toString()
            val firstName = firstNameField.text.toString()
            val mobileNumber = mobileField.text.toString()
            val address1 = address1Field.text.toString()
            val address2 = address2Field.text.toString()
            val address3 = address3Field.text.toString()
            val pinCode = pincodeField.text.toString()
            val city = cityField.text.toString()
            // Both !! operators throw NullPointerException if the list or the chosen entry is
            // null, and this happens before the try below.
            val selectedState = registration.dataList!![stateSpinner.selectedItemPosition]
            val stateCode = selectedState!!.id
            // CUSTOMERNO comes from registration.mobileNumber, while MOBILE is the typed number,
            // sent untrimmed. Text fields go through xmlText; the state code and AppConfig's
            // latitude, longitude and accuracy are inserted as they are.
            try {
                // Customer enrolment request with the current location attached
                registration.sendSoapRequestWithMethod(
                    registration,
                    "<REQTYPE>NCENR</REQTYPE>" +
                            "<CUSTOMERNO>" + xmlText(registration.mobileNumber.trim()) + "</CUSTOMERNO>" +
                            "<FNAME>" + xmlText(firstName.trim()) + "</FNAME>" +
                            "<MNAME></MNAME>" +
                            "<LNAME>" + xmlText(lastName.trim()) + "</LNAME>" +
                            "<MOBILE>" + xmlText(mobileNumber) + "</MOBILE>" +
                            "<AD1>" + xmlText(address1.trim()) + "</AD1>" +
                            "<AD2>" + xmlText(address2.trim()) + "</AD2>" +
                            "<AD3>" + xmlText(address3.trim()) + "</AD3>" +
                            "<STATE>" + stateCode + "</STATE>" +
                            "<PC>" + xmlText(pinCode.trim()) + "</PC>" +
                            "<CITY>" + xmlText(city.trim()) + "</CITY>" +
                            "<LT>" + AppConfig.latitude + "</LT>" +
                            "<LG>" + AppConfig.longitude + "</LG>" +
                            "<GAC>" + AppConfig.accuracy + "</GAC>",
                    "NPP_CustomerEnroll",
                    "DMRService.asmx",
                    EnrollResponseHandler(registration)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * TextUtils.htmlEncode replaces <, >, &, ' and " with entities so typed text cannot alter the
     * request's tags; for example "A&B" becomes "A&amp;B".
     */
    private fun xmlText(value: String): String = TextUtils.htmlEncode(value)

}
