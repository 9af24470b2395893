/*
 * Shared base activity for the report screens, with progress and alert dialogs, a Base64
 * image-to-JPEG saver and a SOAP poster. postSoapRequest shows the progress dialog, wraps the
 * request in WAREQ tags and passes it through buildSoapEnvelope. It posts the envelope to
 * AppService.asmx and hands the string response to ResponseHandler2 along with the caller's
 * callback. Subclasses inherit pleaseWaitDialog, so showProgress and dismissProgress act on
 * whichever dialog was created last. Header values such as session ID, access key and location
 * come from AppState when each envelope is built.
 */
package com.nornenix

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.core.CancelClickListener
import app.dispatch.ResponseHandler2
import okhttp3.OkHttpClient
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import callbacks.BackPressListener
import models.IconItem
import insets.InsetsHandler
import common.AppState
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

open class MainActivity : AppCompatActivity() {
    /**
     * Only showProgress assigns this. Each call replaces the previous dialog without dismissing
     * it, so dismissProgress closes only the newest one.
     */
    @JvmField
    var pleaseWaitDialog: ProgressDialog?=null
    var serviceConfig: IconItem?=null
    /**
     * Assigned only when an NPWA_UBBillVerify request is posted. It is rebuilt on every such
     * request and attached to no other request.
     */
    var okHttpClient: OkHttpClient?=null
    /**
     * Declared lateinit but set to an empty string in init, so reading it before any other
     * assignment does not throw.
     */
    lateinit var latitudeText: String
    var text1: String=""
    var text2 = ""
    var text3 = ""
    var text4 = ""
    var text5 = ""
    var text6 = ""
    var text7 = ""
    var text8 = ""
    var text9 = ""
    var text10 = ""
    var text11 = ""
    var text12 = ""
    var text13 = ""
    var text14 = ""
    var text15 = ""
    var text16 = ""
    var text17 = ""
    var text18 = ""
    var text19 = ""
    init {
        latitudeText= ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // on API 35+ the content view handles the window insets itself
        if (Build.VERSION.SDK_INT >= 35) {
            val view = findViewById<View>(android.R.id.content)
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsHandler(this, 9))
        }
    }

    /**
     * Checks the field for null before going through getPleaseWaitDialog, so calling this before
     * any showProgress does nothing instead of throwing.
     */
    open fun dismissProgress(){
        if(pleaseWaitDialog!=null)
            if (getPleaseWaitDialog().isShowing()) {
                getPleaseWaitDialog().dismiss()
            }
    }
    /**
     * Shows a non-cancelable message with a single Ok button, titled with AppState.appName. A
     * finishing Activity gets no dialog. Any other context is still tried, and every exception is
     * printed and swallowed, so a failed dialog never reaches the caller.
     */
    fun showAlert(context: Context, iconId: Int, message: String?) {
        val builder: AlertDialog.Builder
        if (context is Activity) {
            if (!context.isFinishing()) {
                try {
                    builder = AlertDialog.Builder(context)
                    builder.setMessage(message).setTitle(AppState.appName).setIcon(iconId)
                        .setCancelable(false)
                        .setPositiveButton("Ok",CancelClickListener(5))
                    val alert: AlertDialog = builder.create()
                    builder.setCancelable(false)
                    builder.show()
                }catch (e: NullPointerException) {
                    e.printStackTrace()
                }catch (e: IllegalStateException) {
                    e.printStackTrace()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                builder = AlertDialog.Builder(context)
                builder.setMessage(message).setTitle(AppState.appName).setIcon(iconId)
                    .setCancelable(false)
                    .setPositiveButton("Ok",CancelClickListener(6))
                val alert: AlertDialog = builder.create()
                builder.setCancelable(false)
                builder.show()
            }catch (e: NullPointerException) {
                e.printStackTrace()
            }catch (e: IllegalStateException) {
                e.printStackTrace()
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Decodes the Base64 text and re-encodes it as JPEG under a folder named after
     * AppState.appName. It returns a File for the path just written, since myFolder and
     * pictureFile name the same location. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, and write failures surface as IOException.
     */
    @Throws(IOException::class)
    fun saveBase64Image(base64String: String?, fileName: String, folderName: String?): File {
        val folderName2: File
        val imageByteArray: ByteArray = Base64.decode(base64String, Base64.DEFAULT)
        // decodeByteArray returns null for bytes that are not a decodable image, so the !! turns
        // that case into a NullPointerException.
        val bmp: Bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)!!
        // Uses the public Pictures directory when external storage is mounted, and the data
        // directory otherwise.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            folderName2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        } else {
            folderName2 = Environment.getDataDirectory()
        }
        var folder = File(folderName2.absoluteFile.toString() + "/" + AppState.appName)
      if (!folder.exists() && !folder.mkdirs()) {
            folder.mkdirs()
        }
        var myFolder = File(folderName2.absoluteFile.toString() + "/" + AppState.appName + "/" +  fileName)
        // An existing file of the same name is removed first, so the JPEG written below always
        // replaces it.
        if(myFolder.exists()) {
            myFolder.delete()
        }
        val pictureFile: String = folder.absolutePath + "/" + fileName
        val fileOutputStream = FileOutputStream(pictureFile)
        try {
            // Quality 90 on the 0–100 JPEG scale.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.flush()
        } finally {
            fileOutputStream.close()
        }
        return myFolder
    }

    /**
     * Any exception while building or queuing the request is printed and swallowed. In that case
     * callback is never invoked, and a progress dialog shown on the line below stays open.
     */
    fun postSoapRequest(srequest: String,sDataSetName: String, context: Context , callback: BackPressListener) {
        try
        {
            // Logo and news-list lookups run without the blocking progress dialog. Every other
            // dataset shows it.
            if(!sDataSetName.equals("NPWA_GetServiceLogo") && !sDataSetName.equals("NPWA_GetNewsList")) {
                    showProgress(context)
                    }
            val soaprequest = buildSoapEnvelope("<WAREQ>$srequest</WAREQ>", sDataSetName)
            if (sDataSetName.equals("NPWA_UBBillVerify")) {
                // Only the bill-verify request gets a client of its own, with 120-second timeouts.
                val clientBuilder = OkHttpClient.Builder()
                val timeoutSeconds = 120L
                val timeUnit = TimeUnit.SECONDS
                clientBuilder.connectTimeout(timeoutSeconds, timeUnit)
                clientBuilder.readTimeout(timeoutSeconds, timeUnit)
                clientBuilder.writeTimeout(timeoutSeconds, timeUnit)
                okHttpClient= clientBuilder.build()
            }

            // The dataset name doubles as the request tag, and the envelope is sent as a raw byte
            // body with the SOAP 1.2 content type.
            val requestBuilder = AndroidNetworking.post(AppState.baseUrl + "AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soaprequest.toByteArray())
                .setTag(sDataSetName)
                .setPriority(Priority.HIGH)
            if (sDataSetName.equals("NPWA_UBBillVerify")) {
                requestBuilder.setOkHttpClient(okHttpClient)
            }
            // ResponseHandler2 receives this activity, the dataset name and the callback, so the
            // response is routed by dataset.
            requestBuilder.build().getAsString(ResponseHandler2(this@MainActivity,sDataSetName,callback,context,6))
        }catch (e: Exception) {
            e.printStackTrace();
        }
    }
    /** The same SOAP post under the name that some listeners call. */
    fun callService(srequest: String, sDataSetName: String, context: Context, callback: BackPressListener) =
        postSoapRequest(srequest, sDataSetName, context, callback)

     /**
      * Nothing is shown unless context is an Activity. For an Activity that is not finishing, only
      * ClassCastException is caught here, so other failures from show() propagate to the caller.
      */
     open fun showProgress(context: Context) {
        if (context is Activity) {
            if (!context.isFinishing()) {
                try {
                    dismissProgress()
                    pleaseWaitDialog = ProgressDialog(context)
                    getPleaseWaitDialog().show()
                    if (getPleaseWaitDialog().getWindow() != null) {
                        getPleaseWaitDialog().getWindow()
                            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    // ProgressDialog installs its default layout when first shown, so the custom
                    // layout is set after show() to replace it instead of being overwritten.
                    getPleaseWaitDialog().setContentView(R.layout.progress_dialog)
                    getPleaseWaitDialog().setIndeterminate(true)
                    getPleaseWaitDialog().setCancelable(false)
                    getPleaseWaitDialog().setCanceledOnTouchOutside(false)
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    dismissProgress()
                    pleaseWaitDialog = ProgressDialog(context)
                    getPleaseWaitDialog().show()
                    if (getPleaseWaitDialog().getWindow() != null) {
                        getPleaseWaitDialog().getWindow()
                            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    getPleaseWaitDialog().setContentView(R.layout.progress_dialog)
                    getPleaseWaitDialog().setIndeterminate(true)
                    getPleaseWaitDialog().setCancelable(false)
                    getPleaseWaitDialog().setCanceledOnTouchOutside(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Throws UninitializedPropertyAccessException when no dialog has been created yet. Callers
     * must run showProgress first or check the field, as dismissProgress does.
     */
    fun getPleaseWaitDialog(): ProgressDialog {
        return this.pleaseWaitDialog ?: throw UninitializedPropertyAccessException("pleaseWaitDialog")
    }

    /**
     * Puts the session, access-key and coordinate header from AppState into the SOAP 1.2 envelope.
     * sWebService is used as both the opening and closing body element name, with the encoded
     * request as its sRequest child.
     */
    fun buildSoapEnvelope(sReqDataFinal: String, sWebService: String): String {
        var soaprequest:String= ""
        try
        {
            // URL-encoding keeps the inner XML from breaking the envelope. For example,
            // "<WAREQ>x</WAREQ>" becomes "%3CWAREQ%3Ex%3C%2FWAREQ%3E".
            val sReqDataFinalEncoded = URLEncoder.encode(sReqDataFinal, "utf-8")
            soaprequest  ="""<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="http://www.w3.org/2003/05/soap-envelope" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema"><soap:Header><NTAWLASoapHeader xmlns="http://tempuri.org/"><SessionID>${AppState.sessionId}</SessionID><AccessKey>${AppState.accessKey}</AccessKey><Latitude>${AppState.latitude}</Latitude><Longitude>${AppState.longitude}</Longitude></NTAWLASoapHeader></soap:Header><soap:Body><$sWebService xmlns="http://tempuri.org/"><sRequest>$sReqDataFinalEncoded</sRequest></$sWebService></soap:Body></soap:Envelope>"""

            return soaprequest
        }catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only if encoding threw, in which case the caller gets an empty string and posts
        // an empty body.
        return soaprequest
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
