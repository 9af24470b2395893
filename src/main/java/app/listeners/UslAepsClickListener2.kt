/*
 * Validates and submits the agent onboarding form on UslAeps_regActivity. Action 0 goes back. Any
 * other action first copies thirteen trimmed text fields into the activity's properties, then
 * checks them for emptiness one by one, stopping at the first empty field with an error dialog and
 * focus on that field. When all are filled, it looks up the two selected states in the activity's
 * stateList, builds one XML fragment with the typed values escaped, and sends it through
 * activity.callService, with the reply going to ApiResponseHandler.
 */
package app.listeners

import android.text.TextUtils
import android.view.View
import app.util.ScreenHelpers
import app.core.RechargeActivity
import app.looper.AppConfig
import app.model.SpinnerItem
import com.seltafen.R
import com.seltafen.UslAeps_regActivity

/**
 * Bound to one action at construction; the branch is chosen on every tap, and all values are read
 * from activity at that moment.
 */
class UslAepsClickListener2(
    val activity: UslAeps_regActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Action 0 only navigates back, without reading any field.
            0 -> {
                activity.onBackPressed()
            }

            else -> {

                // All fields are copied before any check, so the activity holds the latest trimmed
                // values even when validation stops early.
                activity.mobile = ScreenHelpers.trimmedText(activity.etMobile)
                activity.email = ScreenHelpers.trimmedText(activity.etEmail)
                activity.firstName = ScreenHelpers.trimmedText(activity.etFirstName)
                activity.lastName = ScreenHelpers.trimmedText(activity.etLastName)
                activity.pan = ScreenHelpers.trimmedText(activity.etPan)
                activity.aadhaar = ScreenHelpers.trimmedText(activity.etAadhaar)
                activity.firmName = ScreenHelpers.trimmedText(activity.etFirmName)
                activity.firmCity = ScreenHelpers.trimmedText(activity.etFirmCity)
                activity.firmAddress = ScreenHelpers.trimmedText(activity.etFirmAddress)
                activity.firmPin = ScreenHelpers.trimmedText(activity.etFirmPin)
                activity.address = ScreenHelpers.trimmedText(activity.etAddress)
                activity.pin = ScreenHelpers.trimmedText(activity.etPin)
                activity.city = ScreenHelpers.trimmedText(activity.etCity)
                // Checks run in the order first name, last name, mobile, email, PAN, Aadhaar,
                // address, city, pin, then the four firm fields. Only emptiness is tested, so a
                // one-character PAN passes.
                if (activity.firstName.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.error_firstname)
                    )
                    // Each failure branch shows its own resource message and moves focus to the
                    // failing field, leaving the later fields unchecked.
                    activity.etFirstName!!.requestFocus()
                } else if (activity.lastName.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.alert_last_name)
                    )
                    activity.etLastName!!.requestFocus()
                } else if (activity.mobile.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.alert_mobile_no)
                    )
                    activity.etMobile!!.requestFocus()
                } else if (activity.email.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.error_email)
                    )
                    activity.etEmail!!.requestFocus()
                } else if (activity.pan.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.core_validation_msg_pan)
                    )
                    activity.etPan!!.requestFocus()
                } else if (activity.aadhaar.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.aadhar_card)
                    )
                    activity.etAadhaar!!.requestFocus()
                } else if (activity.address.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.alert_Address)
                    )
                    activity.etAddress!!.requestFocus()
                } else if (activity.city.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity, R.drawable.ic_error, activity.resources.getString(R.string.alert_city)
                    )
                    activity.etCity!!.requestFocus()
                } else if (activity.pin.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity, R.drawable.ic_error, activity.resources.getString(R.string.alert_pin)
                    )
                    // This pin is the personal one from etPin, separate from firmPin, which is
                    // checked after the firm name and address.
                    activity.etPin!!.requestFocus()
                } else if (activity.firmName.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity, R.drawable.ic_error, activity.resources.getString(R.string.alert_firm_name)
                    )
                    activity.etFirmName!!.requestFocus()
                } else if (activity.firmAddress.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity, R.drawable.ic_error, activity.resources.getString(R.string.alert_firm_address)
                    )
                    activity.etFirmAddress!!.requestFocus()
                } else if (activity.firmCity.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity, R.drawable.ic_error, activity.resources.getString(R.string.alert_firm_city)
                    )
                    activity.etFirmCity!!.requestFocus()
                } else if (activity.firmPin.length == 0) {
                    RechargeActivity.showErrorDialog(
                            activity, R.drawable.ic_error, activity.resources.getString(R.string.alert_firm_pin)
                    )
                    activity.etFirmPin!!.requestFocus()
                } else {
                    // Both spinners index the same stateList, so the personal and firm states come
                    // from one list. Each selected position must be a valid index into it, and the
                    // entry must be a SpinnerItem or the cast throws.
                    val itemStc = activity.stateList!![activity.spinnerState!!.selectedItemPosition] as SpinnerItem
                    val itemfirmStc = activity.stateList!![activity.spinnerFirmState!!.selectedItemPosition] as SpinnerItem
                    val spinnerStc = itemStc.id
                    val spinnerfirmstc = itemfirmStc.id
                    // Every typed value passes through htmlEncode, so a firm name like "A & B" is
                    // sent as "A &amp; B". The two state ids and AppConfig latitude and longitude
                    // are inserted unescaped, and the tag order follows this string rather than
                    // the check order above.
                    val params = ("<REQTYPE>USAAO</REQTYPE><CUMOBNO>" + TextUtils.htmlEncode(activity.mobile) + "</CUMOBNO>"
                            + "<EMAIL>" + TextUtils.htmlEncode(activity.email) + "</EMAIL>"
                            + "<FNM>" + TextUtils.htmlEncode(activity.firstName) + "</FNM>"
                            + "<LNM>" + TextUtils.htmlEncode(activity.lastName) + "</LNM>"
                            + "<PAN>" + TextUtils.htmlEncode(activity.pan) + "</PAN>"
                            + "<AADHARNO>" + TextUtils.htmlEncode(activity.aadhaar) + "</AADHARNO>" + "<FIRMNM>" + TextUtils.htmlEncode(activity.firmName) + "</FIRMNM>"
                            + "<FIRMSTC>" + spinnerfirmstc + "</FIRMSTC>" + "<FIRMCITY>" + TextUtils.htmlEncode(activity.firmCity) + "</FIRMCITY>"
                            + "<FIRMADD>" + TextUtils.htmlEncode(activity.firmAddress) + "</FIRMADD>" + "<FIRMPIN>" + TextUtils.htmlEncode(activity.firmPin) + "</FIRMPIN>"
                            + "<FIRMLAT>" + AppConfig.latitude + "</FIRMLAT>"
                            + "<FIRMLONG>" + AppConfig.longitude + "</FIRMLONG>" + "<ADD>" + TextUtils.htmlEncode(activity.address) + "</ADD>"
                            + "<PIN>" + TextUtils.htmlEncode(activity.pin) + "</PIN>"
                            + "<STC>" + spinnerStc + "</STC>"
                            + "<CITY>" + TextUtils.htmlEncode(activity.city) + "</CITY>")
                    // The request names USLAEPS_AgentOnboarding on Otherservice.asmx and hands the
                    // reply to an ApiResponseHandler built with the activity and 4.
                    activity.callService(activity, params, "USLAEPS_AgentOnboarding", "Otherservice.asmx", ApiResponseHandler(activity, 4))
                }
            }
        }
    }
}
