/*
 * An activity lists five certificate QR-code sections and lets the user save or share a
 * certificate image. During creation it asks for the camera permission, plus storage permissions
 * before Android 13. It gives each section a CertificateClickListener with its own code from 1 to
 * 5. onImageReady writes a received bitmap to one fixed JPEG path. It then either opens a share
 * chooser limited to one package or shows a success dialog. onError shows the image from its URL
 * in a dialog whose buttons pass the URL to CertificateActionListener, and a companion helper
 * writes base64 PDF data into the shared Downloads collection.
 */
package com.seltafen

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import app.core.RechargeActivity
import app.listeners.CertificateActionListener
import app.listeners.CertificateClickListener
import app.listeners.ImageLoadCallback

import com.squareup.picasso.Picasso

import permissions.PermissionHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CertificateDownload : RechargeActivity(), ImageLoadCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.cerificate_download_activity)
        val title = resources.getString(R.string.certificate_str)
        showTitleWithHome(title)
        ivSettings = findViewById<View>(R.id.iv_right_1) as ImageView
        // The listener gets the value defaultFlag holds right now, because an Int is passed by
        // value, so later changes to defaultFlag don't reach this listener.
        ivSettings!!.setOnClickListener(CertificateClickListener(this, defaultFlag))

        // Android 13+ only needs the camera permission; older versions also need storage access
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        }
        if (!hasPermissions(this, permissions)) {
            // Request code 1 tags the permission result; the prompt only appears when the check
            // above reports a missing permission.
            PermissionHelper.requestPermissions(this, permissions, 1)
        }

        val rtgs_qrcode = findViewById<View>(R.id.LL_certi_rtgs_qrcode) as LinearLayout
        val bank_qrcode = findViewById<View>(R.id.LL_certi_dmt_qrcode) as LinearLayout
        val imps_qrcode = findViewById<View>(R.id.LL_certi_imps_qrcode) as LinearLayout
        val check_CPOS_QRCode = findViewById<View>(R.id.LL_certi_cpos_qrcode) as LinearLayout
        val cpos_qrcode = findViewById<View>(R.id.LL_certi_other_qrcode) as LinearLayout

        // The codes don't follow the order of the lookups above: rtgs is 1, imps is 2, cpos is 3,
        // other is 4 and dmt is 5.
        rtgs_qrcode.setOnClickListener(CertificateClickListener(this, 1))
        imps_qrcode.setOnClickListener(CertificateClickListener(this, 2))
        check_CPOS_QRCode.setOnClickListener(CertificateClickListener(this, 3))
        cpos_qrcode.setOnClickListener(CertificateClickListener(this, 4))
        bank_qrcode.setOnClickListener(CertificateClickListener(this, 5))
    }

    /**
     * The file goes in the public DCIM folder when external storage is mounted, otherwise in
     * app-private files. With app name "X" the path is <root>/XCertificate/Certificate.jpeg, and
     * that name is fixed, so each save replaces the one before.
     */
    @Throws(IOException::class)
    fun saveBitmapAsJpeg(bitmap: Bitmap): File {
        val root: File = if (isExternalStorageMounted) Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        else
            filesDir
        var file: File
        val certificatePicture = File(root.absoluteFile.toString() + "/" + resources.getString(R.string.app_name) + "Certificate")
        if (!certificatePicture.exists()) {
            // If the folder still can't be made, opening the stream below throws
            // FileNotFoundException, which is an IOException.
            if (!certificatePicture.mkdirs()) {
                certificatePicture.mkdirs()
            }
        }

        file = File(root.absoluteFile.toString() + "/" + resources
            .getString(R.string.app_name) + "Certificate/Certificate.jpeg")

        // The old copy is removed so the new JPEG fully replaces it.
        if (file.exists()) {
            file.delete()
        }
        // This path is the same one held by file, so the returned File names what was just
        // written.
        val out = FileOutputStream(certificatePicture
            .absolutePath + "/Certificate.jpeg")
        // JPEG at quality 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.flush()
        out.close()
        return file
    }

    /**
     * A null bitmap fails at the !! and lands in the catch, which shows the toast. Any type other
     * than "share" is treated as a download.
     */
    override fun onImageReady(bitmap: Bitmap?, type: String) {
        try {
            val file = saveBitmapAsJpeg(bitmap!!)
            if (type == "share") {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                // The authority must match a FileProvider declared for "$packageName.provider". A
                // file outside its configured paths throws, and the catch below handles it.
                val photoUri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.provider", file)
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri)
                // The read grant lets the receiving app open the content URI without storage
                // permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setPackage("com.whatsapp")
                startActivity(Intent.createChooser(shareIntent, "Share..."))

            } else {
                showErrorDialog(this, R.drawable.success_one_svg,"Certificate Downloaded Please Check In File Manager")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Unable to save or share certificate", Toast.LENGTH_LONG).show()
        }
    }
    override fun onError(url: String) {
        val dialog = Dialog(this, R.style.ActivityTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.error_image)
        dialog.setCancelable(true)
        val imageView = dialog.findViewById<View>(R.id.error_image) as ImageView
        val btnSave = dialog.findViewById<View>(R.id.btnErrorImage) as Button
        val btnShare = dialog.findViewById<View>(R.id.btnShareImage) as Button
        // Picasso shows the same drawable while loading and when the load fails, so the dialog
        // always shows something.
        Picasso.get().load(url).fit().placeholder(R.drawable.ic_uppi_ic_dark).error(R.drawable.ic_uppi_ic_dark).into(imageView)

        // Action code 0 goes with the share button and 1 with the save button. Both listeners get
        // the dialog and the URL.
        btnShare.setOnClickListener(CertificateActionListener(url,dialog,this,0))
        btnSave.setOnClickListener(CertificateActionListener(url,dialog,this,1))
        dialog.show()
    }

    companion object{
        @JvmField var defaultFlag: Int = 0

        fun savePdfToDownloads(context: Context, base64: String, fileName: String) {
            try {
                // Malformed base64 throws IllegalArgumentException, which the catch turns into an
                // error toast.
                val decodedBytes = Base64.decode(base64, Base64.DEFAULT)
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    // IS_PENDING=1 hides the entry from other apps until the bytes are fully
                    // written.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
                val uri = context.contentResolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL), values)
                // If insert returns null, nothing is written and no toast is shown.
                uri?.let {
                    context.contentResolver.openOutputStream(it)?.use { outputStream ->
                        outputStream.write(decodedBytes)
                    }
                    // Clearing first means the update changes only IS_PENDING and leaves the name
                    // and type as they are.
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    context.contentResolver.update(uri, values, null, null)
                    Toast.makeText(context, "PDF saved: $fileName", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "Error saving PDF: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
