/*
 * Runs one of three background jobs chosen by mode, then acts on the outcome on the UI thread.
 * Modes 0 and 1 read the first line of a GET response from url. onPostExecute sends that text to a
 * toast, an ImageLoadCallback error, a view intent or the PDF editor. Mode 2 shows a
 * ProgressDialog, downloads an image whose address is passed to execute, and saves it as a QR code
 * file in AddMoney. It then either shares the file or reports where it was saved. AsyncTask calls
 * onPreExecute, then doInBackground, then onPostExecute, and host and result change role by mode
 * across those calls.
 */
package app.listeners

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.widget.Toast
import app.core.RechargeActivity
import com.norvalia.pdfcreator.activity.PdfEditorExampleActivity
import com.seltafen.AddMoney
import com.seltafen.R
import strings.StringUtils
import strings.StringUtils2
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Scanner

/**
 * Every type parameter is Any?, so each branch casts its input and output by mode. A mismatched
 * mode and constructor surfaces as a ClassCastException.
 */
class DownloadTask : AsyncTask<Any?, Any?, Any?> {
    val mode: Int
    val url: String
    /**
     * Holds the caller's Context in modes 0 and 1, and the ProgressDialog created in onPreExecute
     * in mode 2.
     */
    var host: Any? = null
    /**
     * Holds the accumulated response text in modes 0 and 1, and the AddMoney activity in mode 2.
     */
    var result: Any? = null

    constructor(host: Context, mode: Int, url: String) {
        this.mode = mode
        this.host = host
        this.url = url
        // Starts as an empty string so doInBackground can append to it with a cast. If the
        // download fails it stays empty, which onPostExecute reports as "Download failed".
        this.result = ""
    }

    constructor(addMoneyActivity: AddMoney, str: String) {
        // Mode 2 has no Context in host. The activity goes into result, and str is kept in url,
        // where onPostExecute compares it with "share" to choose between sharing and reporting.
        this.mode = 2
        this.result = addMoneyActivity
        this.url = str
    }

    override fun doInBackground(vararg objArr: Any?): Any? {
        when (this.mode) {
            0 -> {
                try {
                    val openConnection: URLConnection = URL(this.url).openConnection()
                    (openConnection as HttpURLConnection).requestMethod = "GET"
                    openConnection.connect()
                    val scanner =
                        Scanner(URL(this.url).openStream())
                    // Only the first line of the body is kept; a body with no lines appends
                    // nothing, leaving result as "".
                    this.result = (result as String) + scanner.use { if (it.hasNextLine()) it.nextLine() else "" }
                    openConnection.disconnect()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Returned even after an IOException, in which case it is still the initial empty
                // string.
                return result as String
            }

            1 -> {
                try {
                    val openConnection2: URLConnection = URL(this.url).openConnection()
                    (openConnection2 as HttpURLConnection).requestMethod = "GET"
                    openConnection2.connect()
                    val scanner2 =
                        Scanner(URL(this.url).openStream())
                    this.result = (result as String) + scanner2.use { if (it.hasNextLine()) it.nextLine() else "" }
                    openConnection2.disconnect()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return result as String
            }

            else -> {
                // Unlike modes 0 and 1, the image address comes from the first argument given to
                // execute, not from url.
                val str = objArr[0] as String?
                var decodeStream: Bitmap? = null
                try {
                    decodeStream = java.net.URL(str).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                // Null when the download or decoding fails; onPostExecute passes this null on to
                // saveQrCode.
                return decodeStream
            }
        }
    }

    override fun onPreExecute() {
        when (this.mode) {
            2 -> {
                super.onPreExecute()
                val addMoneyActivity = this.result as AddMoney?
                this.host = ProgressDialog(addMoneyActivity)
                (this.host as ProgressDialog?)!!.setTitle("Download Image")
                (this.host as ProgressDialog?)!!.setMessage("Loading...")
                (this.host as ProgressDialog?)!!.isIndeterminate = false
                (this.host as ProgressDialog?)!!.show()
            }
            else -> {
                super.onPreExecute()
            }
        }
    }

    override fun onPostExecute(obj: Any?) {
        when (this.mode) {
            0 -> {
                val hostContext = this.host as Context?
                super.onPostExecute(obj)
                val str2 = obj.toString()
                // Branch order matters: the error prefix is checked first, then ".jpg", then
                // empty, and only then is the text treated as a URI. For example, "ERROR##Invalid
                // user" shows the toast "Invalid user", while "a.jpg" goes to onError unchanged.
                this.result = str2
                // Server reports failures as "ERROR##<message>"
                if (StringUtils2.startsWith(
                        str2,
                        "ERROR##",
                        true
                    )
                ) {
                    this.result =
                        StringUtils2.replace(this.result as String?, "ERROR##", "")
                    // Shows the server message with the "ERROR##" prefix removed.
                    Toast.makeText(
                        hostContext,
                        this.result as String?,
                        Toast.LENGTH_LONG
                    ).show()
                } else if (StringUtils.contains(
                        this.result as String?,
                        ".jpg",
                        true
                    )
                ) {
                    (hostContext as ImageLoadCallback?)!!.onError(this.result as String)
                } else if ((this.result as String).isEmpty()) {
                    // Reached when the request failed or returned an empty first line.
                    Toast.makeText(hostContext, "Download failed", Toast.LENGTH_LONG).show()
                } else {
                    // Any other text is parsed as a URI and opened with ACTION_VIEW, so it must be
                    // something an installed app can view.
                    hostContext!!.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse(this.result as String?))
                    )
                }
            }
            1 -> {
                val hostContext = this.host as Context?
                super.onPostExecute(obj)
                val str2 = obj.toString()
                // Same routing as mode 0 except for the final case.
                this.result = str2
                if (StringUtils2.startsWith(
                        str2,
                        "ERROR##",
                        true
                    )
                ) {
                    this.result =
                        StringUtils2.replace(this.result as String?, "ERROR##", "")
                    Toast.makeText(
                        hostContext,
                        this.result as String?,
                        Toast.LENGTH_LONG
                    ).show()
                } else if (StringUtils.contains(
                        this.result as String?,
                        ".jpg",
                        true
                    )
                ) {
                    (hostContext as ImageLoadCallback?)!!.onError(this.result as String)
                } else if ((this.result as String).isEmpty()) {
                    Toast.makeText(hostContext, "Download failed", Toast.LENGTH_LONG).show()
                } else {
                    // The non-empty success text is passed on whole as the "pdfdata" extra. The
                    // title comes from the tds_certificate string.
                    val intent3 = Intent(hostContext, PdfEditorExampleActivity::class.java)
                    intent3.putExtra("pdfdata", this.result as String?)
                    intent3.putExtra(
                        "name",
                        hostContext!!.getString(R.string.tds_certificate)
                    )
                    hostContext.startActivity(intent3)
                }
            }
            else -> {
                val bitmap = obj as Bitmap?
                val addMoney = this.result as AddMoney
                try {
                    // Stored on the activity so the share step below and later code can reach the
                    // saved file.
                    addMoney.QRCodeFile = AddMoney.saveQrCode(addMoney, bitmap)
                    if (this.url == "share") {
                        // Sharing happens only if a file was actually written.
                        if (addMoney.QRCodeFile != null && addMoney.QRCodeFile!!.exists()) {
                            val intent2 = Intent("android.intent.action.SEND")
                            intent2.type = "image/*"
                            intent2.putExtra(
                                "android.intent.extra.STREAM",
                                androidx.core.content.FileProvider.getUriForFile(addMoney, addMoney.packageName + ".provider", addMoney.QRCodeFile!!)
                            )
                            // Without this flag the receiving app could not read the content URI.
                            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Limits the chooser to a single fixed package.
                            intent2.setPackage("com.whatsapp")
                            addMoney.startActivity(
                                Intent.createChooser(
                                    intent2,
                                    "Share..."
                                )
                            )
                        }
                    } else {
                        // Any url other than "share" means a plain download, so the user is only
                        // told where the file was saved.
                        RechargeActivity.showErrorDialog(
                            addMoney,
                            R.drawable.sharp_error_24,
                            "Download Completed Please Check IN File Meanger /" + addMoney.resources
                                .getString(R.string.app_name) + "QRCODE"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Reached when saving or sharing throws; the dialog is still dismissed
                    // afterwards.
                    Toast.makeText(addMoney, "Could not save QR code", Toast.LENGTH_LONG).show()
                }
                (this.host as ProgressDialog).dismiss()
            }
        }
    }
}
