/*
 * Lets a member register a bank account for self transfers. onCreate asks GetBankList on
 * service.asmx for the banks and hands the reply to ResponseHandler with code 2. Taps on settings,
 * on add-member and on a picked bank go to listener objects that hold this activity and a code.
 * submitAddMember then reads the form fields and bankId and posts them to AddMemberSelfBank on
 * OtherService.asmx.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.network.ServiceAnswerCallback
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import app.listeners.ResponseHandler
import app.listeners.SelfBankClickListener
import forms.SelfBankBinding

class SelfBank : RechargeActivity() {
    lateinit var binding: SelfBankBinding
    var bankCode: String = ""
    lateinit var memberAdapter: BankAdapter
    /**
     * Sent unchanged as the BKID element, and nothing in this class assigns it, so it has to be
     * set before submitAddMember runs.
     */
    var bankId: String = ""
    var list: ArrayList<Any>? = null
    
    companion object {
        const val initialValue = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelfBankBinding.inflate(layoutInflater)
        val view = binding.root
        setUpWithView(view)
        val str = resources.getString(R.string.self_bank)
        showTitleWithHome(str)
        ivSettings = findViewById<View>(R.id.ivSettings) as ImageView
        ivSettings.setOnClickListener(SelfBankClickListener(this,0))

        val btnAddMember = findViewById<Button>(R.id.btnAddMember)

        // A failure while sending is only printed, so the form still opens without a bank list.
        try {
            val sendData = "<REQTYPE>GBL</REQTYPE><TYPE>12</TYPE>"
            sendSoapRequestWithMethod(this, sendData, "GetBankList", "service.asmx",ResponseHandler(this,2))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        btnAddMember.setOnClickListener(SelfBankClickListener(this,1))
        binding.BankName.setOnItemClickListener(DrawerItemClickListener(this,12))
    }


    fun submitAddMember() {
        // htmlEncode escapes markup characters so typed text cannot break the tag structure; for
        // example, a branch typed as A&B is sent as A&amp;B.
        val bankBranch = TextUtils.htmlEncode(binding.BranchName.text.toString())
        val accountNumber = TextUtils.htmlEncode(binding.Account.text.toString())
        val ifsc = TextUtils.htmlEncode(binding.IFSCCode.text.toString())
        val accountType = TextUtils.htmlEncode(binding.AccountType.text.toString())
        val beneficiary = TextUtils.htmlEncode(binding.BeneficiaryName.text.toString())


        val sendData =
            "<REQTYPE>AMSB</REQTYPE>" +
            "<BKID>$bankId</BKID>" +
            "<BRNM>$bankBranch</BRNM>" +
            "<ACNO>$accountNumber</ACNO>" +
            "<IFSC>$ifsc</IFSC>" +
            "<ACTP>$accountType</ACTP>" +
            "<ACNM>$beneficiary</ACNM>"
        // Unlike the request in onCreate, this call has no try/catch, so an exception here reaches
        // the caller of submitAddMember.
        sendSoapRequestWithMethod(this, sendData, "AddMemberSelfBank", "OtherService.asmx",ServiceAnswerCallback(this,27))
    }

    /**
     * Goes to HomeActivity with CLEAR_TOP and backpage set to home, then finishes so this screen
     * is not kept behind it.
     */
    override fun onBackPressed() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", "home")
        startActivity(intent)
        overridePendingTransition(R.anim.back_nav_in, R.anim.back_nav_out)
        finish()
    }
}
