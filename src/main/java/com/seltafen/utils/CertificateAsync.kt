/*
 * Fetches one line of text from a URL off the UI thread while a loader dialog is shown, then
 * reacts to it on the UI thread. doInBackground shows the loader, reads the line into result and
 * returns it. onPostExecute hides the loader and picks one of three outcomes: an "ERROR##" message
 * is shown as a toast, a ".jpg" value is passed to the activity's ImageLoadCallback.onError, and any
 * other text is opened as a link in a Custom Tab.
 */
package com.seltafen.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.seltafen.R
import app.listeners.ImageLoadCallback
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Scanner

class CertificateAsync(
    url: String, var context: Activity
) :
    AsyncTask<Any, Any, Any>() {
    val URLine: String = url

    var progressdialog: ProgressDialog? = null

    var result: String = ""

    private fun closeProgressDialog() {
        progressdialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The loader layout is set after show() so it replaces the dialog's own content. The
     * transparent window background leaves only that layout visible, and the dialog cannot be
     * dismissed by back or outside taps.
     */
    private fun showProgressDialog(context: Context) {
        try {
            progressdialog = ProgressDialog(context)
            progressdialog?.apply {
                show()
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setContentView(R.layout.loader)
                isIndeterminate = true
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun doInBackground(vararg objects: Any?): Any? {
        try {
            // Dialogs must be created on the UI thread, so this call is posted there from the
            // worker thread.
            context.runOnUiThread { showProgressDialog(context) }
            val url = URL(URLine)
            val con = url.openConnection() as HttpURLConnection
            con.requestMethod = "GET"
            con.connect()

            val sc = Scanner(url.openStream())
            // Only the first line of the response is read. On an IOException, result keeps its
            // empty starting value and the loader is closed here.
            sc.use {
                if (it.hasNextLine()) result += it.nextLine()
            }

        } catch (e: IOException) {
            e.printStackTrace()
            context.runOnUiThread {
                closeProgressDialog()
            }
        }
        return result
    }

    override fun onPostExecute(strJSON: Any?) {
        super.onPostExecute(strJSON)

        result = strJSON.toString()
        context.runOnUiThread { closeProgressDialog() }

        // The prefix check ignores case. For example, "ERROR##Card declined" shows the toast "Card
        // declined".
        if (result.startsWith("ERROR##", true)) {
            result = result.replace("ERROR##", "", true)
            Toast.makeText(context, result, Toast.LENGTH_LONG).show()
        } else {
            if (result.contains(".jpg", true)) {
                (context as ImageLoadCallback).onError(result)
            } else {
                val uri = result
                openCustomTab(context, uri)
            }

        }
    }

    fun openCustomTab(context: Context, url: String) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().apply {
                setShowTitle(true)

                setInstantAppsEnabled(true)

                setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            }.build()

            customTabsIntent.launchUrl(context, Uri.parse(url))

        } catch (e: Exception) {

            Toast.makeText(context, "Invalid URL", Toast.LENGTH_SHORT).show()
        }
    }
}
