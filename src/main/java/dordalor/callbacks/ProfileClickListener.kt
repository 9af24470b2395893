/*
 * Handles clicks on the profile-editing screen, with the integer action fixed at construction
 * choosing what a click does. Action 0 opens a document-image dialog and wires its four images to
 * actions 1–4. Those actions tag profile.imageType and open an image source chooser. Action 5
 * shows a summary dialog of the entered fields, action 6 opens a date picker, action 7 validates
 * the fields and posts an XML request, and any other code dismisses the summary dialog. All state
 * lives on the shared NPEditeProfile (views, input strings, progressDialog, image data), so the
 * branches depend on one another's order.
 */
package dordalor.callbacks

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import app.util.ScreenHelpers
import app.core.ClickActionHandler
import app.core.DialogDismissListener
import app.hotel.rooms.StringFilterAdapter
import app.ui.handlers.PanDateSetListener
import com.nornenix.NPEditeProfile
import com.nornenix.R
import com.nornenix.customEditTextView.NPCustomEditText
import permissions.PermissionHelper
import state.AppState
import androidx.core.content.ContextCompat
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * One instance is created per wired view. Instances created inside onClick reuse the same profile,
 * so every action reads and writes the same fields.
 */
class ProfileClickListener(
    val profile: NPEditeProfile,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view v is not used; the branch depends only on action.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Open image dialog
                val dialog = Dialog(profile, R.style.ViewDialog)
                // Android requires window features to be requested before setContentView adds
                // content, so this order must stay.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.custom_dialog_elayout)

                // Init views
                profile.ivPanCard = dialog.findViewById<View>(R.id.panCardImage) as ImageView
                // The views are kept on profile rather than in locals, so they stay reachable
                // through profile after onClick returns.
                profile.aadhar_image_back = dialog.findViewById<View>(R.id.aadharBackImage) as ImageView
                profile.aadhar_image = dialog.findViewById<View>(R.id.aadharImage) as ImageView
                profile.shop_image = dialog.findViewById<View>(R.id.firmImage) as ImageView

                profile.firstTextView = dialog.findViewById<View>(R.id.firstTextView) as TextView
                profile.secondTextView = dialog.findViewById<View>(R.id.secondTextView) as TextView
                profile.thirdTextView = dialog.findViewById<View>(R.id.thirdTextView) as TextView
                profile.fourthTextView = dialog.findViewById<View>(R.id.fourthTextView) as TextView

                val okButton = dialog.findViewById<View>(R.id.okButton) as Button

                // Permissions
                val permissions = when {
                    // On API 33 (TIRAMISU) and above only CAMERA is asked for. Below that, the
                    // storage read/write pair is requested together with CAMERA.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                        android.Manifest.permission.CAMERA
                    )
                    else -> arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA)
                }

                // Permissions are requested only when hasPermissions reports them missing. The
                // dialog is shown either way, without waiting for the user's answer.
                if (!profile.hasPermissions(permissions)) {
                    PermissionHelper.requestPermissions(profile, permissions, 1)
                }

                // Set listeners
                okButton.setOnClickListener(DialogDismissListener(dialog, 5))

                // The !! cannot fail here, because the "as ImageView" casts above would already
                // have thrown on null. Codes 1–4 map to the PAN card, Aadhaar front, Aadhaar back
                // and shop image.
                profile.ivPanCard!!.setOnClickListener(ProfileClickListener(profile, 1))
                profile.aadhar_image!!.setOnClickListener(ProfileClickListener(profile, 2))
                profile.aadhar_image_back!!.setOnClickListener(ProfileClickListener(profile, 3))
                profile.shop_image!!.setOnClickListener(ProfileClickListener(profile, 4))

                dialog.show()
            }

            1 -> {
                // Pan card image
                profile.requestCameraPermissions()
                // imageType is set before showImageSourceDialog, so the tag is already in place
                // when that call runs. Branches 2–4 follow the same order with their own tags.
                profile.imageType = "pancard"
                profile.showImageSourceDialog()
            }

            2 -> {
                // Aadhaar card front
                profile.requestCameraPermissions()
                profile.imageType = "aadhar"
                profile.showImageSourceDialog()
            }

            3 -> {
                // Aadhaar card back
                profile.requestCameraPermissions()
                profile.imageType = "aadharback"
                profile.showImageSourceDialog()
            }

            4 -> {
                // Shop image
                profile.requestCameraPermissions()
                profile.imageType = "shop"
                profile.showImageSourceDialog()
            }

            5 -> {
                // Confirmation dialog with the entered details
                profile.progressDialog = Dialog(profile)
                profile.progressDialog!!.setContentView(R.layout.progressdialog)
                val dialog = profile.progressDialog

                val aepsRadSpnner = dialog!!.findViewById<Spinner>(R.id.aepsRadSpnner)
                // The spinner is wrapped in one Ref.ObjectRef holder. Both selection listeners
                // below get that same holder, so they share one reference to the spinner.
                val serviceTypeSpinner = kotlin.jvm.internal.Ref.ObjectRef<Spinner>().apply { element = dialog.findViewById(R.id.vspinner) }
                val btnProSubmit = dialog.findViewById<Button>(R.id.btnProSubmit)
                val btnProCnl = dialog.findViewById<Button>(R.id.btnProCnl)
                val resp_msg_act: TextView = dialog.findViewById(R.id.resp_msg_act)

                val color1 = ContextCompat.getColor(profile, R.color.Red)
                val color2 = ContextCompat.getColor(profile, R.color.mediumgray)

                // The same ten fields as in action 7 are copied into profile's input properties.
                // This is a snapshot taken when the dialog opens.
                profile.firstInput = (profile.findCachedView(R.id.editTextEMail) as NPCustomEditText).text.toString()
                profile.secondInput = (profile.findCachedView(R.id.spin_city) as NPCustomEditText).text.toString()
                profile.thirdInput = (profile.findCachedView(R.id.editFirmName) as NPCustomEditText).text.toString()
                profile.fourthInput = (profile.findCachedView(R.id.spin_servicetype) as NPCustomEditText).text.toString()
                profile.tenthInput = (profile.findCachedView(R.id.aepsAgentID) as NPCustomEditText).text.toString()
                profile.eleventhInput = (profile.findCachedView(R.id.ePanNumber) as NPCustomEditText).text.toString()
                profile.twelfthInput = (profile.findCachedView(R.id.mPerAdd) as NPCustomEditText).text.toString()
                profile.seventhInput = (profile.findCachedView(R.id.eevoid) as NPCustomEditText).text.toString()
                profile.eighthInput = (profile.findCachedView(R.id.ePanCardName) as NPCustomEditText).text.toString()
                profile.ninthInput = (profile.findCachedView(R.id.ePanDOB) as TextView).text.toString()
                // A LinkedHashMap keeps insertion order, so the summary lines appear in the order
                // they are put. A null value, such as an unset latitude, prints as "null" through
                // value.toString().
                val info = LinkedHashMap<String, String?>().apply {
                    put("Firm", profile.firstInput)
                    put("First Name", profile.secondInput)
                    put("Last Name", profile.thirdInput)
                    put("Email ID", profile.seventhInput)
                    put("Aadhaar No.", profile.tenthInput)
                    put("PAN No.", profile.eleventhInput)
                    put("PAN Card Name", profile.eighthInput)
                    put("DOB", profile.ninthInput)
                    put("Firm Add.", profile.fourthInput)
                    put("Pin code", profile.twelfthInput)
                    put("Latitude",  AppState.latitude)
                    put("Longitude", AppState.longitude)
                }

                val maxKeyLength = info.keys.maxOfOrNull { it.length } ?: 0

                val spannableText = SpannableStringBuilder()

                // Each entry becomes the key plus a colon in color1, followed directly by the
                // value in color2 with no space between them. For example, DOB with value "ABC"
                // gives "DOB:" coloured over 0..4 and "ABC\n" coloured over 0..3. The trailing
                // newline lies outside the span.
                for ((key, value) in info) {
                    val keyText = "$key:"
                    val currentValue = value.toString()

                    val keySpannable = SpannableString(keyText)
                    keySpannable.setSpan(
                        ForegroundColorSpan(color1),
                        0,
                        keyText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val nvSpan = "$currentValue\n"

                    val nvSpanSpan = SpannableString(nvSpan)
                    nvSpanSpan.setSpan(
                        ForegroundColorSpan(color2),
                        0,
                        currentValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableText.append(keySpannable)
                    spannableText.append(nvSpanSpan)
                }
                resp_msg_act.text = spannableText

                // Cancel gets code 8, which no branch matches, so it falls to the else branch and
                // dismisses progressDialog.
                btnProCnl.setOnClickListener(ProfileClickListener(profile, 8))

                // Service type package mapping
                val servicePackageHashtable = HashMap<String, String>()

                // The two string arrays are paired by index. NPRDservicePackage must have at least
                // as many entries as NPRDserviceType, or the loop below throws
                // ArrayIndexOutOfBoundsException. A repeated service type keeps the package from
                // its last index.
                val aepsRadSpinArr = profile.resources.getStringArray(R.array.NPRDserviceType)
                val serviceRespSpinArr = profile.resources.getStringArray(R.array.NPRDservicePackage)

                val serviceTypeList = ArrayList<String?>(listOf(*aepsRadSpinArr))

                val statusOptionArr = profile.resources.getStringArray(R.array.np_statusttOption)
                val stateDetsCountryArrList = ArrayList<String?>(listOf(*statusOptionArr))
                // statList is the same list object as stateDetsCountryArrList, not a copy.
                val statList: ArrayList<String?> = stateDetsCountryArrList

                // remove drops only the first "All Type" entry, and does nothing if there is none.
                statList.remove("All Type")

                for (i in aepsRadSpinArr.indices) {
                    servicePackageHashtable[aepsRadSpinArr[i]] = serviceRespSpinArr[i]
                }

                val eKYCTypeArr = profile.resources.getStringArray(R.array.npkyctypeoptionEkyc)
                val eKYCArr = ArrayList<String>(listOf(*eKYCTypeArr))

                val eKYCTypeIDArr = profile.resources.getStringArray(R.array.npkyctypeidEkyc)
                val eKYCArrayList = ArrayList<String?>(listOf(*eKYCTypeIDArr))

                val eKYCAdapter = StringFilterAdapter(profile, eKYCArr, 2)
                aepsRadSpnner.adapter = eKYCAdapter
                // The eKYC spinner's listener receives the shared holder, not the spinner itself.
                aepsRadSpnner.onItemSelectedListener = SpinnerSelectionListener2(serviceTypeSpinner, 3)

                val spinnerAdapter = StringFilterAdapter(profile, serviceTypeList, 2)
                serviceTypeSpinner.element.adapter = spinnerAdapter
                serviceTypeSpinner.element.onItemSelectedListener = SpinnerSelectionListener(serviceTypeSpinner, profile, servicePackageHashtable, 0)

                // The 8 here is a code for ClickActionHandler, not this class's action 8. Submit
                // goes there, while Cancel comes back here.
                btnProSubmit.setOnClickListener(ClickActionHandler(8,serviceTypeSpinner, profile))

                profile.progressDialog!!.show()
            }

            6 -> {
                // DOB picker
                val datePicker = PanDateSetListener(profile, 2)
                // DatePickerDialog takes a zero-based month, so the -1 implies
                // profile.selectedMonth is stored 1-based. For example, selectedMonth 3 opens on
                // index 2, which is March.
                val datePickerDialog = DatePickerDialog(
                    profile,
                    datePicker,
                    profile.selectedYear,
                    profile.selectedMonth - 1,
                    profile.selectedDay
                )
                datePickerDialog.show()
            }

            7 -> {
                // Validate and submit the agent details
                profile.firstInput = (profile.findCachedView(R.id.editTextEMail) as NPCustomEditText).text.toString()
                profile.secondInput = (profile.findCachedView(R.id.spin_city) as NPCustomEditText).text.toString()
                profile.thirdInput = (profile.findCachedView(R.id.editFirmName) as NPCustomEditText).text.toString()
                profile.fourthInput = (profile.findCachedView(R.id.spin_servicetype) as NPCustomEditText).text.toString()
                profile.tenthInput = (profile.findCachedView(R.id.aepsAgentID) as NPCustomEditText).text.toString()
                profile.eleventhInput = (profile.findCachedView(R.id.ePanNumber) as NPCustomEditText).text.toString()
                profile.twelfthInput = (profile.findCachedView(R.id.mPerAdd) as NPCustomEditText).text.toString()
                profile.seventhInput = (profile.findCachedView(R.id.eevoid) as NPCustomEditText).text.toString()
                profile.eighthInput = (profile.findCachedView(R.id.ePanCardName) as NPCustomEditText).text.toString()
                profile.ninthInput = (profile.findCachedView(R.id.ePanDOB) as TextView).text.toString()

                // The checks run in order and only the first empty field raises an alert and takes
                // focus. If firstInput and seventhInput are both empty, only error_agent_name is
                // shown. Only these five fields are checked, and a whitespace-only value passes
                // because only length 0 fails.
                when {
                    profile.firstInput.length == 0 -> {
                        profile.showAlert(profile, R.drawable.ic_error_yellow_48dp, profile.resources.getString(R.string.error_agent_name))
                        (profile.findCachedView(R.id.editTextEMail) as NPCustomEditText).requestFocus()
                    }
                    profile.fourthInput.length == 0 -> {
                        profile.showAlert(profile, R.drawable.ic_error_yellow_48dp, profile.resources.getString(R.string.error_address))
                        (profile.findCachedView(R.id.spin_servicetype) as NPCustomEditText).requestFocus()
                    }
                    profile.seventhInput.length == 0 -> {
                        profile.showAlert(profile, R.drawable.ic_error_yellow_48dp, profile.resources.getString(R.string.error_email))
                        (profile.findCachedView(R.id.eevoid) as NPCustomEditText).requestFocus()
                    }
                    profile.eighthInput.length == 0 -> {
                        profile.showAlert(profile, R.drawable.ic_error_yellow_48dp, profile.resources.getString(R.string.error_pan_card_name))
                        (profile.findCachedView(R.id.ePanCardName) as NPCustomEditText).requestFocus()
                    }
                    profile.ninthInput.length == 0 -> {
                        profile.showAlert(profile, R.drawable.ic_error_yellow_48dp, profile.resources.getString(R.string.error_dob))
                        (profile.findCachedView(R.id.ePanDOB) as TextView).requestFocus()
                    }
                    else -> {
                        // stateIdMap must already be set on profile; this lookup sits outside the
                        // try below. If the selected name has no entry, statespinID is null and
                        // the text "null" goes into STTID.
                        val statSpin = profile.findCachedView(R.id.state) as Spinner
                        val selectedStateName = ScreenHelpers.selectedText(statSpin)

                        val statespinID = profile.stateIdMap!![selectedStateName]

                        try {
                            // Text fields pass through TextUtils.htmlEncode, which escapes <, >,
                            // &, and quotes, so "A&B" is sent as "A&amp;B". statespinID and the
                            // four image data values are inserted as they are. CITY uses
                            // seventeenthInput, which this branch does not read from any view, so
                            // it holds whatever was last set on profile.
                            val reqLogStringEKYC = buildString {
                                append("<WAREQ>")
                                append("<REQTYPE>NPWAUAI</REQTYPE>")
                                append("<AGTNM>${TextUtils.htmlEncode(profile.secondInput)}</AGTNM>")
                                append("<ADD>${TextUtils.htmlEncode(profile.fourthInput)}</ADD>")
                                append("<STTID>$statespinID</STTID>")
                                append("<CITY>${TextUtils.htmlEncode(profile.seventeenthInput)}</CITY>")
                                append("<PINCD>${TextUtils.htmlEncode(profile.twelfthInput)}</PINCD>")
                                append("<PANNO>${TextUtils.htmlEncode(profile.eleventhInput)}</PANNO>")
                                append("<ADRNO>${TextUtils.htmlEncode(profile.tenthInput)}</ADRNO>")
                                append("<PANIF>${profile.panCardImageData}</PANIF>")
                                append("<ADRFRTIF>${profile.aadharImageData}</ADRFRTIF>")
                                append("<ADRBCKIF>${profile.aadharBackImageData}</ADRBCKIF>")
                                append("<SHPIF>${profile.shopImageData}</SHPIF>")
                                append("<EMLID>${TextUtils.htmlEncode(profile.seventhInput)}</EMLID>")
                                append("<PANNM>${TextUtils.htmlEncode(profile.eighthInput)}</PANNM>")
                                append("<PANDOB>${TextUtils.htmlEncode(profile.ninthInput)}</PANDOB>")
                                append("</WAREQ>")
                            }

                            // The request is posted under the method name NPWA_UpdateAgentInfo,
                            // and ProfileResponseListener receives the response.
                            profile.postSoapRequest(
                                reqLogStringEKYC,
                                "NPWA_UpdateAgentInfo",
                                profile,
                                ProfileResponseListener(profile)
                            )
                        } catch (e: Exception) {
                            // An exception thrown while building or posting the request is only
                            // printed. No alert is shown to the user.
                            e.printStackTrace()
                        }
                    }
                }
            }

            else -> {
                // Cancel/dismiss
                profile.progressDialog!!.dismiss()
            }
        }
    }

}
