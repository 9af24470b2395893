// Images that the in-app web page is handed: a picked image decoded at a bounded size, and an image as Base64 text.
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException

object AppState {

    /**
     * Decodes the image at the address so that its longer side is at most [maxSize] pixels (halving
     * it while it is twice too large, then scaling it down); 0 keeps the image's own size.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun decodeScaled(context: Context, uri: Uri, maxSize: Int): Bitmap {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        val options = BitmapFactory.Options()
        var sample = 1
        if (maxSize > 0) {
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) sample *= 2
        }
        options.inSampleSize = sample
        val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw FileNotFoundException("No image at $uri")
        val longer = Math.max(bitmap.width, bitmap.height)
        if (maxSize <= 0 || longer <= maxSize) return bitmap
        val scale = maxSize.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (bitmap.width * scale).toInt()), Math.max(1, (bitmap.height * scale).toInt()), true)
    }

    /** The image as PNG, in Base64 without line breaks. */
    @JvmStatic
    fun toBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
