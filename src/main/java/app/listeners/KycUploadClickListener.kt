/*
 * Maps each button on the KYC upload screen to an action, chosen by the code given at
 * construction. Most codes call resetSelections and showPickerDialog, then record in pickerType
 * which document the next image belongs to; KycResultListener reads that value when the cropped
 * image returns. Code 7 goes straight to the camera for the selfie. Code 5 checks the typed
 * numbers and chosen images, and submits only when every check passes.
 */
package app.listeners

import android.view.View
import com.seltafen.KYCUploadActivity
import app.core.RechargeActivity
import com.seltafen.R

class KycUploadClickListener(
    private val activity: KYCUploadActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.resetSelections()
                activity.showPickerDialog()
                // pickerType is written after the picker is shown; it only has to be set before a
                // result reaches the crop branch of KycResultListener.
                activity.pickerType = "aadharback"
            }

            1 -> {
                activity.resetSelections()
                activity.showPickerDialog()
                activity.pickerType = "driving"
            }

            2 -> {
                activity.resetSelections()
                activity.showPickerDialog()
                activity.pickerType = "election"
            }

            3 -> {
                activity.resetSelections()
                activity.showPickerDialog()
                activity.pickerType = "gst"
            }

            4 -> {
                activity.onBackPressed()
            }

            // Validates the form before submitting the KYC details
            5 -> {
                // The checks run in order, and only the first failure shows a dialog and moves
                // focus to the matching field.
                var balanceKyc=activity
                try {
                    // These non-null reads throw if a field view is missing; the catch below
                    // swallows that and no dialog appears.
                    val PanCard=balanceKyc.etPanNumber!!.text.toString()
                    val AadharCard=balanceKyc.etAadharNumber!!.text.toString()
                    val DrivingLicense=balanceKyc.etDrivingNumber!!.text.toString()
                    val ElectionCard=balanceKyc.etVoterNumber!!.text.toString()
                    val Gst=balanceKyc.etGstNumber!!.text.toString()

                    // submitKyc receives the numbers in the order PAN, Aadhaar, election, GST,
                    // driving licence, which differs from the order they are read above.
                    when {

                        PanCard.isEmpty() -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            R.drawable.ic_alert_dialog,
                            "Enter Pan Number"
                        ).also { balanceKyc.etPanNumber!!.requestFocus() }

                        // PAN is required on its own, while any one of the Aadhaar, driving
                        // licence, voter or GST numbers is enough for the rest.
                        AadharCard.isEmpty() && DrivingLicense.isEmpty() && ElectionCard.isEmpty() && Gst.isEmpty() -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            R.drawable.ic_alert_dialog,
                            "Please Enter Details Of Aadhaar Card OR Driving License OR Election Card OR GST No."
                        ).also { balanceKyc.etAadharNumber!!.requestFocus() }

                        // Image slots hold the Base64 text set by KycResultListener. Only the PAN,
                        // shop and selfie images are required here; the other document images are
                        // optional.
                        balanceKyc.panImage == "" -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            R.drawable.ic_alert_dialog,
                            "Please Select Pan Card Image"
                        ).also { balanceKyc.ivPan!!.requestFocus() }

                        balanceKyc.shopImage == "" -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            R.drawable.ic_alert_dialog,
                            "Please Upload Shop Image"
                        ).also { balanceKyc.ivShop!!.requestFocus() }

                        balanceKyc.memberImage == "" -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            R.drawable.ic_alert_dialog,
                            "Please Upload Selfie Image"
                        ).also { balanceKyc.ivMember!!.requestFocus() }

                        else -> balanceKyc.submitKyc(PanCard,AadharCard,ElectionCard,Gst,DrivingLicense)
                    }

                } catch (e: Exception) {
                    // Failures are only printed, and the user sees no message.
                    e.printStackTrace()
                }
            }

            6 -> {
                activity.resetSelections()
                activity.showPickerDialog()
                activity.pickerType = "shop"
            }

            7 -> {
                // Unlike the other slots, the selfie sets pickerType first, skips resetSelections
                // and the picker dialog, and launches the camera directly.
                activity.pickerType = "selfie"
                activity.launchCamera()
            }

            8 -> {
                activity.resetSelections()
                activity.showPickerDialog()
                activity.pickerType = "pancard"
            }


            else -> {
                // Any code not matched above selects the front Aadhaar slot.
                activity.resetSelections()
                activity.showPickerDialog()
                activity.pickerType = "aadhar"
            }
        }
    }
}
