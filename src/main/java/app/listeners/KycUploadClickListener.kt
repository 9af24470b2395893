package app.listeners

import android.view.View
import com.seltafen.KYCUploadActivity
import app.core.RechargeActivity

class KycUploadClickListener(
    private val activity: KYCUploadActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.resetSelections()
                activity.showDocumentSection()
                activity.docType = "aadharback"
            }

            1 -> {
                activity.resetSelections()
                activity.showDocumentSection()
                activity.docType = "driving"
            }

            2 -> {
                activity.resetSelections()
                activity.showDocumentSection()
                activity.docType = "election"
            }

            3 -> {
                activity.resetSelections()
                activity.showDocumentSection()
                activity.docType = "gst"
            }

            4 -> {
                activity.onBackPressed()
            }

            // Validates the form before submitting the KYC details
            5 -> {
                var balanceKyc=activity
                try {
                    val PanCard=balanceKyc.panNumber!!.text.toString()
                    val AadharCard=balanceKyc.aadhaarNumber!!.text.toString()
                    val DrivingLicense=balanceKyc.drivingNumber!!.text.toString()
                    val ElectionCard=balanceKyc.electionNumber!!.text.toString()
                    val Gst=balanceKyc.gstNumber!!.text.toString()

                    when {

                        PanCard.isEmpty() -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            2131230966,
                            "Enter Pan Number"
                        ).also { balanceKyc.panNumber!!.requestFocus() }

                        AadharCard.isEmpty() && DrivingLicense.isEmpty() && ElectionCard.isEmpty() && Gst.isEmpty() -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            2131230966,
                            "Please Enter Details Of Aadhaar Card OR Driving License OR Election Card OR GST No."
                        ).also { balanceKyc.aadhaarNumber!!.requestFocus() }

                        balanceKyc.panData == "" -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            2131230966,
                            "Please Select Pan Card Image"
                        ).also { balanceKyc.panImage!!.requestFocus() }

                        balanceKyc.shopData == "" -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            2131230966,
                            "Please Upload Shop Image"
                        ).also { balanceKyc.shopImage!!.requestFocus() }

                        balanceKyc.selfieData == "" -> RechargeActivity.showErrorDialog(
                            balanceKyc,
                            2131230966,
                            "Please Upload Selfie Image"
                        ).also { balanceKyc.selfieImage!!.requestFocus() }

                        else -> balanceKyc.submitKyc(PanCard,AadharCard,DrivingLicense,ElectionCard,Gst)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            6 -> {
                activity.resetSelections()
                activity.showDocumentSection()
                activity.docType = "shop"
            }

            7 -> {
                activity.docType = "selfie"
                activity.captureSelfie()
            }

            8 -> {
                activity.resetSelections()
                activity.showDocumentSection()
                activity.docType = "pancard"
            }


            else -> {
                activity.resetSelections()
                activity.showDocumentSection()
                activity.docType = "aadhar"
            }
        }
    }
}
