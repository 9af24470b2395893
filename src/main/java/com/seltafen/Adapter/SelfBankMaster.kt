/*
 * Collects a user's own bank account details along with up to three document images: a passbook, a
 * cancelled cheque and a statement. Each chosen image becomes a Base64 string plus a "png" or
 * "jpg" tag, stored in fields. onCreate binds the form, shows or hides the UPI controls by
 * AppConfig.userType, prefills the form from extras when pagetype is "SelfBank", sends a SOAP
 * request for the bank list and asks for storage and camera permissions. Clicks go to listener
 * objects built with numeric codes. onActivityResult reads pendingImageType to choose which view
 * and which Base64/format pair a result fills, so that field must be set before any image result
 * arrives.
 */
package com.seltafen.Adapter

import app.core.DialogActionListener
import app.core.RechargeActivity

import app.hotel.rooms.BankAdapter

import app.booking2.SwitchItemClickListener

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.seltafen.ScreenResultContract

import com.seltafen.HomeActivity
import com.seltafen.R
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso

import app.listeners.ApiResponseHandler

import app.aeps.ui.SelfBankClickListener
import app.aeps.ui.SelfBankResultCallback

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import looper.AppConfig

import permissions.PermissionHelper

import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

class SelfBankMaster : RechargeActivity() {
    /**
     * Form views are lateinit and are bound in onCreate. Reading any of them before those
     * findViewById calls throws UninitializedPropertyAccessException.
     */
    lateinit var bankNameInput: AutoCompleteTextView
    lateinit var branchInput : EditText
    lateinit var accountNumberInput: EditText
    lateinit var accountNameInput: EditText
    lateinit var ifscInput: EditText
    lateinit var accountTypeInput: EditText
    lateinit var submitButton: Button
    lateinit var bankListAdapter : BankAdapter
    var imagePath: String? = null
    var bankNames: ArrayList<Any>? = null
    var passbookImageData = ""
    /**
     * Starts as "0". onCreate overwrites it with the "autono" extra only on the SelfBank path,
     * where a missing extra makes it null.
     */
    var autoNumber: String? = "0"
    /**
     * These two are nullable and reached through ?., so the visibility calls do nothing if the
     * layout lacks their ids.
     */
    var upiCheckBox : CheckBox? = null
    var upiInputLayout : TextInputLayout? = null

    lateinit var passbookImage: ImageView
    lateinit var cancelledChequeImage: ImageView
    lateinit var statementImage: ImageView
     var pickedUri: Uri? = null

    /**
     * onActivityResult compares against exactly these three strings. Any other value, including
     * the empty default, makes an image result fill nothing.
     */
    var pendingImageType = "" // bankpass / cancelledimg / bankstatement

    /**
     * Each document keeps its payload and its tag as a pair. Every branch of onActivityResult
     * writes both fields of a pair together, so the tag always names the encoder that produced the
     * payload.
     */
    var passbookImageBase64 = ""
    var passbookImageFormat = ""

    var cancelledChequeBase64 = ""
    var cancelledChequeFormat = ""

    var statementBase64 = ""
    var statementFormat = ""

    val cameraRequestCode = 100
    val galleryRequestCode = 200
    /**
     * Starts HomeActivity instead of popping the stack. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * HomeActivity in the task to the top and clears the activities above it. The "backpage" extra
     * tells it "home", and the slide animation is set before finish() closes this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this,HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below. Otherwise they return null
        // and assigning null to the non-null lateinit fields fails.
        setUpWithLayoutId(R.layout.self_bank_master)
        showTitleWithHome(resources.getString(R.string.self_banks))
        // ivSettings is assigned without being declared here, so the field is inherited from
        // RechargeActivity. Its click goes to the listener with code 0.
        ivSettings = findViewById(R.id.ivSettings)
        ivSettings.setOnClickListener(SelfBankClickListener(this, 0));
        bankNameInput = findViewById(R.id.buttonBank)
        branchInput = findViewById(R.id.edt_branch_input)
        accountNumberInput = findViewById(R.id.edt_account_input)
        accountNameInput = findViewById(R.id.edt_account_holder)
        ifscInput = findViewById(R.id.edt_ifsc_input)
        accountTypeInput = findViewById(R.id.edt_account_type)
        submitButton = findViewById(R.id.add_bank_button)
        upiInputLayout = findViewById(R.id.edt_input_upi)
        upiCheckBox = findViewById(R.id.et_check_upi)

        passbookImage = findViewById(R.id.passbookImage)
        cancelledChequeImage = findViewById(R.id.cancelledChequeImage)
        statementImage = findViewById(R.id.statementImage)


        // The three document previews share one listener class and differ only by codes 1, 2 and
        // 3. The settings icon uses 0 and the submit button uses 4.
        passbookImage.setOnClickListener(SelfBankClickListener(this, 1))
        cancelledChequeImage.setOnClickListener(SelfBankClickListener(this, 2))
        statementImage.setOnClickListener(SelfBankClickListener(this, 3));

        // A userType of "3" hides both UPI controls, and any other value shows them.
        if(AppConfig.userType.equals("3")){
            upiCheckBox?.visibility = View.GONE
            upiInputLayout?.visibility = View.GONE
        }else{
            upiCheckBox?.visibility = View.VISIBLE
            upiInputLayout?.visibility = View.VISIBLE
        }


        // Sets the activity's intent to the one it already holds, so the extras read below are
        // those of the launching intent.
        setIntent(intent)
        // This is the edit path. The form is prefilled from the extras bnm, branch, accno, accnm,
        // ifsc and acctype. A missing extra gives null, and setText(null) leaves that field empty.
        if (intent.getStringExtra("pagetype") == "SelfBank") {
            bankNameInput.setText(intent.getStringExtra("bnm"))
            branchInput.setText(intent.getStringExtra("branch"))
            accountNumberInput.setText(intent.getStringExtra("accno"))
            accountNameInput.setText(intent.getStringExtra("accnm"))
            ifscInput.setText(intent.getStringExtra("ifsc"))
            accountTypeInput.setText(intent.getStringExtra("acctype"))

            // Visibility is decided again so that the UPI id and the checkbox are filled only for
            // users whose type is not "3".
            if(AppConfig.userType.equals("3")){
                upiCheckBox?.visibility = View.GONE
                upiInputLayout?.visibility = View.GONE
            }else{
                upiCheckBox?.visibility = View.VISIBLE
                upiInputLayout?.visibility = View.VISIBLE
                // editText!! throws if the TextInputLayout has no child EditText, and nothing in
                // onCreate catches that exception.
                upiInputLayout?.editText!!.setText(intent.getStringExtra("upiid"))
                // An "ua" of "1" checks the box and "0" clears it. Any other or missing value
                // leaves the box in its layout default.
                if (intent.getStringExtra("ua")=="1"){
                    upiCheckBox?.isChecked = true
                }else if (intent.getStringExtra("ua")=="0"){
                    upiCheckBox?.isChecked = false
                }

            }

            autoNumber = intent.getStringExtra("autono")
        }
        // Asks for the bank list with request type GBL and type 12, and the reply goes to
        // ApiResponseHandler with code 9. An exception thrown while sending is only printed, so
        // the screen still opens without the list.
        try {
            sendSoapRequestWithMethod(this, "<REQTYPE>GBL</REQTYPE><TYPE>12</TYPE>", "GetBankList", "Service.asmx", ApiResponseHandler(this, 9))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Choosing a bank from the dropdown is routed through code 5, and the submit button
        // through code 4.
        bankNameInput.onItemClickListener = SwitchItemClickListener(this, 5)
        submitButton.setOnClickListener(SelfBankClickListener(this, 4))
        // Requests write storage, read storage and camera together with request code 1 whenever
        // any of them is missing. This is the same check that requestStoragePermissions performs.
        if (!hasPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA))) {
            PermissionHelper.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 1)
        }
    }



    /**
     * Compresses the bitmap at quality 40 into memory and returns Base64 with the DEFAULT flags,
     * which add a line break after every 76 output characters. PNG is lossless and ignores the
     * quality value, so 40 affects only JPEG output.
     */
    fun encodeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(format, 40, byteArrayOutputStream)
        val bytes = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }


    /**
     * Uses the same three permissions and request code 1 as onCreate. It asks only when at least
     * one permission is still denied, so once all are granted the call does nothing.
     */
    fun requestStoragePermissions() {
        val Requestedpermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val allPermissionsGranted: Boolean = hasPermissions(this, Requestedpermissions)

        if (!allPermissionsGranted) {
            PermissionHelper.requestPermissions(this, Requestedpermissions, 1)
        }
    }
    /**
     * Handles two kinds of result by request code. Code 1 carries a picked image as a URI in
     * data.data. cameraRequestCode (100) carries a bitmap in the "data" extra. Within each kind,
     * pendingImageType selects the target; the three branches differ only in the view and the
     * Base64/format pair they write.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code-1 results are processed only on RESULT_OK, so a cancelled pick leaves every image
        // field unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // Picasso shows the URI at once, and the decoded bitmap replaces it if the name check
            // passes. A null data, URI or file name throws at the !! and is only logged by the
            // outer catch.
            if (pendingImageType == "bankpass") {
                try {
                    val imageUri = data!!.getData()!!
                    Picasso.get().load(imageUri).into(passbookImage)
                    val fileName: String = getFileName(imageUri, this)!!
                    // The check is case-sensitive. For example, "scan.jpeg" passes, while
                    // "scan.JPG" and "scan.pdf" fail and get the format error dialog.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {

                    try {
                        // use closes the stream after decoding. If openInputStream cannot find the
                        // file, the inner catch logs it and the previous Base64 and format stay.
                        // If the bytes cannot be decoded, decodeStream returns null and the next
                        // compress call throws into the outer catch.
                        val imageStream = contentResolver.openInputStream(imageUri)
                        val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }

                        val s = ByteArrayOutputStream()

                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 0, s)

                        passbookImage.setImageBitmap(selectedImage)
                        // Sets the preview to 200x150 raw pixels and stretches it with FIT_XY, so
                        // the aspect ratio is not kept and the box looks smaller on denser
                        // screens.
                        resizeImageView(passbookImage, 200, 150)
                        // The format comes from the URI text rather than the file name checked
                        // above. Only a URI string ending in .png gives the "png" tag and PNG
                        // encoding; a URI ending in a numeric id is tagged "jpg" and encoded as
                        // JPEG.
                        if (imageUri.toString().endsWith(".png")) {
                            passbookImageFormat = "png"
                            passbookImageBase64 =
                                encodeBitmap(selectedImage, Bitmap.CompressFormat.PNG)
                        } else {
                            passbookImageFormat = "jpg"
                            passbookImageBase64 =
                                encodeBitmap(selectedImage, Bitmap.CompressFormat.JPEG)
                        }

                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }

                    } else {
                        showErrorDialog(this, R.drawable.error_icon, "Support Only Image Formats(JPG,PNG)")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Same steps as the passbook branch, writing to cancelledChequeImage and the
            // cancelledCheque pair.
            if (pendingImageType == "cancelledimg") {
                try {
                    val imageUri = data!!.getData()!!
                    Picasso.get().load(imageUri).into(cancelledChequeImage)
                    val fileName: String = getFileName(imageUri, this)!!
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(
                            ".png"
                        )
                    ) {
                        try {
                            val imageStream = contentResolver.openInputStream(imageUri)
                            val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }

                            val s = ByteArrayOutputStream()

                            selectedImage.compress(Bitmap.CompressFormat.JPEG, 0, s)

                            cancelledChequeImage.setImageBitmap(selectedImage)
                            resizeImageView(cancelledChequeImage, 200, 150)
                            if (imageUri.toString().endsWith(".png")){
                                cancelledChequeFormat = "png"
                                cancelledChequeBase64 = encodeBitmap(selectedImage,Bitmap.CompressFormat.PNG)
                            }else{
                                cancelledChequeFormat = "jpg"
                                cancelledChequeBase64 = encodeBitmap(selectedImage,Bitmap.CompressFormat.JPEG)
                            }


                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                    } else {
                        showErrorDialog(this, R.drawable.error_icon, "Support Only Image Formats(JPG,PNG)")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same steps as the passbook branch, writing to statementImage and the statement pair.
            if (pendingImageType == "bankstatement") {
                try {
                    val imageUri = data!!.getData()!!
                    Picasso.get().load(imageUri).into(statementImage)
                    val fileName: String = getFileName(imageUri, this)!!
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(
                            ".png"
                        )
                    ) {
                        try {
                            val imageStream = contentResolver.openInputStream(imageUri)
                            val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }

                            val s = ByteArrayOutputStream()
                            selectedImage.compress(Bitmap.CompressFormat.JPEG, 0, s)
                            statementImage.setImageBitmap(selectedImage)
                            resizeImageView(statementImage, 200, 150)
                            if (imageUri.toString().endsWith(".png")){
                                statementFormat="png"
                                statementBase64 = encodeBitmap(selectedImage,Bitmap.CompressFormat.PNG)
                            }else{
                                statementFormat="jpg"
                                statementBase64 = encodeBitmap(selectedImage,Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                    } else {
                        showErrorDialog(this, R.drawable.error_icon, "Support Only Image Formats(JPG,PNG)")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // This branch runs for any resultCode. When a cancelled capture delivers null data or no
        // extras, the !! below throws and the outer catch shows "Image not captured".
        if (requestCode == cameraRequestCode)
        {


            if (pendingImageType ==  "bankpass") {
                try {
                    // The bitmap is read from the "data" extra. If it is missing, photo!! throws
                    // into the same outer catch.
                    val photo = data!!.extras!!["data"] as Bitmap?
                    val path =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    // The bitmap is written to a temp file under DCIM/.temp and read back through
                    // a file URI, the same way a picked image is read. The result of mkdir is
                    // ignored. If the directory still does not exist, createTempFile throws, image
                    // stays null, and image!! below throws into the outer catch.
                    val dir = File(path.absolutePath + "/.temp/")
                    dir.mkdir()
                    var image: File? = null
                    try {
                        // createTempFile builds names as "topup", then random digits, then ".jpg".
                        // The extension check further down therefore always passes on this path,
                        // and its error dialog is never reached from here.
                        image = File.createTempFile(
                            "topup", ".jpg",  /* suffix */
                            dir /* directory */
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val bytes = ByteArrayOutputStream()
                    // Writes at quality 100 so the temp file adds as little JPEG loss as possible
                    // before the later quality-40 encode.
                    photo!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                    val bitmapdata = bytes.toByteArray()
                    // Each stream step has its own try, and a failure is logged before the next
                    // step runs. If opening fails, fos stays null and the next fos!! throws into
                    // the outer catch.
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(image!!)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.write(bitmapdata)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val imageUri = Uri.fromFile(image)
                    getFileName(imageUri!!, this)
                    if (imageUri.toString().endsWith(".jpg") || imageUri.toString()
                            .endsWith(".jpeg") || imageUri.toString().endsWith(".png")
                    ) {

                    try {
                        val imageStream: InputStream? = contentResolver.openInputStream(imageUri)
                        val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
                        // The temp file is deleted right after decoding, so a successful read
                        // leaves nothing in DCIM/.temp. If openInputStream fails first, the delete
                        // is skipped and the file remains.
                        image?.delete()
                        val stream = ByteArrayOutputStream()
                        // Compress Image
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        // Set To ImageView
                        passbookImage.setImageBitmap(selectedImage)
                        resizeImageView(passbookImage, 200, 150)
                        // A URI built from the temp file always ends in .jpg, so on this path the
                        // branch always stores "jpg" and a JPEG encoding.
                        if (imageUri.toString().endsWith(".png")) {
                            passbookImageFormat = "png"
                            passbookImageBase64 =
                                encodeBitmap(selectedImage, Bitmap.CompressFormat.PNG)
                        } else {
                            passbookImageFormat = "jpg"
                            passbookImageBase64 =
                                encodeBitmap(selectedImage, Bitmap.CompressFormat.JPEG)
                        }

                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    showErrorDialog(this, R.drawable.error_icon, "Support Only Image Formats(JPG,PNG)")
                }

                } catch (e: Exception) {
                    e.printStackTrace()
                    showErrorDialog(this, R.drawable.error_icon, "Image not captured")
                }
            }
            // Same capture steps as the passbook branch, writing to cancelledChequeImage and the
            // cancelledCheque pair.
            if (pendingImageType == "cancelledimg") {
                try {
                    val photo = data!!.extras!!["data"] as Bitmap?
                    val path =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    val dir = File(path.absolutePath + "/.temp/")
                    dir.mkdir()
                    var image: File? = null
                    try {
                        image = File.createTempFile(
                            "topup", ".jpg",  /* suffix */
                            dir /* directory */
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val bytes = ByteArrayOutputStream()
                    photo!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                    val bitmapdata = bytes.toByteArray()
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(image!!)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.write(bitmapdata)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val imageUri = Uri.fromFile(image)
                    getFileName(imageUri!!, this)
                    if (imageUri.toString()
                            .endsWith(".jpg") || imageUri.toString().endsWith(".jpeg") || imageUri.toString()
                            .endsWith(".png")
                    ) {

                    try {
                        val imageStream: InputStream? = contentResolver.openInputStream(imageUri)
                        val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
                        image?.delete()
                        val stream = ByteArrayOutputStream()
                        // Compress Image
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        // Set To ImageView
                        cancelledChequeImage.setImageBitmap(selectedImage)
                        resizeImageView(cancelledChequeImage, 200, 150)
                        if (imageUri.toString().endsWith(".png")){
                            cancelledChequeFormat = "png"
                            cancelledChequeBase64 = encodeBitmap(selectedImage,Bitmap.CompressFormat.PNG)
                        }else{
                            cancelledChequeFormat = "jpg"
                            cancelledChequeBase64 = encodeBitmap(selectedImage,Bitmap.CompressFormat.JPEG)
                        }

                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                        showErrorDialog(this, R.drawable.error_icon, "Support Only Image Formats(JPG,PNG)")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    showErrorDialog(this, R.drawable.error_icon, "Image not captured")
                }
            }


            // Same capture steps as the passbook branch, writing to statementImage and the
            // statement pair.
            if (pendingImageType == "bankstatement") {
                try {
                    val photo = data!!.extras!!["data"] as Bitmap?
                    val path =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    val dir = File(path.absolutePath + "/.temp/")
                    dir.mkdir()
                    var image: File? = null
                    try {
                        image = File.createTempFile(
                            "topup", ".jpg",  /* suffix */
                            dir /* directory */
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val bytes = ByteArrayOutputStream()
                    photo!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                    val bitmapdata = bytes.toByteArray()
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(image!!)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.write(bitmapdata)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val imageUri = Uri.fromFile(image)
                    getFileName(imageUri!!, this)
                    if (imageUri.toString()
                            .endsWith(".jpg") || imageUri.toString().endsWith(".jpeg") || imageUri.toString()
                            .endsWith(".png")
                    ) {
                    try {
                        val imageStream: InputStream? = contentResolver.openInputStream(imageUri)
                        val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
                        image?.delete()
                        val stream = ByteArrayOutputStream()
                        // Compress Image
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        // Set To ImageView
                        statementImage.setImageBitmap(selectedImage)
                        resizeImageView(statementImage, 200, 150)
                        if (imageUri.toString().endsWith(".png")){
                            statementFormat = "png"
                            statementBase64 = encodeBitmap(selectedImage,Bitmap.CompressFormat.PNG)
                        }else{
                            statementFormat = "jpg"
                            statementBase64 = encodeBitmap(selectedImage,Bitmap.CompressFormat.JPEG)
                        }

                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                        showErrorDialog(this, R.drawable.error_icon, "Support Only Image Formats(JPG,PNG)")
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                    showErrorDialog(this, R.drawable.error_icon, "Image not captured")
                }
            }
        }
    }

    /**
     * Acts only on cameraRequestCode and galleryRequestCode, and other codes, including the 1 used
     * in onCreate, pass through to super alone. For the camera code, grantResults[0] is read as
     * camera and [1] as storage, so that request must list at least two permissions in that order.
     * When granted, both branches launch the same ACTION_PICK gallery intent through pickLauncher.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        when (requestCode) {
            cameraRequestCode -> {
                // An empty grantResults means the request was interrupted, and then neither the
                // picker nor a toast appears.
                if (grantResults.isNotEmpty()) {
                    val cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    val storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                    if (cameraPermission && storagePermission) {
                        pickLauncher.launch(
                            Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            )
                        )
                    } else {
                        Toast.makeText(this, "Please Enable Camera and Storage Permissions", Toast.LENGTH_LONG).show()
                    }
                }
            }

            galleryRequestCode -> {
                if (grantResults.isNotEmpty()) {
                    val storagePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    if (storagePermission) {
                        pickLauncher.launch(
                            Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            )
                        )
                    } else {
                        Toast.makeText(this, "Please Enable Storage Permissions", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * setItems passes the tapped index to DialogActionListener with code 24, where index 0 is
     * Camera and index 1 is Gallery. Reordering the array changes what each index means to that
     * listener.
     */
    fun showImageSourceDialog() {

        val options = arrayOf<CharSequence>("Camera", "Gallery")
        AlertDialog.Builder(this)
            .setTitle("Pick Image From")
            .setItems(options, DialogActionListener(this, 24))
            .show()
    }
    /**
     * The launchers are registered as property initializers, which run at construction, before the
     * activity is started. Registering after that point throws IllegalStateException, so they must
     * stay fields. Each contract and callback pair is set by numbers: 4 and 0 for picking, 5 and 1
     * for the camera, 6 and 2 for cropping.
     */
    val pickLauncher =
        registerForActivityResult(ScreenResultContract(4), SelfBankResultCallback(this, 0))

    val cameraLauncher =
        registerForActivityResult(ScreenResultContract(5), SelfBankResultCallback(this, 1))

    /**
     * Builds crop options with guidelines always shown and passes the source URI to cropLauncher.
     * cropLauncher is declared below, but it is set up during construction, so it exists by the
     * time this method can run.
     */
    fun startCrop(uri: Uri) {
        val options = CropImageOptions().apply {
            guidelines = CropImageView.Guidelines.ON
        }

        val cropIntent = CropImageContractOptions(uri, options)
        cropLauncher.launch(cropIntent)
    }
    val cropLauncher =
        registerForActivityResult(ScreenResultContract(6), SelfBankResultCallback(this, 2))

    companion object {
        @JvmField
        val INITIAL_VALUE = 0

        // Works like encodeBitmap with JPEG fixed: quality 40, then Base64 with DEFAULT line
        // breaks.
        @JvmStatic
        fun encodeJpegBase64(bitmap: Bitmap): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream)
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        }

        // PNG is lossless and ignores the quality argument of 40, so the output size depends only
        // on the bitmap's pixels.
        @JvmStatic
        fun encodePngBase64(bitmap: Bitmap): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, byteArrayOutputStream)
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        }

        // Changes the view's existing layoutParams in place, so the view must already have params,
        // as inflated views do. Null params throw here.
        @JvmStatic
        fun resizeImageView(view: ImageView, width: Int, height: Int) {
            view.layoutParams.height = height
            view.layoutParams.width = width
            view.scaleType = ImageView.ScaleType.FIT_XY
        }
    }
}
