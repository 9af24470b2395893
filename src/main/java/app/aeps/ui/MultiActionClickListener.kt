/*
 * Handles clicks for several screens. The action code decides both what t must be and what the
 * click does: dismiss a dialog, start face or fingerprint capture from an NBAeps2FA screen, take a
 * PAN card photo, go back on several screens, or confirm a beneficiary delete. t is cast only at
 * click time, so a mismatched t and action throws ClassCastException when the view is tapped, not
 * when the listener is made.
 */
package app.aeps.ui

import com.seltafen.R
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import androidx.core.content.FileProvider
import authdialog.AuthDialog
import app.models.Beneficiary
import app.core.CancelClickListener
import app.core.DialogActionListener
import app.core.RechargeActivity
import com.seltafen.NobelAepsServices.NBAeps2FA
import com.seltafen.ecommerce.EcommReportInput
import com.seltafen.ecommerce.EcommerceHomePage
import com.seltafen.flightbooking.Flight_Search
import com.paysprint.onboardinglib.activities.PanImageActivity
import com.pelrezo.PSSendMoney
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import kotlin.jvm.internal.Ref

class MultiActionClickListener(val t: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // t is a Ref.ObjectRef whose element must be a Dialog. The element is read at click
            // time, so it may be assigned after the listener is created.
            0 -> ((t as Ref.ObjectRef<*>).element as Dialog).dismiss()

            1 -> {
                val dialog = t as NBAeps2FA
                // Position 0 of typeSpinner leads to fingerprint capture, and any other position
                // leads to face capture.
                val typePosition = dialog.typeSpinner!!.selectedItemPosition

                if (typePosition != 0) {
                    // Face capture starts only while isActive is true; otherwise an error dialog
                    // is shown.
                    if (dialog.isActive) {
                        // setPackage limits the intent to the named package, and the chooser below
                        // wraps it.
                        val i = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                        i.setPackage("in.gov.uidai.facerd")
                        // random.nextInt(90000000) yields 0 to 89999999, so adding 10000000 gives
                        // an eight-digit number from 10000000 to 99999999.
                        val random = Random(System.nanoTime())
                        val randomNumber = (random.nextInt(90000000) + 10000000).toString()

                        val md: MessageDigest
                        val finalKey: String
                        try {
                            // If the digest algorithm is missing, it is rethrown as
                            // RuntimeException, which ends the click. The digest is Base64-encoded
                            // with no line breaks.
                            md = MessageDigest.getInstance("SHA256")
                            val digest = md.digest(
                                "1000PYNNN".toByteArray()
                            )

                            finalKey = Base64.encodeToString(digest, Base64.DEFAULT or Base64.NO_WRAP)
                        } catch (e: NoSuchAlgorithmException) {
                            throw RuntimeException(e)
                        }
                        i.putExtra(
                            "request", "<PidOptions ver=\"1.0\" env=\"P\">" +
                                    "<Opts fCount=\"\" fType=\"\"" +
                                    " iCount=\"\" iType=\"\" pCount=\"\" pType=\"\"\n" +
                                    "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n" +
                                    "wadh=\"\" posh=\"\" /><CustOpts><Param\n" +
                                    "name=\"txnId\" " +
                                    "value=\"" + randomNumber + "\"/>" +
                                    "<Param name=\"purpose\" value=\"auth\"/><Param name=\"language\"\n" +
                                    "value=\"en\"/></CustOpts></PidOptions>"
                        )
                        // The result returns to the dialog's onActivityResult with request code
                        // 100.
                        dialog.startActivityForResult(
                            Intent.createChooser(
                                i,
                                "Select app for fingerprint capture"
                            ), 100
                        )
                    } else {
                        RechargeActivity.showErrorDialog(dialog, R.drawable.error, "Face service is currently unavailable.")
                    }
                } else {
                    // The fingerprint path requires a device chosen in stateSpinner. Position 0
                    // shows an error and moves focus back to the spinner.
                    if (dialog.stateSpinner!!.selectedItemPosition == 0) {
                        RechargeActivity.showErrorDialog(dialog, R.drawable.error, "Please Select Device Type")
                        dialog.stateSpinner!!.requestFocus()
                    } else {
                        try {
                            // The info intent goes to the package stored in rdServicePackage, and
                            // request code 7006 identifies the reply. Any exception is only
                            // printed.
                            val i = Intent("in.gov.uidai.rdservice.fp.INFO")
                            i.setPackage(dialog.rdServicePackage)
                            dialog.startActivityForResult(
                                Intent.createChooser(
                                    i,
                                    "Select app for fingerprint capture"
                                ), 7006
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            2 -> {
                val mActivity = t as PanImageActivity
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var photoURI: Uri
                var image: File
                // resolveActivity returns null when no camera app can handle the intent, and the
                // click then does nothing.
                if (takePictureIntent.resolveActivity(mActivity.packageManager) != null) {
                    // Create the File where the photo should go
                    val timeStamp = SimpleDateFormat("yyyyMMdd").format(Date())
                    // The stamp has only day resolution, but createTempFile adds random characters
                    // between prefix and suffix, giving names like PanCard<day>_<random>.jpg.
                    val imageFileName = "PanCard" + timeStamp + "_"
                    // getExternalFilesDir can return null, and createTempFile then uses the
                    // default temporary directory.
                    val storageDir: File? =
                        mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    image = File.createTempFile(
                        imageFileName, // prefix
                        ".jpg", // suffix
                        storageDir // directory
                    )
                    // The photo is written to the content URI built next. getUriForFile throws
                    // IllegalArgumentException unless the authority matches a FileProvider
                    // declared by the app and the file lies inside its configured paths.
                    val currentPhotoPath = image.absolutePath

                    // Continue only if the File was successfully created
                    photoURI = FileProvider.getUriForFile(
                        mActivity,
                        "com.example.android.provider",
                        image
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // The camera app writes to EXTRA_OUTPUT, and the result returns with request
                    // code 1231.
                    mActivity.startActivityForResult(takePictureIntent, 1231)
                }
            }

            3 -> {

                val dialog = t as AuthDialog
                dialog.dismiss()
            }

            4 -> {
                // Actions 4, 5 and the default branch all hand the click to the screen's own back
                // handling.
                val reportInput = t as EcommReportInput
                reportInput.onBackPressed()
            }


            5 -> {
                val homePage = t as EcommerceHomePage
                homePage.onBackPressed()

            }

            6 -> {
                // t must be a BusyDialogHolder whose activity is a PSSendMoney and whose temp is
                // the Beneficiary to delete. owner is replaced by a builder for the confirmation
                // dialog.
                val holder = t as BusyDialogHolder
                val psSendMoney = holder.activity as PSSendMoney
                holder.owner = AlertDialog.Builder(psSendMoney)
                // CONFIRM hands the holder to DialogActionListener with action 27, and CANCEL uses
                // CancelClickListener(21). setCancelable(false) means the dialog closes only
                // through one of those two buttons.
                holder.owner = AlertDialog.Builder(psSendMoney)
                (holder.owner as AlertDialog.Builder).setTitle("Confirm Delete?")
                (holder.owner as AlertDialog.Builder).setIcon(R.drawable.info)
                (holder.owner as AlertDialog.Builder).setMessage("Are you sure you want to delete " + (holder!!.temp as Beneficiary).recipientName + "?")
                (holder.owner as AlertDialog.Builder).setPositiveButton("CONFIRM", DialogActionListener(holder, 27))
                (holder.owner as AlertDialog.Builder).setNegativeButton("CANCEL", CancelClickListener(21))
                (holder.owner as AlertDialog.Builder).setCancelable(false)
                (holder.owner as AlertDialog.Builder).show()

            }

            else -> {
                // Any action code outside 0 to 6 treats t as a Flight_Search.
                val flightSearch = t as Flight_Search
                flightSearch.onBackPressed()

            }
        }
    }
}
