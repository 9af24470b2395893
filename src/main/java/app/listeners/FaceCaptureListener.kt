/*
 * Click handler for the two-factor screen: action 0 goes back, and any other action starts a
 * biometric capture. The kind of capture depends on the KYC type spinner and on tfas. A non-zero
 * KYC position means face capture, which is refused when tfas is "4" and otherwise sent to the
 * face RD app with a PidOptions XML carrying a random txnId. Position 0 means fingerprint: a
 * device type must be chosen first, and then an RD service info request is launched. Its request
 * code is faceRdServiceInfoRequestCode when tfas is "4" and rdServiceInfoRequestCode otherwise.
 */
package app.listeners

import android.content.Intent
import android.util.Base64
import android.view.View
import app.core.RechargeActivity
import com.seltafen.IP_Aeps2FA
import com.seltafen.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

class FaceCaptureListener(val activity: IP_Aeps2FA, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0->{
                activity.onBackPressed()
            }
            else ->{
                // Position 0 of kycTypeSpinner selects the fingerprint path in the else branch;
                // every other position selects face capture.
                if (activity.binding.kycTypeSpinner.selectedItemPosition != 0) {
                    // Start face capture intent if using face capture
                    if (activity.tfas == "4") {
                        RechargeActivity.showErrorDialog(
                            activity,
                            R.id.dialog_icon,
                            "EKYC is pending and face kyc not supported for it so please do EKYC using fingerprint"
                        )
                    } else {
                        try {
                            val intent =
                                Intent("in.gov.uidai.rdservice.face.CAPTURE")
                            intent.setPackage("in.gov.uidai.facerd")
                            val rand = Random(System.nanoTime())
                            // nextInt(90000000) returns 0 to 89999999, so the txnId always has
                            // eight digits. For example, 0 gives 10000000 and 89999999 gives
                            // 99999999.
                            val number = (10000000 + rand.nextInt(90000000)).toString()

                            // A missing digest algorithm is rethrown as an unchecked exception.
                            // The catch below only handles ActivityNotFoundException, so this
                            // exception leaves the click handler.
                            val md = try {
                                MessageDigest.getInstance("SHA256")
                            } catch (e: NoSuchAlgorithmException) {
                                throw RuntimeException(e)
                            }

                            val binaryHash =
                                md.digest("1000PYNNN".toByteArray(Charsets.UTF_8))

                            val uidaiAuthAPIRequestBytesHashInHex =
                                Base64.encodeToString(binaryHash, Base64.NO_WRAP)

                            // Construct the request XML with txnId
                            val requestXml = ("<PidOptions ver=\"1.0\" env=\"P\">"
                                    + "<Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\"\n"
                                    + "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n"
                                    + "wadh=\"\" posh=\"\" />"
                                    + "<CustOpts><Param\n" +
                                    "name=\"txnId\" value=\"" + number + "\"/><Param name=\"purpose\" " +
                                    "value=\"auth\"/><Param name=\"language\"\n" +
                                    "value=\"en\"/></CustOpts>" +
                                    "</PidOptions>")


                            // Put the "request" extra with the XML
                            intent.putExtra(
                                "request", requestXml
                            )


                            // Create a chooser and start activity with result
                            val i =
                                Intent.createChooser(intent, "Select app for fingerprint capture")
                            // The face capture result comes back under authRequestCode.
                            activity.startActivityForResult(i, activity.authRequestCode)

                        } catch (e: android.content.ActivityNotFoundException) {
                            // Ignored when the Face RD app is not installed
                        }
                    }
                } else {
                    // Check if a device type is selected
                    if (activity.binding.deviceSpinner.selectedItemPosition == 0) {
                        RechargeActivity.showErrorDialog(
                            activity,
                            R.id.dialog_icon,
                            "Please Select Device Type"
                        )
                        // Index 0 of deviceSpinner means no device type was picked. Focus moves to
                        // the spinner and nothing is launched.
                        activity.binding.deviceSpinner.requestFocus()
                        return
                    }
                    try {
                        // Both branches send the same info intent to the same package. Only the
                        // request code differs, so each result arrives under its own code.
                        if (activity.tfas == "4") {
                            // RD service info request for pending eKYC
                            val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                            intent.setPackage(activity.rdServicePackage)
                            val i =
                                Intent.createChooser(intent, "Select app for fingerprint capture")
                            activity.startActivityForResult(i, activity.faceRdServiceInfoRequestCode)
                        } else {
                            // RD service info request for fingerprint capture
                            val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                            intent.setPackage(activity.rdServicePackage)
                            val i =
                                Intent.createChooser(intent, "Select app for fingerprint capture")
                            activity.startActivityForResult(i, activity.rdServiceInfoRequestCode)
                        }
                    } catch (e: Exception) {
                        // Launch failures here are only logged, and the user sees no message.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
