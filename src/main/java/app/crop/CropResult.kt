// The image cropper's result (com.canhub.cropper's CropImageView.CropResult) under the name that the web and bank screens use.
package app.crop

import android.net.Uri
import com.canhub.cropper.CropImageView

typealias CropResult = CropImageView.CropResult

/** The address of the cropped image, null when the crop failed. */
val CropResult.uri: Uri?
    get() = uriContent
