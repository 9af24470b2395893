/*
 * One ActivityResultCallback type serves three launchers of the edit-profile screen, chosen by
 * mode: the gallery result (0), the camera result (1) and the crop result (any other value). Modes
 * 0 and 1 both pass an image URI to the crop launcher with guidelines turned on. The crop result
 * is read, then recompressed as JPEG until it is at most 200 KB or the quality runs down, and then
 * shown and stored. profile.imageType picks which preview, Base64 field and size label receive it.
 * The output is cast for each mode, so each instance must be registered with the contract whose
 * result matches its mode.
 */
package dordalor.callbacks

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.nornenix.NPEditeProfile
import com.nornenix.R
import java.io.ByteArrayOutputStream

class ProfileResultCallback(
    val profile: NPEditeProfile,
    val mode: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(output: Any?) {
        when (mode) {
            0 -> {
                // For a gallery pick, a cancelled pick or a result without a data URI does
                // nothing.
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { uri ->
                        profile.resultLauncher.launch(
                            CropImageContractOptions(
                                uri,
                                CropImageOptions().apply { guidelines = CropImageView.Guidelines.ON }
                            )
                        )
                    }
                }
            }
            1 -> {
                // The camera launch reports only a Boolean; the photo itself is in the file behind
                // profile.imageUri, which was set before launching.
                val response = output as Boolean

                if (response) {
                    profile.resultLauncher.launch(
                        CropImageContractOptions(
                            profile.imageUri,
                            CropImageOptions().apply { guidelines = CropImageView.Guidelines.ON }
                        )
                    )
                }
            }
            else -> {
                val result = output as CropImageView.CropResult

                // A failed crop shows a toast; a successful crop with no uriContent does nothing.
                if (result.error == null) {
                    result.uriContent?.let { resultUri ->
                        try {
                            // Read the cropped image from the URI and get its original size
                            val inputStream = profile.contentResolver.openInputStream(resultUri)
                            val croppedBytes = inputStream?.readBytes()
                            // Sizes are whole KB by integer division, so 1023 bytes is reported as
                            // 0KB.
                            val originalSize = if (croppedBytes != null) croppedBytes.size / 1024 else 0 // Convert to KB
                            inputStream?.close()

                            // If the stream could not be opened, croppedBytes is null and !!
                            // throws. An undecodable image gives a null bitmap that fails at
                            // compress. Both cases end in the catch below.
                            val originalBitmap = BitmapFactory.decodeByteArray(croppedBytes!!, 0, croppedBytes.size)
                            var compressedBytes: ByteArray
                            // Quality drops by 5 after each pass, and the loop stops once the JPEG
                            // is at most 200 KB or the next quality would be 5 or below, so the
                            // lowest quality tried is 10. Example: quality 100 gives 500 KB, 95
                            // gives 300 KB and 90 gives 180 KB; the loop stops and keeps the 180
                            // KB bytes from quality 90.
                            var quality = 100

                            do {
                                val outputStream = ByteArrayOutputStream()
                                originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                                compressedBytes = outputStream.toByteArray()
                                quality -= 5
                            } while (compressedBytes.size > 200 * 1024 && quality > 5)

                            // If even quality 10 stays above 200 KB, those larger bytes are kept
                            // and reported as they are.
                            val compressedSize = compressedBytes.size / 1024 // Convert to KB

                            // Display the compressed bitmap
                            val compressedBitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.size)

                            val message = "Original: ${originalSize}KB, Compressed: ${compressedSize}KB"
                            val successColor = profile.resources.getColor(R.color.success_green)

                            // An imageType outside these four values leaves every field unchanged,
                            // so the compressed image is dropped. Note that aadharback reports to
                            // secondTextView and aadhar to thirdTextView.
                            when (profile.imageType) {
                                "pancard" -> {
                                    profile.ivPanCard!!.setImageBitmap(compressedBitmap)
                                    // NO_WRAP keeps the Base64 text on a single line with no line
                                    // breaks.
                                    profile.panCardImageData = Base64.encodeToString(compressedBytes, Base64.NO_WRAP)
                                    profile.firstTextView!!.text = message
                                    profile.firstTextView!!.setTextColor(successColor)
                                }
                                "aadhar" -> {
                                    profile.aadhar_image!!.setImageBitmap(compressedBitmap)
                                    profile.aadharImageData = Base64.encodeToString(compressedBytes, Base64.NO_WRAP)
                                    profile.thirdTextView!!.text = message
                                    profile.thirdTextView!!.setTextColor(successColor)
                                }
                                "aadharback" -> {
                                    profile.aadhar_image_back!!.setImageBitmap(compressedBitmap)
                                    profile.aadharBackImageData = Base64.encodeToString(compressedBytes, Base64.NO_WRAP)
                                    profile.secondTextView!!.text = message
                                    profile.secondTextView!!.setTextColor(successColor)
                                }
                                "shop" -> {
                                    profile.shop_image!!.setImageBitmap(compressedBitmap)
                                    profile.shopImageData = Base64.encodeToString(compressedBytes, Base64.NO_WRAP)
                                    profile.fourthTextView!!.text = message
                                    profile.fourthTextView!!.setTextColor(successColor)
                                }
                            }
                        } catch (e: Exception) {
                            // Any read, decode or compression failure ends here; images stored for
                            // other types stay as they were.
                            e.printStackTrace()
                            Toast.makeText(profile, "Error compressing image", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(profile, "Crop failed: ${result.error?.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
