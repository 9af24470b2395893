/*
 * Handles the three kinds of activity result in the KYC upload flow, with the mode given at
 * construction deciding how the untyped result is read. A gallery pick (mode 0) and a camera
 * capture (mode 1) both pass their image URI to the activity's startCrop. The crop result (any
 * other mode) is decoded, scaled, shown in the matching image view, and stored as Base64 with its
 * extension. The activity's pickerType, written by the upload click handlers, decides which of the
 * eight document slots receives the image.
 */
package app.listeners

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.seltafen.KYCUploadActivity
import com.canhub.cropper.CropImageView

/**
 * Each instance must be registered with the contract that matches its mode, because the result is
 * cast without a check and a mismatch throws ClassCastException.
 */
class KycResultListener(private val activity: KYCUploadActivity, private val mode: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result1: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects an ActivityResult; a cancelled pick or one without a data URI
                // does nothing.
                val result = result1 as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val imageUri = result.data?.data
                    if (imageUri != null) activity.startCrop(imageUri)
                }
            }
            1 -> {
                // Mode 1 expects a Boolean success flag, and the image is read from the activity's
                // cameraUri, so nothing is cropped if that URI is null.
                if (result1 as Boolean) {
                    // On success, process the captured image
                    activity.cameraUri?.let {
                        activity.startCrop(it)
                    }
                }
            }
            else -> {
                // Any other mode expects a crop result, and a non-null error goes to the toast in
                // the else branch.
                val result = result1 as CropImageView.CropResult
                if (result.error == null) {
                    val croppedUri = result.uriContent
                    croppedUri?.let { uri ->
                        try {
                            val inputStream = activity.contentResolver.openInputStream(uri)
                            val originalBitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                            // The longer side is fixed at 1024 and the other side keeps the aspect
                            // ratio; smaller images are enlarged the same way.
                            val maxSize = 1024
                            val ratio: Float = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
                            val finalWidth: Int
                            val finalHeight: Int

                            // The left side is always 1.0, so this branch takes images narrower
                            // than they are tall. A 3000x4000 crop has ratio 0.75 and becomes
                            // 768x1024. A 4000x3000 crop has ratio 1.333, takes the else branch
                            // and becomes 1024x768. A square image also takes the else branch and
                            // becomes 1024x1024.
                            if (maxSize.toFloat() / maxSize.toFloat() > ratio) {
                                finalHeight = maxSize
                                finalWidth = (maxSize * ratio).toInt()
                            } else {
                                finalWidth = maxSize
                                finalHeight = (maxSize / ratio).toInt()
                            }

                            val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, finalWidth, finalHeight, true)
                            inputStream?.close()

                            // The format follows only the URI text, so any URI not ending in .png
                            // is encoded as JPEG.
                            val outputFormat = if (uri.toString().endsWith(".png")) "png" else "jpg"

                            // Each branch sets the preview, the extension and the Base64 data for
                            // one document. A pickerType not listed here leaves all of them
                            // unchanged, and the scaled bitmap is dropped.
                            when (activity.pickerType) {
                                "aadhar" -> {
                                    activity.ivAadhar?.setImageBitmap(scaledBitmap)
                                    activity.aadharExt = outputFormat
                                    // The encoder is chosen from the extension just stored, so the
                                    // Base64 data and the recorded extension agree for every slot.
                                    activity.aadharImage = if (activity.aadharExt == "png") KYCUploadActivity.encodePngToBase64(scaledBitmap) else KYCUploadActivity.encodeJpegToBase64(scaledBitmap)
                                }
                                "aadharback" -> {
                                    activity.ivAadharBack?.setImageBitmap(scaledBitmap)
                                    activity.aadharBackExt = outputFormat
                                    activity.aadharBackImage = if (activity.aadharBackExt == "png") KYCUploadActivity.encodePngToBase64(scaledBitmap) else KYCUploadActivity.encodeJpegToBase64(scaledBitmap)
                                }
                                "pancard" -> {
                                    activity.ivPan?.setImageBitmap(scaledBitmap)
                                    activity.panExt = outputFormat
                                    activity.panImage = if (activity.panExt == "png") KYCUploadActivity.encodePngToBase64(scaledBitmap) else KYCUploadActivity.encodeJpegToBase64(scaledBitmap)
                                }
                                "election" -> {
                                    activity.ivElection?.setImageBitmap(scaledBitmap)
                                    activity.electionExt = outputFormat
                                    activity.electionImage = if (activity.electionExt == "png") KYCUploadActivity.encodePngToBase64(scaledBitmap) else KYCUploadActivity.encodeJpegToBase64(scaledBitmap)
                                }
                                "driving" -> {
                                    activity.ivDriving?.setImageBitmap(scaledBitmap)
                                    activity.drivingExt = outputFormat
                                    activity.drivingImage = if (activity.drivingExt == "png") KYCUploadActivity.encodePngToBase64(scaledBitmap) else KYCUploadActivity.encodeJpegToBase64(scaledBitmap)
                                }
                                "gst" -> {
                                    activity.ivGst?.setImageBitmap(scaledBitmap)
                                    activity.gstExt = outputFormat
                                    activity.gstImage = if (activity.gstExt == "png") KYCUploadActivity.encodePngToBase64(scaledBitmap) else KYCUploadActivity.encodeJpegToBase64(scaledBitmap)
                                }
                                "shop" -> {
                                    activity.ivShop?.setImageBitmap(scaledBitmap)
                                    activity.shopExt = outputFormat
                                    activity.shopImage = if (activity.shopExt == "png") KYCUploadActivity.encodePngToBase64(scaledBitmap) else KYCUploadActivity.encodeJpegToBase64(scaledBitmap)
                                }
                                "selfie" -> {
                                    activity.ivMember?.setImageBitmap(scaledBitmap)
                                    activity.memberExt = outputFormat
                                    activity.memberImage = if (activity.memberExt == "png") KYCUploadActivity.encodePngToBase64(scaledBitmap) else KYCUploadActivity.encodeJpegToBase64(scaledBitmap)
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while opening, decoding, scaling or encoding, such as
                            // an undecodable stream, ends here and stops the update for this slot.
                            e.printStackTrace()
                            Toast.makeText(activity, "Error loading image", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    val error = result.error // If cropping failed
                    // The message reads null when the crop error carries no message.
                    Toast.makeText(activity, "Crop failed: ${error?.message}", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }

}
