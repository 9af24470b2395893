/*
 * Shows a voucher entry form made of a mobile field that autocompletes from the rows loadSmsRows
 * returns, amount, bank reference and store code fields, and an issue date that defaults to today.
 * onCreate sets AppConfig.screenMode to 1, hides the beneficiary block, and attaches
 * VoucherClickListener with indices 0 to 3 to the settings icon, beneficiary label, date label and
 * commit button. Choosing a suggestion goes to DrawerItemClickListener with code 17.
 * onRefreshRequested asks the service for the outstanding amount of memberCode, and
 * ResponseHandler with code 9 handles the reply.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import core.AppConfig
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import grid.GridItemAdapter
import app.listeners.ResponseHandler
import app.listeners.VoucherClickListener
import models.MemberInfo
import app.aeps.ui.AutoCompleteAdapter
import java.util.ArrayList
import java.util.Calendar

class VoucherEntry  : RechargeActivity(), GridItemAdapter {


    var mobileEt: AutoCompleteTextView? = null
    var memberList: ArrayList<app.model.SimpleItem>? = null
    var memberAdapter: AutoCompleteAdapter? = null
    var amountEt: EditText? = null
    var bankRefEt: EditText? = null
    var storeCodeEt: EditText? = null
    lateinit var cal: Calendar

    var beneficiaryTv: TextView? = null
    var issueOnTv: TextView? = null
    var commitBtn: Button? = null

    /**
     * year, month and day hold today's date with a 1-based month; the selected fields start equal
     * to them and make up the date shown in issueOnTv.
     */
    var isBeneficiaryLoaded = false
    var year = 0
    var month = 0
    var day = 0
    var selectedYear = 0
    var selectedMonth = 0
    var selectedDay = 0

    var issueDateValue: String? = null
    var mobileValue = ""
    var nameValue = ""
    var amountValue = ""
    var amount = 0
    var refNo: String? = null
    var remarks: String? = null
    var vpaValue = ""
    var sessionIdValue: String? = null
    /**
     * Starts empty, and onRefreshRequested sends whatever it holds at call time.
     */
    var memberCode = ""
    var selectedIndex = 0
    /**
     * Assigned in onCreate; reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sesIdTv: TextView
    lateinit var mobShowTv: TextView
    lateinit var amtShowTv: TextView
    lateinit var nameShowTv: TextView
    lateinit var vpaTv: TextView
    lateinit var noBenfTv: TextView
    lateinit var benfLayout: LinearLayout
    override var memberInfo: MemberInfo? = null


    var beneficiaryList: ArrayList<String>? = null

    override fun onBackPressed() {
        val i = Intent(this, HomeActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("backpage", "home")
        startActivity(i)
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_left)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpWithLayoutId(R.layout.activity_voucher_entry)
        val title = resources.getString(R.string.voucher_entry_title)

        showTitleWithHome(title)

        ivSettings = findViewById(R.id.ivSettings)
        ivSettings.setOnClickListener(VoucherClickListener(this, 0))

        AppConfig.screenMode = 1
        beneficiaryList = ArrayList()

        mobileEt = findViewById(R.id.voucher_entry_mobile_et)
        amountEt = findViewById(R.id.voucher_amount_et)
        bankRefEt = findViewById(R.id.voucher_issuanceBankRef_et)
        storeCodeEt = findViewById(R.id.voucher_StoreCode_et)
        issueOnTv = findViewById(R.id.voucher_issueon_et)
        commitBtn = findViewById(R.id.voucherCommit_btn)
        beneficiaryTv = findViewById(R.id.voucher_entry_benf_tv)
        noBenfTv = findViewById(R.id.voucher_NoBenfText)
        benfLayout = findViewById(R.id.voucher_benfLL)
        // The beneficiary block starts hidden.
        benfLayout.visibility = View.GONE
        sesIdTv = findViewById(R.id.voucher_entry_ses_id_tv)
        vpaTv = findViewById(R.id.voucher_entry_vpa_tv)
        mobShowTv = findViewById(R.id.voucher_entry_mob_show_tv)
        amtShowTv = findViewById(R.id.voucher_entry_amt_show_tv)
        nameShowTv = findViewById(R.id.voucher_entry_name_show_tv)
        mobileEt!!.requestFocus()
        memberList = ArrayList()
        cal = Calendar.getInstance()

        year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March reads as 2 and the +1 turns it into 3; the label
        // then shows year/3/7 for the 7th, with no zero padding.
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)

        selectedYear = year
        selectedMonth = month
        selectedDay = day
        issueOnTv?.text = selectedYear.toString() + "/" + selectedMonth + "/" + selectedDay


        // These rows are the suggestion source for the mobile field.
        memberList = loadSmsRows(this)
        memberAdapter = AutoCompleteAdapter(this, memberList!!)

        // Suggestions appear only after at least three characters have been typed.
        mobileEt!!.threshold = 3

        mobileEt!!.setAdapter(memberAdapter)
        beneficiaryTv!!.setOnClickListener(VoucherClickListener(this, 1))
        mobileEt!!.setOnItemClickListener(DrawerItemClickListener(this, 17))
        issueOnTv?.setOnClickListener(VoucherClickListener(this, 2))
        commitBtn!!.setOnClickListener(VoucherClickListener(this, 3))
    }

    override fun onRefreshRequested() {
        try {
            val screenMode = AppConfig.screenMode
            // The request body is an XML fragment with request type MO and the member code, sent
            // as method GetMemberOutstanding to service.asmx; failures while sending are only
            // printed.
            val message = "<REQTYPE>MO</REQTYPE><MCODE>$memberCode</MCODE>"
            sendSoapRequestWithMethod(this, message, "GetMemberOutstanding", "service.asmx", ResponseHandler(this, 9))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancelling does nothing on this screen.
     */
    override fun onCancelRequested() {
    }
}
