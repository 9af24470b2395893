package app.listeners

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.seltafen.KYCUploadActivity
import com.canhub.cropper.CropImageView

class KycResultListener(private val activity: KYCUploadActivity, private val mode: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result1: Any?) {
        when (mode) {
            0 -> {
                val result = result1 as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val imageUri = result.data?.data
                    if (imageUri != null) activity.loadImage(imageUri)
                }
            }
            1 -> {
                if (result1 as Boolean) {
                    // On success, process the captured image
                    activity.imageUri?.let {
                        activity.loadImage(it)
                    }
                }
            }
            else -> {
                val result = result1 as CropImageView.CropResult
                if (result.error == null) {
                    val croppedUri = result.uriContent
                    croppedUri?.let { uri ->
                        try {
                            val inputStream = activity.contentResolver.openInputStream(uri)
                            val originalBitmap = BitmapFactory.decodeStream(inputStream)
                            val maxSize = 1024
                            val ratio: Float = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
                            val finalWidth: Int
                            val finalHeight: Int

                            if (maxSize.toFloat() / maxSize.toFloat() > ratio) {
                                finalHeight = maxSize
                                finalWidth = (maxSize * ratio).toInt()
                            } else {
                                finalWidth = maxSize
                                finalHeight = (maxSize / ratio).toInt()
                            }

                            val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, finalWidth, finalHeight, true)
                            inputStream?.close()

                            val outputFormat = if (uri.toString().endsWith(".png")) "png" else "jpg"

                            when (activity.docType) {
                                "aadhar" -> {
                                    activity.aadharImage?.setImageBitmap(scaledBitmap)
                                    activity.aadharExt = outputFormat
                                    activity.aadharData = if (activity.aadharExt == "png") KYCUploadActivity.encodePng(scaledBitmap) else KYCUploadActivity.encodeJpg(scaledBitmap)
                                }
                                "aadharback" -> {
                                    activity.aadharBackImage?.setImageBitmap(scaledBitmap)
                                    activity.aadharBackExt = outputFormat
                                    activity.aadharBackData = if (activity.aadharBackExt == "png") KYCUploadActivity.encodePng(scaledBitmap) else KYCUploadActivity.encodeJpg(scaledBitmap)
                                }
                                "pancard" -> {
                                    activity.panImage?.setImageBitmap(scaledBitmap)
                                    activity.panExt = outputFormat
                                    activity.panData = if (activity.panExt == "png") KYCUploadActivity.encodePng(scaledBitmap) else KYCUploadActivity.encodeJpg(scaledBitmap)
                                }
                                "election" -> {
                                    activity.electionImage?.setImageBitmap(scaledBitmap)
                                    activity.electionExt = outputFormat
                                    activity.electionData = if (activity.electionExt == "png") KYCUploadActivity.encodePng(scaledBitmap) else KYCUploadActivity.encodeJpg(scaledBitmap)
                                }
                                "driving" -> {
                                    activity.drivingImage?.setImageBitmap(scaledBitmap)
                                    activity.drivingExt = outputFormat
                                    activity.drivingData = if (activity.drivingExt == "png") KYCUploadActivity.encodePng(scaledBitmap) else KYCUploadActivity.encodeJpg(scaledBitmap)
                                }
                                "gst" -> {
                                    activity.gstImage?.setImageBitmap(scaledBitmap)
                                    activity.gstExt = outputFormat
                                    activity.gstData = if (activity.gstExt == "png") KYCUploadActivity.encodePng(scaledBitmap) else KYCUploadActivity.encodeJpg(scaledBitmap)
                                }
                                "shop" -> {
                                    activity.shopImage?.setImageBitmap(scaledBitmap)
                                    activity.shopExt = outputFormat
                                    activity.shopData = if (activity.shopExt == "png") KYCUploadActivity.encodePng(scaledBitmap) else KYCUploadActivity.encodeJpg(scaledBitmap)
                                }
                                "selfie" -> {
                                    activity.selfieImage?.setImageBitmap(scaledBitmap)
                                    activity.selfieExt = outputFormat
                                    activity.selfieData = if (activity.selfieExt == "png") KYCUploadActivity.encodePng(scaledBitmap) else KYCUploadActivity.encodeJpg(scaledBitmap)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(activity, "Error loading image", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    val error = result.k // If cropping failed
                    Toast.makeText(activity, "Crop failed: ${error?.message}", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }

}
