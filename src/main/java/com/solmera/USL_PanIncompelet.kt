/*
 * Loads the list of incomplete PAN applications from a SOAP service and shows it in a
 * RecyclerView. It can also launch an external assisted eKYC app for one entry and post that app's
 * result back to the service. onCreate sends an NPWAPCIC request and hands the reply to
 * ResponseHandler with code 12; handleRecordsResponse turns such a reply into PanRecord rows.
 * startAssistedEkyc stores requestId, trnid and mobileNo and launches the eKYC activity with
 * request code 101. onActivityResult reads those stored fields for the NSDLPRU update, so if no
 * launch preceded the result, the update carries the empty-string defaults.
 */
package com.solmera

import com.seltafen.R

import app.adapters2.HomeItemAdapter
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.dispatch.ResponseHandler3
import app.ui.handlers.PanSoapActivity
import org.json.JSONArray
import org.json.JSONObject
import records.PanRecord
import app.net.ResponseHandler

class USL_PanIncompelet : PanSoapActivity() {
    /**
     * getOrPut stores the findViewById result per id, but a null lookup is not remembered and is
     * tried again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * handleRecordsResponse only appends here and nothing clears the list, so a second successful
     * response adds its rows after the existing ones.
     */
    val records: ArrayList<Any> = arrayListOf()
    var requestId = ""
    var trnid = ""
    var mobileNo = ""

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        // -1 is Activity.RESULT_OK, and 101 is the request code used by startAssistedEkyc, so only
        // a successful return from that launch is handled.
        if (i2 == -1 && i == 101 && intent != null) {
            val string = intent.getStringExtra("assisted_status")!!
            val str = requestId
            try {
                showPleaseWait(this)
                try {
                    // Every value is escaped with TextUtils.htmlEncode, so characters such as < or
                    // & in the status or mobile number cannot break the XML fragment; the reply
                    // goes to ResponseHandler3 with code 11.
                    sendSoapRequest(
                        "<REQTYPE>NSDLPRU</REQTYPE>" + "<CUSMOB>" + TextUtils.htmlEncode(mobileNo) + "</CUSMOB>" + "<RES>" + TextUtils.htmlEncode(string) + "</RES>" + "<TRNID>" + TextUtils.htmlEncode(trnid) + "</TRNID>" + "<REQ>" + TextUtils.htmlEncode(str) + "</REQ>",
                        "NPWA_NSDLPANRsponseUpdate",
                        this,
                        ResponseHandler3(this, 11)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        // super finishes the screen first, then the home page is started explicitly with the
        // reverse transition.
        super.onBackPressed()
        startActivity(Intent(this, USL_HomePage::class.java))
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panincomplete)
        // Color.parseColor throws IllegalArgumentException if AppConfig.themeColor is not a valid
        // colour string.
        val parseColor = Color.parseColor(AppConfig.themeColor)
        val colorDrawable = ColorDrawable(parseColor)
        val supportActionBar = supportActionBar!!
        supportActionBar.setBackgroundDrawable(colorDrawable)
        try {
            showPleaseWait(this)
            // The list request is sent with fixed TYPE 1 and TRNID 0 values; a thrown exception is
            // only logged.
            sendSoapRequest(
                "<REQTYPE>NPWAPCIC</REQTYPE>" + "<TYPE>1</TYPE>" + "<TRNID>0</TRNID>",
                "NPWA_NSDLPanIncomplete",
                this,
                ResponseHandler(this, 12)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleRecordsResponse(obj: JSONObject) {
        try {
            // STCODE 0 is the only success path; any other code shows the STMSG text as an error.
            // A missing key or wrong type anywhere throws JSONException, which lands in the final
            // catch, and records added before the failure stay in the list.
            if (obj.getInt("STCODE") == 0) {
                // STMSG may arrive as an array or as a single object; both branches read the same
                // nine keys into a PanRecord.
                if (obj["STMSG"] is JSONArray) {
                    val jSONArray = obj.getJSONArray("STMSG")
                    val length = jSONArray.length()
                    for (i in 0 until length) {
                        val item = jSONArray.getJSONObject(i)
                        val record = PanRecord()
                        record.trnId = item.getString("TRNID")
                        record.trnDate = item.getString("TRNDATE")
                        record.panType = item.getString("PANTYPE")
                        record.mobNo = item.getString("MOBNO")
                        record.appName = item.getString("APPNAME")
                        record.refNo = item.getString("REFNO")
                        record.trnRefNo = item.getString("TRNREFNO")
                        record.status = item.getString("STATUS")
                        record.statusMsg = item.getString("STATUSMSG")
                        records.add(record)
                    }
                } else {
                    val jSONObject2 = obj.getJSONObject("STMSG")
                    val record2 = PanRecord()
                    record2.trnId = jSONObject2.getString("TRNID")
                    record2.trnDate = jSONObject2.getString("TRNDATE")
                    record2.panType = jSONObject2.getString("PANTYPE")
                    record2.mobNo = jSONObject2.getString("MOBNO")
                    record2.appName = jSONObject2.getString("APPNAME")
                    record2.refNo = jSONObject2.getString("REFNO")
                    record2.trnRefNo = jSONObject2.getString("TRNREFNO")
                    record2.status = jSONObject2.getString("STATUS")
                    record2.statusMsg = jSONObject2.getString("STATUSMSG")
                    records.add(record2)
                }
                // The adapter is attached only when at least one record exists, so an empty STMSG
                // array leaves the list view as it was.
                if (records.size > 0) {
                    val homeItemAdapter = HomeItemAdapter(records, this)
                    val linearLayoutManager = LinearLayoutManager(this)
                    (getView(R.id.panincompletelist) as RecyclerView).setLayoutManager(linearLayoutManager)
                    (getView(R.id.panincompletelist) as RecyclerView).setItemAnimator(DefaultItemAnimator())
                    (getView(R.id.panincompletelist) as RecyclerView).setAdapter(homeItemAdapter)
                }
            } else {
                showErrorDialog(this, R.drawable.nodata, obj.getString("STMSG"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorDialog(this, R.drawable.nodata, "Response")
        }
    }

    /**
     * The three values are saved before launching because onActivityResult needs them after the
     * external app returns. If the target app is missing, startActivityForResult throws
     * ActivityNotFoundException, which is caught here and shown as the generic dialog.
     */
    fun startAssistedEkyc(requestId: String, Itrnid: String, MobileNo: String) {
        this.requestId = requestId
        trnid = Itrnid
        mobileNo = MobileNo
        try {
            val intent = Intent("protean.assisted.ekyc")
            // Only requestId is passed to the eKYC app, under the "data" extra; trnid and mobileNo
            // stay local.
            intent.putExtra("data", this.requestId)
            intent.component =
                ComponentName("protean.assisted.ekyc", "protean.assisted.ekyc.MainActivity")
            startActivityForResult(intent, 101)
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorDialog(this, R.drawable.nodata, "Response")
        }
    }

    fun getView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }
}
