/*
 * Lets the user view and edit their profile. onCreate copies the stored profile from UserSession
 * into string fields and fills the inputs. It selects the saved state in a spinner backed by the
 * local database, then locks every lockable field that already has a value. Saving is handed to
 * EditProfileClickListener. saveBase64Image decodes a Base64 image and writes it under an
 * app-named QRCODE folder, returning the written file.
 */
package com.seltafen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.ImageView
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.adapters.TextRowAdapter
import listeners.EditProfileClickListener
import session.UserSession
import models.SpinnerItem
import app.text.StringSanitizer
import bindings.ProfileBinding
import interfaces.ProfileCallbacks
import java.io.File
import java.io.FileOutputStream

class EditProfile : RechargeActivity(), ProfileCallbacks {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: ProfileBinding
    var stateItems: ArrayList<SpinnerItem>? = null

    var nameValue: String = ""
    var mobileValue: String = ""
    var emailValue: String = ""
    var addressValue: String = ""
    var cityValue: String = ""
    var pinValue: String = ""
    var panValue: String = ""
    var aadhaarValue: String = ""
    var genderValue: String = ""
    var dobValue: String = ""
    private lateinit var adapter: TextRowAdapter

    override fun saveBase64Image(base64String: String?, fileName: String, fileType: String): File {
        var extStorageDirectory = ""
        var myDir: File? = null
        // Base64 flag 0 is default decoding. decodeByteArray returns null for bytes that are not
        // an image, and the !! calls below then throw.
        val decodedBytes = Base64.decode(base64String, 0)
        val b = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

        // The image goes to external storage when it is mounted, otherwise to the data directory
        // root.
        if (isExternalStorageMounted())
            myDir = Environment.getExternalStorageDirectory()
        else
            myDir = Environment.getDataDirectory()

        extStorageDirectory = myDir.absolutePath

        // The folder is the root plus app_internal_name plus QRCODE: with a name of X, the file
        // lands in root/XQRCODE/fileName.
        myDir = File("$extStorageDirectory/" + resources.getString(R.string.app_internal_name) + "QRCODE")
        if (!myDir.exists())
            if (!myDir.mkdirs())
                myDir.mkdirs()

        val qrcodeFile = File(extStorageDirectory + "/" + resources.getString(R.string.app_internal_name) + "QRCODE/" + fileName)
        if (qrcodeFile.exists()) qrcodeFile.delete()
        // This stream and qrcodeFile name the same path, so the returned File is the one written
        // here.
        val fos = FileOutputStream(myDir.absolutePath + "/" + fileName)
        try {
        // fileType must include the leading dot and is matched ignoring case. Any other type
        // writes nothing, and the opened stream leaves an empty file. PNG ignores the quality
        // value of 90.
        if (fileType.equals(".jpeg", ignoreCase = true) || fileType.equals(".jpg", ignoreCase = true))
            b!!.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        else if (fileType.equals(".png", ignoreCase = true))
            b!!.compress(Bitmap.CompressFormat.PNG, 90, fos)
        fos.flush()
        } finally {
        // The stream is closed even when compress throws.
        fos.close()
        }
        return qrcodeFile
    }

    override fun onPermissionsAccepted(acceptedPermissionList: ArrayList<String>) {
        throw NullPointerException()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
    }

    override fun onBackPressed() {
        val i = Intent(this, HomeActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
        overridePendingTransition(R.anim.anim_enter_left, R.anim.anim_exit_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileBinding.inflate(layoutInflater)
        setUpWithView(binding.root)

        val title = resources.getString(R.string.title_activity_profile)
        showTitleWithHome(title)
        ivSettings = findViewById<View>(R.id.advanceMenu) as ImageView
        ivSettings!!.setOnClickListener(EditProfileClickListener(this, DEFAULT_FLAG))

        // The session values are copied into fields first, so the inputs below always start from
        // the stored profile.
        nameValue = UserSession.name
        emailValue = UserSession.email
        addressValue = UserSession.address
        cityValue = UserSession.city
        pinValue = UserSession.pin
        panValue = UserSession.pan
        aadhaarValue = UserSession.aadhaar
        genderValue = UserSession.gender
        dobValue = UserSession.dob
        mobileValue = UserSession.mobile

        val dbHelper = AppDatabaseHelper(this, UserSession.dbName)
        // States come from the database's state table. If the list is null, the !! throws and the
        // catch prints it, leaving the spinner without an adapter.
        stateItems = getStateList(dbHelper.stateInfoTable)
        try{
            adapter = TextRowAdapter(this, stateItems!!, 0)
            adapter.notifyDataSetChanged()
            binding.stateSpinner.adapter = adapter

            // Selects the first state whose code equals UserSession.stateCode. If none matches,
            // the spinner keeps its default selection.
            for (i in stateItems!!.indices) {
                if (stateItems!![i].code == UserSession.stateCode) {
                    binding.stateSpinner.setSelection(i)
                    break
                }
            }
            
        }catch (e:Exception){
            e.printStackTrace()
        }


        binding.nameInput.setText(nameValue)
        binding.emailInput.setText(emailValue)
        binding.addressView.text = addressValue
        binding.cityInput.setText(cityValue)
        binding.pinInput.setText(pinValue)
        // PAN and Aadhaar pass through StringSanitizer only when non-empty; empty values are set
        // unchanged.
        binding.panInput.setText(if(panValue.isEmpty()) panValue else StringSanitizer.sanitize(panValue))
        binding.aadhaarInput.setText(if(aadhaarValue.isEmpty()) aadhaarValue else StringSanitizer.sanitize(aadhaarValue))
        binding.genderInput.setText(genderValue)
        binding.dobInput.setText(dobValue)
        binding.mobileInput.setText(mobileValue)

        // These checks run after setText, so any of these six fields that the session filled is
        // disabled and cannot be edited here, while empty ones stay editable. Name, email, address
        // and mobile are never locked.
        if (binding.aadhaarInput.length() > 0) binding.aadhaarInput.isEnabled = false

        if (binding.genderInput.length() > 0) binding.genderInput.isEnabled = false

        if (binding.pinInput.length() > 0) binding.pinInput.isEnabled = false

        if (binding.cityInput.length() > 0) binding.cityInput.isEnabled = false
        if (binding.dobInput.length() > 0) binding.dobInput.isEnabled = false
        if (binding.panInput.length() > 0) binding.panInput.isEnabled = false

        // Save uses the same listener class as the settings icon and is told apart by flag 1
        // instead of DEFAULT_FLAG.
        binding.saveButton.setOnClickListener(EditProfileClickListener(this, 1))


    }
}
