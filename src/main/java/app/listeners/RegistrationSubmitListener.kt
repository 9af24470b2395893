/*
 * Validates the member registration form when its submit view is clicked and, if every check
 * passes, sends a MemberRegistration request whose reply goes to MemberRegistrationHandler under
 * the IpaepsViewHolder alias. Checks run in a fixed order and stop at the first failure, showing
 * an error dialog through RechargeActivity.showErrorDialog and mostly focusing a field. The
 * selected spinner positions then index the activity's lists to pick the ids sent. Text fields are
 * XML-escaped before being placed between the request tags.
 */
package app.listeners

import app.model.MasterItem
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.core.RechargeActivity
import app.listeners.MemberRegistrationHandler as IpaepsViewHolder
import com.seltafen.R
import com.seltafen.RegistrationActivity
import looper.AppConfig

/**
 * Holds the form's input views; each is read only when onClick runs, so their contents at that
 * moment are what get validated and sent.
 */
class RegistrationSubmitListener(
    private val firmInput: EditText,
    private val activity: RegistrationActivity,
    private val firstNameInput: EditText,
    private val lastNameInput: EditText,
    private val ageInput: EditText,
    private val mobileInput: EditText,
    private val aadhaarInput: EditText,
    private val addressInput: TextView,
    private val stateSpinner: Spinner,
    private val patternSpinner: Spinner,
    private val groupSpinner: Spinner,
    private val schemeSpinner: Spinner,
    private val emailInput: EditText,
    private val gstInput: EditText,
    private val panInput: EditText,
    private val pinCodeInput: EditText,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Emptiness is judged on trimmed text, so a field holding only spaces fails.
        if (firmInput.text.toString().trim().isEmpty()) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.enter_firm))
            firmInput.requestFocus()
            return
        }

        if (firstNameInput.text.toString().trim().isEmpty()) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.enter_firstname))
            firstNameInput.requestFocus()
            return
        }
        // This check reads the activity's binding.nameInput, not one of the constructor's fields.
        if (activity.binding.nameInput.text.toString().trim().isEmpty()) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.err_enter_name))
            firstNameInput.requestFocus()
            return
        }

        if (lastNameInput.text.toString().trim().isEmpty()) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.enter_last_name))
            lastNameInput.requestFocus()
            return
        }

        // The age must be an integer of at least 18: "17" fails and "18" passes; text that is not
        // an integer makes toInt throw NumberFormatException, which nothing here catches.
        if (ageInput.text.toString().trim().isEmpty() || ageInput.text.toString().trim().toInt() < 18) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.enter_age))
            ageInput.requestFocus()
            return
        }

        if (mobileInput.text.toString().trim().isEmpty()) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.mobile_number))
            mobileInput.requestFocus()
            return
        }

        // The length counts the raw text, spaces included, so exactly 10 characters are required.
        if (mobileInput.length() != 10) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.invalid_mobile))
            return
        }

        if (aadhaarInput.text.toString().trim().isEmpty()) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, "Enter Aadhaar Number")
            aadhaarInput.requestFocus()
            return
        }

        if (addressInput.text.toString().trim().isEmpty()) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.enter_address))
            return
        }
        // Up to 250 characters pass; 251 or more are rejected.
        if (addressInput.length() > 250) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, "Invalid Address")
            return
        }
        // A position below zero means the spinner has no selection.
        if (stateSpinner.selectedItemPosition < 0) {
            stateSpinner.requestFocus()
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, "Please Select State")
            return
        }

        // For the activity's location spinners position 0 counts as no choice; if a spinner is
        // null the comparison is false and the check passes.
        if (activity.stateSpinner?.selectedItemPosition == 0) {
            stateSpinner.requestFocus()
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, "Please Select District")
            return
        }

        if (activity.districtSpinner?.selectedItemPosition == 0) {
            stateSpinner.requestFocus()
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, "Please Select Taluka")
            return
        }
        if (activity.talukaSpinner?.selectedItemPosition == 0) {
            stateSpinner.requestFocus()
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, "Please Select City")
            return
        }
        if (patternSpinner.selectedItemPosition < 0) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.selete_pattern))
            patternSpinner.requestFocus()
            return
        }
        if (groupSpinner.selectedItemPosition < 0) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.selete_group))
            groupSpinner.requestFocus()
            return
        }

        // The scheme choice is required only when activity.hasSchemes is true.
        if (activity.hasSchemes && schemeSpinner.selectedItemPosition < 0) {
            RechargeActivity.showErrorDialog(activity, R.drawable.errornew, "Please Select Scheme")
            (schemeSpinner).requestFocus()
            return
        }
        // Email is optional; when the untrimmed text is non-empty it must pass
        // RechargeActivity.isValidEmail.
        if (emailInput.text.toString().isNotEmpty()) {
            val result = RechargeActivity.isValidEmail(emailInput.text.toString())
            Log.d("result-->",""+result)
            if (!result) {
                RechargeActivity.showErrorDialog(activity, R.drawable.errornew, activity.resources.getString(R.string.invalid_email))
                (emailInput).requestFocus()
                return
            }
        }
        val firstName = firstNameInput.text.toString()
        val lastName = lastNameInput.text.toString()
        val firm = firmInput.text.toString()
        val mobile = mobileInput.text.toString()
        val address = addressInput.text.toString()
        val gst = gstInput.text.toString().trim()
        val age = ageInput.text.toString().trim()
        // stateList holds the pattern entries PatternListResponseHandler fills, so it is indexed
        // with the pattern spinner's position and its patternId becomes discountId.
        val stateItem: MasterItem =
            activity.stateList?.get(patternSpinner.selectedItemPosition) as MasterItem
        activity.discountId = stateItem.patternId
        // groupId comes from districtList, which GroupListResponseHandler fills with group
        // entries; a null groupId throws before any request is built.
        activity.groupId =
            (activity.districtList!![groupSpinner.selectedItemPosition].groupId!!)
        val dobText = activity.binding.dobText.text.toString()
        // Each list must hold an entry at its spinner's selected position, or the lookup throws.
        val selectedCity = activity.cityList!![stateSpinner.selectedItemPosition].id
        val stateItemCity= activity.pendingListA[activity.stateSpinner!!.selectedItemPosition]
        val districtItem = activity.pendingListB[activity.districtSpinner!!.selectedItemPosition]
        val cityItem = activity.pendingListC[activity.talukaSpinner!!.selectedItemPosition]
        val cityId = cityItem.id
        // schemeId is set only when schemes are shown; otherwise SCMID sends whatever schemeId the
        // activity already held.
        if (activity.hasSchemes) {
            activity.currentScheme =
                activity.membershipSchemes?.get(schemeSpinner.selectedItemPosition) as MasterItem
            activity.schemeId = activity.currentScheme.id
        }
        try {
            val builder = StringBuilder()
            // Tags are written in this order; MNAME, REFMOBILE and MTYPE are always sent empty,
            // and the ids and memberId are appended without escaping.
            builder.append("<REQTYPE>").append("MREG").append("</REQTYPE>")
            builder.append("<REGBY>").append(AppConfig.memberId).append("</REGBY>")
            builder.append("<FIRM>").append(escapeXml(firm.trim())).append("</FIRM>")
            builder.append("<FNAME>").append(escapeXml(firstName.trim())).append("</FNAME>")
            builder.append("<MNAME>").append("").append("</MNAME>")
            builder.append("<LNAME>").append(escapeXml(lastName.trim())).append("</LNAME>")
            builder.append("<MOBILE>").append(escapeXml(mobile)).append("</MOBILE>")
            // Email is trimmed here, while PANNO, AADHARNO and PC are escaped untrimmed.
            builder.append("<EMAIL>").append(escapeXml(emailInput.text.trim())).append("</EMAIL>")
            builder.append("<REFMOBILE>").append("").append("</REFMOBILE>")
            builder.append("<MTYPE>").append("").append("</MTYPE>")
            builder.append("<GROUPID>").append(activity.groupId).append("</GROUPID>")
            builder.append("<PATTERNID>").append(activity.discountId).append("</PATTERNID>")
            builder.append("<SCMID>").append(activity.schemeId).append("</SCMID>")
            builder.append("<PANNO>").append(escapeXml(panInput.text)).append("</PANNO>")
            builder.append("<AADHARNO>").append(escapeXml(aadhaarInput.text)).append("</AADHARNO>")
            builder.append("<STID>").append(selectedCity).append("</STID>")
            builder.append("<PC>").append(escapeXml(pinCodeInput.text)).append("</PC>")
            builder.append("<ADDRESS>").append(escapeXml(address)).append("</ADDRESS>")
            builder.append("<DOB>").append(escapeXml(dobText)).append("</DOB>")
            builder.append("<CTID>").append(cityId).append("</CTID>")
            builder.append("<GSTNO>").append(escapeXml(gst)).append("</GSTNO>")
            builder.append("<AGE>").append(escapeXml(age)).append("</AGE>")
            // The reply goes to the aliased handler, which receives the activity plus the form
            // views and spinners.
            activity.sendSoapRequestWithMethod(
                activity,
                builder.toString(),
                "MemberRegistration",
                "service.asmx",
                IpaepsViewHolder(
                    activity,
                    emailInput,
                    firmInput,
                    firstNameInput,
                    lastNameInput,
                    mobileInput,
                    panInput,
                    pinCodeInput,
                    aadhaarInput,
                    addressInput,
                    groupSpinner,
                    patternSpinner,
                    stateSpinner,
                    schemeSpinner
                )
            )
        } catch (e: Exception) {
            // A failure while building or sending is only printed; the user sees no message.
            e.printStackTrace()
        }
    }

    /**
     * Replaces the five XML special characters with entities so they appear as text inside the
     * tags, for example A&B <x> becomes A&amp;B &lt;x&gt;; the builder starts at the input length,
     * which is exact when nothing needs escaping.
     */
    private fun escapeXml(value: CharSequence): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&apos;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

}
