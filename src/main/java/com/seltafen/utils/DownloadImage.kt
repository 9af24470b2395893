/*
 * Downloads an image on a background thread and decodes it into a Bitmap, then hands it with the
 * caller-supplied type to the context, which must implement ImageLoadCallback.
 */
package com.seltafen.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import app.listeners.ImageLoadCallback
import java.net.URL

class DownloadImage(var type:String,context: Context) : AsyncTask<String, Void, Bitmap?>() {

    @SuppressLint("StaticFieldLeak")
    var context: Context = context

    /**
     * Only the first URL is used. Any failure is logged and yields null, which onImageReady still
     * receives.
     */
    override fun doInBackground(vararg urls: String?): Bitmap? {

        val url = urls[0]

        try {
            URL(url).openStream().use { inputStream ->
                return BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(result: Bitmap?) {
        (context as ImageLoadCallback).onImageReady(result, type)
    }
}
