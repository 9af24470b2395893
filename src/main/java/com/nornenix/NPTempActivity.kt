/*
 * Registers a window insets listener on the root content view on Android 15 and later. Permission results with code 201, and OK activity
 * results with code 69 or 200, also throw. A non-OK activity result, or a permission result with
 * any code other than 201, finishes the activity.
 */
package com.nornenix

import insets.InsetsHandler
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat

/**
 * Applies system bar insets on Android 15 and later and reacts to activity and permission results.
 */
class NPTempActivity: AppCompatActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val rootView = findViewById<View>(android.R.id.content)
            ViewCompat.setOnApplyWindowInsetsListener(rootView, InsetsHandler(this, 9))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 201) {
            throw NullPointerException()
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result finishes the activity, whatever its request code.
        if (resultCode != RESULT_OK) {
            finish()
        } else if (requestCode == 69) {
            throw NullPointerException()
        } else if (requestCode == 200) {
            data?.data
            throw NullPointerException()
        }
    }
}
