/*
 * Handles the clicks of the PAN application form, with one listener instance per button and its
 * action fixed by the id given at construction. Id 0 opens a date picker whose choice comes back
 * through PanDateSetListener with id 1, which fills the date of birth field. Id 1 copies the
 * spinner and radio choices into fields on the activity and checks the required fields in a fixed
 * order. Only when every check passes does it show the please-wait dialog and send an XML request
 * through the activity's sendSoapRequest. Any other id clears the form.
 */
package app.ui.handlers

import app.net.ResponseHandler

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import app.util.ScreenHelpers

import com.seltafen.R
import com.solmera.USL_Pancard

/**
 * The clicked view passed to onClick is ignored, and all form state is read from and written to
 * the activity, so one activity can own several instances with different ids.
 */
class PanApplyClickListener : View.OnClickListener{
    val activity: USL_Pancard
    val id: Int


    constructor(activity: USL_Pancard, id: Int) {
        this.activity = activity
        this.id = id
    }

    /**
     * Escapes XML-special characters in user text, so a name such as Tom & Jerry is sent as Tom
     * &amp; Jerry; buildSoapEnvelope later URL-encodes the whole request on top of this.
     */
    private fun xmlText(s: CharSequence): String = TextUtils.htmlEncode(s.toString())

    override fun onClick(v: View?) {

        // 0 opens the date of birth picker, 1 submits the application, anything else clears the form
        when (this.id) {
            0 -> {
                // The activity keeps a one-based month while the picker expects a zero-based one,
                // so a stored month of 3 opens on picker index 2; PanDateSetListener adds the 1
                // back when a date is chosen.
                DatePickerDialog(activity, PanDateSetListener(activity, 1), activity.year, activity.month - 1, activity.day).show()
                return
            }

            1 -> {
                // Maps the title shown in the spinner to the TITLE value through statusMap, which
                // must be loaded before a submit; a title with no string entry makes the non-null
                // cast throw.
                activity.selectedTitleId = this.activity.statusMap!![ScreenHelpers.selectedText(activity.findViewById<Spinner>(R.id.pTitle))] as String
                // Each radio pair collapses to 1 or 2, or to K or E, and is stored before
                // validation, so these fields change even when the form is then rejected.
                activity.genderOption = if(activity.findViewById<RadioButton>(R.id.rb9).isChecked()) 1 else 2
                activity.residentOption = if (activity.findViewById<RadioButton>(R.id.rb3).isChecked()) 1 else 2
                activity.holderOption = if(activity.findViewById<RadioButton>(R.id.rb7).isChecked()) 1 else 2
                activity.codeOption = if (activity.findViewById<RadioButton>(R.id.rb5).isChecked()) "K" else "E"
                activity.codeOption = if(activity.findViewById<RadioButton>(R.id.rb5).isChecked()) "K" else "E"
                activity.typeOption = if(activity.findViewById<RadioButton>(R.id.rb1).isChecked()) 1 else 2

                val pancard = activity
                // Checks stop at the first failure, so with both surname and email blank only the
                // surname message appears; a position below zero means the spinner has no
                // selection.
                if (pancard.findViewById<Spinner>(R.id.pTitle)!!.getSelectedItemPosition() < 0) {
                    (pancard.findViewById<Spinner>(R.id.pTitle)!!.getChildAt(0) as TextView).error =
                        pancard.resources.getString(R.string.err_title)
                    pancard.findViewById<Spinner>(R.id.pTitle)!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(pancard.findViewById(R.id.pLastName) as EditText) == 0) {
                    pancard.showErrorDialog(
                        pancard,
                        R.mipmap.icon_inappropriate,
                        pancard.resources.getString(R.string.err_surname)
                    )
                    pancard.findViewById<EditText>(R.id.pLastName).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(pancard.findViewById(R.id.pDob) as TextView) == 0) {
                    pancard.showErrorDialog(
                        pancard,
                        R.mipmap.icon_inappropriate,
                        pancard.resources.getString(R.string.DOB_empty)
                    )
                    pancard.findViewById<TextView>(R.id.pDob).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(pancard.findViewById(R.id.edtpanname) as EditText) == 0) {
                    pancard.showErrorDialog(
                        pancard,
                        R.mipmap.icon_inappropriate,
                        "Please Enter The Name Which Will Display On PANCard"
                    )
                    pancard.findViewById<EditText>(R.id.edtpanname).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(pancard.findViewById(R.id.edtemail) as EditText) == 0) {
                    pancard.showErrorDialog(
                        pancard,
                        R.mipmap.icon_inappropriate,
                        "Please Enter Valid Email Address"
                    )
                    pancard.findViewById<EditText>(R.id.edtemail).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(pancard.findViewById(R.id.pMobile) as EditText) == 0) {
                    pancard.showErrorDialog(
                        pancard,
                        R.mipmap.icon_inappropriate,
                        "Please Enter Mobile No."
                    )
                    pancard.findViewById<EditText>(R.id.pMobile).requestFocus(0)
                } else if (ScreenHelpers.trimmedLength(pancard.findViewById(R.id.edtFlname) as EditText) == 0) {
                    pancard.showErrorDialog(
                        pancard,
                        R.mipmap.icon_inappropriate,
                        "Please Enter Valid Father Last Name"
                    )
                    pancard.findViewById<EditText>(R.id.edtFlname).requestFocus(0)
                } else {
                    try {
                        // showPleaseWait makes the dialog non-cancelable, so the screen stays
                        // blocked until dismissPleaseWait is called.
                        pancard.showPleaseWait(pancard)
                        // Free-text fields pass through xmlText, while the title, date of birth
                        // and radio-derived values are inserted as they are; PANNO is always sent
                        // empty. The ResponseHandler is passed on as the callback for the reply.
                        pancard.sendSoapRequest(
                            "<REQTYPE>NPWAPCS</REQTYPE><TITLE>${pancard.selectedTitleId}</TITLE>" +
                                    "<FNAME>${xmlText(pancard.findViewById<EditText>(R.id.pFirstName).text)}</FNAME>" +
                                    "<LNAME>${xmlText(pancard.findViewById<EditText>(R.id.pLastName).text)}</LNAME>" +
                                    "<MNAME>${xmlText(pancard.findViewById<EditText>(R.id.pMidName).text)}</MNAME>" +
                                    "<DOBIRTH>${pancard.findViewById<TextView>(R.id.pDob).text}</DOBIRTH>" +
                                    "<GENDER>${pancard.typeOption}</GENDER>" +
                                    "<NPANCARD>${xmlText(pancard.findViewById<EditText>(R.id.edtpanname).text)}</NPANCARD>\n" +
                                    "<EMAIL>${xmlText(pancard.findViewById<EditText>(R.id.edtemail).text)}</EMAIL>" +
                                    "<MOBILENO>${xmlText(pancard.findViewById<EditText>(R.id.pMobile).text)}</MOBILENO>" +
                                    "<PANNO></PANNO>" +
                                    "<FFNAME>${xmlText(pancard.findViewById<EditText>(R.id.edtFrstname).text)}</FFNAME>" +
                                    "<FLNAME>${xmlText(pancard.findViewById<EditText>(R.id.edtFlname).text)}</FLNAME>" +
                                    "<FMNAME>${xmlText(pancard.findViewById<EditText>(R.id.edtFMidname).text)}</FMNAME>" +
                                    "<MFNAME>${xmlText(pancard.findViewById<EditText>(R.id.edtMotherName).text)}</MFNAME>" +
                                    "<MLNAME>${xmlText(pancard.findViewById<EditText>(R.id.edtMLastname).text)}</MLNAME>" +
                                    "<MMNAME>${xmlText(pancard.findViewById<EditText>(R.id.edtMMiddileName).text)}</MMNAME>" +
                                    "<PTYPE>${pancard.residentOption}</PTYPE>" +
                                    "<KYCM>${pancard.codeOption}</KYCM>" +
                                    "<PANTYPE>${pancard.holderOption}</PANTYPE>" +
                                    "<SPARENT>${pancard.genderOption}</SPARENT>",
                            "NPWA_NSDLPanApply",
                            pancard,
                            ResponseHandler(pancard, 13)
                        )
                    } catch (ex: java.lang.Exception) {
                        // Failures while reading the form or building the request are only logged,
                        // and the user sees no message.
                        ex.printStackTrace()
                    }

                }
            }
            else -> {
                // Resets the inputs through the activity; no validation or request happens on this
                // path.
                activity.clearForm()
                return
            }}
    }


}
