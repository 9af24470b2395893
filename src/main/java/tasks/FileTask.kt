// Fetches the image at the given address in the background and hands it, with the asked use
// ("share" or "download"), to the waiting screen; a failed fetch hands back the address.
package tasks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import app.listeners.ImageLoadCallback
import java.io.IOException
import java.net.URL

class FileTask(private val type: String, private val callback: ImageLoadCallback) :
    AsyncTask<String, Void, Bitmap?>() {

    private var url: String = ""

    override fun doInBackground(vararg params: String): Bitmap? {
        url = params[0]
        return try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(result: Bitmap?) {
        if (result != null) {
            callback.onImageReady(result, type)
        } else {
            callback.onError(url)
        }
    }
}
