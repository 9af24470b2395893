/*
 * Handles the result of a gallery pick, a camera capture or a crop, chosen by the mode given at
 * construction. Gallery and camera results pass an image Uri to master.startCrop, and every other
 * mode treats the result as the finished crop. The cropped image is decoded and, by
 * master.pendingImageType, shown in one of three views while its format and Base64 text go to the
 * matching master fields. Load failures end in a short Toast.
 */
package app.aeps.ui

import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.Toast
import app.crop.CropResult
import app.crop.uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.seltafen.Adapter.SelfBankMaster

class ImagePickCallback(
    private val master: SelfBankMaster,
    private val mode: Int
) : ActivityResultCallback<Any?> {

    /**
     * The caller must pass the type that matches mode (ActivityResult, Boolean or CropResult); a
     * mismatch throws ClassCastException at the cast, outside any try.
     */
    override fun onActivityResult(result: Any?) {
        when (mode) {
            MODE_GALLERY -> {
                val gallery = result as ActivityResult
                // A cancelled pick, or one whose Intent carries no Uri, does nothing and starts no
                // crop.
                if (gallery.resultCode == Activity.RESULT_OK) {
                    val uri = gallery.data?.data
                    if (uri != null) {
                        master.startCrop(uri)
                    }
                }
            }
            MODE_CAMERA -> {
                // Success is a Boolean here
                if (result as Boolean) {
                    // The camera result only says whether capture succeeded; the image location is
                    // read from master.pickedUri, so that field must be set before the capture is
                    // launched.
                    val photoUri = master.pickedUri
                    if (photoUri != null) {
                        master.startCrop(photoUri)
                    }
                }
            }
            else -> { // crop result
                val crop = result as CropResult
                if (crop.error == null) {
                    val uri = crop.uri
                    if (uri != null) {
                        try {
                            val stream = master.contentResolver.openInputStream(uri)
                            // If the stream cannot be decoded, bitmap is null and the bitmap!!
                            // below throws, which the catch turns into the error Toast.
                            val bitmap = BitmapFactory.decodeStream(stream)
                            stream?.close()

                            // An unknown or null type matches no branch, so the decoded bitmap is
                            // dropped and no field changes.
                            when (master.pendingImageType) {
                                "bankpass" -> {
                                    master.passbookImage?.setImageBitmap(bitmap)
                                    // Format comes only from the Uri text: a Uri ending in ".png"
                                    // gives png and PNG encoding, while anything else, including
                                    // .jpeg or .webp, is stored and encoded as jpg.
                                    master.passbookImageFormat =
                                        if (uri.toString().endsWith(".png")) "png" else "jpg"
                                    master.passbookImageBase64 =
                                        if (master.passbookImageFormat == "png")
                                            SelfBankMaster.encodePngBase64(bitmap!!)
                                        else
                                            SelfBankMaster.encodeJpegBase64(bitmap!!)
                                }
                                "cancelledimg" -> {
                                    master.cancelledChequeImage?.setImageBitmap(bitmap)
                                    master.cancelledChequeFormat =
                                        if (uri.toString().endsWith(".png")) "png" else "jpg"
                                    master.cancelledChequeBase64 =
                                        if (master.cancelledChequeFormat == "png")
                                            SelfBankMaster.encodePngBase64(bitmap!!)
                                        else
                                            SelfBankMaster.encodeJpegBase64(bitmap!!)
                                }
                                "bankstatement" -> {
                                    master.statementImage?.setImageBitmap(bitmap)
                                    master.statementFormat =
                                        if (uri.toString().endsWith(".png")) "png" else "jpg"
                                    master.statementBase64 =
                                        if (master.statementFormat == "png")
                                            SelfBankMaster.encodePngBase64(bitmap!!)
                                        else
                                            SelfBankMaster.encodeJpegBase64(bitmap!!)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(master, "Error loading image", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // Reached only when crop.error is non-null, so the !! here cannot fail.
                    Toast.makeText(
                        master,
                        "Crop failed: ${crop.error!!.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    companion object {
        private const val MODE_GALLERY = 0
        private const val MODE_CAMERA = 1
    }
}
