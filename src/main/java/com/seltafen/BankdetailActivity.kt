/*
 * Lists the user's bank accounts from the login details saved on the device, without making a
 * network call. onCreate shows a progress dialog and parses the stored JSON. It turns the BDETAILS
 * value into BankDetail rows, then either fills the RecyclerView or shows the empty-state text.
 * BDETAILS may be an array, a single object or any other value, and another value is treated as an
 * error message to display.
 */
package com.seltafen

import models.BankDetail
import app.text.StringSanitizer
import app.clicks.ClickHandler
import app.core.DevicePrefsActivity
import app.core.RechargeActivity
import app.hotel.rooms.ReportAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BankdetailActivity: RechargeActivity(){

    var recyclerView: RecyclerView? = null
    var emptyView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.bankdetails_activity)
        val title: String = getResources().getString(R.string.bankdetails)
        showTitleWithHome(title)
        val icon = findViewById<View>(R.id.ivSettings) as ImageView
        this.ivSettings = icon
        icon.setOnClickListener(ClickHandler(this, 12))
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        emptyView = findViewById<TextView>(R.id.txtNoTraDesc)

        // The progress dialog opened here is dismissed on each of the branches below, including
        // the JSON error catch.
        val dbinfo = DevicePrefsActivity(this@BankdetailActivity)
        showProgress(this@BankdetailActivity)

        // Reads the login JSON stored under logKey and passes it through StringSanitizer before
        // parsing.
        val loginDetails = dbinfo.prefs!!.getString(dbinfo.logKey, "")


        val SSinfo = StringSanitizer.sanitize(loginDetails)

        try {
            val logobj = JSONObject(SSinfo)
            // get throws JSONException when BDETAILS is absent, which lands in the catch and shows
            // the empty view.
            val sarryinfo: Any? = logobj.get("BDETAILS")
            val list = ArrayList<BankDetail>()
            // An array yields one BankDetail per element. A missing key in any element throws and
            // discards the whole list.
            if (sarryinfo is JSONArray) {
                val saa: JSONArray = logobj.getJSONArray("BDETAILS")
                val size: Int = saa.length()
                for (i in 0..<size) {
                    val objAEPS = saa.getJSONObject(i)
                    val data = BankDetail()
                    data.bankName = (objAEPS.getString("BNAME"))
                    data.accountHolder = (objAEPS.getString("ANAME"))
                    data.accountNumber = (objAEPS.getString("ANO"))
                    data.branchName = (objAEPS.getString("BRNAME"))
                    data.ifsc = (objAEPS.getString("IFSC"))
                    data.accountType = (objAEPS.getString("ACTYPE"))
                    list.add(data)
                }
            } else {
                // A single object yields a one-row list with the same six fields.
                if (sarryinfo is JSONObject) {
                    val objAEPS = logobj.getJSONObject("BDETAILS")
                    val data = BankDetail()
                    data.bankName = (objAEPS.getString("BNAME"))
                    data.accountHolder = (objAEPS.getString("ANAME"))
                    data.accountNumber = (objAEPS.getString("ANO"))
                    data.branchName = (objAEPS.getString("BRNAME"))
                    data.ifsc = (objAEPS.getString("IFSC"))
                    data.accountType = (objAEPS.getString("ACTYPE"))
                    list.add(data)
                } else {
                    // Any other value, such as a plain string, is shown as the error text, and
                    // onCreate returns without changing either list view.
                    dismissDialog()
                    val message: String = logobj.getString("BDETAILS")
                    showErrorDialog(this@BankdetailActivity, R.drawable.failure, message)
                    return
                }
            }

            // An empty array leaves size 0 and takes the else branch, which shows the empty text.
            if (list.size > 0) {
                val acceptedList: MutableList<BankDetail> = list
                // The parsed list is handed to ReportAdapter with the code 21.
                val reportAdapter = ReportAdapter(this@BankdetailActivity, acceptedList, 21)
                val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                    this@BankdetailActivity
                )
                recyclerView?.setLayoutManager(layoutManager)
                recyclerView?.setItemAnimator(DefaultItemAnimator())
                recyclerView?.setAdapter(reportAdapter)
                emptyView?.setVisibility(View.GONE)
                recyclerView?.setVisibility(View.VISIBLE)
            } else {
                recyclerView?.setVisibility(View.GONE)
                emptyView?.setVisibility(View.VISIBLE)
            }
            dismissDialog()
        } catch (e: JSONException) {
            e.printStackTrace()
            recyclerView?.setVisibility(View.GONE)
            emptyView?.setVisibility(View.VISIBLE)
            dismissDialog()
        }
    }

    /**
     * Back returns to HomeActivity with CLEAR_TOP and a backpage extra of "support", then finishes
     * this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this@BankdetailActivity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "support")
        startActivity(intent)
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
        finish()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
    }
