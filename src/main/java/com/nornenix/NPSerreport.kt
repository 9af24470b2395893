/*
 * Lists the utility transaction report held in AppState, and on back returns to the utility
 * transaction report screen.
 */
package com.nornenix

import dordalor.callbacks.ReceiptAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import state.AppState

/**
 * Shows the utility transaction report in a RecyclerView.
 */
class NPSerreport:MainActivity()
{
    /**
     * The target screen gets a "pagenm" extra taken from service_name11.
     */
    override fun onBackPressed()
    {
        super.onBackPressed()
        val intent= Intent(this,NPUtilitytransactionReport::class.java)
        intent.putExtra("pagenm", resources.getString(R.string.service_name11))
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }
    /**
     * Sets the layout and the action bar colour from [AppState].
     * If the intent contains a "page_type" extra, it fills the [RecyclerView] with a [ReceiptAdapter]
     * over the utility report data from [AppState], using a [LinearLayoutManager].
     *
     * @param savedInstanceState A [Bundle] containing the activity's previously saved state, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_serreport)


        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        supportActionBar!!.setBackgroundDrawable(colorDrawable)

        findViewById<RecyclerView>(R.id.txtAdapter)
        // Only the extra's presence is checked and its value is never read; without it the list
        // gets no adapter and stays empty.
        if (intent.hasExtra("page_type")) {

            findViewById<RecyclerView>(R.id.txtAdapter).apply {
                adapter = ReceiptAdapter(AppState.getutilitytrnrpt(),
                    this@NPSerreport
                )
                layoutManager = LinearLayoutManager(this@NPSerreport)
                itemAnimator = DefaultItemAnimator()

            }
        }
    }
}
