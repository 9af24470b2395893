/*
 * An activity shows the SMS PIN change form. It creates a database helper during construction,
 * then in onCreate inflates the layout and looks up the old, new and confirm PIN fields.
 * SmsPinChangeListener handles the settings icon with defaultFlag and the forgot-PIN button with
 * code 1. Back always returns to HomeActivity. saveBase64Image writes a decoded base64 image into
 * an app-named QRCODE folder, like the password screen, but leaves a partial file in place when
 * writing fails.
 */
package com.seltafen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.listeners.SmsPinChangeListener

import com.seltafen.databinding.ActivityChangeSmsPinBinding

import looper.AppConfig

import java.io.File
import java.io.FileOutputStream

class ChangeSMSPin : RechargeActivity() {


    /**
     * Assigned in onCreate; reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var oldPinField: EditText
    lateinit var newPinField: EditText
    lateinit var confirmPinField: EditText



    init{
        // This runs in the constructor, before onCreate. At that point the activity is not yet
        // attached to its context, and it is handed over as the context anyway.
        dbHelper = AppDatabaseHelper(this, AppConfig.dbName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding1 = ActivityChangeSmsPinBinding.inflate(layoutInflater)
        setUpWithView(binding1.root)
        val title = resources.getString(R.string.change_sms_pin)
        showTitleWithHome(title)
        ivSettings = findViewById<View>(R.id.iv_right_1) as ImageView
        newPinField = findViewById<View>(R.id.et_nsmspin) as EditText
        oldPinField = findViewById<View>(R.id.et_osmspin) as EditText
        confirmPinField = findViewById<View>(R.id.et_cmsmpin) as EditText
        val btnForgotSmsPin = findViewById<View>(R.id.btnForgotSmsPin) as Button
        ivSettings!!.setOnClickListener(SmsPinChangeListener(this, defaultFlag))
        (findViewById<View>(R.id.btnForgotSmsPin) as Button).setOnClickListener(SmsPinChangeListener(this, 1))

    }

    override fun onBackPressed() {
        val resultIntent = Intent(this, HomeActivity::class.java)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        resultIntent.putExtra("backpage", "home")
        startActivity(resultIntent)
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right)
        finish()
    }

    /**
     * Android's Base64.decode throws on a null base64Str before any folder or file is touched.
     * Only ".jpeg", ".jpg" and ".png" (any case) produce image data; other types leave an empty
     * file.
     */
    override fun saveBase64Image(base64Str: String?, fileName: String, fileType: String): File {
        val decodedString = Base64.decode(base64Str, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedString,0,decodedString.size)
            var file: File
            val root = if (isExternalStorageMounted())
            Environment.getExternalStorageDirectory()
        else
            Environment.getDataDirectory()

            val myDir = File(root.absoluteFile.toString() + "/" + resources
                .getString(R.string.app_name) + "QRCODE")
            if (!myDir.exists()) {
                if (!myDir.mkdirs()) {
                    myDir.mkdirs()
                }
            }
            file = File(root.absoluteFile.toString() + "/" + resources
                .getString(R.string.app_name) + "QRCODE/" + fileName)

            if (file.exists()) {
                file.delete()
            }
            val out = FileOutputStream(myDir
            .absolutePath + "/" + fileName)
        try {

        if(fileType.equals(".jpeg", ignoreCase = true) || fileType.equals(".jpg", ignoreCase = true)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
        else if(fileType.equals(".png", ignoreCase = true)) bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)


        out.flush()
        } finally {
        out.close()
        }
        return file
    }

    companion object{
        /**
         * Private, so only this class reads it, when it builds the settings-icon listener.
         */
        private var defaultFlag: Int = 0
    }
}
