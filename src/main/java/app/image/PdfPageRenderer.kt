// Makes an image fit a page: scales it to fit the largest width and height and writes it as JPEG at the given quality into a folder.
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PdfPageRenderer(@JvmField val context: Context) {
    @JvmField var maxWidth = 612
    @JvmField var maxHeight = 816
    @JvmField var quality = 80
    @JvmField var outputDir: String = context.cacheDir.path + File.separator + "images"

    /** Writes the scaled copy of the image file under the same name in [outputDir] and returns it. */
    @Throws(IOException::class)
    fun compress(image: File): File {
        val source = BitmapFactory.decodeFile(image.absolutePath) ?: throw IOException("Not an image: $image")
        val scale = Math.min(1f, Math.min(maxWidth.toFloat() / source.width, maxHeight.toFloat() / source.height))
        val scaled = if (scale < 1f) Bitmap.createScaledBitmap(source, Math.max(1, (source.width * scale).toInt()), Math.max(1, (source.height * scale).toInt()), true) else source
        val dir = File(outputDir)
        if (!dir.exists()) dir.mkdirs()
        val out = File(dir, image.name)
        FileOutputStream(out).use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return out
    }
}
