package com.solmera

import com.seltafen.R

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import config.AppConfig
import app.core.DialogActionListener
import app.ui.handlers.PanSoapActivity

// The PAN home page: opens the PAN screens (apply, correction, incomplete, report), which come back here; leaving it closes the PAN session.
class USL_HomePage : PanSoapActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.usl_home_page)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppConfig.themeColor)))
        open(R.id.uslPanApply, USL_Pancard::class.java)
        open(R.id.uslPanCorrection, USL_PanCoreection::class.java)
        open(R.id.uslPanIncomplete, USL_PanIncompelet::class.java)
        open(R.id.uslPanReport, USL_PancardReport::class.java)
    }

    private fun open(buttonId: Int, screen: Class<out Activity>) {
        findViewById<Button>(buttonId).setOnClickListener {
            startActivity(Intent(this, screen))
            finish()
        }
    }

    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle(AppConfig.appTitle)
            .setMessage("Do you want to exit?")
            .setNegativeButton(android.R.string.no, null)
            .setPositiveButton(android.R.string.yes, DialogActionListener(this, 2))
            .create()
            .show()
    }

    // The session-close answer: hands back to the screen that opened the PAN services
    fun returnResult() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
