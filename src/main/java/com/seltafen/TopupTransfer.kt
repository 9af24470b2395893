/*
 * Runs the member top-up transfer screen: it reads the chosen member from the launching intent,
 * fills a member autocomplete, and fetches that member's outstanding amount for a chosen wallet.
 * In onCreate it wires the back image and the submit button to TopupTransferClickListener with
 * codes 0 and 1. When launched with pagetype "memberlist", it prefills the search text and either
 * offers a wallet chooser or fixes wallet 1 and calls selectWallet. selectWallet reads the shared
 * WalletSelection.wallet, sets walletTitle2 and sends a GetMemberOutstanding SOAP request built
 * from memberCode, with the reply going to HttpResponse with code 5.
 */
package com.seltafen

import strings.StringUtils2
import app.models.MemberInfo
import app.callbacks.ResponseListener
import app.aeps.ui.AutoCompleteAdapter
import app.booking2.SwitchItemClickListener as HotelClickListener
import app.config.AppConfig
import app.core.RechargeActivity
import app.core.WalletSelection
import app.listeners.HttpResponse
import app.databinding.TopupTransferBinding as ResponseHandler2
import app.listeners.TopupTransferClickListener
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class TopupTransfer : RechargeActivity(), ResponseListener {
    lateinit var binding: ResponseHandler2
    var searchText: String = ""
    var memberList: ArrayList<Any>? = null
    var walletBalance = 0.0
    var memberSearch: AutoCompleteTextView? = null
    var members: ArrayList<app.model.SimpleItem>? = ArrayList()
    var memberAdapter: AutoCompleteAdapter? = null
    lateinit var amountInput: EditText
    var remarkInput: EditText? = null
    var submitButton: Button? = null
    lateinit var titleView: TextView
    lateinit var codeView: TextView
    lateinit var balanceView: TextView
    lateinit var discountView: TextView
    lateinit var mobileView: TextView
    var memberCode: String? = null
    var memberFullName: String? = null
    var memberMobile: String? = null
    var pageType: String? = null
    lateinit var outstandingView: TextView
    lateinit var walletLayout: LinearLayout
    var walletSelected: Boolean = false
    var walletTitle2: String? = null
    lateinit var checkBox: CheckBox
    override var memberInfo: MemberInfo? = null

    // Forgets the member picked before.
    fun clearSelection(transfer: TopupTransfer) { transfer.memberCode = null; transfer.memberFullName = null; transfer.memberMobile = null }

    override fun onSelectionCancelled() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val binding2 = ResponseHandler2.inflate(layoutInflater)


        this.binding = binding2
        setUpWithView(binding2.root)
        showTitleWithHome(resources.getString(R.string.memberTopupTitle))
        ivSettings = findViewById<View>(R.id.backImg) as ImageView
        ivSettings.setOnClickListener(TopupTransferClickListener(this, defaultState))
        memberList = ArrayList()
        val intent = intent
        intent.getStringExtra("membername")
        // memberCode, memberFullName and memberMobile come only from these extras here and are
        // null when the extra is absent.
        memberCode = intent.getStringExtra("membercode")
        memberFullName = intent.getStringExtra("memberfname")
        intent.getStringExtra("memberdiscount")
        memberMobile = intent.getStringExtra("membermob")
        intent.getStringExtra("memberbalance")
        pageType = intent.getStringExtra("pagetype")
        walletLayout = findViewById<View>(R.id.memberWalletLayout) as LinearLayout
        // The wallet section starts hidden whatever the page type.
        walletLayout.setVisibility(View.GONE)
        memberSearch = findViewById<View>(R.id.memberSearch) as AutoCompleteTextView
        memberSearch!!.requestFocus()
        members = ArrayList()
        val listMemberData = HashMap<String, String>()
        amountInput = findViewById<View>(R.id.mamount) as EditText
        submitButton = findViewById<View>(R.id.btnSubmit) as Button
        remarkInput = findViewById<View>(R.id.msgInput) as EditText
        val builder = AlertDialog.Builder(this)
        val builder2 = AlertDialog.Builder(this)
        titleView = findViewById<View>(R.id.memberTitle) as TextView
        codeView = findViewById<View>(R.id.memberCode) as TextView
        balanceView = findViewById<TextView>(R.id.memberBalance)
        discountView = findViewById<View>(R.id.memberDiscount) as TextView
        mobileView = findViewById<View>(R.id.memberMob) as TextView
        outstandingView = findViewById<View>(R.id.memberOutstanding) as TextView
        checkBox = findViewById<View>(R.id.cbWallet) as CheckBox
        // The remark field is shown or removed from layout by the app-wide AppConfig.remarkEnabled
        // flag.
        if (AppConfig.remarkEnabled) {
            remarkInput!!.setVisibility(View.VISIBLE)
        } else {
            remarkInput!!.setVisibility(View.GONE)
        }
        // Only a launch from the member list prefills the member and triggers the outstanding
        // lookup; other page types skip both here.
        if (pageType == "memberlist") {
            try {
                memberSearch!!.setText(memberFullName)


                // With walletType 2 the user is offered the two labels; any other walletType
                // writes 1 into the shared WalletSelection.wallet and sends the request at once.
                if (AppConfig.walletType == 2) {
                    showWalletChooser(this, arrayOf<CharSequence>("Regular Wallet", "DMR Wallet"))

                } else {
                    WalletSelection.wallet = 1
                    selectWallet()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // This replaces the empty list assigned above, and the adapter is built on this loaded
        // list.
        this.members = loadSmsRows(this@TopupTransfer)
        memberAdapter = AutoCompleteAdapter(this@TopupTransfer, members!!)
        // Suggestions appear only after three characters are typed.
        memberSearch!!.setThreshold(3)
        memberSearch!!.setAdapter(memberAdapter)
        // Picking a suggestion is handled by the listener with code 4.
        memberSearch!!.setOnItemClickListener(
            HotelClickListener(
                this@TopupTransfer,
                4
            )
        )




        // The same listener class serves the back image with defaultState 0 and the submit button
        // with 1, so the code selects the action.
        submitButton!!.setOnClickListener(TopupTransferClickListener(this, 1))
    }

    /**
     * Any wallet value other than 2 gets the regular wallet title; for example, wallet 1 gives
     * regularWallet and sends <WT>1</WT> in the request.
     */
    override fun selectWallet() {
        try {
            Log.d("Selected Wallet", "" + WalletSelection.wallet)
            if (WalletSelection.wallet == 2) {
                walletTitle2 = resources.getString(R.string.dmrWallet)
            } else {
                walletTitle2 = resources.getString(R.string.regularWallet)
            }
            loadMemberOutstanding(WalletSelection.wallet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadMemberOutstanding(wallet: Int) {
        // For wallet 2 and memberCode "A1" the body is
        // <REQTYPE>MO</REQTYPE><WT>2</WT><MCODE>A1</MCODE>, posted to service.asmx as method
        // GetMemberOutstanding.
        sendSoapRequestWithMethod(
            this, "<REQTYPE>MO</REQTYPE>" + "<WT>" + wallet + "</WT>" + "<MCODE>" + this.memberCode + "</MCODE>", "GetMemberOutstanding", "service.asmx", HttpResponse(this, 5)
        )
    }

    override fun onBackPressed() {
        // Both paths start HomeActivity with CLEAR_TOP and backpage "home" and then finish, so
        // pressing back ends at the same place whatever pageType holds.
        if (StringUtils2.matchesText(pageType, "Topup Transfer", false)) {
            val goHome = Intent(this, HomeActivity::class.java)
            goHome.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            goHome.putExtra("backpage", "home")
            startActivity(goHome)
            overridePendingTransition(R.anim.push_right_in, R.anim.push_out_right)
            finish()
            return
        }
        val goHome2 = Intent(this, HomeActivity::class.java)
        goHome2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        goHome2.putExtra("backpage", "home")
        startActivity(goHome2)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_out_right)
        finish()
    }

    companion object {
        const val defaultState = 0
    }

    override fun onPause() {
        super.onPause()
        // The dialog from the base class is dismissed whenever the screen pauses.
        dismissDialog()
    }
}
