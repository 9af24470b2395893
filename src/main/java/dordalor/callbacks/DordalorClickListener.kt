/*
 * Handles clicks on an NPDordalor screen, with the branch chosen by the action code given at
 * construction. Code 0 validates the form and then starts a biometric request in an external app
 * picked through an Intent chooser. The reply comes back to the screen's activity result under
 * fingerprintRequestCode or faceRequestCode. Codes 1 to 6 write preset amounts from string
 * resources into the amount field. Any other code validates the ID and mobile fields and the bank
 * list, then reveals the capture panel and swaps submit for button_submit. Checks run in order and
 * stop at the first failure, which shows an alert through showAlert.
 */
package dordalor.callbacks

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import androidx.appcompat.widget.AppCompatCheckBox

import com.nornenix.NPDordalor
import com.nornenix.R
import com.nornenix.customEditTextView.NPCustomEditText

import java.util.Random

/**
 * Holds the screen and a fixed action code; the clicked view is ignored, so one instance behaves
 * the same on any view it is attached to.
 */
class DordalorClickListener(
    private val dordalor: NPDordalor,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {

            0 -> {
                val npDTH = NPDordalor.REQUEST_CODE

                // An empty field leaves the previous amount in place; for example, the text "250"
                // sets amount to 250.
                if (dordalor.amountField.getText().toString().length > 0) {
                    dordalor.amount =
                        dordalor.amountField.getText().toString().toInt()
                }

                // The checks run in this order: ID present, then mobile exactly 10 characters,
                // then agent consent, then customer consent. A mobile of 9 or 11 characters fails
                // the length test just as an empty one does.
                if (dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).getText()
                        .toString().length == 0
                ) {
                    dordalor.showAlert(
                        dordalor,
                        R.drawable.error,
                        dordalor.resources.getString(R.string.enter_aadhar_number)
                    )
                    // Focus moves to the failing field so the user can correct it.
                    dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).requestFocus()
                } else if (dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).getText()
                        .toString().length == 0
                    || dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).getText()
                        .toString().length != 10
                ) {
                    dordalor.showAlert(
                        dordalor,
                        R.drawable.error,
                        dordalor.resources.getString(R.string.enter_valid_mobile_number)
                    )
                    dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).requestFocus()
                } else if (!dordalor.findViewById<AppCompatCheckBox>(R.id.mChkAgent).isChecked) {
                    dordalor.showAlert(dordalor, R.drawable.error, "Please Accept Agent Consent.")
                } else if (!dordalor.findViewById<AppCompatCheckBox>(R.id.mChkCustomer).isChecked) {
                    dordalor.showAlert(
                        dordalor,
                        R.drawable.error,
                        "Please Accept Customer Consent."
                    )
                } else {
                    try {
                        // The capture button is recoloured before the KYC branch, so it changes
                        // even when the device-type check then fails.
                        dordalor.findViewById<TextView>(R.id.txtview_capture_finger).background =
                            ContextCompat.getDrawable(dordalor, R.drawable.roundbtnorange)

                        // position 0 captures a fingerprint, any other a face
                        if (dordalor.kycSpinner!!.selectedItemPosition == 0) {

                            // Position 0 of the device spinner counts as no selection and blocks
                            // the fingerprint path only; the face path ignores this spinner.
                            if (dordalor.findViewById<Spinner>(R.id.edittxtspinner_devicetype).selectedItemPosition == 0) {
                                dordalor.showAlert(dordalor, R.drawable.error, "Please Select Device Type")
                                dordalor.findViewById<Spinner>(R.id.edittxtspinner_devicetype).requestFocus()
                            } else {

                                // Sends the RD service INFO action, not a capture action, limited
                                // by setPackage to fingerprintPackage.
                                val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                                intent.setPackage(dordalor.fingerprintPackage)
                                dordalor.startActivityForResult(
                                    Intent.createChooser(
                                        intent,
                                        "Select app for fingerprint capture"
                                    ), dordalor.fingerprintRequestCode
                                )
                            }
                        } else {
                            // Face capture goes to a fixed package, so the chooser offers only
                            // that app.
                            val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                            intent.setPackage("in.gov.uidai.facerd")
                            // nextInt(90000000) yields 0 to 89999999; adding 10000000 gives an
                            // 8-digit txnId from 10000000 to 99999999, for example 0 gives
                            // "10000000".
                            val txnId = (Random(System.nanoTime()).nextInt(90000000) + 10000000).toString()
                            // The request extra is a PidOptions XML with env P, pidVer 2.0 and the
                            // capture options left empty. It carries txnId, purpose auth and
                            // language en as custom parameters.
                            intent.putExtra(
                                "request",
                                "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\" /><CustOpts><Param name=\"txnId\" value=\"" + txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>"
                            )
                            dordalor.startActivityForResult(
                                Intent.createChooser(
                                    intent,
                                    "Select app for face capture"
                                ), dordalor.faceRequestCode
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception here, such as a null kycSpinner, is printed, and the click
                        // ends without an alert.
                        e.printStackTrace()
                    }
                }
            }

            1 -> {
                val npDTH1 = NPDordalor.REQUEST_CODE
                // Each preset only sets the field's text; amount itself changes when code 0 parses
                // the field. The mapping is not in numeric order: code 4 uses amount2, code 5
                // amount3 and code 6 amount4.
                dordalor.amountField.setText(dordalor.resources.getString(R.string.amount1))
            }

            2 -> {
                val npDTH2 = NPDordalor.REQUEST_CODE
                dordalor.amountField.setText(dordalor.resources.getString(R.string.amount5))
            }

            3 -> {
                val npDTH3 = NPDordalor.REQUEST_CODE
                dordalor.amountField.setText(dordalor.resources.getString(R.string.amount10))
            }

            4 -> {
                val npDTH4 = NPDordalor.REQUEST_CODE
                dordalor.amountField.setText(dordalor.resources.getString(R.string.amount2))
            }

            5 -> {
                val npDTH5 = NPDordalor.REQUEST_CODE
                dordalor.amountField.setText(dordalor.resources.getString(R.string.amount3))
            }

            6 -> {
                val npDTH6 = NPDordalor.REQUEST_CODE
                dordalor.amountField.setText(dordalor.resources.getString(R.string.amount4))
            }

            else -> {
                val npDTH7 = NPDordalor.REQUEST_CODE
                // Only the size of the screen's bankList is read in this branch.
                val bankName = dordalor.bankList

                if (dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).getText()
                        .toString().length == 0
                ) {
                    dordalor.showAlert(
                        dordalor,
                        R.drawable.error,
                        dordalor.resources.getString(R.string.enter_aadhar_number)
                    )
                    dordalor.findViewById<NPCustomEditText>(R.id.edittxtaadharid).requestFocus()
                } else if (dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).getText()
                        .toString().length == 0
                    || dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).getText()
                        .toString().length != 10
                ) {
                    dordalor.showAlert(
                        dordalor,
                        R.drawable.error,
                        dordalor.resources.getString(R.string.enter_valid_mobile_number)
                    )
                    dordalor.findViewById<NPCustomEditText>(R.id.edittxtExitMerchant).requestFocus()
                } else if (bankName.size == 0) {
                    // An empty bank list stops the flow before the capture panel appears; focus
                    // moves to the device-type spinner.
                    dordalor.showAlert(
                        dordalor,
                        R.drawable.error,
                        "Bank List is Not Found Please Try After Some time"
                    )
                    dordalor.findViewById<Spinner>(R.id.edittxtspinner_devicetype).requestFocus()
                } else {
                    try {
                        // Acts only while the panel is hidden, so repeat clicks change nothing
                        // until one of DordalorActionTask's reset codes hides it again.
                        if (dordalor.findViewById<LinearLayout>(R.id.linear_capture_finger).visibility == View.GONE) {
                            if (bankName.size > 0) {
                                dordalor.findViewById<Button>(R.id.submit).visibility = View.GONE
                                dordalor.findViewById<Button>(R.id.button_submit).visibility =
                                    View.VISIBLE
                                dordalor.findViewById<LinearLayout>(R.id.linear_capture_finger).visibility =
                                    View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }
}
