/*
 * An activity shows the password-change form built with view binding. It lists the password rules
 * and shows the SMS PIN field only when AppConfig.smsPinEnabled is set. It attaches
 * ChangePasswordTextWatcher with codes 0, 1 and 2 to the new, old and confirm fields, and
 * ChangePasswordClickListener with code 1 to submit. Back always returns to HomeActivity. It also
 * overrides saveBase64Image to decode a base64 image and write it into an app-named QRCODE folder.
 */
package com.seltafen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.core.RechargeActivity
import app.listeners.ChangePasswordClickListener
import app.listeners.ChangePasswordTextWatcher

import databinding.ChangePasswordBinding

import looper.AppConfig

import java.io.File
import java.io.FileOutputStream

class ChangePassword : RechargeActivity(){
val disallowedChars = charArrayOf('\'', '"', ' ')

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ChangePasswordBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangePasswordBinding.inflate(layoutInflater)
        setUpWithView(binding.root)

        val title = resources.getString(R.string.change_password)
        showTitleWithHome(title)
        ivSettings = findViewById<View>(R.id.iv_right_1) as ImageView
        val tv_tanscation = findViewById<View>(R.id.tv_password_rules) as TextView

        tv_tanscation.text = "(1) Password Must Have Atleast One Numeric Character. \n(2) Password Must Have Atleast One Alphabetic Character.\n(3) Password May contain Special Characters.\n(4) Your Password Can Have Minimum 8 Characters & Maximum 14 Characters Only."
        ivSettings!!.setOnClickListener(ChangePasswordClickListener(defaultFlag, this))

        if (AppConfig.smsPinEnabled) {
            binding.smsPinField.visibility = EditText.VISIBLE
        } else {
            binding.smsPinField.visibility = EditText.GONE
        }
        // The watcher codes follow the fields this way: 0 is new, 1 is old and 2 is confirm. This
        // isn't the order the fields appear on screen.
        binding.newPasswordField.addTextChangedListener(ChangePasswordTextWatcher(0, this))

        binding.oldPasswordField.addTextChangedListener(ChangePasswordTextWatcher(1, this))

        binding.confirmPasswordField.addTextChangedListener(ChangePasswordTextWatcher(2, this))
        binding.submitButton.setOnClickListener(ChangePasswordClickListener(1, this))
    }

    /**
     * CLEAR_TOP brings back an existing HomeActivity and closes the activities above it. The
     * "backpage"="home" extra goes with it, and finish() keeps this screen off the back stack.
     */
    override fun onBackPressed() {
        val resultIntent = Intent(this, HomeActivity::class.java)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        resultIntent.putExtra("backpage", "home")
        startActivity(resultIntent)
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right)
        finish()
    }
    /**
     * The root is external storage when mounted, otherwise the data directory. With app name "X"
     * and fileName "q.png" the file is <root>/XQRCODE/q.png, and any earlier file there is
     * replaced.
     */
    override fun saveBase64Image(base64Str: String?, fileName: String, fileType: String): File {
        val decodedString = Base64.decode(base64Str, Base64.DEFAULT)
        // decodeByteArray returns null for bytes that aren't an image. The compress call then
        // throws inside the try, so the partial file is cleaned up.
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
        // fileType must include the leading dot and is matched without regard to case. Any other
        // type writes nothing and returns an empty file.
        if(fileType.equals(".jpeg", ignoreCase = true) || fileType.equals(".jpg", ignoreCase = true)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
        else if(fileType.equals(".png", ignoreCase = true)) bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)


        out.flush()
        } catch (e: Exception) {
            out.close()
            file.delete()
            throw e
        }
        out.close()
        return file
    }


    companion object{
        var defaultFlag: Int = 0
    }

}
