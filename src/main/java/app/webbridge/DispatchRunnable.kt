/*
 * A single Runnable type carries many unrelated bridge jobs, and the integer kind picks which one
 * runs on each post. Each kind fixes what payload and owner must be, and run() casts them
 * accordingly. Most jobs end by calling a JavaScript function in the activity's WebView, either
 * with a result or with a short error code such as IOE, FNF or ILIM. Image jobs also read and
 * clear the activity's cropRequest, which selects how a cropped image is processed before it is
 * sent back as Base64.
 */
package app.webbridge

import app.web.TextHelper
import app.web.ValueConsumer
import tasks.CallableTask
import app.dispatch.ResponseHandler
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import app.util.ScreenHelpers
import com.normevik.umangwebview.ui.UmangWebActivity
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.image.AppState
import app.share.ShareFileTask
import app.image.PdfPageRenderer
import app.bridge.JsBridgeScripts
import app.webview.FragmentDialogHost
import app.crop.CropResult
import app.crop.uri
import looper.AppConfig
import looper.LooperExecutor
import looper.ThreadBoundExchanger

/**
 * kind is fixed at construction, but payload is a var. A mismatch between kind and the runtime
 * types of payload or owner surfaces as a ClassCastException inside run().
 */
class DispatchRunnable(@JvmField val kind: Int, @JvmField var payload: Any?, @JvmField val owner: Any?) : Runnable {

    /**
     * The arguments come in reverse order, and the Boolean is ignored; it only distinguishes this
     * overload.
     */
    constructor(owner: Any?, payload: Any?, kind: Int, unused: Boolean) : this(kind, payload, owner)

    /**
     * This overload always builds a kind 23 job that runs task and hands its outcome to exchanger.
     * The looper argument is not kept.
     */
    constructor(looper: LooperExecutor?, task: CallableTask?, exchanger: ThreadBoundExchanger?) : this(23, task, exchanger)

    override fun run() {
        when (kind) {
            // Kind 2 passes owner, not payload, to the consumer.
            2 -> (payload as ValueConsumer).accept(owner)
            12 -> (owner as ResponseHandler).evaluateScript(payload as String)
            // Kind 14 handles a crop result. Branches 1 to 5 reset cropRequest to 0 before
            // working, so a later result falls into the default branch unless a new request is
            // set. The default branch leaves cropRequest unchanged.
            14 -> {
                val uri: Uri = (payload as CropResult).uri!!
                val activity = owner as UmangWebActivity
                when (activity.cropRequest) {
                    1 -> {
                        activity.cropRequest = 0
                        try {
                            val fileName = "Pan1-" + Calendar.getInstance().getTimeInMillis() + ".jpg"
                            val path = File(activity.filesDir, "Pan")
                            if (!path.exists()) path.mkdirs()
                            File(path, fileName)
                            val bM = BitmapFactory.decodeFile(uri.path, null)
                            // If the bitmap is at least as wide as it is tall, the bounds become
                            // 842 wide and 595 high. For example, 1200x800 gives 842x595. A taller
                            // image, or one that fails to decode (null), gets 595x842.
                            val portrait = bM != null && bM.getHeight() <= bM.getWidth()
                            val pW = if (portrait) 842 else 595
                            val pH = if (portrait) 595 else 842
                            val convertor = PdfPageRenderer(activity)
                            convertor.maxWidth = pW; convertor.maxHeight = pH; convertor.quality = 60
                            convertor.outputDir = path.absolutePath
                            // The renderer writes its output into path. The file is read fully
                            // into memory and deleted before its Base64 is sent.
                            val file = convertor.compress(AppConfig.fileFromUri(activity, uri))
                            val size = file.length().toInt()
                            val bytes = ByteArray(size)
                            try {
                                FileInputStream(file).use { it.read(bytes) }
                            } catch (fne: FileNotFoundException) {
                                println("File Not Found.")
                                fne.printStackTrace()
                            } catch (ioe: IOException) {
                                println("Error Reading The File.")
                                ioe.printStackTrace()
                            }
                            file.delete()
                            activity.sendImageResult(Base64.encodeToString(bytes, Base64.DEFAULT), "JPG")
                        } catch (e: IOException) {
                            // An IOException from the conversion is reported to the page as IOE,
                            // and no image is sent.
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        }
                    }
                    2 -> {
                        activity.cropRequest = 0
                        try {
                            val fileName = "Pan1-" + Calendar.getInstance().getTimeInMillis() + ".jpg"
                            val path = File(activity.filesDir, "Pan")
                            if (!path.exists()) path.mkdirs()
                            File(path, fileName)
                            val pdfPath = File(activity.filesDir, "Pan")
                            run {
                                val convertor = PdfPageRenderer(activity)
                                // This branch uses a fixed 213x213 bound regardless of
                                // orientation, unlike branch 1.
                                convertor.maxWidth = 213; convertor.maxHeight = 213; convertor.quality = 60
                                convertor.outputDir = pdfPath.absolutePath
                                AppConfig.fileFromUri(activity, uri)
                                val finalImage = convertor.compress(AppConfig.fileFromUri(activity, uri))
                                val finalSize = finalImage.length().toInt()
                                val bytes = ByteArray(finalSize)
                                try {
                                    FileInputStream(finalImage).use { it.read(bytes) }
                                } catch (fne: FileNotFoundException) {
                                    println("File Not Found.")
                                    fne.printStackTrace()
                                } catch (ioe: IOException) {
                                    println("Error Reading The File.")
                                    ioe.printStackTrace()
                                }
                                val f_content = Base64.encodeToString(bytes, Base64.DEFAULT).toString()
                                activity.sendImageResult(f_content, "JPG")
                            }
                        } catch (e: IOException) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        } catch (e: OutOfMemoryError) {
                            // OutOfMemoryError is caught here only, and is reported as ILIM, the
                            // same code used for oversize images.
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"ILIM\")", activity.binding.content.webView)
                        }
                    }
                    3 -> {
                        activity.cropRequest = 0
                        val compressed: ByteArray = try {
                            val source = AppState.decodeScaled(activity, uri, 0)
                            val buf = ByteArrayOutputStream()
                            source.compress(Bitmap.CompressFormat.JPEG, /* q = */ 60, buf)
                            var result = buf.toByteArray()
                            var quality = 60
                            // Quality steps down by 5 while the output is at least 61 KB, since
                            // integer division makes 62464 bytes the first size that counts as
                            // over 60. There are at most 12 retries, ending at quality 0. For
                            // example, 80 KB at 60 and 58 KB at 55 stops at 55.
                            while (result.size / 1024 > 60 && quality > 0) {
                                quality -= 5
                                val buf2 = ByteArrayOutputStream()
                                source.compress(Bitmap.CompressFormat.JPEG, quality, buf2)
                                result = buf2.toByteArray()
                            }
                            result
                        } catch (fnf: FileNotFoundException) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"FNF\")", activity.binding.content.webView)
                            // A missing file is reported as FNF, and return leaves run() without
                            // touching the byte array.
                            return
                        }
                        // JFIF header: density in dots per inch, 600 x 600
                        compressed[13] = 1
                        compressed[14] = 2
                        compressed[15] = 88
                        compressed[16] = compressed[14]
                        compressed[17] = compressed[15]
                        // Even quality 0 can leave the data over the limit, so the size is checked
                        // again and the page gets ILIM instead of an image.
                        if (compressed.size / 1024 > 60) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"ILIM\")", activity.binding.content.webView)
                        } else {
                            val rawBmp = BitmapFactory.decodeByteArray(compressed, 0, compressed.size)
                            val w = rawBmp.width
                            val h = rawBmp.height
                            val gray = Bitmap.createBitmap(w, h, rawBmp.config!!)
                            // Every pixel is read and written one at a time, so the cost grows
                            // with width times height.
                            for (x in 0 until w) {
                                for (y in 0 until h) {
                                    val pixel = rawBmp.getPixel(x, y)
                                    val alpha = Color.alpha(pixel)
                                    val red = Color.red(pixel)
                                    val green = Color.green(pixel)
                                    val blue = Color.blue(pixel)
                                    // The weighted sum gives luminance, and anything above 128
                                    // becomes white, else black, with alpha kept. For example,
                                    // (200,200,200) gives 200, which becomes 255. (128,128,128)
                                    // gives 127.98, which truncates to 127 and becomes 0.
                                    val graypixel = (red * 0.2989 + green * 0.5870 + blue * 0.1140).toInt()
                                    val threshold = if (graypixel > 128) 255 else 0
                                    gray.setPixel(x , y , Color.argb(alpha, threshold, threshold, threshold))
                                }
                            }
                            activity.sendImageResult(AppState.toBase64(gray), activity.getExtension(uri))
                        }
                    }
                    4 -> {
                        activity.cropRequest = 0
                        val opt = BitmapFactory.Options()
                        // With inJustDecodeBounds set, decodeStream only fills opt's dimension
                        // fields and allocates no pixels.
                        opt.inJustDecodeBounds = true
                        try { activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null as android.graphics.Rect?, opt) } }
                        catch (fnf: FileNotFoundException) { fnf.printStackTrace() }
                    }
                    5 -> {
                        activity.cropRequest = 0
                        // This stays empty if the stream cannot be read, but the IOException path
                        // returns before it is used.
                        var streamByteBuffer = ByteArray(0)
                        try {
                            activity.contentResolver.openInputStream(uri)!!.use { stream ->
                                val bufOut = ByteArrayOutputStream()
                                val chunk = ByteArray(1024)
                                var readCount: Int
                                // The whole stream is copied in 1024-byte chunks until read
                                // returns -1, so the full file is held in memory.
                                while (true) {
                                    readCount = stream.read(chunk)
                                    if (readCount == -1) break
                                    bufOut.write(chunk, 0, readCount)
                                }
                                streamByteBuffer = bufOut.toByteArray()
                            }
                        } catch (ioe: IOException) {
                            ioe.printStackTrace()
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                            return
                        }
                        try {
                            val bytes = streamByteBuffer
                            // The size is compared in whole kilobytes. For example, 250000 bytes
                            // is 244, which passes a limit of 244 or more.
                            if (bytes.size / 1024 <= activity.maxImageSize.toInt()) {
                                activity.sendImageResult(Base64.encodeToString(bytes, Base64.DEFAULT), activity.getExtension(uri))
                            } else {
                                activity.binding.content.webView.loadUrl("javascript:" + UmangWebActivity.errorCallback + "(\"ILIM\")")
                            }
                        } catch (nfe: NumberFormatException) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        } catch (e: Exception) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        }
                    }
                    else -> {
                        // The URI is stored before decoding, so it is recorded even if decoding
                        // then throws.
                        UmangWebActivity.lastImageUri = uri.toString()
                        try {
                            val rawBmp = AppState.decodeScaled(activity, uri, 500)
                            val buf = ByteArrayOutputStream()
                            // The scaled bitmap is compressed to JPEG at quality 70 and decoded
                            // again, so the image sent carries that compression.
                            rawBmp.compress(Bitmap.CompressFormat.JPEG, 70, buf)
                            val compressedByteArray = buf.toByteArray()
                            val compressedBitmap = BitmapFactory.decodeStream(ByteArrayInputStream(compressedByteArray))
                            val base64htmlimage = AppState.toBase64(compressedBitmap)
                            activity.binding.content.webView.loadUrl("javascript:" + UmangWebActivity.resultCallback + "(\"" + "data:image/png;base64," + base64htmlimage + "\")")
                        } catch (ioe: IOException) {
                            TextHelper.loadJsCall(StringBuilder("javascript:"), UmangWebActivity.errorCallback, "(\"IOE\")", activity.binding.content.webView)
                        }
                    }
                }
            }
            // Kind 15 shows the dialog held in payload, using the owner activity's fragment
            // manager.
            15 -> (payload as FragmentDialogHost).showSafely((owner as UmangWebActivity).supportFragmentManager)
            16 -> {
                // The callback name is read and cleared before use, so each result is delivered at
                // most once. A second kind 16 job finds it empty and does nothing.
                val saved = UmangWebActivity.resultCallback
                UmangWebActivity.resultCallback = ""
                if (!saved.isNullOrEmpty()) {
                    val caller = owner as UmangWebActivity
                    TextHelper.loadJsCall(
                        ScreenHelpers.scriptCallStart("javascript:", saved, "("), JSONObject.quote(payload as String?), ")", caller.binding.content.webView)
                }
            }
            17 -> {
                val holder = owner as ShareFileTask
                val f = payload as File
                val total = f.length().toInt()
                val raw = ByteArray(total)
                try {
                    val bufR = BufferedInputStream(FileInputStream(f))
                    // A single read is used and any IOException is swallowed. The bytes not filled
                    // stay zero, and the reported length is still the file's length.
                    bufR.read(raw, 0, total)
                    bufR.close()
                } catch (ex: IOException) {}
                val b64 = Base64.encodeToString(raw, /* flags = */ 0)
                // The message is the Base64 text, then '#', then the original byte count.
                val payloadData = b64 + "#" + total
                // Base64 with flags 0 inserts line breaks. They are stripped so the text fits
                // inside one quoted JavaScript string.
                val stripped = payloadData.replace(Regex("\\s+"), "")
                val script = JsBridgeScripts.callbackName + "(\"" + stripped + "\")"
                holder.activity.binding.content.webView.evaluateJavascript(script, null)
                // The dialog is dismissed only after the script has been queued. It is not
                // dismissed if an exception is thrown before this point.
                holder.dialog.dismiss()
            }
            23  -> {
                // result stays null if call() throws, and becomes false if it returns normally.
                // The exchanging thread can tell the two apart.
                var result: Boolean? = null
                try {
                    (payload as CallableTask).call()
                    result = false
                } catch (e: Exception) { e.printStackTrace() }
                try {
                    val lock = LooperExecutor.LOCK
                    val exchanger = owner as ThreadBoundExchanger
                    val unit = TimeUnit.MILLISECONDS
                    // The exchange is attempted whether or not the task failed, so the other side
                    // is not left waiting on a failed task. Errors from the exchange are only
                    // printed.
                    exchanger.exchangeWithTimeout(result)
                } catch (evt: Exception) { evt.printStackTrace() }
            }
        }
    }
}
