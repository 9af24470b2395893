package com.seltafen

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import state.AppState

class TempActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppState.initialize(this)
        // A required value is always null here, so this throws.
        throw NullPointerException()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode != RESULT_OK){
            finish()
            return
        }
        if (requestCode == 200) {
            if (data != null) {
                data.data
            }
            // A required value is always null here, so this throws.
            throw NullPointerException()
        }
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 201) {
            // A required value is always null here, so this throws.
            throw NullPointerException()
        }
        finish()
    }
}
