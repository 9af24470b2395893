/*
 * Handles the clicks of the PAN correction form, with the id given at construction choosing the
 * action. Id 0 opens a date picker whose choice returns through PanDateSetListener with id 0 and
 * fills the edtDOB field. Any other id copies the title and radio choices into fields on the
 * activity and validates the required fields in order. On success it shows the please-wait dialog
 * and posts an XML request through sendSoapRequest, with the reply passed to a ResponseHandler.
 * Unlike the application request, this one carries the PAN number typed into edtPannumbr.
 */
package app.ui.handlers

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import app.util.ScreenHelpers

import app.net.ResponseHandler
import com.seltafen.R
import com.solmera.USL_PanCoreection

/**
 * There is one instance per button; the clicked view is ignored and all form state lives on the
 * activity.
 */
class PanCorrectionClickListener : View.OnClickListener {

    val activity: USL_PanCoreection
    val id: Int

    constructor(activity: USL_PanCoreection, id: Int) {
        this.activity = activity
        this.id = id
    }

    /**
     * Escapes XML-special characters in user text, so for example A & B is sent as A &amp; B.
     */
    private fun xmlEscape(s: CharSequence): String = TextUtils.htmlEncode(s.toString())

    override fun onClick(v: View?) {
        // 0 opens the date of birth picker, anything else submits the correction form
        when (this.id) {
            0 -> {
                // The month is stored one-based on the activity and is reduced by 1 for the
                // picker. Listener id 0 selects the branch that casts the activity back to
                // USL_PanCoreection and restores the one-based month.
                DatePickerDialog(activity, PanDateSetListener(activity,0), activity.year, activity.month - 1, activity.day)
                    .show()
            }

            else -> {
                // Turns the title text selected in the spinner into the TITLE value by looking it
                // up in statusMap; the map is dereferenced with !!, so it must be set before a
                // submit.
                this.activity.unsetId = this.activity.statusMap!![ScreenHelpers.selectedText(
                    activity.findViewById<Spinner>(
                        R.id.spEdituserTitle)
                )] as String?

                this.activity.categoryIndex = if (activity.findViewById<RadioButton>(R.id.rb_category_i).isChecked()) 1 else 2
                // Each radio pair collapses to 1 or 2, or to K or E for the KYCM value. These
                // values are stored before validation, so they change even when the form is
                // rejected.
                this.activity.holderTypeIndex =  if (activity.findViewById<RadioButton>(R.id.rb_Individual).isChecked()) 1 else 2
                activity.statusIndex =  if (activity.findViewById<RadioButton>(R.id.rb_Panholder_s).isChecked()) 1 else 2
                activity.statusCode =  if (activity.findViewById<RadioButton>(R.id.rb_neutral).isChecked()) "K" else "E"
                activity.statusCode = if (activity.findViewById<RadioButton>(R.id.rb_neutral).isChecked()) "K" else "E"
                activity.assessmentIndex =  if (activity.findViewById<RadioButton>(R.id.rb_male).isChecked()) 1 else 2

                // Validation stops at the first failing check. A spinner with no selection reports
                // a position below zero, and each text check shows a single dialog and moves focus
                // to its field, so a form missing both surname and mobile reports only the
                // surname.
                if (activity.findViewById<Spinner>(R.id.spEdituserTitle)!!.getSelectedItemPosition() < 0) {
                    (activity.findViewById<Spinner>(R.id.spEdituserTitle)!!.getChildAt(0) as? TextView)?.error = activity.resources.getString(
                        R.string.err_title
                    )
                    // Focus moves to the spinner whether or not the error text could be set, since
                    // the safe cast above skips the first child when it is not a TextView.
                    activity.findViewById<Spinner>(R.id.spEdituserTitle)!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.findViewById<EditText>(R.id.edtSurName)) == 0) {
                    activity.showErrorDialog(
                        activity,
                        R.mipmap.icon_inappropriate,
                        activity.resources.getString(
                            R.string.err_surname
                        )
                    )
                    activity.findViewById<EditText>(R.id.edtSurName).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(activity.findViewById<TextView>(R.id.edtDOB)) == 0) {
                    activity.showErrorDialog(
                        activity,
                        R.mipmap.icon_inappropriate,
                        activity.resources.getString(R.string.DOB_empty)
                    )
                    activity.findViewById<TextView>(R.id.edtDOB).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(activity.findViewById<EditText>(R.id.edtpanname)) == 0) {
                    activity.showErrorDialog(
                        activity,
                        R.mipmap.icon_inappropriate,
                        "Please Enter The Name Which Will Display On PANCard"
                    )
                    activity.findViewById<EditText>(R.id.edtpanname).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(activity.findViewById<EditText>(R.id.edtemail)) == 0) {
                    activity.showErrorDialog(
                        activity,
                        R.mipmap.icon_inappropriate,
                        "Please Enter Valid Email Address"
                    )
                    activity.findViewById<EditText>(R.id.edtemail).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(activity.findViewById<EditText>(R.id.edtMobile)) == 0) {
                    activity.showErrorDialog(
                        activity,
                        R.mipmap.icon_inappropriate,
                        "Please Enter Mobile No."
                    )
                    activity.findViewById<EditText>(R.id.edtMobile).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(activity.findViewById<EditText>(R.id.edtFlname)) == 0) {
                    activity.showErrorDialog(
                        activity,
                        R.mipmap.icon_inappropriate,
                        "Please Enter Valid Father Last Name"
                    )
                    activity.findViewById<EditText>(R.id.edtFlname).requestFocus(0)
                } else {
                    try {
                        // The wait dialog goes up before the request and is made non-cancelable by
                        // showPleaseWait, so the screen stays blocked until dismissPleaseWait is
                        // called.
                        this.activity.showPleaseWait(this.activity)
                        // Builds the request elements in a fixed order. User text, including the
                        // date of birth, passes through xmlEscape, while the title, radio-derived
                        // numbers and the K/E code go in unescaped. The element names match the
                        // application request apart from REQTYPE, and PANNO carries the entered
                        // PAN number.
                        this.activity.sendSoapRequest(
                            "<REQTYPE>NPWAPCC</REQTYPE><TITLE>" + this.activity.unsetId + "</TITLE><FNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtFirstName
                            ).text) + "</FNAME><LNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtSurName
                            ).text) + "</LNAME><MNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtMiddileName
                            ).text) + "</MNAME><DOBIRTH>" + xmlEscape(this.activity.findViewById<TextView>(
                                R.id.edtDOB
                            ).text) + "</DOBIRTH><GENDER>" + this.activity.assessmentIndex + "</GENDER><NPANCARD>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtpanname
                            ).text) + "</NPANCARD><EMAIL>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtemail
                            ).text) + "</EMAIL><MOBILENO>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtMobile
                            ).text) + "</MOBILENO><PANNO>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtPannumbr
                            ).text) + "</PANNO><FFNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtFrstname
                            ).text) + "</FFNAME><FLNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtFlname
                            ).text) + "</FLNAME><FMNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtFMidname
                            ).text) + "</FMNAME><MFNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtMotherName
                            ).text) + "</MFNAME><MLNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtMLastname
                            ).text) + "</MLNAME><MMNAME>" + xmlEscape(this.activity.findViewById<EditText>(
                                R.id.edtMMiddileName
                            ).text) + "</MMNAME><PTYPE>" + this.activity.holderTypeIndex + "</PTYPE><KYCM>" + this.activity.statusCode + "</KYCM><PANTYPE>" + this.activity.statusIndex + "</PANTYPE><SPARENT>" + this.activity.categoryIndex + "</SPARENT>",
                            "NPWA_NSDLPanCorrection",
                            this.activity, ResponseHandler(
                                this.activity, 11
                            )

                        )
                    } catch (ex: java.lang.Exception) {
                        // Errors while reading views or building the request are only logged, with
                        // nothing shown to the user.
                        ex.printStackTrace()
                    }

                }
            }
        }
    }


}
