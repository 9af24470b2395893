package com.solmera

import com.seltafen.R

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.core.DialogActionListener
import app.hotel.rooms.MultiTypeAdapter
import app.ui.handlers.PanSoapActivity
import models.IconItem

// The PAN home page: its grid of the PAN screens (new PAN card, report, correction, incomplete), whose clicks open them by title
// (ClickActionHandler kind 2), which come back here; leaving it closes the PAN session.
class USL_HomePage : PanSoapActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.usl_home_page)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppConfig.themeColor)))
        val titles = intArrayOf(R.string.text_new_pan_card, R.string.text_pen_card_report, R.string.text_pen_card_correction, R.string.text_pen_card_incomplet)
        val list = ArrayList<IconItem>()
        for (title in titles) {
            val item = IconItem()
            item.title = getString(title)
            item.iconRes = R.drawable.ic_report_pan_report
            list.add(item)
        }
        val grid = findViewById<RecyclerView>(R.id.uslPanGrid)
        grid.layoutManager = GridLayoutManager(this, 2)
        grid.adapter = MultiTypeAdapter(this, list)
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
