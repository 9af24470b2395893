/*
 * Collects identity-document numbers and pictures for a member and sends them to the server in one
 * SOAP request. Tapping a document's image view leads, through a click listener, to a
 * camera-or-gallery choice. Either source goes through a crop screen, and the crop callback uses
 * `pickerType` to choose which document slot gets the result. Each slot is an image view for
 * preview plus two string fields: an extension and a Base64 image. `submitKyc` later reads those
 * fields straight into the request XML. `pickerType` must hold one of the `Pickers` texts before a
 * picker is launched, because every result handler routes on it alone.
 */
package com.seltafen

import app.core.RechargeActivity
import looper.AppConfig
import app.listeners.KycBankItemClickListener
import app.listeners.KycUploadClickListener
import app.listeners.KycResultListener
import app.aeps.ui.AutoCompleteAdapter
import utils.StringExt

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.squareup.picasso.Picasso

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import app.model.SimpleItem

/**
 * Each document has three pieces of state: a preview view, an extension string and a Base64
 * string. A picture counts as attached only when the image and extension fields are non-empty.
 */
class KYCUploadActivity : RechargeActivity() {

    /**
     * Gets a checked-change listener only when the search panel is shown in `onCreate`. Otherwise
     * it has no listener.
     */
    var rbFirst: RadioButton? = null
    /**
     * Made visible or hidden once in `onCreate`, depending on whether the app and server version
     * numbers differ.
     */
    var llSearch: LinearLayout? = null
    var acSearch: AutoCompleteTextView? = null
    /**
     * `onCreate` limits the PAN, Aadhar and GST inputs with `StringExt.limitLength`. The driving
     * and voter inputs have no limit.
     */
    var etPanNumber: EditText? = null
    var etAadharNumber: EditText? = null
    var etDrivingNumber: EditText? = null
    var etVoterNumber: EditText? = null
    var etGstNumber: EditText? = null
    /**
     * Each image view is both a tap target and the preview for its document. Once a picture
     * decodes, `setImageSize` forces it to a fixed size.
     */
    var ivPan: ImageView? = null
    var ivAadhar: ImageView? = null
    var ivDriving: ImageView? = null
    var ivAadharBack: ImageView? = null
    var ivElection: ImageView? = null
    var ivGst: ImageView? = null
    var ivMember: ImageView? = null
    var ivShop: ImageView? = null
    var btnSubmit: Button? = null

    /**
     * Compared only in `onRequestPermissionsResult`, where it decides which grant entries are read
     * and what happens next.
     */
    val permissionRequestCode = 100
    val pickImageRequestCode = 200

    /**
     * Filled from `loadSmsRows` only when the search panel is shown. On the other branch it stays
     * null.
     */
    var suggestions: ArrayList<SimpleItem>? = null

    /**
     * Set by `launchCamera` just before the camera opens. `TakePicture` returns only a success
     * flag, so this field is how its callback finds the photo again.
     */
    var cameraUri: Uri? = null
    /**
     * Compared against `Pickers` texts in every result handler. An empty or unmatched value means
     * no branch runs and the picked picture is dropped.
     */
    var pickerType = ""
    /**
     * Each extension field is either empty or holds "png" or "jpg". Whatever it holds is written
     * into the request as-is, so an empty value means that document is sent without an extension.
     */
    var panExt = ""
    var aadharExt = ""
    var aadharBackExt = ""
    var drivingExt = ""
    var electionExt = ""
    var gstExt = ""
    var shopExt = ""
    var memberExt = ""
    /**
     * Base64 text of the re-compressed picture. These stay empty until a picture for that slot
     * decodes, and `submitKyc` sends empty elements for any slot left unfilled.
     */
    var panImage = ""
    var aadharImage = ""
    var aadharBackImage = ""
    var drivingImage = ""
    var electionImage = ""
    var gstImage = ""
    var shopImage = ""
    var memberImage = ""

    /**
     * Starts empty and is replaced in `onCreate` from `AppConfig`. It is the only identifying
     * value that `submitKyc` escapes and sends from this field.
     */
    var memberCode = ""

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed. The Activity Result API requires registration before the activity is started. A
     * cancelled pick, or one with no data URI, does nothing.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) result.data?.data?.let { startCrop(it) }
    }

    /**
     * The camera writes the full-size photo to the URI passed at launch. On success, that same
     * stored URI goes to the cropper.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) cameraUri?.let { startCrop(it) }
    }

    /**
     * Every camera or gallery picture ends up here after cropping. A failed or cancelled crop
     * changes nothing.
     */
    val cropLauncher = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // A successful crop with no content URI ends the callback, so previews and fields keep
            // their previous values.
            val uri = result.uriContent ?: return@registerForActivityResult
            // Handle cropped image bitmap
            if(pickerType == Pickers.Pancard.text){
                try {

                    // Shows the cropped picture at once. If decoding succeeds further down, the
                    // bitmap replaces it.
                    ivPan!!.setImageURI(uri)

                    // Only names ending in `.jpg`, `.jpeg` or `.png` are accepted. The comparison
                    // is case-sensitive, so "scan.PNG" is rejected and gets the error dialog.
                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivPan!!.setImageBitmap(bitmapnew)
                            // The size is applied after the bitmap is set, so each decoded preview
                            // ends at the same 150×200 pixel box.
                            setImageSize(ivPan!!)

                            // The format comes from the URI text, not the checked file name. A URI
                            // ending "photo.png" is re-encoded as PNG; a content URI without an
                            // extension falls to JPEG with "jpg".
                            if(uri.toString().endsWith(".png")){
                                panExt = "png"
                                panImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                panExt = "jpg"
                                panImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        // The rejected picture still shows in the preview from `setImageURI`. Its
                        // fields are not cleared, so a previously accepted image is still the one
                        // submitted.
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }


                }catch (e:Exception){e.printStackTrace()}
            }

            // Same steps as the PAN branch, writing into the Aadhar front preview and its two
            // fields.
            if(pickerType == Pickers.Aadhar.text){
                try {

                    ivAadhar!!.setImageURI(uri)

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivAadhar!!.setImageBitmap(bitmapnew)
                            setImageSize(ivAadhar!!)

                            if(uri.toString().endsWith(".png")){
                                aadharExt = "png"
                                aadharImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                aadharExt = "jpg"
                                aadharImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }


                }catch (e:Exception){e.printStackTrace()}
            }

            // Same steps, for the back side of the Aadhar card and its own two fields.
            if(pickerType == Pickers.AadharBack.text){
                try {

                    ivAadharBack!!.setImageURI(uri)

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivAadharBack!!.setImageBitmap(bitmapnew)
                            setImageSize(ivAadharBack!!)

                            if(uri.toString().endsWith(".png")){
                                aadharBackExt = "png"
                                aadharBackImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                aadharBackExt = "jpg"
                                aadharBackImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }


                }catch (e:Exception){e.printStackTrace()}
            }

            // Same steps, for the driving licence preview and fields.
            if(pickerType == Pickers.DrivingLicense.text){
                try {

                    ivDriving!!.setImageURI(uri)

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivDriving!!.setImageBitmap(bitmapnew)
                            setImageSize(ivDriving!!)

                            if(uri.toString().endsWith(".png")){
                                drivingExt = "png"
                                drivingImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                drivingExt = "jpg"
                                drivingImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }


                }catch (e:Exception){e.printStackTrace()}
            }

            // Same steps, for the election card preview and fields.
            if(pickerType == Pickers.EPIC.text){
                try {

                    ivElection!!.setImageURI(uri)

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivElection!!.setImageBitmap(bitmapnew)
                            setImageSize(ivElection!!)

                            if(uri.toString().endsWith(".png")){
                                electionExt = "png"
                                electionImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                electionExt = "jpg"
                                electionImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }


                }catch (e:Exception){e.printStackTrace()}
            }

            // Same steps, for the GST preview and fields.
            if(pickerType == Pickers.GST.text){
                try {

                    ivGst!!.setImageURI(uri)

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivGst!!.setImageBitmap(bitmapnew)
                            setImageSize(ivGst!!)

                            if(uri.toString().endsWith(".png")){
                                gstExt = "png"
                                gstImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                gstExt = "jpg"
                                gstImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }


                }catch (e:Exception){e.printStackTrace()}
            }
            // The shop and selfie pictures: the KYC result listener keeps them
            if (pickerType == "shop" || pickerType == "selfie") KycResultListener(this, 2).onActivityResult(result)

        }
    }

    /**
     * JPEG is written at quality 40. PNG is lossless and ignores the quality value. With
     * `Base64.DEFAULT`, lines are broken every 76 characters. For example, a 3000-byte JPEG
     * becomes 4000 Base64 characters spread over about 53 lines, and those breaks end up inside
     * the XML element.
     */
    fun encodeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat): String {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(format, 40, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Without camera permission, it only asks (request code 10) and returns. The camera then opens
     * on a later call, once permission is held.
     */
    fun launchCamera() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.CAMERA),
                10
            )
            return
        }
        // The current time in milliseconds goes into the name, so each shot gets a new file in the
        // app cache instead of overwriting an earlier one.
        val photoFile = File(cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
        // The authority must match a `FileProvider` declared for this package with that name.
        // Otherwise `getUriForFile` throws `IllegalArgumentException`.
        val uri = FileProvider.getUriForFile(this, "${packageName}.provider", photoFile)
        cameraUri = uri
        cameraLauncher.launch(uri)
    }

    /**
     * After this call, any result that arrives matches no branch and is discarded.
     */
    fun resetSelections() {
        pickerType = ""
    }

    /**
     * Item index 0 opens the camera and index 1 opens the gallery. Both paths end in `startCrop`,
     * so the same crop callback handles every picture chosen here.
     */
    fun showPickerDialog() {
        val options = arrayOf(
            "Camera", "Gallery"
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pick Image From")
        builder.setItems(options) { dialog, which ->
            when (which) {
                0 -> launchCamera()
                1 -> galleryLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
            }
        }
        builder.create().show()
    }

    /**
     * Guidelines are shown over the crop area. The result comes back through `cropLauncher`, which
     * needs `pickerType` to still be set.
     */
    fun startCrop(uri: Uri) {
        cropLauncher.launch(
            CropImageContractOptions(
                uri = uri,
                cropImageOptions = CropImageOptions(
                    guidelines = CropImageView.Guidelines.ON
                )
            )
        )
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * `pickerType` is compared with the `text` values, not the enum names. The handlers in
         * this class match only the PAN, Aadhar, Aadhar back, driving, election and GST entries.
         */
        enum class Pickers(val text : String){
            Pancard("pancard"),
            Aadhar("aadhar"),
            DrivingLicense("driving"),
            EPIC("election"),
            GST("gst"),
            AadharBack("aadharback"),
            FarmMachine("farmmachine"),
            FarmField("farmfield"),
            FarmPassbook("farmpassbook"),
            MemberPhoto("memberphoto"),
            ShopPhoto("shopphoto"),
            ServicePhoto("servicephoto")
        ,
        }

        /**
         * A static form of `encodeBitmap`, fixed to JPEG at quality 40, for callers without an
         * activity instance.
         */
        fun encodeJpegToBase64(bitmap: Bitmap): String {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream)
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        }

        /**
         * A static PNG counterpart. Because PNG is lossless, the 40 has no effect on the output.
         */
        fun encodePngToBase64(bitmap: Bitmap): String {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, outputStream)
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        }

        /**
         * The sizes are raw pixels, not dp, so the box looks smaller on denser screens. `FIT_XY`
         * stretches the picture to fill 150×200 without keeping its aspect ratio.
         */
        fun setImageSize(iv : ImageView){
            iv.getLayoutParams().height = 200
            iv.getLayoutParams().width = 150
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }

    }

    /**
     * Asks for storage and camera permissions together under request code 1, only when
     * `hasPermissions` reports that any of them is missing.
     */
    fun requestStoragePermissions() {
        val permissions = arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA
        )

        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }

    /**
     * Order matters. The layout must be set before any `findViewById`, and views must be looked up
     * before the listeners and length limits are attached below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.activity_kyc_upload)
        showTitleWithHome(resources.getString(R.string.kyc))

        // Assigns the settings view kept by the base activity and routes its clicks through the
        // same listener class as the document views.
        ivSettings = findViewById<View>(R.id.ivSettings) as ImageView
        ivSettings.setOnClickListener(KycUploadClickListener(this,4))
        val mActivity: RechargeActivity =  RechargeActivity()

        // Asks for storage and camera permissions up front with request code 1. Pickers can still
        // be launched while the request is pending.
        val permissions = arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA
        )
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }

        val rgSearchSelect = findViewById<RadioGroup>(R.id.rgSearchSelect)
        rbFirst = findViewById(R.id.rbFirst)
        val rbSecond  = findViewById<RadioButton>(R.id.rbSecond)


        llSearch = findViewById(R.id.llSearch)
        acSearch = findViewById(R.id.acSearch)

        etPanNumber = findViewById(R.id.etPanNumber)
        etAadharNumber = findViewById(R.id.etAadharNumber)
        etDrivingNumber = findViewById(R.id.etDrivingNumber)
        etVoterNumber = findViewById(R.id.etVoterNumber)
        etGstNumber = findViewById(R.id.etGstNumber)
        ivPan = findViewById(R.id.ivPan)
        ivAadhar = findViewById(R.id.ivAadhar)
        ivDriving = findViewById(R.id.ivDriving)
        ivAadharBack = findViewById(R.id.ivAadharBack)
        ivElection = findViewById(R.id.ivElection)
        ivGst = findViewById(R.id.ivGst)
        ivMember = findViewById(R.id.ivMember)
        ivShop = findViewById(R.id.ivShop)
        btnSubmit = findViewById(R.id.btnSubmit)

        StringExt.limitLength(etPanNumber,3,10)
        StringExt.limitLength(etAadharNumber,1,12)
        StringExt.limitLength(etGstNumber,3,15)

        // Replaces the empty default before any submit can happen. `submitKyc` escapes this value
        // into the request.
        memberCode =  AppConfig.defaultMemberCode;

        // Both version strings are parsed as doubles. "1.10" and "1.1" therefore count as equal
        // and keep the panel hidden. A non-numeric string throws `NumberFormatException` here and
        // aborts `onCreate`.
        if (AppConfig.appVersion.toDouble() != AppConfig.serverVersion.toDouble()) {
            llSearch!!.visibility = View.VISIBLE
            // The adapter below uses `suggestions!!`, so on this branch this call must return a
            // list.
            suggestions = loadSmsRows(this)
            // ArrayAdapter or custom adapter for suggestion popup
            var adapter = AutoCompleteAdapter(this,suggestions!!)
            acSearch!!.threshold = 3  // min chars before showing suggestions
            acSearch!!.setAdapter(adapter)
            // The radio-button and item-click listeners are attached only when the search panel is
            // visible.
            rbFirst!!.setOnCheckedChangeListener(ChoiceCheckedListener(this,2))
            acSearch!!.setOnItemClickListener(KycBankItemClickListener(adapter,this))
        }else{
            llSearch!!.visibility = View.GONE
        }

        // Across the eight image views, the settings icon and the submit button, each of the ten
        // `KycUploadClickListener` instances gets a distinct number from 0 to 9.
        ivMember!!.setOnClickListener(KycUploadClickListener(this,7))
        ivShop!!.setOnClickListener(KycUploadClickListener(this,6))
        ivPan!!.setOnClickListener(KycUploadClickListener(this,8))
        ivAadhar!!.setOnClickListener(KycUploadClickListener(this,9))
        ivAadharBack!!.setOnClickListener(KycUploadClickListener(this,0))
        ivDriving!!.setOnClickListener(KycUploadClickListener(this,1))
        ivElection!!.setOnClickListener(KycUploadClickListener(this,2))
        ivGst!!.setOnClickListener(KycUploadClickListener(this,3))
        btnSubmit!!.setOnClickListener(KycUploadClickListener(this,5))

    }


    /**
     * The five numbers come in as parameters, but all pictures, extensions and the member code are
     * read from this activity's fields. Fields never filled are sent as empty elements. With no
     * network it shows an error dialog and sends nothing.
     */
    fun submitKyc(sPanNumber : String,sAadharNumber : String,sVoterNumber : String,sGstNumber : String, sDrivingNumber : String){
        try {
            if(!isNetworkConnected(this)){
                showErrorDialog(this, R.drawable.ic_alert_dialog, resources.getString(R.string.alert_network_error))
                return
            }

            // User-typed numbers and the member code go through `xmlEscape`. The Base64 image text
            // can be inserted directly because its alphabet (letters, digits, +, /, = and line
            // breaks) contains no XML-special character. If `buildSoapEnvelope` returns null, `!!`
            // throws and the outer catch ends the call silently.
            var soap = buildSoapEnvelope("<MRREQ><REQTYPE>MKU</REQTYPE><MOBILENO>"+AppConfig.mobileNumber.trim().toString() +"</MOBILENO><SMSPWD>"+AppConfig.smsPassword.trim().toString()+"</SMSPWD><MCODE>"+xmlEscape(memberCode)+"</MCODE><PAN>"+xmlEscape(sPanNumber) +"</PAN><PANI>"+panImage+"</PANI><PANE>"+panExt +"</PANE><ACN>"+xmlEscape(sAadharNumber)+"</ACN><ACI>"+aadharImage+"</ACI><ACE>"+aadharExt+"</ACE><ACBI>"+aadharBackImage+"</ACBI><ACBE>"+aadharBackExt+"</ACBE><DLN>"+xmlEscape(sDrivingNumber)+"</DLN><DLI>"+drivingImage+"</DLI><DLE>"+drivingExt+"</DLE><ECN>"+xmlEscape(sVoterNumber)+"</ECN><ECI>"+electionImage+"</ECI><ECE>"+electionExt+"</ECE><GST>"+xmlEscape(sGstNumber)+"</GST><GSTI>"+gstImage+"</GSTI><GSTE>"+gstExt+"</GSTE><ME>"+memberExt+"</ME><MI>"+memberImage+"</MI><SHE>"+shopExt+"</SHE><SHI>"+shopImage+"</SHI></MRREQ>","MemberKYCUpload")!!

            // The envelope is sent as UTF-8 bytes with the SOAP 1.2 content type. The tag lets the
            // request be cancelled by name through `AndroidNetworking`. The reply is handled by
            // `ServiceAnswerCallback` with code 20.
            AndroidNetworking.post(serviceUrl+"service.asmx")
                .setContentType("application/soap+xml") // Specify the content type
                .addByteBody(soap.toByteArray(Charsets.UTF_8))
                .setTag("MemberKYCUpload")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(app.network.ServiceAnswerCallback(this, 20))
        }catch (e:Exception){}
    }

    /**
     * The `&` must be replaced first. Otherwise the entities added later would be escaped again;
     * for example, "A<B" would turn into "A&amp;lt;B" instead of "A&lt;B".
     */
    private fun xmlEscape(value: String): String {
        return value.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
    }


    /**
     * Handles results started with request code 1 through the older API. It repeats the crop
     * callback's per-document steps without a crop step and preloads the preview with Picasso.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == RESULT_OK) {

            if(pickerType == Pickers.Pancard.text){
                try {
                    // A missing intent or data URI throws here. The branch's catch logs it and
                    // leaves this document's fields unchanged.
                    val uri: Uri = data!!.getData()!!
                    // Picasso loads asynchronously. The `setImageBitmap` call below sets the
                    // decoded bitmap directly on the same view.
                    Picasso.get().load(uri).into(ivPan);

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivPan!!.setImageBitmap(bitmapnew)
                            setImageSize(ivPan!!)

                            // As in the crop path, the encoding is chosen from the URI text. A
                            // gallery content URI with no ".png" suffix is stored as "jpg".
                            if(uri.toString().endsWith(".png")){
                                panExt = "png"
                                panImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                panExt = "jpg"
                                panImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same steps as the PAN branch, for the Aadhar front preview and fields.
            if(pickerType == Pickers.Aadhar.text){
                try {
                    val uri: Uri = data!!.getData()!!
                    Picasso.get().load(uri).into(ivAadhar);

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivAadhar!!.setImageBitmap(bitmapnew)
                            setImageSize(ivAadhar!!)

                            if(uri.toString().endsWith(".png")){
                                aadharExt = "png"
                                aadharImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                aadharExt = "jpg"
                                aadharImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same steps, for the Aadhar back preview and fields.
            if(pickerType == Pickers.AadharBack.text){
                try {
                    val uri: Uri = data!!.getData()!!
                    Picasso.get().load(uri).into(ivAadharBack);

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivAadharBack!!.setImageBitmap(bitmapnew)
                            setImageSize(ivAadharBack!!)

                            if(uri.toString().endsWith(".png")){
                                aadharBackExt = "png"
                                aadharBackImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                aadharBackExt = "jpg"
                                aadharBackImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same steps, for the driving licence preview and fields.
            if(pickerType == Pickers.DrivingLicense.text){
                try {
                    val uri: Uri = data!!.getData()!!
                    Picasso.get().load(uri).into(ivDriving);

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivDriving!!.setImageBitmap(bitmapnew)
                            setImageSize(ivDriving!!)

                            if(uri.toString().endsWith(".png")){
                                drivingExt = "png"
                                drivingImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                drivingExt = "jpg"
                                drivingImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same steps, for the election card preview and fields.
            if(pickerType == Pickers.EPIC.text){
                try {
                    val uri: Uri = data!!.getData()!!
                    Picasso.get().load(uri).into(ivElection);

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivElection!!.setImageBitmap(bitmapnew)
                            setImageSize(ivElection!!)

                            if(uri.toString().endsWith(".png")){
                                electionExt = "png"
                                electionImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                electionExt = "jpg"
                                electionImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same steps, for the GST preview and fields.
            if(pickerType == Pickers.GST.text){
                try {
                    val uri: Uri = data!!.getData()!!
                    Picasso.get().load(uri).into(ivGst);

                    var fileName  : String  = getFileName(uri,this)

                    if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")){

                        try {
                            //getting bitmap object from uri
                            val bitmapnew = getContentResolver().openInputStream(uri).use { BitmapFactory.decodeStream(it) }

                            //displaying selected image to imageview
                            val bos = ByteArrayOutputStream()
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 0, bos);

                            ivGst!!.setImageBitmap(bitmapnew)
                            setImageSize(ivGst!!)

                            if(uri.toString().endsWith(".png")){
                                gstExt = "png"
                                gstImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.PNG)
                            }else{
                                gstExt = "jpg"
                                gstImage = encodeBitmap(bitmapnew, Bitmap.CompressFormat.JPEG)
                            }

                        } catch (e: FileNotFoundException) {
                            e.printStackTrace();
                        }

                    }else{
                        showErrorDialog(this, R.drawable.ic_alert_dialog, "Support Only Image Formats(JPG,PNG)")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Back always goes to `HomeActivity` instead of the previous screen. `FLAG_ACTIVITY_CLEAR_TOP`
     * reuses an existing home instance and closes the screens above it.
     */
    override fun onBackPressed() {
        val intent = Intent(this,HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The "backpage" extra is set to "home" and travels with the intent to the home screen.
        intent.putExtra("backpage","home")
        startActivity(intent)
        // Called right after `startActivity` so the slide animation replaces the default
        // transition for this switch.
        overridePendingTransition(
            R.anim.slide_in_left,  // new activity enter
            R.anim.slide_out_right // current activity exit for back
        )
        // `super` is not called, so closing this screen depends entirely on this `finish()`.
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String?>,
                                            grantResults: IntArray, deviceId: Int) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults,deviceId)

        // The entries in `grantResults` follow the order of the requested permissions array. For
        // code 100, index 0 is treated as camera and index 1 as storage.
        if (requestCode == permissionRequestCode) {
            // The array is empty when the permission dialog is interrupted. In that case nothing
            // happens and no message is shown.
            if (grantResults.isNotEmpty()) {
                val cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val storageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED

                // Both must be granted. With `[GRANTED, DENIED]` the user gets the toast and the
                // gallery does not open.
                if (cameraAccepted && storageAccepted) {
                    // Permission granted, proceed to image picker
                    galleryLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                } else {
                    Toast.makeText(this, "Please Enable Camera and Storage Permissions", Toast.LENGTH_LONG).show()
                }
            }
        } else if (requestCode == pickImageRequestCode) {
            if (grantResults.isNotEmpty()) {
                val storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED

                if (storageAccepted) {
                    // Permission granted, proceed to image picker
                    galleryLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                } else {
                    Toast.makeText(this, "Please Enable Storage Permissions", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
