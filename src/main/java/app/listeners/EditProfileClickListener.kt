/*
 * Handles the two buttons of the EditProfile screen: mode 0 goes back, and any other mode saves
 * the profile. Saving first copies every input's text into the screen's value fields. It then
 * checks the required fields in a fixed order, and on the first empty one shows its error and
 * moves focus there. When every check passes, it reads the id of the selected StateItem and sends
 * an EditMyProfile request to Service.asmx as an XML fragment. The reply goes to ResponseHandler
 * in mode 19.
 */
package app.listeners

import android.text.TextUtils
import android.view.View
import dordalor.callbacks.ResponseHandler
import app.core.RechargeActivity
import app.model.SpinnerItem as StateItem
import com.seltafen.EditProfile
import com.seltafen.R

class EditProfileClickListener(
    val profile: EditProfile,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                EditProfile.DEFAULT_FLAG
                profile.onBackPressed()
            }

            else -> {
                EditProfile.DEFAULT_FLAG
                profile.apply {
                    // All values are copied before validation, so the checks and the request body
                    // use one snapshot of the form.
                    nameValue = binding.nameInput.text.toString()
                    emailValue = binding.emailInput.text.toString()
                    addressValue = binding.addressInput.text.toString()
                    cityValue = binding.cityInput.text.toString()
                    pinValue = binding.pinInput.text.toString()
                    panValue = binding.panInput.text.toString()
                    aadhaarValue = binding.aadhaarInput.text.toString()
                    genderValue = binding.genderInput.text.toString()

                    // The order is email, address, city, pin, then gender, and only the first
                    // empty field is reported per click. Name, PAN and Aadhaar are not checked,
                    // and a value of only spaces passes yet is sent empty after trimming.
                    if (emailValue.length == 0) {
                        val msg = resources.getString(R.string.err_enter_email)
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            msg
                        )
                        binding.emailInput.requestFocus()
                    } else if (addressValue.length == 0) {
                        val msg = resources.getString(R.string.err_enter_address)
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            msg
                        )
                        binding.addressInput.requestFocus()
                    } else if (cityValue.length == 0) {
                        val msg = resources.getString(R.string.err_enter_city)
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            msg
                        )
                        binding.cityInput.requestFocus()
                    } else if (pinValue.length == 0) {
                        val msg = resources.getString(R.string.err_enter_pin)
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            msg
                        )
                        binding.pinInput.requestFocus()
                    } else if (genderValue.length == 0) {
                        val msg = resources.getString(R.string.err_select_gender)
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            msg
                        )
                        binding.genderInput.requestFocus()
                    } else {
                        // stateItems must already be loaded. If it is null, the !! throws here,
                        // before the try below.
                        val stateId = (app.util.ScreenHelpers.selectedEntry(
                            binding.stateSpinner,
                            stateItems!!,
                            "get(...)"
                        ) as StateItem).id
                        try {
                            // Each value is trimmed and passed through TextUtils.htmlEncode, so
                            // characters such as < or & in user input become entities instead of
                            // markup.
                            sendSoapRequestWithMethod(
                                this,
                                "<REQTYPE>EMP</REQTYPE>" +
                                        "<FIRM>" + TextUtils.htmlEncode(nameValue.trim()) + "</FIRM>" +
                                        "<EMAIL>" + TextUtils.htmlEncode(emailValue.trim()) + "</EMAIL>" +
                                        "<ADD>" + TextUtils.htmlEncode(addressValue.trim()) + "</ADD>" +
                                        "<CITY>" + TextUtils.htmlEncode(cityValue.trim()) + "</CITY>" +
                                        "<PANNO>" + TextUtils.htmlEncode(panValue.trim()) + "</PANNO>" +
                                        "<AADHARNO>" + TextUtils.htmlEncode(aadhaarValue.trim()) + "</AADHARNO>" +
                                        "<STID>" + stateId + "</STID><PC>" + TextUtils.htmlEncode(pinValue.trim()) + "</PC>" +
                                        "<GENDER>" + TextUtils.htmlEncode(genderValue.trim()) + "</GENDER>",
                                "EditMyProfile",
                                "Service.asmx",
                                ResponseHandler(
                                    this,
                                    19
                                )
                            )
                        } catch (e: Exception) {
                            // An exception raised while building or sending the request is only
                            // printed, and the user sees no dialog.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
