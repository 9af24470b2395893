/*
 * Shows the banks returned by a remote service in a list and sends further requests to the same
 * service. onCreate shows a progress indicator and posts a Method=101 request whose string
 * response goes to a ResponseHandler3 built with code 25. It also wires the search field's item
 * clicks and the proceed button to shared listeners that take this activity. handleBankResponse
 * rebuilds bankList from a parsed reply and binds it to the RecyclerView, and postRequest sends
 * any later action with its serialized body to SelfBankResponseListener. View lookups in both
 * paths go through findCachedView.
 */
package com.nornenix

import dordalor.callbacks.SelfBankResponseListener
import app.booking2.SwitchItemClickListener
import app.clicks.ClickHandler
import app.dispatch.ResponseHandler3
import app.hotel.rooms.BankAdapter
import app.hotel.rooms.ReportAdapter
import model.BankItem
import okhttp3.OkHttpClient
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import state.AppState

class NPSelfBank : MainActivity() {

    val itemList = ArrayList<Any>()
    var pendingId: String = ""
    var pendingName: String = ""
    var serviceCode: String = "7"
    var bankSearchView: AutoCompleteTextView? = null
    var helper: BankAdapter? = null
    /**
     * Rebuilt on every successful handleBankResponse call; when the reply carries an array, index
     * 0 holds a "Select" placeholder ahead of the real banks.
     */
    var bankList: ArrayList<BankItem>? = null
    companion object {
        const val defaultIndex = 0

        // Fills the bank list from the STMSG payload, or shows the returned error message
        @JvmStatic
        fun handleBankResponse(bank: NPSelfBank, response: JSONObject) {
            // Only STCODE 0 takes the list path; any other code falls through to a failure alert
            // showing STMSG as text.
            try {
                if (response.getInt("STCODE") == 0) {
                    // A fresh list replaces any earlier one, so a repeated reply never appends
                    // duplicates.
                    bank.bankList = ArrayList()
                    val message = response.get("STMSG")
                    if (message is JSONArray) {
                        val banks = response.getJSONArray("STMSG")
                        var i = 0
                        // The body runs before the bound is checked, so an empty STMSG array
                        // reaches getJSONObject(0), which throws a JSONException caught below;
                        // bankList then stays empty and a failure alert is shown.
                        do {
                            // The placeholder goes in once, before the first real bank; three
                            // banks in the array give a list of four, with "Select" at position 0
                            // and id 0.
                            if (i == 0) {
                                val placeholder = BankItem()
                                placeholder.bankId = 0
                                placeholder.bankName = "Select"
                                bank.bankList!!.add(placeholder)
                            }
                            val detail = banks.getJSONObject(i)
                            val item = BankItem()
                            item.bankId = detail.getInt("BKID")
                            item.bankName = detail.getString("BKNM")
                            bank.bankList!!.add(item)
                            i++
                        } while (i < banks.length())
                    } else if (message is JSONObject) {
                        val detail = response.getJSONObject("STMSG")
                        val item = BankItem()
                        item.bankId = detail.getInt("BKID")
                        item.bankName = detail.getString("BKNM")
                        bank.bankList!!.add(item)
                    }
                    val banks = bank.bankList
                    // An STMSG that is neither an array nor an object leaves the list empty, and
                    // the title is then hidden instead of binding an adapter.
                    if (banks != null && banks.size > 0) {
                        val adapter = ReportAdapter(bank, bank.bankList!!)
                        (bank.findCachedView(R.id.bankRecyclerView) as RecyclerView).layoutManager = LinearLayoutManager(bank)
                        (bank.findCachedView(R.id.bankRecyclerView) as RecyclerView).itemAnimator = DefaultItemAnimator()
                        (bank.findCachedView(R.id.bankRecyclerView) as RecyclerView).adapter = adapter
                        (bank.findCachedView(R.id.bankListTitle) as TextView).visibility = View.VISIBLE
                        return
                    }
                    (bank.findCachedView(R.id.bankListTitle) as TextView).visibility = View.GONE
                    return
                }
                bank.showAlert(bank, R.drawable.failed, response.getString("STMSG"))
            } catch (e: JSONException) {
                e.printStackTrace()
                bank.showAlert(bank, R.drawable.failed, e.message ?: "")
            }
        }
    }
    /**
     * After the inherited back handling, opens the home page with a slide-from-left transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this,NPHomePage::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Memoizes findViewById per id; a null result is not stored, so an id missing from the layout
     * is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_bank)

        // Set ActionBar background color
        val colorDrawable = ColorDrawable(Color.parseColor(AppState.themeColor))
        supportActionBar!!.setBackgroundDrawable(colorDrawable)

        bankSearchView = findViewById<View>(R.id.bankSearchView) as AutoCompleteTextView
        showProgress(this)
        // The body parameter is an empty string; the reply is handled by the ResponseHandler3
        // selected with code 25.
        AndroidNetworking.post(AppState.onServiceHost("https://api.walletservice.example/NPWAPI/AEPS1Service.ashx?&Method=101"))
            .setPriority(Priority.MEDIUM)
            .addStringBody("")
            .build()
            .getAsString(ResponseHandler3(this, 25))
        bankSearchView!!.setOnItemClickListener(SwitchItemClickListener(this, 1))
        (findCachedView(R.id.proceed) as Button).setOnClickListener(ClickHandler(this, 8))

    }

    /**
     * action is appended after "?" as the query string, and serializedData is sent as the text
     * body. A new OkHttpClient with 120-second connect, read and write timeouts is built on each
     * call, and the reply goes to SelfBankResponseListener.
     */
    fun postRequest(
        action: String,
        serializedData: String
    ) {
        showProgress(this)
        val clientBuilder = OkHttpClient().newBuilder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)

        val okHttpClient: OkHttpClient = clientBuilder.build()

        AndroidNetworking.post(AppState.onServiceHost("https://api.walletservice.example/NPWAPI/AEPS1Service.ashx?" + action))
            .setPriority(Priority.MEDIUM)
            .setContentType("application/text")
            .addStringBody(serializedData)
            .setOkHttpClient(okHttpClient)
            .build()
            .getAsString(SelfBankResponseListener(this))
    }

}
